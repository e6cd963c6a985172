package Components;

import CommonGUI.CommonComponent;
import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;

import Utility.DirectoryTree;
import Utility.Filer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * RTree is the interface between the Java and DRC for directory trees.
 * It is a wrapper for a Tree component.
 */
public class RTree extends CommonComponent implements ActionListener, ItemListener, MouseListener {

    /**
     * Text found when double cliced. Corresponds to directory levels up.
     */
    static final String PART_PREV       = "..";

    /**
     * Text found when double clicked. Corresponds to a sub directory.
     */
    static final String DIR             = "<DIR>";

    private boolean     browseNewDir;

    /**
     * Foreground color.
     */
    Color             foregroundColor = null;

    /**
     * The wrapped tree component
     */

    public Tree       comp;

    public void clientInit() {
        super.clientInit();

        if (foregroundColor == null) {
            foregroundColor = Color.black;

        }
    }

    /**
     * Process common parameters.
     * There is no common parameter
     * implemented for trees
     * 
     * @param id
     *            parameter id
     * @param value
     *            parameter value
     */
    public void addCommonParameters(int id, Object value) {
    }

    /**
     * <p>
     * Gives a status parameter the value
     * </p>
     * 
     * @param id
     *            the status parameter id (1 = enabled, 2 = visible)
     * @param index
     *            not used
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
     *            the status parameter id (1 = enabled, 2 = visible)
     * @return the value
     */
    public int getStatus(int id, int index) {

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
     * Adds a <code>value</code> to this tree.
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
                // only add entries not already in the tree
                if (comp.getFullDirList().indexOf(value) == -1) {
                    String newValue = value.toString();
                    comp.getFullDirList().addElement(newValue);
                    comp.checkIt(newValue, true);
                }
                break;
            }
            case 102: {
                comp.setSize((Dimension) value);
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
                localValueColor = (Color) value;
                break;
            }
        }
    }

    /**
     * Replaces value for a specific row.
     * <P>
     * Calls addValue with the same parameters.
     * </P>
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
        addValue(id, value);
    }

    /**
     * Inserts an item at a specific position.
     * <p>
     * Calls addValue with the same parameters ignoring <code>index</code>.
     * </p>
     * 
     * @param id
     *            id
     * @param index
     *            index of row
     * @param value
     *            the object to insert.
     */
    public void insertValue(int id, int index, Object value) {
        addValue(id, value);
    }

    /**
     * Removes all items.
     * 
     * @param id
     *            id
     * @param index
     *            index of row.
     */
    public void removeValue(int id, int index) {

        switch (id) {
            case 101:
                if (index == -1)
                    comp.removeAll();
        }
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
            case 101:
                if (index == -1) {
                    return comp.getCurrentDir();
                }
                else {
                    return comp.getFullDirList().elementAt(index);
                }

            case 103: // the selected value
                return comp.getSelectedLine();

            case 110:
                return comp.getList().getBackground();

            case 111:
                return foregroundColor;

            case 115: {
                return localValueColor;
            }
        }
        return null;
    }

    /**
     * Mouse listener. Shows the popup menu on a popup trigger.
     */

    public void mouseReleased(MouseEvent e) {

        PopupMenu menu;

        if (e.isPopupTrigger()) {
            if (popupMenu != null) {
                menu = (PopupMenu) popupMenu.getComponent();
                comp.add(menu);

                menu.show(comp, e.getX(), e.getY());
            }
        }
    }

    /**
     * Mouse listener dummy methods
     *  
     */
    public void mouseClicked(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    /**
     * Mouse listener dummy method
     *  
     */
    public void mouseExited(MouseEvent e) {}

    /**
     * Adds <code>DframeListener</code> to this component. Also adds
     * <code>ItemListener</code> to the list and <code>MouseListener</code>
     * to comp.
     */
    public void addRListener(DframeListener dframe) {
        comp.getList().addItemListener(this);
        comp.addMouseListener(this);
        this.dframe = dframe;

    }

    /**
     * Called when a item has been double clicked.
     */
    public void actionPerformed(ActionEvent e) {

        // get item
        String item = comp.getList().getSelectedItem();
        if (item == null) {
            return;
        }

        // directory entries do not fire events
        if (item.indexOf(PART_PREV) == -1 && item.indexOf(DIR) == -1) {

            int size = evt.size(); // get the number of input event wrappers
            for (int i = 0; i < size; i++) {
                if (((CommonEvent) evt.elementAt(i)).OSEvent == 2) {

                    dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
                }
            }
        }
    }

    /**
     * Called when an item has changed - selected or deselected.
     */
    public void itemStateChanged(ItemEvent e) {

        comp.setForeground(localValueColor);

        int size = evt.size(); // get the number of input event wrappers
        int type = e.getID();

        if (type == ItemEvent.ITEM_STATE_CHANGED) {
            type = (e.getStateChange() == ItemEvent.SELECTED ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
        }
        switch (type) {
            case ItemEvent.SELECTED: {
                for (int i = 0; i < size; i++) {
                    if (((CommonEvent) evt.elementAt(i)).OSEvent == 7) {
                        dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
                    }
                }
                break;
            }
            case ItemEvent.DESELECTED: {
                for (int i = 0; i < size; i++) {
                    if (((CommonEvent) evt.elementAt(i)).OSEvent == 8) {
                        dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
                    }
                }
                break;
            }
        }
    }

    /**
     * Gets the Tree component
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
        return null;
    }

    public void setParameters(int id, Vector vector) throws Exception {
        String value;
        if ((vector != null) && (vector.firstElement() instanceof String)) {
            value = (String) vector.firstElement();
            switch (id) {
                case 8: { // from a directory below the NMS path
                    Vector spareVector = DirectoryTree.getTree(Filer.getNmsPath() + value);
                    if (spareVector != null) {
                        for (int index = 0; index < spareVector.size(); index++) {
                            addValue(101, spareVector.elementAt(index));

                        }

                    }

                    break;

                }

                default: {
                    throw new Exception("TREE:Unknown type for setParameters(" + id + "," + vector + ")");
                }
            } // end of switch

        }
        else {
            throw new Exception("TREE:wrong parameters for setParameters(" + id + "," + vector + ")");
        }
    }

    /**
     * Creates the tree component
     * 
     * @param transform_flag
     *            passed to the Tree; also sets the local value color to black
     */

    public RTree(boolean transform_flag) {
        comp = new Tree(transform_flag);
        if (transform_flag) {
            localValueColor = Color.black;
        }

        comp.getList().setFont(new Font("Courier", Font.PLAIN, 12));
        foregroundColor = comp.getList().getForeground();

        comp.getList().addActionListener(this);
        comp.getChoice().addItemListener(this);

    }
}
