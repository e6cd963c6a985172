/*
 * Stand-in for jclass.bwt.JCButton of the jclass AWT widget library (not available):
 * a push button that tells its JCActionListeners when it is pressed.
 */
package jclass.bwt;

import java.awt.Button;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class JCButton extends Button implements ActionListener
{
	private Vector actionListeners = new Vector();

	public JCButton(String text)
	{
		super(text);
		super.addActionListener(this);
	}

	public String getText()
	{
		return getLabel();
	}

	public void setText(String text)
	{
		setLabel(text);
	}

	/**
	 * The margins around the text; an AWT button keeps its own, so they are not used.
	 */
	public void setInsets(Insets insets)
	{
	}

	public void addActionListener(JCActionListener l)
	{
		actionListeners.addElement(l);
	}

	public void actionPerformed(ActionEvent e)
	{
		JCActionEvent ev = new JCActionEvent(this);
		Vector v = (Vector)actionListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((JCActionListener)v.elementAt(i)).actionPerformed(ev);
	}
}
