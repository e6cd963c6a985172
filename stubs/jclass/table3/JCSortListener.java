/*
 * Stand-in for jclass.table3.JCSortListener of the jclass table library (not available):
 * told the new row order when a Table is sorted by a column; it moves the rows
 * (KLGTable rebuilds its data in that order).
 */
package jclass.table3;

import java.util.EventListener;

public interface JCSortListener extends EventListener
{
	public void sort(JCSortEvent e);
}
