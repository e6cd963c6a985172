/*
 * Stand-in for jclass.beans.JCTabEditor of the jclass bean support (not available): a panel
 * editing the value of a bean property (a page of a tabbed customizer).
 */
package jclass.beans;

import java.awt.Panel;

public abstract class JCTabEditor extends Panel
{
	protected Object value;

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}
}
