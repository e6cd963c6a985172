package jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/*
 * Stand-in for the legend of the jclass chart library: a box listing each series of the
 * chart's data view with a swatch of its fill colour, placed at one side of the chart.
 */
public class JCLegend {

	public static final int NORTH = 0;
	public static final int EAST = 1;
	public static final int SOUTH = 2;
	public static final int WEST = 3;

	private static final int SWATCH = 10;
	private static final int GAP = 4;

	JCChart chart;
	int anchor = EAST;
	private int borderType = 0;
	private int borderWidth = 0;
	private Font font;
	private boolean isShowing = true;

	public void setAnchor(int anchor) {
		this.anchor = anchor;
		changed();
	}

	public void setBorderType(int borderType) {
		this.borderType = borderType;
		changed();
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		changed();
	}

	public void setFont(Font font) {
		this.font = font;
		changed();
	}

	public void setIsShowing(boolean isShowing) {
		this.isShowing = isShowing;
		changed();
	}

	private void changed() {
		if (chart != null)
			chart.repaint();
	}

	private boolean isVertical() {
		return anchor != NORTH && anchor != SOUTH;
	}

	private String name(ChartDataView view, int i) {
		String name = view.getSeries(i).getName();
		return name == null ? "" : name;
	}

	/*
	 * The room the legend needs; 0 x 0 when it is hidden or there is no series.
	 */
	Dimension getSize(Graphics g, ChartDataView view) {
		int n = view.getNumSeries();
		if (!isShowing || n == 0)
			return new Dimension(0, 0);
		FontMetrics fm = g.getFontMetrics(font != null ? font : chart.getChartFont());
		int lineHeight = Math.max(fm.getHeight(), SWATCH);
		int w = 0;
		int h = 0;
		for (int i = 0; i < n; i++) {
			int itemWidth = SWATCH + GAP + fm.stringWidth(name(view, i));
			if (isVertical()) {
				w = Math.max(w, itemWidth);
				h += lineHeight;
			} else {
				w += itemWidth + 2 * GAP;
				h = lineHeight;
			}
		}
		int edge = 2 * (GAP + borderWidth);
		return new Dimension(w + edge, h + edge);
	}

	void paint(Graphics g, ChartDataView view, Rectangle r) {
		if (r.width <= 0 || r.height <= 0)
			return;
		Font f = font != null ? font : chart.getChartFont();
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		int lineHeight = Math.max(fm.getHeight(), SWATCH);
		JCChart.drawBorder(g, r, borderType, borderWidth, chart.getChartBackground());
		int x = r.x + GAP + borderWidth;
		int y = r.y + GAP + borderWidth;
		int n = view.getNumSeries();
		for (int i = 0; i < n; i++) {
			String name = name(view, i);
			g.setColor(view.getSeries(i).getStyle().getFillColor());
			g.fillRect(x, y + (lineHeight - SWATCH) / 2, SWATCH, SWATCH);
			g.setColor(Color.black);
			g.drawRect(x, y + (lineHeight - SWATCH) / 2, SWATCH, SWATCH);
			g.setColor(chart.getChartForeground());
			g.drawString(name, x + SWATCH + GAP, y + (lineHeight + fm.getAscent() - fm.getDescent()) / 2);
			if (isVertical())
				y += lineHeight;
			else
				x += SWATCH + GAP + fm.stringWidth(name) + 2 * GAP;
		}
	}
}
