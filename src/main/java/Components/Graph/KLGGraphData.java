package Components.Graph;

import Parser.EnumGraphType;

import Utility.Global;
import Utility.ValueCalculator.CalcDelta;
import Utility.ValueCalculator.SWErrorException;
import Utility.ValueCalculator.ValueCalculator;

import java.util.Vector;

import jclass.chart.Chartable;

/**
 * The data of a KLGGraph. Each series (one per graph item) holds bufferSize GraphValue
 * points, the oldest first and the newest last; a new set of values moves every series
 * one point to the left. Beside the points: the x label of each point, the label and the
 * ValueCalculator of each series.
 * createVisualData() turns the points into the numbers the chart draws: for a series whose
 * calculator is a CalcDelta, the difference to the point before, per flow time base
 * ("Sample Time": per sample); for the others the value itself ("Absolute Value").
 * graphRefresh() redraws the chart. The settings reject values out of their range.
 */
public class KLGGraphData implements Chartable {
	private KLGGraph graph;
	// series of GraphValue
	private Vector data = new Vector();
	private Vector seriesLabels = new Vector();
	private Vector valueCalculators = new Vector();
	// x label of each point
	private Vector pointLabels = new Vector();
	// series of Double, null where a point has no value: what the chart draws
	private Vector visualData = new Vector();
	private int bufferSize = 20;
	private int monitorSize = 20;
	private int refreshTime = 5;
	private int graphType = 9;
	private int flowTimeBase = 0;
	// x value of the newest point
	private int sampleCount = 0;
	private boolean changed = true;

/**
 * @param graph the graph showing this data
 */
public KLGGraphData(KLGGraph graph) {
	this.graph = graph;
	fit(pointLabels, bufferSize, false);
}

/*
 * Keeps the newest size elements of v, filling up in front with empty points (or null).
 */
private static void fit(Vector v, int size, boolean points) {
	while (v.size() > size)
		v.removeElementAt(0);
	while (v.size() < size)
		v.insertElementAt(points ? new GraphValue() : null, 0);
}

/*
 * Shows the newest monitorSize points of the buffer.
 */
private void showLastPoints() {
	graph.xAxis.setMin(bufferSize-monitorSize+0.52);
	graph.xAxis.setMaxIsDefault(true);
}

private boolean hasDeltaSeries() {
	for (int i=0; i<valueCalculators.size(); i++) {
		if (valueCalculators.elementAt(i) instanceof CalcDelta)
			return true;
	}
	return false;
}

/*
 * The flow time base is the size of the CalcDelta of each series.
 */
private void setDeltaSizes() {
	for (int i=0; i<valueCalculators.size(); i++) {
		if (valueCalculators.elementAt(i) instanceof CalcDelta) {
			try {
				((CalcDelta)valueCalculators.elementAt(i)).setSize(flowTimeBase);
			} catch (SWErrorException e) {}
		}
	}
}

public synchronized int getBufferSize() {
	return bufferSize;
}

public synchronized boolean setBufferSize(int size) {
	if (size < 5 || size > Global.graphMaximumBuffer)
		return false;
	bufferSize = size;
	for (int i=0; i<data.size(); i++)
		fit((Vector)data.elementAt(i), bufferSize, true);
	fit(pointLabels, bufferSize, false);
	changed = true;
	createVisualData();
	showLastPoints();
	graphRefresh();
	return true;
}

public synchronized int getMonitorSize() {
	return monitorSize;
}

public synchronized boolean setMonitorSize(int size) {
	if (size < 1 || size > 100)
		return false;
	monitorSize = size;
	changed = true;
	showLastPoints();
	graphRefresh();
	return true;
}

/**
 * @return the time between two samples, in seconds
 */
public synchronized int getRefreshTime() {
	return refreshTime;
}

public synchronized boolean setRefreshTime(int time) {
	if (time < Global.graphMinimumRefresh || time > 3600)
		return false;
	refreshTime = time;
	changed = true;
	createVisualData();
	graphRefresh();
	return true;
}

public synchronized int getGraphType() {
	return graphType;
}

/**
 * @param type one of EnumGraphType.typesNumbers
 */
public synchronized boolean setGraphType(int type) {
	for (int i=0; i<EnumGraphType.typesNumbers.length; i++) {
		if (EnumGraphType.typesNumbers[i] == type) {
			graphType = type;
			changed = true;
			graph.dataView.setChartType(type);
			return true;
		}
	}
	return false;
}

/**
 * @return "Absolute Value" when no series is a difference, else "Sample Time" or the
 *	time base in seconds
 */
public synchronized String getFlowTimeBase() {
	if (!hasDeltaSeries())
		return "Absolute Value";
	if (flowTimeBase == 0)
		return "Sample Time";
	return ""+flowTimeBase;
}

/**
 * @param time 0 for the difference per sample, else the seconds it is given per
 */
public synchronized boolean setFlowTimeBase(int time) {
	if (time < 0 || !hasDeltaSeries())
		return false;
	flowTimeBase = time;
	setDeltaSizes();
	createVisualData();
	graphRefresh();
	return true;
}

/**
 * Adds a series.
 * @param values the series' points (GraphValue)
 * @param label the series' label
 * @param calculator gives the points' labels; a CalcDelta makes the series a difference
 */
public synchronized void addDataSeries(Vector values, String label, ValueCalculator calculator) {
	fit(values, bufferSize, true);
	data.addElement(values);
	seriesLabels.addElement(label);
	valueCalculators.addElement(calculator);
	setDeltaSizes();
	changed = true;
	showLastPoints();
}

/**
 * Appends one point to every series and redraws.
 * @param values a GraphValue per series, null for a series that sent none
 * @param xLabel the label of the new point
 */
public synchronized void addDataSet(Vector values, String xLabel) {
	sampleCount++;
	for (int i=0; i<data.size(); i++) {
		GraphValue value = null;
		if (i < values.size())
			value = (GraphValue)values.elementAt(i);
		if (value == null)
			value = new GraphValue();
		value.setxValue(sampleCount);
		value.setxLabel(xLabel);
		Vector series = (Vector)data.elementAt(i);
		series.addElement(value);
		series.removeElementAt(0);
	}
	addPLString(xLabel);
	createVisualData();
	graphRefresh();
}

/**
 * Appends the x label of a point.
 */
public synchronized void addPLString(String label) {
	pointLabels.addElement(label);
	pointLabels.removeElementAt(0);
}

public synchronized boolean isChanged() {
	return changed;
}

public synchronized void changeUpdated() {
	changed = false;
}

/**
 * Turns the points into the numbers the chart draws.
 */
public synchronized void createVisualData() {
	Vector visual = new Vector(data.size());
	for (int i=0; i<data.size(); i++) {
		Vector series = (Vector)data.elementAt(i);
		Object calculator = i < valueCalculators.size() ? valueCalculators.elementAt(i) : null;
		Vector row = new Vector(series.size());
		for (int j=0; j<series.size(); j++) {
			long y = ((GraphValue)series.elementAt(j)).getyValue();
			if (calculator instanceof CalcDelta) {
				double d = GraphValue.noValue;
				if (j > 0)
					d = ((CalcDelta)calculator).calcLabel(y, ((GraphValue)series.elementAt(j-1)).getyValue(), refreshTime);
				row.addElement(d == GraphValue.noValue ? null : new Double(d));
			} else {
				row.addElement(y == GraphValue.noValue ? null : new Double(y));
			}
		}
		visual.addElement(row);
	}
	visualData = visual;
}

/**
 * Redraws the chart with the data as it is now.
 */
public void graphRefresh() {
	graph.repaint();
}

/**
 * @return the series, each a Vector of GraphValue
 */
public synchronized Vector getData() {
	return data;
}

public synchronized int getNumSeries() {
	return data.size();
}

/**
 * @return the number of series the chart draws
 */
public synchronized int getNumRows() {
	return visualData.size();
}

/**
 * @return what the chart draws for a series: a Double per point, null for no value
 */
public synchronized Vector getRow(int row) {
	return (Vector)visualData.elementAt(row);
}

/**
 * Appends a series' points; the series come in order after setSeriesLabel(Vector).
 */
public synchronized void setRow(Vector row) {
	fit(row, bufferSize, true);
	for (int i=0; i<row.size(); i++)
		sampleCount = Math.max(sampleCount, ((GraphValue)row.elementAt(i)).getxValue());
	data.addElement(row);
	changed = true;
}

public synchronized String[] getPointLabels() {
	String labels[] = new String[pointLabels.size()];
	for (int i=0; i<labels.length; i++)
		labels[i] = (String)pointLabels.elementAt(i);
	return labels;
}

public synchronized String getSeriesLabel(int index) {
	Object label = seriesLabels.elementAt(index);
	return label == null ? null : label.toString();
}

public synchronized Vector getSeriesLabels() {
	return seriesLabels;
}

public synchronized void setSeriesLabel(Object label, int index) {
	seriesLabels.setElementAt(label, index);
	graphRefresh();
}

/**
 * Starts a new set of series with these labels; their points follow with setRow.
 */
public synchronized void setSeriesLabel(Vector labels) {
	seriesLabels = (Vector)labels.clone();
	data = new Vector();
	valueCalculators = new Vector();
	visualData = new Vector();
	changed = true;
}

public synchronized Vector getVC() {
	return valueCalculators;
}

public synchronized void setSeriesVC(Vector calculators) {
	valueCalculators = (Vector)calculators.clone();
	setDeltaSizes();
	changed = true;
}

/**
 * @return the label of a point given by its series' calculator, null to show the number
 */
public synchronized String getItemYLabel(int series, int point) {
	GraphValue value = (GraphValue)((Vector)data.elementAt(series)).elementAt(point);
	if (value.getyLabel() != null)
		return value.getyLabel();
	Object calculator = valueCalculators.elementAt(series);
	if (value.getyValue() == GraphValue.noValue || calculator == null || calculator instanceof CalcDelta)
		return null;
	Object label = ((ValueCalculator)calculator).findLabel(new Integer((int)value.getyValue()));
	if (label == null)
		label = ((ValueCalculator)calculator).findLabel(Long.toString(value.getyValue()));
	return label == null ? null : label.toString();
}

/**
 * Removes every series.
 */
public synchronized void initialData() {
	data = new Vector();
	seriesLabels = new Vector();
	valueCalculators = new Vector();
	pointLabels = new Vector();
	fit(pointLabels, bufferSize, false);
	visualData = new Vector();
	changed = true;
}

/**
 * Empties every series, keeping the series.
 */
public synchronized void removeAllData() {
	for (int i=0; i<data.size(); i++) {
		Vector series = new Vector();
		fit(series, bufferSize, true);
		data.setElementAt(series, i);
	}
	pointLabels = new Vector();
	fit(pointLabels, bufferSize, false);
	changed = true;
	createVisualData();
}
}
