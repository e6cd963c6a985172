/*
 * Stand-in for jclass.bwt.JCActionListener of the jclass AWT widget library (not available):
 * told when a JCButton is pressed.
 */
package jclass.bwt;

import java.util.EventListener;

public interface JCActionListener extends EventListener
{
	public void actionPerformed(JCActionEvent e);
}
