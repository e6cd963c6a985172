/*
 * Stand-in for jclass.bwt.JCCheckbox of the jclass AWT widget library (not available): a check
 * box (round when it is one of a JCCheckboxGroup's radio choices) labelled with text, an image
 * or a JCString; a click by the user sets it and tells its JCItemListeners. Each box of a group
 * made by makeGroup carries its value (getUserDataInt).
 */
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jclass.util.JCString;

public class JCCheckbox extends Canvas
{
	private static final int BOX = 13;

	private Object label;
	private int state = 0;
	private int userData = 0;
	JCCheckboxGroup group;
	private Vector itemListeners = new Vector();

	public JCCheckbox(String label)
	{
		this.label = label;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * A group of boxes labelled items (Strings, Images or JCStrings), carrying values; in a
	 * radio group only one box is set at a time.
	 */
	public static JCCheckboxGroup makeGroup(Object[] items, int[] values, boolean radio)
	{
		JCCheckboxGroup group = new JCCheckboxGroup(null);
		group.radio = radio;
		for (int i = 0; i < items.length; i++) {
			JCCheckbox box = new JCCheckbox(null);
			box.label = items[i];
			box.userData = values[i];
			group.add(box);
		}
		return group;
	}

	public void setLabel(Image image)
	{
		label = image;
		repaint();
	}

	public String getText()
	{
		return label == null || label instanceof Image ? "" : label.toString();
	}

	public int getState()
	{
		return state;
	}

	/**
	 * Sets the box (any state but 0 sets it) without telling the listeners.
	 */
	public void setState(int state)
	{
		this.state = state;
		if (state != 0 && group != null)
			group.selected(this);
		repaint();
	}

	public int getUserDataInt()
	{
		return userData;
	}

	public JCCheckboxGroup getCheckboxGroup()
	{
		return group;
	}

	public void addItemListener(JCItemListener l)
	{
		itemListeners.addElement(l);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		super.processMouseEvent(e);
		if (e.getID() != MouseEvent.MOUSE_RELEASED || !isEnabled() || !contains(e.getPoint()))
			return;
		boolean radio = group != null && group.radio;
		if (radio && state != 0)
			return;
		setState(state != 0 ? 0 : 1);
		JCItemEvent ev = new JCItemEvent(this, state != 0 ? JCItemEvent.SELECTED : JCItemEvent.DESELECTED);
		Vector v = (Vector)itemListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((JCItemListener)v.elementAt(i)).itemStateChanged(ev);
	}

	private Vector parts()
	{
		if (label instanceof JCString)
			return ((JCString)label).getParts();
		Vector v = new Vector();
		if (label != null)
			v.addElement(label);
		return v;
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(getFont());
		int w = BOX + 6;
		int h = Math.max(BOX, fm.getHeight()) + 4;
		Vector v = parts();
		for (int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			if (o instanceof Image) {
				w += Math.max(0, ((Image)o).getWidth(this));
				h = Math.max(h, ((Image)o).getHeight(this) + 4);
			} else
				w += fm.stringWidth(o.toString());
		}
		return new Dimension(w, h);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		FontMetrics fm = g.getFontMetrics();
		int y = (d.height - BOX) / 2;
		boolean radio = group != null && group.radio;
		g.setColor(Color.white);
		if (radio)
			g.fillOval(2, y, BOX, BOX);
		else
			g.fillRect(2, y, BOX, BOX);
		g.setColor(isEnabled() ? Color.black : Color.gray);
		if (radio)
			g.drawOval(2, y, BOX, BOX);
		else
			g.drawRect(2, y, BOX, BOX);
		if (state != 0) {
			if (radio)
				g.fillOval(5, y + 3, BOX - 5, BOX - 5);
			else {
				g.drawLine(4, y + 6, 7, y + 10);
				g.drawLine(7, y + 10, BOX, y + 3);
			}
		}
		int x = BOX + 6;
		Vector v = parts();
		for (int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			if (o instanceof Image) {
				Image im = (Image)o;
				g.drawImage(im, x, (d.height - im.getHeight(this)) / 2, this);
				x += Math.max(0, im.getWidth(this));
			} else {
				g.drawString(o.toString(), x, (d.height - fm.getHeight()) / 2 + fm.getAscent());
				x += fm.stringWidth(o.toString());
			}
		}
	}
}
