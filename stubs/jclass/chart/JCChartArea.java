package jclass.chart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/*
 * Stand-in for the chart area of the jclass chart library: the part of the chart holding
 * the plot, its x and y axes and its border, and the 3-D view of bars and pies (depth in
 * percent of a bar's slot or of the pie's radius, elevation and rotation in degrees).
 */
public class JCChartArea {

	JCChart chart;
	private JCAxis xAxis;
	private JCAxis yAxis;
	private int borderType = 0;
	private int borderWidth = 0;
	private int depth = 0;
	private int elevation = 0;
	private int rotation = 0;
	private Rectangle drawingArea = new Rectangle();

	JCChartArea(JCChart chart) {
		this.chart = chart;
		xAxis = new JCAxis(this, true);
		yAxis = new JCAxis(this, false);
	}

	public JCAxis getXAxis(int index) {
		return xAxis;
	}

	public JCAxis getYAxis(int index) {
		return yAxis;
	}

	/* This stand-in shows one x and one y axis: the arrays hold that one. */
	public JCAxis[] getXAxis() {
		return new JCAxis[] { xAxis };
	}

	public JCAxis[] getYAxis() {
		return new JCAxis[] { yAxis };
	}

	public void setXAxis(JCAxis axes[]) {
		if (axes != null && axes.length > 0)
			setXAxis(0, axes[0]);
	}

	public void setYAxis(JCAxis axes[]) {
		if (axes != null && axes.length > 0)
			setYAxis(0, axes[0]);
	}

	public void setXAxis(int index, JCAxis axis) {
		if (index == 0 && axis != null) {
			xAxis = axis;
			chart.repaint();
		}
	}

	public void setYAxis(int index, JCAxis axis) {
		if (index == 0 && axis != null) {
			yAxis = axis;
			chart.repaint();
		}
	}

	public void setBorderType(int borderType) {
		this.borderType = borderType;
		chart.repaint();
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		chart.repaint();
	}

	public void setDepth(int depth) {
		this.depth = depth;
		chart.repaint();
	}

	public int getDepth() {
		return depth;
	}

	public void setElevation(int elevation) {
		this.elevation = elevation;
		chart.repaint();
	}

	public int getElevation() {
		return elevation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
		chart.repaint();
	}

	public int getRotation() {
		return rotation;
	}

	/*
	 * The rectangle, in chart pixels, that the data is drawn into.
	 */
	public Rectangle getDrawingArea() {
		return new Rectangle(drawingArea);
	}

	void paint(Graphics g, Rectangle bounds) {
		JCChart.drawBorder(g, bounds, borderType, borderWidth, chart.getChartBackground());
		int edge = borderWidth + 4;
		Rectangle inner = new Rectangle(bounds.x + edge, bounds.y + edge, bounds.width - 2 * edge, bounds.height - 2 * edge);
		ChartDataView view = chart.getDataView(0);
		if (view.getChartType() == ChartDataView.PIE) {
			drawingArea = inner;
			view.paint(g);
			return;
		}
		g.setFont(chart.getChartFont());
		FontMetrics fm = g.getFontMetrics();
		int left = yAxis.getLabelWidth(fm) + 8 + yAxis.getTitleRoom(g, fm);
		int bottom = fm.getHeight() + 6 + xAxis.getTitleRoom(g, fm);
		int top = fm.getHeight();
		if (yAxis.getTitle() != null && yAxis.getTitle().isShown() && yAxis.getTitleRoom(g, fm) == 0)
			top += fm.getHeight();
		int right = 2 * fm.getHeight();
		drawingArea = new Rectangle(inner.x + left, inner.y + top, Math.max(1, inner.width - left - right), Math.max(1, inner.height - top - bottom));
		xAxis.paintGrid(g);
		yAxis.paintGrid(g);
		view.paint(g);
		xAxis.paint(g, fm, inner);
		yAxis.paint(g, fm, inner);
	}
}
