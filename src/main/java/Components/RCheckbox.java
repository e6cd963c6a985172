/*
 * Adapts an ECheckbox to the SimpleGUI protocol of numeric codes. Generic callers set and read its
 * colours, size, label and checked state through addValue, setValue, getValue and removeValue.
 * Values pass through the inherited value calculator: an incoming value must have a known label
 * before it changes the box, and the state read back is looked up from the calculator. A
 * local-value flag, shown by switching the text to the local colour, marks states that came from
 * the user or from a local edit rather than from a plain value update. User clicks reach the frame
 * listener through itemStateChanged, so addRListener must be called first.
 */
package Components;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;
import CommonGUI.ObjAccess;
import CommonGUI.SimpleGUI;

import Utility.Translate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class RCheckbox extends SimpleGUI implements ItemListener {

    public ECheckbox comp;
    /**
     * True while the shown state is a local one. User clicks, code 106, a real change by code 103
     * or 108, and removeValue set it. Codes 109, 114 and a successful 101 clear it.
     */
    private boolean localValueFlag;
    /**
     * Normal text colour, restored whenever the local flag is cleared; it is kept apart because
     * the component's own foreground is overwritten with the local colour.
     */
    Color           foregroundColor;

    public RCheckbox() {
        comp = new ECheckbox();
        localValueFlag = false;
        foregroundColor = comp.getForeground();
    } // RCheckbox


    public void clientInit() {
    	super.clientInit();
        // The foreground read in the constructor can be null; it is read again here so later
        // resets to the normal colour have a value.
        if (foregroundColor == null) {
            foregroundColor = comp.getForeground();
        } // if

        // Re-applies a checked state after the base initialisation; an unchecked box is left
        // untouched.
        if (comp.getState())
            comp.setState(true);
    } // clientInit


    /**
     * Code 2 takes an Integer: 1 disables the box and any other number enables it. Every code,
     * including 2, is then passed on to the base class.
     */
    public void addCommonParameters(int code, Object value) {
        if (code == 2) {
            if (((Integer) value).intValue() == 1)
                comp.setEnabled(false);
            else
                comp.setEnabled(true);
        } // if
        super.addCommonParameters(code, value);
    } // addCommonParameters


    /**
     * Code 1 sets enabled and code 2 visible; any nonzero status means true and index is ignored,
     * so status 5 enables just as 1 does.
     */
    public void setStatus(int code, int index, int newStatus) {
        boolean newC = true;
        if (newStatus == 0) newC = false;
        switch (code) {
            case 1: // enabled
                comp.setEnabled(newC);
                break;
            case 2: // visible
                comp.setVisible(newC);
                break;
        } // switch
    } // setStatus


    /**
     * Reports enabled (code 1) or visible (code 2) as 1 or 0; any other code gives 0.
     */
    public int getStatus(int code, int index) {
        switch (code) {
            case 1:
                if (comp.isEnabled())
                    return 1;
                else
                    return 0;
            case 2:
                if (comp.isVisible())
                    return 1;
                else
                    return 0;
        } // switch
        return 0;
    } // getStatus


    public void addValue(int code, Object value) {
	
        // Only the last element of a Vector is used, so [a, b] is handled as b alone.
        if (value instanceof Vector)
          value=((Vector)value).lastElement();
        
        boolean newState;
        newState = false;
        switch (code) {
            case 110:
                if (value == null) return;
                comp.setBackground((Color)value);
                break;
            case 111:
                if (value == null) return;
                foregroundColor = (Color)value;
                comp.setForeground(foregroundColor);
                break;
            // Codes 109 and 114 drop the local mark and restore the normal colour without touching
            // the checked state.
            case 109:
            case 114:
                localValueFlag= false;
                comp.setForeground(foregroundColor);
                break;
            // Code 106 falls through to 101 unless the object is read-only; it differs from 101
            // only in marking the new state as local.
            case 106:
                if (value == null) return;
                if (objectAccess == ObjAccess.READ_ONLY) break;
            case 101:
                if (value == null) return;
                if (!isValueOK(value)) return;
                // A value the calculator has no label for is ignored, leaving state and colour as
                // they were.
                if ((String) valueCalculator.findLabel(value) != null) {
                    localValueFlag = (code == 106);
                    if (localValueFlag)
                        comp.setForeground(localValueColor);
                    else
                        comp.setForeground(foregroundColor);
                    setCheckboxState(value);
                } // if
                break;
            case 102:
                if (value == null) return;
                comp.setSize((Dimension) value);
                break;
            // Code 103 checks the box by falling through to 108 with newState true, while 108
            // alone unchecks it. The value is only tested for null, and read-only objects keep
            // their state.
            case 103:
                newState = true;
            case 108:
                if (value == null) return;
                if (objectAccess == ObjAccess.READ_ONLY) break;
                // The local mark and colour are set only when the state really changes, so
                // re-checking a checked box leaves the flag alone.
                if (newState != comp.getState()) {
                    localValueFlag = true;
                    comp.setForeground( localValueColor);
                }
                comp.setState(newState);
                break;
            case 105:
                if (value == null) return;
                // The label is shown translated but stored untranslated in comp.label, which is
                // what getValue(105) returns.
                comp.setLabel(Translate.getTranslation(value.toString()));
                comp.label=value.toString();
                break;
            case 115:
                if (value == null) return;
                localValueColor = (Color)value;
                break;
        } // switch
    } // addValue


    public void setValue(int code, int index, Object value) {
        // setValue and insertValue ignore index and behave exactly like addValue.
        addValue(code, value);
    } // setValue


    public void insertValue(int code, int index, Object value) {
        addValue(code, value);
    } // insertValue


    public void removeValue(int code, int index) {
        switch (code) {
            // Codes 101, 103 and 106 reset the state to the boolean form of objectDefaultValue and
            // mark that state as local.
            case 101:
            case 103:
            case 106:
               localValueFlag = true;
               comp.setForeground(localValueColor);
               
                comp.setState(new Boolean(objectDefaultValue).booleanValue());
                break;
            case 105:
                comp.setLabel("");
                comp.label="";
                break;
        } // switch
    } // removeValue


    public Object getValue(int code, int index) {
        switch (code) {
            case 110:
                return comp.getBackground();
            case 111:
                return foregroundColor;
            case 115:
                return localValueColor;
            // Code 106 returns null unless the state is local; otherwise it falls through and
            // reports the state as 101 and 103 do.
            case 106:
                if (!localValueFlag)
                    return null;
            case 101:
            case 103:
                // The state becomes the string "1" when checked or "0" when unchecked, and that
                // string is looked up in the calculator, so the result depends on its entries.
                if (comp.getState())
                    return valueCalculator.findValue((new Integer(1)).toString());
                else
                    return valueCalculator.findValue((new Integer(0)).toString());

            case 105:
                return comp.label;
                
            case 102:
                return comp.getSize();
        } // switch
        return null;
    } // getValue


    /**
     * Registers this object on the checkbox and keeps the listener that itemStateChanged forwards
     * to; this must run before any click is handled.
     */
    public void addRListener(DframeListener aListener) {
        comp.addItemListener(this);
        dframe = aListener;
    } // addRListener


    public void itemStateChanged(ItemEvent e) {
        int N, IDvalue;
        // Every change, in either direction, marks the state as local.
        localValueFlag = true;
        comp.setForeground(localValueColor);
        N = evt.size();
        IDvalue = e.getID();
        // 701 is ITEM_STATE_CHANGED; map it to SELECTED or DESELECTED from the current state.
        if (IDvalue == 701)
            if (comp.getState())
                IDvalue = ItemEvent.SELECTED;
            else
                IDvalue = ItemEvent.DESELECTED;
        // On a check, each CommonEvent in evt whose OSEvent is 7 is sent, and on an uncheck each
        // with 8, in list order; other entries are skipped.
        switch (IDvalue) {
            case ItemEvent.SELECTED :
                for (int i = 0; i < N; i++)
                    if (((CommonEvent) evt.elementAt(i)).OSEvent == 7)
                        dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
                break;
            case ItemEvent.DESELECTED :
                for (int i = 0; i < N; i++)
                    if (((CommonEvent) evt.elementAt(i)).OSEvent == 8)
                        dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
                break;
        }
    } // ItemStateChanged


    public Object getComponent() {
        return comp;
    } // getComponent


    public Object cloneRx() {
        // The copy gets enabled, visible, the local flag, the shown and stored labels, state,
        // size, both current colours and the normal foreground. Inherited fields are not copied
        // here.
        RCheckbox aBox = new RCheckbox();
        aBox.comp.setEnabled(comp.isEnabled());
        aBox.comp.setVisible(comp.isVisible());
        aBox.localValueFlag = localValueFlag;
        aBox.comp.setLabel(comp.getLabel());
        aBox.comp.label = comp.label;
        aBox.comp.setState(comp.getState());
        aBox.comp.setSize(comp.getSize());
        aBox.comp.setBackground(comp.getBackground());
        aBox.comp.setForeground(comp.getForeground());
        aBox.foregroundColor= foregroundColor;
        return aBox;
    } // cloneRx


    public String toString() {
        String thisAsAString;
        thisAsAString = new String("enabled=");
        thisAsAString = thisAsAString.concat(new Boolean(comp.isEnabled()).toString());
        thisAsAString = thisAsAString.concat(" visible=");
        thisAsAString = thisAsAString.concat(new Boolean(comp.isVisible()).toString());
        thisAsAString = thisAsAString.concat(" localValueFlag=");
        thisAsAString = thisAsAString.concat(new Boolean(localValueFlag).toString());
        thisAsAString = thisAsAString.concat(" label=");
        thisAsAString = thisAsAString.concat(String.valueOf(comp.label));
        thisAsAString = thisAsAString.concat(" state=");
        thisAsAString = thisAsAString.concat(new Boolean(comp.getState()).toString());
        thisAsAString = thisAsAString.concat(" width=");
        thisAsAString = thisAsAString.concat(new Integer(comp.getSize().width).toString());
        thisAsAString = thisAsAString.concat(" height=");
        thisAsAString = thisAsAString.concat(new Integer(comp.getSize().height).toString());
        Color backgroundC=comp.getBackground();
        Color foregroundC=comp.getForeground();
        // Colours are appended only when both are non-null, each as red/green/blue numbers joined
        // by slashes.
        if (backgroundC!=null && foregroundC!=null) {
            thisAsAString = thisAsAString.concat(" background=");
            thisAsAString = thisAsAString.concat(String.valueOf(backgroundC.getRed()));
            thisAsAString = thisAsAString.concat("/");
            thisAsAString = thisAsAString.concat(String.valueOf(backgroundC.getGreen()));
            thisAsAString = thisAsAString.concat("/");
            thisAsAString = thisAsAString.concat(String.valueOf(backgroundC.getBlue()));
            thisAsAString = thisAsAString.concat(" foreground=");
            thisAsAString = thisAsAString.concat(String.valueOf(foregroundC.getRed()));
            thisAsAString = thisAsAString.concat("/");
            thisAsAString = thisAsAString.concat(String.valueOf(foregroundC.getGreen()));
            thisAsAString = thisAsAString.concat("/");
            thisAsAString = thisAsAString.concat(String.valueOf(foregroundC.getBlue()));
        } // if
        return thisAsAString;
    } // toString
    
    /**
     * Takes an Integer or a numeric String and subtracts one, then checks the box only if the
     * result is 1. A value of 2 checks it, while 1, 3 or 0 uncheck it.
     */
    public void setCheckboxState(Object secondVal) {
    	int value;
    	
    	if (secondVal instanceof Integer)
    		value = ((Integer) secondVal).intValue();
    	else
    		value = Integer.parseInt((String)secondVal);
    	value--; 

    	if (value==1)
		comp.setState(true);
	else
		comp.setState(false);	
    	
    }

} // RCheckbox
