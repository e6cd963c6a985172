package Components.Graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Components.RGraph;
import Components.RGraphItem;

import Parser.EnumGraphType;

import Utility.ValueCalculator.CalcDelta;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import jclass.chart.ChartDataView;
import jclass.chart.JCDataIndex;
import jclass.chart.JCPickEvent;
import jclass.chart.JCPickListener;

import org.junit.Before;
import org.junit.Test;

/**
 * The graph of a window (RGraph with its RGraphItems) drawing what its items send.
 * Needs a display (run under xvfb-run).
 */
public class KLGGraphTest {

	private RGraph graph;
	private RGraphItem in;
	private RGraphItem out;
	private ChartDataView view;

	private static RGraphItem item(String label) {
		RGraphItem item = new RGraphItem();
		item.addValue(105, label);
		return item;
	}

	private void sample(String a, String b) {
		in.addValue(101, a);
		out.addValue(101, b);
	}

	private double y(int series, int fromEnd) {
		return view.getSeries(series).getY(graph.klgg.dataSource.getBufferSize() - 1 - fromEnd);
	}

	private BufferedImage paint() {
		graph.klgg.setSize(400, 300);
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		graph.klgg.paint(image.getGraphics());
		return image;
	}

	private static int count(BufferedImage image, Color color) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == color.getRGB())
					n++;
		return n;
	}

	private void assertBothSeriesDrawn() {
		BufferedImage image = paint();
		assertTrue(count(image, view.getSeries(0).getStyle().getFillColor()) > 0);
		assertTrue(count(image, view.getSeries(1).getStyle().getFillColor()) > 0);
	}

	@Before
	public void setUp() {
		graph = new RGraph();
		view = graph.klgg.dataView;
		in = item("In");
		out = item("Out");
		graph.addValue(107, in);
		graph.addValue(107, out);
		sample("5", "7");
		sample("9", "3");
	}

	@Test(timeout = 20000)
	public void drawsTheSeriesOfItsItems() {
		assertEquals(2, view.getNumSeries());
		assertEquals("Out", view.getSeries(1).getName());
		assertEquals(9, y(0, 0), 0);
		assertEquals(5, y(0, 1), 0);
		assertEquals(3, y(1, 0), 0);
		assertEquals(7, y(1, 1), 0);
		assertTrue(Double.isNaN(y(0, 2)));
		assertBothSeriesDrawn();
	}

	@Test(timeout = 20000)
	public void newValuesBecomeTheNextPoint() {
		sample("11", "13");
		assertEquals(11, y(0, 0), 0);
		assertEquals(9, y(0, 1), 0);
		assertEquals(13, y(1, 0), 0);
		// a series that sends twice before the other sent once closes the set without it
		in.addValue(101, "20");
		in.addValue(101, "21");
		assertEquals(20, y(0, 0), 0);
		assertTrue(Double.isNaN(y(1, 0)));
	}

	@Test(timeout = 20000)
	public void changingTheGraphTypeKeepsTheData() throws Exception {
		for (int i = 0; i < EnumGraphType.typesNumbers.length; i++) {
			Vector type = new Vector();
			type.addElement(new Integer(EnumGraphType.typesNumbers[i]));
			graph.setParameters(0, type);
			assertEquals(EnumGraphType.typesNumbers[i], view.getChartType());
			assertEquals(9, y(0, 0), 0);
			assertEquals(3, y(1, 0), 0);
			assertBothSeriesDrawn();
		}
		Vector wrong = new Vector();
		wrong.addElement(new Integer(2));
		try {
			graph.setParameters(0, wrong);
			assertTrue(false);
		} catch (Exception e) {
			assertEquals(11, graph.klgg.dataSource.getGraphType());
		}
	}

	@Test(timeout = 20000)
	public void clickPicksThePointUnderTheMouse() {
		final Vector picked = new Vector();
		graph.klgg.addPickListener(new JCPickListener() {
			public void pick(JCPickEvent e) {
				picked.addElement(e.getPickResult());
			}
		});
		paint();
		int last = graph.klgg.dataSource.getBufferSize() - 1;
		Point p = view.unmap(last + 1 + 0.2, 1.0);
		graph.klgg.dispatchEvent(new MouseEvent(graph.klgg, MouseEvent.MOUSE_PRESSED, 0L, 0, p.x, p.y, 1, false));
		JCDataIndex index = (JCDataIndex)picked.elementAt(0);
		assertEquals(1, index.getSeriesIndex());
		assertEquals(last, index.getPoint());
		assertEquals(0, index.getDistance());
		assertEquals("3", graph.klgg.dataSource.getItemYLabel(1, last));
	}

	@Test(timeout = 20000)
	public void counterSeriesShowTheirDifferencePerTimeBase() {
		RGraph counters = new RGraph();
		RGraphItem octets = item("Octets");
		octets.setValueCalculator(new CalcDelta());
		counters.addValue(107, octets);
		octets.addValue(101, "100");
		octets.addValue(101, "160");
		KLGGraphData data = counters.klgg.dataSource;
		int last = data.getBufferSize() - 1;
		assertEquals("Sample Time", data.getFlowTimeBase());
		assertEquals(60, counters.klgg.dataView.getSeries(0).getY(last), 0);
		assertTrue(Double.isNaN(counters.klgg.dataView.getSeries(0).getY(last - 1)));
		assertTrue(data.setFlowTimeBase(1));
		assertEquals(60.0 / data.getRefreshTime(), counters.klgg.dataView.getSeries(0).getY(last), 1e-9);
		assertEquals("Absolute Value", graph.klgg.dataSource.getFlowTimeBase());
		assertFalse(graph.klgg.dataSource.setFlowTimeBase(1));
	}

	@Test(timeout = 20000)
	public void bufferSizeKeepsTheNewestPoints() {
		assertFalse(graph.klgg.dataSource.setBufferSize(4));
		assertTrue(graph.klgg.dataSource.setBufferSize(40));
		assertEquals(40, graph.klgg.dataSource.getRow(0).size());
		assertEquals(9, y(0, 0), 0);
		assertEquals(5, y(0, 1), 0);
		assertEquals(40 - graph.klgg.dataSource.getMonitorSize() + 0.52, graph.klgg.xAxis.getMin(), 1e-9);
	}
}
