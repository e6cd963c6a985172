/*
 * Stand-in for jclass.table3.JCSelectEvent of the jclass table library (not available):
 * the user is selecting (selectBegin, which may refuse it) or has selected (selectEnd)
 * the cell at getRow()/getColumn() of a Table; -1 there stands for a label.
 */
package jclass.table3;

import java.util.EventObject;

public class JCSelectEvent extends EventObject
{
	private int row;
	private int column;
	private int clickCount;
	private boolean allowSelection = true;

	JCSelectEvent(Object source, int row, int column, int clickCount)
	{
		super(source);
		this.row = row;
		this.column = column;
		this.clickCount = clickCount;
	}

	public int getRow()
	{
		return row;
	}

	public int getColumn()
	{
		return column;
	}

	/**
	 * Mouse clicks in quick succession (2 for a double click); 1 for a key.
	 */
	public int getClickCount()
	{
		return clickCount;
	}

	/**
	 * Called from selectBegin with false, the selection is not made.
	 */
	public void setAllowSelection(boolean allowSelection)
	{
		this.allowSelection = allowSelection;
	}

	boolean getAllowSelection()
	{
		return allowSelection;
	}
}
