package Snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

/**
 * A session's synchronous request against a scripted agent on a free
 * loopback port, with a trap arriving while the request waits.
 */
public class SnmpSessionTest
{
	@Test(timeout = 10000)
	public void trapDoesNotTakeThePendingRequest() throws Exception
	{
		final SnmpAPI api = new SnmpAPI();
		api.setDaemon(true);
		api.start();
		final InetAddress loopback = InetAddress.getByName("127.0.0.1");
		final DatagramSocket agent = new DatagramSocket(0, loopback);
		final SnmpSession session = new SnmpSession(api);
		session.peername = "127.0.0.1";
		session.remote_port = agent.getLocalPort();
		session.timeout = 1000;
		session.open();

		Thread agentThread = new Thread() {
			public void run() {
				try {
					DatagramPacket in = new DatagramPacket(new byte[1500], 1500);
					agent.receive(in);
					byte[] data = new byte[in.getLength()];
					System.arraycopy(in.getData(), 0, data, 0, data.length);

					SnmpPDU trap = new SnmpPDU(api);
					trap.command = SnmpAPI.TRP_REQ_MSG;
					trap.community = "public";
					trap.encode(1000);
					agent.send(new DatagramPacket(trap.data, trap.data.length, loopback, session.local_port));
					Thread.sleep(200);

					SnmpPDU answer = new SnmpPDU(api, data);
					answer.decode();
					answer.command = SnmpAPI.GET_RSP_MSG;
					((SnmpVarBind) answer.variables.firstElement()).variable = new SnmpString("device");
					answer.encode(1000);
					agent.send(new DatagramPacket(answer.data, answer.data.length, in.getAddress(), in.getPort()));
				} catch (Exception e) {
				}
			}
		};
		agentThread.start();

		SnmpPDU request = new SnmpPDU(api);
		request.command = SnmpAPI.GET_REQ_MSG;
		request.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
		SnmpPDU response = session.syncSend(request);
		session.close();
		agent.close();
		assertNotNull(response);
		assertEquals(request.reqid, response.reqid);
		assertEquals("device", ((SnmpVarBind) response.variables.firstElement()).variable.toString());
	}
}
