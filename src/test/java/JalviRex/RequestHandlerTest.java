package JalviRex;

import static org.junit.Assert.assertEquals;

import BriraDor.BriraDor_2;
import BriraDor.DframeRow;
import BriraDor.OidString;

import CommonGUI.EventAction;
import CommonGUI.MibIndexType;

import Communication.ClientCommunication;
import Communication.ServerCommunication;

import QuaveRia.InnerSum;
import QuaveRia.StatisticsRunFolder;
import QuaveRia.DB.DatesConvert;

import RallaRel.RallaRel_2;
import RallaRel.RallaRel_2Test;

import Snmp.SnmpAPI;
import Snmp.SnmpInt;
import Snmp.SnmpSession;
import Snmp.SnmpString;
import Snmp.SnmpVar;

import Utility.Filer;

import WebBased.WebBased_2;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.Test;

public class RequestHandlerTest
{
	/** The communication of one request: gives the request, keeps the answers. */
	static class Request extends ServerCommunication
	{
		private Vector request;
		Vector answers = new Vector();

		Request(Vector request)
		{
			super((ClientCommunication)null);
			this.request = request;
		}

		public Vector process()
		{
			return request;
		}

		public synchronized boolean callBack(Object answer)
		{
			answers.addElement(answer);
			notifyAll();
			return true;
		}

		synchronized void awaitFinish() throws InterruptedException
		{
			while (!answers.contains("FINISH"))
				wait(100);
		}

		synchronized void awaitAnswer() throws InterruptedException
		{
			while (answers.size() == 0)
				wait(100);
		}
	}

	@Test(timeout = 10000)
	public void historyRequestAnswersRowsThenFinish() throws Exception
	{
		File root = StatisticsRunFolder.root();
		Filer.setPath(new File(root, "Nms").getPath());
		GregorianCalendar day = new GregorianCalendar();
		day.add(GregorianCalendar.DAY_OF_MONTH, -2);
		day.set(GregorianCalendar.HOUR_OF_DAY, 9);
		day.set(GregorianCalendar.MINUTE, 15);
		StatisticsRunFolder.store("0c000001", "2.1", "10.0.0.1", 17, day);
		day.set(GregorianCalendar.HOUR_OF_DAY, 0);
		day.set(GregorianCalendar.MINUTE, 0);

		// hourly sums of one day, as a history window asks for them
		BriraDor_2 msg = new BriraDor_2(0L, EventAction.HISTORY_REQUEST, null, 1);
		msg.setName("history");
		Object[] p = {new Integer(3), new Integer(1), "127.0.0.1", "0c000001", "2.1",
			DatesConvert.dateToString(day), "1 DAY", new Integer(0), new Integer(1), new Integer(InnerSum.sum)};
		for (int i = 0; i < p.length; i++)
			msg.addParameter(p[i]);
		msg.addKeyValue(new MibIndexType("10.0.0.1", 0));
		Vector v = new Vector();
		v.addElement(msg);
		Request s = new Request(v);

		RequestHandler handler = new RequestHandler(null);
		handler.setInput(s, false);
		handler.start();
		s.awaitFinish();

		assertEquals(2, s.answers.size());
		Vector hours = (Vector)s.answers.elementAt(0);
		assertEquals(24, hours.size());
		assertEquals("17", ((BriraDor_2)hours.elementAt(9)).getRow(0).value(0));
		assertEquals("FINISH", s.answers.elementAt(1));
	}

	@Test(timeout = 20000)
	public void trapRequestAnswersTheDevicesTrapsUnderItsEnterprise() throws Exception
	{
		// the trap monitor as JalviRex_2.init starts it, on a settings file naming no trapPort
		File dir = File.createTempFile("trapreq", "");
		dir.delete();
		dir.mkdir();
		File config = new File(dir, "config.nms");
		FileWriter w = new FileWriter(config);
		w.write("Security_Mode=None\n");
		w.close();
		String configPath = WebBased_2.pConfigPath;
		WebBased_2.pConfigPath = config.getPath();
		RallaRel_2.close();
		RallaRel_2.main(new String[] {"noDebug", dir.getPath()});
		SnmpAPI api = new SnmpAPI();
		api.setDaemon(true);
		api.start();
		SnmpSession sender = new SnmpSession(api);
		sender.open();
		try
		{
			BriraDor_2 msg = BriraDor_2.createTrapRequest(new OidString("1.3.6.1.4.1.89"), BriraDor_2.BOTH_TRAP_FORMATS);
			msg.setName("traps");
			msg.setIP("127.0.0.1");
			Vector v = new Vector();
			v.addElement(msg);
			Request s = new Request(v);
			RequestHandler handler = new RequestHandler(null);
			handler.setInput(s, false);
			handler.start();

			// the handler has subscribed when the monitor holds a client
			Field f = RallaRel_2.class.getDeclaredField("trapReg");
			f.setAccessible(true);
			Object reg = f.get(null);
			while (((Vector)reg.getClass().getMethod("getRegisteredClients").invoke(reg)).size() == 0)
				Thread.sleep(10);

			RallaRel_2Test.sendTrap(api, sender, ".1.3.6.1.4.1.8072.3.2.10", 2, 0, new SnmpVar[] {new SnmpInt(3)});
			RallaRel_2Test.sendTrap(api, sender, ".1.3.6.1.4.1.89.1.100", 6, 7,
				new SnmpVar[] {new SnmpString("Fan failed"), new SnmpInt(3)});
			s.awaitAnswer();
			// the monitor's end ends the request
			RallaRel_2.close();
			s.awaitFinish();

			assertEquals(2, s.answers.size());
			BriraDor_2 reply = (BriraDor_2)((Vector)s.answers.elementAt(0)).firstElement();
			assertEquals("traps", reply.getName());
			DframeRow row = reply.getRow(0);
			assertEquals(6, row.numberOfValues());
			assertEquals("127.0.0.1", row.value(1));
			assertEquals("enterpriseSpecific", row.value(2));
			assertEquals("7", row.value(3));
			assertEquals("Fan failed", row.value(4));
			assertEquals("3", row.value(5));
			// the text channel: the monitor's 8 lines
			assertEquals(8, reply.getParameters().size());
			assertEquals("Fan failed", reply.getParameters().elementAt(4));
			assertEquals("FINISH", s.answers.elementAt(1));
		}
		finally
		{
			sender.close();
			RallaRel_2.close();
			WebBased_2.pConfigPath = configPath;
		}
	}
}
