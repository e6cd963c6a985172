package jclass.chart;

import java.util.Vector;

/*
 * Stand-in for a series of a data view of the jclass chart library: one row of the data
 * source, its name (the source's series label) and its colours.
 */
public class ChartDataViewSeries {

	private ChartDataView dataView;
	private int index;
	private JCChartStyle style;

	ChartDataViewSeries(ChartDataView dataView, int index) {
		this.dataView = dataView;
		this.index = index;
		style = new JCChartStyle(dataView.chart, index);
	}

	public String getName() {
		return dataView.getDataSource().getSeriesLabel(index);
	}

	public JCChartStyle getStyle() {
		return style;
	}

	/*
	 * The y value of a point; Double.NaN where the point has no value.
	 */
	public double getY(int point) {
		Vector row = dataView.getDataSource().getRow(index);
		if (point < 0 || point >= row.size() || row.elementAt(point) == null)
			return Double.NaN;
		return ((Number)row.elementAt(point)).doubleValue();
	}
}
