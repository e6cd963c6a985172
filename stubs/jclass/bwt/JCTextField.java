/*
 * Stand-in for jclass.bwt.JCTextField of the jclass AWT widget library (not available):
 * a one-line editable text field (an AWT TextField) that tells its JCTextListeners about
 * every change the user makes to the text; text set by the program is not reported.
 */
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.util.Vector;

public class JCTextField extends TextField
{
	private Vector textListeners = new Vector();

	// the text as last set by the program or last reported to the listeners
	private String knownText = "";

	public JCTextField()
	{
		this("", 0);
	}

	public JCTextField(String text, int columns)
	{
		super(text, columns);
		knownText = text;
		enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.TEXT_EVENT_MASK);
	}

	public void addTextListener(JCTextListener l)
	{
		textListeners.addElement(l);
	}

	/**
	 * Told when the user presses Enter in the field.
	 */
	public void addActionListener(final JCActionListener l)
	{
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				l.actionPerformed(new JCActionEvent(JCTextField.this));
			}
		});
	}

	/**
	 * The margins around the text; an AWT text field keeps its own, so they are not used.
	 */
	public void setInsets(Insets insets)
	{
	}

	/**
	 * Scrolls the text so that position pos shows.
	 */
	public void showPosition(int pos)
	{
		setCaretPosition(pos);
	}

	public void setText(String text)
	{
		knownText = (text == null) ? "" : text;
		super.setText(text);
	}

	/**
	 * Drops the selection, leaving the caret where it is.
	 */
	public void cancelSelection()
	{
		int pos = getCaretPosition();
		select(pos, pos);
	}

	/**
	 * Returns the position after the last character.
	 */
	public int getLastPosition()
	{
		return getText().length();
	}

	protected void processTextEvent(TextEvent e)
	{
		super.processTextEvent(e);
		if (e.getID() != TextEvent.TEXT_VALUE_CHANGED)
			return;

		String text = getText();
		if (text.equals(knownText))
			return;		// the program's own setText

		JCTextEvent ev = new JCTextEvent(this);
		Vector v = (Vector)textListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((JCTextListener)v.elementAt(i)).textValueChangeBegin(ev);
		knownText = text;
		for (int i = 0; i < v.size(); i++)
			((JCTextListener)v.elementAt(i)).textValueChangeEnd(ev);
	}
}
