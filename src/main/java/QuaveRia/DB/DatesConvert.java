package QuaveRia.DB;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class offers useful methods for dates management.
 *
 */

public class DatesConvert {

	/**
	 * Calculate the days elapsed between two dates.
	 *
	 * @param d1 The first date
	 * @param d2 The seconf date
	 * @return The difference in days
	 */
	public static int daysDestance(GregorianCalendar d1, GregorianCalendar d2) {
		long t1 = d1.getTime().getTime() + d1.get(Calendar.ZONE_OFFSET) + d1.get(Calendar.DST_OFFSET);
		long t2 = d2.getTime().getTime() + d2.get(Calendar.ZONE_OFFSET) + d2.get(Calendar.DST_OFFSET);
		return (int) ((t2 - t1) / (1000 * 60 * 60 * 24));
	}

	/**
	 * Get the number of days in a specific month.
	 *
	 * @param month The month
	 * @param isLeapYear The year type (leap or normal)
	 * @return The number of days in the specific month
	 */

	public static int daysInMonth(int month, boolean isLeapYear) {
		int[] numberOfDays = new int[] {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

		numberOfDays[1] += isLeapYear ? 1 : 0;
		return numberOfDays[month];
	}

	/**
	 * Get the number of days in the given month.
	 *
	 * @param d A date within the given month
	 * @return The number of days in the given month
	 */

	public static int daysInMonth(GregorianCalendar d) {
		int month = d.get(Calendar.MONTH);
		int year = d.get(Calendar.YEAR);
		return daysInMonth(month, d.isLeapYear(year));
	}

	// rolls the date of 1 day (i.e. Roll(01/01/00) <=> 02/01/00)
	// leap year also managed
	/**
	 * Roll forward a day.
	 *
	 * @param d The date to be processed
	 */

	public static void roll(GregorianCalendar d) {
		GregorianCalendar nd = (GregorianCalendar) d.clone();
		d.roll(Calendar.DAY_OF_YEAR, true);

		if (d.before(nd))
			d.roll(Calendar.YEAR, true);
	}

	// units: day => Calendar.DAY_OF_YEAR
	//        month => Calendar.MONTH

	/**
	 * Get a date, starting from a given date and moving it of a given number
	 * of days or months (see parameters).
	 *
	 * @param unit The date units
	 * @param numberOfUnits Number of days/months to jump
	 * @param startDate The date to be processed
	 * @param forward True if we want to move forward, false if we want to move back
	 * @return The process date
	 */

	public static GregorianCalendar X2Date(int unit, int numberOfUnits, GregorianCalendar startDate, boolean forward) {
		if ((unit != Calendar.MONTH) &&
			(unit != Calendar.DAY_OF_YEAR)) {
			return null;
		}

		GregorianCalendar j = (GregorianCalendar) startDate.clone();

		for (int i = 0; i < numberOfUnits; i++) {
			j = (GregorianCalendar) startDate.clone();
			startDate.roll(unit, forward);

			if ((forward && startDate.before(j)) || ((!forward) && startDate.after(j))) {
				startDate.roll(Calendar.YEAR, forward);
			}
		}

		return startDate;
	}

	// return previous X* date compared to the date d
	/**
	 * Get the start date of the last processed day/month.
	 *
	 * @param unit The date units
	 * @param numberOfUnits Number of days/months to jump
	 * @param d The date to be processed
	 * @return The date of the last processed day/month
	 */

	public static GregorianCalendar lastX2Date(int unit, int numberOfUnits, GregorianCalendar d) {
		if ((unit != Calendar.MONTH) &&
			(unit != Calendar.DAY_OF_YEAR)) {
			return null;
		}

		GregorianCalendar startDate = d;
		GregorianCalendar j = (GregorianCalendar) d.clone();

		for (int i = 0; i < numberOfUnits; i++) {
			startDate.roll(unit, false);

			if (startDate.after(j) || startDate.equals(j)) {
				startDate.roll(Calendar.YEAR, false);
			}

		}

		return startDate;
	}

	/**
	 * Get the start date of the last processed day/month.
	 *
	 * @param unit The date units
	 * @param numberOfUnits The number of days/months to jump
	 * @return The date of the last processed day/month
	 */
	public static GregorianCalendar lastX2Date(int unit, int numberOfUnits) {
		return lastX2Date(unit, numberOfUnits, new GregorianCalendar());
	}

	public static GregorianCalendar encode(String a) {
		StringTokenizer st = new StringTokenizer(a, "- :");
		GregorianCalendar d = new GregorianCalendar();
		d.set(Calendar.HOUR_OF_DAY, 0);
		d.set(Calendar.MINUTE, 0);

		try {
			d.set(Calendar.DAY_OF_MONTH, Integer.parseInt(st.nextToken()));
			d.set(Calendar.MONTH, (Integer.parseInt(st.nextToken())) - 1);
			d.set(Calendar.YEAR, Integer.parseInt(st.nextToken()));
			d.set(Calendar.HOUR_OF_DAY, Integer.parseInt(st.nextToken()));
			d.set(Calendar.MINUTE, Integer.parseInt(st.nextToken()));
		}
		catch (NumberFormatException e) {}
		catch (NoSuchElementException ne) {}

		return d;
	}

	public static void print(GregorianCalendar d) {
		System.err.println(dateToString(d));
	}

	public static String dateToString(GregorianCalendar d) {
		if (d == null)
			return "Unknown Date";

		int day = d.get(Calendar.DAY_OF_MONTH);
		int month = d.get(Calendar.MONTH) + 1;
		int year = d.get(Calendar.YEAR);
		int hour = d.get(Calendar.HOUR_OF_DAY);
		int minute = d.get(Calendar.MINUTE);

		return "" + day + "-" + month + "-" + year + " " + (hour) + ":" + minute;
	}

	public static boolean onTheSameHour(GregorianCalendar d1, GregorianCalendar d2) {
		if ((d1.get(Calendar.DAY_OF_MONTH) == d2.get(Calendar.DAY_OF_MONTH)) &&
			(d1.get(Calendar.MONTH) == d2.get(Calendar.MONTH)) &&
			(d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR)) &&
			(d1.get(Calendar.HOUR_OF_DAY) == d2.get(Calendar.HOUR_OF_DAY))) {
			return true;
		}
		return false;
	}

	static GregorianCalendar filename2Date(String file) {

		StringTokenizer st = new StringTokenizer(file, ".-");
		int day;
		int month;
		int year;

		try {
			st.nextToken();
			st.nextToken();
			day = Integer.parseInt(st.nextToken());
			String smonth = st.nextToken();

			if (smonth.length() == 4)
				return null;

			month = Integer.parseInt(smonth) - 1;
			year = Integer.parseInt(st.nextToken());
		}
		catch (Exception e) {
			return null;
		}

		return new GregorianCalendar(year, month, day);
	}

}
