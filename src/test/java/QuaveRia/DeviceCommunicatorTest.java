package QuaveRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Utility.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

public class DeviceCommunicatorTest {

	private static File data;

	@BeforeClass
	public static void startCollector() throws Exception {
		data = new File(StatisticsRunFolder.db(), "DATA");
		DatagramSocket free = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		DeviceCommunicator.port = free.getLocalPort();
		free.close();
		new DeviceCommunicator(new ThreadGroup("collector")).start();
		for (int i = 0; i < 100 && DeviceCommunicator.dataSocket == null; i++)
			Thread.sleep(50);
	}

	/** A packet as a device sends it: sequence, device id, then the reports. */
	private static void send(byte[] did, byte[] reports) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeInt(1);
		out.write(did);
		out.write(reports);
		DatagramSocket s = new DatagramSocket();
		s.send(new DatagramPacket(b.toByteArray(), b.size(), InetAddress.getByName("127.0.0.1"), DeviceCommunicator.port));
		s.close();
	}

	/** group, id, a 4-byte INTEGER value and, unless null, a 4-byte IP address key. */
	private static byte[] report(int group, int id, int value, byte[] key) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.write(group);
		out.write(id);
		out.writeInt(value);
		if (key != null)
			out.write(key);
		return b.toByteArray();
	}

	/** The last line of the file, once it ends with the text (or after 5 seconds). */
	private static String lastLine(File f, String end) throws Exception {
		String last = null;
		for (int i = 0; i < 100 && (last == null || !last.endsWith(end)); i++) {
			Thread.sleep(50);
			if (!f.exists())
				continue;
			BufferedReader in = new BufferedReader(new FileReader(f));
			String line;
			while ((line = in.readLine()) != null)
				last = line;
			in.close();
		}
		return last;
	}

	private static String today(String did, String varId) {
		return did + File.separator + StatisticsRunFolder.dayFile(varId, new GregorianCalendar());
	}

	private static String time(GregorianCalendar c) {
		return c.get(GregorianCalendar.DAY_OF_MONTH) + "-" + c.get(GregorianCalendar.HOUR_OF_DAY) + ":";
	}

	@Test(timeout = 20000)
	public void storesEachReportOfAPacketAsALineOfItsDayFile() throws Exception {
		ByteArrayOutputStream reports = new ByteArrayOutputStream();
		reports.write(report(2, 1, 42, new byte[] { 10, 0, 0, 1 }));
		reports.write(report(0, 2, 7, null)); // group 0: the group and keys of the report before
		GregorianCalendar now = new GregorianCalendar();
		send(new byte[] { 10, 11, 12, 13 }, reports.toByteArray());

		String line = lastLine(new File(data, today("0a0b0c0d", "2.1")), ",10.0.0.1=42");
		assertTrue(line, line.startsWith(time(now)) && line.endsWith(",10.0.0.1=42"));
		line = lastLine(new File(data, today("0a0b0c0d", "2.2")), ",10.0.0.1=7");
		assertTrue(line, line.endsWith(",10.0.0.1=7"));
	}

	@Test(timeout = 20000)
	public void logsAMalformedPacketAndStoresTheNextOne() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors, true));
		Logger.setLogDir(StatisticsRunFolder.root().getPath());
		Logger.setFilename("collector.log");
		try {
			send(new byte[] { 1, 2, 3, 4 }, report(0, 2, 5, null)); // group 0 with no report before
			send(new byte[] { 1, 2, 3, 5 }, report(1, 2, 5, null));
			String line = lastLine(new File(data, today("01020305", "1.2")), ",=5");
			assertTrue(line, line.endsWith(",=5"));
			for (int i = 0; i < 100 && !logged(errors, "Can't find a variable 0.2"); i++)
				Thread.sleep(50);
		}
		finally {
			System.setErr(err);
		}
		assertTrue(logged(errors, "Can't find a variable 0.2"));
		assertEquals(false, new File(data, "01020304").exists());
	}

	/** The collector reports to System.err, or to the log once it serves history requests. */
	private static boolean logged(ByteArrayOutputStream errors, String text) throws IOException {
		if (errors.toString().indexOf(text) >= 0)
			return true;
		File log = new File(StatisticsRunFolder.root(), "collector.log");
		if (!log.exists())
			return false;
		BufferedReader in = new BufferedReader(new FileReader(log));
		String line;
		boolean found = false;
		while ((line = in.readLine()) != null)
			found |= line.indexOf(text) >= 0;
		in.close();
		return found;
	}
}
