/*
 * Stand-in for jclass.table3.Size of the jclass table library (not available): works out the
 * widths of columns and the heights of rows of a table again, from the start to the end
 * column or row given (-998 all).
 */
package jclass.table3;

public class Size
{
	public static void getColumnWidths(Table table, int startRow, int startColumn, int endRow, int endColumn, Object sizes)
	{
		table.invalidate();
	}

	public static void getRowHeights(Table table, int startRow, int startColumn, int endRow, int endColumn, Object sizes)
	{
		table.invalidate();
	}
}
