package QuaveRia.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import QuaveRia.Report;
import QuaveRia.Request;
import QuaveRia.StatisticsRunFolder;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.Test;

public class DBManagerTest {

	/** Per-hour (perX 0) or per-day (perX 1) sums from start over the slicing ("1 DAY", "1 MONTH"). */
	private static Vector query(String did, String varId, GregorianCalendar start, String slicing, int perX) {
		Report r = new Report();
		r.setDID(did);
		r.setVarID(varId);
		GregorianCalendar end = (GregorianCalendar) start.clone();
		if (slicing.endsWith("MONTH"))
			end = DatesConvert.X2Date(GregorianCalendar.MONTH, 1, end, true);
		else
			end = DatesConvert.X2Date(GregorianCalendar.DAY_OF_YEAR, 1, end, true);
		Request q = new Request(r, 3, start, end);
		q.perX = perX;
		return (Vector) DBManager.handleRequest(q);
	}

	private static String value(Vector slots, int i) {
		return ((Request) slots.elementAt(i)).getReport().value;
	}

	private static GregorianCalendar date(GregorianCalendar day, int hour, int minute) {
		GregorianCalendar d = (GregorianCalendar) day.clone();
		d.set(GregorianCalendar.HOUR_OF_DAY, hour);
		d.set(GregorianCalendar.MINUTE, minute);
		d.set(GregorianCalendar.SECOND, 0);
		d.set(GregorianCalendar.MILLISECOND, 0);
		return d;
	}

	@Test
	public void aQueryFindsTheDataOfADayAfterThePack() throws Exception {
		File dir = new File(StatisticsRunFolder.db(), "DATA" + File.separator + "0c000001");
		GregorianCalendar old = new GregorianCalendar();
		old.add(GregorianCalendar.DAY_OF_MONTH, -60);
		StatisticsRunFolder.store("0c000001", "1.2", null, 5, date(old, 10, 5));
		StatisticsRunFolder.store("0c000001", "1.2", null, 6, date(old, 10, 50));
		String day = StatisticsRunFolder.dayFile("1.2", old);
		assertTrue(new File(dir, day).exists());

		DBManager.main(new String[] { StatisticsRunFolder.db().getPath() });
		assertEquals(false, new File(dir, day).exists());
		assertTrue(new File(dir, "1.2." + (old.get(GregorianCalendar.MONTH) + 1) + "-" + old.get(GregorianCalendar.YEAR)).exists());

		Vector hours = query("0c000001", "1.2", date(old, 0, 0), "1 DAY", 0);
		assertEquals("11", value(hours, 10));
	}

	@Test
	public void aDailyQueryPutsEachDayUnderItsNumber() throws Exception {
		StatisticsRunFolder.root();
		GregorianCalendar first = new GregorianCalendar();
		first.add(GregorianCalendar.MONTH, -2);
		first.set(GregorianCalendar.DAY_OF_MONTH, 1);
		int days = DatesConvert.daysInMonth(first);
		GregorianCalendar last = (GregorianCalendar) first.clone();
		last.set(GregorianCalendar.DAY_OF_MONTH, days);
		StatisticsRunFolder.store("0c000002", "1.1", null, 3, date(first, 12, 0));
		StatisticsRunFolder.store("0c000002", "1.1", null, 4, date(last, 12, 0));

		Vector daily = query("0c000002", "1.1", date(first, 0, 0), "1 MONTH", 1);
		assertEquals(days, daily.size());
		assertEquals("1", ((Request) daily.elementAt(0)).getXLabel());
		assertEquals("3", value(daily, 0));
		assertEquals("" + days, ((Request) daily.elementAt(days - 1)).getXLabel());
		assertEquals("4", value(daily, days - 1));

		// a slice of 24 months ends two years on
		GregorianCalendar end = DatesConvert.X2Date(GregorianCalendar.MONTH, 24, new GregorianCalendar(2020, GregorianCalendar.MARCH, 1), true);
		assertEquals(2022, end.get(GregorianCalendar.YEAR));
	}
}
