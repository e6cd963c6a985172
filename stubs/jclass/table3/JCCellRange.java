/*
 * Stand-in for jclass.table3.JCCellRange of the jclass table library (not available):
 * a block of cells of a Table, from a start cell to an end cell. The start is where the
 * selection began, so start_row may be larger than end_row when it was dragged upwards.
 */
package jclass.table3;

public class JCCellRange
{
	public int start_row;
	public int start_column;
	public int end_row;
	public int end_column;

	public JCCellRange()
	{
	}

	public JCCellRange(int start_row, int start_column, int end_row, int end_column)
	{
		this.start_row = start_row;
		this.start_column = start_column;
		this.end_row = end_row;
		this.end_column = end_column;
	}

	/**
	 * Takes the corners of range.
	 */
	public void reshape(JCCellRange range)
	{
		start_row = range.start_row;
		start_column = range.start_column;
		end_row = range.end_row;
		end_column = range.end_column;
	}

	/**
	 * Whether the cell is inside the range.
	 */
	boolean inside(int row, int column)
	{
		return row >= Math.min(start_row, end_row) && row <= Math.max(start_row, end_row)
			&& column >= Math.min(start_column, end_column) && column <= Math.max(start_column, end_column);
	}
}
