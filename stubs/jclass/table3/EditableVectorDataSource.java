/*
 * Stand-in for jclass.table3.EditableVectorDataSource of the jclass table library (not
 * available): a VectorDataSource the user may edit, also made from text: labels separated by
 * '|', cells by '|' and rows by new lines (the form toString gives).
 */
package jclass.table3;

import java.util.StringTokenizer;
import java.util.Vector;

public class EditableVectorDataSource extends VectorDataSource implements EditableTableData
{
	public EditableVectorDataSource()
	{
	}

	public EditableVectorDataSource(int rows, int columns, String rowLabels, String columnLabels, String data)
	{
		setNumColumns(columns);
		setNumRows(rows);
		String[] labels = split(rowLabels, '|');
		for (int r = 0; r < labels.length && r < rows; r++)
			setRowLabel(r, labels[r]);
		labels = split(columnLabels, '|');
		for (int c = 0; c < labels.length && c < columns; c++)
			setColumnLabel(c, labels[c]);
		String[] lines = split(data, '\n');
		for (int r = 0; r < lines.length && r < rows; r++) {
			String[] cells = split(lines[r], '|');
			for (int c = 0; c < cells.length && c < columns; c++)
				setCell(r, c, cells[c]);
		}
	}

	/* the parts of s between the separators (none for null) */
	private static String[] split(String s, char separator)
	{
		if (s == null)
			return new String[0];
		StringTokenizer st = new StringTokenizer(s, String.valueOf(separator), true);
		Vector v = new Vector();
		String part = "";
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			if (t.charAt(0) == separator) {
				v.addElement(part);
				part = "";
			} else
				part = t;
		}
		v.addElement(part);
		String[] parts = new String[v.size()];
		v.copyInto(parts);
		return parts;
	}

	/**
	 * The cells as text: '|' between the cells of a row, a new line between rows.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int r = 0; r < getNumRows(); r++) {
			if (r > 0)
				sb.append('\n');
			for (int c = 0; c < getNumColumns(); c++) {
				if (c > 0)
					sb.append('|');
				Object value = getTableDataItem(r, c);
				sb.append(value == null ? "" : value.toString());
			}
		}
		return sb.toString();
	}
}
