/*
 * Stand-in for jclass.table3.BeanFileDataSource of the jclass table library (not available):
 * table cells read, unchangeable, from a text file: a row a line, cells separated by '|'.
 */
package jclass.table3;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class BeanFileDataSource extends TableDataSupport
{
	private String name;
	private Vector rows = new Vector();
	private int numColumns = 0;

	public BeanFileDataSource(String name)
	{
		this.name = name;
		try {
			BufferedReader r = new BufferedReader(new FileReader(name));
			String line;
			while ((line = r.readLine()) != null) {
				Vector row = new Vector();
				StringTokenizer st = new StringTokenizer(line, "|");
				while (st.hasMoreTokens())
					row.addElement(st.nextToken());
				rows.addElement(row);
				numColumns = Math.max(numColumns, row.size());
			}
			r.close();
		} catch (Exception e) {
			System.err.println("BeanFileDataSource: " + name + ": " + e);
		}
	}

	public String getName()
	{
		return name;
	}

	public int getNumRows()
	{
		return rows.size();
	}

	public int getNumColumns()
	{
		return numColumns;
	}

	public Object getTableDataItem(int row, int column)
	{
		Vector v = (Vector)rows.elementAt(row);
		return column < v.size() ? v.elementAt(column) : null;
	}

	public Object getTableRowLabel(int row)
	{
		return null;
	}

	public Object getTableColumnLabel(int column)
	{
		return null;
	}
}
