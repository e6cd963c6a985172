package Utility.ValueCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;

import org.junit.Test;

public class NewCalculatorsTest {

	private static void refuses(ValueCalculator vc, String s) throws Exception {
		try {
			vc.calcValue(s, 1000);
			fail(vc.getClass().getName() + " took " + s);
		}
		catch (IllegalValueException e) {
		}
	}

	@Test(timeout = 10000)
	public void absTimeReadsLocalDateAndTime() throws Exception {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2003, Calendar.FEBRUARY, 1, 4, 5, 6);
		assertEquals(new Long(c.getTime().getTime()), new CalcAbsTime().calcValue("01.02.2003 04:05:06"));
		refuses(new CalcAbsTime(), "31.02.2003 04:05:06");
	}

	@Test(timeout = 10000)
	public void bitStringPadsTheLastOctet() throws Exception {
		assertEquals("\u00ff\u00a0", new CalcBitString().calcValue("11111111101", 1000));
		assertEquals("1111111110100000", new CalcBitString().calcLabel("\u00ff\u00a0", 1000));
		refuses(new CalcBitString(), "102");
	}

	@Test(timeout = 10000)
	public void constantStringTakesOnlyItsText() throws Exception {
		assertEquals("port ", new CalcConstantString("port ").calcValue("port ", 1000));
		refuses(new CalcConstantString("port "), "");
	}

	@Test(timeout = 10000)
	public void cycleTimeIsDailyForAnyAndWeeklyForADay() throws Exception {
		assertEquals(new Long(24L * 3600 * 1000), new CalcCycleTime().calcValue("Any"));
		assertEquals(new Long(7 * 24L * 3600 * 1000), new CalcCycleTime().calcValue("Monday"));
		refuses(new CalcCycleTime(), "Someday");
	}

	@Test(timeout = 10000)
	public void namesTellRePlusFromRe() throws Exception {
		NamesValueCalculator names = new NamesValueCalculator();
		assertEquals("replus", names.calcValue((String)names.calcLabel("replus")));
		assertEquals("re", names.calcValue((String)names.calcLabel("re")));
	}

	@Test(timeout = 10000)
	public void sysUpTimeTakesEachNumberBeforeItsUnit() throws Exception {
		assertEquals("2 day, 3 hour, 4 minute, 5 second.", new CalcTimeSysUpTime().calcValue("2 days, 3 hours, 4 minutes, 5 seconds. "));
	}
}
