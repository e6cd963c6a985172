/*
 * Stand-in for the formula of a jclass chart axis (jclass chart library, not available): an
 * axis derived from another (its originator) as multiplier * x + constant; an axis of its own
 * has no originator.
 */
package jclass.chart;

public class JCAxisFormula
{
	private JCAxis originator;
	private double multiplier = 1;
	private double constant = 0;

	public JCAxis getOriginator()
	{
		return originator;
	}

	public double getMultiplier()
	{
		return multiplier;
	}

	public double getConstant()
	{
		return constant;
	}
}
