package secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BriraDor.BriraDor_2;

import CommonGUI.EventAction;

import DranoDor.DeviceAgent;
import DranoDor.DranoDorManager;

import JalviRex.SnmpPing;

import device.SecurityResponder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The device security session as the connect ping runs it (JalviRex/SnmpPing.java:88-114)
 * and SNMP requests as JalviRex_2.snmpRequest makes them, against the device's security
 * responder (stubs/device/SecurityResponder.java) on 127.0.0.1:2089 and snmpd behind it.
 */
public class SecuritySessionTest
{
	private static final String KEY = "snmp." + DeviceAgent.IP;
	private SecurityResponder responder;

	@Before
	public void startDevice() throws Exception
	{
		DeviceAgent.start();
		InetAddress loopback = InetAddress.getByName(DeviceAgent.IP);
		responder = new SecurityResponder(loopback, loopback, new String[] {"public", "private"});
		responder.setDaemon(true);
		responder.start();
	}

	@After
	public void stopDevice()
	{
		SecuritySession.removeSession(KEY);
		responder.close();
	}

	/** sysDescr.0 by GET, as JalviRex_2.snmpRequest(null, request) asks it */
	private static String getSysDescr()
	{
		Vector request = new Vector();
		try {
			BriraDor_2 msg = new BriraDor_2(7, EventAction.REFRESH, "1.3.6.1.2.1.1", 0);
			msg.setIP(DeviceAgent.IP);
			msg.setCommunity("public");
			msg.addGetCol("1.3.6.1.2.1.1.1");
			request.addElement(msg);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Vector replies = new DranoDorManager(request, null, DeviceAgent.IP, "public", 1000, 1000, 1, false)
			.getImmediateResponse();
		BriraDor_2 reply = (BriraDor_2) replies.firstElement();
		assertEquals(reply.getErrMessage(), 0, reply.getErrStatus());
		return reply.getRow(0).value(0);
	}

	/** the connect ping's handshake: mode query, key exchange, community */
	private static SecuritySession connect(String community) throws Exception
	{
		Vector algorithms = SecuritySession.getSecurityMode(DeviceAgent.IP, (short) 1);
		assertEquals(1, algorithms.size());
		assertEquals(new Short((short) 1), algorithms.elementAt(0));
		SecuritySession session = new SecuritySession(DeviceAgent.IP);
		assertEquals(SecuritySession.NO_ERROR, session.handShake(community));
		SecuritySession.addSession(KEY, session);
		return session;
	}

	/** the connect ping: handshake first, then its GET wrapped through the session */
	@Test(timeout = 20000)
	public void pingGoesThroughTheSession() throws Exception
	{
		SnmpPing.ping(DeviceAgent.IP, "public", true, false);
		try {
			Vector result = SnmpPing.getResult(DeviceAgent.IP);
			assertEquals(0, SnmpPing.getLastError(DeviceAgent.IP));
			assertEquals(DeviceAgent.SYS_OBJECT_ID, ((BriraDor_2) result.firstElement()).getRow(0).value(0));
		} finally {
			SnmpPing.removePing(DeviceAgent.IP);
		}
		assertEquals(2, SecuritySession.getSession(KEY).getState());
		assertEquals(1, responder.getRelayed());
	}

	@Test(timeout = 20000)
	public void wrongCommunityIsRefused() throws Exception
	{
		SecuritySession session = new SecuritySession(DeviceAgent.IP);
		assertEquals(SecuritySession.WRONG_PASSWORD_ERROR, session.handShake("secret"));
		assertEquals(1, session.getState());
		session.close();
	}

	/** CLOSE_SS: the session ends, later requests go plain to the agent */
	@Test(timeout = 20000)
	public void closedSessionLeavesRequestsPlain() throws Exception
	{
		connect("private");
		SecuritySession.removeSession(KEY);
		assertNull(SecuritySession.getSession(KEY));
		assertEquals(DeviceAgent.SYS_DESCR, getSysDescr());
		assertEquals(0, responder.getRelayed());
	}

	@Test(timeout = 5000)
	public void deviceWithoutResponderIsOpenAtOnce() throws Exception
	{
		responder.close();
		long start = System.currentTimeMillis();
		assertNull(SecuritySession.getSecurityMode(DeviceAgent.IP, (short) 1));
		assertTrue(System.currentTimeMillis() - start < 2000);
	}

	/** a device that answers every key request with an error gives no key */
	@Test(timeout = 10000)
	public void keyExchangeFailsOnErrors() throws Exception
	{
		responder.close();
		final DatagramSocket device = new DatagramSocket(SecuritySession.PORT, InetAddress.getByName(DeviceAgent.IP));
		Thread answers = new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 3; i++) {
						DatagramPacket in = new DatagramPacket(new byte[1000], 1000);
						device.receive(in);
						MessageHdr hdr = new MessageHdr();
						hdr.setMsgType(SecuritySession.ERROR);
						hdr.setMsgParam(SecuritySession.UNEXPECTED_MESSAGE);
						hdr.setLength((short) 8);
						device.send(new DatagramPacket(hdr.encode(), 8, in.getAddress(), in.getPort()));
					}
				} catch (Exception e) {
				}
			}
		};
		answers.start();
		try {
			SecuritySession session = new SecuritySession(DeviceAgent.IP);
			assertTrue(session.handShake("public") != SecuritySession.NO_ERROR);
			assertEquals(0, session.getState());
		} finally {
			device.close();
		}
	}
}
