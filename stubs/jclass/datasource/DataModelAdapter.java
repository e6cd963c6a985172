/*
 * Stand-in for jclass.datasource.DataModelAdapter of the jclass data source library (not
 * available): a DataModelListener that ignores every event.
 */
package jclass.datasource;

public class DataModelAdapter implements DataModelListener
{
	public void dataModelChanged(DataModelEvent e)
	{
	}

	public void dataModelCreated(DataModelEvent e)
	{
	}
}
