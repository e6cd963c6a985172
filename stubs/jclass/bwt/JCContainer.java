/*
 * Stand-in for jclass.bwt.JCContainer of the jclass AWT widget library (not available):
 * a plain container for other widgets.
 */
package jclass.bwt;

import java.awt.Insets;
import java.awt.Panel;

public class JCContainer extends Panel
{
	private Insets insets;

	public JCContainer()
	{
		super();
	}

	public void setInsets(Insets insets)
	{
		this.insets = insets;
		invalidate();
	}

	public Insets getInsets()
	{
		return insets != null ? insets : super.getInsets();
	}
}
