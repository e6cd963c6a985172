/*
 * Stand-in for jclass.table3.DataWrapper of the jclass table library (not available): the
 * data property of a LiveTable: either a table of rows and columns with its labels and cells
 * as text (table true), or the name of a data file.
 */
package jclass.table3;

import java.io.Serializable;

public class DataWrapper implements Serializable {
	public boolean table;
	public int rows;
	public int columns;
	public String rowLabels;
	public String columnLabels;
	public String data;

	public DataWrapper(boolean table, int rows, int columns, String rowLabels, String columnLabels, String data) {
		this.table = table;
		this.rows = rows;
		this.columns = columns;
		this.rowLabels = rowLabels;
		this.columnLabels = columnLabels;
		this.data = data;
	}
}
