/*
 * Stand-in for jclass.chart.customizer.GridInputStreamDataSource of the jclass chart library
 * (not available): chart data read from a grid file, one series of numbers a line.
 */
package jclass.chart.customizer;

import java.io.IOException;
import java.io.InputStream;

import jclass.chart.VectorDataSource;

public class GridInputStreamDataSource extends VectorDataSource
{
	public GridInputStreamDataSource(InputStream in) throws IOException
	{
		read(in, false);
	}
}
