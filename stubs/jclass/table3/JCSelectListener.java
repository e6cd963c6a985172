/*
 * Stand-in for jclass.table3.JCSelectListener of the jclass table library (not available):
 * told before (selectBegin) and after (selectEnd) the user selects cells of a Table.
 */
package jclass.table3;

import java.util.EventListener;

public interface JCSelectListener extends EventListener
{
	public void selectBegin(JCSelectEvent e);
	public void selectEnd(JCSelectEvent e);
}
