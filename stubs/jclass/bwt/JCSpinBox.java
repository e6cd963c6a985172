/*
 * Stand-in for jclass.bwt.JCSpinBox of the jclass AWT widget library (not available): a text
 * field holding a whole number with up and down arrows that step it within its minimum and
 * maximum, telling its JCSpinBoxListeners about each step.
 */
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class JCSpinBox extends Panel implements ActionListener
{
	private JCTextField text;
	private Button up = new Button("+");
	private Button down = new Button("-");
	private int minimum = Integer.MIN_VALUE;
	private int maximum = Integer.MAX_VALUE;
	private Vector listeners = new Vector();

	public JCSpinBox(int columns)
	{
		super(new BorderLayout());
		text = new JCTextField("0", columns);
		Panel arrows = new Panel(new GridLayout(2, 1));
		arrows.add(up);
		arrows.add(down);
		add("Center", text);
		add("East", arrows);
		up.addActionListener(this);
		down.addActionListener(this);
	}

	public JCTextField getTextField()
	{
		return text;
	}

	public String getText()
	{
		return text.getText();
	}

	public void setText(String s)
	{
		text.setText(s);
	}

	public int getIntValue()
	{
		try {
			return Integer.parseInt(text.getText().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setIntValue(int value)
	{
		text.setText(String.valueOf(Math.max(minimum, Math.min(maximum, value))));
	}

	public void setMinimum(int minimum)
	{
		this.minimum = minimum;
	}

	public void setMaximum(int maximum)
	{
		this.maximum = maximum;
	}

	public void addSpinBoxListener(JCSpinBoxListener l)
	{
		listeners.addElement(l);
	}

	public void actionPerformed(ActionEvent e)
	{
		int old = getIntValue();
		setIntValue(e.getSource() == up ? (old == Integer.MAX_VALUE ? old : old + 1) : (old == Integer.MIN_VALUE ? old : old - 1));
		if (getIntValue() == old)
			return;
		JCSpinBoxEvent ev = new JCSpinBoxEvent(this, new Integer(getIntValue()));
		for (int i = 0; i < listeners.size(); i++)
			((JCSpinBoxListener)listeners.elementAt(i)).spinBoxChangeBegin(ev);
		for (int i = 0; i < listeners.size(); i++)
			((JCSpinBoxListener)listeners.elementAt(i)).spinBoxChangeEnd(ev);
	}
}
