/*
 * Describes JCScrollbar's seven properties to bean tools and marks layout as a property to omit.
 */
package jclass.bwt;

import jclass.beans.GeneralBeanInfo;

public class JCScrollbarBeanInfo extends GeneralBeanInfo {
    static final String[][] names = {
	{"blockIncrement", ""},
	{"minimum", ""},
	{"maximum", ""},
	{"orientation", "jclass.bwt.OrientationEditor"},
	{"value", ""},
	{"visibleAmount", ""},
	{"unitIncrement", ""}
    };

    static final String[] omit_properties = { "layout" };

    public JCScrollbarBeanInfo() {
	super("jclass.bwt.JCScrollbar", names);
	// Assigned after super returns, since the superclass call must come first.
	super.omit_props = omit_properties;
    }
}
