/*
 * Stand-in for jclass.chart.JCCandleChartFormat of the jclass chart library (not available):
 * the candle chart settings of a data view (simple or complex candles).
 */
package jclass.chart;

public class JCCandleChartFormat
{
	private boolean isComplex;

	public boolean getIsComplex()
	{
		return isComplex;
	}

	public void setIsComplex(boolean isComplex)
	{
		this.isComplex = isComplex;
	}
}
