/*
 * Stand-in for jclass.field.cell.DoubleRendererEditor of the jclass library (not available):
 * the jclass field that edits Double values in a table cell (only named here).
 */
package jclass.field.cell;

import jclass.cell.CellEditor;

public class DoubleRendererEditor implements CellEditor
{
}
