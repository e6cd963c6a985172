/*
 * Stand-in for jclass.table3.JCTblConverter of the jclass table library (not available): reads
 * table settings from text as JCTblRevConverter writes it. A series is a run of "(range
 * value)" entries; sizes of rows (types 5, 12) and columns (6, 13) take a row or column range,
 * the others a cell range. Enumerated values are numbers or the names of the
 * JCTableComponent constants.
 */
package jclass.table3;

import java.awt.Font;
import java.util.StringTokenizer;
import java.util.Vector;

import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

public class JCTblConverter
{
	public static String fromEnum(String type, int value)
	{
		return String.valueOf(value);
	}

	public static int toEnum(String type, String s)
	{
		s = s.trim();
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
		}
		String name = s.substring(s.lastIndexOf('.') + 1).toUpperCase();
		try {
			return JCTableComponent.class.getField(name).getInt(null);
		} catch (Exception e) {
		}
		try {
			return JCTableComponent.class.getField("PLACE_" + name).getInt(null);
		} catch (Exception e) {
			throw new IllegalArgumentException(type + ": " + s);
		}
	}

	/**
	 * The start (or end) of "n" or "n1:n2".
	 */
	public static int getRangeInt(String s, boolean useStart)
	{
		int colon = s.indexOf(':');
		if (colon < 0)
			return Integer.parseInt(s.trim());
		return Integer.parseInt((useStart ? s.substring(0, colon) : s.substring(colon + 1)).trim());
	}

	/**
	 * A cell range "r,c" or "r1,c1:r2,c2".
	 */
	static JCCellRange toRange(String s)
	{
		int colon = s.indexOf(':');
		String from = colon < 0 ? s : s.substring(0, colon);
		String to = colon < 0 ? s : s.substring(colon + 1);
		int a = from.indexOf(',');
		int b = to.indexOf(',');
		return new JCCellRange(Integer.parseInt(from.substring(0, a).trim()), Integer.parseInt(from.substring(a + 1).trim()),
			Integer.parseInt(to.substring(0, b).trim()), Integer.parseInt(to.substring(b + 1).trim()));
	}

	/* the texts between the parentheses of "(...)(...)" */
	private static Vector entries(String s)
	{
		Vector v = new Vector();
		int i = 0;
		while (s != null && (i = s.indexOf('(', i)) >= 0) {
			int end = s.indexOf(')', i);
			if (end < 0)
				break;
			v.addElement(s.substring(i + 1, end).trim());
			i = end + 1;
		}
		return v;
	}

	public static JCVector toRangeList(String s)
	{
		JCVector ranges = new JCVector();
		Vector v = entries(s);
		for (int i = 0; i < v.size(); i++)
			ranges.addElement(toRange((String)v.elementAt(i)));
		return ranges;
	}

	private static Object toValue(int type, String s)
	{
		switch (type) {
		case 2:
			return new Boolean(s);
		case 7:
			return JCUtilConverter.toColor(s);
		case 8:
			return s;
		case 10:
			return Font.decode(s);
		default:
			return new Integer(toEnum("", s));
		}
	}

	/**
	 * The series of a property of type type written in s (empty for null); it joins the
	 * table's list of series.
	 */
	public static Series toSeries(Object applet, Table table, int type, String s)
	{
		Series series = new Series(table);
		Vector v = entries(s);
		for (int i = 0; i < v.size(); i++) {
			String entry = (String)v.elementAt(i);
			int space = entry.indexOf(' ');
			String range = entry.substring(0, space);
			Object value = toValue(type, entry.substring(space + 1).trim());
			boolean rows = type == 5 || type == 12;
			if (rows || type == 6 || type == 13) {
				for (int n = getRangeInt(range, true); n <= getRangeInt(range, false); n++)
					series.addElement(rows ? new SeriesValue(n, -998, value) : new SeriesValue(-998, n, value));
			} else
				SeriesUtil.put(series, toRange(range), value);
		}
		if (table.series_list != null)
			table.series_list.addElement(series);
		return series;
	}

	/**
	 * Rows of cell values: a line a row, the cells separated by separator.
	 */
	public static JCVector toCellValues(Object applet, String s, char separator, boolean trim)
	{
		JCVector rows = new JCVector();
		StringTokenizer lines = new StringTokenizer(s == null ? "" : s, "\n");
		while (lines.hasMoreTokens()) {
			JCVector row = new JCVector();
			StringTokenizer cells = new StringTokenizer(lines.nextToken(), String.valueOf(separator));
			while (cells.hasMoreTokens())
				row.addElement(trim ? cells.nextToken().trim() : cells.nextToken());
			rows.addElement(row);
		}
		return rows;
	}
}
