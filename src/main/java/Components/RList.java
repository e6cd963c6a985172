/*
 * Wraps an AWT List so a controller can select, add and remove items through integer command
 * codes. A hidden second list, comp_str, holds the untranslated key of each item at the same index
 * as its translated text in comp. addElement and every removal update both lists together, and all
 * value lookups read keys from comp_str using comp's indexes. valueCalculator maps values to keys
 * and keys back to values. Once addRListener has registered this object on comp, selection and
 * action events are forwarded to dframe for each configured CommonEvent whose OSEvent code
 * matches.
 */
package Components;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;
import CommonGUI.ObjAccess;

import Utility.ValueCalculator.ValueCalculator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * RList class for GUI List component.
 */
public class RList extends CommonGUI.SimpleGUI
    implements ActionListener, ItemListener, MouseListener
{
    public java.awt.List comp;
    /**
     * Both lists must stay index-aligned, because searches, selections and getValue map a visible
     * index to its key here.
     */
    private java.awt.List comp_str; // Untranslated item keys, parallel to comp
    /**
     * True while the shown selection is local (user selection or local-value commands); it chooses
     * localValueColor over foregroundColor and gates getValue code 106.
     */
    private boolean localValueFlag;
    /**
     * Set by setStatus code 3 together with comp's selection mode.
     */
    private boolean multipleSelection;
    Color foregroundColor;

    /**
     * When true, addElement inserts keys in case-insensitive order instead of appending; set
     * through setParameters type 14.
     */
    private boolean sortedList;

    /**
    * Additional client initialization.
    */
    public void clientInit()
    {
        super.clientInit();
        // Only fills foregroundColor if the constructor got null from comp.
        if(foregroundColor == null)
            foregroundColor = comp.getForeground();
    }

    public void addCommonParameters(int idParameter, Object value)
    {
        // Parameter 2 with value 1 grays the list out, and any other Integer enables it; the value
        // must be an Integer or the cast fails. The base class then handles the parameter as well.
        if(idParameter==2)
            if(((Integer)value).intValue()==1)
                comp.setEnabled(false); // Grayed
            else
                comp.setEnabled(true);
        super.addCommonParameters(idParameter, value);
    }

    /**
    * Add new entry for value subsystem. The entry is shown in the list
    * only if it is legal (delegated to valueCalculator.isLastEntryLegal()).
    */
    public void addValueEntry(String key, Object value)
    {
        super.addValueEntry(key, value);

        // The entry is always registered with the calculator; the key is shown only when the
        // calculator judges the last entry legal.
        if(!valueCalculator.isLastEntryLegal())
            return;

        addElement(key);
    }

    /**
     * Set valueCalculator.
     */
    public void setValueCalculator(ValueCalculator valueCalculator)
    {
        super.setValueCalculator(valueCalculator);
        // Both lists are emptied before they are refilled from the new calculator's labels, so old
        // keys never mix with new ones; a null label list leaves the list empty.
        comp.removeAll();
        comp_str.removeAll();
        Vector v = valueCalculator.getLabels();
        if(v==null)
            return;
        for(int i=0; i<v.size(); i++)
            addElement((String)v.elementAt(i));
    }

    /** Sets display status (R_ENABLED, R_VISIBLE, ...). */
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
            // R_MULTIPLE
            case 3:
                // Switches comp between single and multiple selection.
                comp.setMultipleMode(flag);
                if(flag)
                    multipleSelection = true;
                else
                    multipleSelection = false;
                break;
        }
    }

    /**
    * Get display status.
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
            // R_ENABLED
            case 1:
                if(comp.isEnabled()) return 1;
                else return 0;
            // R_VISIBLE
            case 2:
                if(comp.isVisible()) return 1;
                else return 0;
            // R_MULTIPLE
            case 3:
                if(comp.isMultipleMode()) return 1;
                else return 0;
        }
        // Unknown status types report 0.
        return 0;
    }

    /**
    * Adds a value.
    */

    public void addValue(int idType, Object value)
    {
        Object obj = null;
        Vector vector = new Vector();
        int idx;

        // A single value is wrapped, so each command runs once per element; for a Vector it runs
        // for every element in order.
        if(value instanceof Vector)
        {
            vector = (Vector)value;
        }
        else
        {
            vector.addElement(value);
        }

        for(idx = 0; idx < vector.size(); idx++)
        {
            obj = vector.elementAt(idx);
            switch(idType)
            {
                // R_SIZE
                case 102:
                    comp.setSize((Dimension)obj);
                    break;
                // R_ADD_LVALUE
                case 106:
                    // Read-only lists ignore local values; otherwise control falls through to the
                    // shared value handling of case 101.
                    if(objectAccess==ObjAccess.READ_ONLY) break;
                // VALUE
                case 101:
                {
                    // A value failing isValueOK ends the whole call and skips the remaining
                    // elements, while a value without a key only skips this element.
                    if(!isValueOK(obj)) return;
                    if(null == (obj = valueCalculator.findLabel(obj)))
                        break;
                    int i, n;
                    boolean found = false;
                    Vector stringList;
                    
                    // findLabel may give one key or a Vector of keys; both are handled as a list
                    // of keys.
                    if(obj instanceof String)
                    {
                        stringList = new Vector(1);
                        stringList.addElement(obj);
                    }
                    else
                    {
                        stringList = (Vector)obj;
                    }

                    for(i=0;i< stringList.size();i++)
                    {
                        String str= (String)stringList.elementAt(i);
                        found = false;
                        String[] strs = comp_str.getItems();
                        // Every item with an equal key is selected. If none matches, the key is
                        // added and then selected at wherever addElement placed it, found through
                        // indexOfKey because sorted insertion can put it at any index.
                        for(n=0;n<strs.length;n++)
                        {
                            if(strs[n].equals(str))
                            {
                                comp.select(n);
                                found = true;
                            }
                        }
                        if(!found)
                        {
                            addElement(str);
                            comp.select(indexOfKey(str));
                        }

                        // Coloring follows the command: 106 marks the selection local, and 101
                        // marks it global.
                        localValueFlag = (idType == 106);
                        if(localValueFlag)
                            comp.setForeground(localValueColor);
                        else
                            comp.setForeground(foregroundColor);
                    }
                        
                    break;
                }
                // KEY_LOC
                case 103:
                    if(objectAccess==ObjAccess.READ_ONLY) break;
                    // Here the element is an item index rather than a value; selecting it directly
                    // counts as a local change.
                    comp.select(((Integer)obj).intValue());
                    localValueFlag = true;
                    comp.setForeground(localValueColor);
                    break;
                case 108:
                    if(objectAccess==ObjAccess.READ_ONLY) break;
                    // Same as case 103, but the index is deselected.
                    comp.deselect(((Integer)obj).intValue());
                    localValueFlag = true;
                    comp.setForeground(localValueColor);
                    break;
                // R_SETLABEL
                case 105:
                {
                    if(objectAccess==ObjAccess.READ_ONLY) break;
                    String s = obj.toString();
                    // Only labels the calculator maps to a value are used. Unlike cases 101 and
                    // 106, the key is matched as given, not derived through findLabel.
                    if(valueCalculator.findValue(s)!=null)
                    {
                        boolean found = false;
                        String[] strs = comp_str.getItems();
                        for(int j=0;j<strs.length;j++)
                        {
                            if(strs[j].equals(s))
                            {
                                comp.select(j);
                                found = true;
                            }
                        }
                        if(!found)
                        {
                            addElement(s);
                            comp.select(indexOfKey(s));
                        }

                        localValueFlag = false;
                        comp.setForeground(foregroundColor);
                    }
                    break;
                }

                case 109:
                case 114:
                    localValueFlag = false;
                    comp.setForeground(foregroundColor);
                    break;

                case 110:
                    comp.setBackground((Color)obj);
                    break;

                case 111:
                    // Stored as well as applied, so resets of local coloring return to this color.
                    foregroundColor = (Color)obj;
                    comp.setForeground(foregroundColor);
                    break;

                case 115:
                    // Only stored; it takes effect when a local value is next shown.
                    localValueColor = (Color)obj;
                    break;
            }
        }
    }

    /** Sets a value. */
    public void setValue(int idType, int idx, Object obAdd)
    {
        switch(idType)
        {
            // Codes 103 and 108 use idx as the item index and ignore obAdd; every other code goes
            // through addValue with obAdd.
            case 103:
                if(objectAccess==ObjAccess.READ_ONLY) return;
                comp.select(idx);
                break;
            case 108:
                if(objectAccess==ObjAccess.READ_ONLY) return;
                comp.deselect(idx);
                break;
            default:
                addValue(idType, obAdd);
        }
    }

    /**
    * Inserts a value.
    *
    * @param int idType Type of command.
    * @param int idx Index of the item to select or deselect.
    * @param Object obAdd value (String/Numerical value).
    */
    public void insertValue(int idType, int idx, Object obAdd)
    {
        switch(idType)
        {
            // Only selection and deselection by index are handled; other codes are ignored.
            case 103:
                if(objectAccess==ObjAccess.READ_ONLY) return;
                comp.select(idx);
                break;
            case 108:
                if(objectAccess==ObjAccess.READ_ONLY) return;
                comp.deselect(idx);
                break;
        }
    }

    /**
    * Removes value.
    *
    * @param int idType Type of command (R_REMOVE_VALUE, ...).
    * @param int idRemove Removed value No. (-1 to remove all).
    */
    public void removeValue(int idType, int idRemove)
    {
        switch(idType)
        {
            // R_REMOVE_VALUE
            case 101:
                // -1 clears both lists and the local marking; any other value removes that index
                // from both lists so they stay aligned.
                if(idRemove == -1)
                {
                    comp.removeAll();
                    comp_str.removeAll();
                    localValueFlag = false;
                }
                else
                {
                    comp.remove(idRemove);
                    comp_str.remove(idRemove);
                }
                break;
            // Remove selected items
            case 103:
                if(objectAccess==ObjAccess.READ_ONLY) return;
                // Removal runs from the highest selected index down, so earlier removals don't
                // shift the later ones; selected [1, 3] removes 3 and then 1.
                int[] indexes = comp.getSelectedIndexes();
                if(indexes==null) return;
                for(int idx=indexes.length-1; idx>=0; idx--)
                {
                    comp.remove(indexes[idx]);
                    comp_str.remove(indexes[idx]);
                }
                break;
            case 105:
                if(idRemove == -1)
                {
                    comp.removeAll();
                    comp_str.removeAll();
                    localValueFlag = false;
                }
                else
                {
                    comp.remove(idRemove);
                    comp_str.remove(idRemove);
                }
                break;
            case 106:
                // Only clears the local marking; the items stay.
                localValueFlag = false;
                break;
            // Remove unselected items
            case 108:
                if(objectAccess==ObjAccess.READ_ONLY) break;
                // Walks backwards for the same reason as case 103, leaving only the selected
                // items.
                for(int idx=comp.getItemCount()-1; idx>=0; idx--)
                    if(!comp.isIndexSelected(idx))
                    {
                        comp.remove(idx);
                        comp_str.remove(idx);
                    }
            default:
                break;
        }
    }

    /**
     * Get specific kind of user input from the component.
     *
     * @param idCommand Used command. Other commands go to default case.
     * @param idInput Specifies the item number, which is either the caption's
     *   or the value's or LValue's. In case of R_SIZE the idInput is ignore.
     * @return Specified value.
     */
    public Object getValue(int idCommand, int idInput)
    {
        Vector vector;
        String s[];

        int idx;
        switch(idCommand)
        {
            // VALUE;
            case 101:
                // -1 collects every key in display order and maps them in one findValues call; any
                // other idInput maps only the key at that index.
                if(idInput == -1)
                {
                    // Get all values
                    vector = new Vector();
                    for(int n=0; n<comp.getItemCount(); n++ )
                        vector.addElement(comp_str.getItem(n));
                    return valueCalculator.findValues(vector);
                }
                return valueCalculator.findValue(comp_str.getItem(idInput));
            // R_ADD_LVALUE
            case 106: /** Passthrough */
                // Returns null unless the selection is local; otherwise falls through to case 103,
                // so both report the selected values.
                if(!localValueFlag)
                    return null;
            // KEY_NAME
            case 103:
                // Use comp_str
                comp_str.setMultipleMode(true);
                for(int n=0; n<comp.getItemCount(); n++ )
                    if(comp.isIndexSelected(n)) comp_str.select(n);
                    else comp_str.deselect(n);
                s = comp_str.getSelectedItems();
                if(s == null) return null;
                if(s.length == 1) return
                    valueCalculator.findValue(s[0]);
                else
                {
                    vector = new Vector();
                    for(int k=0; k<s.length; k++)
                        vector.addElement(valueCalculator.findValue(s[k]));
                    return vector;
                }
            // SIZE
            case 102:
                return comp.getSize();
            // SELECTEDINDEX
            case 104:
                try
                {
                    // AWT returns -1 when nothing or more than one item is selected, and that case
                    // becomes null here.
                    idx = comp.getSelectedIndex();
                    if(idx==-1 ) return null;
                    else return new Integer(idx);
                }
                catch(Exception e){return null;}
            // R_LABEL
            case 105:
                // -1 returns all keys as a Vector, or null if the list is empty; any other idInput
                // returns the key at that index.
                if(idInput == -1)
                {
                    String[] items = comp_str.getItems();
                    vector = new Vector(items.length);
                    for(int idt=0; idt<items.length; idt++)
                        vector.addElement(items[idt]);
                    if(vector.size()==0) return null;
                    return vector;
                }
                return comp_str.getItem(idInput);
            // Values of unselected items
            case 108:
                // A single unselected item returns its value unwrapped; otherwise the result is a
                // Vector, which may be empty.
                vector = new Vector();
                int count = comp.getItemCount();
                for(idx=0; idx<count; idx++)
                    if(!comp.isIndexSelected(idx))
                        vector.addElement(valueCalculator.findValue(
                            comp_str.getItem(idx)));
                if(vector.size()==1) return vector.lastElement();
                return vector;
            // R_ITEMS
            case 113:
                return new Integer(comp.getItemCount());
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
     * Returns the index of the item whose key matches the label of the single given value, or -1
     * for null input, more than one value, no label, or no matching item.
     */
    public Integer getLineByKey(Vector values)
    {
        Object obj;

        if(values == null || values.size() > 1) return(new Integer(-1));
        obj = valueCalculator.findLabel(values.elementAt(0));
        if(obj==null) return(new Integer(-1));
        String associated = (String)obj;
        String[] items = comp_str.getItems();
        for(int idx=0; idx<items.length; idx++)
            if(items[idx].equals(associated))
                return(new Integer(idx));
        return(new Integer(-1));
    }

    /**
    * Shows the popup menu on a popup trigger.
    */
    public void mouseReleased(MouseEvent e)
    {
        PopupMenu popupMenu1;

        // On a popup trigger, the shared popup menu is attached to comp and shown at the mouse
        // position relative to it.
        if (e.isPopupTrigger() && popupMenu != null)
        {
            // Use AWT popupmenu
            popupMenu1 = (PopupMenu)popupMenu.getComponent();

            comp.add(popupMenu1);
            comp.add(popupMenu1);
            popupMenu1.show(comp, e.getX(), e.getY());
        }
    }

    /** Mouse pressed. */
    public void mousePressed(MouseEvent e){}
    /** Mouse clicked. */
    public void mouseClicked(MouseEvent e){}
    /** Mouse exited. */
    public void mouseExited(MouseEvent e){}
    /** Mouse entered. */
    public void mouseEntered(MouseEvent e){}

    /**
    * Add RDframe controller as listener.
    */
    public void addRListener(DframeListener dframe)
    {
        // Registers this object for action, item and mouse events on comp; until this is called,
        // nothing is forwarded to dframe.
        super.addRListener(dframe);
        comp.addActionListener(this);
        comp.addItemListener(this);
        comp.addMouseListener(this);
    }

    /**
    * Forwards action events to the controller.
    */
    public void actionPerformed(ActionEvent ae)
    {
        // On an action event, every configured CommonEvent with OSEvent 2 is passed to dframe.
        int size = evt.size();
        for(int index = 0; index < size; index++)
        {
            if(((CommonEvent)evt.elementAt(index)).OSEvent==2)
            {
                dframe.processCommonEvent((CommonEvent)evt.elementAt(index));
            }
        }
    }

    /**
    * Forwards selection changes to the controller.
    */
    public void itemStateChanged(ItemEvent e)
    {
        int size = evt.size();
        int id = e.getID();

        // Any selection change coming from comp marks the list local and recolors it before events
        // are forwarded.
        localValueFlag = true;
        comp.setForeground(localValueColor);

        if(id==ItemEvent.ITEM_STATE_CHANGED)
        {
            // Set localValued flag
            localValueFlag = true;
            // The generic state-change id is turned into SELECTED or DESELECTED, so the switch
            // below picks which events to forward.
            id = (e.getStateChange()==ItemEvent.SELECTED) ? ItemEvent.SELECTED : ItemEvent.DESELECTED;
        }

        switch(id)
        {
            // Selection forwards events with OSEvent 7, and deselection forwards those with
            // OSEvent 8.
            case ItemEvent.SELECTED: // SELECTED
                for(int index = 0; index < size; index++)
                {
                    if(((CommonEvent)evt.elementAt(index)).OSEvent==7)
                    {
                        dframe.processCommonEvent((CommonEvent)evt.elementAt(index));
                    }
                }
                break;
            case ItemEvent.DESELECTED: // DESELECTED
                for(int index = 0; index < size; index++)
                {
                    if(((CommonEvent)evt.elementAt(index)).OSEvent==8)
                    {
                        dframe.processCommonEvent((CommonEvent)evt.elementAt(index));
                    }
                }
                break;
        }
    }

    /** Return component. */
    public Object getComponent(){return comp;}

    /** Clone object. */
    public Object cloneRx()
    {
        // The copy receives each text and key at the same index, plus the selected state of each
        // item; it is built with the default 10 rows.
        RList rlist = new RList();
        rlist.comp.setEnabled(comp.isEnabled());
        rlist.comp.setVisible(comp.isVisible());
        rlist.comp.setMultipleMode(comp.isMultipleMode());
        int count = comp.getItemCount();
        for(int i=0; i<count; i++){
            rlist.comp.add(comp.getItem(i));
            rlist.comp_str.add(comp_str.getItem(i));
            if(comp.isIndexSelected(i)) rlist.comp.select(i);
        }
        rlist.comp.setSize(comp.getSize());
        rlist.comp.setBackground(comp.getBackground());
        rlist.comp.setForeground(comp.getForeground());
        rlist.foregroundColor = foregroundColor;
            
        return rlist;
    }

    /**
    * Create text description.
    */

    public String toString()
    {
        String s;
        String[] strs;
        int i;

        // Describes state as key=value pairs; after the selection is copied onto comp_str as in
        // getValue, the keys of selected items are listed after "selected=".
        s = new String ("enabled="+(new Boolean(comp.isEnabled()).toString())
            + " visible="+(new Boolean(comp.isVisible()).toString())
            + " multiple="+(new Boolean(comp.isMultipleMode()).toString())
            + " items=");
          i = comp.getItemCount();

          s += " selected=";

          // Copies comp's selection onto comp_str so the selected keys can be read from comp_str.
          for(i=0; i<comp_str.getItemCount(); i++ )
            if(comp.isIndexSelected(i)) comp_str.select(i);
            else comp_str.deselect(i);
          strs = comp_str.getSelectedItems();
          for(i=0; i<strs.length; i++ )
            s += strs[i] + ", ";

          s += " width="+(new Integer(comp.getSize().width).toString())
            + " height="+(new Integer(comp.getSize().height).toString());

          Color bg = comp.getBackground();
          Color fg = comp.getForeground();

          if(bg!=null && fg!=null)
            s += " background=" + String.valueOf(bg.getRed()) + "/" + String.valueOf(bg.getGreen()) + "/" + String.valueOf(bg.getBlue())
                + " foreground=" + String.valueOf(fg.getRed()) + "/" + String.valueOf(fg.getGreen()) + "/" + String.valueOf(fg.getBlue());

          return(s);
    }

    /**
     * Unsorted keys are appended to both lists. Sorted keys go before the first key that compares
     * greater case-insensitively, so equal keys land after existing ones. With keys "apple" and
     * "Cherry", "banana" is inserted at index 1, and the same index is used in both lists.
     */
    public void addElement(String k)
    {
        int i;
        String[] strs;
        if (!sortedList)
        {
            comp.add(Utility.Translate.getTranslation(k));
            comp_str.add(k);
        }
        else
        {
            String lc_k = k.toLowerCase();
            i = 0;
            strs = comp_str.getItems();
            while (i < strs.length &&
                        strs[i].toLowerCase().compareTo(lc_k) <= 0)
                i++;

            comp_str.add(k, i);
            comp.add(Utility.Translate.getTranslation(k), i);
        }
    }

    /**
     * Returns the first index holding exactly key k, or -1 if there is none.
     */
    private int indexOfKey(String k)
    {
        String[] items = comp_str.getItems();
        for(int j=0; j<items.length; j++)
            if(items[j].equals(k))
                return j;
        return -1;
    }

    /**
    * Handle parameters.
    */
    public void setParameters(int idType, Vector parameters) throws Exception
    {
        int boolvalue;

        // The first parameter must be an Integer; types other than 14 are accepted without any
        // effect.
        if(parameters==null || parameters.size()<1) // Integer parameter
            throw new Exception("LIST:wrong parameters for setParameters("+idType+","+parameters+")");

        Object obj = parameters.elementAt(0);
        if(!(obj instanceof Integer))
            throw new Exception("LIST:wrong parameters for setParameters("+idType+","+parameters+")");

        boolvalue = (Integer)obj;
        switch(idType)
        {
            // SORTED_LIST
            case 14:
                // 1 turns sorting on and any other value turns it off; items already present are
                // not reordered.
                sortedList = (boolvalue==1) ? true:false;
                break;
        }
    }

    public RList(int rows)
    {
        // Both lists get the same row count so they remain twins; the key list is never shown.
        comp = new java.awt.List(rows);
        comp_str = new java.awt.List(rows);
        foregroundColor = comp.getForeground();
        multipleSelection = true;
        localValueFlag = false;
        type = 2;
        sortedList = false;
    }

    /** Constructor call. */
    public RList(){
        // The no-argument constructor uses 10 visible rows.
        this(10);
    }
}
