/*
 * Wraps an AWT Label so a controller can drive it through integer command codes. addValue turns an
 * incoming value into a display key through valueCalculator, shows the key's translation and keeps
 * the untranslated key in label. getValue maps that stored key back to a value. setValue,
 * insertValue and removeValue all funnel into addValue. The text color shows where the current
 * value came from: localValueColor marks a local value, and foregroundColor is used otherwise,
 * with localValueFlag recording which one applies.
 */
package Components;

import CommonGUI.DframeListener;
import CommonGUI.ObjAccess;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.util.Vector;

public class RLabel extends CommonGUI.SimpleGUI
{
    /**
     * The AWT label that is shown; cloneRx and toString read its enabled, visible, size and color
     * state directly.
     */
    public Label comp = new Label();

    /**
     * Untranslated key of the current text; the visible text is its translation, and getValue maps
     * this key back to a value.
     */
    private String label;

    /**
    * Specifies whether a value is a local value or not (which is determined
    * by the type of event).
    */
    private boolean localValueFlag = false;

    /**
    * Foreground color (for global values).
    */
    Color foregroundColor = comp.getForeground();

    /**
    * Additional client initialization.
    */
    public void clientInit()
    {
        super.clientInit();
        // foregroundColor is already taken from comp at construction, so this only refills it when
        // that gave null, letting later resets of local coloring use the label's real foreground.
        if(foregroundColor == null)
            foregroundColor = comp.getForeground();
    }

    /**
    * Set display status.
    */
    public void setStatus(int idType, int idStatus, int watchValue)
    {
        // Any nonzero watchValue counts as true; idStatus is not consulted.
        boolean flag = true;
        if(watchValue == 0) flag = false;

        switch(idType)
        {
            // R_ENABLED
            case 1:
                comp.setEnabled(flag);
                break;
            // R_VISIBLE
            case 2:
                comp.setVisible(flag);
                break;
        }
    }
    
    /** Get display status. */
    public int getStatus(int idType, int idStatus)
    {
        switch(idType)
        {
            // R_ENABLED
            case 1:
                if(comp.isEnabled()) return 1;
                else return 0;
            // R_VISIBLE
            case 2:
                if(comp.isVisible()) return 1;
                else return 0;
        }
        // Unknown status types give -1, unlike the 1/0 answers for enabled and visible.
        return -1;
    }

    /**
    * Adds a value.
    */
    public void addValue(int idType, Object value)
    {
        String s;

        // For a Vector only its last element is used; lastElement throws NoSuchElementException on
        // an empty Vector.
        if(value instanceof Vector)
        {
            Vector vector = (Vector)value;
            value = vector.lastElement();
        }

        switch(idType)
        {
            // R_ADD_LVALUE
            case 106:
                // A read-only label ignores local values; otherwise control falls through into the
                // shared value handling of case 101.
                if(objectAccess==ObjAccess.READ_ONLY) break; // Access denied
            // R_ADD_VALUE
            case 101:
                if(value==null) return;
                if(!isValueOK(value)) return;
                // findLabel maps the value to the key to show; a value without a key leaves text
                // and coloring unchanged.
                s = (String)valueCalculator.findLabel(value);
                if(s==null) break;
                // R_ADD_LVALUE
                localValueFlag = (idType == 106);
                if(localValueFlag)
                    comp.setForeground(localValueColor);
                else
                    comp.setForeground(foregroundColor);
                // The translation is displayed, while the untranslated key is kept in label for
                // getValue and toString.
                comp.setText(Utility.Translate.getTranslation(s));
                label = s;
                break;
            // R_SIZE
            case 102:
                if(value==null) return;
                comp.setSize((Dimension)value);
                break;
            // R_LABEL
            case 105:
                if(value==null) return;
                // Only keys the calculator already knows are accepted, and such text counts as a
                // global value again.
                if(objectAccess==ObjAccess.READ_ONLY || !valueCalculator.labelExists(value.toString()))
                    break;
                comp.setText(Utility.Translate.getTranslation(value.toString()));
                label = value.toString();
                localValueFlag = false;
                comp.setForeground(foregroundColor);
                break;

            case 110:
                if(value==null) return;
                comp.setBackground((Color)value);
                break;

            case 111:
                if(value==null) return;
                // Stored as well as applied, so later resets of local coloring (codes 109, 114,
                // 105) return to this color.
                foregroundColor = (Color)value;
                comp.setForeground(foregroundColor);
                break;

            case 115:
                if(value==null) return;
                // Only stored; it takes effect the next time a local value is shown.
                localValueColor = (Color)value;
                break;

            // Both codes clear the local marking and restore the global foreground without
            // touching the text.
            case 109:
            case 114:
                localValueFlag = false;
                comp.setForeground(foregroundColor);
                break;
        }
    }

    /**
    * Sets a value.
    */
    public void setValue(int idType, int idx, Object value)
    {
        // The index is not used; the label holds a single value.
        addValue(idType, value);
    }

    /**
    * Inserts a value.
    */
    public void insertValue(int idType, int idInsert, Object obInsert)
    {
        addValue(idType, obInsert);
    }

    /**
    * Removes value.
    */
    public void removeValue(int idType, int idRemove)
    {
        // Removing means showing objectDefaultValue through addValue, so idType decides whether
        // that default is treated as a value, a label or a color.
        addValue(idType, objectDefaultValue);
    }

    /**
    * Get value.
    */
    public Object getValue(int idCommand, int idInsert)
    {
        switch(idCommand)
        {
            // R_VALUE
            case 101:
            // R_STSTYLE
            case 103:
                // Both codes map the stored key back through the calculator; if label is "OK" and
                // the calculator maps "OK" to 1, the result is 1.
                return valueCalculator.findValue(label);
            // R_SIZE
            case 102:
                return comp.getSize();
            // R_LABEL
            case 105:
                return label;
            // R_LVALUE
            case 106:
                // Only a value that arrived as local is reported; after a global set or a reset
                // this gives null.
                if(localValueFlag)
                    return valueCalculator.findValue(label);
                else
                    return null;
            case 110:
                return comp.getBackground();
            case 111:
                return foregroundColor;
            case 115:
                return localValueColor;
        }
        return null;
    }

    /**
     * Add RDframe controller as listener.
     */
    public void addRListener(DframeListener dframe)
    {
        this.dframe = dframe;
    }

    public Object getComponent()
    {
        return comp;
    }

    public Object cloneRx()
    {
        // The copy gets enabled and visible state, shown text, key, size, both colors and the
        // global foreground.
        RLabel rlabel = new RLabel();

        rlabel.comp.setEnabled(comp.isEnabled());
        rlabel.comp.setVisible(comp.isVisible());
        rlabel.comp.setText(comp.getText());
        rlabel.label = label;
        rlabel.comp.setSize(comp.getSize());
        rlabel.comp.setBackground(comp.getBackground());
        rlabel.comp.setForeground(comp.getForeground());
        rlabel.foregroundColor = foregroundColor;

        return rlabel;
    }

    /**
    * Create text description.
    */

    public String toString()
    {
        String s;
        Color bg;
        Color fg;

        // Describes state as key=value pairs; text shows the untranslated key, not the displayed
        // translation.
        s = new String ("enabled="+(new Boolean(comp.isEnabled()).toString())
            + " visible="+(new Boolean(comp.isVisible()).toString())
            + " text="+label
            + " width="+(new Integer(comp.getSize().width).toString())
            + " height="+(new Integer(comp.getSize().height).toString()));

        bg = comp.getBackground();
        fg = comp.getForeground();

        // Colors are added as red/green/blue only when both are set, such as
        // "background=255/255/255 foreground=0/0/0".
        if(bg!=null && fg!=null)
            s += " background=" + String.valueOf(bg.getRed()) + "/" + String.valueOf(bg.getGreen()) + "/" + String.valueOf(bg.getBlue())
                + " foreground=" + String.valueOf(fg.getRed()) + "/" + String.valueOf(fg.getGreen()) + "/" + String.valueOf(fg.getBlue());

        return(s);
    }

    /**
    * Handle parameters.
    */
    public void setParameters(int idType, Vector parameters) throws Exception
    {
        // At least one parameter is required; only the first one is read.
        if(parameters==null || parameters.size()<1)
            throw new Exception("LABEL:wrong parameters for setParameters("+idType+","+parameters+")");
        Object obj = parameters.firstElement();

        switch(idType)
        {
            // ALIGNMENT
            case 0:
                // Type 0 is the only known type and needs an Integer; the value is then mapped by
                // setAlignment.
                if(obj instanceof Integer)
                    setAlignment((Integer)obj);
                else
                    throw new Exception("LABEL: wrong parameter for setParameters("+idType+","+parameters+")");
                break;
            default:
                throw new Exception("LABEL:Unknown type for setParameters("+idType+","+parameters+")");
        }
    }

    public void setAlignment(int p)
    {
        // -1 marks an unmapped code, so any value other than 0, 1 or 2 leaves the alignment
        // unchanged.
        int pp = -1;
        
        switch(p)
        {
            case 0:
                pp = Label.LEFT;
                break;
            case 1:
                pp = Label.CENTER;
                break;
            case 2:
                pp = Label.RIGHT;
                break;
        }
        if(pp!=-1)
            comp.setAlignment(pp);
    }

    /** Returns parameters type. */
    public Object getParameters(int idType) throws Exception
    {
        return super.getParameters(idType);
    }
}
