/*
 * Stand-in for jclass.table3.SeriesValue of the jclass table library (not available): the
 * value of a table property for one cell, row or column (-1 a label, -997 all cells, -998
 * all).
 */
package jclass.table3;

public class SeriesValue
{
	public int row;
	public int column;
	public Object value;

	public SeriesValue(int row, int column, Object value)
	{
		this.row = row;
		this.column = column;
		this.value = value;
	}
}
