/*
 * Stand-in for jclass.bwt.JCItemEvent of the jclass AWT widget library (not available):
 * an item of a widget (a node of a JCOutliner) was selected or deselected.
 */
package jclass.bwt;

import java.util.EventObject;

public class JCItemEvent extends EventObject
{
	public JCItemEvent(Object source)
	{
		super(source);
	}
}
