package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.OutputStream;
import java.util.Vector;

/*
 * Stand-in for the data view of the jclass chart library: draws the rows of its data source
 * (a Chartable) as the chart type asks, and finds the point under the mouse. Chart types are
 * the numbers Parser.EnumGraphType maps the script's graph types to. The data is read from
 * the source each time the chart is drawn, so a repaint shows the data as it is now.
 */
public class ChartDataView {

	public static final int PLOT = 0;
	public static final int SCATTER_PLOT = 1;
	public static final int AREA = 8;
	public static final int BAR = 9;
	public static final int STACKING_BAR = 10;
	public static final int PIE = 11;
	public static final int STACKING_AREA = 12;

	JCChart chart;
	private Chartable dataSource;
	private int chartType = PLOT;
	private Vector series = new Vector();
	private Vector picks = new Vector();
	private String name = "ChartDataView";
	private String pointLabels[];
	private boolean isInverted;
	private JCAreaChartFormat areaFormat = new JCAreaChartFormat();
	private JCCandleChartFormat candleFormat = new JCCandleChartFormat();
	private JCHLOCChartFormat hlocFormat = new JCHLOCChartFormat();

	/* Where one point was drawn: its spot, and for bars and slices their outline. */
	static class PickArea {
		int series;
		int point;
		Point spot;
		Polygon shape;

		PickArea(int series, int point, Point spot, Polygon shape) {
			this.series = series;
			this.point = point;
			this.spot = spot;
			this.shape = shape;
		}
	}

	ChartDataView(JCChart chart) {
		this.chart = chart;
	}

	public void setChartType(int chartType) {
		this.chartType = chartType;
		chart.repaint();
	}

	public int getChartType() {
		return chartType;
	}

	public void setDataSource(Chartable dataSource) {
		this.dataSource = dataSource;
		chart.repaint();
	}

	public Chartable getDataSource() {
		return dataSource;
	}

	public String getName() {
		return name;
	}

	/* Writes the data as a data file (see VectorDataSource). */
	public void outputData(OutputStream out) {
		if (dataSource != null)
			VectorDataSource.write(dataSource, out);
	}

	/* While batched, changes are not shown; ending the batch repaints. */
	public void setIsBatched(boolean isBatched) {
		if (!isBatched)
			chart.repaint();
	}

	/* Kept for the customizer; this stand-in always draws x across. */
	public void setIsInverted(boolean isInverted) {
		this.isInverted = isInverted;
	}

	public boolean getIsInverted() {
		return isInverted;
	}

	public JCAxis getXAxis() {
		return chart.getChartArea().getXAxis(0);
	}

	public JCAxis getYAxis() {
		return chart.getChartArea().getYAxis(0);
	}

	public JCAreaChartFormat getAreaChartFormat() {
		return areaFormat;
	}

	public JCCandleChartFormat getCandleChartFormat() {
		return candleFormat;
	}

	public JCHLOCChartFormat getHLOCChartFormat() {
		return hlocFormat;
	}

	/* Point labels to show instead of the data source's. */
	public void setPointLabels(String pointLabels[]) {
		this.pointLabels = pointLabels;
		chart.repaint();
	}

	public int getNumSeries() {
		return dataSource == null ? 0 : dataSource.getNumRows();
	}

	public synchronized ChartDataViewSeries getSeries(int index) {
		while (series.size() <= index)
			series.addElement(new ChartDataViewSeries(this, series.size()));
		return (ChartDataViewSeries)series.elementAt(index);
	}

	int getNumPoints() {
		int m = 0;
		for (int s = 0; s < getNumSeries(); s++)
			m = Math.max(m, dataSource.getRow(s).size());
		return m;
	}

	String[] getPointLabels() {
		if (pointLabels != null)
			return pointLabels;
		return dataSource == null ? null : dataSource.getPointLabels();
	}

	/* The data as [series][point], NaN where a point has no value. */
	private double[][] values() {
		int n = getNumSeries();
		Vector rows[] = new Vector[n];
		int m = 0;
		for (int s = 0; s < n; s++) {
			rows[s] = dataSource.getRow(s);
			m = Math.max(m, rows[s].size());
		}
		double v[][] = new double[n][m];
		for (int s = 0; s < n; s++) {
			for (int p = 0; p < m; p++) {
				Object o = p < rows[s].size() ? rows[s].elementAt(p) : null;
				v[s][p] = o == null ? Double.NaN : ((Number)o).doubleValue();
			}
		}
		return v;
	}

	private boolean isStacking() {
		return chartType == STACKING_BAR || chartType == STACKING_AREA;
	}

	/*
	 * Lowest and highest y the chart type draws (sums for the stacking types);
	 * null when there is no value.
	 */
	double[] getYDataRange() {
		double v[][] = values();
		double lo = Double.POSITIVE_INFINITY;
		double hi = Double.NEGATIVE_INFINITY;
		for (int p = 0; v.length > 0 && p < v[0].length; p++) {
			double pos = 0;
			double neg = 0;
			for (int s = 0; s < v.length; s++) {
				if (Double.isNaN(v[s][p]))
					continue;
				if (isStacking()) {
					if (v[s][p] >= 0)
						pos += v[s][p];
					else
						neg += v[s][p];
					lo = Math.min(lo, neg);
					hi = Math.max(hi, pos);
				} else {
					lo = Math.min(lo, v[s][p]);
					hi = Math.max(hi, v[s][p]);
				}
			}
		}
		if (lo > hi)
			return null;
		return new double[] {lo, hi};
	}

	/*
	 * The chart pixel that a data coordinate is drawn at.
	 */
	public Point unmap(double x, double y) {
		JCChartArea area = chart.getChartArea();
		return new Point(area.getXAxis(0).toPixel(x), area.getYAxis(0).toPixel(y));
	}

	/* Where a point was last drawn, null if it was not. */
	Point getPointLocation(int seriesIndex, int point) {
		Vector drawn = picks;
		for (int i = 0; i < drawn.size(); i++) {
			PickArea a = (PickArea)drawn.elementAt(i);
			if (a.series == seriesIndex && a.point == point)
				return new Point(a.spot);
		}
		return null;
	}

	/*
	 * The drawn point nearest to (x, y); distance 0 inside a bar or slice.
	 */
	public JCDataIndex pick(int x, int y) {
		Vector drawn = picks;
		PickArea best = null;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < drawn.size(); i++) {
			PickArea a = (PickArea)drawn.elementAt(i);
			int d;
			if (a.shape != null && a.shape.contains(x, y))
				d = 0;
			else
				d = (int)Math.round(Math.sqrt((double)(a.spot.x - x) * (a.spot.x - x) + (double)(a.spot.y - y) * (a.spot.y - y)));
			if (d < bestDistance) {
				best = a;
				bestDistance = d;
			}
		}
		if (best == null)
			return null;
		return new JCDataIndex(this, best.series, best.point, bestDistance);
	}

	private static Polygon box(int x, int y, int w, int h) {
		return new Polygon(new int[] {x, x + w, x + w, x}, new int[] {y, y, y + h, y + h}, 4);
	}

	/* The 3-D offset of the back face for a depth of d pixels. */
	private int[] shift(int d) {
		JCChartArea area = chart.getChartArea();
		if (area.getDepth() == 0)
			return new int[] {0, 0};
		double r = Math.toRadians(area.getRotation());
		double e = Math.toRadians(area.getElevation());
		return new int[] {(int)Math.round(d * Math.sin(r)), (int)Math.round(d * Math.sin(e))};
	}

	private void bar(Graphics g, Color color, int x, int y, int w, int h, int dx, int dy) {
		if (dx != 0 || dy != 0) {
			int side = dx >= 0 ? x + w : x;
			g.setColor(color.darker());
			g.fillPolygon(new int[] {side, side + dx, side + dx, side}, new int[] {y, y - dy, y + h - dy, y + h}, 4);
			g.setColor(color.brighter());
			g.fillPolygon(new int[] {x, x + dx, x + w + dx, x + w}, new int[] {y, y - dy, y - dy, y}, 4);
		}
		g.setColor(color);
		g.fillRect(x, y, w, h);
		g.setColor(color.darker());
		g.drawRect(x, y, w, h);
	}

	void paint(Graphics g) {
		Vector drawn = new Vector();
		double v[][] = values();
		if (v.length > 0 && v[0].length > 0) {
			Rectangle r = chart.getChartArea().getDrawingArea();
			if (chartType == PIE) {
				paintPie(g, v, r, drawn);
			} else {
				Graphics cg = g.create();
				if (chartType == BAR || chartType == STACKING_BAR)
					paintBars(cg, v, r, drawn);
				else {
					cg.clipRect(r.x, r.y, r.width + 1, r.height + 1);
					if (chartType == AREA || chartType == STACKING_AREA)
						paintAreas(cg, v, drawn);
					else
						paintPoints(cg, v, drawn);
				}
				cg.dispose();
			}
		}
		picks = drawn;
	}

	private void paintBars(Graphics g, double v[][], Rectangle r, Vector drawn) {
		JCChartArea area = chart.getChartArea();
		JCAxis x = area.getXAxis(0);
		JCAxis y = area.getYAxis(0);
		int slot = Math.max(1, x.toPixel(2) - x.toPixel(1));
		int cluster = Math.max(1, slot * 8 / 10);
		int n = chartType == STACKING_BAR ? 1 : v.length;
		int w = Math.max(1, cluster / n);
		int sh[] = shift(slot * area.getDepth() / 100);
		g.clipRect(r.x, r.y - Math.abs(sh[1]), r.width + Math.abs(sh[0]) + 1, r.height + Math.abs(sh[1]) + 1);
		double lo = y.getMin();
		double hi = y.getMax();
		double base = Math.max(lo, Math.min(0, hi));
		for (int p = 0; p < v[0].length; p++) {
			if (p + 1 < x.getMin() || p + 1 > x.getMax())
				continue;
			int left = x.toPixel(p + 1) - cluster / 2;
			double pos = base;
			double neg = base;
			for (int s = 0; s < v.length; s++) {
				if (Double.isNaN(v[s][p]))
					continue;
				double from = base;
				double to = v[s][p];
				int bx = left + s * w;
				if (chartType == STACKING_BAR) {
					bx = left;
					from = to >= 0 ? pos : neg;
					to = from + v[s][p];
					if (v[s][p] >= 0)
						pos = to;
					else
						neg = to;
				}
				int y1 = y.toPixel(Math.min(hi, Math.max(from, to)));
				int y2 = y.toPixel(Math.max(lo, Math.min(from, to)));
				if (y2 <= y1)
					continue;
				bar(g, getSeries(s).getStyle().getFillColor(), bx, y1, w, y2 - y1, sh[0], sh[1]);
				int spotY = v[s][p] >= 0 ? y1 : y2;
				drawn.addElement(new PickArea(s, p, new Point(bx + w / 2, spotY), box(bx, y1, w, y2 - y1)));
			}
		}
	}

	private void paintPoints(Graphics g, double v[][], Vector drawn) {
		JCAxis x = chart.getChartArea().getXAxis(0);
		JCAxis y = chart.getChartArea().getYAxis(0);
		for (int s = 0; s < v.length; s++) {
			JCChartStyle style = getSeries(s).getStyle();
			Point last = null;
			for (int p = 0; p < v[s].length; p++) {
				if (Double.isNaN(v[s][p])) {
					last = null;
					continue;
				}
				Point pt = new Point(x.toPixel(p + 1), y.toPixel(v[s][p]));
				if (chartType == PLOT && last != null) {
					g.setColor(style.getLineColor());
					g.drawLine(last.x, last.y, pt.x, pt.y);
				}
				g.setColor(style.getSymbolColor());
				g.fillRect(pt.x - 2, pt.y - 2, 5, 5);
				drawn.addElement(new PickArea(s, p, pt, null));
				last = pt;
			}
		}
	}

	private void paintAreas(Graphics g, double v[][], Vector drawn) {
		JCAxis x = chart.getChartArea().getXAxis(0);
		JCAxis y = chart.getChartArea().getYAxis(0);
		int m = v[0].length;
		double top[][] = new double[v.length][m];
		for (int s = 0; s < v.length; s++) {
			for (int p = 0; p < m; p++) {
				top[s][p] = v[s][p];
				if (chartType == STACKING_AREA && s > 0 && !Double.isNaN(top[s - 1][p]))
					top[s][p] = top[s - 1][p] + (Double.isNaN(v[s][p]) ? 0 : v[s][p]);
			}
		}
		double lo = y.getMin();
		int base = y.toPixel(Math.max(lo, Math.min(0, y.getMax())));
		for (int s = v.length - 1; s >= 0; s--) {
			JCChartStyle style = getSeries(s).getStyle();
			int p = 0;
			while (p < m) {
				while (p < m && Double.isNaN(top[s][p]))
					p++;
				Polygon shape = new Polygon();
				int first = p;
				while (p < m && !Double.isNaN(top[s][p])) {
					Point pt = new Point(x.toPixel(p + 1), y.toPixel(top[s][p]));
					if (p == first)
						shape.addPoint(pt.x, base);
					shape.addPoint(pt.x, pt.y);
					if (!Double.isNaN(v[s][p]))
						drawn.addElement(new PickArea(s, p, pt, null));
					p++;
				}
				if (shape.npoints == 0)
					continue;
				shape.addPoint(shape.xpoints[shape.npoints - 1], base);
				g.setColor(style.getFillColor());
				g.fillPolygon(shape);
				g.setColor(style.getLineColor().darker());
				g.drawPolygon(shape);
			}
		}
	}

	/*
	 * One pie for the newest point that has a value: a slice per series.
	 */
	private void paintPie(Graphics g, double v[][], Rectangle r, Vector drawn) {
		JCChartArea area = chart.getChartArea();
		int p = v[0].length - 1;
		double total = 0;
		for (; p >= 0; p--) {
			total = 0;
			for (int s = 0; s < v.length; s++)
				if (!Double.isNaN(v[s][p]) && v[s][p] > 0)
					total += v[s][p];
			if (total > 0)
				break;
		}
		if (p < 0)
			return;
		int radius = Math.max(5, Math.min(r.width, r.height) / 2 - 10);
		int sh[] = shift(radius * area.getDepth() / 100);
		radius = Math.max(5, radius - Math.max(Math.abs(sh[0]), Math.abs(sh[1])) / 2);
		int cx = r.x + r.width / 2 - sh[0] / 2;
		int cy = r.y + r.height / 2 + sh[1] / 2;
		int steps = Math.max(Math.abs(sh[0]), Math.abs(sh[1]));
		for (int pass = steps; pass >= 0; pass--) {
			int ox = steps == 0 ? 0 : sh[0] * pass / steps;
			int oy = steps == 0 ? 0 : -sh[1] * pass / steps;
			double start = 90 - area.getRotation();
			for (int s = 0; s < v.length; s++) {
				if (Double.isNaN(v[s][p]) || v[s][p] <= 0)
					continue;
				double extent = v[s][p] * 360 / total;
				Color c = getSeries(s).getStyle().getFillColor();
				g.setColor(pass == 0 ? c : c.darker());
				g.fillArc(cx - radius + ox, cy - radius + oy, 2 * radius, 2 * radius, (int)Math.round(start), -(int)Math.ceil(extent));
				if (pass == 0) {
					Polygon shape = new Polygon();
					shape.addPoint(cx, cy);
					for (double a = start; a >= start - extent; a -= Math.max(1, extent / 20))
						shape.addPoint(cx + (int)Math.round(radius * Math.cos(Math.toRadians(a))), cy - (int)Math.round(radius * Math.sin(Math.toRadians(a))));
					double mid = Math.toRadians(start - extent / 2);
					Point spot = new Point(cx + (int)Math.round(radius * Math.cos(mid) / 2), cy - (int)Math.round(radius * Math.sin(mid) / 2));
					drawn.addElement(new PickArea(s, p, spot, shape));
				}
				start -= extent;
			}
		}
	}
}
