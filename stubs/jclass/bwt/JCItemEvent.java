/*
 * Stand-in for jclass.bwt.JCItemEvent of the jclass AWT widget library (not available):
 * an item of a widget (a node of a JCOutliner) was selected or deselected.
 */
package jclass.bwt;

import java.util.EventObject;

public class JCItemEvent extends EventObject
{
	public static final int SELECTED = 1;
	public static final int DESELECTED = 2;

	private int stateChange = SELECTED;

	public JCItemEvent(Object source)
	{
		super(source);
	}

	public JCItemEvent(Object source, int stateChange)
	{
		super(source);
		this.stateChange = stateChange;
	}

	/**
	 * SELECTED or DESELECTED.
	 */
	public int getStateChange()
	{
		return stateChange;
	}
}
