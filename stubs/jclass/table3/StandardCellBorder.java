/*
 * Stand-in for jclass.table3.StandardCellBorder of the jclass table library (not available):
 * the border drawn around a cell of a Table, of one of the standard types:
 * 0 none, 1 etched in, 2 etched out, 3 in, 4 out, 5 plain, 6 frame in, 7 frame out.
 */
package jclass.table3;

import java.awt.Color;
import java.awt.Graphics;

public class StandardCellBorder implements CellBorder
{
	private int type;

	public StandardCellBorder(int type)
	{
		this.type = type;
	}

	public int getBorderType()
	{
		return type;
	}

	/**
	 * Draws the border, width pixels thick, inside the rectangle, shaded from the cell's
	 * background: "in" is dark at the top and left, "out" at the bottom and right; the
	 * etched and frame types draw the outer half one way and the inner half the other.
	 */
	void draw(Graphics g, int x, int y, int w, int h, int width, Color background)
	{
		if (type <= 0 || type > 7 || width <= 0)
			return;
		Color light = background.brighter();
		Color dark = background.darker();
		if (light.equals(background))
			light = Color.white;
		if (dark.equals(background))
			dark = Color.gray;
		boolean in = type == 1 || type == 3 || type == 6;
		for (int i = 0; i < width && 2 * i < w && 2 * i < h; i++) {
			boolean outerHalf = i < (width + 1) / 2;
			boolean sunken = (type == 3 || type == 4 || outerHalf) ? in : !in;
			Color topLeft = type == 5 ? Color.black : (sunken ? dark : light);
			Color bottomRight = type == 5 ? Color.black : (sunken ? light : dark);
			g.setColor(topLeft);
			g.drawLine(x + i, y + i, x + w - 1 - i, y + i);
			g.drawLine(x + i, y + i, x + i, y + h - 1 - i);
			g.setColor(bottomRight);
			g.drawLine(x + i, y + h - 1 - i, x + w - 1 - i, y + h - 1 - i);
			g.drawLine(x + w - 1 - i, y + i, x + w - 1 - i, y + h - 1 - i);
		}
	}
}
