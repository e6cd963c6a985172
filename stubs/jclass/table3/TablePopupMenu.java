/*
 * Stand-in for jclass.table3.TablePopupMenu of the jclass table library (not available): the
 * popup menu of a table with its own commands; their actions go to the table.
 */
package jclass.table3;

import jclass.util.BasePopupMenu;

public class TablePopupMenu extends BasePopupMenu
{
	public static String[] commands = {
		"Select All", "Deselect All", "Refresh", "Print...", "Print Preview..."
	};

	public TablePopupMenu(Table table)
	{
		for (int i = 0; i < commands.length; i++)
			addItem(commands[i], table);
	}
}
