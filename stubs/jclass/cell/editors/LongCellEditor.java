/*
 * Stand-in for jclass.cell.editors.LongCellEditor of the jclass library (not available): the
 * table cell editor for Long values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class LongCellEditor implements CellEditor
{
}
