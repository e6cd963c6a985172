/*
 * Stand-in for jclass.bwt.JCSpinBoxListener of the jclass AWT widget library (not available):
 * told before and after a JCSpinBox's value is stepped by its arrows.
 */
package jclass.bwt;

import java.util.EventListener;

public interface JCSpinBoxListener extends EventListener
{
	public void spinBoxChangeBegin(JCSpinBoxEvent e);

	public void spinBoxChangeEnd(JCSpinBoxEvent e);
}
