/*
 * Describes JCProgressMeter to bean tools with a property table only, giving the GeneralBeanInfo
 * constructor no event or listener tables, and picks an icon by size.
 */
package jclass.bwt;

import java.awt.Image;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public class JCProgressMeterBeanInfo extends GeneralBeanInfo {
    static final String[][] names = {
	{"autoLabel", ""},
	{"barColor", ""},
	{"barCount", ""},
	{"barSpacing", ""},
	{"label", ""},
	{"labelPosition", "jclass.bwt.ProgressMeterLabelPosEditor"},
	{"labelWidth", ""},
	{"maximum", ""},
	{"minimum", ""},
	{"showLabel", ""},
	{"value", ""}
    };

    public JCProgressMeterBeanInfo() {
	super("jclass.bwt.JCProgressMeter", names);
    }


    /**
     * Colour and mono requests of equal size get the same image; other sizes get null.
     */
    public Image getIcon(int iconKind) {
	if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
		iconKind == BeanInfo.ICON_MONO_16x16)
	    return loadImage("JCProgressMeter_1616.gif");
	else if (iconKind == BeanInfo.ICON_COLOR_32x32 ||
		 iconKind == BeanInfo.ICON_MONO_32x32)
	    return loadImage("JCProgressMeter_3232.gif");
	else
	    return null;
    }

}
