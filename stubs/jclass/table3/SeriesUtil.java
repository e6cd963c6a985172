/*
 * Stand-in for jclass.table3.SeriesUtil of the jclass table library (not available): sets the
 * value of a series for a range of cells, and shows the series of a table on its cells.
 */
package jclass.table3;

import java.awt.Color;
import java.awt.Font;

public class SeriesUtil
{
	/**
	 * Gives every cell of the region the value (one entry for a range of labels or of all
	 * cells); the earlier entries for those cells go.
	 */
	public static boolean setValue(Table table, Series series, JCCellRange region, Object value)
	{
		if (series == null || region == null)
			return false;
		put(series, region, value);
		table.setProperty(0);
		return true;
	}

	static void put(Series series, JCCellRange region, Object value)
	{
		if (region.start_row < 0 || region.start_column < 0 || region.end_row < 0 || region.end_column < 0) {
			series.addElement(new SeriesValue(region.start_row, region.start_column, value));
			return;
		}
		for (int i = series.size() - 1; i >= 0; i--) {
			SeriesValue v = (SeriesValue)series.elementAt(i);
			if (region.inside(v.row, v.column))
				series.removeElementAt(i);
		}
		for (int r = Math.min(region.start_row, region.end_row); r <= Math.max(region.start_row, region.end_row); r++)
			for (int c = Math.min(region.start_column, region.end_column); c <= Math.max(region.start_column, region.end_column); c++)
				series.addElement(new SeriesValue(r, c, value));
	}

	/**
	 * Sets the table's colours, fonts, alignments, borders and sizes from its series.
	 */
	static void apply(Table table)
	{
		apply(table, table.bg_series, 0);
		apply(table, table.fg_series, 1);
		apply(table, table.font_series, 2);
		apply(table, table.alignment_series, 3);
		apply(table, table.bordertype_series, 4);
		apply(table, table.pixelwidth_series, 5);
		apply(table, table.pixelheight_series, 6);
	}

	private static void apply(Table table, Series series, int what)
	{
		for (int i = 0; series != null && i < series.size(); i++) {
			SeriesValue v = (SeriesValue)series.elementAt(i);
			if (what == 0 && v.value instanceof Color)
				table.setBackground(v.row, v.column, (Color)v.value);
			else if (what == 1 && v.value instanceof Color)
				table.setForeground(v.row, v.column, (Color)v.value);
			else if (what == 2 && v.value instanceof Font)
				table.setFont(v.row, v.column, (Font)v.value);
			else if (what == 3 && v.value instanceof Integer)
				table.setAlignment(v.row, v.column, ((Integer)v.value).intValue());
			else if (what == 4 && v.value instanceof Integer)
				table.setCellBorderType(v.row, v.column, ((Integer)v.value).intValue());
			else if (what == 5 && v.value instanceof Integer)
				table.setPixelWidth(v.column, ((Integer)v.value).intValue());
			else if (what == 6 && v.value instanceof Integer)
				table.setPixelHeight(v.row, ((Integer)v.value).intValue());
		}
	}
}
