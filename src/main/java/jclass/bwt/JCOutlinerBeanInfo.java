/*
 * Describes JCOutliner to bean tools: its class name, property table, two event sets and their
 * listener methods go to the GeneralBeanInfo constructor, while getIcon returns an image chosen by
 * size.
 */
package jclass.bwt;

import java.awt.Image;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public class JCOutlinerBeanInfo extends GeneralBeanInfo {

    static final String[][] names = {
	{"allowMultipleSelections", ""},
	{"autoSelect", ""},
	{"batched", ""},
	{"defaultShortcut", ""},
	{"nodeHeight", ""},
	{"nodeIndent", ""},
	{"rootVisible", ""},
	{"showPopupMenu", ""},
	{"spacing", ""},
	{"tree", "jclass.beans.NotTrimmedStringListEditor"},
    };

    /**
     * The item event set uses JCOutliner2Listener, so its listener row differs from the list
     * beans.
     */
    static final String[][] events = {
	{"action", "JCActionListener", "addActionListener",
                "removeActionListener"},
	{"item", "JCOutliner2Listener", "addItemListener",
            "removeItemListener"},
    };

    /**
     * The second row lists all seven JCOutliner2Listener methods, matching events row 1.
     */
    static final String[][] listeners = {{"actionPerformed"},
	{"itemStateChanged",
	    "outlinerNodeSelectBegin", "outlinerNodeSelectEnd",
	    "outlinerNodeUnselectBegin", "outlinerNodeUnselectEnd",
	    "outlinerFolderStateChangeBegin",
	    "outlinerFolderStateChangeEnd"}};

    public JCOutlinerBeanInfo() {
	super("jclass.bwt.JCOutliner", names, events, listeners);
    }


    /**
     * Unrecognised icon kinds return null.
     */
    public Image getIcon(int iconKind) {
	if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
		iconKind == BeanInfo.ICON_MONO_16x16)
	    return loadImage("JCOutliner_1616.gif");
	else if (iconKind == BeanInfo.ICON_COLOR_32x32 ||
		 iconKind == BeanInfo.ICON_MONO_32x32)
	    return loadImage("JCOutliner_3232.gif");
	else
	    return null;
    }

}
