package Components;

import CommonGUI.CommonComponent;
import CommonGUI.DframeListener;

import Utility.Translate;

import WebBased.WebBased_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.TextArea;

/**
 * RTextArea is the interface between the Java and DRC for text areas.
 * It is a wrapper for the java.awt.TextArea
 * 
 */
public class RTextArea extends CommonComponent {

    // One text area holds the translated text and one the unchanged string
    public  TextArea  comp, comp_str;

    Color foregroundColor = null;

    /**
     * Local value flag.
     */
    private boolean    localValueFlag;

    private String     lastString = "";

    /**
     * Creates the text area and the area holding the untranslated text.
     */
    public RTextArea() {
        comp = new TextArea();
        if (WebBased_2.specialNls) {
            comp.setFont(new Font("Helvetica", Font.PLAIN, 12));
        }
        comp_str = new TextArea();
        foregroundColor = comp.getForeground();
        localValueFlag = false;
        type = 1;
    }

    /**
     * Initializes the component and defaults the foreground color to black.
     */
    public void clientInit() {
        super.clientInit();

        if (foregroundColor == null) {
            foregroundColor = Color.black;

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
            if (((Integer) value).intValue() == 1) {
                comp.setEditable(false);
            }
            else {
                comp.setEditable(true);
            }
        }

        super.addCommonParameters(id, value);
    }

    /**
     * <p>
     * Executes the method addCommonParameter(id,value)
     * </p>
     * 
     * @param id
     *            the object id
     * @param index
     *            the index for the value
     * @param value
     *            the value
     */
    public void setCommonParameters(int id, int index, Object value) {
        addCommonParameters(id, value);
    }

    /**
     * <p>
     * Gives a status parameter the value
     * </p>
     * 
     * @param id
     *            the status parameter id (1 = enabled, 2 = visible)
     * @param index
     *            index for the value
     * @param value
     *            status of the parameter
     */
    public void setStatus(int id, int index, int value) {
        boolean val = true;

        if (value == 0) {
            val = false;
        }

        switch (id) {

            case 1: {
                comp.setEnabled(val);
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
                return (comp.isEnabled() ? 1 : 0);
            }

            case 2: {
                return (comp.isVisible() ? 1 : 0);
            }

            default:
                break;
        }
        return 0;
    }

    /**
     * Adds a <code>value</code> for this text area.
     * <p>
     * For each call this component add a text row.
     * </p>
     * 
     * @param id
     *            the value id
     * @param value
     *            the object that is added
     * @see CommonComponent#setValue(int id, int index, Object value) for
     *      description of id.
     */
    public void addValue(int id, Object value) {

        switch (id) {

            case 101: {
                if (value == null)
                    return;

                if (value instanceof String) {
                    comp.append(Translate.getTranslation((String) value) + "\n");
                    comp_str.append((String) value + "\n");
                }

                break;
            }

            case 102: {
                if (value == null)
                    return;

                if (value instanceof Integer) {// column
                    comp.setColumns(((Integer) value).intValue());

                }
                else {// dimension
                    if ((((Dimension) value).width) != 0) {
                        comp.setColumns(((Dimension) value).width);
                    }
                    if ((((Dimension) value).height) != 0) {
                        comp.setRows(((Dimension) value).height);
                    }
                }
                break;
            }

            case 110: {
                if (value == null)
                    return;

                comp.setBackground((Color) value);
                break;
            }

            case 111: {
                if (value == null)
                    return;

                foregroundColor = (Color) value;
                comp.setForeground(foregroundColor);
                break;
            }
            case 115: {
                if (value == null)
                    return;

                localValueColor = (Color) value;
                break;
            }

        }

    }

    /**
     * Replaces value for a specific row.
     * <p>
     * But since we are in text area it adds text row
     * 
     * @param id
     *            the id
     * @param index
     *            number of the row
     * @param value
     *            the object
     * @see CommonComponent#setValue(int id, int index, Object value) for
     *      description of <code>id</code>.
     */
    public void setValue(int id, int index, Object value) {
        if (index == -1) {
            comp_str.setText((String) value);
            comp.setText(Translate.getTranslation((String) value));
        }
        else {
            insertValue(id, index, value); // insert is the same
        }

    }

    /**
     * Inserts an item at a specific position
     * 
     * @param id
     *            id
     * @param index
     *            index of row
     * @param value
     *            the object to insert.
     */
    public void insertValue(int id, int index, Object value) {
        if (index == -1) {
            addValue(id, value);
        }
        else
            switch (id) {
                case 101: {
                    if (value == null)
                        return;

                    if (value instanceof String) {
                        comp_str.insert((String) value + "\n", index);
                        comp.insert(Translate.getTranslation((String) value) + "\n", index);
                    }
                    break;
                }
                default: {
                    addValue(id, value);
                }

            }

    }

    /**
     * Removes all text.
     * 
     * @param id
     *            id
     * @param index
     *            index of row.
     */
    public void removeValue(int id, int index) {
        comp.setText("");
        comp_str.setText("");
    }

    /**
     * Gets an item.
     * 
     * @param id
     *            id
     * @param index
     *            index of row.
     */
    public Object getValue(int id, int index) {

        switch (id) {

            case 101: {
                return valueCalculator.findValue(comp.getText());
            }

            case 102: {
                return new Dimension(comp.getColumns(), comp.getRows());
            }

            case 105: {
                return comp.getText();
            }

            case 106: {
                return (localValueFlag ? valueCalculator.findValue(comp.getText()) : null);
            }

            case 110: {
                return comp.getBackground();
            }

            case 111: {
                return comp.getForeground();
            }

        }

        return null;

    }

    /**
     * Adds <code>DframeListener</code> to this component
     */
    public void addRListener(DframeListener dframe) {
        this.dframe = dframe;

    }

    /**
     * Gets the awt.TextArea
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
        RTextArea r = new RTextArea();
        r.comp.setEnabled(comp.isEnabled());
        r.comp.setVisible(comp.isVisible());
        r.localValueFlag = localValueFlag;
        r.comp.setText(comp.getText());
        r.comp_str.setText(comp_str.getText());
        r.comp.setColumns(comp.getColumns());
        r.comp.setRows(comp.getRows());
        r.comp.setBackground(comp.getBackground());
        r.comp.setForeground(comp.getForeground());
        return r;
    }

    /**
     * Gets all properties as a string.
     */

    public String toString() {

        String info = new String("enabled=" + new Boolean(comp.isEnabled()).toString() + " visible="
                + new Boolean(comp.isVisible()).toString() + " localValueFlag="
                + new Boolean(localValueFlag).toString() + " text=" + comp_str.getText() + " width="
                + new Integer(comp.getColumns()).toString());
        Color bg = comp.getBackground();
        Color fg = comp.getForeground();
        if (bg != null && fg != null) {
            info = info + " background="
                    + String.valueOf(bg.getRed()) + "/" + String.valueOf(bg.getGreen()) + "/" + String.valueOf(bg.getBlue())
                    + " foreground="
                    + String.valueOf(fg.getRed()) + "/" + String.valueOf(fg.getGreen()) + "/" + String.valueOf(fg.getBlue());

        }

        return info;
    }
}
