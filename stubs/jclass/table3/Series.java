/*
 * Stand-in for jclass.table3.Series of the jclass table library (not available): the values
 * of one property of a table's cells, a SeriesValue each; cells set together share one value
 * object.
 */
package jclass.table3;

import jclass.util.JCVector;

public class Series extends JCVector
{
	Table table;

	public Series(Table table)
	{
		this.table = table;
	}

	/**
	 * The value for the cell: the last entry covering it, or null.
	 */
	public Object getValue(int row, int column)
	{
		for (int i = size() - 1; i >= 0; i--) {
			SeriesValue v = (SeriesValue)elementAt(i);
			if (covers(v.row, row) && covers(v.column, column))
				return v.value;
		}
		return null;
	}

	private static boolean covers(int n, int m)
	{
		return n == m || n == -998 || (n == -997 && m >= 0);
	}
}
