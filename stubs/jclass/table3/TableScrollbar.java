/*
 * Stand-in for jclass.table3.TableScrollbar of the jclass table library (not available): a
 * scroll bar of a table (orientation 0 across, 1 upright).
 */
package jclass.table3;

import java.awt.Scrollbar;

public class TableScrollbar extends Scrollbar
{
	Table table;

	public TableScrollbar(Table table, int orientation)
	{
		super(orientation == 1 ? VERTICAL : HORIZONTAL);
		this.table = table;
	}
}
