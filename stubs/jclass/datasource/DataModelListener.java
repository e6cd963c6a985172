/*
 * Stand-in for jclass.datasource.DataModelListener of the jclass data source library (not
 * available): told by a DataModel about its changes (command 107, a new model, goes to
 * dataModelCreated).
 */
package jclass.datasource;

import java.util.EventListener;

public interface DataModelListener extends EventListener
{
	public void dataModelChanged(DataModelEvent e);

	public void dataModelCreated(DataModelEvent e);
}
