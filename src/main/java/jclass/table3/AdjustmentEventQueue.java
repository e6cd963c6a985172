package jclass.table3;

import java.io.Serializable;

/*
    This is a simple package scope buffer to store the last
	adjustment event until it is taken.
*/

class AdjustmentEventQueue implements Serializable
{
	JCAdjustmentEvent e;
	boolean hasEvent = false;

	synchronized void setEvent(JCAdjustmentEvent e)
	{
		this.e = e;
		hasEvent = true;
	}

	synchronized JCAdjustmentEvent getEvent()
	{

		if (hasEvent)
		{
			hasEvent = false;
			return e;
		}
		else
		{
			return null;
		}
	}
}
