/*
 * Stand-in for jclass.cell.editors.DateCellEditor of the jclass library (not available): the
 * table cell editor for Date values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class DateCellEditor implements CellEditor
{
}
