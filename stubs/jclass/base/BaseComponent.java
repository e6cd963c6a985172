/*
 * Stand-in for jclass.base.BaseComponent of the jclass library (not available): helpers of the
 * jclass components; translateToParent turns a point of a child component into the
 * coordinates of a parent it lies in.
 */
package jclass.base;

import java.awt.Component;
import java.awt.Point;

public class BaseComponent
{
	public static Point translateToParent(Component parent, Component child, int x, int y)
	{
		for (Component c = child; c != null && c != parent; c = c.getParent()) {
			x += c.getLocation().x;
			y += c.getLocation().y;
		}
		return new Point(x, y);
	}
}
