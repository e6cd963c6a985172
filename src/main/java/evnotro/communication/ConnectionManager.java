/*
 * A thread for one socket. It reads Message objects from the socket and passes each one to its
 * IConnection parent, and send() writes outgoing messages to the same socket. If a read fails, it
 * sends the parent a DISCONNECT message and closes the streams and the socket, which also ends the
 * read loop.
 */
package evnotro.communication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class ConnectionManager extends Thread
{
    private IConnection parent;
    private Socket sock;
    private boolean running;
    private DataOutputStream os;
    private DataInputStream is;

    public ConnectionManager(IConnection parent, Socket sock) throws Exception
    {
	this.parent = parent;
	this.sock = sock;
	this.os = new DataOutputStream(sock.getOutputStream());
	this.is = new DataInputStream(sock.getInputStream());
	running = true;
    }

    /**
     * Only the first call closes anything and returns true. Later calls, and calls after a close
     * error, return false.
     */
    public boolean disconnect()
    {
	if (!running)
	    return false;

	running = false;
	try {
	    is.close();
	    os.close();
	    sock.close();
	    return true;
	} catch (IOException e) {
	    System.err.println("Error: " + e);
	    return false;
	}
    }
	
    /**
     * Adds 100 to an Integer code, e.g. 6 becomes 106, which is DISCONNECT.
     */
    public static Integer getType(Object obj)
    {
	Integer i = new Integer(((Integer)obj).intValue()+100);
	return i;
    }

    public void run()
    {
	while (running)
	{
	    try{					
		// Blocks until a whole message has been read. A rejected class arrives here as an
		// IOException.
		parent.receive(new Message(is));
	    }catch (IOException e) { 
		System.out.println("Error receiviing messae from client: " + e);
		parent.receive(new Message(EnumIConnection.DISCONNECT));
		disconnect();
	    }catch (Exception ee) {
		System.out.println("Error receiving message from client: " + ee);
		parent.receive(new Message(EnumIConnection.DISCONNECT));
		disconnect();
	    }
	}
    }

    public boolean send(Message msg)
    {
	if (!running)
	    return false;

	try{  
	    msg.write(os);
	    return true;
	}catch (Exception e) { return false; }
    }

    public boolean isRunning() { return running; }
}
