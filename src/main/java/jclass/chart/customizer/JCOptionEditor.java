/*
 * A combo box that maps its displayed labels onto a parallel array of values and serves as a bean
 * property editor. setValue selects an entry by label or by value, and getValue maps the selection
 * back through that array. The class keeps its own listener list. Selecting an item fires a
 * property change carrying the mapped value, and firePropertyChange notifies a snapshot of the
 * list.
 */
package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import jclass.bwt.JCComboBox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

public class JCOptionEditor extends JCComboBox
			    implements JCItemListener, PropertyEditor {

    /**
     * Parallel to the labels: label i maps to itemValues[i]. It may be null or shorter than the
     * label list.
     */
    private Object itemValues[];
    private Vector listeners;

    public JCOptionEditor() {
	this(null, null, null);
    }

    public JCOptionEditor(String items[], Object values[], String value) {
	super(items, value);
	// The superclass constructor already installs the labels; this call also stores the values and
	// sets the visible row count.
	setItems(items, values);
	addItemListener(this);
	getButton().setInsets(new Insets(0,2,0,2));
	getTextField().setInsets(new Insets(2,2,2,0));
    }

    public void setItems(String items[], Object values[]) {
	super.setItems(items);
	itemValues = values;
	if (items == null) {
	    setVisibleRows(1);
	} else {
	    // The list shows at most four rows; for example, 7 items give 4 rows and 2 items give 2.
	    setVisibleRows(Math.min(items.length, 4));
	}
    }

    /*
     * PropertyEditor
     */

    public void setValue(Object target) {
	if (target == null) {
	    setText("");
	    return;
	}

	boolean changed = false;

	// Strings are matched against the labels, ignoring case. Other objects are matched against
	// itemValues, so a String target is never looked up among the values.
	if (target instanceof String) {
	    int newindex = indexOf((String)target);
	    int selected = getSelectedIndex();
	    if (newindex >= 0 && newindex != selected) {
		select(newindex);
		changed = true;
	    }
	} else if (target instanceof Object) {
	    int newindex = indexOf(target);
	    int selected = getSelectedIndex();
	    if (newindex >= 0 && newindex != selected) {
		select(newindex);
		changed = true;
	    }
	}

	// An unmatched target, or one that is already selected, is written as text instead; "red"
	// while "Red" is selected shows "red".
	if (!changed) {
	    setText(String.valueOf(target));
	}

	// Make sure that the text box shows the beginning of a long string
	getTextField().showPosition(0);
    }

    public Object getValue() {
	int n = getSelectedIndex();
	// With no selection, the typed text is matched against the labels.
	if (n < 0) {
	    n = indexOf(getText());
	}
	Object val = null;
	if (n >= 0) {
	    try {
		// The catch turns a null or too-short itemValues array into a null result.
		val = itemValues[n];
	    } catch (Exception ex) {
		val = null;
	    }
	}
	return val;
    }

    public boolean isPaintable() {
	return false;
    }

    public void paintValue(Graphics g, Rectangle r) {
    }

    public String getJavaInitializationString() {
	// Returns the selected label, not its mapped value.
	return getSelectedItem();
    }

    public String getAsText() {
	return getJavaInitializationString();
    }

    public void setAsText(String val) throws IllegalArgumentException {
	// Text is routed through setValue, so it is matched as a label, ignoring case.
	setValue(val);
    }

    public String[] getTags() {
	return getItems();
    }

    public Component getCustomEditor() {
	return null;
    }

    public boolean supportsCustomEditor() {
	return false;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
	if (listeners == null) {
	    listeners = new Vector();
	}
	listeners.addElement(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
	if (listeners == null) {
	    return;
	}
	listeners.removeElement(listener);
    }

    /**
     * Inform listeners of the change.
     */
    public void firePropertyChange(String propName, Object oldValue,
					     Object newValue) {
	// Equal values are filtered out only when the old value is non-null; callers here pass null,
	// so each call notifies.
	if (oldValue != null && oldValue.equals(newValue)) {
	    // only perform action when value changes.
	    return;
	}

	Vector targets;
	synchronized(this) {
	    if (listeners == null) {
		return;
	    }
	    // Dispatch runs on a copy taken under the lock, so listeners added or removed during
	    // dispatch do not disturb the loop.
	    targets = (Vector)listeners.clone();
	}
	JCPropertyChangeEvent evt = new JCPropertyChangeEvent(this, propName,
							      oldValue,newValue);

	for (int i = 0; i < targets.size(); i++) {
	    PropertyChangeListener target =
			(PropertyChangeListener)targets.elementAt(i);
	    target.propertyChange(evt);
	}
    }

    /*
     * JCItemListener
     */

    public void itemStateChanged(JCItemEvent evt) {
	if (evt.getStateChange() == 2) {	// deselected
	    return;
	}
	firePropertyChange("", null, getValue());
    }

    /*
     * miscellaneous
     */

    public int indexOf(Object item) {
	if (itemValues != null) {
	    for (int i = 0; i < itemValues.length; i++) {
		// The identity test lets a null item match a null entry; otherwise equals decides, and the
		// first match wins.
		if (itemValues[i] == item
		    || (item != null && item.equals(itemValues[i]))) {
		    return i;
		}
	    }
	    return -1;
	}
	return -1;
    }

    public int indexOf(String item) {
	for (int i = 0; i < getItemCount(); i++) {
	    // Labels are compared ignoring case, and the first match wins.
	    if (item.equalsIgnoreCase((String)getItem(i))) {
		return i;
	    }
	}
	return -1;
    }
}
