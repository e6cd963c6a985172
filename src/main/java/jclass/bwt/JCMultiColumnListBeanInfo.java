/*
 * Describes JCMultiColumnList to bean tools by passing its class name with property, event and
 * listener tables to the GeneralBeanInfo constructor, and chooses an icon by requested size.
 */
package jclass.bwt;

import java.awt.Image;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public class JCMultiColumnListBeanInfo extends GeneralBeanInfo {

    static final String[][] names = {
	{"allowMultipleSelections", ""},
	{"autoSelect", ""},
	{"itemsStrings", "jclass.beans.StringListEditor"},
	{"rowHeight", "jclass.bwt.ListRowHeightEditor"},
	{"selectedBackground", ""},
	{"selectedForeground", ""},
	{"spacing", ""},
    };

    static final String[][] events = {
	{"action", "JCActionListener", "addActionListener",
                "removeActionListener"},
	{"item", "JCListListener", "addItemListener", "removeItemListener"},
    };

    /**
     * Row i lists the methods of the listener interface named in events row i.
     */
    static final String[][] listeners = {
	{"actionPerformed"},
	{"itemStateChanged",
	    "listItemSelectBegin",
	    "listItemSelectEnd"}
    };

    public JCMultiColumnListBeanInfo() {
	super("jclass.bwt.JCMultiColumnList", names, events, listeners);
    }


    /**
     * Both 16x16 kinds map to one image and both 32x32 kinds to another; other kinds return null.
     */
    public Image getIcon(int iconKind) {
	if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
		iconKind == BeanInfo.ICON_MONO_16x16)
	    return loadImage("JCMultiColumnList_1616.gif");
	else if (iconKind == BeanInfo.ICON_COLOR_32x32 ||
		 iconKind == BeanInfo.ICON_MONO_32x32)
	    return loadImage("JCMultiColumnList_3232.gif");
	else
	    return null;
    }

}
