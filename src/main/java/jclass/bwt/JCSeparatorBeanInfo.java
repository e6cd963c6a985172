/*
 * Describes the JCSeparator class to bean tools: its orientation property gets a named editor
 * class, and getIcon returns a GIF chosen by size.
 */
package jclass.bwt;

import java.awt.Image;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

/** 
 * JCSeparatorBeanInfo
 * @see GeneralBeanInfo
 */
public class JCSeparatorBeanInfo extends GeneralBeanInfo {

	static final String[][] names = {
		{ "orientation", "jclass.bwt.OrientationEditor" },
	};

	public JCSeparatorBeanInfo() {
		super("jclass.bwt.JCSeparator",names);
	}

    public Image getIcon(int iconKind) {
		if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
           return loadImage("JCSeparator_3232.gif");
        }

        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
           return loadImage("JCSeparator_1616.gif");
        }
	    // Any other icon kind gets null, which BeanInfo callers read as no icon for that kind.
	    return null;
	}
}
