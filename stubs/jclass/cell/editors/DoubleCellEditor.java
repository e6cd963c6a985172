/*
 * Stand-in for jclass.cell.editors.DoubleCellEditor of the jclass library (not available): the
 * table cell editor for Double values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class DoubleCellEditor implements CellEditor
{
}
