/*
 * Stand-in for jclass.cell.editors.FloatCellEditor of the jclass library (not available): the
 * table cell editor for Float values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class FloatCellEditor implements CellEditor
{
}
