package jclass.table3;

import jclass.util.JCVector;

/**
 * Caches cells and labels of another TableData source and
 * invalidates the cache when that source reports changes.
 */
public class CachedDataSource extends TableDataSupport
								implements TableDataListener
{
	TableData dataSource;

	JCVector cached_row_labels			= new JCVector();
	JCVector cached_column_labels		= new JCVector();
	JCVector cached_cells				= new JCVector();

	public CachedDataSource(TableData dataSource) {
		this.dataSource = dataSource;
		this.dataSource.addTableDataListener(this);
	}

	public int getNumRows() {
		return this.dataSource.getNumRows();
	}

	public int getNumColumns() {
		return this.dataSource.getNumColumns();
	}

	public Object getTableDataItem(int row, int column) {
		if (row > cached_cells.size()-1) {// If a cache hasn't been setup for this row
			Object item = dataSource.getTableDataItem(row, column);
			JCVector column_vector = new JCVector();
			column_vector.setElementAt(column,item);
			cached_cells.setElementAt(row,column_vector);
			return item;
		}
		JCVector columns = (JCVector)cached_cells.elementAt(row);
		if (columns == null) columns = new JCVector();
		if ((column > columns.size() - 1) || columns.elementAt(column) == null) {
			Object tableItem = dataSource.getTableDataItem(row, column);
			columns.setElementAt(column,tableItem);
			cached_cells.setElementAt(row,columns);
			return tableItem;
		}
		else {	// A cache exists, so return it.
			return ((JCVector)cached_cells.elementAt(row)).elementAt(column);
		}
	}

	public Object getTableRowLabel(int row)	{
		if (row > cached_row_labels.size()-1 || cached_row_labels.elementAt(row) == null)	{
			Object tableRowLabel = dataSource.getTableRowLabel(row);
			cached_row_labels.setElementAt(row,tableRowLabel);
			return tableRowLabel;
		}
		else
			return (Object)(cached_row_labels.elementAt(row));
	}

	public Object getTableColumnLabel(int column) {
		if (column > cached_column_labels.size()-1 || cached_column_labels.elementAt(column) == null) {
		Object tableColumnLabel = dataSource.getTableColumnLabel(column);
		cached_column_labels.setElementAt(column,tableColumnLabel);
		return tableColumnLabel;
		}
		else {
			return (Object)(cached_column_labels.elementAt(column));
		}
	}

	public void dataChanged(TableDataEvent e) {
		int row = e.getRow();
		int column = e.getColumn();
		switch(e.getCommand()) {
			case 1:	/* A single cell changed. */
				try {
					JCVector column_vector =
						(JCVector)cached_cells.elementAt(row);
					column_vector.setElementAt(column,null);
				}
				catch(Exception array_bounds) {
				}
				break;

			/* Complete cache swap for column operations */
			case 5:
			case 6:
			case 7:
			case 11:
			case 13:
				cached_column_labels = new JCVector();
				cached_cells = new JCVector();
				break;

			/* Complete cache swap for everything. */
			case 14:
				cached_row_labels = new JCVector();
				cached_column_labels = new JCVector();
				cached_cells = new JCVector();
				break;

			/* Complete cache swap for row operations */
			case 2:
			case 3:
			case 4:
			case 10:
			case 12:
				cached_row_labels = new JCVector();	/* Also invalidate row labels. */
				cached_cells = new JCVector();
				break;

			/* Invalidate an individual row or column label. */
			case 8:
				cached_row_labels.setElementAt(row,null);
				break;
		case 9:
				cached_column_labels.setElementAt(column,null);
				break;
		}
		fireTableDataEvent(e);
	}
}
