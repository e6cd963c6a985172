package Communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Dframe.Dframe_2;
import Dframe.Dframe_2Test;

import DranoDor.DeviceAgent;

import JalviRex.JalviRex_2;
import JalviRex.SnmpPing;

import Security.Security_2;

import Utility.Filer;
import Utility.Logger;

import WebBased.ClientInterlink;
import WebBased.WebBased_2;
import WebBased.WebBased_2Test;

import java.applet.AppletStub;
import java.awt.List;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import webserver.WebServer;

/**
 * Client/server mode on one machine: the applet's page comes from the web
 * server stand-in, ClientCommunication.runServer has it start the server
 * (a JVM of its own, on a free loopback port) and connects the log channel;
 * Connect opens the device window, whose REFRESH of sysDescr goes over TCP.
 * Opens windows: run under xvfb-run.
 */
public class ClientServerTest
{
	static final String PRE_DEF =
		"INI_ARGUMENTS ip community\n" +
		"VAR STRING sysId\n" +
		"sysId.OBJECT_ID = \"1.3.6.1.2.1.1.2\"\n" +
		"GET_VALUE sysId\n" +
		"PRE_DEF STRING SYS_ID = sysId\n";

	static final String ZOOM =
		"VAR Dframe_2 win\n" +
		"VAR RTextField descr\n" +
		"VAR STRING finished\n" +
		"win.LABEL = \"Device\"\n" +
		"win.SET_LAYOUT(FLOW_LAYOUT)\n" +
		"descr.OBJECT_ID = \"1.3.6.1.2.1.1.1\"\n" +
		"win.ADD(descr)\n" +
		"ON (win, INIT) DO REFRESH(descr)\n" +
		"ON (win, FINISH_DATA) DO finished = descr.getValue(VALUE, -1)\n";

	private static File root;
	private static ServerSocket web;
	private static WebBased_2 applet;
	private static int port;
	private static Dframe_2 win;

	@BeforeClass
	public static void start() throws Exception
	{
		DeviceAgent.start();
		root = File.createTempFile("client-server", "");
		root.delete();
		File nms = new File(root, "Nms");
		nms.mkdirs();
		Dframe_2Test.write(nms, "pre_def.nms", PRE_DEF);
		Dframe_2Test.write(nms, "rnd-dir.nms", DeviceAgent.SYS_OBJECT_ID + " = zoom\nEND\n");
		Dframe_2Test.write(nms, "zoom.nms", ZOOM);
		// the web server's CGI program is the JVM; the server's jar, the build's classes
		new File(root, "cgi-bin").mkdirs();
		Files.createSymbolicLink(new File(root, "cgi-bin/java").toPath(),
			new File(System.getProperty("java.home"), "bin/java").toPath());
		Files.createSymbolicLink(new File(root, "configware.jar").toPath(),
			new File(ServerCommunication.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath());
		web = new ServerSocket(0, 50, InetAddress.getByName(DeviceAgent.IP));
		WebServer server = new WebServer(web, root);
		server.setDaemon(true);
		server.start();

		// the client as WebBased_2.init sets it up for a page of a web server
		Filer.setPath(nms.getPath());
		Logger.setLogDir(root.getPath());
		JalviRex_2.configurationFileName = new File(nms, "config.nms").getPath();
		JalviRex_2.community = "public";
		ClientInterlink.setConfig(new Properties());
		applet = new WebBased_2();
		ClientInterlink.applet = applet;
		WebBased_2.isApplet = true;
		Security_2.setRealClientServer(true);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		if (web != null)
			web.close();
		ClientInterlink.applet = null;
		WebBased_2.isApplet = false;
		Security_2.setRealClientServer(false);
		Security_2.setEncrypt(false);
		JalviRex_2.configurationFileName = "config.nms";
		Logger.setLogDir("");
		Filer.setPath(File.separator + "Nms");
		if (root != null)
			Dframe_2Test.delete(root);
	}

	/** the session ends with the client: the server leaves its port */
	@After
	public void end() throws Exception
	{
		if (win != null)
			ClientInterlink.removeDframe(win);
		win = null;
		ClientCommunication.closeLogSocket();
		SnmpPing.removePing(DeviceAgent.IP);
		JalviRex_2.clearCache();
		long stop = System.currentTimeMillis() + 5000;
		while (listening(port) && System.currentTimeMillis() < stop)
			Thread.sleep(100);
		assertTrue("the server is still up", !listening(port));
	}

	/** the page's parameters; runServer has the web server start the server */
	private static void runServer(String security) throws Exception
	{
		Dframe_2Test.write(new File(root, "Nms"), "config.nms", "Security_Mode=" + security + "\n");
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		Properties parameters = new Properties();
		parameters.put("ALIAS", "/cgi-bin");
		parameters.put("JAVA", "java");
		parameters.put("PORT", "" + port);
		parameters.put("SECURITY", security);
		parameters.put("RETRIES", "5");
		parameters.put("TIMEOUT", "1");
		applet.setStub((AppletStub)WebBased_2Test.host(parameters,
			new URL("http", DeviceAgent.IP, web.getLocalPort(), "/nms-client.jnlp")));
		assertTrue(ClientCommunication.runServer(applet));
	}

	/** Connect: the device window, its sysDescr read over TCP and finished */
	private static void connect() throws Exception
	{
		applet.connect(DeviceAgent.IP, null, true);
		long end = System.currentTimeMillis() + 20000;
		while ((win = ClientInterlink.isZoomActive(DeviceAgent.IP)) == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertNotNull("no window for " + DeviceAgent.IP, win);
		assertEquals(DeviceAgent.SYS_DESCR, await("descr", DeviceAgent.SYS_DESCR));
		// the request's end, as the local server's "FINISH" tells it
		assertEquals(DeviceAgent.SYS_DESCR, await("finished", DeviceAgent.SYS_DESCR));
	}

	@Test(timeout = 40000)
	public void serverAnswersRefreshOfSysDescr() throws Exception
	{
		runServer("None");
		connect();
	}

	@Test(timeout = 40000)
	public void encryptedSessionAnswersRefreshAndHidesTheRequest() throws Exception
	{
		runServer("Encrypted Session");
		// the requests pass a relay that keeps what the client sends
		ServerSocket relay = new ServerSocket(0, 50, InetAddress.getByName(DeviceAgent.IP));
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		new Relay(relay, port, sent).start();
		Field requests = ClientCommunication.class.getDeclaredField("port");
		requests.setAccessible(true);
		requests.setInt(null, relay.getLocalPort());
		try
		{
			connect();
		}
		finally
		{
			requests.setInt(null, port);
			relay.close();
		}
		String wire = new String(sent.toByteArray(), "ISO-8859-1");
		assertTrue(wire.length() > 0);
		assertTrue(wire.indexOf("BriraDor") < 0 && wire.indexOf("1.3.6.1.2.1.1") < 0);
	}

	@Test(timeout = 40000)
	public void serverLogLineReachesTheClient() throws Exception
	{
		runServer("None");
		List errors = (List)WebBased_2Test.find(applet, List.class);
		int before = errors.getItemCount();
		// a request the server can't read: it logs so and closes the connection
		Socket s = new Socket(DeviceAgent.IP, port);
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		out.writeInt(4);
		out.writeBytes("junk");
		out.flush();
		s.setSoTimeout(5000);
		assertEquals(-1, s.getInputStream().read());
		s.close();
		long end = System.currentTimeMillis() + 5000;
		while (errors.getItemCount() == before && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(errors.getItemCount() > before);
		assertTrue(errors.getItem(before), errors.getItem(before).indexOf("readObject error") >= 0);
	}

	/** copies the client's bytes to the server, keeping them, and back */
	static class Relay extends Thread
	{
		private ServerSocket listener;
		private int to;
		private ByteArrayOutputStream sent;

		Relay(ServerSocket listener, int to, ByteArrayOutputStream sent)
		{
			this.listener = listener;
			this.to = to;
			this.sent = sent;
			setDaemon(true);
		}

		public void run()
		{
			try
			{
				while (true)
				{
					Socket client = listener.accept();
					Socket server = new Socket(DeviceAgent.IP, to);
					pipe(client.getInputStream(), server.getOutputStream(), sent, client, server);
					pipe(server.getInputStream(), client.getOutputStream(), null, server, client);
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	static void pipe(final InputStream in, final OutputStream out, final ByteArrayOutputStream copy,
		final Socket a, final Socket b)
	{
		Thread t = new Thread()
		{
			public void run()
			{
				byte[] buffer = new byte[4096];
				int n;
				try
				{
					while ((n = in.read(buffer)) > 0)
					{
						if (copy != null)
							synchronized (copy)
							{
								copy.write(buffer, 0, n);
							}
						out.write(buffer, 0, n);
					}
					b.shutdownOutput();
				}
				catch (Exception e)
				{
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static boolean listening(int port)
	{
		try
		{
			new Socket(DeviceAgent.IP, port).close();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	private static Object await(String name, String value) throws Exception
	{
		long end = System.currentTimeMillis() + 15000;
		Object v = win.getVariable(name);
		while (!value.equals("" + v) && System.currentTimeMillis() < end)
		{
			Thread.sleep(100);
			v = win.getVariable(name);
		}
		return "" + v;
	}

}
