/*
 * Stand-in for jclass.cell.editors.BigDecimalCellEditor of the jclass library (not available):
 * the table cell editor for BigDecimal values (only named here).
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;

public class BigDecimalCellEditor implements CellEditor
{
}
