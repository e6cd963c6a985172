/*
 * Stand-in for jclass.chart.InputStreamDataSource of the jclass chart library (not available):
 * chart data read from a data file (see VectorDataSource).
 */
package jclass.chart;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamDataSource extends VectorDataSource
{
	public InputStreamDataSource(InputStream in) throws IOException
	{
		read(in, true);
	}
}
