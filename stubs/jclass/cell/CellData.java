/*
 * Stand-in for jclass.cell.CellData of the jclass library (not available): a cell value that
 * brings its own editor and renderer.
 */
package jclass.cell;

public interface CellData
{
}
