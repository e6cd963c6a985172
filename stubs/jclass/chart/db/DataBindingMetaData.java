/*
 * Stand-in for jclass.chart.db.DataBindingMetaData of the jclass chart library (not
 * available): which part of a bound data object a chart shows: the columns of the series and
 * of the point labels, the first and last point, or all rows.
 */
package jclass.chart.db;

public class DataBindingMetaData
{
	protected Object dataBindableObject;
	protected Object seriesColumns;
	protected Object pointLabelsColumn;
	protected Object startPoint;
	protected Object endPoint;
	protected Object allRows;

	public DataBindingMetaData()
	{
	}

	public DataBindingMetaData(Object dataBindableObject)
	{
		this.dataBindableObject = dataBindableObject;
	}

	public Object getDataBindableObject()
	{
		return dataBindableObject;
	}

	public Object getSeriesColumns()
	{
		return seriesColumns;
	}

	public void setSeriesColumns(Object seriesColumns)
	{
		this.seriesColumns = seriesColumns;
	}

	public Object getPointLabelsColumn()
	{
		return pointLabelsColumn;
	}

	public void setPointLabelsColumn(Object pointLabelsColumn)
	{
		this.pointLabelsColumn = pointLabelsColumn;
	}

	public Object getStartPoint()
	{
		return startPoint;
	}

	public void setStartPoint(Object startPoint)
	{
		this.startPoint = startPoint;
	}

	public Object getEndPoint()
	{
		return endPoint;
	}

	public void setEndPoint(Object endPoint)
	{
		this.endPoint = endPoint;
	}

	public Object getAllRows()
	{
		return allRows;
	}

	public void setAllRows(Object allRows)
	{
		this.allRows = allRows;
	}
}
