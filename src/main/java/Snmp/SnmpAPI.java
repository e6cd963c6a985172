/*
 * Holds SNMP-wide constants (PDU tags, error codes, trap types, ASN.1 type tags, access codes,
 * defaults) and a monitor thread that owns the list of sessions. Its run loop calls
 * monitorRequests on every session in sessionList every MONITOR_SLEEP milliseconds. It also
 * produces request IDs, offers polling helpers that collect the sessions with pending responses or
 * timeouts, and serves as a default SnmpClient whose callback keeps nothing alive.
 */
package Snmp;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Vector;

/**
 *  The client uses the SnmpSession class to communicate with the agent.
 */
public class SnmpAPI extends Thread implements SnmpClient {


    /**
     * SNMP version 1 identifier.
     */
    public static int SNMP_VERSION_1 = 0;
    public static boolean version1_2 = true;
	
    static int SNMP_MAX_LEN = 484;
    
    // PDU types
    public static final byte GET_REQ_MSG		= (byte)0xA0;
    /**
     * PDU tags are the context-specific constructed ASN.1 tags 0xA0 to 0xA4, one per message kind.
     */
    public static final byte GETNEXT_REQ_MSG	= (byte)0xA1;
    public static final byte GET_RSP_MSG 		= (byte)0xA2;
    public static final byte SET_REQ_MSG		= (byte)0xA3;
    public static final byte TRP_REQ_MSG		= (byte)0xA4;

    // Error Codes
    public static final byte SNMP_ERR_NOERROR			= 0;
    public static final byte SNMP_ERR_NOSUCHOBJECT		= 1;
    public static final byte SNMP_ERR_NOSUCHINSTANCE         = 2;
    public static final byte SNMP_ERR_ENDOFMIBVIEW           = 3;
    public static final byte SNMP_ERR_NOCREATION		= 4;
    public static final byte SNMP_ERR_NOTWRITABLE		= 5;
    public static final byte SNMP_ERR_WRONGLENGTH		= 6;
    public static final byte SNMP_ERR_WRONGVALUE		= 7;
    public static final byte SNMP_ERR_INCONSISTENTVALUE	= 8;
    public static final byte SNMP_ERR_RESOURCEUNAVAILABLE	= 9;
    public static final byte SNMP_ERR_GENERR			= 10;

    // Different types of trap
    static final byte SNMP_TRAP_COLDSTART		= 0;
    static final byte SNMP_TRAP_WARMSTART		= 1;
    static final byte SNMP_TRAP_LINKDOWN		= 2;
    static final byte SNMP_TRAP_LINKUP			= 3;
    static final byte SNMP_TRAP_AUTHFAIL			= 4;
    static final byte SNMP_TRAP_EGPNEIGHBORLOSS	= 5;
    static final byte SNMP_TRAP_ENTERPRISESPECIFIC	= 6;

    /** ASN.1 variable type tag: Integer */
    public static final byte INTEGER   = (byte) 2;
    /** ASN.1 variable type tag: String */
    public static final byte STRING    = (byte) 4;
    /** ASN.1 variable type tag: Null object */
    public static final byte NULLOBJ   = (byte) 5;
    /** ASN.1 variable type tag: Object identifier (OID) */
    public static final byte OBJID     = (byte) 6;
    /** ASN.1 variable type tag: INET address */
    public static final byte IPADDRESS = (byte) 0x40;
    public static final byte COUNTER   = (byte) 0x41;
    public static final byte GAUGE     = (byte) 0x42;
    /**
     * UNSIGNED32 shares the tag 0x42 with GAUGE, so the two cannot be told apart by tag alone.
     */
    public static final byte UNSIGNED32= (byte) 0x42;

    public static final byte TIMETICKS = (byte) 0x43;

    public static final byte OPAQUE    = (byte) 0x44;
    public static final byte UINTEGER32 = (byte) 0x47;
    
    
	static int SNMP_DEFAULT_COMMUNITY_LEN;
	static int SNMP_DEFAULT_RETRIES = -1;
	static int SNMP_DEFAULT_TIMEOUT = -1;
	static int SNMP_DEFAULT_REMPORT = 0;
	static int SNMP_DEFAULT_REQID = 0;
	static int SNMP_DEFAULT_ERRSTAT =  -1;
	static int SNMP_DEFAULT_ERRINDEX= -1;
	static int SNMP_DEFAULT_ADDRESS = 0;
	static String SNMP_DEFAULT_PEERNAME = null;
	static int SNMP_DEFAULT_ENTERPRISE_LENGTH = 0;
	static int SNMP_DEFAULT_TIME = 0;
	static int SID_MAX_LEN = 64;
	static int MAX_NAME_LEN = 64;

    /** Read only (read) */
    public static final int RONLY  = 0xAAAA;
    /** Write only */
    public static final int WONLY  = 0xAAAB;
    /** Read write (write) */
    public static final int RWRITE = 0xAABA;
    /** Not accessible (none) */
    public static final int NOACCESS = 0;

	/**
	 * Written with leading and trailing dots so a sub-identifier can be appended directly;
	 * 1.3.6.1.2.1 is the MIB-2 subtree.
	 */
	public static String Standard_Prefix = ".1.3.6.1.2.1.";
	
	/**
	 * Installs this object as the client if none was set, seeds ReqID, then loops forever over the
	 * sessions.
	 */
	public void run() {
		if (client == null)
			client = this;
		genReqID();
		
		while(true) {
			
			// A fresh enumeration is taken each pass, so sessions added between passes are picked
			// up.
			Enumeration sessions = sessionList.elements();
			while(sessions.hasMoreElements()) {
	    			try {
	        			SnmpSession session = (SnmpSession)sessions.nextElement();
	        			// A NoSuchElementException from a list shrinking mid-pass is swallowed, so
	        			// the loop continues with the next pass.
	        			session.monitorRequests();
	        		
	    			} catch (NoSuchElementException e) {}
			}
	    		try {
	        		// An interrupt only shortens the sleep; the loop never exits.
	        		Thread.sleep(MONITOR_SLEEP);
        		} catch (InterruptedException e) {
        		}
	 	}
	}

 /**
  * Folds a random int into a non-negative ID: -5 becomes 5, and 2000000000 becomes 2000000000 -
  * 1073741823 = 926258177.
  */
 public int genReqID() {
  	ReqID = rand.nextInt();
  	if (ReqID < 0) ReqID = -ReqID;
  	if (ReqID > 1073741823) ReqID = ReqID - 1073741823;
    	return ReqID;
  }

	/**
	 * Collects the sessions whose checkResponses array is non-empty; the list is empty when
	 * nothing is pending.
	 */
	public Vector checkResponses() {
		Vector list = new Vector();
		Enumeration sessions = sessionList.elements();
		while(sessions.hasMoreElements()) {
	    		SnmpSession session = (SnmpSession)sessions.nextElement();
	    		if (session.checkResponses() != null)
				list.addElement(session);
		}
		return list;
    	}

	/**
	 * Reads each session's timeouts vector directly and returns the sessions where it is
	 * non-empty.
	 */
	public Vector checkTimeouts() {
		Vector list = new Vector();
		Enumeration sessions = sessionList.elements();
		while(sessions.hasMoreElements()) {
	    		SnmpSession session = (SnmpSession)sessions.nextElement();
	    		if (session.timeouts.size() > 0)
				list.addElement(session);
		}
		return list;
	}

    public boolean authenticate(SnmpPDU pdu, String community) {
        // Exact, case-sensitive comparison; a null community argument throws NullPointerException.
        return (community.equals(pdu.community));
    }
	
    /**
	 * Callback interface for passing asychronous SnmpSession results to client
	 * <B>session</B> is the SnmpSession that either received a response or timed out 
	 * <B>pdu</B> response packet received or null if program timed out <B>reqid</B> is the Request ID returned by SnmpSession when request was initiated 
	 * Returns true if request should be kept alive <B>on timeouts</B> or <B>false</B> if session should be cancelled
	 * <P> NOTE: This method is called asychronously from a SnmpCallback thread so the client must take care to synchronize client data can be updated and accessed correctly.
	 */
    public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid) { return false;}

    /**
	 * Prints the given debugging message.
	 */
    public void debugPrint(String prefix) {
		System.out.println(prefix);
    }

    /**
     * Vectors are synchronized, so run and the polling helpers can read this list while others
     * change it.
     */
    public Vector sessionList = new Vector();
    public Vector modules = new Vector();
    public boolean DEBUG = false;
	public SnmpClient client;
	int ReqID;
	
	/**
	 * Pause in milliseconds between monitoring passes.
	 */
	int MONITOR_SLEEP = 500;
  	Random rand = new Random();
    
     public int SNMP_PORT = 161;
     public int SNMP_TRAP_PORT = 162;
}
