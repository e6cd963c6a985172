/*
 * Stand-in for jclass.beans.GroupPanel of the jclass bean support (not available): a panel
 * framed with its title.
 */
package jclass.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class GroupPanel extends Panel
{
	private String title;

	public GroupPanel(String title)
	{
		this.title = title;
	}

	public Insets getInsets()
	{
		return new Insets(getFontMetrics(getFont()).getHeight() + 2, 6, 6, 6);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.gray);
		g.drawRect(1, fm.getAscent() / 2, d.width - 3, d.height - fm.getAscent() / 2 - 2);
		g.setColor(getBackground());
		g.fillRect(8, 0, fm.stringWidth(title) + 4, fm.getHeight());
		g.setColor(getForeground());
		g.drawString(title, 10, fm.getAscent());
	}
}
