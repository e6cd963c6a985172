package jclass.chart;

import java.awt.Color;

/*
 * Stand-in for the series style of the jclass chart library (what
 * ChartDataViewSeries.getStyle() returns): the colours a series is drawn with.
 */
public class JCChartStyle {

	private static final Color palette[] = {
		Color.red, Color.blue, Color.green.darker(), Color.orange, Color.magenta,
		Color.cyan.darker(), Color.pink, Color.gray, Color.yellow.darker(), Color.black
	};

	private JCChart chart;
	private Color fillColor;
	private Color lineColor;
	private Color symbolColor;

	JCChartStyle(JCChart chart, int index) {
		this.chart = chart;
		fillColor = lineColor = symbolColor = palette[index % palette.length];
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color color) {
		fillColor = color;
		chart.repaint();
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color color) {
		lineColor = color;
		chart.repaint();
	}

	public Color getSymbolColor() {
		return symbolColor;
	}

	public void setSymbolColor(Color color) {
		symbolColor = color;
		chart.repaint();
	}
}
