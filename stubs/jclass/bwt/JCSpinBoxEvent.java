/*
 * Stand-in for jclass.bwt.JCSpinBoxEvent of the jclass AWT widget library (not available):
 * the new value of a JCSpinBox stepped by its arrows.
 */
package jclass.bwt;

import java.util.EventObject;

public class JCSpinBoxEvent extends EventObject
{
	private Object value;

	public JCSpinBoxEvent(Object source, Object value)
	{
		super(source);
		this.value = value;
	}

	public Object getValue()
	{
		return value;
	}
}
