package TFTP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import BriraDor.BriraDor_2;
import CommonGUI.EventAction;
import Utility.CallBack;
import Utility.Global;
import Utility.RunCallBack;
import WebBased.WebBased_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TFTP transfers as the request handler starts them: a RunCallBack hands
 * TFTP_2 the reply channel and the request; the device is Debian's tftp-hpa
 * client run from 127.0.0.1 (UDP port 69, so the tests run as root).
 */
public class TFTP_2TransferTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String configs;

	/** The replies of one request: row texts, "ERROR:" + error texts, end strings. */
	static class Replies implements CallBack {
		Vector texts = new Vector();
		RunCallBack server;

		public synchronized boolean callBack(Object o) {
			if (o instanceof Vector) {
				BriraDor_2 m = (BriraDor_2) ((Vector) o).firstElement();
				texts.addElement(m.getErrStatus() != 0 ? "ERROR:" + m.getErrMessage() : m.getRow(0).value(0));
			}
			else
				texts.addElement(o);
			notifyAll();
			return true;
		}

		synchronized Vector waitForFinish() throws InterruptedException {
			long end = System.currentTimeMillis() + 30000;
			while (!texts.contains("FINISH") && System.currentTimeMillis() < end)
				wait(500);
			assertTrue("no FINISH: " + texts, texts.contains("FINISH"));
			return texts;
		}
	}

	@Before
	public void setUp() throws Exception {
		configs = WebBased_2.pDevConfigsPath;
		WebBased_2.pDevConfigsPath = tmp.newFolder("Configuration").getPath() + File.separator;
		TFTP_2.setParams(1000, 3);
	}

	@After
	public void tearDown() {
		WebBased_2.pDevConfigsPath = configs;
		TFTP_2.setParams(Global.timeout * 1000 + 1000, Global.retries);
	}

	/** Starts the server side of one transfer with the device at deviceIP; waits until it listens on port 69. */
	private Replies serve(String deviceIP) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (listening() && System.currentTimeMillis() < end) // the transfer before lets go of it
			Thread.sleep(50);
		Replies replies = new Replies();
		BriraDor_2 msg = new BriraDor_2(1L, EventAction.TFTP, "tftp", 0);
		msg.setIP(deviceIP);
		Vector request = new Vector();
		request.addElement(replies);
		request.addElement(msg);
		replies.server = new RunCallBack(new TFTP_2(Thread.currentThread().getThreadGroup(), false), request);
		replies.server.start();
		end = System.currentTimeMillis() + 10000;
		while (!listening() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue("TFTP server did not bind port 69", listening());
		return replies;
	}

	private static boolean listening() throws Exception {
		String[] tables = { "/proc/net/udp", "/proc/net/udp6" };
		for (int i = 0; i < tables.length; i++) {
			if (!new File(tables[i]).exists())
				continue;
			BufferedReader in = new BufferedReader(new FileReader(tables[i]));
			String line;
			while ((line = in.readLine()) != null)
				if (line.trim().split("\\s+")[1].endsWith(":0045")) {
					in.close();
					return true;
				}
			in.close();
		}
		return false;
	}

	/** Runs the device's TFTP client with one command; answers its output. */
	private String tftp(String command) throws Exception {
		ProcessBuilder pb = new ProcessBuilder("tftp", "-m", "binary", "127.0.0.1", "-c");
		String[] words = command.split(" ");
		for (int i = 0; i < words.length; i++)
			pb.command().add(words[i]);
		pb.directory(tmp.getRoot());
		pb.redirectErrorStream(true);
		Process proc = pb.start();
		assertTrue("tftp did not end", proc.waitFor(30, TimeUnit.SECONDS));
		InputStream in = proc.getInputStream();
		byte[] out = new byte[in.available()];
		in.read(out);
		return new String(out);
	}

	@Test(timeout = 90000)
	public void deviceFetchesThenSendsItsConfigurationFile() throws Exception {
		byte[] config = new byte[1300];
		for (int i = 0; i < config.length; i++)
			config[i] = (byte) (i * 7);
		FileOutputStream out = new FileOutputStream(WebBased_2.pDevConfigsPath + "device.cfg");
		out.write(config);
		out.close();

		// RRQ: the device reads its file, block by block
		Replies replies = serve("127.0.0.1");
		tftp("get device.cfg fetched.cfg");
		assertEquals("[512/1300, 1024/1300, 1300/1300, Finished !, FINISH]", replies.waitForFinish().toString());
		assertArrayEquals(config, Files.readAllBytes(new File(tmp.getRoot(), "fetched.cfg").toPath()));
		replies.server.join(10000);
		assertTrue("the server answers that it served", replies.server.getResult());

		// WRQ: the device writes it back under another name
		replies = serve("127.0.0.1");
		tftp("put fetched.cfg saved.cfg");
		assertEquals("[512, 1024, 1300, Finished !, FINISH]", replies.waitForFinish().toString());
		assertArrayEquals(config, Files.readAllBytes(new File(WebBased_2.pDevConfigsPath + "saved.cfg").toPath()));
	}

	@Test(timeout = 90000)
	public void anEmptyConfigurationFileIsServedAsOneEmptyBlock() throws Exception {
		new FileOutputStream(WebBased_2.pDevConfigsPath + "empty.cfg").close();
		Replies replies = serve("127.0.0.1");
		tftp("get empty.cfg fetched.cfg");
		assertEquals("[0/0, Finished !, FINISH]", replies.waitForFinish().toString());
		assertEquals(0, new File(tmp.getRoot(), "fetched.cfg").length());
	}

	@Test(timeout = 90000)
	public void aMissingFileIsRefusedToTheDeviceAndReported() throws Exception {
		Replies replies = serve("127.0.0.1");
		String said = tftp("get absent.cfg absent.cfg");
		assertTrue(said, said.indexOf("File not found") >= 0);
		assertEquals("[ERROR:File not found, FINISH]", replies.waitForFinish().toString());
	}

	@Test(timeout = 90000)
	public void aPacketFromAnotherAddressGetsAnErrorPacketAndIsReported() throws Exception {
		Replies replies = serve("127.0.0.2");
		DatagramSocket stranger = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		stranger.setSoTimeout(10000);
		byte[] rrq = "\0\1device.cfg\0octet\0".getBytes("8859_1");
		stranger.send(new DatagramPacket(rrq, rrq.length, InetAddress.getByName("127.0.0.1"), 69));
		DatagramPacket answer = new DatagramPacket(new byte[516], 516);
		stranger.receive(answer);
		stranger.close();
		assertEquals("TFTP ERROR packet, illegal operation", "5 4",
			answer.getData()[1] + " " + answer.getData()[3]);
		Vector texts = replies.waitForFinish();
		assertEquals("ERROR:Another TFTP request has probably failed. Wait and try again.", texts.firstElement());
	}
}
