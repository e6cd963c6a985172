package Communication;

import JalviRex.JalviRex_2;

import java.net.Socket;

public class ServerThread extends Thread {
	private Socket s = null;

	public void run() {
		ServerCommunication syncCall = new ServerCommunication(s);
		JalviRex_2.snmpRequest(syncCall, syncCall.process());	
	} // run

	public ServerThread(Socket s) {
		super("ServerSocket");
		this.s = s;
	} // ServerThread constructor
} // ServerThread
