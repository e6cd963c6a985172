/*
 * Stand-in for jclass.cell.editors.ByteCellEditor of the jclass library (not available): the
 * table cell editor for Byte values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class ByteCellEditor implements CellEditor
{
}
