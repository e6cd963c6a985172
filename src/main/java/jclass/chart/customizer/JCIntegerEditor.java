/*
 * Wraps one spin box as a bean property editor for integer values, so a customizer can read and
 * write it through the PropertyEditor calls. Listeners hear about changes by two routes: an action
 * from the spin box's text field, and the start of a spin box change. Both fire a property change
 * with an empty name and a null old value.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;

public class JCIntegerEditor extends JCPropertyPage
			     implements JCActionListener, JCSpinBoxListener,
					PropertyEditor {

    private JCSpinBox box;

    public JCIntegerEditor() {
	this(4);	    // default to 4 wide
    }

    public JCIntegerEditor(int width) {
	super();

	setLayout(new JCGridLayout(1,1));
	box = new JCSpinBox(width);
	box.addSpinBoxListener(this);
	// Only the text field gets insets and an action listener; arrow clicks are reported through
	// the spin box listener instead.
	box.getTextField().setInsets(new Insets(2,2,2,0));
	box.getTextField().addActionListener(this);
	add(box);
    }

    /*
     * PropertyEditor
     */

    public void setValue(Object target) {
	// Anything that is not an Integer, null included, is ignored and the spin box keeps its value.
	if (!(target instanceof Integer)) {
	    return;
	}
	int val = ((Integer)target).intValue();
	// Writes only on a real difference, so setting the current value again leaves the spin box
	// untouched.
	if (val != box.getIntValue()) {
	    box.setIntValue(val);
	}
    }

    public Object getValue() {
	// Read fresh from the spin box on every call; nothing is cached here.
	return new Integer(box.getIntValue());
    }

    public boolean isPaintable() {
	return false;
    }

    public void paintValue(Graphics g, Rectangle r) {
    }

    public String getJavaInitializationString() {
	// The raw field text is returned, so it is valid Java only while the text is a plain integer
	// literal.
	return getAsText();
    }

    public String getAsText() {
	return box.getText();
    }

    public void setAsText(String val) throws IllegalArgumentException {
	box.setText(val);
    }

    public String[] getTags() {
	return null;
    }

    public Component getCustomEditor() {
	return null;
    }

    public boolean supportsCustomEditor() {
	return false;
    }

    /*
     * JCActionListener
     */

    public void actionPerformed(JCActionEvent evt) {
	firePropertyChange("", null, new Integer(box.getIntValue()));
    }

    /*
     * JCSpinBoxListener
     */

    public void spinBoxChangeBegin(JCSpinBoxEvent evt) {
	// The value carried by the begin event is reported; spinBoxChangeEnd sends nothing.
	firePropertyChange("", null, evt.getValue());
    }

    public void spinBoxChangeEnd(JCSpinBoxEvent evt) {
    }

    /*
     * Mine
     */

    public void setBackground(Color c) {
	// box is still null until the constructor body assigns it, so a call made before then is
	// skipped. Only the text field is recoloured, not the page itself.
	if (box != null) {
	    box.getTextField().setBackground(c);
	}
    }

    public void setMinimum(int min) {
	box.setMinimum(min);
    }

    public void setMaximum(int max) {
	box.setMaximum(max);
    }
}
