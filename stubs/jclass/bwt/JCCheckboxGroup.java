/*
 * Stand-in for jclass.bwt.JCCheckboxGroup of the jclass AWT widget library (not available): a
 * titled frame holding check boxes; as a radio group (the default) setting one box clears the
 * others. Tells its JCItemListeners what the boxes tell it.
 */
package jclass.bwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

public class JCCheckboxGroup extends Panel implements JCItemListener
{
	private String title;
	private Insets insets = new Insets(2, 2, 2, 2);
	boolean radio = true;
	private Vector boxes = new Vector();
	private Vector itemListeners = new Vector();

	public JCCheckboxGroup(String title)
	{
		this.title = title;
	}

	public void setTitle(String title)
	{
		this.title = title;
		invalidate();
		repaint();
	}

	public void setInsets(Insets insets)
	{
		this.insets = insets;
		invalidate();
	}

	public Insets getInsets()
	{
		int top = 4;
		if (title != null)
			top = getFontMetrics(getFont()).getHeight() + 2;
		return new Insets(insets.top + top, insets.left + 4, insets.bottom + 4, insets.right + 4);
	}

	protected void addImpl(Component c, Object constraints, int index)
	{
		super.addImpl(c, constraints, index);
		if (c instanceof JCCheckbox) {
			boxes.addElement(c);
			((JCCheckbox)c).group = this;
			((JCCheckbox)c).addItemListener(this);
		}
	}

	public int numCheckboxes()
	{
		return boxes.size();
	}

	public JCCheckbox getCheckbox(int index)
	{
		return (JCCheckbox)boxes.elementAt(index);
	}

	/**
	 * Sets the box carrying value (clearing the others).
	 */
	public void setValue(int value)
	{
		for (int i = 0; i < boxes.size(); i++)
			if (getCheckbox(i).getUserDataInt() == value)
				getCheckbox(i).setState(1);
	}

	void selected(JCCheckbox box)
	{
		if (!radio)
			return;
		for (int i = 0; i < boxes.size(); i++)
			if (boxes.elementAt(i) != box && getCheckbox(i).getState() != 0)
				getCheckbox(i).setState(0);
	}

	public void addItemListener(JCItemListener l)
	{
		itemListeners.addElement(l);
	}

	public void itemStateChanged(JCItemEvent e)
	{
		for (int i = 0; i < itemListeners.size(); i++)
			((JCItemListener)itemListeners.elementAt(i)).itemStateChanged(e);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		FontMetrics fm = g.getFontMetrics();
		int y = title == null ? 1 : fm.getAscent() / 2;
		g.setColor(Color.gray);
		g.drawRect(1, y, d.width - 3, d.height - y - 2);
		if (title != null) {
			g.setColor(getBackground());
			g.fillRect(8, 0, fm.stringWidth(title) + 4, fm.getHeight());
			g.setColor(getForeground());
			g.drawString(title, 10, fm.getAscent());
		}
	}
}
