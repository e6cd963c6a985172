/*
 * Stand-in for jclass.table3.JCTable of the jclass table library (not available): a Table
 * keeping its settings as series and its cells in a VectorDataSource made for it, whose size
 * follows the rows and columns set (the base of JCTableComponent).
 */
package jclass.table3;

import java.applet.Applet;
import java.util.Vector;

import jclass.util.JCVector;

public class JCTable extends Table
{
	protected Applet applet;
	protected CellValues data = new CellValues();
	protected JCVector repeat_bg_colors;
	protected JCVector repeat_fg_colors;
	protected Series datatype_series;
	protected Property property = new Property();

	/** The size before the last change of rows or columns. */
	protected static class Property
	{
		public int old_rows;
		public int old_columns;
	}

	/** The cells of the table as rows (JCVectors) of values. */
	public class CellValues
	{
		public JCVector getCells()
		{
			JCVector cells = new JCVector();
			VectorDataSource d = source();
			for (int r = 0; r < d.getNumRows(); r++) {
				JCVector row = new JCVector();
				for (int c = 0; c < d.getNumColumns(); c++)
					row.addElement(d.getTableDataItem(r, c));
				cells.addElement(row);
			}
			return cells;
		}

		public void setCells(JCVector cells)
		{
			VectorDataSource d = source();
			for (int r = 0; cells != null && r < cells.size(); r++) {
				Vector row = (Vector)cells.elementAt(r);
				for (int c = 0; c < row.size(); c++)
					d.setCell(r, c, row.elementAt(c));
			}
		}
	}

	/* the data source of the cells, made (rows by columns) when there is none */
	VectorDataSource source()
	{
		TableData d = getDataSource();
		if (d instanceof VectorDataSource)
			return (VectorDataSource)d;
		VectorDataSource v = new VectorDataSource();
		v.setNumColumns(columns);
		v.setNumRows(rows);
		setDataSource(v);
		return v;
	}

	public Object getCell(int row, int column)
	{
		return dataView.getData(row, column);
	}

	public void setColumnLabels(JCVector labels)
	{
		for (int i = 0; labels != null && i < labels.size(); i++)
			source().setColumnLabel(i, labels.elementAt(i));
	}

	public void setRowLabels(JCVector labels)
	{
		for (int i = 0; labels != null && i < labels.size(); i++)
			source().setRowLabel(i, labels.elementAt(i) == null ? null : labels.elementAt(i).toString());
	}

	/**
	 * The data takes the rows and columns set; then the series are shown.
	 */
	public void setProperty(int property)
	{
		int r = rows;
		int c = columns;
		VectorDataSource d = source();
		d.setNumColumns(c);
		d.setNumRows(r);
		super.setProperty(property);
	}

	public void setProperty(int property, int row, int column)
	{
		setProperty(property);
	}
}
