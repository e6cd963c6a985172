package Components;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

public class RLed extends CommonGUI.CommonComponent
    implements java.io.Serializable, Cloneable
{
    /**
    * Flag to detect whether background color is set or not.
    */
    boolean backgroundFlag = false;

    /**
    * The LED component.
    */
    public Led comp = new Led();
    
    /**
    * Sets display status (R_ENABLED, R_VISIBLE, ...).
    *
    * @param int idType Modified property (R_ENABLED, R_VISIBLE, ...).
    * @param int idstatus Style (R_TRUE/R_FALSE).
    * @param int watchValue Value for 'watchvalue' (DATA/CONTROL)
    */
    public void setStatus(int idType, int idStatus, int watchValue)
    {
        boolean flag = true;
        if(watchValue == 0) flag = false;

        switch(idType)
        {
            // R_VISIBLE
            case 2:
                comp.setVisible(flag);
                break;
        }
    }
    
    /**
    * Gets display status.
    *
    * @param int idType Property (R_ENABLED, R_VISIBLE, ...).
    * @param int idstatus Style switch (R_TRUE/R_FALSE).
    *
    * @return Style status (R_TRUE/R_FALSE).
    */
    public int getStatus(int idType, int idStatus)
    {
        switch(idType)
        {
            // R_VISIBLE
            case 2:
                if(comp.isVisible()) return 1;
                else return 0;
        }
        return 0;
    }

    /**
    * Adds a value.
    *
    * @param idType Modified property (R_ADD_VALUE, ...).
    * @param value Added value.
    */
    public void addValue(int idType, Object value)
    {
        String s;

        if(value instanceof Vector)
        {
            Vector vector = (Vector)value;
            value = vector.lastElement();
        }

        switch(idType)
        {
            // R_ADD_VALUE
            case 101:
                if(value==null) break;
                try
                {
                    if(null!=(s = (String)valueCalculator.findLabel(value)))
                        comp.setColor(Integer.parseInt(s));
                } catch(NumberFormatException pe){}
                break;
                
            // SIZE
            case 102:
                if(value==null) break;
                comp.setSize((Dimension)value);
                break;
            case 110:
                if(value==null) return;
                comp.setBackground((Color)value);
                backgroundFlag = true;
                break;
        }
    }

    /**
    * Sets a value.
    *
    * @param idCommand Type of command (R_SET_VALUE,...).
    * @param idx Refers to value No.
    * @param value Class object containing the value.
    */
    public void setValue(int idCommand, int idx, Object value)
    {
        addValue(idCommand, value);
    }

    /** Inserts a value. */
    public void insertValue(int idCommand, int idInsert, Object obInsert){}

    /** Removes value. */
    public void removeValue(int idCommand, int idRemove){}

    /** Gets value. */
    public Object getValue(int idCommand, int idInsert)
    {
        switch(idCommand)
        {
            //VALUE
            case 101:
                return valueCalculator.findValue(""+comp.getColor());
            // R_SIZE
            case 102:
                return comp.getSize();
            case 110:
                return comp.getBackground();
        }
        return null;
    }

    /** Returns component. */
    public Object getComponent(){return comp;}

    /**
    * Additional client initialization. Uses the parent's background
    * unless a background color has been set.
    */
    public void clientInit()
    {
        super.clientInit();
        if(!backgroundFlag)
            comp.setBackground(comp.getParent().getBackground());
    }

    /** Returns cloned object. */
    public Object cloneRx()
    {
        RLed rled = new RLed();
        rled.comp = (Led)comp.clone();
        rled.backgroundFlag = backgroundFlag;
        return rled;
    }
}
