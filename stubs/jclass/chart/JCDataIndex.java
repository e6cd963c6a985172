package jclass.chart;

/*
 * Stand-in for the data index of the jclass chart library: one point of one series of a
 * data view, and how many pixels the mouse was away from it (0 when inside a bar or slice).
 */
public class JCDataIndex {

	private ChartDataView dataView;
	private int seriesIndex;
	private int point;
	private int distance;

	public JCDataIndex(ChartDataView dataView, int seriesIndex, int point, int distance) {
		this.dataView = dataView;
		this.seriesIndex = seriesIndex;
		this.point = point;
		this.distance = distance;
	}

	public ChartDataView getDataView() {
		return dataView;
	}

	public int getSeriesIndex() {
		return seriesIndex;
	}

	public int getPoint() {
		return point;
	}

	public int getDistance() {
		return distance;
	}
}
