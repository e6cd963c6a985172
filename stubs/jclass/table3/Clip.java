/*
 * Stand-in for jclass.table3.Clip of the jclass table library (not available): a part of a
 * table (cells or labels) shown through a window that scrolls across, upright or both; its
 * origin is how far it is scrolled.
 */
package jclass.table3;

public class Clip
{
	public int width;
	public int height;
	public int horiz_origin;
	public int vert_origin;
	boolean horizontal;
	boolean vertical;

	public Clip(boolean horizontal, boolean vertical)
	{
		this.horizontal = horizontal;
		this.vertical = vertical;
	}

	public boolean isHorizontal()
	{
		return horizontal;
	}

	public boolean isVertical()
	{
		return vertical;
	}

	/**
	 * Shows the clips of the table at their new sizes and origins.
	 */
	public static void reshape(Table table)
	{
		table.repaint();
	}
}
