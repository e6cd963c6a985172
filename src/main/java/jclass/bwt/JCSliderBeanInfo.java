/*
 * Describes the JCSlider class to bean tools. The property table pairs each property with an
 * optional editor class, and one adjustment event set is declared with its listener type and
 * registration methods. The "layout" property is omitted, and getIcon returns a GIF by size.
 */
package jclass.bwt;

import java.awt.Image;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

/** 
 * JCSliderBeanInfo
 * @see GeneralBeanInfo
 */
public class JCSliderBeanInfo extends GeneralBeanInfo {

	static final String[][] names = {
	    {"autoTick", ""},
		{ "blockIncrement", "",},
		{ "maximum", "",},
		{ "maximumLabelString", ""},
		{ "minimum", "",},
		{ "minimumLabelString", ""},
		{ "numTicks", "",},
        { "orientation", "jclass.bwt.OrientationEditor"},
		{ "thumbSize","jclass.beans.DimensionEditor" },
   		{ "unitIncrement", ""},
		{ "value", "",},
	};

	static final String[] omit_properties = {
		"layout"
	};

	/**
	 * Each row gives an event set name, its listener interface name, and its add and remove method
	 * names, and row i lines up with row i of listeners.
	 */
	static final String[][] events =
	{
		{ "adjustment", "JCAdjustmentListener", "addAdjustmentListener", "removeAdjustmentListener"},
	};

	/**
	 * This lists the listener methods fired for the matching events row, here the single
	 * adjustment set.
	 */
	static final String[][] listeners =
	{
		{
			"adjustmentValueChanged"
		}
	};


	/**
	 * Initialise the JCSliderBeanInfo
	 */
	public JCSliderBeanInfo()
	{
		super("jclass.bwt.JCSlider", names, events, listeners);
        super.omit_props=omit_properties;
	}

    public Image getIcon(int iconKind) {
		if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
           return loadImage("JCSlider_3232.gif");
        }

        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
           return loadImage("JCSlider_1616.gif");
        }
	    return null;
	}
}
