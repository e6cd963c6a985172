/*
 * Stand-in for jclass.table3.JCCellPosition of the jclass table library (not available): the
 * row and column of a cell.
 */
package jclass.table3;

public class JCCellPosition
{
	public int row;
	public int column;
}
