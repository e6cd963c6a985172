/*
 * Describes the JCScrolledWindow class to bean tools. Each row of the property table pairs a
 * property name with an editor class name. The "layout" property is listed for omission, and
 * getIcon picks a GIF by requested size.
 */
package jclass.bwt;

import java.awt.Image;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

/** 
 * JCScrolledWindowBeanInfo
 * @see GeneralBeanInfo
 */
public class JCScrolledWindowBeanInfo extends GeneralBeanInfo {

	static final String[][] names = {
		{ "scrollbarDisplay","jclass.bwt.ScrollbarDisplayEditor" },
		{ "scrollbarOffset","" },
	};

	static final String[] omit_properties = {
		"layout"
	};


	public JCScrolledWindowBeanInfo() {
	    super("jclass.bwt.JCScrolledWindow", names);
        // This runs only after the superclass constructor returns, so the omission list is not yet
        // set while that constructor runs.
        super.omit_props=omit_properties;
	}

    public Image getIcon(int iconKind) {
		if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
           return loadImage("JCScrolledWindow_3232.gif");
        }

        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
           return loadImage("JCScrolledWindow_1616.gif");
        }
	    return null;
	}
}
