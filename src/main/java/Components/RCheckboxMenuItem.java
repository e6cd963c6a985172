/*
 * Adapts an AWT CheckboxMenuItem to the CommonComponent protocol, mapping numeric codes onto its
 * checked state, enabled flag and label. No value calculator or local-value colouring is involved:
 * states are read and written as plain 1 and 0. Menu clicks are forwarded to the frame listener
 * set by addRListener.
 */
package Components;

import CommonGUI.CommonComponent;
import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;

import Utility.Translate;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class RCheckboxMenuItem extends CommonComponent implements ItemListener {

    public CheckboxMenuItem comp;
    /**
     * Untranslated label as last set by code 105; the menu item itself shows the translation.
     */
    private String          label;

    public RCheckboxMenuItem() {
        comp = new CheckboxMenuItem();
    } // RCheckboxMenuItem


    /**
     * Only code 1 (enabled) is handled; any nonzero status enables the item, and index is ignored.
     */
    public void setStatus(int code, int index, int newStatus) {
        boolean newC = true;
        if (newStatus == 0) newC = false;
        switch (code) {
            case 1: // enabled
                comp.setEnabled(newC);
                break;
        } // switch
    } // setStatus


    /**
     * Reports enabled as 1 or 0 for code 1; every other code gives 0.
     */
    public int getStatus(int code, int index) {
        switch (code) {
            case 1:
                if (comp.isEnabled())
                    return 1;
                else
                    return 0;
	} // switch
        return 0;
    } // getStatus


    public void addValue(int code, Object value) {
        // The value is ignored for codes 101 and 103, which check the item, and for 108, which
        // unchecks it. For 105, a Vector contributes its last element.
        switch (code) {
            case 101:
            case 103:
                comp.setState(true);
                break;
            case 108:
                comp.setState(false);
                break;
            case 105:
                if (value instanceof Vector)
                    label = ((Vector) value).lastElement().toString();
                else
                    label = value.toString();
                comp.setLabel(Translate.getTranslation(label));
                break;
        } // switch
    } // addValue


    public void setValue(int code, int index, Object value) {
        addValue(code, value);
    } // setValue


    public void insertValue(int code, int index, Object value) {
        addValue(code, value);
    } // insertValue


    /**
     * No code removes anything, so this call has no effect.
     */
    public void removeValue(int code, int index) {
    } // removeValue


    public Object getValue(int code, int index) {
        // Codes 101 and 103 give 1 when checked and 0 otherwise; 108 gives the reverse, so a
        // checked item returns 0.
        switch (code) {
            case 105:
                return label;
            case 101:
            case 103:
                if (comp.getState())
                    return new Integer(1);
                else
                    return new Integer(0);
            case 108:
                if (comp.getState())
                    return new Integer(0);
                else
                    return new Integer(1);
        } // switch
        return null;
    } // getValue


    public void addRListener(DframeListener aListener) {
        comp.addItemListener(this);
        dframe = aListener;
    } // addRListener


    public void itemStateChanged( ItemEvent e) {
        int N, ID;
        N = evt.size();
        ID = e.getID();
        // 701 is ITEM_STATE_CHANGED; map it to SELECTED or DESELECTED from the state change.
        if (ID == 701)
            if (e.getStateChange() == ItemEvent.SELECTED)
                ID = ItemEvent.SELECTED;
            else
                ID = ItemEvent.DESELECTED;
        // Events in evt with OSEvent 7 are sent on selection and those with 8 on deselection;
        // dframe must already be set by addRListener.
        switch (ID) {
            case ItemEvent.SELECTED :
                for (int i = 0; i < N; i++)
                    if (((CommonEvent) evt.elementAt(i)).OSEvent == 7)
                        dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
                break;
            case ItemEvent.DESELECTED :
                for (int i = 0; i < N; i++)
                    if (((CommonEvent) evt.elementAt(i)).OSEvent == 8)
                        dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
        }
    } // ItemStateChanged


    public Object getComponent() {
        return comp;
    } // getComponent


    public Object cloneRx() {
        // The copy carries the enabled flag, the shown label, the state and the stored label; the
        // event list and listener are not copied here.
        RCheckboxMenuItem aBox = new RCheckboxMenuItem();
        aBox.comp.setEnabled(comp.isEnabled());
        aBox.comp.setLabel(comp.getLabel());
        aBox.comp.setState(comp.getState());
        aBox.label = label;
        return aBox;
    } // cloneRx


    public String toString() {
        String thisAsAString;
        thisAsAString = new String("enabled=");
        thisAsAString = thisAsAString.concat(new Boolean(comp.isEnabled()).toString());
        thisAsAString = thisAsAString.concat(" label=");
        // The stored label is printed, so an unset label shows as null.
        thisAsAString = thisAsAString.concat(String.valueOf(label));
        thisAsAString = thisAsAString.concat(" state=");
        thisAsAString = thisAsAString.concat(new Boolean(comp.getState()).toString());
        return thisAsAString;
    } // toString

} // RCheckboxMenuItem
