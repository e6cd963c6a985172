/*
 * Stand-in for jclass.cell.editors.ShortCellEditor of the jclass library (not available): the
 * table cell editor for Short values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class ShortCellEditor implements CellEditor
{
}
