/*
 * Stand-in for jclass.field.cell.DateRendererEditor of the jclass library (not available): the
 * jclass field that edits Date values in a table cell (only named here).
 */
package jclass.field.cell;

import jclass.cell.CellEditor;

public class DateRendererEditor implements CellEditor
{
}
