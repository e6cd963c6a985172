/*
 * Stand-in for jclass.chart.db.DataBindingMetaDataComponent of the jclass chart library (not
 * available): shows the DataBindingMetaData a chart's data is bound with.
 */
package jclass.chart.db;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class DataBindingMetaDataComponent extends Panel
{
	public DataBindingMetaDataComponent(DataBindingMetaData metaData)
	{
		super(new GridLayout(0, 1));
		setObject(metaData);
	}

	public void setObject(DataBindingMetaData metaData)
	{
		removeAll();
		add(new Label("Series columns: " + metaData.getSeriesColumns()));
		add(new Label("Point labels column: " + metaData.getPointLabelsColumn()));
		add(new Label("Points: " + metaData.getStartPoint() + " to " + metaData.getEndPoint()));
		add(new Label("All rows: " + metaData.getAllRows()));
		validate();
	}
}
