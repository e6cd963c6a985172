/*
 * The jclass table's view of its data source (the dataView of a Table, reached by the
 * library's own table classes): the source and the value of a cell or label in it.
 */
package jclass.table3;

class DataView
{
	private Table table;

	DataView(Table table)
	{
		this.table = table;
	}

	TableData getDataSource()
	{
		return table.getDataSource();
	}

	/**
	 * The value of a cell; row or column -1 for a label.
	 */
	Object getData(int row, int column)
	{
		TableData data = getDataSource();
		if (data == null || (row == -1 && column == -1))
			return null;
		if (row == -1)
			return data.getTableColumnLabel(column);
		if (column == -1)
			return data.getTableRowLabel(row);
		return data.getTableDataItem(row, column);
	}
}
