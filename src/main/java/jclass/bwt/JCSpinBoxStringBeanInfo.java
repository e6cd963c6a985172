/*
 * Describes the JCSpinBoxString class to bean tools. It lists range, increment and position
 * properties plus a string list that uses a named editor class. No properties are marked for
 * omission and no events are declared.
 */
package jclass.bwt;

import java.awt.Image;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

/** 
 * JCSpinBoxStringBeanInfo
 * @see GeneralBeanInfo
 */
public class JCSpinBoxStringBeanInfo extends GeneralBeanInfo {

		static final String[][] names =
	{
		{ "autoArrowDisable", ""},
		{ "decimalPlaces","",},
		{ "increment", "",},
		{ "maximum" ,""},
		{ "minimum", ""},
        { "position", ""},
        { "stringList", "jclass.beans.StringListEditor"},
	};

	public JCSpinBoxStringBeanInfo()
	{
		super("jclass.bwt.JCSpinBoxString", names);
	}
    
    /**
     * Color and mono requests of the same size share one GIF.
     */
    public Image getIcon(int iconKind) {
		if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
           return loadImage("JCSpinBoxString_3232.gif");
        }

        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
           return loadImage("JCSpinBoxString_1616.gif");
        }
	    return null;
	}
}
