/*
 * Stand-in for jclass.cell.renderers.ChoiceCellRenderer of the jclass library (not available):
 * the table cell renderer showing one of a list of items (only made here).
 */
package jclass.cell.renderers;

import jclass.cell.CellRenderer;

public class ChoiceCellRenderer implements CellRenderer
{
	public ChoiceCellRenderer(String[] items, int[] values)
	{
	}
}
