/*
 * Stand-in for jclass.cell.editors.IntegerCellEditor of the jclass library (not available): the
 * table cell editor for Integer values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class IntegerCellEditor implements CellEditor
{
}
