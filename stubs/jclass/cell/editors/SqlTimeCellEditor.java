/*
 * Stand-in for jclass.cell.editors.SqlTimeCellEditor of the jclass library (not available): the
 * table cell editor for SqlTime values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class SqlTimeCellEditor implements CellEditor
{
}
