/*
 * Stand-in for jclass.bwt.JCComboBoxEvent of the jclass AWT widget library (not available):
 * the drop-down list of a JCComboBox opens or closes.
 */
package jclass.bwt;

import java.util.EventObject;

public class JCComboBoxEvent extends EventObject
{
	public JCComboBoxEvent(Object source)
	{
		super(source);
	}
}
