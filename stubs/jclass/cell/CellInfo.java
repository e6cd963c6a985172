/*
 * Stand-in for jclass.cell.CellInfo of the jclass library (not available): what a cell renderer
 * is told about the cell it draws.
 */
package jclass.cell;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

public interface CellInfo
{
	public Color getForeground();

	public Color getSelectedForeground();

	public Font getFont();

	public FontMetrics getFontMetrics();
}
