/*
 * Stand-in for jclass.chart.URLDataSource of the jclass chart library (not available): chart
 * data read from a data file (see VectorDataSource) at a URL relative to a base.
 */
package jclass.chart;

import java.io.IOException;
import java.net.URL;

public class URLDataSource extends VectorDataSource
{
	public URLDataSource(URL base, String name) throws IOException
	{
		read(new URL(base, name).openStream(), true);
	}
}
