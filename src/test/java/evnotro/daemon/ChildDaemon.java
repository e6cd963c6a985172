package evnotro.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import evnotro.communication.ConnectionManager;
import evnotro.communication.IConnection;
import evnotro.communication.Message;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * An evnotro daemon in its own JVM, with the given folder as its run folder and the given port,
 * and a client of it made of the project's ConnectionManager and Message.
 */
public class ChildDaemon implements IConnection {

	public final Process process;
	public final int port;
	private ConnectionManager connection;
	private final Vector received = new Vector();

	public ChildDaemon(File dir, int port) throws Exception {
		this.port = port;
		new File(dir, "Log").mkdirs();
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder pb = new ProcessBuilder(java, "-cp", cp, "evnotro.daemon.Evnotro", "" + port);
		pb.directory(dir);
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(dir, "daemon.out"));
		process = pb.start();
		Socket s = null;
		for (int i = 0; s == null && i < 200; i++) {
			try {
				s = new Socket("127.0.0.1", port);
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
		assertNotNull("daemon listens on " + port, s);
		connection = new ConnectionManager(this, s);
		connection.start();
	}

	public static int freePort() throws IOException {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	public synchronized void receive(Message msg) {
		received.addElement(msg);
		notifyAll();
	}

	/** The next message from the daemon, null after 5 seconds without one. */
	public synchronized Message next() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (received.isEmpty() && System.currentTimeMillis() < end)
			wait(end - System.currentTimeMillis());
		if (received.isEmpty())
			return null;
		Message msg = (Message) received.firstElement();
		received.removeElementAt(0);
		return msg;
	}

	public Message ask(Message msg) throws InterruptedException {
		assertTrue(connection.send(msg));
		Message reply = next();
		assertNotNull("reply to " + msg, reply);
		return reply;
	}

	/** The tasks the daemon holds, as LOAD sends them (without the end marker). */
	public Vector list() throws InterruptedException {
		Vector tasks = new Vector();
		Message msg = ask(new Message(107, ""));
		while (((Integer) msg.getObjectID()).intValue() != -1) {
			assertEquals(100, msg.getType());
			tasks.addElement(msg);
			msg = next();
			assertNotNull(msg);
		}
		return tasks;
	}

	public void stop() throws InterruptedException {
		connection.disconnect();
		process.destroy();
		process.waitFor();
	}
}
