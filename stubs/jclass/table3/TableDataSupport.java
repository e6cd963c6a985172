/*
 * Stand-in for jclass.table3.TableDataSupport of the jclass table library (not available): the
 * base of a TableData, keeping its listeners and telling them of changes.
 */
package jclass.table3;

import java.util.Vector;

public abstract class TableDataSupport implements TableData
{
	private Vector listeners = new Vector();

	public void addTableDataListener(TableDataListener l)
	{
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	public void fireTableDataEvent(TableDataEvent e)
	{
		Vector v = (Vector)listeners.clone();
		for (int i = 0; i < v.size(); i++)
			((TableDataListener)v.elementAt(i)).dataChanged(e);
	}

	public void fireValueChanged(int row, int column)
	{
		fireTableDataEvent(new TableDataEvent(this, row, column, TableDataEvent.CHANGE_VALUE));
	}

	public void fireRowChanged(int row)
	{
		fireTableDataEvent(new TableDataEvent(this, row, -1, TableDataEvent.CHANGE_ROW));
	}

	public void fireRowLabelChanged(int row)
	{
		fireTableDataEvent(new TableDataEvent(this, row, -1, TableDataEvent.CHANGE_ROW_LABEL));
	}

	public void fireNumRowsChanged()
	{
		fireTableDataEvent(new TableDataEvent(this, -1, -1, TableDataEvent.NUM_ROWS));
	}

	public void fireDataReset()
	{
		fireTableDataEvent(new TableDataEvent(this, -1, -1, TableDataEvent.RESET));
	}

	/**
	 * Lets go of the listeners.
	 */
	public void dispose()
	{
		listeners.removeAllElements();
	}
}
