/*
 * Stand-in for jclass.bwt.JCLabel of the jclass AWT widget library (not available):
 * a one-line text label.
 */
package jclass.bwt;

import java.awt.Label;

public class JCLabel extends Label
{
	public JCLabel()
	{
		super();
	}

	public JCLabel(String text)
	{
		super(text);
	}
}
