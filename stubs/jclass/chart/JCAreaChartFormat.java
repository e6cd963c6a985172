/*
 * Stand-in for jclass.chart.JCAreaChartFormat of the jclass chart library (not available): the
 * area chart settings of a data view (whether the areas fill 100 percent).
 */
package jclass.chart;

public class JCAreaChartFormat
{
	private boolean is100Percent;

	public boolean get100Percent()
	{
		return is100Percent;
	}

	public void set100Percent(boolean is100Percent)
	{
		this.is100Percent = is100Percent;
	}
}
