/*
 * Stand-in for jclass.chart.customizer.JCPropertyChangeEvent of the jclass chart library (not
 * available): the value change an editor tells its listeners.
 */
package jclass.chart.customizer;

import java.beans.PropertyChangeEvent;

public class JCPropertyChangeEvent extends PropertyChangeEvent
{
	public JCPropertyChangeEvent(Object source, String name, Object oldValue, Object newValue)
	{
		super(source, name, oldValue, newValue);
	}
}
