/*
 * Stand-in for jclass.bwt.JCAdjustmentEvent of the jclass AWT widget library (not available):
 * a scroll bar of a JCOutliner or JCScrolledWindow was moved; the source is the scroll bar.
 */
package jclass.bwt;

import java.util.EventObject;

public class JCAdjustmentEvent extends EventObject
{
	public JCAdjustmentEvent(Object source)
	{
		super(source);
	}
}
