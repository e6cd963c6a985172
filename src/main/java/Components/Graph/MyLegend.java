package Components.Graph;

import jclass.chart.JCLegend;

/**
 * The legend of a KLGGraph: the chart's legend (series names beside their colours),
 * set on the graph when it is built.
 */
public class MyLegend extends JCLegend {

public MyLegend() {
	super();
}
}
