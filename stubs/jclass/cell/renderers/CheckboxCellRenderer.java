/*
 * Stand-in for jclass.cell.renderers.CheckboxCellRenderer of the jclass library (not
 * available): the table cell renderer for Checkbox values (only named here).
 */
package jclass.cell.renderers;

import jclass.cell.CellRenderer;

public class CheckboxCellRenderer implements CellRenderer
{
}
