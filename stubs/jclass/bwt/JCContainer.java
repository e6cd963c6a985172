/*
 * Stand-in for jclass.bwt.JCContainer of the jclass AWT widget library (not available):
 * a plain container for other widgets.
 */
package jclass.bwt;

import java.awt.Panel;

public class JCContainer extends Panel
{
	public JCContainer()
	{
		super();
	}
}
