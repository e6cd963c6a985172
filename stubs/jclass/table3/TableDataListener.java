/*
 * Stand-in for jclass.table3.TableDataListener of the jclass table library (not available):
 * told what changed in a TableData.
 */
package jclass.table3;

import java.util.EventListener;

public interface TableDataListener extends EventListener
{
	public void dataChanged(TableDataEvent e);
}
