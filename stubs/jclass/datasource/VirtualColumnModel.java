/*
 * Stand-in for jclass.datasource.VirtualColumnModel of the jclass data source library (not
 * available): a column whose value is worked out from the other data of its row.
 */
package jclass.datasource;

public interface VirtualColumnModel extends ColumnModel
{
	public Object getResultData(BaseDataTable table, long row) throws DataModelException;
}
