package DranoDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import BriraDor.BriraDorDataType;
import BriraDor.BriraDor_2;
import BriraDor.DframeColumn;
import BriraDor.DframeRow;
import BriraDor.OidString;

import CommonGUI.EventAction;
import CommonGUI.MibIndexType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SNMP requests as JalviRex_2.snmpRequest makes them (JalviRex_2.java:228-241,
 * without a call back), against the device agent on 127.0.0.1.
 */
public class DranoDorManagerTest
{
	private static final int TIMEOUT = 1;	// seconds, as JalviRex_2.timeout

	@BeforeClass
	public static void startAgent() throws Exception
	{
		DeviceAgent.start();
	}

	/** what JalviRex_2.snmpRequest(null, request) does */
	private static BriraDor_2 snmpRequest(BriraDor_2 msg, int retries)
	{
		Vector request = new Vector();
		request.addElement(msg);
		String di = ((BriraDor_2) request.firstElement()).getIP();
		String comm = ((BriraDor_2) request.firstElement()).getCommunity();
		DranoDorManager r = new DranoDorManager(request, null, di, comm, TIMEOUT * 1000, 1000, retries, false);
		Vector replies = r.getImmediateResponse();
		assertEquals(1, replies.size());
		return (BriraDor_2) replies.firstElement();
	}

	private static BriraDor_2 message(int type, String source, int indices, String ip, String community)
		throws Exception
	{
		BriraDor_2 msg = new BriraDor_2(7, type, source, indices);
		msg.setIP(ip);
		msg.setCommunity(community);
		return msg;
	}

	private static void assertNoError(BriraDor_2 reply)
	{
		assertEquals(reply.getErrMessage(), 0, reply.getErrStatus());
	}

	@Test(timeout = 10000)
	public void getsScalars() throws Exception
	{
		BriraDor_2 msg = message(EventAction.REFRESH, "1.3.6.1.2.1.1", 0, DeviceAgent.IP, "public");
		msg.addGetCol("1.3.6.1.2.1.1.1");
		msg.addGetCol("1.3.6.1.2.1.1.3");
		BriraDor_2 reply = snmpRequest(msg, 1);
		assertNoError(reply);
		assertEquals(EventAction.SET_CLIENT, reply.getType());
		assertEquals(1, reply.numberOfRows());
		assertEquals(DeviceAgent.SYS_DESCR, reply.getRow(0).value(0));
		assertTrue(Long.parseLong(reply.getRow(0).value(1)) > 0);
	}

	/** what the connect ping asks (SnmpPing.java:130-133) */
	@Test(timeout = 10000)
	public void pingGetsSysObjectID() throws Exception
	{
		BriraDor_2 msg = message(3, "1.3.6.1.2.1.1.2", 0, DeviceAgent.IP, "public");
		msg.addGetCol("1.3.6.1.2.1.1.2");
		BriraDor_2 reply = snmpRequest(msg, 1);
		assertNoError(reply);
		assertEquals(DeviceAgent.SYS_OBJECT_ID, reply.getRow(0).value(0));
	}

	/** ifDescr with ifIndex taken from each row's index, against the host's interfaces (Linux) */
	@Test(timeout = 10000)
	public void walksTableColumn() throws Exception
	{
		BriraDor_2 msg = message(EventAction.REFRESH, "1.3.6.1.2.1.2.2.1", 1, DeviceAgent.IP, "public");
		DframeColumn index = new DframeColumn(new OidString("1.3.6.1.2.1.2.2.1.1"));
		index.setIndexToTakeFrom(0);
		msg.addColumn(index);
		msg.addGetCol("1.3.6.1.2.1.2.2.1.2", false);
		BriraDor_2 reply = snmpRequest(msg, 1);
		assertNoError(reply);
		String[] interfaces = new File("/sys/class/net").list();
		assertEquals(interfaces.length, reply.numberOfRows());
		for (int i = 0; i < reply.numberOfRows(); i++) {
			DframeRow row = reply.getRow(i);
			BufferedReader in = new BufferedReader(new FileReader("/sys/class/net/" + row.value(1) + "/ifindex"));
			assertEquals(in.readLine(), row.value(0));
			in.close();
		}

		// the row named by its index is read with a GET
		msg = message(EventAction.GET_DEVICE_IMMEDIATE, "1.3.6.1.2.1.2.2.1", 1, DeviceAgent.IP, "public");
		msg.addKeyValue(new MibIndexType(reply.getRow(1).value(0), BriraDorDataType.INTEGER));
		msg.addGetCol("1.3.6.1.2.1.2.2.1.2", false);
		BriraDor_2 one = snmpRequest(msg, 1);
		assertNoError(one);
		assertEquals(1, one.numberOfRows());
		assertEquals(reply.getRow(1).value(1), one.getRow(0).value(0));
	}

	@Test(timeout = 10000)
	public void setIsReadBack() throws Exception
	{
		String contact = "noc-" + System.currentTimeMillis();
		BriraDor_2 set = message(EventAction.SET_DEVICE, "1.3.6.1.2.1.1", 0, DeviceAgent.IP, "private");
		set.addSetCol(BriraDorDataType.STRING, "1.3.6.1.2.1.1.4", contact, 0, false);
		BriraDor_2 reply = snmpRequest(set, 1);
		assertNoError(reply);
		assertEquals(contact, reply.getRow(0).value(0));

		BriraDor_2 get = message(EventAction.REFRESH, "1.3.6.1.2.1.1", 0, DeviceAgent.IP, "public");
		get.addGetCol("1.3.6.1.2.1.1.4");
		reply = snmpRequest(get, 1);
		assertNoError(reply);
		assertEquals(contact, reply.getRow(0).value(0));

		// the read community may not write
		set = message(EventAction.SET_DEVICE, "1.3.6.1.2.1.1", 0, DeviceAgent.IP, "public");
		set.addSetCol(BriraDorDataType.STRING, "1.3.6.1.2.1.1.4.0", "x");
		reply = snmpRequest(set, 1);
		assertEquals(2, reply.getErrStatus());
		assertEquals(1, reply.getErrIndex());
	}

	private static void assertNoAnswer(String ip, String community) throws Exception
	{
		BriraDor_2 msg = message(EventAction.REFRESH, "1.3.6.1.2.1.1", 0, ip, community);
		msg.addGetCol("1.3.6.1.2.1.1.1");
		long start = System.currentTimeMillis();
		BriraDor_2 reply = snmpRequest(msg, 0);
		assertTrue(reply.getErrStatus() != 0);
		assertEquals(0, reply.numberOfRows());
		assertTrue(System.currentTimeMillis() - start < 4 * TIMEOUT * 1000);
	}

	@Test(timeout = 10000)
	public void wrongCommunityEndsInError() throws Exception
	{
		assertNoAnswer(DeviceAgent.IP, "wrong");
	}

	@Test(timeout = 10000)
	public void noAgentEndsInError() throws Exception
	{
		assertNoAnswer("127.0.0.2", "public");
	}
}
