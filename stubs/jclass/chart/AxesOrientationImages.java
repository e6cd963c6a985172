/*
 * Stand-in for jclass.chart.AxesOrientationImages of the jclass chart library (not available):
 * small pictures of the eight ways a data view's axes can lie. Value bit 1: the view is
 * inverted (Y runs across); bit 2: the axis across is reversed; bit 4: the upright axis is
 * reversed. Disabled pictures are grey.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class AxesOrientationImages
{
	public static final int ENABLED = 0;
	public static final int DISABLED = 1;

	private static final int SIZE = 32;

	public static int getOrientationImageLength()
	{
		return 8;
	}

	public static int viewToValue(ChartDataView view)
	{
		boolean inverted = view.getIsInverted();
		JCAxis across = inverted ? view.getYAxis() : view.getXAxis();
		JCAxis upright = inverted ? view.getXAxis() : view.getYAxis();
		return (inverted ? 1 : 0) | (across.getIsReversed() ? 2 : 0) | (upright.getIsReversed() ? 4 : 0);
	}

	public static Image getOrientationImage(Component c, ChartDataView view, int mode)
	{
		return getOrientationImage(c, viewToValue(view), mode);
	}

	public static Image getOrientationImage(Component c, int value, int mode)
	{
		BufferedImage im = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
		Graphics g = im.getGraphics();
		g.setColor(mode == DISABLED ? Color.gray : Color.black);
		int o = 6;
		int e = SIZE - 4;
		g.drawLine(o, e - 2, e, e - 2);
		g.drawLine(o, 3, o, e - 2);
		// arrow heads at the ends the axes grow to
		int ax = (value & 2) != 0 ? o : e;
		int d = (value & 2) != 0 ? 3 : -3;
		g.drawLine(ax, e - 2, ax + d, e - 5);
		g.drawLine(ax, e - 2, ax + d, e + 1);
		int ay = (value & 4) != 0 ? e - 2 : 3;
		d = (value & 4) != 0 ? -3 : 3;
		g.drawLine(o, ay, o - 3, ay + d);
		g.drawLine(o, ay, o + 3, ay + d);
		g.drawString((value & 1) != 0 ? "y" : "x", SIZE / 2, e - 5);
		g.drawString((value & 1) != 0 ? "x" : "y", o + 4, SIZE / 2);
		g.dispose();
		return im;
	}
}
