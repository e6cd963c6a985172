package jclass.chart;

import java.util.EventListener;

/*
 * Stand-in for the pick listener of the jclass chart library: told which data point
 * lies under the mouse when the user clicks the chart (see JCChart.setTrigger).
 */
public interface JCPickListener extends EventListener {

	public void pick(JCPickEvent e);
}
