/*
 * Stand-in for jclass.bwt.JCTextEvent of the jclass AWT widget library (not available):
 * the user changed the text of a JCTextField.
 */
package jclass.bwt;

import java.util.EventObject;

public class JCTextEvent extends EventObject
{
	public JCTextEvent(Object source)
	{
		super(source);
	}
}
