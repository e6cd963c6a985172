/*
 * Describes the DSdbTable bean to design tools by passing tables to the superclass: property
 * descriptions with optional editors, event sets with their add and remove methods, and grouped
 * listener method names. The constructor names the bean class and passes these tables, then sets
 * the inherited omit list and clears the superclass bean info flag. getIcon picks one of two image
 * files by requested size.
 */
package jclass.table3.db.datasource;

import java.awt.Image;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public class DSdbTableBeanInfo extends GeneralBeanInfo
{
    /**
     * Each row is a property name, the class name of its property editor or an empty string where
     * none is named, and a one-line description; dataBinding is the entry backed by
     * DSdbTable.setDataBinding, which forwards to setDataSource.
     */
    static final String[][] names = {
	{ "about",       "jclass.table3.bean.AboutEditor",   
          "Displays data aware component version and contact information" },
	{ "advancedEditorRenderers", "",    
          "Determines whether to use advanced field editor and renderers" },
	{ "appearance",  "jclass.table3.bean.ColumnAppearanceEditor",   
	  "Specifies column fonts and foreground/background colors" },
	{ "allowCellResize",		"jclass.table3.bean.CellResizeEditor", 
          "Determines whether end-user can resize cells at run-time" },
	{ "autoScroll",	 "jclass.table3.bean.AutoScrollEditor", 
	  "Determines whether table scrolls during selection/traversal" },
	{ "background",  "",  
	  "Specifies component background color" },
	{ "cellBorderType",	"jclass.table3.bean.BorderTypeEditor", 
          "Specifies cell/label border types" },
	{ "cellBorderWidth", "",  
	  "Specifies width of cell/label borders" },
	{ "columnLabelBorderType", "jclass.table3.bean.BorderTypeEditor", 
          "Specifies column label border types" },
	{ "columnLabelDisplay", "",  
	  "Determines whether to display column labels" },
	{ "columnLabelSort", "",  
	  "Determines whether end-user can sort table by clicking column labels" },
	{ "dataBinding", "jclass.datasource.bean.DataBindingEditor",
	  "Specifies table data source" },
	{ "displayClipArrows",	"",  
	  "Determines whether arrows display when cell contents are clipped" },
	{ "doubleBuffer", "",  
	  "Determines whether to double-buffer table repaints" },
	{ "editHeightPolicy", "jclass.table3.bean.EditSizePolicyEditor",  
	  "Determines height control of cell editing components" },
	{ "editState",	"jclass.table3.bean.EditStateEditor",  
          "Determines whether cells are traversable and editable" },
	{ "editWidthPolicy", "jclass.table3.bean.EditSizePolicyEditor",  
          "Determines width control of cell editing components" },
	{ "focusRectColor", "",  
	  "Specifies color of line drawn around current cell" },
	{ "foreground",  "",  
          "Specifies component foreground color" },
	{ "frameBorderType", "jclass.table3.bean.BorderTypeEditor", 
          "Specifies frame border type" },
	{ "frameBorderWidth", "",   
	  "Specifies frame border width" },
	{ "frozenCellLayout", "jclass.table3.bean.FrozenColumnLayoutEditor", 
          "Determines the position of frozen columns" },
	{ "frozenColumns", "",   
          "Specifies the number of frozen columns" },
	{ "horizSBDisplay",	"jclass.table3.bean.SBDisplayEditor",  
          "Determines when to display horizontal scrollbar" },
	{ "jumpScroll",	 "jclass.table3.bean.JumpScrollEditor", 
	  "Determines whether to scroll smoothly or jump by whole row/column" },
	{ "labelLayout",	"jclass.table3.bean.LabelLayoutEditor", 
          "Determines the position of row/column labels" },
	{ "leftColumn",	 "",         
	  "Specifies first column displayed on screen" },
	{ "marginHeight", "",         
	  "Specifies top and bottom cell margins" },
	{ "marginWidth", "",         
	  "Specifies left and right cell margins" },
	{ "minCellVisibility", "",         
          "Determines amount of cell scrolled into view during traversal" },
	{ "popupMenuEnabled", "",         
	  "Determines whether to display table popup menu" },
	{ "printSettings", "jclass.table3.bean.PrintingEditor",         
	  "Configures the popup menu printing options" },
	{ "resizeByLabelsOnly", "",      
	  "Determines whether end-user can resize cells by labels only" },
	{ "resizeEven", "",         
	  "Determines whether end-user resizing affects all rows/columns" },
	{ "rowLabelBorderType", "jclass.table3.bean.BorderTypeEditor", 
          "Specifies row label border types" },
	{ "rowLabelDisplay", "",   
	  "Determines whether to display row labels" },
 	{ "selectedBackground",	"",  
          "Specifies the background (highlight) color of selected cells" },
	{ "selectedForeground",	"",  
          "Specifies the foreground (highlight) color of selected cells" },
	{ "selectIncludeLabels", "",   
	  "Determines whether selection includes row/column labels" },
	{ "sBLayout", "jclass.table3.bean.SBLayoutEditor",   
	  "Determines the space between scrollbars and cells" },
	{ "selectionPolicy", "jclass.table3.bean.SelectionPolicyEditor", 
          "Determines type of cell selection allowed" },
	{ "textPositioning", "jclass.table3.bean.TextPositioningEditor", 
          "Specifies cell/label text alignments" },
	{ "trackCursor", "", 
	  "Determines whether mouse pointer is tracked over the table" },
	{ "useDatasourceEditable", "",    
          "Determines whether the editable column state is defined by " +
          "the datasource"},
       	{ "vertSBDisplay", "jclass.table3.bean.SBDisplayEditor",  
	  "Determines when to display vertical scrollbar" }
    };

    /**
     * Each row gives an event set name, the simple name of its listener interface, and the names
     * of its add and remove methods, always in that column order.
     */
    static String[][] events = {
	{ "cellValue", "JCCellValueListener", "addCellValueListener", "removeCellValueListener" },
	{ "createComponent", "JCCreateComponentListener", "addCreateComponentListener", "removeCreateComponentListener" },
	{ "displayComponent", "JCDisplayComponentListener", "addDisplayComponentListener", "removeDisplayComponentListener" },
	{ "enterCell", "JCEnterCellListener", "addEnterCellListener", "removeEnterCellListener" },
	{ "paint", "JCPaintListener", "addPaintListener", "removePaintListener" },
	{ "resizeCell", "JCResizeCellListener", "addResizeCellListener", "removeResizeCellListener" },
	{ "scroll", "JCScrollListener", "addScrollListener", "removeScrollListener" },
	{ "select", "JCSelectListener", "addSelectListener", "removeSelectListener" },
	{ "traverseCell", "JCTraverseCellListener", "addTraverseCellListener", "removeTraverseCellListener" },
	{ "validateCell", "JCValidateCellListener", "addValidateCellListener", "removeValidateCellListener" }
    };

    /**
     * Assigned to omit_props in the constructor; it names dataSource while names lists
     * dataBinding, whose setter forwards the same string to setDataSource.
     */
    static final String[] omit_properties = {
	"data", "layout", "dataSource"
    };
    /**
     * Each row groups listener method names, with Begin and End pairs sharing a row; there are
     * eleven rows against ten event sets, including a label value row with no event set of its
     * own, so rows do not line up with events by index.
     */
    static String[][] listener_list = {
	{ "cellValue" },
	{ "createComponent" },
	{ "displayComponent" },
	{ "enterCellBegin", "enterCellEnd" },
	{ "columnLabelValue", "rowLabelValue" },
	{ "paintBegin", "paintEnd" },
	{ "resizeCellBegin", "resizeCellEnd" },
	{ "scrollBegin", "scrollEnd" },
	{ "selectBegin", "selectEnd" },
	{ "traverseCell" },
	{ "validateCellBegin", "validateCellEnd" }
    };

    /**
     * The bean class goes in as a fully qualified name string, so moving or renaming DSdbTable
     * means changing this literal too.
     */
    public DSdbTableBeanInfo() {
	super("jclass.table3.db.datasource.DSdbTable", names, events, listener_list);
	// These inherited fields can only be assigned once the super constructor has run, which is why
	// they follow it.
	super.omit_props = omit_properties;
	super.useSuperBeanInfo = false;
    }

    /**
     * Colour and mono requests of the same size share one file, so a 16x16 request of either kind
     * yields DSdbTable16.gif.
     */
    public Image getIcon(int iconType) {
	if (iconType == BeanInfo.ICON_COLOR_16x16 ||
	    iconType == BeanInfo.ICON_MONO_16x16)
	    return loadImage("DSdbTable16.gif");

	if (iconType == BeanInfo.ICON_COLOR_32x32 ||
	    iconType == BeanInfo.ICON_MONO_32x32)
	    return loadImage("DSdbTable32.gif");
	// Any icon type other than the four 16 and 32 pixel constants falls through to here.
	return null;		// no other icons
    }
}
