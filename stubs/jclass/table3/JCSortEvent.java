/*
 * Stand-in for jclass.table3.JCSortEvent of the jclass table library (not available):
 * a Table worked out the order of its rows sorted by a column. getNewRows()[i] is the
 * number of the row that goes to place i.
 */
package jclass.table3;

import java.util.EventObject;

public class JCSortEvent extends EventObject
{
	private int[] newRows;

	JCSortEvent(Object source, int[] newRows)
	{
		super(source);
		this.newRows = newRows;
	}

	public int[] getNewRows()
	{
		return newRows;
	}
}
