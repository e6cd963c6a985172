/*
 * Handles one accepted client socket on its own thread, passing the read request and its
 * connection to JalviRex_2.
 */
package Communication;

import JalviRex.JalviRex_2;

import java.net.Socket;
import java.util.Vector;

public class ServerThread extends Thread {
	private Socket s = null;

	public void run() {
		ServerCommunication syncCall = new ServerCommunication(s);
		// process yields null when reading or deserializing the request fails.
		Vector request = syncCall.process();
		if (request == null)
			syncCall.finalize(); // unreadable request: close the connection
		else
			JalviRex_2.snmpRequest(syncCall, request);	
	} // run

	public ServerThread(Socket s) {
		super("ServerSocket");
		this.s = s;
	} // ServerThread constructor
} // ServerThread
