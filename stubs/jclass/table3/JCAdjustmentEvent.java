/*
 * Stand-in for jclass.table3.JCAdjustmentEvent of the jclass table library (not available): a
 * scroll bar of a table was moved (only named here).
 */
package jclass.table3;

import java.util.EventObject;

public class JCAdjustmentEvent extends EventObject
{
	public JCAdjustmentEvent(Object source)
	{
		super(source);
	}
}
