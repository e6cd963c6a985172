/*
 * Stand-in for jclass.bwt.JCLabel of the jclass AWT widget library (not available):
 * a one-line text label.
 */
package jclass.bwt;

import java.awt.Dimension;
import java.awt.Label;

public class JCLabel extends Label
{
	private int preferredWidth = -999;
	private int preferredHeight = -999;

	public JCLabel()
	{
		super();
	}

	public JCLabel(String text)
	{
		super(text);
	}

	/**
	 * Alignment as the jclass widgets number it, 0..8: top, middle, bottom (times 3) plus
	 * left, center, right; an AWT label is always centred upright.
	 */
	public void setAlignment(int alignment)
	{
		super.setAlignment(alignment % 3 == 0 ? LEFT : alignment % 3 == 1 ? CENTER : RIGHT);
	}

	/**
	 * A width or height of -999 keeps the one the text needs.
	 */
	public void setPreferredSize(int width, int height)
	{
		preferredWidth = width;
		preferredHeight = height;
		invalidate();
	}

	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		return new Dimension(preferredWidth == -999 ? d.width : preferredWidth, preferredHeight == -999 ? d.height : preferredHeight);
	}
}
