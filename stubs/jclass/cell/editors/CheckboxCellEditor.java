/*
 * Stand-in for jclass.cell.editors.CheckboxCellEditor of the jclass library (not available):
 * the table cell editor for Checkbox values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class CheckboxCellEditor implements CellEditor
{
}
