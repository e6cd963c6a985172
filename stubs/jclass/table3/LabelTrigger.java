/*
 * Stand-in for jclass.table3.LabelTrigger of the jclass table library (not available): what a
 * click on a column label does (an action with its modifier keys).
 */
package jclass.table3;

public class LabelTrigger
{
	int action;
	int modifiers;

	public LabelTrigger(int action, int modifiers)
	{
		this.action = action;
		this.modifiers = modifiers;
	}
}
