/*
 * Stand-in for jclass.chart.db.DataBoundSource of the jclass chart library (not available):
 * chart data taken from a bound data object, as its DataBindingMetaData selects.
 */
package jclass.chart.db;

import jclass.chart.VectorDataSource;

public class DataBoundSource extends VectorDataSource
{
	protected DataBindingMetaData binding = new DataBindingMetaData();

	public Object getDataBindableObject()
	{
		return binding.getDataBindableObject();
	}

	public Object getSeriesColumns()
	{
		return binding.getSeriesColumns();
	}

	public void setSeriesColumns(Object seriesColumns)
	{
		binding.setSeriesColumns(seriesColumns);
	}

	public Object getPointLabelsColumn()
	{
		return binding.getPointLabelsColumn();
	}

	public void setPointLabelsColumn(Object pointLabelsColumn)
	{
		binding.setPointLabelsColumn(pointLabelsColumn);
	}

	public Object getStartPoint()
	{
		return binding.getStartPoint();
	}

	public void setStartPoint(Object startPoint)
	{
		binding.setStartPoint(startPoint);
	}

	public Object getEndPoint()
	{
		return binding.getEndPoint();
	}

	public void setEndPoint(Object endPoint)
	{
		binding.setEndPoint(endPoint);
	}

	public Object getAllRows()
	{
		return binding.getAllRows();
	}

	public void setAllRows(Object allRows)
	{
		binding.setAllRows(allRows);
	}
}
