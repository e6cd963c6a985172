/*
 * Stand-in for jclass.table3.TableDataEvent of the jclass table library (not available): what
 * changed in a TableData (the command) at which row and column.
 */
package jclass.table3;

import java.util.EventObject;

public class TableDataEvent extends EventObject
{
	public static final int CHANGE_VALUE = 1;
	public static final int CHANGE_ROW = 2;
	public static final int CHANGE_ROW_LABEL = 8;
	public static final int CHANGE_COLUMN_LABEL = 9;
	public static final int NUM_ROWS = 10;
	public static final int NUM_COLUMNS = 11;
	public static final int RESET = 14;

	private int row;
	private int column;
	private int command;

	public TableDataEvent(Object source, int row, int column, int command)
	{
		super(source);
		this.row = row;
		this.column = column;
		this.command = command;
	}

	public int getRow()
	{
		return row;
	}

	public int getColumn()
	{
		return column;
	}

	public int getCommand()
	{
		return command;
	}
}
