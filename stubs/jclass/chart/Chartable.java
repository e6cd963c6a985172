package jclass.chart;

import java.util.Vector;

/*
 * Stand-in for the data-source interface of the jclass chart library (a commercial AWT
 * library that cannot be had), written from its one implementation,
 * Components.Graph.KLGGraphData. Each row is a series; element i of a row is the y value
 * (a Number, or null where the point has no value) drawn at x = i+1.
 */
public interface Chartable {

	public int getNumRows();

	public Vector getRow(int row);

	public String[] getPointLabels();

	public String getSeriesLabel(int row);
}
