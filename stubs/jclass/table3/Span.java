/*
 * The spanned cells of a jclass table (the span of a Table, reached by the library's own table
 * classes): ranges of cells shown as one.
 */
package jclass.table3;

import jclass.util.JCVector;

class Span
{
	JCVector span_list = new JCVector();
	JCVector span_list_orig;

	boolean isSpanned(int row, int column)
	{
		for (int i = 0; i < span_list.size(); i++)
			if (((JCCellRange)span_list.elementAt(i)).inside(row, column))
				return true;
		return false;
	}
}
