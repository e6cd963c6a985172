package JalviRex;

import static org.junit.Assert.assertEquals;

import BriraDor.BriraDor_2;

import CommonGUI.EventAction;
import CommonGUI.MibIndexType;

import Communication.ClientCommunication;
import Communication.ServerCommunication;

import QuaveRia.InnerSum;
import QuaveRia.StatisticsRunFolder;
import QuaveRia.DB.DatesConvert;

import Utility.Filer;

import java.io.File;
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
}
