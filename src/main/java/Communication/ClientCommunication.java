/*
 * Sends request vectors to a server and starts that server through the web server that served the
 * applet. runServer must run first: it sets the static applet, server port and log socket that the
 * constructor, dump and closeLogSocket use. Each request is a daemon thread whose constructor
 * opens a socket in the caller's thread for message types 3 and 8; run then writes the
 * length-prefixed request, reads length-prefixed replies until handleObject accepts one or four
 * replies fail, then closes and finishes. All other types, and every request when
 * Security_2.getRealClientServer() is false, go to an in-process ServerCommunication.
 */
package Communication;

import BriraDor.BriraDor_2;

import Parser.DataType;
import Parser.SymbolTable;

import Security.Security_2;

import JalviRex.SnmpPing;

import Utility.Convert;
import Utility.Logger;

import WebBased.ClientInterlink;
import WebBased.WebBased_2;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Vector;

import org.logi.crypto.Crypto;
import org.logi.crypto.io.CipherStreamClient;
import org.logi.crypto.modes.DecryptOFB;
import org.logi.crypto.modes.EncryptOFB;
import org.logi.crypto.protocols.DHKeyExClient;

/**
 * Client side of the communication: starts the server and sends requests to it.
 */
public class ClientCommunication extends Thread
{

    
    /**
     * Reader on the connection to the web server that runServer opens; LogSocketKeepAlive drains
     * pending lines from it.
     */
    public static BufferedReader webServerIS = null;
    private static Socket webServerSocket = null;
    private static WebBased_2 applet = null;
    private static Socket logSocket = null;
    private static DataOutputStream logOut = null;
    private static DataInputStream logIn = null;
    /**
     * Server port parsed from the PORT parameter in runServer; stays -1 until then, and every
     * socket request connects to it.
     */
    private static int port = -1;
    private static LogSocketKeepAlive refresh = null;
    private static boolean standalone = true;
    private static int id = 0;
    public static boolean debug = false;
    private static Vector threadRunning = new Vector();

    /**
     * Count of finishes set through setNumberOfFinishes; saveNumberOfFinishes keeps a copy that
     * only backUp calls change.
     */
    private int numberOfFinishes = 1;
    private int saveNumberOfFinishes = numberOfFinishes;
    private boolean hasError = false;
    private Socket mySocket = null;
    private DataInputStream dIn = null;
    private DataOutputStream dOut = null;
    private ServerCommunication server;
    ThreadGroup clientGroup = null;
    private Vector messages = null;
    private String key = "";
    private String father = "";
    private boolean isImmidiate;
    /**
     * Replies that handleObject rejected so far; run stops once it reaches 3 and a further reply
     * is rejected.
     */
    private int requestCounter;
    /**
     * Set to false by the constructor when the socket could not be opened, so run ends the request
     * without sending.
     */
    private boolean serverResponse = true;
    /**
     * Encrypted stream pair, set only in encrypted sessions; close and finalize close it before
     * the socket.
     */
    private CipherStreamClient csc;
    
    //holds an object used to recover the results from the server
    private Object recoveryObj = null;
    
    /**
     * @return the key
     */
    public String getKey() 
    {
        return key;
    }
    
    /**
     * @return the father
     */
    public String getFather() 
    {
        return father;
    }

    public boolean getHasError()
    {
	return hasError;
    }

    public void setHasError(boolean anError)
    {
	hasError = anError;
    }

    public int getNumberOfFinishes()
    {
	return numberOfFinishes;
    }

    public int getSaveNumberOfFinishes()
    {
	return saveNumberOfFinishes;
    }

    /**
     * With backUp true the value is also kept in saveNumberOfFinishes, which later calls with
     * backUp false leave unchanged.
     */
    public void setNumberOfFinishes(int aNumber,boolean backUp)
    {
	if(backUp)
	    saveNumberOfFinishes = aNumber;
	numberOfFinishes = aNumber;
    }

    public static boolean isStandalone()
    {
	return standalone;
    }

    /**
     * Stops every thread in the group and drops it, so a second call does nothing.
     */
    public void stopClientGroup()
    {
	if(clientGroup == null)
	    return;
	clientGroup.stop();
	clientGroup = null;
    }

    public static void setStandalone()
    {
	standalone = true;
    }

    /**
     * Hands a result to ClientInterlink tagged with this request's key and father.
     */
    public void setResult(Object result)
    {
	    ClientInterlink.handleObject(this,result,key,father);
    }

    public void run()
    {
	BriraDor_2 msg = (BriraDor_2) messages.elementAt(0);
	boolean longResponse = true;
	DataInputStream cIn = null;
	int packetSize = 0;
	Object bytes = null;
	Object ret = null;
	
	// Without a real client/server split the whole vector goes to the in-process
	// ServerCommunication the constructor made.
	if (!Security_2.getRealClientServer())
	    server.setRequest(messages);
	else
	{
	    switch (msg.getType())
	    {
		case 3:
		case 8:
		    
		    // The constructor could not connect, so the request is only finished; mySocket is null
		    // here.
		    if (!serverResponse)
		    {
			finishRequest();
			return;
		    }
					
		    URL url = applet.getDocumentBase();

			try
			{
			    dIn = new DataInputStream(mySocket.getInputStream());
			    // Framing both ways is a 4-byte big-endian length from writeInt followed by that
			    // many bytes from Convert; for example a 300-byte request goes out as 00 00 01 2C
			    // and then the 300 bytes.
			    bytes = Convert.objectToByteArray(messages);
			    if (Security_2.getEncrypt())
			    {
				// In an encrypted session CipherStreamClient first runs a 2048-bit Diffie-Hellman
				// exchange on the socket, then wraps both directions in 64-bit OFB modes; replies
				// must be read from cIn, not dIn.
				Crypto.initRandom();
				
				csc =
				    new CipherStreamClient(
					mySocket.getInputStream(),
					mySocket.getOutputStream(),
					new DHKeyExClient(2048,"BlowfishKey"),
					new EncryptOFB(64),
					new DecryptOFB(64));
				cIn = new DataInputStream(csc.getInputStream());
				DataOutputStream cOut =
				    new DataOutputStream(csc.getOutputStream());
				cOut.writeInt(((byte[]) bytes).length);  //send message length to server
				cOut.write((byte[]) bytes, 0, ((byte[]) bytes).length); //send message to server
			    }
			    else //plaintext
			    {
				dOut.writeInt(((byte[]) bytes).length); //send message length
				dOut.write((byte[]) bytes, 0, ((byte[]) bytes).length); //send message
			    }
			}
			catch (java.io.IOException e)
			{
				ClientInterlink.showError(
					"Error creating or writing to InputStream ["
					+ e
					+ "]",
					true);
				String source =
					((BriraDor_2) messages.elementAt(0)).getSource();
				ClientInterlink.showError("source " + source, true);
				// Skipping the reply loop sends the request straight to close and finishRequest.
				longResponse = false;
			}
			catch (Exception e)
			{
			    ClientInterlink.showError("Unknown error ["+e+"]",true);
				String source = ((BriraDor_2)messages.elementAt(0)).getSource();
				ClientInterlink.showError("source " + source,true);
				longResponse = false;
			}
			//Now wait for response from server
			while (longResponse)
			{
				ClientInterlink.show(10, "waiting for object...");
				try
				{
				    if (Security_2.getEncrypt())
				    {
					// Reads the reply with the same length-prefix framing the request used.
					packetSize = cIn.readInt(); //get message size
					bytes = new byte[packetSize]; //create byte array to hold message
					cIn.readFully((byte[]) bytes); //get message
					ret = Convert.byteArrayToObject((byte[]) bytes);
				    }
					else
					{
					packetSize = dIn.readInt();
					bytes = new byte[packetSize];
					dIn.readFully((byte[]) bytes);
					ret = Convert.byteArrayToObject((byte[]) bytes);
				    }
				}
				catch (EOFException e)
				{
				    String source = ((BriraDor_2) messages.elementAt(0)).getSource();
                                    ClientInterlink.showError("source " + source, true);
				    // The server closed the stream before a full reply arrived.
				    longResponse = false;
				}
				catch(OutOfMemoryError anError)
					{
						// The length read from the stream sizes the buffer, so an oversized length
						// fails here and is reported with its value.
						ClientInterlink.showError("Error in ClientCommunication.run packet size=" +packetSize,true);
							String source =((BriraDor_2) messages.elementAt(0)).getSource();
							ClientInterlink.showError("source " + source, true);
						longResponse = false;
						
					}	
				catch (Exception e)
				{
				    ClientInterlink.showError("Error reading object [" + e + "] "+e.getMessage(), true);
				    String source = ((BriraDor_2) messages.elementAt(0)).getSource();
				    ClientInterlink.showError("source " + source, true);
				    longResponse = false;
				}
				
				if(longResponse == true)
				{
				    // A rejected reply lets the loop read another; with requestCounter going 0, 1,
				    // 2, 3 at most four replies are read.
				    if(handleObject(this, ret, key, father))
					longResponse = false;
				    //now checks if we tried too many times
				    else if(requestCounter == 3)
				    {
					ClientInterlink.showError(
					    "Error translating server response", true);
					longResponse = false;
				    }
				    else
				    {
					requestCounter++;
				    }
				}
			}
			// The socket is closed before the FINISH is dispatched, on success and on failure
			// alike.
			close();
			finishRequest();
			break;
		default:
		    server.setRequest(messages);
		    break;
	    }
	}
    }

	/**
	 * Synchronized so lines from several threads are written whole on the shared log stream. In
	 * real client/server mode outside debug, each line goes to the server log socket ended by
	 * CRLF; it returns false when that socket is absent or the write fails. Otherwise the line
	 * goes to the local Logger and true is returned.
	 */
	public static synchronized boolean dump(String data)
	{
		if (Security_2.getRealClientServer() && debug == false)
		{
			try
			{
				if (logOut != null)
				{
					logOut.writeBytes(data + "\r\n");
					logOut.flush();
				}
				else
				{
					ClientInterlink.show(
						500,
						"Connection to server not established or lost");
					System.err.println(
						"Try to dump [" + data + "] and fail due to communication problem");
					return false;
				}
				return true;
			}
			catch (IOException e)
			{
				ClientInterlink.show(500, "Lost connection to server");
				return false;
			}
		}
		else
		{
			Logger.dump(data, false);
			return true;
		}
	}

    	/**
    	 * Starts the remote server by sending an HTTP GET to the host and port of the applet's
    	 * document base, then connects the log socket on the server port. Negative retries and
    	 * timeout become 3 and 5. Returns false on any failure, after closing the web server
    	 * connection.
    	 */
    	public static boolean runServer(WebBased_2 theApplet)
	{
		boolean errors = false;
		String alias, java2, portFromApplet, secu;
		alias = java2 = portFromApplet = secu = null;
		String serverPath = "configware.jar";
		OutputStream out = null;
		int retries = theApplet.getRetries();
		if(retries < 0)
		   retries = 3;
		int timeout = theApplet.getTimeout();
		if(timeout < 0)
		   timeout = 5;
		
		applet = theApplet;

		// Outside an applet no server is started and nothing is opened.
		if (WebBased_2.isApplet == false)
			return false;
		URL url;

		url = applet.getDocumentBase();
		
		//url now refers to the page/host that activated the classware
		
		ClientInterlink.show(500, "Activating Server");
		
		int urlPort;
		// A document URL without an explicit port uses HTTP's default 80.
		if(url.getPort() == -1)
		    urlPort = 80;
		else
		    urlPort = url.getPort();
			
		String host = url.getHost();
		
		try
		{
			webServerSocket = new Socket(host, urlPort);
			// Reads from the web server block for at most 60 seconds.
			webServerSocket.setSoTimeout(60000);
			webServerSocket.setTcpNoDelay(true);

			out = webServerSocket.getOutputStream();

			webServerIS =
				new BufferedReader(
					new InputStreamReader(webServerSocket.getInputStream()));

			try
			{
				if (debug == false) //load from HTML
				{
					alias = applet.getParameter("ALIAS");
					java2 = applet.getParameter("JAVA");
					portFromApplet = applet.getParameter("PORT");
					secu = applet.getParameter("SECURITY");
					// Encryption is on only when SECURITY is exactly "Encrypted Session"; any
					// other value or none turns it off.
					Security_2.setEncrypt("Encrypted Session".equals(secu));
				}
				else
				{
					alias = "/debConfigWare";
					java2 = "WJView.exe";
					portFromApplet = "1306";
				}
			}

			catch (NullPointerException e)
			{
				// Missing parameters are reported here; a null port then fails parsing below,
				// which sets errors.
				ClientInterlink.showError(
					"Error in ClientCommunication.runServer Missing parameters in HTML document",
					false);
			}

			try
			{
				port = Integer.parseInt(portFromApplet);
				// Ports below 1024 are rejected.
				if (port < 1024)
				{
					ClientInterlink.showError(
						"Invalid port [" + portFromApplet + "]",
						false);
					errors = true;
				}
			}

			catch (NumberFormatException e)
			{
				errors = true;
				// Echoes the bad port value and then lines the web server has ready to send.
				ClientInterlink.showError(
					"Web Server Error:--------------------",
					false);
				while (webServerIS.ready())
				{
					ClientInterlink.showError(portFromApplet, false);
					portFromApplet = webServerIS.readLine();
				}
				ClientInterlink.showError(
					"-------------------------------------",
					false);
			}

			if (errors)
				throw new IOException("Invalid server port");

			//a server already listening on the port serves another user
			if (debug == false && checkLogSocket(host, port) == true)
			{
				ClientInterlink.showError("Server is already up for another user", false);
				ClientInterlink.showError("Cannot make conection to the server", false);
				// checkLogSocket left its probe connection open in logSocket, so it is closed
				// before giving up.
				logSocket.close();
				logSocket = null;
				return closeWebServer();
			}
			
			// A JAVA value containing "java" gets -classpath and any other value gets -cp.
			String path4Server;
		
			//build a path to the server
			//check if we are running on an Unix system.
			
			if(java2.indexOf("java") != -1)
			{
				path4Server = "-classpath";
			}
			else
			{
				path4Server = "-cp";
			}
			// Server arguments travel as a '+'-separated query; with alias /a, JAVA "java", port
			// 1306, retries 3 and timeout 5 the request line is "GET /a/java?-classpath+" +
			// serverPath + "+Communication.ServerCommunication++1306+3+5 HTTP/1.0", followed by a
			// Host header and a blank line.
			out.write(
				("GET " + alias +"/"+java2+ "?"
					+path4Server+"+"
					+serverPath
					+"+Communication.ServerCommunication+"+"+"
					+portFromApplet+"+"
					+retries+"+"
					+timeout+" HTTP/1.0\n"
					+ "Host: "
					+ host
					+"\n\n").getBytes());
			out.flush();
		}
		
		catch (Exception e)
		{
			ClientInterlink.showError("Error [" + e + "]", false);
			errors = true;
		}
		
		if (errors)
		{
			ClientInterlink.showError(
				"Cant establish communication with server",
				false);
			ClientInterlink.showError("Server is down", false);
			return closeWebServer();
		}
		
		
		
		// Reaching here means the port parsed and passed the range check above.
		port = Integer.parseInt(portFromApplet);
		try
		{
			
			int i;
			int port4Socket = port;
			
			// Makes up to retries+1 attempts and sleeps timeout seconds before each one; with 3
			// and 5 that is four attempts spread over at least 20 seconds. An IOException moves on
			// to the next attempt, while an unknown host aborts at once.
			for (i = 0; i <= retries; i++)
			{
				try
					{
					Thread.currentThread().sleep(timeout*1000);
				} catch (InterruptedException e) {}
				try
				{
					logSocket = new Socket(host,port4Socket);
					logSocket.setTcpNoDelay(true);
				} catch (java.net.UnknownHostException e)
					{
					throw new Exception("UnknownHostException: "+host);
				} catch (IOException e) { continue; }
				break;
			}
			// i passes retries only when every attempt failed.
			if (i > retries)
				throw new Exception("Cannot connect to port: "+port4Socket+" in host: "+host);
			logOut = new DataOutputStream(logSocket.getOutputStream());
			logIn = new DataInputStream(logSocket.getInputStream());
			// ClientLog shows each line the server sends on the log socket, and the keep-alive
			// thread runs beside it; both are daemons, so neither keeps the JVM running.
			Thread logThread = new ClientLog(logIn);
			logThread.setDaemon(true);
			logThread.start();
				
			refresh = new LogSocketKeepAlive();
			refresh.setDaemon(true);
		
			refresh.start();
		}
		catch (Exception e)
		{
		ClientInterlink.showError(e.getMessage(), false);
		e.printStackTrace();
			ClientInterlink.showError("Can't open log socket", false);
			ClientInterlink.showError(
				"Cant establish communication with server",
				false);
			ClientInterlink.showError("Server is down", false);
			return closeWebServer();
		}
		return true;
	}

	/**
	 * Returns true when a connection to host:port opens, meaning a server already listens there;
	 * the open socket is left in logSocket for the caller to close. A failed connection returns
	 * false.
	 */
	public static boolean checkLogSocket(String host, int port) throws UnknownHostException
	{
		try
		{
			logSocket = new Socket(host, port);
		}
		catch (Exception e)
		{
			try
			{
				if (logSocket != null)
				{
					logSocket.close();
					logSocket = null;
				}
				return false;
			}
			catch (IOException f) {}
		}
		return true;
	}

	/**
	 * Closes the web server reader and socket and clears both fields. Its only result is false, so
	 * callers can end with return closeWebServer().
	 */
	private static boolean closeWebServer()
	{
		try
		{
			if (webServerIS != null)
				webServerIS.close();
			if (webServerSocket != null)
				webServerSocket.close();
		}
		catch (IOException e)
		{
			ClientInterlink.dump("Can't close socket [" + e + "]");
		}
		webServerIS = null;
		webServerSocket = null;
		return false;
	}

	/**
	 * The constructor opens any socket in the calling thread; the send and the reply wait then run
	 * in a daemon thread. numberOfFinishes is also stored as the backup value.
	 */
	public static void sendClientToServer(
		Vector msg,
		String key,
		String father,
		int numberOfFinishes,Object recoveryObj,boolean isImmidiate)
	{
		ClientInterlink.show(100, "Sending request to server...");
		ClientCommunication clientRun =
			new ClientCommunication(msg,key,father,isImmidiate,recoveryObj);
		clientRun.setNumberOfFinishes(numberOfFinishes,true);
		clientRun.setDaemon(true);
		clientRun.start();
	}

	/**
	 * Only Vector replies are accepted. With a recovery object the data goes to an SnmpPing or a
	 * SymbolTableRecovery's symbol table, and any other recovery type is rejected. Without one the
	 * vector goes to ClientInterlink.sendToDframe. A false result makes run read another reply.
	 */
	private static boolean handleObject(ClientCommunication connection, Object o, String key, String father)
	{
		if (o instanceof Vector)
		{
		    ClientInterlink.show(10, "Data has arrived!");
                     if(connection.recoveryObj != null)
                     {
		         if(connection.recoveryObj instanceof SnmpPing)
		         {
		            ((SnmpPing)connection.recoveryObj).snmpResponse((Vector)o);
		            return true;
		         }
	                  if(connection.recoveryObj instanceof SymbolTable.SymbolTableRecovery)
                          {
                              SymbolTable.SymbolTableRecovery obj = (SymbolTable.SymbolTableRecovery)connection.recoveryObj; 
                              SymbolTable symboltable = obj.getSrcSymboltable();
	                      DataType dt = obj.getSrcItem();
	                      symboltable.proceedAddValue((Vector)o,dt);
	                      return true;
	                  }else
	                  {
	                      ClientInterlink.showError("Error in ClientCommunication.handleObject: Unknown recovery object",true);
	                      return false;  
                          }
                      }
                      ClientInterlink.sendToDframe(
			    (Vector)o, key, connection);
		     return true;

		}
		else
		{
		    ClientInterlink.showError("ClientCommunication.handleObject::Not a valid returned object  ", true);
		    return false;
		}
		
	}

	/**
	 * The server answers a request over TCP with its data only: end the
	 * request as a "FINISH" of the local server ends it (a request with a
	 * recovery object has no window waiting for its end).
	 */
	private void finishRequest()
	{
		if (recoveryObj == null)
			ClientInterlink.handleObject(this, "FINISH", key, father);
	}

	/**
	 * Stops the keep-alive thread, then closes the log socket and any web server socket; nothing
	 * happens when no log socket is open.
	 */
	public static void closeLogSocket()
	{

		if (logSocket != null)
		{
			try
			{
				if (refresh != null)
					refresh.stop();
				logSocket.close();
				if(webServerSocket != null)
				    {
					webServerSocket.close();
					webServerSocket = null;
				    }
				logSocket = null;
			}
			catch (java.io.IOException e)
			{
				ClientInterlink.dump(
					"Can't close socket [" + e + "]");
			}
		}
	}

	/**
	 * Releases the cipher stream and socket as close does, then drops the references to streams,
	 * server, group and messages.
	 */
	public void finalize()
	{
		try
	{
		if(csc != null)
			csc.close();
	}
	catch(IOException e)
	{
		ClientInterlink.showError("Error in ClientCommunication.close Error in closing CipherStreamClient",true);
	}
		if (mySocket != null)
		{
			try
			{
				mySocket.close();
				mySocket = null;
			}
			catch (java.io.IOException e)
			{
				ClientInterlink.dump("Can't close socket " + e);
			}
		}
		dIn =null;
		dOut = null;
		server = null;
		clientGroup = null;
		messages = null;
		csc = null;
	}

	private void printObj(String s,byte[] b)
	{
		if(b == null)
			return;
		// Concatenates the decimal value of each byte with no separator, so {1, -2} prints as
		// "1-2".
		String o = "";
		for(int i = 0 ; i < b.length ; i++ )
			o = o+b[i];
		
		ClientInterlink.dump(s);
		ClientInterlink.dump(o);
	}
	
	private void close()
	{
		try
	{
		// The cipher stream is closed before the socket it wraps.
		if(csc != null)
			csc.close();
	}
	catch(IOException e)
	{
		ClientInterlink.showError("Error in ClientCommunication.close Error in closing CipherStreamClient",true);
	}
		if (mySocket != null)
		{
			try
			{
				mySocket.close();
				mySocket = null;
			}
			catch (java.io.IOException e)
			{
				ClientInterlink.dump("Can't close socket " + e);
			}
		}
	}

	/**
	 * Same as the three-argument constructor, and also records the immediate flag and the recovery
	 * object that handleObject and finishRequest check.
	 */
	public ClientCommunication(Vector messages, String key,String father,boolean immidiate,Object obj)
	{
	    this(messages,key,father);
	    isImmidiate = immidiate;
	    recoveryObj = obj;
	    
	}
	
	
    /**
     * Runs in the caller's thread, so for types 3 and 8 in real client/server mode runServer must
     * already have set the static applet and port.
     */
    public ClientCommunication(Vector messages, String key,String father)
    {
	String host = "";

	id++;
	requestCounter = 0;
	this.messages = messages;
	isImmidiate = false;
	this.key = key;
	this.father = father;
	BriraDor_2 msg = (BriraDor_2) this.messages.elementAt(0);
	
	if (!Security_2.getRealClientServer())
	    server = new ServerCommunication(this);
	else
	{
	    switch(msg.getType())
	    {
		case 3:
		case 8:
		    URL url;
		    url = applet.getDocumentBase();
		    host = url.getHost();
		    try
		    {
			mySocket = new Socket(host, port);
			// Linger with a zero timeout makes close reset the connection at once instead of
			// waiting for unsent data.
			mySocket.setSoLinger(true,0);
			
			dOut = new DataOutputStream(mySocket.getOutputStream());
		    }
		    catch (IOException e)
		    {						
			ClientInterlink.showError("Error opening communication to the server["+e+"]",false);
				
			// The socket is cleared so run only finishes the request.
			serverResponse = false;
			if (mySocket != null)
			{
			    try
			    {
				mySocket.close();
				mySocket = null;
			    }
			    catch (java.io.IOException f)
			    {
				ClientInterlink.showError("Error closing socket ["+f+"]",true);
			    }
			}
		    }
		    break;
		default:
		    server = new ServerCommunication(this);
	    }
	}
    }
}
