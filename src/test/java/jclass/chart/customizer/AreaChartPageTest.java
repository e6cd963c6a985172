package jclass.chart.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import jclass.bwt.JCLabel;
import jclass.chart.ChartDataView;
import jclass.chart.JCChart;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class AreaChartPageTest {

	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private Frame frame;

	@After
	public void close() {
		if (frame != null)
			frame.dispose();
	}

	@Test
	public void mainShowsThePageAndItsBoxEditsAnAreaChart() throws Exception {
		AreaChartPage.main(new String[0]);
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i].isShowing() && "Area Chart Specific Property Page".equals(frames[i].getTitle()))
				frame = frames[i];
		assertNotNull(frame);
		AreaChartPage page = (AreaChartPage) frame.getComponent(0);
		assertEquals("100 percent:", ((JCLabel) page.getComponent(0)).getText());
		JCBooleanEditor box = (JCBooleanEditor) page.getComponent(1);
		// main's new chart draws lines, which have no area settings
		assertFalse(box.isEnabled());

		JCChart chart = new JCChart();
		chart.getDataView(0).setChartType(ChartDataView.AREA);
		page.setObject(chart);
		assertTrue(box.isEnabled());
		box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		assertTrue(chart.getDataView(0).getAreaChartFormat().get100Percent());
	}
}
