/*
 * A copy of a TableData that is not a VectorDataSource, for a Table to show; it copies the
 * source again whenever the source changes.
 */
package jclass.table3;

import java.util.Vector;

class TableDataCopy extends VectorDataSource implements TableDataListener
{
	TableData source;

	TableDataCopy(TableData source)
	{
		this.source = source;
		source.addTableDataListener(this);
		copy();
	}

	private void copy()
	{
		deleteRows(0, getNumRows());
		setNumColumns(source.getNumColumns());
		for (int c = 0; c < source.getNumColumns(); c++)
			setColumnLabel(c, source.getTableColumnLabel(c));
		for (int r = 0; r < source.getNumRows(); r++) {
			Vector row = new Vector();
			for (int c = 0; c < source.getNumColumns(); c++)
				row.addElement(source.getTableDataItem(r, c));
			Object label = source.getTableRowLabel(r);
			addRow(r, label == null ? null : label.toString(), row);
		}
	}

	public void dataChanged(TableDataEvent e)
	{
		copy();
	}
}
