/*
 * Stand-in for jclass.bwt.JCAlignerLayout of the jclass AWT widget library (not available):
 * lays the components out in rows of numColumns (typically a label and its control); each
 * column is as wide as its widest component, the last column takes the rest of the width.
 */
package jclass.bwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

public class JCAlignerLayout extends GridLayout
{
	private int numColumns;

	public JCAlignerLayout(int numColumns, int hgap, int vgap)
	{
		super(0, numColumns, hgap, vgap);
		this.numColumns = Math.max(1, numColumns);
	}

	/* widths[numColumns] of the columns and heights of the rows, from the preferred sizes */
	private int[][] sizes(Container parent)
	{
		int n = parent.getComponentCount();
		int[] widths = new int[numColumns];
		int[] heights = new int[(n + numColumns - 1) / numColumns];
		for (int i = 0; i < n; i++) {
			Dimension d = parent.getComponent(i).getPreferredSize();
			widths[i % numColumns] = Math.max(widths[i % numColumns], d.width);
			heights[i / numColumns] = Math.max(heights[i / numColumns], d.height);
		}
		return new int[][] { widths, heights };
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		int[][] s = sizes(parent);
		Insets in = parent.getInsets();
		int w = in.left + in.right + getHgap() * (numColumns - 1);
		int h = in.top + in.bottom + getVgap() * Math.max(0, s[1].length - 1);
		for (int i = 0; i < s[0].length; i++)
			w += s[0][i];
		for (int i = 0; i < s[1].length; i++)
			h += s[1][i];
		return new Dimension(w, h);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		int[][] s = sizes(parent);
		Insets in = parent.getInsets();
		int x0 = in.left;
		int y = in.top;
		int used = 0;
		for (int i = 0; i < numColumns - 1; i++)
			used += s[0][i] + getHgap();
		s[0][numColumns - 1] = Math.max(0, parent.getSize().width - in.left - in.right - used);
		for (int i = 0; i < parent.getComponentCount(); i++) {
			int col = i % numColumns;
			if (col == 0 && i > 0)
				y += s[1][i / numColumns - 1] + getVgap();
			int x = x0;
			for (int j = 0; j < col; j++)
				x += s[0][j] + getHgap();
			Component c = parent.getComponent(i);
			c.setBounds(x, y, s[0][col], s[1][i / numColumns]);
		}
	}
}
