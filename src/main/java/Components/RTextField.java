/*
 * Wraps an ETextField so the framework can drive it through numeric value ids (101 text, 102
 * width, 110 and 111 colors, 105 and 106 local values) and status ids. Text set by the framework
 * is turned into a label by valueCalculator.findLabel, translated, and clears localValueFlag; text
 * the user types goes through valueCalculator.calcAutoText at each change end and
 * valueCalculator.finalFix when focus is lost. localValueFlag selects the text color:
 * localValueColor while the shown text is a local value, foregroundColor otherwise. Focus handling
 * starts only after addRListener registers this object as focus listener and stores dframe, which
 * receives the matching CommonEvent entries from evt.
 */
package Components;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;
import CommonGUI.ObjAccess;
import CommonGUI.SimpleGUI;

import Utility.Translate;

import WebBased.WebBased_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.StringTokenizer;
import java.util.Vector;

import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextListener;

/**
 * RTextField is the interface between the Java and DRC for text fields. It is a
 * wrapper for an ETextField
 * 
 */
public class RTextField extends SimpleGUI implements FocusListener, JCTextListener {

    /**
     * The wrapped field, returned by getComponent and copied by cloneRx.
     */
    public ETextField comp;

    /**
     * Foreground color.
     */

    Color             foregroundColor = null;

    /**
     * Local value flag.
     */
    private boolean   localValueFlag;

    // last accepted text, restored when the final fix fails
    private String    lastString  = "";
    /**
     * Text shown right after the framework last set the value (ids 101, 109, 114); focusLost
     * compares the current text with it to decide whether the user changed the value.
     */
    private String    initialString = "";

    /**
     * Background color.
     */
    Color             backgroundColor = null;

    /**
     * textValueChangeEnd returns early when the new text equals this, so unchanged text is not
     * completed again.
     */
    private String    lastPreString = ""; // the last text produced by
                                          // auto completion

    /**
     * Creates the text field with a white background.
     */
    public RTextField() {
        comp = new ETextField();
        if (WebBased_2.specialNls)
            comp.setFont(new Font("Helvetica", Font.BOLD, 12));
        // Keeps the field's default foreground so it can be restored after localValueColor has
        // been shown.
        foregroundColor = comp.getForeground();
        // Kept in backgroundColor so the read-only and disabled states can switch to light gray
        // and back again.
        backgroundColor = Color.white;
        comp.setBackground(backgroundColor);
        localValueFlag = false;
        type = 1;
        // Text events drive textValueChangeEnd, which applies the length limit and auto completion
        // while typing.
        comp.addTextListener(this);
    }

    public void clientInit() {
        super.clientInit();
    }

    /**
     * Only id 25 is accepted, making the field echo '*' for each character; the vector is not
     * read, and any other id throws an Exception.
     */
    public void setParameters(int id, Vector vector) throws Exception {
        switch (id) {
            case 25: {
                // secure input
                comp.setEchoChar('*');
                break;
            }
        default: {
            throw new Exception("LABEL: Unknown type for setParameters(" + id + "," + vector + ")");
        }
        }
    }

    /**
     * Process common parameters
     * 
     * @param id
     *            parameter id
     * @param value
     *            parameter value
     */
    public void addCommonParameters(int id, Object value) {
        // 2 = read only
        if (id == 2) {
            // The value must be an Integer; 1 makes the field read-only and light gray, any other
            // number makes it editable with the stored backgroundColor, so a background set
            // through id 110 survives the toggle.
            if (((Integer) value).intValue() == 1) {
                comp.setEditable(false);
                comp.setBackground(Color.lightGray);
            }
            else {
                comp.setEditable(true);
                comp.setBackground(backgroundColor);
            }
        }

        // Every id, including 2, is also passed on to the superclass handling.
        super.addCommonParameters(id, value);
    }

    /**
     * <p>
     * Gives a status parameter the value
     * </p>
     * 
     * @param id
     *            the status parameter id (1 = enabled, 2 = visible)
     * @param index
     *            not used.
     * @param value
     *            status of the parameter
     */
    public void setStatus(int id, int index, int value) {
        boolean val = true;

        if (value == 0) {
            val = false;
        }

        switch (id) {

            // Disabling also turns the field light gray and enabling restores backgroundColor, the
            // same pair used for read-only.
            case 1: {
                comp.setEnabled(val);
                if (val) {
                    comp.setBackground(backgroundColor);
                }
                else {
                    comp.setBackground(Color.lightGray);
                }
                break;
            }

            case 2: {
                comp.setVisible(val);
                break;
            }

        }

    }

    /**
     * Gets the status of a parameter
     * 
     * @param id
     *            the status parameter id
     */
    public int getStatus(int id, int Index) {

        switch (id) {

            case 1: {
                if (comp.isEnabled())
                    return 1;
                else
                    return 0;
            }

            case 2: {
                if (comp.isVisible())
                    return 1;
                else
                    return 0;
            }

            default:
                break;
        }
        return 0;
    }

    /**
     * Adds a value to the text field.
     * 
     * @param id
     *            the value id
     * @param value
     *            the object
     */
    public void addValue(int id, Object value) {

        switch (id) {

            // The value must pass isValueOK and map to a non-null label through
            // valueCalculator.findLabel; otherwise the field is left unchanged.
            case 101: {
                if (value == null)
                    return;

                String str;

                if (!isValueOK(value))
                    return;

                str = (String) valueCalculator.findLabel(value);
                if (str == null)
                    return;
                // Labels with commas are translated word by word: "red car,blue" becomes the
                // translations of red and car joined by a space, then a comma, then a space and
                // the translation of blue.
                if (str.indexOf(",") != -1) {
                    // translate each word of each comma separated part
                    StringTokenizer st = new StringTokenizer(str, ",");
                    String item = new String("");
                    while (st.hasMoreTokens()) {
                        StringTokenizer st2 = new StringTokenizer(st.nextToken(), " ");
                        while (st2.hasMoreTokens()) {
                            item = (item.length() == 0 ? "" : item + " ")
                                    + Translate.getTranslation(st2.nextToken());
                        }
                        if (st.hasMoreTokens()) {
                            item = item + ",";
                        }
                    }

                    comp.setText(item);
                }
                else {
                    comp.setText(Translate.getTranslation(str));
                }

                // Moves the caret to the start of the new text.
                comp.setCaretPosition(0);

                // A framework value is not local: the flag is cleared, initialString holds the
                // translated shown text while lastString keeps the untranslated label, and the
                // normal foreground returns.
                localValueFlag = false;
                initialString = comp.getText();
                lastString = str;
                comp.setForeground(foregroundColor);

                break;
            }

            case 102: {
                if (value == null)
                    return;

                // An Integer sets the column count; any other value must be a Dimension, whose
                // width is used and whose height is ignored.
                if (value instanceof Integer) {
                    comp.setColumns(((Integer) value).intValue());
                }
                else {
                    comp.setColumns(((Dimension) value).width);
                }
                break;
            }

            case 110: {
                if (value == null)
                    return;

                // Stored so the read-only and enable toggles return to this color instead of
                // white.
                backgroundColor = (Color) value;
                comp.setBackground(backgroundColor);
                break;
            }

            // Ids 109 and 114 ignore the value and accept the current text as the new baseline,
            // clearing the local flag and the local color.
            case 109:
            case 114: {
                localValueFlag = false;
                initialString = comp.getText();
                lastString = comp.getText();
                comp.setForeground(foregroundColor);
                break;
            }

            case 111: {
                if (value == null)
                    return;

                foregroundColor = (Color) value;
                comp.setForeground(foregroundColor);
                break;
            }

            // the foreground for the local transaction
            case 115: {
                if (value == null)
                    return;
                localValueColor = (Color) value;
                break;
            }

            case 105: {
                if (value == null)
                    return;

                // A local value is shown only when the field is not read-only and
                // valueCalculator.labelExists accepts the string; it is shown as given, without
                // translation, and marked local with localValueColor.
                if (objectAccess != ObjAccess.READ_ONLY) {

                    if (valueCalculator.labelExists(value.toString())) {

                        comp.setText(value.toString());
                        comp.setCaretPosition(0);

                        localValueFlag = true;
                        comp.setForeground(localValueColor);
                    }
                }
                break;
            }

            // Like 105, but the value is checked with isValueOK and shown as its findLabel label;
            // the caret is not moved.
            case 106: {
                if (value == null)
                    return;

                if (objectAccess == ObjAccess.READ_ONLY)
                    return;

                if (isValueOK(value)) {
                    String str = (String) valueCalculator.findLabel(value);
                    if (str != null) {
                        comp.setText(str);
                        localValueFlag = true;
                        comp.setForeground(localValueColor);
                    }
                }

                break;
            }

        } // end of switch
    }

    /**
     * Sets a value
     * <P>
     * Calls the addValue method
     * </P>
     */
    public void setValue(int id, int index, Object value) {
        // The index is ignored; a text field holds a single value.
        addValue(id, value);
    }

    /**
     * Inserts a line at a specific position
     * <P>
     * Calls the addValue method
     * </P>
     */
    public void insertValue(int id, int index, Object value) {
        // The index is ignored, as in setValue.
        addValue(id, value);
    }

    /**
     * Remove and initialize
     */
    public void removeValue(int id, int index) {

        // Only ids 105 and 101 act; both put objectDefaultValue back in the field, and 105 first
        // marks it as a local value.
        switch (id) {

            case 105: {
                localValueFlag = true;
                comp.setForeground(localValueColor);
            } // falls through
            case 101: {
                comp.setText(objectDefaultValue);
                break;
            }
        }
    }

    /**
     * Gets a value
     * 
     * @param id
     *            the value id
     * @return the value
     */
    public Object getValue(int id, int index) {

        switch (id) {

            // The shown text is turned back into a value through valueCalculator.findValue; id 106
            // does the same only while the text is flagged local, else returns null.
            case 101:
            case 103: {
                return valueCalculator.findValue(comp.getText());
            }

            case 102: {
                return new Integer(comp.getColumns());
            }

            case 105: {
                return comp.getText();
            }

            case 106: {
                if (localValueFlag) {
                    return valueCalculator.findValue(comp.getText());
                }
                else {
                    return null;
                }
            }

            case 110: {
                return comp.getBackground();
            }

            case 111: {
                // Returns the stored color rather than comp.getForeground, which may currently be
                // localValueColor.
                return foregroundColor;
            }

            case 115: {
                return localValueColor;
            }

        } // end of switch

        return null;
    }

    /**
     * Adds <code>DframeListener</code> to this component. Also adds
     * <code>FocusListener</code> to this component
     */

    public void addRListener(DframeListener dframe) {
        // Focus callbacks reach this object only from here on, and they use dframe, set on the
        // next line.
        comp.addFocusListener(this);
        this.dframe = dframe;
    }

    /**
     * Called when the text field lose focus
     */

    public void focusLost(FocusEvent e) {

        // The flag is decided from the text as typed, before finalFix changes it.
        if (!initialString.equals(comp.getText())) { // calculate if modified
            localValueFlag = true;
        }
        else {
            localValueFlag = false;
        }

        try {

            // On success both lastPreString and lastString take the fixed text, so the next text
            // change is compared with it; if finalFix throws, the field reverts to lastString.
            comp.setText(valueCalculator.finalFix(comp.getText()));
            lastPreString = comp.getText();
            lastString = lastPreString;
        }
        catch (Exception ex) {
            comp.setText(lastString); // restore the last accepted text
        }

        if (localValueFlag) {
            comp.setForeground(localValueColor);
        }
        else {
            comp.setForeground(foregroundColor);
        }

        // Each registered CommonEvent with OSEvent 6 is forwarded to dframe, in the order held in
        // evt.
        switch (e.getID()) {
            case FocusEvent.FOCUS_LOST: {
                int size = evt.size(); // get the number of input event
                // wrappers
                for (int i = 0; i < size; i++) {
                    if (((CommonEvent) evt.elementAt(i)).OSEvent == 6) {
                        dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
                    }
                }
                break;

            }
        }
    }

    /**
     * Called when the text field gains focus.
     */
    public void focusGained(FocusEvent e) {
        // The caret goes to the end, then the whole text is selected unless read-only, so typing
        // replaces it.
        comp.setCaretPosition(comp.getLastPosition());

        if (objectAccess != ObjAccess.READ_ONLY)
            comp.selectAll();

        int size = evt.size();
        for (int i = 0; i < size; i++) {
            // Each registered CommonEvent with OSEvent 19 is forwarded to dframe, in the order
            // held in evt.
            if (((CommonEvent) evt.elementAt(i)).OSEvent == 19) {
                dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
            }
        }
    }

    /**
     * Gets the ETextField
     * 
     * @see CommonGUI.CommonComponent#getComponent()
     */
    public Object getComponent() {
        return comp;
    }

    /**
     * @see CommonGUI.CommonComponent#cloneRx()
     */
    public Object cloneRx() {
        // The copy starts from a fresh field's defaults, then takes this field's state and colors;
        // foregroundColor is copied too so later color restores match.
        RTextField r = new RTextField();
        r.comp.setEnabled(comp.isEnabled());
        r.comp.setVisible(comp.isVisible());
        r.localValueFlag = localValueFlag;
        r.comp.setText(comp.getText());
        r.comp.setColumns(comp.getColumns());
        r.comp.setBackground(comp.getBackground());
        r.comp.setForeground(comp.getForeground());
        r.foregroundColor = foregroundColor;
        return r;
    }

    /**
     * Get all properties.
     */

    public String toString() {
        // Colors are shown as red/green/blue numbers, and only when both background and foreground
        // are non-null.
        String info = new String("enabled=" + new Boolean(comp.isEnabled()).toString() + " visible="
                + new Boolean(comp.isVisible()).toString() + " localValueFlag="
                + new Boolean(localValueFlag).toString() + " text=" + comp.getText() + " width="
                + new Integer(comp.getColumns()).toString());
        Color bg = comp.getBackground();
        Color fg = comp.getForeground();
        if (bg != null && fg != null) {
            info = info
                    + " background=" + String.valueOf(bg.getRed()) + "/" + String.valueOf(bg.getGreen()) + "/"
                    + String.valueOf(bg.getBlue())
                    + " foreground=" + String.valueOf(fg.getRed()) + "/" + String.valueOf(fg.getGreen()) + "/"
                    + String.valueOf(fg.getBlue());

        }
        return info;
    }

    /**
     * Nothing happens when a change begins; all work is done in textValueChangeEnd.
     */
    public void textValueChangeBegin(JCTextEvent jcte) {
    }

    /*
     * Call back for key events
     */

    public void textValueChangeEnd(JCTextEvent jcte) {
        String text = comp.getText();

        if (text.equals(lastPreString))
            return; // nothing changed

        // A maximum below 1 means no text is allowed: the field is emptied and the caret put at 0.
        int maxLength = getMaximumValueSize();
        if (maxLength < 1) { // empty field
            lastString = "";
            comp.setText(lastString);
            comp.setCaretPosition(0);
            return;
        }

        // Text longer than the maximum is cut, for example a maximum of 5 turns "abcdefg" into
        // "abcde" before completion.
        if (text.length() > maxLength) {
            comp.getCaretPosition();
            text = text.substring(0, maxLength);
        }

        // The caret is handed to valueCalculator before calcAutoText and read back after, since
        // completion may move it.
        int position = comp.getCaretPosition();
        valueCalculator.setPosition(position);
        String value = valueCalculator.calcAutoText(lastPreString, text);
        position = valueCalculator.getPosition(); // negative leaves the caret alone

        // An empty completion always puts the caret at 0.
        if (value.equals(""))
            position = 0;

        // Stored before setText so the next change is compared with the completed text.
        lastPreString = value;
        comp.setText(value);

        if (position >= 0)
            comp.setCaretPosition(position);
    }

}
