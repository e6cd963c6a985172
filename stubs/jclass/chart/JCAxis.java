package jclass.chart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/*
 * Stand-in for an axis of the jclass chart library: its bounds (fixed by setMin/setMax or,
 * by default, taken from the data), how it is annotated (numbers, value labels or the
 * data source's point labels), its grid and its title; maps data values to pixels of the
 * chart area's drawing area.
 */
public class JCAxis {

	public static final int VALUES = 0;
	public static final int VALUE_LABELS = 1;
	public static final int POINT_LABELS = 3;

	private JCChartArea area;
	private boolean isX;
	private double min;
	private double max;
	private boolean minIsDefault = true;
	private boolean maxIsDefault = true;
	private int annotationMethod = VALUES;
	private boolean gridIsShowing = false;
	private JCAxisTitle title;
	private JCValueLabel valueLabels[];
	private boolean isReversed;
	private JCAxisFormula formula = new JCAxisFormula();

	JCAxis(JCChartArea area, boolean isX) {
		this.area = area;
		this.isX = isX;
	}

	public void setMin(double min) {
		this.min = min;
		minIsDefault = false;
		area.chart.repaint();
	}

	public void setMax(double max) {
		this.max = max;
		maxIsDefault = false;
		area.chart.repaint();
	}

	public void setMaxIsDefault(boolean isDefault) {
		maxIsDefault = isDefault;
		area.chart.repaint();
	}

	/*
	 * The lower bound shown: the one set, or one taken from the data.
	 */
	public double getMin() {
		if (!minIsDefault)
			return min;
		if (isX)
			return 0.5;
		double range[] = area.chart.getDataView(0).getYDataRange();
		if (range == null || range[0] >= 0)
			return 0;
		double step = niceStep(-range[0]);
		return Math.floor(range[0] / step) * step;
	}

	/*
	 * The upper bound shown: the one set, or one taken from the data.
	 */
	public double getMax() {
		if (!maxIsDefault)
			return max;
		if (isX)
			return Math.max(1, area.chart.getDataView(0).getNumPoints()) + 0.5;
		double lo = getMin();
		double range[] = area.chart.getDataView(0).getYDataRange();
		if (range == null || range[1] <= lo)
			return lo + 1;
		double step = niceStep(range[1] - lo);
		return Math.ceil(range[1] / step) * step;
	}

	public void setAnnotationMethod(int method) {
		annotationMethod = method;
		area.chart.repaint();
	}

	public void setValueLabels(JCValueLabel labels[]) {
		valueLabels = labels;
		area.chart.repaint();
	}

	public void setGridIsShowing(boolean isShowing) {
		gridIsShowing = isShowing;
		area.chart.repaint();
	}

	public void setTitle(JCAxisTitle title) {
		this.title = title;
		title.chart = area.chart;
		area.chart.repaint();
	}

	public JCAxisTitle getTitle() {
		return title;
	}

	/* A reversed axis runs from its maximum to its minimum. */
	public void setIsReversed(boolean isReversed) {
		this.isReversed = isReversed;
		area.chart.repaint();
	}

	public boolean getIsReversed() {
		return isReversed;
	}

	public boolean getIsVertical() {
		return !isX;
	}

	public JCAxisFormula getFormula() {
		return formula;
	}

	/* Back to the bounds taken from the data (JCChart.reset). */
	void resetBounds() {
		minIsDefault = true;
		maxIsDefault = true;
	}

	static double niceStep(double range) {
		if (range <= 0)
			return 1;
		double raw = range / 5;
		double mag = Math.pow(10, Math.floor(Math.log(raw) / Math.log(10)));
		double norm = raw / mag;
		if (norm <= 1)
			return mag;
		if (norm <= 2)
			return 2 * mag;
		if (norm <= 5)
			return 5 * mag;
		return 10 * mag;
	}

	private static String format(double v, double step) {
		if (step >= 1 || Math.abs(v - Math.rint(v)) < step / 1000)
			return Long.toString(Math.round(v));
		int decimals = (int)Math.ceil(-Math.log(step) / Math.log(10));
		double f = Math.pow(10, decimals);
		String s = Double.toString(Math.round(v * f) / f);
		return s;
	}

	int toPixel(double v) {
		Rectangle r = area.getDrawingArea();
		double lo = getMin();
		double hi = getMax();
		if (hi == lo)
			hi = lo + 1;
		if (isReversed)
			v = hi + lo - v;
		if (isX)
			return r.x + (int)Math.round((v - lo) / (hi - lo) * r.width);
		return r.y + r.height - (int)Math.round((v - lo) / (hi - lo) * r.height);
	}

	double fromPixel(int p) {
		Rectangle r = area.getDrawingArea();
		double lo = getMin();
		double hi = getMax();
		double v;
		if (isX)
			v = lo + (p - r.x) * (hi - lo) / Math.max(1, r.width);
		else
			v = lo + (r.y + r.height - p) * (hi - lo) / Math.max(1, r.height);
		return isReversed ? hi + lo - v : v;
	}

	/*
	 * The annotations for the bounds shown: values into values, texts into texts.
	 */
	void annotate(Vector values, Vector texts) {
		double lo = getMin();
		double hi = getMax();
		if (annotationMethod == VALUE_LABELS && valueLabels != null) {
			for (int i = 0; i < valueLabels.length; i++) {
				if (valueLabels[i].value >= lo && valueLabels[i].value <= hi) {
					values.addElement(new Double(valueLabels[i].value));
					texts.addElement(valueLabels[i].text);
				}
			}
			return;
		}
		if (annotationMethod == POINT_LABELS) {
			String labels[] = area.chart.getDataView(0).getPointLabels();
			if (labels != null) {
				for (int x = (int)Math.ceil(lo); x <= hi && x <= labels.length; x++) {
					if (x >= 1 && labels[x - 1] != null && labels[x - 1].length() > 0) {
						values.addElement(new Double(x));
						texts.addElement(labels[x - 1]);
					}
				}
			}
			return;
		}
		double step = niceStep(hi - lo);
		if (isX && step < 1)
			step = 1;
		for (double v = Math.ceil(lo / step) * step; v <= hi + step / 1000; v += step) {
			values.addElement(new Double(v));
			texts.addElement(format(v, step));
		}
	}

	int getLabelWidth(FontMetrics fm) {
		Vector values = new Vector();
		Vector texts = new Vector();
		annotate(values, texts);
		int w = 0;
		for (int i = 0; i < texts.size(); i++)
			w = Math.max(w, fm.stringWidth((String)texts.elementAt(i)));
		return w;
	}

	void paintGrid(Graphics g) {
		if (!gridIsShowing)
			return;
		Rectangle r = area.getDrawingArea();
		Vector values = new Vector();
		annotate(values, new Vector());
		g.setColor(Color.lightGray);
		for (int i = 0; i < values.size(); i++) {
			int p = toPixel(((Double)values.elementAt(i)).doubleValue());
			if (isX)
				g.drawLine(p, r.y, p, r.y + r.height);
			else
				g.drawLine(r.x, p, r.x + r.width, p);
		}
	}

	/*
	 * The axis line with its tick marks and annotations, then its title.
	 */
	void paint(Graphics g, FontMetrics fm, Rectangle bounds) {
		Rectangle r = area.getDrawingArea();
		Vector values = new Vector();
		Vector texts = new Vector();
		annotate(values, texts);
		g.setColor(area.chart.getChartForeground());
		g.setFont(fm.getFont());
		if (isX) {
			g.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
			int lastRight = Integer.MIN_VALUE;
			for (int i = 0; i < values.size(); i++) {
				int p = toPixel(((Double)values.elementAt(i)).doubleValue());
				String text = (String)texts.elementAt(i);
				int w = fm.stringWidth(text);
				g.drawLine(p, r.y + r.height, p, r.y + r.height + 3);
				if (p - w / 2 > lastRight + 4) {
					g.drawString(text, p - w / 2, r.y + r.height + 4 + fm.getAscent());
					lastRight = p + w / 2;
				}
			}
		} else {
			g.drawLine(r.x, r.y, r.x, r.y + r.height);
			for (int i = 0; i < values.size(); i++) {
				int p = toPixel(((Double)values.elementAt(i)).doubleValue());
				String text = (String)texts.elementAt(i);
				g.drawLine(r.x - 3, p, r.x, p);
				g.drawString(text, r.x - 5 - fm.stringWidth(text), p + (fm.getAscent() - fm.getDescent()) / 2);
			}
		}
		if (title == null || !title.isShown())
			return;
		g.setColor(title.getForeground() != null ? title.getForeground() : area.chart.getChartForeground());
		g.setFont(title.getFont() != null ? title.getFont() : fm.getFont());
		FontMetrics tm = g.getFontMetrics();
		String text = title.getText();
		if (isX) {
			g.drawString(text, r.x + (r.width - tm.stringWidth(text)) / 2, bounds.y + bounds.height - tm.getDescent());
		} else if (title.rotation != 0) {
			JCChart.drawUpright(g, text, bounds.x + tm.getAscent(), r.y + (r.height + tm.stringWidth(text)) / 2);
		} else {
			g.drawString(text, bounds.x, r.y - 4);
		}
	}

	int getTitleRoom(Graphics g, FontMetrics fm) {
		if (title == null || !title.isShown())
			return 0;
		FontMetrics tm = g.getFontMetrics(title.getFont() != null ? title.getFont() : fm.getFont());
		if (!isX && title.rotation == 0)
			return 0;
		return tm.getHeight() + 4;
	}
}
