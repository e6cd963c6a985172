/*
 * Stand-in for jclass.table3.VectorDataSource of the jclass table library (not available):
 * the cells a Table shows, kept as a Vector of rows (each a Vector of cell values), with
 * a label per row and per column. Every change is passed on to the tables showing it,
 * which repaint (unless their repaint is switched off), and to its TableDataListeners.
 */
package jclass.table3;

import java.util.Vector;

public class VectorDataSource implements TableData
{
	// kinds of change passed to Table.dataChanged
	static final int CELLS = 0;
	static final int ROWS_ADDED = 1;
	static final int ROWS_DELETED = 2;
	static final int COLUMNS_ADDED = 3;
	static final int COLUMNS_DELETED = 4;

	private Vector rows = new Vector();
	Vector row_labels = new Vector();
	Vector column_labels = new Vector();
	private int numColumns = 0;
	private Vector tables = new Vector();
	private Vector dataListeners = new Vector();

	public VectorDataSource()
	{
	}

	void addTable(Table table)
	{
		if (!tables.contains(table))
			tables.addElement(table);
	}

	void removeTable(Table table)
	{
		tables.removeElement(table);
	}

	private void changed(int kind, int start, int count)
	{
		for (int i = 0; i < tables.size(); i++)
			((Table)tables.elementAt(i)).dataChanged(kind, start, count);
		TableDataEvent e = new TableDataEvent(this, start, -1, TableDataEvent.RESET);
		for (int i = 0; i < dataListeners.size(); i++)
			((TableDataListener)dataListeners.elementAt(i)).dataChanged(e);
	}

	public void addTableDataListener(TableDataListener l)
	{
		dataListeners.addElement(l);
	}

	public int getNumRows()
	{
		return rows.size();
	}

	public int getNumColumns()
	{
		return numColumns;
	}

	/**
	 * Adds or removes rows at the end; new rows are empty.
	 */
	public void setNumRows(int numRows)
	{
		int old = rows.size();
		if (numRows < 0)
			numRows = 0;
		if (numRows < old) {
			deleteRows(numRows, old - numRows);
			return;
		}
		for (int i = old; i < numRows; i++) {
			rows.addElement(newRow(null));
			row_labels.addElement(null);
		}
		if (numRows > old)
			changed(ROWS_ADDED, old, numRows - old);
	}

	/**
	 * Adds or removes columns at the right; new columns are empty.
	 */
	public void setNumColumns(int n)
	{
		if (n < 0)
			n = 0;
		if (n < numColumns) {
			deleteColumns(n, numColumns - n);
			return;
		}
		int old = numColumns;
		numColumns = n;
		for (int i = 0; i < rows.size(); i++) {
			Vector row = (Vector)rows.elementAt(i);
			while (row.size() < n)
				row.addElement(null);
		}
		if (n > old)
			changed(COLUMNS_ADDED, old, n - old);
	}

	/**
	 * A row holding the values (copied; missing ones empty, extra ones dropped).
	 */
	private Vector newRow(Vector values)
	{
		Vector row = new Vector(numColumns);
		for (int i = 0; i < numColumns; i++)
			row.addElement(values != null && i < values.size() ? values.elementAt(i) : null);
		return row;
	}

	/**
	 * Inserts a row before row position (at the end if position is past it).
	 */
	public void addRow(int position, String label, Vector values)
	{
		if (position < 0 || position > rows.size())
			position = rows.size();
		rows.insertElementAt(newRow(values), position);
		row_labels.insertElementAt(label, position);
		changed(ROWS_ADDED, position, 1);
	}

	/**
	 * Inserts a column before column position (at the right if position is past it).
	 */
	public void addColumn(int position, String label, Vector values)
	{
		if (position < 0)
			position = 0;
		if (position > numColumns)
			position = numColumns;
		for (int i = 0; i < rows.size(); i++)
			((Vector)rows.elementAt(i)).insertElementAt(values != null && i < values.size() ? values.elementAt(i) : null, position);
		if (position <= column_labels.size())
			column_labels.insertElementAt(label, position);
		numColumns++;
		changed(COLUMNS_ADDED, position, 1);
	}

	public void deleteRows(int start, int count)
	{
		if (start < 0)
			start = 0;
		if (start + count > rows.size())
			count = rows.size() - start;
		if (count <= 0)
			return;
		for (int i = 0; i < count; i++) {
			rows.removeElementAt(start);
			row_labels.removeElementAt(start);
		}
		changed(ROWS_DELETED, start, count);
	}

	public void deleteColumns(int start, int count)
	{
		if (start < 0)
			start = 0;
		if (start + count > numColumns)
			count = numColumns - start;
		if (count <= 0)
			return;
		for (int i = 0; i < rows.size(); i++) {
			Vector row = (Vector)rows.elementAt(i);
			for (int j = 0; j < count; j++)
				row.removeElementAt(start);
		}
		for (int j = 0; j < count && start < column_labels.size(); j++)
			column_labels.removeElementAt(start);
		numColumns -= count;
		changed(COLUMNS_DELETED, start, count);
	}

	/**
	 * The value of a cell, null for an empty cell or one outside the table.
	 */
	public Object getTableDataItem(int row, int column)
	{
		try {
			return ((Vector)rows.elementAt(row)).elementAt(column);
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Sets a cell; the table grows to hold it.
	 */
	public void setCell(int row, int column, Object value)
	{
		if (row < 0 || column < 0)
			return;
		if (row >= rows.size())
			setNumRows(row + 1);
		if (column >= numColumns)
			setNumColumns(column + 1);
		((Vector)rows.elementAt(row)).setElementAt(value, column);
		changed(CELLS, row, 1);
	}

	public void setRowLabel(int row, String label)
	{
		if (row < 0 || row >= row_labels.size())
			return;
		row_labels.setElementAt(label, row);
		changed(CELLS, row, 1);
	}

	public Object getTableRowLabel(int row)
	{
		try {
			return row_labels.elementAt(row);
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Sets the column labels from the left; they may be set before the columns exist.
	 */
	public void setColumnLabels(String[] labels)
	{
		column_labels.removeAllElements();
		for (int i = 0; i < labels.length; i++)
			column_labels.addElement(labels[i]);
		changed(CELLS, 0, 0);
	}

	public void setColumnLabel(int column, Object label)
	{
		if (column < 0)
			return;
		while (column_labels.size() <= column)
			column_labels.addElement(null);
		column_labels.setElementAt(label, column);
		changed(CELLS, 0, 0);
	}

	public Object getTableColumnLabel(int column)
	{
		try {
			return column_labels.elementAt(column);
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
}
