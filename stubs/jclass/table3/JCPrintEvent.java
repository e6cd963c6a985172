/*
 * Stand-in for jclass.table3.JCPrintEvent of the jclass table library (not available): a page
 * of a table being printed, with the graphics to draw on.
 */
package jclass.table3;

import java.awt.Graphics;
import java.util.EventObject;

public class JCPrintEvent extends EventObject
{
	private Graphics graphics;
	private int page;

	public JCPrintEvent(Object source, Graphics graphics, int page)
	{
		super(source);
		this.graphics = graphics;
		this.page = page;
	}

	public Graphics getGraphics()
	{
		return graphics;
	}

	public int getPage()
	{
		return page;
	}
}
