/*
 * Stand-in for jclass.cell.editors.ChoiceCellEditor of the jclass library (not available): the
 * table cell editor choosing one of a list of items (only made here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class ChoiceCellEditor implements CellEditor
{
	public ChoiceCellEditor(String[] items, int[] values)
	{
	}
}
