package jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/*
 * Stand-in for the chart label of the jclass chart library: a boxed text drawn over the
 * chart, attached to a data point (attach method ATTACH_DATAINDEX) or to the top left
 * corner of the plot. The text may carry the tags [FONT=name-style-size] and [NEWLINE].
 * The label sits up and to the right of its point.
 */
public class JCChartLabel {

	public static final int ATTACH_DATAINDEX = 3;

	JCChart chart;
	private String text;
	private boolean isDwell;
	private int attachMethod;
	private int borderWidth;
	private JCDataIndex dataIndex;
	private boolean isShowing = true;
	private boolean isConnected;

	public JCChartLabel(String text, boolean isDwell) {
		this.text = text;
		this.isDwell = isDwell;
	}

	public void setText(String text) {
		this.text = text;
		changed();
	}

	public String getText() {
		return text;
	}

	public void setIsDwellLabel(boolean isDwell) {
		this.isDwell = isDwell;
		changed();
	}

	public boolean getIsDwellLabel() {
		return isDwell;
	}

	/* Kept for the customizer; this stand-in draws no line to the point. */
	public void setIsConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public boolean getIsConnected() {
		return isConnected;
	}

	/* The label always sits up and to the right of its point. */
	public void setAnchor(int anchor) {
	}

	public void setAttachMethod(int attachMethod) {
		this.attachMethod = attachMethod;
		changed();
	}

	/* The border is always a plain line, borderWidth pixels wide. */
	public void setBorderType(int borderType) {
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	public void setDataIndex(JCDataIndex dataIndex) {
		this.dataIndex = dataIndex;
		changed();
	}

	public void show() {
		isShowing = true;
		changed();
	}

	public void hide() {
		isShowing = false;
		changed();
	}

	private void changed() {
		if (chart != null)
			chart.repaint();
	}

	/*
	 * Splits the text into lines; each line is a Vector of alternating Font and String.
	 */
	private Vector parse(Font font) {
		Vector lines = new Vector();
		Vector line = new Vector();
		lines.addElement(line);
		String s = text == null ? "" : text;
		int i = 0;
		while (i < s.length()) {
			int open = s.indexOf('[', i);
			int close = open < 0 ? -1 : s.indexOf(']', open);
			if (open < 0 || close < 0) {
				open = close = s.length();
			}
			if (open > i) {
				line.addElement(font);
				line.addElement(s.substring(i, open));
			}
			if (open >= s.length())
				break;
			String tag = s.substring(open + 1, close);
			if (tag.equalsIgnoreCase("NEWLINE")) {
				line = new Vector();
				lines.addElement(line);
			} else if (tag.toUpperCase().startsWith("FONT=")) {
				font = Font.decode(tag.substring(5));
			} else {
				line.addElement(font);
				line.addElement(s.substring(open, close + 1));
			}
			i = close + 1;
		}
		return lines;
	}

	void paint(Graphics g) {
		if (!isShowing || text == null)
			return;
		Vector lines = parse(chart.getChartFont());
		int gap = 3 + borderWidth;
		int w = 0;
		int h = 0;
		int heights[] = new int[lines.size()];
		for (int l = 0; l < lines.size(); l++) {
			Vector line = (Vector)lines.elementAt(l);
			int lw = 0;
			for (int k = 0; k < line.size(); k += 2) {
				FontMetrics fm = g.getFontMetrics((Font)line.elementAt(k));
				lw += fm.stringWidth((String)line.elementAt(k + 1));
				heights[l] = Math.max(heights[l], fm.getHeight());
			}
			if (heights[l] == 0)
				heights[l] = g.getFontMetrics(chart.getChartFont()).getHeight();
			w = Math.max(w, lw);
			h += heights[l];
		}
		w += 2 * gap;
		h += 2 * gap;

		Point p = null;
		if (attachMethod == ATTACH_DATAINDEX && dataIndex != null)
			p = dataIndex.getDataView().getPointLocation(dataIndex.getSeriesIndex(), dataIndex.getPoint());
		Rectangle area = chart.getChartArea().getDrawingArea();
		if (p == null)
			p = new Point(area.x, area.y + h + 4);
		Dimension size = chart.getSize();
		int x = Math.max(0, Math.min(p.x + 4, size.width - w - 1));
		int y = Math.max(0, Math.min(p.y - h - 4, size.height - h - 1));

		g.setColor(new Color(255, 255, 225));
		g.fillRect(x, y, w, h);
		g.setColor(Color.black);
		for (int b = 0; b < Math.max(1, borderWidth); b++)
			g.drawRect(x + b, y + b, w - 2 * b - 1, h - 2 * b - 1);
		int ly = y + gap;
		for (int l = 0; l < lines.size(); l++) {
			Vector line = (Vector)lines.elementAt(l);
			int lx = x + gap;
			for (int k = 0; k < line.size(); k += 2) {
				g.setFont((Font)line.elementAt(k));
				FontMetrics fm = g.getFontMetrics();
				g.drawString((String)line.elementAt(k + 1), lx, ly + fm.getAscent());
				lx += fm.stringWidth((String)line.elementAt(k + 1));
			}
			ly += heights[l];
		}
	}
}
