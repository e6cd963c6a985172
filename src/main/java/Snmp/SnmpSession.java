/*
 * Runs one SNMP session over UDP, either on a local DatagramSocket or through an SASClient relay.
 * The session is also the thread that listens for replies. Outgoing PDUs go through send, which
 * fills in session defaults, encodes, and queues GET, GETNEXT and SET requests in requestList
 * before transmitting through datagramSend. The receiver loop reads each packet, matches it to a
 * queued request by reqid and hands it to SnmpCallback. processPacket decodes and authenticates
 * it, then gives it to a client callback or parks it in responseList. syncSend polls that list and
 * the timeouts list, which monitorRequests fills when it retries or expires requests. A session
 * must be opened before sending, and close ends it through the closeSocket flag.
 */
package Snmp;

import Dframe.Dframe_2;

import JalviRex.CreateDframe;

import Utility.CallBack;

import WebBased.CWPrivilegeManager;

import java.applet.Applet;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import netscape.security.PrivilegeManager;

import secure.SSException;
import secure.SecuritySession;

/**
*  This class represents an SNMP session.
*/
public class SnmpSession extends Thread {

/**
 * Static, so it is shared by every session. open(Applet) binds to it only in the ActiveX branch
 * and adds one after each failed bind, so later sessions start from the last port tried.
 */
public static int startLocalPort = 6000;
/**
*  Set to true to cause client callbacks to be
*  done in a separate thread.
*/
public boolean		CALLBACK_THREAD = false;

/**
*  The remote community name
*/
public String 	community = "public";

/**
*  The write community name (if different than read).
*  Must be optionally set by user to segregate read/write community.
*  If set, then requests that are SET or return SET messages
*  ONLY use write community.  All others use read community.
*/
public String 	writeCommunity;

/**
*  Timeout when sending requests
*/
public int 		timeout = 5000;

/**
*  Number of retries when sending requests
*/
public int 		retries;

/**
*  Network IP addresses of localhost.
*/
public String[] 	local_addrs;


/**
  *  Port (remote agent) for this session.
*/
public int 		remote_port;

/**
  *  Port (local) for this session.
*/
public int 		local_port;

/**
  *  Remote peer name for this session.
*/
public String 	peername;

/**
  *  Set by the receiver once it starts listening on the socket.
*/
private boolean		receiverStrt = false;

/**
 * Cache for resolving peername in send. The cache is keyed by String reference (!=), so assigning
 * a new but equal String triggers a fresh lookup.
 */
private String		cachedPeername;
private InetAddress	cachedIpAddress;


/**
  *  Size of buffer used for encoding PDUs.
  *  Default is 1000.
  */
public int			encodeBufferSize = 1000;






/**
 * Supplies sessionList, genReqID, DEBUG, SNMP_PORT and the fallback client used whenever client is
 * null.
 */
private SnmpAPI			API;
/**
 * Null until open binds it. It is shared by send, the resend path in monitorRequests and the
 * receiver loop.
 */
private DatagramSocket 	sock;
private InetAddress 		address;
/**
 * When non-null, all traffic goes through this relay and sock is not used for sending or
 * receiving.
 */
public SASClient		sasclient;
/**
 * Per-session client. If it is null, API.client receives debug output, authentication checks and
 * callbacks instead.
 */
public SnmpClient  		client;


/**
 * Requests awaiting a reply. An entry leaves when the receiver matches its reqid or when
 * monitorRequests gives up on it.
 */
Vector 			requestList = new Vector();
/**
 * Replies no callback consumed. receive, syncSend and the overflow trim in monitorRequests take
 * entries from it.
 */
Vector 			responseList = new Vector();
/**
 * Integer reqids of requests that expired or were bumped from responseList. It holds at most
 * TIMEOUT_QUEUE_SIZE entries, oldest dropped first.
 */
Vector 			timeouts = new Vector();
int    	reqListBegin;
int    	respListBegin;
int    	timeoutListBegin;


/**
 * When responseList grows past this, monitorRequests moves the oldest replies out and records
 * their reqids as timed out.
 */
int	RESP_QUEUE_SIZE    = 100;
int	TIMEOUT_QUEUE_SIZE = 50;


/**
 * The receiver allocates its buffer once from this value, so changes made after the receiver has
 * started have no effect.
 */
protected int maxDatagramReceiveBuffer = 8000;
int		socketTimeout;
int		socketDelay;

/**
 * When set, outgoing data is wrapped with prepareData and sent to port 2089, and incoming data is
 * unwrapped with extractData.
 */
public SecuritySession ss = null;

/**
 * Receives a message frame when the receiver hits an SSException.
 */
public CallBack channel = null;

/**
 * Created and started lazily by whichever path first needs it. close shuts it down and clears it.
 */
SnmpCallback  	snmpcallback;



/**
  *  Registers this session with the API and runs the receiver loop.
*/
public void run () {
	// Registering before the loop starts lets API see the session while it receives; close removes
	// it again.
	API.sessionList.addElement(this);
	receiver();
}


/**
  *  Set receive packet buffer size.
  *  We initially allocate a buffer of this
  *  size for receiving packets.  Default is 8000.
*/
public void setPacketBufferSize(int size)
{
	// checks
	if ( size > 8000 )
		maxDatagramReceiveBuffer = size;
}

/**
  *  Set receive timeout and delay.
  *  Values that are not positive are ignored.
  *  @param timeout  Length (in ms) of socket receive
  *                  timeout.
  *  @param delay    Length (in ms) of delay between
  *		     receives.
  *
  */
public void setSocketParms(int timeout, int delay)
{
	// A timeout and a delay are accepted independently, so passing 0 for one leaves its previous
	// value unchanged.
	if ( timeout > 0 )
		socketTimeout = timeout;
	if ( delay > 0 )
		socketDelay    = delay;
}

/**
  *  Open the session socket.
  *  @exception SnmpException  Permission denied or IO error opening socket.
*/
public void open () throws SnmpException {

	// Security checks
    if(CWPrivilegeManager.isApplet){
		// Each browser code from CWPrivilegeManager needs its own way of enabling privileges. Any
		// failure, including a user refusal, becomes an SnmpException and no socket is opened.
		try {
			switch(CWPrivilegeManager.getBrowser()){
				case 1:
					PrivilegeManager.enablePrivilege("TerminalEmulator");
					PrivilegeManager.enablePrivilege("UniversalThreadAccess");
					break;
				case 3:
					CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
					break;
				default:
					break;
			}
		} catch (Throwable e) {
			System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
			e.printStackTrace();
			throw new SnmpException(e.toString());
		}
	}
	// open the socket
	try {
		
		// A local_port of 0 lets the system pick a free port, and the chosen port is written back
		// so later reads see the real value.
		if (local_port == 0) {
			sock = new DatagramSocket();
			local_port = sock.getLocalPort();
		} else{
		
			// A fixed port that is already in use throws SocketException, which is reported as
			// SnmpException below.
			sock = new DatagramSocket(local_port);
		}
	} catch (SocketException e) {
		if (API.DEBUG)
			if (client == null) 
				API.client.debugPrint(e.toString());
			else
				client.debugPrint(e.toString());
		// The receiver thread is not started when binding fails.
		throw new SnmpException(e.toString());
	}



	// start it up in new thread.
	start();

	// wait for receiver to start
	while (!receiverStrt && isAlive())
		try {
			// open returns once the receiver has set receiverStrt, just before its first
			// receive, so replies to requests sent right after open are not missed, or once the
			// receiver has ended.
			sleep(10);
		} catch (Exception e) {
		}


}

/**
 * Opens through an SASClient relay if one can be created and is connected; otherwise it binds a
 * local socket. Unlike open(), it does no privilege calls and does not wait for receiverStrt.
 */
public void open(Applet applet)
                             throws SnmpException
  {
    // A failed relay constructor is treated the same as an unconnected relay: fall back to a local
    // socket.
    try
    {
      sasclient = new SASClient(applet, API.DEBUG);
    }
    catch (SnmpException e)
    {
      sasclient = null;
    }

    if (sasclient == null || !sasclient.connected)
    {
      sasclient = null;

      // Retries binding only in the ActiveX branch, which reads startLocalPort and moves to a new
      // port after a failure.
      for (;;) {
        boolean bActiveX = false;
        try {

          if (local_port == 0) {

                        try {
                        // The "browser" property defaults to "". Any exception while reading it
                        // leaves bActiveX false.
                        String browser_used = System.getProperty("browser","");
                        if (browser_used.equals("ActiveX Scripting Host")) {
                                bActiveX = true;
                        }
                        } catch (Exception e) {}

                        if ( bActiveX == true ) {
                                // Binds to a predictable port: with startLocalPort at 6000 it
                                // tries 6000, and if that is taken the next pass tries 6001.
                                sock = new DatagramSocket(startLocalPort);
                        } else {
                                sock = new DatagramSocket();
                        }

                        local_port = sock.getLocalPort();
            break;
          } else {
            sock = new DatagramSocket(local_port);
            break;
          }
}
                catch (SocketException e)
        {
          if (API.DEBUG)
            if (client == null) {
              API.client.debugPrint(e.toString());
            }
            else {
              client.debugPrint(e.toString());
            }
                        if (local_port != 0 || !bActiveX)
                                throw new SnmpException(e.toString());
                        // Grows past every port already tried, and because the field is static it
                        // carries over to later sessions.
                        startLocalPort = startLocalPort + 1;
        }
      }
           // Clears a closeSocket left over from an earlier close, so the new receiver does not
           // shut down after its first packet.
           closeSocket = false;
      start();
    }
    else
    {
      System.err.println("Connected to remote socket on applet host.");
      // In relay mode the local port is passed to the relay, and the receiver thread then reads
      // through sasclient.receive.
      sasclient.open(local_port);
      start();
    }
  }


/**
  *  Close the session socket.
*/
public void close () {
  // Removal comes first, so API stops seeing this session even if the steps below fail.
  API.sessionList.removeElement(this);
  DatagramPacket packet =null;
	// In relay mode there is no local socket to wake, so the thread is stopped directly and the
	// relay closed.
	if (sasclient != null) {
		stop();
		sasclient.close();
		if(snmpcallback!=null){
			snmpcallback.close();
			snmpcallback=null;
		}

		return;
	}

	
	// Must be set before the wake-up packet arrives, because the receiver checks closeSocket right
	// after a receive returns.
	closeSocket = true;
	boolean sentPacket = false;


	// Sends a 10-byte packet to this session's own port so a blocked sock.receive returns. The
	// receiver then sees closeSocket, closes the socket and stops itself.
	try {
		byte[] bts = new byte[10];
		packet =new DatagramPacket(bts, bts.length,
			InetAddress.getLocalHost(), sock.getLocalPort());
		// Cleared so the receiver does not run extractData on the plain wake-up packet.
		ss =null;
		sock.send(packet);
		sentPacket = true;
	} catch (Exception e) {
		if (API.DEBUG) {
			String err = (new StringBuffer())
				.append("Error sending loop pdu to self to close the socket")
				.append("\n\nWe will attempt sending closure packet to peer\n")
				.append("Got Exception : ")
				.append(e.getMessage())
				.toString();
			if (client == null) 
				API.client.debugPrint(err);
			else
				client.debugPrint(err);
		}
	}

	// If the self-send failed, a GET is sent to the peer instead, so that the peer's reply wakes
	// the receiver.
	if (!sentPacket) {

		try {
			SnmpPDU p = new SnmpPDU(API);
			// SnmpAPI.GET_REQ_MSG (-96) is the GET command code used throughout this class.
			p.command = SnmpAPI.GET_REQ_MSG; // GET request
			int[] oidParms = new int[9];
			oidParms[0] = 1;
			oidParms[1] = 3;
			oidParms[2] = 6;
			oidParms[3] = 1;
			oidParms[4] = 2;
			oidParms[5] = 1;
			oidParms[6] = 1;
			oidParms[7] = 1;
			oidParms[8] = 0;
			SnmpOID oid = new SnmpOID(oidParms);
			p.addNull(oid);
			send(p);
			sentPacket = true;
		} catch (Exception e) {
			if (API.DEBUG) {
				String err = "Error sending dummy pdu to peer to close the socket";
				if (client == null) 
					API.client.debugPrint(err);
				else
					client.debugPrint(err);
			}
		}
	}

	// Polls up to 20 times at 100 ms each, giving the receiver about 2 seconds to exit.
	int counter = 0;

	// Give the loop pdu 2 seconds to work
	while (this.isAlive() && counter < 20) {
		try {
			sleep(100);
		} catch (Exception e) {
		}
		counter++;
	}

	if (this.isAlive()) {
		if (API.DEBUG) {
			String err = "Failed socket closure. We will stop this thread. ";
			if (client == null) 
				API.client.debugPrint(err);
			else
				client.debugPrint(err);
		}
		stop();
		if (sock != null)
			sock.close();
	} else
		sentPacket = true;

	// sentPacket also becomes true above when the thread has already ended, so this message
	// reports either route.
	if (API.DEBUG && sentPacket) {
		String err = "Closed socket and stopping SnmpSession Receiver.";
		if (client == null) 
			API.client.debugPrint(err);
		else
			client.debugPrint(err);
	}

	// Shuts down the callback thread, if one was started, on the socket path.
	if(snmpcallback!=null){
			snmpcallback.close();
			snmpcallback=null;
	}
	

}





/**
  * Fetches an SnmpVar for the specified OID string.
  * @param oidString The OID to fetch.
  * @return null or SnmpVar.
  * @exception SnmpException on error
  */
public SnmpVar get (String oidString) throws SnmpException {

  // The string is resolved through API, and toValue returns null when it cannot be parsed into an
  // OID.
  SnmpOID oid = new SnmpOID(oidString,API);
  if (oid.toValue() == null) {
      throw new SnmpException("Invalid OID String: " + oidString);
  }
  // -96 is GET. This blocks in syncSend and returns null on timeout.
  return snmpRequest(SnmpAPI.GET_REQ_MSG, oid, null);
}


/**
  * Fetches an SnmpVar for the specified SnmpOID
  * @param oid The OID to fetch.
  * @return null or SnmpVar.
  * @exception SnmpException on error
  */
public SnmpVar get (SnmpOID oid) throws SnmpException {
  return snmpRequest(SnmpAPI.GET_REQ_MSG, oid, null);
}


/**
  *   Gets the next SnmpVar for the OID subsequent to the specified OID.
  *   @return null or SnmpVar
  *   @param oidString The given OID. The value for the OID subsequent to this is returned.
  *   @exception SnmpException on error
  */
public SnmpVar getnext (String oidString) throws SnmpException {

	SnmpOID oid = new SnmpOID(oidString,API);
	if (oid.toValue() == null) {
		throw new SnmpException("Invalid OID String: " + oidString);
	}
	// -95 is GETNEXT. The returned variable belongs to the next OID after oidString.
	return snmpRequest(SnmpAPI.GETNEXT_REQ_MSG, oid, null);
}


/**
  *  Gets the next SnmpVar for the OID subsequent to the specified SnmpOID.
  *  @return null or SnmpVar
  *  @param oid The given OID. The value for the OID subsequent to this is returned.
  *  @exception SnmpException on error
  */
public SnmpVar getnext (SnmpOID oid) throws SnmpException {
	return snmpRequest(SnmpAPI.GETNEXT_REQ_MSG, oid, null);
}


/**
  *  Sets the value associated for the specified OID to the specified value.
  *  The value is given as a String.  This public method also applies
  *  type information from the MIB to convert the appropriate type.
  * @param oidString The String OID.
  * @param value  The String value.
  * @return       An SnmpVar whose encapsulated value is whatever the
  *               agent returns in a response to this set request.
  * @exception SnmpException on error.
  */
public SnmpVar set (String oidString, String value) throws SnmpException {

	SnmpOID oid = new SnmpOID(oidString,API);
	if (oid.toValue() == null) {
		throw new SnmpException("Invalid OID String: " + oidString);
	}

	// The MIB node is needed to know which syntax should parse the value string.
	if (oid.node == null) {
		throw new SnmpException(
			"No MIB node for OID. Cannot convert set value string to SnmpVar" );
	}
	// Only leaf nodes have a syntax, so a null syntax means the OID names a subtree.
	if (oid.node.syntax == null) {
		throw new SnmpException("Not leaf node. Cannot perform set operation");
	}
            
	// createVariable parses the value string according to the node's syntax before the SET is
	// sent.
	return snmpRequest( SnmpAPI.SET_REQ_MSG, 
						oid, 
		  			    oid.node.syntax.createVariable(value) );
}



/**
  *  Sets the value associated for the specified OID to the value in var.
  *  The value is given as an SnmpVar.
  *  @param oid           The OID.
  *  @param var           An SnmpVar with the value to set.
  *  @return An SnmpVar whose encapsulated value is whatever the
  *          agent returns in a response to this set request.
  *  @exception SnmpException on error.
  */
public SnmpVar set (SnmpOID oid, SnmpVar var) throws SnmpException {
	return snmpRequest( SnmpAPI.SET_REQ_MSG, oid, var );
}



/**
 * Sends a single-varbind PDU synchronously. Returns the first returned variable, or null on
 * timeout or an empty varbind list, and throws when the agent reports an error status.
 */
SnmpVar snmpRequest(byte command, SnmpOID oid, SnmpVar var)
	throws SnmpException
{
	SnmpPDU pdu = new SnmpPDU(API);
	pdu.command = command;

	// Only SET carries a value. GET and GETNEXT bind the OID to a null value through addNull.
	if (command == SnmpAPI.SET_REQ_MSG) { // SET request
		SnmpVarBind vb = new SnmpVarBind();
		vb.oid = oid;
		vb.variable = var;
		pdu.variables.addElement(vb);
	}
	else {
		pdu.addNull(oid);
	}

	SnmpPDU response = syncSend(pdu);
	if (response == null)
		return null;
	// A non-zero error status becomes an exception whose text comes from
	// SnmpException.exceptionString.
	if (response.errstat != 0) {
		throw new SnmpException (
			SnmpException.exceptionString ((byte)response.errstat) );
	}
	try {
		// firstElement throws NoSuchElementException on an empty list, which is turned into a null
		// return.
		return ((SnmpVarBind)response.variables.firstElement()).variable;
	} catch (NoSuchElementException e) {
		return null;
	}
}




/**
  *  Send an asynchronous request.  
  *  The caller is responsible for registering an SnmpClient
  *  which will get the callback when the response occurs.  
  *  @param	pdu     	The request
  *  @return int 		Assigned request ID
  *  @exception SnmpException  Cannot send request.
  */

public int send (SnmpPDU pdu) throws SnmpException {

	// Responses (-94) keep their reqid. Any request the caller has already numbered keeps its number
	// too.
	if ((pdu.command != SnmpAPI.GET_RSP_MSG) && (pdu.reqid == 0)) { // not a response
		pdu.reqid = API.genReqID();
	}



	// An address set on the PDU wins. Otherwise the PDU's remoteHost is used, then the session
	// peername.
	if (pdu.address == null) {
		if (pdu.remoteHost == null && peername == null) {
			throw new SnmpException("No remote IP address specified.");
		}
		// Only the socket path resolves names. The relay is given the host string instead.
		if (sasclient == null) {

			try {
				if (pdu.remoteHost == null) {
                    pdu.remoteHost = peername;
                    // Resolves only when peername changed since the last send; otherwise the
                    // cached address is reused.
                    if (cachedPeername != peername) cachedIpAddress = InetAddress.getByName(peername);
                    pdu.address = cachedIpAddress;
                    cachedPeername = peername;
				} else {
					pdu.address = InetAddress.getByName(pdu.remoteHost);
				}
			} catch (UnknownHostException e) {
				throw new SnmpException("Session Remote Host Unknown.");
			} catch (SecurityException e) {
				throw new SnmpException("Security Exception connecting to remote host");
			}
		} else {
			if (pdu.remoteHost == null)
				pdu.remoteHost = peername;
		}
	} else {
		// The relay needs a dotted host string, so an explicit address is turned back into one.
		if (sasclient != null) {
			pdu.remoteHost =
				SnmpIpAddress.netbToString(pdu.address.getAddress());
		}
	}

	// A null or zero field on the PDU means "use the session value". For example, a PDU timeout of
	// 0 with a session timeout of 5000 sends with 5000. A PDU therefore cannot ask for 0 retries
	// when the session retries is higher.
	if (pdu.community == null) {
		pdu.community = community;
	}

	if ((pdu.writeCommunity == null) && (writeCommunity != null))
	{
		pdu.writeCommunity = writeCommunity;
	}


	// Once filled in from API.SNMP_PORT, the default stays in the session for all later sends.
	if (remote_port == 0) {
		remote_port = API.SNMP_PORT;
	}


	if (pdu.remotePort == 0) {
		pdu.remotePort = remote_port;
	}

	if (pdu.timeout == 0) {
		pdu.timeout = timeout;
	}

	if (pdu.retries == 0) {
		pdu.retries = retries;
	}



	// Encodes when the PDU asks for it every time or has no data yet. encode returns false on
	// failure, and the PDU is then neither queued nor sent.
	if ( (pdu.alwaysEncode || pdu.data == null) &&
		 !pdu.encode(encodeBufferSize) ) {
		if (API.DEBUG) {
			System.err.println ("Unable to encode PDU.");
		}
		throw new SnmpException("Unable to encode PDU.");
	}

	if ( API.DEBUG) {
		String err = (new StringBuffer())
			.append ("Sent Type:")
			.append (pdu.command)
			.append (" Request ID:")
			.append (pdu.reqid)
			.append (" to ")
			.append (pdu.address)
			.append ("  : ")
			.append (pdu.remotePort)
			.append ("\nDATA\n")
			.append (printOctets (pdu.data, pdu.data.length))
			.toString();
		if (client == null) 
			API.client.debugPrint(err);
		else
			client.debugPrint(err);
	}


	// Only commands that expect a reply are queued, so monitorRequests never resends traps or
	// responses.
	if ( (pdu.command == SnmpAPI.GET_REQ_MSG) ||
			(pdu.command == SnmpAPI.GETNEXT_REQ_MSG) ||
			(pdu.command == SnmpAPI.SET_REQ_MSG) ) {
		// It's a request for which we expect a response.
		// So place into the request queue so that we can match
		// up responses later.
		pdu.time_sent    = System.currentTimeMillis();
		// With time_sent 10000 and timeout 5000, time_expires is 15000, and monitorRequests
		// resends after that.
		pdu.time_expires = pdu.time_sent + pdu.timeout;
		// With cloneFlag set, a copy is queued, so later changes the caller makes to pdu do not
		// affect matching or resends.
		SnmpPDU pduEnQ = pdu.cloneFlag ? pdu.copy() : pdu;
		if (pduEnQ == null) {
			throw new SnmpException("Cannot clone PDU");
		}
		// Queued before transmitting, so a fast reply always finds its request in requestList.
		enQ(requestList, pduEnQ);
		if (API.DEBUG) {
			if (client == null) 
				API.client.debugPrint("Placed PDU in request queue.");
			else
				client.debugPrint("Placed PDU in request queue.");
		}
	}


	// Send it

	try {
		if (sasclient != null) {
			sasclient.send(pdu.remoteHost,pdu.remotePort,pdu.data);
		} else {
			int port = pdu.remotePort;
			byte[] out = pdu.data;
			// In secure mode the wrapped bytes are sent in place of pdu.data and the port is
			// forced to 2089 whatever remotePort says.
			if (ss != null){
				out = ss.prepareData(pdu.data,
						(short) pdu.remotePort);
					port = SecuritySession.PORT; // secure SNMP port
			}
			datagramSend(sock,
                    new DatagramPacket(out,
                                        out.length,
                                        pdu.address,
                                        port));

				
		}
	} catch (IOException e) {
		// The request stays queued in requestList even when the send fails.
		throw new SnmpException("IO error sending PDU.");
	}

	// For a trap this is 0 unless the caller set a reqid.
	return pdu.reqid;
}



/**
 * Sends and blocks until a reply, a reported timeout, or a hard deadline. It returns the reply, or
 * null on timeout. If a callback consumes the reply, it never reaches responseList and only the
 * deadline ends the wait.
 */
public SnmpPDU syncSend (SnmpPDU pdu) throws SnmpException {

	int numRetries = (pdu.retries != 0) ? pdu.retries : retries;
	long tmout = (pdu.timeout != 0) ? pdu.timeout : timeout;
	// Starts from timeout times (retries + 2). The loop below adds the doubling windows that
	// monitorRequests uses.
	long max_time = System.currentTimeMillis() + tmout * (numRetries + 2);

	long delay = tmout;
	// With timeout 5000 and 2 retries: the base is now+20000, then delay grows to 10000 and then
	// 20000, giving max_time of now+50000.
	for (int i = 1; i <= numRetries; i++) {
		delay += delay;   // geometric progression
		max_time += delay;
	}
	send (pdu);
	int res;
	// checkSyncResponse returns 1 when the reply is waiting, -1 when monitorRequests has recorded
	// a timeout, and 0 after waiting up to one second.
	while (true) {
		if ((res = checkSyncResponse(pdu.reqid)) == 0)
			;
		else if (res == -1)
			return null;
		else
			return deQ(responseList, pdu.reqid);
		// An exception is thrown once a full second has passed beyond max_time.
		if ((System.currentTimeMillis() > max_time + 1000)) {
			throw new SnmpException("Sync send request failed. Check reqid: "+ pdu.reqid);
		}
	}
}


/**
 * Synchronized so that wait(1000) releases the lock. enQ and deQ call notifyAll, which ends the
 * wait early when the lists change.
 */
synchronized int checkSyncResponse(int req_id) throws SnmpException {
	int[] reqs = checkResponses();
	if (reqs != null) {
		for (int i = 0; i < reqs.length; i++)
			if (req_id == reqs[i]) return 1;
	}
	// checkTimeout removes the reqid it finds, so a timeout is reported to only one caller.
	if (checkTimeout(req_id)) return -1;
	try {
		wait (1000);
	} catch (InterruptedException e) {
	}
	return 0;
}






/**
  *  Receive a response -- either correlated or uncorrelated.
  *  @param 	request_id   The request ID to receive.
  *  @return null if no PDU currently available, else the PDU.
  */
public SnmpPDU receive (int request_id) {
	// Lets the receiver thread run before looking. A request_id of 0 takes the oldest reply of any
	// id.
	yield();
	return deQ(responseList, request_id);
}


/**
  *  Check if a request has timed out.
  *  This can be used to check if an uncorrelated request has timed out.
  *  That is, if it was sent on the session with no user callback/monitor.
  *  @param request_id  The Request ID to check for.
  *  @return            True if timed out, false otherwise.
*/
public boolean checkTimeout(int request_id) {
	// Each timed-out id is reported once: a match is removed before true is returned.
	Enumeration e = timeouts.elements();
	Integer curr;
	while (e.hasMoreElements()) {
		curr = (Integer) e.nextElement();
		if (request_id == curr.intValue()) {
			timeouts.removeElement(curr);
			return true;
		}
	}
	return false;
}



/**
  *  Check responses.
  *  This can be used to check if an uncorrelated response is available.
  *  That is, if it was sent on the session with no user callback/monitor.
  *  @return   The Request ID of uncorrelated responses.
              null if none waiting.
  *
*/
public synchronized int[] checkResponses() {
	// Returns the reqids of waiting replies in arrival order, without removing them.
	int responseCount = responseList.size();
	if (responseCount == 0) return null;
	int[] responses = new int[responseCount];
	for (int i = 0; i < responses.length; i++) {
		responses[i] = ((SnmpPDU) responseList.elementAt(i)).reqid;
	}
	return responses;
}




synchronized void enQ(Vector vec, SnmpPDU p) {
	// notifyAll wakes syncSend callers waiting in checkSyncResponse.
	vec.addElement(p);
	notifyAll();
}


synchronized SnmpPDU deQ(Vector vec, int reqid) {
	if (vec == null)
		return null;
	Enumeration e = vec.elements();
	SnmpPDU p;
	while (e.hasMoreElements()) {
		p = (SnmpPDU) e.nextElement();
		// A reqid of 0 matches the first, and so oldest, element. The method returns right after
		// removing it, so the enumeration is not used again.
		if (reqid == 0 || p.reqid == reqid) {
			vec.removeElement(p);
			notifyAll();
			return p;
		}
	}
	return null;
}



/**
 * Expires or resends queued requests whose time_expires has passed, then trims responseList to
 * RESP_QUEUE_SIZE. Being synchronized, it excludes enQ, deQ and the synchronized checks while it
 * runs.
 */
synchronized void monitorRequests(){  	// get lock on object event
	Enumeration e;
	SnmpPDU p;
	String desthost;

	e = requestList.elements();
	while (e.hasMoreElements()) {
		p = (SnmpPDU) e.nextElement();
		long curtime = System.currentTimeMillis();
		if (curtime > p.time_expires) {
			// No retries left: the request is dropped, the client is called back with a null PDU,
			// and the reqid is recorded in timeouts.
			if (p.retries <= 0) {
				deQ(requestList,p.reqid);
				if (client == null) {
					// Falls back to API.client only when it is not the SnmpAPI itself.
					if (API.client != null && !(API.client instanceof SnmpAPI))
						if (CALLBACK_THREAD) {
							if (snmpcallback == null) {
								snmpcallback = new SnmpCallback();
								snmpcallback.start();
							}
							snmpcallback.enQ(API.client, this, null, p.reqid);
						} else
							API.client.callback (this, null, p.reqid);
				} else {
					if (CALLBACK_THREAD) {
						if (snmpcallback == null) {
							snmpcallback = new SnmpCallback();
							snmpcallback.start();
						}
						snmpcallback.enQ(this.client, this,null,p.reqid);
					} else			
						client.callback (this, null, p.reqid);
				}

				// Keeps at most TIMEOUT_QUEUE_SIZE ids by dropping the oldest first.
				if (timeouts.size() >= TIMEOUT_QUEUE_SIZE)
					timeouts.removeElementAt(0);
				timeouts.addElement(new Integer(p.reqid));
				if (API.DEBUG) {
					desthost = p.remoteHost;
					if (desthost == null)
						desthost = p.address.toString();
					if (client == null) 
						API.client.debugPrint(
						(new StringBuffer())
						.append("Timed out: no more retries to ")
						.append(desthost)
						.append("  : ")
						.append(p.remotePort)
						.append("  ReqID: ")
						.append(p.reqid)
						.toString());
					else
						client.debugPrint(
							(new StringBuffer())
								.append("Timed out: no more retries to ")
								.append(desthost)
								.append("  : ")
								.append(p.remotePort)
								.append("  ReqID: ")
								.append(p.reqid)
								.toString());
				}
			} else {
				// re-send
				p.retries--;
				try {
					if (sasclient != null) {
						sasclient.send(p.remoteHost,p.remotePort,p.data);
					} else {
						int port = p.remotePort;
						byte[] out = p.data;
						if (ss != null) {
						 out =ss.prepareData(p.data,
							(short)p.remotePort);
						   port = SecuritySession.PORT; // secure SNMP port
						}

						// The resend is skipped when there is no data to send.
						if (out != null)
						datagramSend(sock,
                            new DatagramPacket(out,
                                                out.length,
                                                p.address,
                                                port));

					}
				} catch (IOException e2) {
						if (sasclient != null)
							System.err.println(
								"IO error resending to "
								+ p.remoteHost
								+ "  : "
								+ Integer.toString(p.remotePort));
				else
					System.err.println(
						"IO error resending to "
							+ p.address.toString()
							+ "  : "
							+ Integer.toString(p.remotePort));

				}

				if (API.DEBUG) {
				desthost = p.remoteHost;
				if (desthost == null)
					desthost = p.address.toString();
				if (client == null)
					API.client.debugPrint(
						(new StringBuffer())
							.append("Timed out: Resent to ")
							.append(desthost)
							.append("  : ")
							.append(p.remotePort)
							.append("  ReqID: ")
							.append(p.reqid)
							.toString());
				else
					client.debugPrint(
						(new StringBuffer())
							.append("Timed out: Resent to ")
							.append(desthost)
							.append("  : ")
							.append(p.remotePort)
							.append("  ReqID: ")
							.append(p.reqid)
							.toString());
				}
	
				// Each resend doubles the wait. A request sent at 10000 that expired at 15000 has
				// a window of 5000, so its next expiry is the resend time plus 10000.
				long timeDiff = p.time_expires - p.time_sent;
				p.time_sent = System.currentTimeMillis();
				p.time_expires = p.time_sent + (2 * timeDiff);
			}
		}
	}

	// check if queue is exceeded for unclaimed requests

	int delta = responseList.size() - RESP_QUEUE_SIZE;
	for (int i = 0; i < delta; i++) {
		p = deQ(responseList, 0); // get oldest
		if (timeouts.size() >= TIMEOUT_QUEUE_SIZE)
			timeouts.removeElementAt(0);
		timeouts.addElement(new Integer(p.reqid));
		if (API.DEBUG)
			if (client == null) 
				API.client.debugPrint(
					"Resp Queue full: bumped reqid " + p.reqid);
			else
				client.debugPrint(
					"Resp Queue full: bumped reqid " + p.reqid);
	}
}



// Receiver Thread

boolean closeSocket =false;

/**
 * Runs on the session thread. It receives packets, turns them into PDUs, matches them to queued
 * requests and passes them to SnmpCallback. It ends on closeSocket, on a relay IO error or on an
 * SSException.
 */
private void  receiver()
{
	// Privileges are enabled again in this thread. If that fails, the receiver returns and no
	// packet is ever read.
	if(CWPrivilegeManager.isApplet ){
		try{
		switch(CWPrivilegeManager.getBrowser()){
			case 1:
				PrivilegeManager.enablePrivilege("TerminalEmulator");
				PrivilegeManager.enablePrivilege("UniversalThreadAccess");
				break;
			case 3:
				CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
				break;
			default:
				break;
		}
	}catch(Throwable a){
			System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
			a.printStackTrace();
			return;
	   }
	}

	if ( API.DEBUG ) {

		if (client == null)
			API.client.debugPrint("Starting Receiver on this session");
		else
			client.debugPrint("Starting Receiver on this session");
	}
	// Allocated once and reused for every packet, which is why each packet's bytes are copied
	// below.
	byte[] bIbuf = new byte[maxDatagramReceiveBuffer];

	// Receiver loop

	
	while (true)
	{
	   if ( (sock == null) && (sasclient == null) )
	   {
		  // No socket opened yet; wait for one
		  yield();
	   }
	   else
	   {
	     SnmpPDU p = null;
	     // A new packet object each pass resets the length to the full buffer size after a shorter
	     // receive.
	     DatagramPacket ipkt =new DatagramPacket(bIbuf,
                        		maxDatagramReceiveBuffer);

		try {
			byte[] received;
			if (sasclient != null) {
			  sasclient.receive();
			} else {
			  // Set before the first blocking receive, which is what releases the wait in open().
			  receiverStrt = true; // Signal session now open
			  // The 4-second timeout makes receive throw periodically, so the IOException branch
			  // can see closeSocket even when no packet arrives.
			  sock.setSoTimeout(4000);
			  sock.receive(ipkt);
					// In secure mode, extractData returns null for data it rejects, and that
					// packet is dropped.
					if(ss != null){
				        received = ipkt.getData();
			   		received = ss.extractData(received);
				   	if(received == null){
					  	System.out.println("Receive error(encryption): Ignoring the Received message");
						if(closeSocket){
					  	  return;
						}
						continue;
				   	}
					ipkt.setData(received);
					ipkt.setLength(received.length);
					}
			}
		} catch (IOException e) {
			// On the relay path any IO error ends the receiver. On the socket path a receive
			// timeout loops again unless the session is closing.
			if (sasclient != null) {
			  System.err.println("Receive error: Aborting session receiver");
			  stop();		// This is very bad
			  return;
			} else {
				if (closeSocket) {
					sock.close();
					return;
				} else continue;
			}
		}
            catch (SnmpException se)
            {
              System.out.println("Receive error: Ignoring the Received message and starting receiver again");
              continue;
            }
			catch(SSException see){
						if (channel != null) {
							String ipaddr = ipkt.getAddress().getHostAddress();
							String title = "SecurityMessageBox";

							Vector msg = new Vector();
							msg.addElement(new Integer(1));

							String msgTxt =new StringBuffer(
								"Device ")
								.append(ipaddr)
								.append(" reset")
								.toString();
							msg.addElement(msgTxt);

							msgTxt = new StringBuffer(
								"The device ")
								.append(ipaddr)
								.append(" has probably been reset.")
								.toString();
							msg.addElement(msgTxt);
							msg.addElement("Connect again.");

							Dframe_2 d =CreateDframe.createDframe(title,ipaddr,msg);

							if (d != null)
								channel.callBack(d);
						}
					stop();
                                        return;
								}

	   // Checked after every successful receive, so the wake-up packet from close ends the loop
	   // here.
	   if (closeSocket) {
		  sock.close();
		if ( API.DEBUG )
		  if (client == null)
			API.client.debugPrint("Closed socket and stopping SnmpSession Receiver.");
		  else
			client.debugPrint("Closed socket and stopping SnmpSession Receiver.");

		stop();
		return;
	   }
	   int pktLen =0;

				try {

					if (sasclient != null) {

						// The relay path builds the PDU from the relay's last data rather than
						// from ipkt.
						p = new SnmpPDU(API, sasclient.data);
						p.time_received = System.currentTimeMillis();
						// Removing the matched request stops monitorRequests from resending or
						// expiring it.
						// A trap has no reqid (0), which deQ would match to any request.
						SnmpPDU reqp = (p.command == SnmpAPI.TRP_REQ_MSG) ? null : deQ(requestList, p.reqid);
						if (reqp != null) {
							p.time_sent = reqp.time_sent;
							// A reply to a SET is marked, so processPacket checks it against
							// writeCommunity.
							if (reqp.command == SnmpAPI.SET_REQ_MSG) { // SET request
								if (writeCommunity != null) { // See if we can switch
									p.useWriteValidate = true;
								}
							}
						} else {
							// An unmatched packet whose command is -94 is dropped. Other unmatched
							// packets still go on to the callback.
							if (p.command == SnmpAPI.GET_RSP_MSG) // response
								continue; // Invalid response
						}

						p.remoteHost = sasclient.remoteHost;
						p.remotePort = sasclient.port;
						pktLen = sasclient.data.length;
					} else {
						pktLen = ipkt.getLength();
						// Copies exactly pktLen bytes, because bIbuf is overwritten by the next
						// receive.
						byte[] d = new byte[pktLen];
						System.arraycopy(ipkt.getData(), 0, d, 0, pktLen);
						p = new SnmpPDU(API, d);
						p.time_received = System.currentTimeMillis();
						// A trap has no reqid (0), which deQ would match to any request.
						SnmpPDU reqp = (p.command == SnmpAPI.TRP_REQ_MSG) ? null : deQ(requestList, p.reqid);
						if (reqp != null) {
							p.time_sent = reqp.time_sent;
							if (reqp.command == SnmpAPI.SET_REQ_MSG) { // SET request
								if (writeCommunity != null) { // See if we can switch
									p.useWriteValidate = true;
								}
							}
						} else {
							if (p.command == SnmpAPI.GET_RSP_MSG) // response
								continue; // Invalid response
						}
					}
					if (snmpcallback == null) {
						snmpcallback = new SnmpCallback();
						snmpcallback.start();
					}
					// Both the datagram and the PDU go to the callback thread. The datagram's
					// source address is read later in processPacket.
					snmpcallback.enQ(ipkt, this, p);
				} catch (SnmpException e) {
					System.err.println("Error decoding Packet: " + e);
				}
			}
		}




}


/**
 * Finishes handling a received packet. It fills in address fields, decodes, authenticates against
 * the read or write community, then lets a client callback take the PDU or queues it in
 * responseList.
 */
void  processPacket(DatagramPacket ipkt, SnmpPDU p)
{


	// For debugging
	int pktLen = p.data.length;
	// The port is set to the session's remote_port, not the packet's source port.
	p.address = ipkt.getAddress();
	p.remotePort = remote_port;
	if (sasclient == null) {
		// Only the socket path needs the dotted string; on the relay path remoteHost was already
		// set from sasclient.
		p.remoteHost = SnmpIpAddress.netbToString(p.address.getAddress());

	}


	if (API.DEBUG) {

	String str = printOctets(p.data, pktLen);
	if (client == null)
		API.client.debugPrint(
			(new StringBuffer())
				.append("Packet from: ")
				.append(p.remoteHost)
				.append("  : ")
				.append(p.remotePort)
				.append("\n")
				.append("DATA:\n")
				.append(str)
				.append("\n")
				.toString());
	else
		client.debugPrint(
			(new StringBuffer())
				.append("Packet from: ")
				.append(p.remoteHost)
				.append("  : ")
				.append(p.remotePort)
				.append("\n")
				.append("DATA:\n")
				.append(str)
				.append("\n")
				.toString());
	}

	// Decode in this thread. On failure, log the packet and drop it.

	try {
		// A decode failure logs the raw bytes and drops the packet, so no callback ever sees it.
		p.decode();
	} catch (SnmpException e) {
		String err;
		String str;
		str = printOctets(p.data, pktLen);
		err = (new StringBuffer()).append ("Error decoding Packet: ")
				.append (e)
				.toString();
		System.err.println(err);
		err = (new StringBuffer())
			.append ("Packet from: ")
			.append (p.remoteHost)
			.append ("  : ")
			.append (p.remotePort)
			.append ("\n")
			.append ("DATA:\n")
			.append (str)
			.append ("\n")
			.toString();
		System.err.println(err);
		return;
	}



	if (API.DEBUG) {

		if (client == null)
			API.client.debugPrint(
				"Packet ReqID: " + p.reqid);
		else
			client.debugPrint(
				"Packet ReqID: " + p.reqid);
	}


	// Perform authentication

	boolean useWriteCommunity = false;

	// Uses the write community for incoming SETs, or for replies to SETs marked by the receiver.
	// With community "public" and writeCommunity "private", a reply to a SET is checked against
	// "private".
	if ((p.command == SnmpAPI.SET_REQ_MSG) && (writeCommunity != null)) { // SET request
		useWriteCommunity = true;
	}
	if (p.useWriteValidate) {
		useWriteCommunity = true;
	}
	// Authentication is skipped only when community is null and no write community applies.
	if ((community != null) || useWriteCommunity) { // There is a authenticate
		if (client == null) {
			if (API.client != null) {
				if (!API.client.authenticate (p, useWriteCommunity ? writeCommunity : community)) {
					API.client.debugPrint(
					(new StringBuffer())
						.append ("Authentication failure: Our Community: ")
						.append (community)
						.append (", Received: ")
						.append (p.community)
						.toString());
					// A rejected packet is dropped before any callback or queueing.
					return;		// get out before client gets
				}
			}
		} else {
			if (!client.authenticate(p,(useWriteCommunity ? writeCommunity : community))) {
				client.debugPrint(
					(new StringBuffer())
					.append ("Authentication failure: Our Community: ")
					.append (community)
					.append (", Received: ")
					.append (p.community)
					.toString());
				return;		// get out before client gets
			}
		}
	}


	// ok, dispatch to user client or just enQ it if none
	if (client == null) {
		// API.client is used only when it is not the SnmpAPI itself; otherwise the PDU falls
		// through to responseList.
		if (API.client != null && !(API.client instanceof SnmpAPI) ) { 
			if (CALLBACK_THREAD) {
				if (snmpcallback == null) {
					snmpcallback = new SnmpCallback();
					snmpcallback.start();
				}
				snmpcallback.enQ (API.client, this, p, p.reqid);
				return;
			} else {
				// A callback that returns true consumes the PDU. False leaves it for the queue
				// below.
				if(API.client.callback(this, p,p.reqid))
					return;
			}
		}
	} else {
	 	if (CALLBACK_THREAD) {
			if (snmpcallback == null) {
				snmpcallback = new SnmpCallback();
				snmpcallback.start();
			}
		// In callback-thread mode the PDU is always handed over and never queued here.
		snmpcallback.enQ (this.client, this, p, p.reqid);
			return;

		} else {
		 	if(client.callback(this, p,p.reqid))
				return;
		}
	}
	// Reached when no callback took the PDU. It then waits for receive, syncSend or the overflow
	// trim.
	enQ (responseList, p);
}

/**
 * Synchronized, so sends from callers and from monitorRequests go out one at a time. A privilege
 * failure becomes an IOException, which send reports as SnmpException.
 */
private synchronized void datagramSend(DatagramSocket sock, DatagramPacket ipkt)
              throws IOException
{
     if(CWPrivilegeManager.isApplet ){
		try{
		switch(CWPrivilegeManager.getBrowser()){
			case 1:
				PrivilegeManager.enablePrivilege("TerminalEmulator");
				break;
			case 3:
				CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
				break;
			default:
				break;
		}
	}catch(Throwable a){
		System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
			a.printStackTrace();
			throw new IOException(a.toString());
	}
	}
	sock.send(ipkt);

}


/**
  *  Make human-readable string from byte array.
  *  For debugging/display of packets.
  *  @param	arr     	The array
  *  @return String		The readable display
*/
String printOctets (byte[] arr, int len) {
	// Prints two hex digits and a space per byte, 20 bytes per line. For example, bytes 0x30 and
	// 0x05 print as "30 05 ".
	StringBuffer buf = new StringBuffer();
	int linecount = 0;
	// len is capped at the array length, so an oversized count cannot index past the end.
	if (arr.length < len)
		len = arr.length;
	for (int i = 0; i < len; i++) {
		// The first line takes counts 0 to 19. After a break, the counter restarts at 1 for the
		// byte that caused it, so every line still holds 20 bytes.
		if (linecount++ > 19 ) {
			linecount = 1;
			buf.append("\n");
		}
		String s = Integer.toString(ASNTypes.byteToInt(arr[i]), 16);
		if (s.length() < 2) s = "0" + s;
		buf.append(s + " ");
	}
	return buf.toString();
}


// Constructor
public SnmpSession (SnmpAPI api) {
	// The session thread is not started here; open starts it.
	API = api;

	// wait until the API has a client
	while (API.client == null) {
		// Blocks the constructing thread, polling every 10 ms, until the API has a client. Code
		// that runs later falls back to API.client whenever client is null.
		try {
			sleep(10);
		} catch (Exception e) {
		}	
	}
	
	
}


}
