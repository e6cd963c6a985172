/*
 * Stand-in for jclass.bwt.JCItemListener of the jclass AWT widget library (not available):
 * told when an item of a widget is selected or deselected.
 */
package jclass.bwt;

import java.util.EventListener;

public interface JCItemListener extends EventListener
{
	public void itemStateChanged(JCItemEvent e);
}
