package QuaveRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import BriraDor.BriraDor_2;

import CommonGUI.MibIndexType;

import QuaveRia.DB.DatesConvert;

import Utility.CallBack;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.Test;

public class RequestManagerTest {

	/** Records what the RequestManager answers. */
	static class Answers implements CallBack {
		Vector got = new Vector();

		public boolean callBack(Object obj) {
			got.addElement(obj);
			return true;
		}
	}

	/** A history request as the client's window sends it (parameters in BriraDor_2 order). */
	static BriraDor_2 request(int action, String did, String varId, String key, String start, String slicing, int perX, int innerSum) throws Exception {
		BriraDor_2 msg = new BriraDor_2(0L, 55, null, 1);
		msg.setName("history");
		Object[] p = { new Integer(action), new Integer(1), "127.0.0.1", did, varId, start, slicing, new Integer(perX), new Integer(1), new Integer(innerSum) };
		for (int i = 0; i < p.length; i++)
			msg.addParameter(p[i]);
		if (key != null)
			msg.addKeyValue(new MibIndexType(key, 0));
		return msg;
	}

	static Vector run(BriraDor_2 msg) {
		Answers a = new Answers();
		new RequestManager(a, msg).run();
		return a.got;
	}

	@Test
	public void hourlyQueryAnswersTheAggregateOfEachHourThenFinish() throws Exception {
		StatisticsRunFolder.root();
		GregorianCalendar day = new GregorianCalendar();
		day.add(GregorianCalendar.DAY_OF_MONTH, -1);
		day.set(GregorianCalendar.HOUR_OF_DAY, 10);
		day.set(GregorianCalendar.MINUTE, 5);
		StatisticsRunFolder.store("0b000001", "2.1", "10.0.0.1", 30, day);
		day.set(GregorianCalendar.MINUTE, 40);
		StatisticsRunFolder.store("0b000001", "2.1", "10.0.0.1", 12, day);
		StatisticsRunFolder.store("0b000001", "2.1", "10.0.0.2", 1000, day); // another farm
		day.set(GregorianCalendar.HOUR_OF_DAY, 0);
		day.set(GregorianCalendar.MINUTE, 0);
		String start = DatesConvert.dateToString(day);

		Vector got = run(request(3, "0b000001", "2.1", "10.0.0.1", start, "1 DAY", 0, InnerSum.sum));
		assertEquals(2, got.size());
		Vector hours = (Vector) got.elementAt(0);
		assertEquals(24, hours.size());
		BriraDor_2 ten = (BriraDor_2) hours.elementAt(10);
		assertEquals("42", ten.getRow(0).value(0));
		assertEquals("10", ten.getRow(0).value(3));
		assertEquals("0", ((BriraDor_2) hours.elementAt(11)).getRow(0).value(0));
		assertEquals("FINISH", got.elementAt(1));

		got = run(request(3, "0b000001", "2.1", "10.0.0.1", start, "1 DAY", 0, InnerSum.averge));
		assertEquals("21", ((BriraDor_2) ((Vector) got.elementAt(0)).elementAt(10)).getRow(0).value(0));
	}

	@Test
	public void deletingADeviceAnswersFinish() throws Exception {
		StatisticsRunFolder.store("0b000002", "1.1", null, 1, new GregorianCalendar());
		File dir = new File(StatisticsRunFolder.db(), "DATA" + File.separator + "0b000002");
		assertTrue(dir.exists());

		Vector got = run(request(4, "0b000002", "1.1", null, "1-1-2000 0:0", "1 DAY", 0, 0));
		assertEquals(1, got.size());
		assertEquals("FINISH", got.elementAt(0));
		assertEquals(false, dir.exists());
	}
}
