/*
 * Adds to DataTableModel the hooks an IDE source uses to read and write cells directly and to
 * report rows added, deleted, committed or reset; IdeDataTable implements them.
 */
package jclass.datasource;

/**
	A DataTableModel backed by an IDE data source.
 */
public interface IdeDataTableModel extends DataTableModel 
{
/*
	The current IDE data table cell is retrieved.
*/	
	public Object getCell2(long bookmark, String columnName) throws Exception;
	
/*
	Sets a cell value in the table.
*/	
	public void setValueAt2(long bookmark, String columnName, Object obj) throws Exception;

/*
	Must return a clone of a table row.
*/	
	public Object[] duplicateRow(int rowNumber) throws Exception;	

	public void deleteRow2(long rowIdentifier);
	public void commitRow2(long rowIdentifier);
	public long addRow2(int rowNumber) throws DataModelException;
	public void copyTable() throws Exception;
	public long getBookmarkFromIdeIndex(int rowIndex);
	public void requeryFromIdeDataSource();
	
}
