/*
 * Stand-in for jclass.bwt.JCTabManager of the jclass AWT widget library (not available):
 * a container showing one page at a time, with a row of tabs along the top, one per page;
 * clicking a tab shows its page.
 */
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class JCTabManager extends Panel
{
	private static final int TAB_GAP = 12;	// text to tab edge, both sides together

	private Vector tabLabels = new Vector();
	private Vector pages = new Vector();
	private int currentTab = -1;

	public JCTabManager()
	{
		super(null);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Adds a page with its tab; the first page added is shown.
	 */
	public void addPage(String label, Component page)
	{
		tabLabels.addElement(label);
		pages.addElement(page);
		page.setVisible(false);
		add(page);
		if (currentTab == -1)
			showTab(0);
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Shows the page of tab index.
	 */
	public void setCurrentTab(int index, boolean notify)
	{
		showTab(index);
	}

	private void showTab(int index)
	{
		if (index < 0 || index >= pages.size() || index == currentTab)
			return;
		if (currentTab != -1)
			((Component)pages.elementAt(currentTab)).setVisible(false);
		currentTab = index;
		((Component)pages.elementAt(currentTab)).setVisible(true);
		validate();
		repaint();
	}

	private FontMetrics tabMetrics()
	{
		Font f = getFont();
		return getFontMetrics(f != null ? f : new Font("Dialog", Font.PLAIN, 12));
	}

	private int tabHeight()
	{
		return tabMetrics().getHeight() + 8;
	}

	private int tabWidth(FontMetrics fm, int index)
	{
		return fm.stringWidth((String)tabLabels.elementAt(index)) + TAB_GAP;
	}

	public Insets getInsets()
	{
		return new Insets(tabHeight() + 2, 2, 2, 2);
	}

	public void doLayout()
	{
		Insets in = getInsets();
		Dimension d = getSize();
		for (int i = 0; i < pages.size(); i++)
			((Component)pages.elementAt(i)).setBounds(in.left, in.top,
				d.width - in.left - in.right, d.height - in.top - in.bottom);
	}

	public Dimension getPreferredSize()
	{
		Insets in = getInsets();
		int w = 0, h = 0;
		for (int i = 0; i < pages.size(); i++) {
			Dimension p = ((Component)pages.elementAt(i)).getPreferredSize();
			w = Math.max(w, p.width);
			h = Math.max(h, p.height);
		}
		FontMetrics fm = tabMetrics();
		int tabs = 0;
		for (int i = 0; i < tabLabels.size(); i++)
			tabs += tabWidth(fm, i);
		return new Dimension(Math.max(w, tabs) + in.left + in.right, h + in.top + in.bottom);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = tabMetrics();
		g.setFont(fm.getFont());
		int th = tabHeight();
		Dimension d = getSize();
		Color bg = getBackground() != null ? getBackground() : Color.lightGray;
		int x = 0;
		int selX = 0, selW = 0;
		for (int i = 0; i < tabLabels.size(); i++) {
			int w = tabWidth(fm, i);
			int top = (i == currentTab) ? 0 : 2;
			g.setColor(bg);
			g.fillRect(x, top, w, th - top);
			g.setColor(Color.white);
			g.drawLine(x, th, x, top);
			g.drawLine(x, top, x + w - 1, top);
			g.setColor(Color.darkGray);
			g.drawLine(x + w - 1, top + 1, x + w - 1, th);
			g.setColor(getForeground() != null ? getForeground() : Color.black);
			g.drawString((String)tabLabels.elementAt(i), x + TAB_GAP / 2, top + (th - top + fm.getAscent() - fm.getDescent()) / 2);
			if (i == currentTab) {
				selX = x;
				selW = w;
			}
			x += w;
		}
		// frame around the page, open under the current tab
		g.setColor(Color.white);
		g.drawLine(0, th, selX, th);
		g.drawLine(selX + selW - 1, th, d.width - 1, th);
		g.drawLine(0, th, 0, d.height - 1);
		g.setColor(Color.darkGray);
		g.drawLine(d.width - 1, th, d.width - 1, d.height - 1);
		g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
		super.paint(g);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getY() <= tabHeight()) {
			FontMetrics fm = tabMetrics();
			int x = 0;
			for (int i = 0; i < tabLabels.size(); i++) {
				int w = tabWidth(fm, i);
				if (e.getX() >= x && e.getX() < x + w) {
					showTab(i);
					break;
				}
				x += w;
			}
		}
		super.processMouseEvent(e);
	}
}
