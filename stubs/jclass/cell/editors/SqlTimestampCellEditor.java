/*
 * Stand-in for jclass.cell.editors.SqlTimestampCellEditor of the jclass library (not
 * available): the table cell editor for SqlTimestamp values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class SqlTimestampCellEditor implements CellEditor
{
}
