/*
 * Stand-in for jclass.cell.editors.StringCellEditor of the jclass library (not available): the
 * table cell editor for String values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class StringCellEditor implements CellEditor
{
}
