/*
 * Stand-in for jclass.chart.customizer.TestChart of the jclass chart library (not available):
 * a chart with two series of sample data for trying the customizer pages.
 */
package jclass.chart.customizer;

import java.util.Vector;

import jclass.chart.JCChart;
import jclass.chart.VectorDataSource;

public class TestChart extends JCChart
{
	public TestChart()
	{
		VectorDataSource data = new VectorDataSource();
		for (int s = 1; s <= 2; s++) {
			Vector values = new Vector();
			for (int p = 0; p < 5; p++)
				values.addElement(new Double(s * (p % 3 + 1)));
			data.addRow("Series " + s, values);
		}
		getDataView(0).setDataSource(data);
	}
}
