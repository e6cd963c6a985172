/*
 * Stand-in for jclass.bwt.JCGridLayout of the jclass AWT widget library (not available):
 * a grid of equal cells, rows by columns (an AWT GridLayout).
 */
package jclass.bwt;

import java.awt.GridLayout;

public class JCGridLayout extends GridLayout
{
	public JCGridLayout(int rows, int columns)
	{
		super(rows, columns);
	}
}
