package RallaRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Snmp.SnmpAPI;
import Snmp.SnmpInt;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpString;
import Snmp.SnmpVar;
import Snmp.SnmpVarBind;

import WebBased.WebBased_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The trap monitor as JalviRex_2.init starts it (RallaRel_2.main), on UDP 162
 * (the tests run as root), with a config.nms of its own that names no
 * trapPort. SNMPv1 traps are sent with the project's Snmp stack; subscribers
 * are TCP clients on the port the monitor writes back to that file.
 */
public class RallaRel_2Test
{
	private static File dir;
	private static int trapPort;
	private static SnmpAPI api;
	private static SnmpSession sender;

	@BeforeClass
	public static void startMonitor() throws Exception
	{
		dir = File.createTempFile("trap", "");
		dir.delete();
		dir.mkdir();
		File config = new File(dir, "config.nms");
		FileWriter w = new FileWriter(config);
		w.write("Security_Mode=None\n");
		w.close();
		WebBased_2.pConfigPath = config.getPath();
		// only the first main starts a monitor: stop one an earlier test may have started
		RallaRel_2.close();
		RallaRel_2.main(new String[] {"debug", dir.getPath()});

		Properties p = new Properties();
		FileInputStream in = new FileInputStream(config);
		p.load(in);
		in.close();
		trapPort = Integer.parseInt(p.getProperty("trapPort"));

		api = new SnmpAPI();
		api.setDaemon(true);
		api.start();
		sender = new SnmpSession(api);
		sender.open();
	}

	@AfterClass
	public static void stopMonitor()
	{
		sender.close();
		RallaRel_2.close();
	}

	private static int registered() throws Exception
	{
		Field f = RallaRel_2.class.getDeclaredField("trapReg");
		f.setAccessible(true);
		return ((TrapRegistration) f.get(null)).getRegisteredClients().size();
	}

	/** connects and waits until the monitor has registered the connection */
	private static Socket subscribe() throws Exception
	{
		int before = registered();
		Socket s = new Socket("127.0.0.1", trapPort);
		s.setSoTimeout(5000);
		long end = System.currentTimeMillis() + 5000;
		while (registered() == before && System.currentTimeMillis() < end)
			Thread.sleep(10);
		return s;
	}

	/** an SNMPv1 trap from 127.0.0.1 to the trap port 162 of 127.0.0.1 */
	public static void sendTrap(SnmpAPI api, SnmpSession sender, String enterprise, int generic,
		int specific, SnmpVar[] values) throws Exception
	{
		SnmpPDU pdu = new SnmpPDU(api);
		pdu.command = SnmpAPI.TRP_REQ_MSG;
		pdu.community = "public";
		pdu.remoteHost = "127.0.0.1";
		pdu.remotePort = 162;
		pdu.enterprise = new SnmpOID(enterprise);
		pdu.agent_addr = InetAddress.getByName("127.0.0.1");
		pdu.trap_type = generic;
		pdu.specific_type = specific;
		pdu.time = 1234;
		for (int i = 0; i < values.length; i++) {
			SnmpVarBind vb = new SnmpVarBind();
			vb.oid = new SnmpOID(enterprise + "." + (i + 1));
			vb.variable = values[i];
			pdu.variables.addElement(vb);
		}
		sender.send(pdu);
	}

	/** the 8 lines of one trap */
	private static String[] readTrap(BufferedReader in) throws Exception
	{
		String[] lines = new String[8];
		for (int i = 0; i < lines.length; i++)
			lines[i] = in.readLine();
		return lines;
	}

	private static BufferedReader reader(Socket s) throws Exception
	{
		return new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
	}

	@Test(timeout = 20000)
	public void trapReachesSubscriberAsEightLines() throws Exception
	{
		Socket s = subscribe();
		long before = System.currentTimeMillis() / 1000 * 1000;
		sendTrap(api, sender, ".1.3.6.1.4.1.8072.3.2.10", 2, 0, new SnmpVar[] {new SnmpInt(3)});
		String[] t = readTrap(reader(s));
		long after = System.currentTimeMillis();
		s.close();

		assertEquals("2", t[0]);
		long at = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(t[1] + " " + t[2]).getTime();
		assertTrue(t[1] + " " + t[2], at >= before && at <= after);
		assertEquals("127.0.0.1", t[3]);
		assertEquals("Link 3 down", t[4]);
		assertEquals("linkDown", t[5]);
		assertEquals(".1.3.6.1.4.1.8072.3.2.10", t[6]);
		assertEquals("0", t[7]);

		// debug: the monitor logs each trap to trapLogger.log in the folder it was given
		BufferedReader log = new BufferedReader(new FileReader(new File(dir, "trapLogger.log")));
		boolean logged = false;
		for (String l = log.readLine(); l != null; l = log.readLine())
			logged |= l.indexOf("got trap") >= 0;
		log.close();
		assertTrue(logged);
	}

	@Test(timeout = 20000)
	public void enterpriseTrapGivesItsTextAndSeverity() throws Exception
	{
		Socket s = subscribe();
		sendTrap(api, sender, ".1.3.6.1.4.1.89.1.100", 6, 7,
			new SnmpVar[] {new SnmpString("Fan failed\non unit 2"), new SnmpInt(3)});
		String[] t = readTrap(reader(s));
		s.close();

		assertEquals("3", t[0]);
		assertEquals("Fan failed on unit 2", t[4]);
		assertEquals("enterpriseSpecific", t[5]);
		assertEquals(".1.3.6.1.4.1.89.1.100", t[6]);
		assertEquals("7", t[7]);
	}

	@Test(timeout = 20000)
	public void subscriberThatLeavesDoesNotStopTheOthers() throws Exception
	{
		Socket gone = subscribe();
		Socket stays = subscribe();
		BufferedReader in = reader(stays);
		gone.close();

		// the first write to the closed connection may still succeed, the second fails
		sendTrap(api, sender, ".1.3.6.1.4.1.8072.3.2.10", 0, 0, new SnmpVar[0]);
		assertEquals("coldStart", readTrap(in)[5]);
		sendTrap(api, sender, ".1.3.6.1.4.1.8072.3.2.10", 3, 0, new SnmpVar[] {new SnmpInt(2)});
		assertEquals("Link 2 up", readTrap(in)[4]);
		stays.close();
	}
}
