/*
 * Stand-in for jclass.chart.customizer.DataViewTabs of the jclass chart library (not
 * available): tabbed pages for the data view of a chart (the chart's first one), or for a
 * data view given itself; typeSpecificPages holds the pages of the chart types, one tab each.
 */
package jclass.chart.customizer;

import jclass.chart.ChartDataView;
import jclass.chart.JCChart;

public class DataViewTabs extends JCChartTabs
{
	public String[][] typeSpecificPages = {
		{ "Bar", "" },
		{ "Pie", "" },
		{ "Candle", "CandleChartPage" },
		{ "Hi-Lo", "HiLoChartPage" },
		{ "Area", "AreaChartPage" },
		{ "Other", "" }
	};

	protected ChartDataView view;

	public void setObject(Object obj)
	{
		if (obj instanceof JCChart)
			view = ((JCChart)obj).getDataView(0);
		else if (obj instanceof ChartDataView)
			view = (ChartDataView)obj;
		updateCurrentPage();
	}

	public Object getObject()
	{
		return view;
	}
}
