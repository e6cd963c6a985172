/*
 * Stand-in for jclass.bwt.JCTextListener of the jclass AWT widget library (not available):
 * told around each change the user makes to the text of a JCTextField.
 */
package jclass.bwt;

import java.util.EventListener;

public interface JCTextListener extends EventListener
{
	public void textValueChangeBegin(JCTextEvent e);
	public void textValueChangeEnd(JCTextEvent e);
}
