/*
 * Stand-in for jclass.bwt.BWTUtil of the jclass AWT widget library (not available):
 * drawing helpers shared by the widgets.
 */
package jclass.bwt;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Graphics;

public class BWTUtil
{
	/**
	 * The applet the component is in, or null.
	 */
	public static Applet getApplet(Component c)
	{
		while (c != null && !(c instanceof Applet))
			c = c.getParent();
		return (Applet)c;
	}

	/**
	 * Draws the outline of a rectangle (same corners as Graphics.drawRect)
	 * with a dotted line, one pixel on and one off, as used for a focus mark.
	 */
	public static void drawDashedRect(Graphics g, int x, int y, int width, int height)
	{
		int x2 = x + width;
		int y2 = y + height;
		for (int i = x; i <= x2; i += 2) {
			g.drawLine(i, y, i, y);
			g.drawLine(i, y2, i, y2);
		}
		for (int j = y; j <= y2; j += 2) {
			g.drawLine(x, j, x, j);
			g.drawLine(x2, j, x2, j);
		}
	}
}
