/*
 * Stand-in for jclass.cell.renderers.RawImageCellRenderer of the jclass library (not
 * available): the table cell renderer for RawImage values (only named here).
 */
package jclass.cell.renderers;

import jclass.cell.CellRenderer;

public class RawImageCellRenderer implements CellRenderer
{
}
