/*
 * Stand-in for jclass.table3.TableData of the jclass table library (not available): the data a
 * table shows: cells and row and column labels; it tells its TableDataListeners of changes.
 */
package jclass.table3;

public interface TableData
{
	public int getNumRows();

	public int getNumColumns();

	public Object getTableDataItem(int row, int column);

	public Object getTableRowLabel(int row);

	public Object getTableColumnLabel(int column);

	public void addTableDataListener(TableDataListener l);
}
