/*
 * Stand-in for jclass.chart.VectorDataSource of the jclass chart library (not available): chart
 * data kept in Vectors, one row (series) of Numbers each, with series and point labels. Data
 * files hold one series a line, "label: value value ...", "-" for a missing value, and may
 * start with a line "points: label label ..."; a grid file holds only the values.
 */
package jclass.chart;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class VectorDataSource implements Chartable
{
	protected Vector rows = new Vector();
	protected Vector seriesLabels = new Vector();
	protected String[] pointLabels;

	public int getNumRows()
	{
		return rows.size();
	}

	public Vector getRow(int row)
	{
		return (Vector)rows.elementAt(row);
	}

	public String[] getPointLabels()
	{
		return pointLabels;
	}

	public void setPointLabels(String[] pointLabels)
	{
		this.pointLabels = pointLabels;
	}

	public String getSeriesLabel(int row)
	{
		return (String)seriesLabels.elementAt(row);
	}

	public void addRow(String label, Vector values)
	{
		seriesLabels.addElement(label);
		rows.addElement(values);
	}

	/**
	 * Reads a data file (labelled) or a grid file; a line of the wrong form throws.
	 */
	protected void read(InputStream in, boolean labelled) throws IOException
	{
		BufferedReader r = new BufferedReader(new InputStreamReader(in));
		String line;
		while ((line = r.readLine()) != null) {
			if (line.trim().length() == 0 || line.startsWith("#"))
				continue;
			String label = "Series " + (rows.size() + 1);
			if (labelled) {
				int colon = line.indexOf(':');
				if (colon < 0)
					throw new IOException("no label in line: " + line);
				label = line.substring(0, colon).trim();
				line = line.substring(colon + 1);
			}
			StringTokenizer st = new StringTokenizer(line);
			Vector values = new Vector();
			if (labelled && label.equals("points")) {
				while (st.hasMoreTokens())
					values.addElement(st.nextToken());
				pointLabels = new String[values.size()];
				values.copyInto(pointLabels);
				continue;
			}
			while (st.hasMoreTokens()) {
				String t = st.nextToken();
				try {
					values.addElement(t.equals("-") ? null : new Double(t));
				} catch (NumberFormatException e) {
					throw new IOException("not a number: " + t);
				}
			}
			addRow(label, values);
		}
		in.close();
	}

	/**
	 * Writes the data of a source as a data file.
	 */
	public static void write(Chartable data, OutputStream out)
	{
		PrintWriter w = new PrintWriter(out);
		String[] points = data.getPointLabels();
		if (points != null) {
			w.print("points:");
			for (int i = 0; i < points.length; i++)
				w.print(" " + points[i]);
			w.println();
		}
		for (int s = 0; s < data.getNumRows(); s++) {
			w.print(data.getSeriesLabel(s) + ":");
			Vector row = data.getRow(s);
			for (int i = 0; i < row.size(); i++)
				w.print(" " + (row.elementAt(i) == null ? "-" : row.elementAt(i).toString()));
			w.println();
		}
		w.flush();
	}
}
