/*
 * Stand-in for jclass.cell.CellEditor of the jclass library (not available): the component that
 * edits a table cell (none of its members is called here).
 */
package jclass.cell;

public interface CellEditor
{
}
