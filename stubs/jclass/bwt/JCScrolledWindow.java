/*
 * Stand-in for jclass.bwt.JCScrolledWindow of the jclass AWT widget library (not available):
 * a window onto one larger component (the one given to add), with a vertical and a
 * horizontal scroll bar that appear when the component does not fit.
 */
package jclass.bwt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class JCScrolledWindow extends Panel implements AdjustmentListener
{
	private Scrollbar vbar = new Scrollbar(Scrollbar.VERTICAL);
	private Scrollbar hbar = new Scrollbar(Scrollbar.HORIZONTAL);
	private Panel clip = new Panel(null);	// the visible part
	private Component child;

	public JCScrolledWindow()
	{
		super(null);
		vbar.setVisible(false);
		hbar.setVisible(false);
		vbar.addAdjustmentListener(this);
		hbar.addAdjustmentListener(this);
		super.addImpl(vbar, null, -1);
		super.addImpl(hbar, null, -1);
		super.addImpl(clip, null, -1);
	}

	/**
	 * The component added becomes the one scrolled (replacing an earlier one).
	 */
	protected void addImpl(Component comp, Object constraints, int index)
	{
		if (child != null)
			clip.remove(child);
		child = comp;
		clip.add(comp);
		invalidate();
	}

	public Dimension getPreferredSize()
	{
		if (child == null)
			return new Dimension(100, 100);
		return child.getPreferredSize();
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(50, 50);
	}

	private int scrollbarSize()
	{
		int s = vbar.getPreferredSize().width;
		return (s > 0) ? s : 16;
	}

	public void doLayout()
	{
		Dimension d = getSize();
		Dimension p = (child != null) ? child.getPreferredSize() : new Dimension(0, 0);
		int sb = scrollbarSize();
		boolean needV = p.height > d.height;
		boolean needH = p.width > d.width - (needV ? sb : 0);
		if (needH && !needV)
			needV = p.height > d.height - sb;
		int viewWidth = d.width - (needV ? sb : 0);
		int viewHeight = d.height - (needH ? sb : 0);

		int y = 0, x = 0;
		if (needV) {
			y = Math.max(0, Math.min(vbar.getValue(), p.height - viewHeight));
			vbar.setValues(y, Math.max(1, viewHeight), 0, p.height);
			vbar.setBlockIncrement(Math.max(1, viewHeight));
			vbar.setUnitIncrement(16);
			vbar.setBounds(viewWidth, 0, sb, viewHeight);
		}
		if (needH) {
			x = Math.max(0, Math.min(hbar.getValue(), p.width - viewWidth));
			hbar.setValues(x, Math.max(1, viewWidth), 0, p.width);
			hbar.setBlockIncrement(Math.max(1, viewWidth));
			hbar.setUnitIncrement(16);
			hbar.setBounds(0, viewHeight, viewWidth, sb);
		}
		if (vbar.isVisible() != needV)
			vbar.setVisible(needV);
		if (hbar.isVisible() != needH)
			hbar.setVisible(needH);
		clip.setBounds(0, 0, viewWidth, viewHeight);
		if (child != null)
			child.setBounds(-x, -y, Math.max(p.width, viewWidth), Math.max(p.height, viewHeight));
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		if (e.getSource() == vbar)
			scrollVertical(new JCAdjustmentEvent(vbar), vbar.getValue());
		else
			scrollHorizontal(new JCAdjustmentEvent(hbar), hbar.getValue());
	}

	/**
	 * Shows the component from pixel offset on, downwards.
	 */
	protected void scrollVertical(JCAdjustmentEvent e, int offset)
	{
		if (child != null)
			child.setLocation(child.getLocation().x, -offset);
	}

	/**
	 * Shows the component from pixel offset on, to the right.
	 */
	protected void scrollHorizontal(JCAdjustmentEvent e, int offset)
	{
		if (child != null)
			child.setLocation(-offset, child.getLocation().y);
	}
}
