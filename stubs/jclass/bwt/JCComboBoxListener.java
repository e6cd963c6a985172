/*
 * Stand-in for jclass.bwt.JCComboBoxListener of the jclass AWT widget library (not available):
 * told when the drop-down list of a JCComboBox opens and when it closes (after a pick).
 */
package jclass.bwt;

import java.util.EventListener;

public interface JCComboBoxListener extends EventListener
{
	public void comboBoxListDisplayBegin(JCComboBoxEvent e);
	public void comboBoxListDisplayEnd(JCComboBoxEvent e);
}
