/*
 * Stand-in for jclass.cell.CellRenderer of the jclass library (not available): what draws a
 * table cell (none of its members is called here).
 */
package jclass.cell;

public interface CellRenderer
{
}
