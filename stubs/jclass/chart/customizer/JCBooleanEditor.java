/*
 * Stand-in for jclass.chart.customizer.JCBooleanEditor of the jclass chart library (not
 * available): a check box editing a true/false value; when the user sets or clears it, it
 * tells its listeners the new value (a Boolean).
 */
package jclass.chart.customizer;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

public class JCBooleanEditor extends JCCheckbox implements JCItemListener
{
	public JCBooleanEditor(String label)
	{
		super(label);
		addItemListener(this);
	}

	public Object getValue()
	{
		return new Boolean(getState() != 0);
	}

	public void setValue(Boolean value)
	{
		setState(value.booleanValue() ? 1 : 0);
	}

	public void itemStateChanged(JCItemEvent e)
	{
		firePropertyChange("", null, getValue());
	}
}
