/*
 * Stand-in for jclass.table3.TableCellInfo of the jclass table library (not available): what
 * a cell renderer of a table is told about the cell it draws, with its row and column.
 */
package jclass.table3;

import jclass.cell.CellInfo;

public interface TableCellInfo extends CellInfo
{
	public int getRow();

	public int getColumn();
}
