package DranoDor;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The device for the tests: Debian's snmpd with stubs/device/snmpd.conf on
 * 127.0.0.1:161, started once per JVM unless an agent answers there already,
 * and stopped when the JVM exits.
 */
public class DeviceAgent
{
	public static final String IP = "127.0.0.1";
	/** sysObjectID in stubs/device/snmpd.conf */
	public static final String SYS_OBJECT_ID = "1.3.6.1.4.1.89.1.100";
	/** sysDescr in stubs/device/snmpd.conf */
	public static final String SYS_DESCR = "NMS test device (net-snmp stand-in)";

	private static boolean started = false;

	/** GetRequest for sysDescr.0, community public, request id 0x1234 */
	private static final byte[] PROBE = {
		0x30, 0x27, 0x02, 0x01, 0x00, 0x04, 0x06, 'p', 'u', 'b', 'l', 'i', 'c',
		(byte) 0xa0, 0x1a, 0x02, 0x02, 0x12, 0x34, 0x02, 0x01, 0x00, 0x02, 0x01, 0x00,
		0x30, 0x0e, 0x30, 0x0c, 0x06, 0x08, 0x2b, 0x06, 0x01, 0x02, 0x01, 0x01, 0x01, 0x00,
		0x05, 0x00};

	public static synchronized void start() throws Exception
	{
		if (started)
			return;
		started = true;
		if (answers())
			return;
		File dir = File.createTempFile("snmpd", "");
		dir.delete();
		dir.mkdirs();
		String snmpd = new File("/usr/sbin/snmpd").exists() ? "/usr/sbin/snmpd" : "snmpd";
		ProcessBuilder builder = new ProcessBuilder(new String[] {snmpd, "-f", "-Lo", "-C", "-c",
			new File("stubs/device/snmpd.conf").getAbsolutePath(), "udp:" + IP + ":161"});
		builder.environment().put("MIBS", "");
		builder.environment().put("SNMP_PERSISTENT_DIR", dir.getPath());
		builder.redirectErrorStream(true);
		File log = new File(dir, "snmpd.log");
		builder.redirectOutput(log);
		final Process agent = builder.start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				agent.destroy();
			}
		});
		for (int i = 0; i < 50 && !answers(); i++)
			Thread.sleep(100);
		if (!answers())
			throw new IllegalStateException("snmpd does not answer on " + IP + ":161, see " + log);
	}

	private static boolean answers()
	{
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(300);
			socket.send(new DatagramPacket(PROBE, PROBE.length, InetAddress.getByName(IP), 161));
			byte[] buffer = new byte[1500];
			socket.receive(new DatagramPacket(buffer, buffer.length));
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (socket != null)
				socket.close();
		}
	}
}
