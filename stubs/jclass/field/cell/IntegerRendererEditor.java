/*
 * Stand-in for jclass.field.cell.IntegerRendererEditor of the jclass library (not available):
 * the jclass field that edits Integer values in a table cell (only named here).
 */
package jclass.field.cell;

import jclass.cell.CellEditor;

public class IntegerRendererEditor implements CellEditor
{
}
