package jclass.chart;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Stand-in for the chart component of the jclass chart library (a commercial AWT library
 * that cannot be had), with only what Components.Graph.KLGGraph and Components.RGraph use.
 * Draws on plain AWT: a header, one data view in a chart area with x and y axes, a legend
 * and chart labels. Mouse drags do what the event triggers say (zoom, rotate, translate);
 * a click fires a pick event for the point under the mouse.
 */
public class JCChart extends Canvas {

	private JCTitle header;
	private JCLegend legend;
	private JCChartArea chartArea;
	private ChartDataView dataView;
	private Vector chartLabels = new Vector();
	private Vector pickListeners = new Vector();
	private Vector triggers = new Vector();
	private Image buffer;
	private int dragAction = -1;
	private Point dragStart;
	private Point dragLast;
	private OutputStream saveParamStream;

	public JCChart() {
		header = new JCTitle(this);
		legend = new JCLegend();
		legend.chart = this;
		chartArea = new JCChartArea(this);
		dataView = new ChartDataView(this);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public JCTitle getHeader() {
		return header;
	}

	public JCLegend getLegend() {
		return legend;
	}

	public void setLegend(JCLegend legend) {
		this.legend = legend;
		legend.chart = this;
		repaint();
	}

	public JCChartArea getChartArea() {
		return chartArea;
	}

	public ChartDataView getDataView(int index) {
		return dataView;
	}

	public ChartDataView[] getDataView() {
		return new ChartDataView[] { dataView };
	}

	/* Where saveParams writes. */
	public void setSaveParamStream(OutputStream out) {
		saveParamStream = out;
	}

	/*
	 * Writes the chart as applet PARAM tags named "<name>.<setting>": its chart type and its
	 * data, a line of a data file (see VectorDataSource) a tag.
	 */
	public void saveParams(String name) {
		PrintWriter w = new PrintWriter(saveParamStream);
		w.println("<PARAM NAME=\"" + name + ".chartType\" VALUE=\"" + dataView.getChartType() + "\">");
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		dataView.outputData(data);
		StringTokenizer st = new StringTokenizer(data.toString(), "\r\n");
		for (int i = 0; st.hasMoreTokens(); i++)
			w.println("<PARAM NAME=\"" + name + ".data" + i + "\" VALUE=\"" + st.nextToken() + "\">");
		w.flush();
	}

	/* Reads the settings back from a file written by saveParams. */
	public void loadParams(String fileName) {
		try {
			BufferedReader r = new BufferedReader(new FileReader(fileName));
			StringBuffer data = new StringBuffer();
			String line;
			while ((line = r.readLine()) != null) {
				int n = line.indexOf("NAME=\"");
				int v = line.indexOf("VALUE=\"");
				if (n < 0 || v < 0)
					continue;
				String key = line.substring(n + 6, line.indexOf('"', n + 6));
				String value = line.substring(v + 7, line.lastIndexOf('"'));
				key = key.substring(key.lastIndexOf('.') + 1);
				if (key.equals("chartType"))
					dataView.setChartType(Integer.parseInt(value));
				else if (key.startsWith("data"))
					data.append(value).append('\n');
			}
			r.close();
			if (data.length() > 0)
				dataView.setDataSource(new InputStreamDataSource(new ByteArrayInputStream(data.toString().getBytes())));
		} catch (Exception e) {
			JCCustomizerPage.showError("Failed to load " + fileName + ":\n" + e);
		}
	}

	public void addChartLabel(JCChartLabel label) {
		label.chart = this;
		chartLabels.addElement(label);
		repaint();
	}

	public void addPickListener(JCPickListener listener) {
		pickListeners.addElement(listener);
	}

	/*
	 * Triggers are kept per set of modifier keys: a new one replaces the one with the same
	 * modifiers. The first argument is not used by this stand-in.
	 */
	public void setTrigger(int index, EventTrigger trigger) {
		for (int i = 0; i < triggers.size(); i++) {
			if (((EventTrigger)triggers.elementAt(i)).modifiers == trigger.modifiers) {
				triggers.setElementAt(trigger, i);
				return;
			}
		}
		triggers.addElement(trigger);
	}

	/*
	 * Undoes zooming and translation: both axes take their bounds from the data again.
	 */
	public void reset() {
		chartArea.getXAxis(0).resetBounds();
		chartArea.getYAxis(0).resetBounds();
		repaint();
	}

	Font getChartFont() {
		Font f = getFont();
		return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
	}

	Color getChartBackground() {
		Color c = getBackground();
		return c != null ? c : Color.white;
	}

	Color getChartForeground() {
		Color c = getForeground();
		return c != null ? c : Color.black;
	}

	public Dimension getPreferredSize() {
		Dimension d = getSize();
		if (d.width > 0 && d.height > 0)
			return d;
		return new Dimension(400, 250);
	}

	public void update(Graphics g) {
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0)
			return;
		if (buffer == null || buffer.getWidth(null) != d.width || buffer.getHeight(null) != d.height)
			buffer = createImage(d.width, d.height);
		if (buffer == null) {
			paint(g);
			return;
		}
		Graphics bg = buffer.getGraphics();
		paint(bg);
		bg.dispose();
		g.drawImage(buffer, 0, 0, null);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(getChartBackground());
		g.fillRect(0, 0, d.width, d.height);
		Rectangle r = new Rectangle(4, 4, d.width - 8, d.height - 8);
		if (header.isShown()) {
			Font f = header.getLabel().getFont();
			g.setFont(f != null ? f : getChartFont());
			FontMetrics fm = g.getFontMetrics();
			String text = header.getLabel().getText();
			g.setColor(getChartForeground());
			g.drawString(text, r.x + (r.width - fm.stringWidth(text)) / 2, r.y + fm.getAscent());
			r.y += fm.getHeight() + 4;
			r.height -= fm.getHeight() + 4;
		}
		Dimension ls = legend.getSize(g, dataView);
		Rectangle lr = new Rectangle(0, 0, ls.width, ls.height);
		if (ls.width > 0) {
			if (legend.anchor == JCLegend.NORTH || legend.anchor == JCLegend.SOUTH) {
				lr.x = r.x + (r.width - ls.width) / 2;
				lr.y = legend.anchor == JCLegend.NORTH ? r.y : r.y + r.height - ls.height;
				r.height -= ls.height + 4;
				if (legend.anchor == JCLegend.NORTH)
					r.y += ls.height + 4;
			} else {
				lr.y = r.y + (r.height - ls.height) / 2;
				lr.x = legend.anchor == JCLegend.WEST ? r.x : r.x + r.width - ls.width;
				r.width -= ls.width + 4;
				if (legend.anchor == JCLegend.WEST)
					r.x += ls.width + 4;
			}
		}
		chartArea.paint(g, r);
		if (ls.width > 0)
			legend.paint(g, dataView, lr);
		for (int i = 0; i < chartLabels.size(); i++)
			((JCChartLabel)chartLabels.elementAt(i)).paint(g);
		if (dragAction == EventTrigger.ZOOM && dragLast != null) {
			g.setColor(getChartForeground());
			g.drawRect(Math.min(dragStart.x, dragLast.x), Math.min(dragStart.y, dragLast.y),
				Math.abs(dragLast.x - dragStart.x), Math.abs(dragLast.y - dragStart.y));
		}
	}

	/* Draws text turned a quarter to the left, reading upwards from (x, y). */
	static void drawUpright(Graphics g, String text, int x, int y) {
		if (g instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D)g.create();
			g2.rotate(-Math.PI / 2, x, y);
			g2.drawString(text, x, y);
			g2.dispose();
		} else {
			g.drawString(text, x, y);
		}
	}

	/* Border types: 0 none, odd sunk, even raised. */
	static void drawBorder(Graphics g, Rectangle r, int type, int width, Color background) {
		if (type == 0)
			return;
		g.setColor(background);
		for (int i = 0; i < width; i++)
			g.draw3DRect(r.x + i, r.y + i, r.width - 2 * i - 1, r.height - 2 * i - 1, type % 2 == 0);
	}

	private int actionFor(MouseEvent e) {
		int modifiers = e.getModifiers() & (Event.SHIFT_MASK | Event.CTRL_MASK);
		for (int i = 0; i < triggers.size(); i++) {
			EventTrigger t = (EventTrigger)triggers.elementAt(i);
			if (t.modifiers == modifiers)
				return t.action;
		}
		return -1;
	}

	private void firePick(int x, int y) {
		JCPickEvent event = new JCPickEvent(this, dataView.pick(x, y));
		Vector listeners = (Vector)pickListeners.clone();
		for (int i = 0; i < listeners.size(); i++)
			((JCPickListener)listeners.elementAt(i)).pick(event);
	}

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			int action = actionFor(e);
			if (action == EventTrigger.PICK) {
				firePick(e.getX(), e.getY());
			} else if (action >= 0) {
				dragAction = action;
				dragStart = e.getPoint();
				dragLast = null;
			}
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED && dragAction >= 0) {
			if (dragAction == EventTrigger.ZOOM && dragLast != null
				&& Math.abs(dragLast.x - dragStart.x) > 4 && Math.abs(dragLast.y - dragStart.y) > 4) {
				JCAxis x = chartArea.getXAxis(0);
				JCAxis y = chartArea.getYAxis(0);
				double x1 = x.fromPixel(Math.min(dragStart.x, dragLast.x));
				double x2 = x.fromPixel(Math.max(dragStart.x, dragLast.x));
				double y1 = y.fromPixel(Math.max(dragStart.y, dragLast.y));
				double y2 = y.fromPixel(Math.min(dragStart.y, dragLast.y));
				x.setMin(x1);
				x.setMax(x2);
				y.setMin(y1);
				y.setMax(y2);
			}
			dragAction = -1;
			repaint();
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_DRAGGED && dragAction >= 0) {
			Point from = dragLast != null ? dragLast : dragStart;
			Point to = e.getPoint();
			if (dragAction == EventTrigger.ROTATE) {
				chartArea.setRotation(Math.max(-60, Math.min(60, chartArea.getRotation() + (to.x - from.x) / 2)));
				chartArea.setElevation(Math.max(0, Math.min(60, chartArea.getElevation() - (to.y - from.y) / 2)));
			} else if (dragAction == EventTrigger.TRANSLATE) {
				JCAxis x = chartArea.getXAxis(0);
				JCAxis y = chartArea.getYAxis(0);
				double dx = x.fromPixel(from.x) - x.fromPixel(to.x);
				double dy = y.fromPixel(from.y) - y.fromPixel(to.y);
				double x1 = x.getMin() + dx;
				double x2 = x.getMax() + dx;
				double y1 = y.getMin() + dy;
				double y2 = y.getMax() + dy;
				x.setMin(x1);
				x.setMax(x2);
				y.setMin(y1);
				y.setMax(y2);
			}
			dragLast = to;
			repaint();
		}
		super.processMouseMotionEvent(e);
	}
}
