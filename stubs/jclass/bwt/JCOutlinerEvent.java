/*
 * Stand-in for jclass.bwt.JCOutlinerEvent of the jclass AWT widget library (not available):
 * a node of a JCOutliner is being selected, or a folder opened or closed, by the user.
 */
package jclass.bwt;

import java.util.EventObject;

public class JCOutlinerEvent extends EventObject
{
	public JCOutlinerEvent(Object source)
	{
		super(source);
	}
}
