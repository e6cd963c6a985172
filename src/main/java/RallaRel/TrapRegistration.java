package RallaRel;

import WebBased.CWPrivilegeManager;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;

import netscape.security.PrivilegeManager;

	public class TrapRegistration extends Thread {

	// **************************
	// Fields

	/**
	* Property key of the registration port.
	*/
	private static final String TRAP_PORT = "trapPort";

	/**
	* The vector for registered clients.
	*/
	private Vector registeredClients;

	/**
	* The server socket of the trap registration facility.
	*/
	private ServerSocket registrationSocket;

	/**
	* The debug context.
	*/
	private boolean debug;

	/**
	* The access control flag of new registraions.
	*/
	private boolean acceptConnections = true;

	/**
	* Are we in the process of closing the registration facility.
	* This flag gets true before attempting to close registrationSocket
	* and false other wise.
	*/
	private boolean closing = false;

	// **************************

	/**
	* Gets a free port, writes it to property file and assigns it to
	* <var>registrationSocket</var>

	* @param configuration <var>configuration</var>
	* @param path the path fot the property file.
	*/
	private void getFreePort(Properties configuration, String path)
		throws IOException {
		try {
			registrationSocket = new ServerSocket(0);
			int trapPort = registrationSocket.getLocalPort();
			configuration.put(TRAP_PORT, (new StringBuffer("")).
			append(trapPort).toString());
			DataOutputStream out = new DataOutputStream(new FileOutputStream(path));
			try {
				configuration.save(out, "");
			}
			finally {
				out.close();
			}
		}
		catch (IOException e) {
			throw new IOException(new StringBuffer(
			"TrapRegistration.TrapRegistration.getFreePort Could not allocate trap port !!! - ").
			append(e.toString()).toString());
		}

	}

	// **************************

	/**
	* Gets the registered clients of the facility.
	* This function is usually called by the trap sending facility to get
	* a list of registered clients.
	* @return a clone of the list of registered clients
	*/
	public Vector getRegisteredClients() {
		synchronized(this) {
			return((Vector)registeredClients.clone());
		}
	}

	/**
	* Removes <var>socket</var> from list of registered clients sockets.
	* This function is usually called by the trap sending facility to report
	* that writing to this socket have failed.

	* @param socket the socket associated with the client to be removed from
	* registration.
	*/
	public synchronized void removeSocket(Socket socket) {
		if (debug) {
			RallaRel_2.log("RallaRel.TrapRegistration.removeSocket: " +
			"got unregistration");
		}
		try { socket.close(); }
		catch (IOException e) {}
		registeredClients.removeElement(socket);
	}

	/**
	* Does access control for new connections.
	* While new connections are not allowed, the registration thread closes
	* each one it accepts instead of registering it.
	* @param flag <CODE>true</CODE> new connections are allowed;
	*             <CODE>false</CODE> new connections are not allowed.
	*/
	public synchronized void acceptConnections(boolean flag) {
		acceptConnections = flag;
	}

	/**
	* Closes the registration stuff.
	* This function is usually called when the trap monitor is being closed.
	*/
	public synchronized void close() {
		if (debug) {
			RallaRel_2.log("RallaRel.TrapRegistration.close: closing " +
			"registration socket");
		}
		try {
			closing = true;
			registrationSocket.close();
		}
		catch (IOException e) {
			RallaRel_2.log("RallaRel.TrapRegistration.close: could not " +
			"close registration socket");
			return;
		}
		if (debug) {
			RallaRel_2.log("RallaRel.TrapRegistration.close: registration " +
				"socket closed");
		}
	}

	/**
	* Accepts trap registration of clients.
	* This is the run method od the thread and this method is invoked when
	* the thread is started.
   */
	public void run() {

		// Enable the permissions
		if (CWPrivilegeManager.isApplet) {
			try {
					 switch (CWPrivilegeManager.getBrowser()) {
						 case 1:
				PrivilegeManager.enablePrivilege("TerminalEmulator");
				break;
						 case 3:
							CWPrivilegeManager.mthd.invoke(null, CWPrivilegeManager.permission);
										break;
						 default:
										break;
					}

			}
			catch (Throwable e) {
				System.err.println("\t *** Failed! Permission"
				+ " denied by user or"
				+ " other exception while enabling privilege.");
				e.printStackTrace();
				return;
			}
		}

		while (true) {

			try {

				registrationSocket.setSoTimeout(0); // Clear the timeout
				Socket registrationClientSocket = registrationSocket.accept();
				if (debug) {
					RallaRel_2.log("RallaRel.TrapRegistration.run: got " +
					"registration");
				}

				synchronized (this) {
					if (acceptConnections) {
						registeredClients.addElement(registrationClientSocket);
					}
					else {
						try { registrationClientSocket.close(); }
						catch (IOException e) {}
					}
				}


			}
			catch (IOException e) {
				if (!closing) {
					RallaRel_2.log("RallaRel.TrapRegistration.run: " +
						"could not accept");
				}
				return;
			}
		}
	}

	/**
	* Constructs the trap registration facility for the trap facility.

	* @param debug debug situation of the trap monitor
	* @param fileName the configuration filename
	* @param serverGroup the thread group the registration thread runs in.
	*/
	public TrapRegistration(boolean debug, String fileName, ThreadGroup serverGroup)
		throws IOException{
		super(serverGroup, "TrapRegistration");
		this.debug = debug;

		registeredClients = new Vector();

		int tmp_trapPort = 0;
		final Properties configuration;

		try {
			configuration = RallaRel_2.getConfiguration(fileName);
		}
		catch (IOException e) {
			throw new IOException(
				new StringBuffer("TrapRegistration.TrapRegistration 1 ").
				append(e.toString()).toString());
		}

		String trapPort = configuration.getProperty(TRAP_PORT);
		if (trapPort != null) {
			trapPort = trapPort.trim();
			try {
				tmp_trapPort = Integer.parseInt(trapPort);
			}
			catch (NumberFormatException e2) {}
		}
		if (tmp_trapPort == 0) {
				getFreePort(configuration, fileName);
		}
		else {
			try {
				registrationSocket = new ServerSocket(tmp_trapPort);
			}
			catch (IOException e) {
				e.printStackTrace();
				getFreePort(configuration, fileName);
			}
		}
	}
}
