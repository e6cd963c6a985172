/*
 * Talks to a helper server on the applet's host over one TCP socket, using a tagged binary
 * protocol. Every request starts with an int type code, followed by fields for that type written
 * through a buffered DataOutputStream and then flushed. The port is read from a file fetched
 * relative to the applet's document base, and the socket goes to the applet's code-base host.
 * Replies are parsed only by receive(), which stores results in shared fields (data, callData,
 * userRcvData, addr/host). The blocking request methods poll those fields in sleep loops, so
 * receive() has to be driven by another thread while they wait.
 */
package Snmp;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

public class SASClient  {

    /**
     * Type codes sent as the first int of every message and read back by receive to decide how to
     * parse the rest; codes up to SAS_VALID_TYPES (25) count as reserved, so user-defined types
     * must be 26 or higher.
     */
    static final int SAS_INVALID_TYPE      = -1;
    static final int SAS_OPEN              =  1;
    static final int SAS_SEND              =  2;
    static final int SAS_RECEIVED          =  3;
    static final int SAS_CLOSE             =  4;
    static final int SAS_SAVE              =  5;
    static final int SAS_ERROR             =  6;
    static final int SAS_APPEND            =  7;
    static final int SAS_DELETE_FILE       =  8;
    static final int SAS_CREATE_DIR        =  9;
    static final int SAS_DELETE_DIR        = 10;
    static final int SAS_CLIENT_CALL       = 11;
    static final int SAS_CLIENT_RESPONSE   = 12;
    static final int SAS_ALIVE             = 13;
    static final int SAS_TRAP_REQUEST      = 14;
    static final int SAS_NAME_LOOKUP	= 15;
    static final int SAS_ADDRESS_LOOKUP	= 16;
    static final int SAS_VALID_TYPES	= 25;

    /**
     * Set to true only at the end of connectToHost, after the socket and both streams were created
     * without an exception.
     */
    public boolean connected = false;
    Socket sock;
    DataInputStream inp;
    DataOutputStream outp;
    String hostname;
    String sasSocketPortDir;
    Applet app;
    int sas_listen_port;
    boolean DEBUG = false;

    /**
     * port, len, data and remoteHost are filled by receive when a SAS_RECEIVED message arrives,
     * and are overwritten by the next one.
     */
    int port;
    int len;
    byte[] data;
    String remoteHost;
    String remoteHostName;
   
    /**
     * Shared between the lookup methods and receive: the field holding the query is non-null while
     * a lookup is pending, and receive fills the other one with the answer.
     */
    private volatile String addr = null;
    private volatile String host = null;
    
    /**
     * clientCall clears gotResponse and callData before sending; receive sets them when a
     * SAS_CLIENT_RESPONSE arrives.
     */
    volatile boolean gotResponse = true;
    byte[] callData;
    /**
     * Wait loops sleep 50 ms per pass, so the limit in passes is CALL_TIMEOUT*20, e.g. 60 s gives
     * 1200 passes.
     */
    int CALL_TIMEOUT = 60; /* seconds */

    boolean gotUserResponse = false;
    byte[] userRcvData;
    /**
     * -1 means no user request is pending; receive compares each unrecognized type code against
     * this value.
     */
    int user_req_type = -1;

    
    /**
     * Reads the first UTF string of the SASocketPort file under sasSocketPortDir, parses it as the
     * port, then opens the socket and wraps both directions in buffered data streams; any failure
     * becomes an SnmpException.
     */
    private void connectToHost (Applet app) throws SnmpException {

        int port = 0;
        URL url;
        
	try {
	    url = new URL(app.getDocumentBase(), sasSocketPortDir+"SASocketPort");
	    DataInputStream input = new DataInputStream(url.openStream()); 
	    // readUTF expects a two-byte length prefix, so the file must be written in DataOutput UTF
	    // format and not as plain text.
	    try {
		port = Integer.parseInt(input.readUTF());
	    } finally {
		input.close();
	    }

	    InetAddress addr = InetAddress.getByName(hostname);
	    sock = new Socket(addr, port);
		outp = new DataOutputStream (new BufferedOutputStream(sock.getOutputStream()));
		inp = new DataInputStream (new BufferedInputStream(sock.getInputStream()));
	} catch (Exception e) {
	    // The detailed line is printed only when the port file was already read, i.e. the failure
	    // came from resolving or connecting.
	    if (port != 0)
		System.err.println("Failed to connect: "+hostname+":"+port+" - "+e);
		throw (new SnmpException("Error: Connecting to Applet Host : "+e));
	}
	connected = true;
    }

    private void open (Applet app, boolean DEBUG, int port) throws SnmpException {

	// Makes a fresh connection first, replacing sock, inp and outp, then asks the server to open
	// the given port; a write failure is only logged.
	connectToHost(app);
	System.out.println("Connected to SASserver again");

	try {
	    outp.writeInt(SAS_OPEN);
		outp.writeInt(port);
	    outp.flush();
	} catch (IOException e) {
	    System.err.println("Error opening socket at applet host.");
        }
    }

    /**
     * opens a port on Applet Host to listen to Snmp requests.
     */
    void open(int port) {
	// Stored before writing, so sas_listen_port holds the requested port even if the request
	// fails.
	sas_listen_port=port;
	try {
	    outp.writeInt(SAS_OPEN);
		outp.writeInt(port);
	    outp.flush();
	} catch (IOException e) {
	    System.err.println("Error opening socket at applet host.");
        }
    }
    
    /**
     * requests PROXY to forward SNMP Traps to this client at <b>port</b>.
     */
    public synchronized void reqTraps(int port) throws IOException {
	// Frame is the type code followed by the int port; synchronized so it cannot interleave with
	// another synchronized writer.
	outp.writeInt(SAS_TRAP_REQUEST);
	outp.writeInt(port);
	outp.flush();
    }  

    /**
     * send SNMP datagram to PROXY.
     */
    public synchronized void send (String host, int port, byte[] buf) throws IOException {

	// SAS_SEND frame: type, UTF host, int port, int length, then the raw bytes; synchronized so
	// concurrent sends keep their frames whole.
	outp.writeInt(SAS_SEND);
	outp.writeUTF(host);
	outp.writeInt(port);
	int length = buf.length;
	outp.writeInt(length);
	outp.write(buf,0,length);
	outp.flush();
    }

    /**
     * Write out data to a file on Applet Host.
     */
    public synchronized void saveFile(String filename, byte[] buffer) throws IOException {
	// Same framing as appendFile: type, UTF file name, int length, raw bytes.
	outp.writeInt(SAS_SAVE);
	outp.writeUTF(filename);
	int length = buffer.length;
	outp.writeInt(length);
	outp.write(buffer,0,length);
	outp.flush();
    }
    
    /**
     * Gets host name for IP address specified.
     */
    public synchronized String getHostName(String addr, int timeout) throws IOException {
	if (addr == null) return null;
	// Timeout is in milliseconds; 0 selects 2000.
	if (timeout == 0) timeout = 2000;
	long curtime = System.currentTimeMillis();
	outp.writeInt(SAS_ADDRESS_LOOKUP);
	outp.writeUTF(addr);
	// A non-null addr marks the lookup as pending; receive stores a SAS_ADDRESS_LOOKUP reply only
	// while it is set and otherwise reads and discards both strings.
	this.addr = addr;
	outp.flush();
	while(true) { // Loop till we receive the response
	    // receive sets host when the reply arrives; the server's string "NULL" is mapped to a null
	    // result.
	    if (host != null) {
		String ret;
		synchronized (this.addr) {
		    ret = this.host;
		    this.addr = null;
		    this.host = null;
		}
		return ret.equals("NULL") ? null : ret; // HostName not found
	    }
	    try {
		Thread.sleep(20);
	    } catch (Exception e) {} // Yield to receiver
	    // Checked after each 20 ms sleep; on timeout both fields are cleared, so a reply arriving
	    // later is discarded by receive.
	    if (System.currentTimeMillis() - curtime > timeout) { // Time out 
		this.addr = null;
		this.host = null;
		return null;
	    }
	}
    }
    
    /**
     * Gets IP address for host name specified.
     */
    public synchronized String getHostAddress(String host, int timeout) throws IOException {
	// Mirror of getHostName: a non-null host marks the pending query and receive fills addr with
	// the answer.
	if (timeout == 0) timeout = 2000;
	if (host == null) return null;
	long curtime = System.currentTimeMillis();
	this.host = host;
	outp.writeInt(SAS_NAME_LOOKUP);
	outp.writeUTF(host);
	outp.flush();
	while(true) { // Loop till we receive the response
	    if (addr != null) {
			String ret;
			synchronized (this.host) {
			    ret = this.addr;
			    this.host = null;
			    this.addr = null;
			}
			return ret.equals("NULL") ? null : ret; // Address not found
	    }
	    try {
		Thread.sleep(20);
	    } catch (Exception e) {} // Yield to receiver
	    if (System.currentTimeMillis() - curtime > timeout) { // Time out 
		this.addr = null;
		this.host = null;
		return null;
	    }
	}
    }
    
    /**
     * append data to a file on Applet Host.
     */
    public void appendFile(String filename,  byte[] buffer) throws IOException {
	outp.writeInt(SAS_APPEND);
	outp.writeUTF(filename);
	int length = buffer.length;
	outp.writeInt(length);
	outp.write(buffer,0,length);
	outp.flush();
    }

    /**
     * Loops over incoming messages until one SAS_RECEIVED datagram has been read into remoteHost,
     * port, len and data, then returns; every other type is consumed and handled in place. An
     * unknown type that does not match user_req_type throws SnmpException. IOExceptions are logged
     * and rethrown with their message.
     */
    public void receive () throws SnmpException, IOException {
	
	int response;
	int len;
	DataInputStream inp = this.inp;

	try {
	while (true) {
		response = inp.readInt();

	    switch( response ) {

	    // Frame: UTF sender host, int port, int length, then exactly length bytes read with
	    // readFully.
	    case SAS_RECEIVED:
	    	
			remoteHost = inp.readUTF();
			port = inp.readInt();
			this.len = inp.readInt();
			data = new byte[this.len];
			inp.readFully(data, 0, this.len);
			return;

	    // Keep-alive messages carry no body and are skipped.
	    case SAS_ALIVE :
			break;

	    case SAS_CLIENT_RESPONSE :
			len = inp.readInt();
			callData = new byte[len];
			inp.readFully(callData, 0, len);
			gotResponse = true;
			break;

	    // The reply carries the address and then the name; with no pending lookup both strings are
	    // still read so the stream stays aligned on the next message.
	    case SAS_ADDRESS_LOOKUP :
			if(addr == null) {
				inp.readUTF();
				inp.readUTF();
				addr=null;
				host=null;
			}
			else {
				addr = inp.readUTF();
			   	host = inp.readUTF();
			}
			break;
		
	    // Reply order here is name, then address, the reverse of the address lookup.
	    case SAS_NAME_LOOKUP :
			if(host == null) {
				inp.readUTF();
				inp.readUTF();
				addr=null;
				host=null;
			}
			else {
				host = inp.readUTF();
			   	addr = inp.readUTF();
			}
			break;

		default : 
	    	// User-defined replies carry an int length and bytes; user_req_type is reset to -1, so
	    	// a second reply with the same type throws.
	    	if(response == user_req_type) {
	    		len = inp.readInt();
	    		userRcvData = new byte[len];
	    		inp.readFully(userRcvData, 0, len);
	    		gotUserResponse = true;
	    		user_req_type = -1;
	    		
	    	}
	   	 	else throw new SnmpException("Receive error");
		}
	}
	} catch (IOException e) {
		System.err.println("Error communicating with SAS Server. ");
		throw(new IOException("Receive Error "+e.getMessage()));
	}
    }	
    
    public void close() {
	try {
	    outp.writeInt(SAS_CLOSE);
	    outp.flush();
	} catch (IOException e) {}
	try {
	    sock.close();
	} catch (IOException e) {}
    }    
    
    /**
     * Sends one request and blocks for at most CALL_TIMEOUT seconds until receive stores the
     * response; returns null on a write error or timeout. Being synchronized, only one call is in
     * flight per client.
     */
    public synchronized byte[] clientCall(byte[] sendBuf) {
	// Cleared before the send so a response left from an earlier call is not returned.
	gotResponse = false;
	callData = null;
	try {
	    outp.writeInt(SAS_CLIENT_CALL);
	    int len = sendBuf.length;
	    outp.writeInt(len);
	    outp.write(sendBuf, 0, len);
	    outp.flush();
	} catch (IOException e) {
		System.err.println("IO error: "+e);
		return(null);
	}

        /* wait for the response */
	int count = 0;
	while (gotResponse != true) {
	    try { 

		Thread.sleep(50);
		// count grows by one per 50 ms sleep; with CALL_TIMEOUT 60 the call gives up after 1200
		// passes.
		if (count++ > CALL_TIMEOUT*20) {
		    System.err.println("Client Call Timeout.");
		    return(null);
		}
	    } catch (Exception e)  {}
	}
	return(callData);
    }
    
    /**
     * Same wait as clientCall, but under a caller-chosen type code that receive matches through
     * user_req_type; a type of 25 or lower is rejected with null, while 26 is accepted.
     */
    public synchronized byte[] userSyncSend(int type, byte[] sendBuf) {

    	if(isKnownSASType(type)) {
    		System.err.println("User should use unknown SAS type( "+(SAS_VALID_TYPES+1)+" onwards ) as userType ");
    		return(null);
    	}
	
		gotUserResponse = false;
		userRcvData = null;
		// Set before writing so receive can recognize a reply that arrives at once.
		user_req_type = type;
		
		try {
	    	outp.writeInt(type);
		    int len = sendBuf.length;
		    outp.writeInt(len);
		    outp.write(sendBuf, 0, len);
		    outp.flush();
		} catch (IOException e) {
			System.err.println("IO error: "+e);
			return(null);
		}
	
	        /* wait for the response */
		int count = 0;
		while (gotUserResponse != true) {
	    	try { 
				Thread.sleep(50);
				if (count++ > CALL_TIMEOUT*20) {
					System.err.println("Client Call Timeout.");
					return(null);
				}
	    	} catch (Exception e)  {}
		}

		user_req_type = -1;
		return(userRcvData);
    }
 
    /**
     * Any value up to SAS_VALID_TYPES, negatives included, counts as reserved.
     */
    public boolean isKnownSASType(int reqType) {
    	if (reqType <= SAS_VALID_TYPES)
    		return true;
    	else return false;
    }

     public void createDir(String dirName) throws IOException {
	outp.writeInt(SAS_CREATE_DIR);
	outp.writeUTF(dirName);	
	outp.flush();
     }

    public void deleteFile(String filename) throws IOException {
	outp.writeInt(SAS_DELETE_FILE);
	outp.writeUTF(filename);	
	outp.flush();
    }
    
    public void deleteDir(String dirName) throws IOException {
	outp.writeInt(SAS_DELETE_DIR);
	outp.writeUTF(dirName);	
	outp.flush();
    }
    
    /**
     * Uses the code-base host, falling back to localhost when it is empty, and the SAS_PORT_DIR
     * applet parameter with "/" appended, defaulting to "./"; then connects without sending any
     * request.
     */
    public SASClient (Applet app, boolean DEBUG) throws SnmpException {

	this.app = app;
	this.DEBUG=DEBUG;
	hostname = app.getCodeBase().getHost();
		
	if (hostname.equals(""))
	    hostname = "localhost";

	sasSocketPortDir = app.getParameter("SAS_PORT_DIR");
	if (sasSocketPortDir == null)
		sasSocketPortDir = "./";
	else
		sasSocketPortDir = sasSocketPortDir + "/";

	connectToHost(app);
    }
 }
