/*
 * Stand-in for jclass.table3.JCTblRevConverter of the jclass table library (not available):
 * writes table settings as the text JCTblConverter reads: a cell range "r,c" or "r1,c1:r2,c2",
 * a row or column range "n" or "n1:n2", lists separated by a character.
 */
package jclass.table3;

import java.util.Vector;

import jclass.util.JCVector;

public class JCTblRevConverter
{
	private static String span(int start, int end)
	{
		return start == end ? String.valueOf(start) : start + ":" + end;
	}

	public static String fromRange(JCCellRange r)
	{
		if (r.start_row == r.end_row && r.start_column == r.end_column)
			return r.start_row + "," + r.start_column;
		return r.start_row + "," + r.start_column + ":" + r.end_row + "," + r.end_column;
	}

	public static String fromRowRange(JCCellRange r)
	{
		return span(r.start_row, r.end_row);
	}

	public static String fromColumnRange(JCCellRange r)
	{
		return span(r.start_column, r.end_column);
	}

	public static String fromInt(int n)
	{
		return String.valueOf(n);
	}

	public static String fromCellSize(int n)
	{
		return String.valueOf(n);
	}

	public static String fromBorderSides(int sides, String type, String prefix)
	{
		return prefix + sides;
	}

	/**
	 * The elements' texts separated by separator (an empty text for null).
	 */
	public static String fromVector(Vector v, char separator)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; v != null && i < v.size(); i++) {
			if (i > 0)
				sb.append(separator);
			sb.append(v.elementAt(i) == null ? "" : v.elementAt(i).toString());
		}
		return sb.toString();
	}

	public static String fromRangeList(JCVector ranges)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; ranges != null && i < ranges.size(); i++)
			sb.append("(").append(fromRange((JCCellRange)ranges.elementAt(i))).append(")");
		return sb.toString();
	}

	/**
	 * Rows of cell values (Vectors), a line each, the cells separated by separator.
	 */
	public static String fromCellValues(JCVector rows, char separator)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; rows != null && i < rows.size(); i++) {
			if (i > 0)
				sb.append('\n');
			sb.append(fromVector((Vector)rows.elementAt(i), separator));
		}
		return sb.toString();
	}
}
