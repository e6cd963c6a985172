/*
 * Describes the JCSplitterWindow class to bean tools. It exposes minChildSize and an orientation
 * property with a named editor, omits "layout", and returns a size-matched GIF icon.
 */
package jclass.bwt;

import java.awt.Image;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

/** 
 * JCSplitterWindowBeanInfo
 * @see GeneralBeanInfo
 */
public class JCSplitterWindowBeanInfo extends GeneralBeanInfo {

	static final String[][] names = {
		{ "minChildSize", "",},
		{ "orientation", "jclass.bwt.OrientationEditor"},
	};

	static final String[] omit_properties = {
		"layout"
	};

	public JCSplitterWindowBeanInfo() {
	    super("jclass.bwt.JCSplitterWindow", names);
        // This is set only after the superclass constructor returns, so that constructor cannot
        // see the list.
        super.omit_props=omit_properties;
	}

    public Image getIcon(int iconKind) {
		if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
           return loadImage("JCSplitterWindow_3232.gif");
        }

        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
           return loadImage("JCSplitterWindow_1616.gif");
        }
	    return null;
	}
}
