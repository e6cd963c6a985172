/*
 * Stand-in for jclass.bwt.JCActionEvent of the jclass AWT widget library (not available):
 * the event a JCButton hands to its JCActionListeners when it is pressed.
 */
package jclass.bwt;

import java.util.EventObject;

public class JCActionEvent extends EventObject
{
	public JCActionEvent(Object source)
	{
		super(source);
	}
}
