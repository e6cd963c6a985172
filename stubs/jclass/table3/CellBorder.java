/*
 * Stand-in for jclass.table3.CellBorder of the jclass table library (not available): the
 * border of a cell (StandardCellBorder is the one kind here).
 */
package jclass.table3;

public interface CellBorder
{
}
