/*
 * Describes the LiveTable bean to visual builders through three static tables that the constructor
 * passes, with the class name as a string, to the GeneralBeanInfo superclass: editable properties,
 * events with their listener methods, and groups of listener callback names. The constructor then
 * clears the superclass omit list and turns off use of superclass bean info. getIcon picks a small
 * or large toolbar image by the requested icon size and returns nothing for any other kind.
 */
package jclass.table3;

import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public class LiveTableBeanInfo extends GeneralBeanInfo {
    /**
     * Each row is a triple of property name, property editor class name, and the description shown
     * to the builder user. An empty editor name means the property has no custom editor class
     * named here. Several properties share one editor class, such as the border type and scrollbar
     * display editors.
     */
    static final String names[][] = {
	{"about",	"jclass.table3.bean.AboutEditor", "Displays component version and contact information"},
	{"advancedEditorRenderers", "", "Determines whether to use advanced field editor and renderers"},
	{"allowCellResize",	"jclass.table3.bean.CellResizeEditor", "Determines whether end-user can resize cells at run-time"},
	{"appearance",	"jclass.table3.bean.AppearanceEditor", "Specifies cell/label fonts and foreground/background colors"},
	{"autoScroll",	"jclass.table3.bean.AutoScrollEditor", "Determines whether table scrolls during selection/traversal"},
	{"background",	"", "Specifies component background color"},
	{"cellBorderType", "jclass.table3.bean.BorderTypeEditor", "Specifies cell/label border types"},
	{"cellBorderWidth",	"", "Specifies width of cell/label borders"},
	{"cellSize",	"jclass.table3.bean.CellSizeEditor", "Specifies row heights and column widths"},
	{"columnLabelBorderType", "jclass.table3.bean.BorderTypeEditor", "Specifies column label border types"},
	{"columnLabelDisplay", "", "Determines whether to display column labels"},
	{"columnLabelSort", "", "Determines whether end-user can sort table by clicking column labels"},
	{"data",	"jclass.table3.bean.DataEditor", "Specifies table data, data source, and row/column labels"},
	{"displayClipArrows", "", "Determines whether arrows display when cell contents are clipped"},
	{"doubleBuffer", "", "Determines whether to double-buffer table repaints"},
	{"editHeightPolicy",	"jclass.table3.bean.EditSizePolicyEditor", "Determines height control of cell editing components"},
	{"editState",	"jclass.table3.bean.EditStateEditor", "Determines whether cells are traversable and editable"},
	{"editWidthPolicy",	"jclass.table3.bean.EditSizePolicyEditor", "Determines width control of cell editing components"},
	{"focusRectColor",	"", "Specifies color of line drawn around current cell"},
	{"foreground",	"", "Specifies component foreground color"},
	{"frameBorderType", "jclass.table3.bean.BorderTypeEditor", "Specifies frame border type"},
	{"frameBorderWidth", "", "Specifies frame border width"},
	{"frozenCellLayout","jclass.table3.bean.FrozenCellLayoutEditor", "Determines the position of frozen rows/columns"},
	{"frozenColumns", "", "Specifies the number of frozen columns"},
	{"frozenRows", "", "Specifies the number of frozen rows"},
	{"horizSBDisplay", "jclass.table3.bean.SBDisplayEditor", "Determines when to display horizontal scrollbar"},
	{"jumpScroll",	"jclass.table3.bean.JumpScrollEditor", "Determines whether to scroll smoothly or jump by whole row/column"},
	{"labelLayout",	"jclass.table3.bean.LabelLayoutEditor", "Determines the position of row/column labels"},
	{"leftColumn",	"", "Specifies first column displayed on screen"},
	{"marginHeight", "", "Specifies top and bottom cell margins"},
	{"marginWidth", "", "Specifies left and right cell margins"},
	{"minCellVisibility","", "Determines amount of cell scrolled into view during traversal"},
	{"popupMenuEnabled", "", "Determines whether to display table popup menu"},
	{"printSettings", "jclass.table3.bean.PrintingEditor", "Configures the popup menu printing options"},
	{"resizeByLabelsOnly", "", "Determines whether end-user can resize cells by labels only"},
	{"resizeEven", "", "Determines whether end-user resizing affects all rows/columns"},
	{"rowLabelBorderType", "jclass.table3.bean.BorderTypeEditor", "Specifies row label border types"},
	{"rowLabelDisplay", "", "Determines whether to display row labels"},
	{"selectedBackground", "", "Specifies the background (highlight) color of selected cells"},
	{"selectedForeground", "", "Specifies the foreground (highlight) color of selected cells"},
	{"selectIncludeLabels", "", "Determines whether selection includes row/column labels"},
	{"sBLayout", "jclass.table3.bean.SBLayoutEditor", "Determines the space between scrollbars and cells"},
	{"selectionPolicy", "jclass.table3.bean.SelectionPolicyEditor", "Determines type of cell selection allowed"},
	{"spanningCells", "jclass.table3.bean.SpanningCellsEditor", "Specifies cell ranges to treat as spanned cells"},
	{"textPositioning", "jclass.table3.bean.TextPositioningEditor", "Specifies cell/label text alignments"},
	{"topRow",	"", "Specifies first row displayed on screen"},
	{"trackCursor",	"", "Determines whether mouse pointer is tracked over the table"},
	{"traverseCycle", "", "Determines whether traversal can cycle to opposite side of table"},
	{"vertSBDisplay", "jclass.table3.bean.SBDisplayEditor", "Determines when to display vertical scrollbar"},
    };
    /**
     * Event names, listener types, and add/remove methods.
     */
    static String events[][] = {
        {"cellDisplay",		"JCCellDisplayListener", "addCellDisplayListener", "removeCellDisplayListener"},
        {"cellValue",		"JCCellValueListener", "addCellValueListener", "removeCellValueListener"},
        {"createComponent",	"JCCreateComponentListener", "addCreateComponentListener", "removeCreateComponentListener"},
        {"displayComponent",	"JCDisplayComponentListener", "addDisplayComponentListener", "removeDisplayComponentListener"},
        {"enterCell",		"JCEnterCellListener", "addEnterCellListener","removeEnterCellListener"},
        {"paint",		"JCPaintListener", "addPaintListener", "removePaintListener"},
        {"resizeCell",		"JCResizeCellListener", "addResizeCellListener", "removeResizeCellListener"},
        {"scroll",		"JCScrollListener", "addScrollListener", "removeScrollListener"},
        {"select",		"JCSelectListener", "addSelectListener", "removeSelectListener"},
        {"traverseCell",	"JCTraverseCellListener", "addTraverseCellListener", "removeTraverseCellListener"},
        {"validateCell",	"JCValidateCellListener", "addValidateCellListener", "removeValidateCellListener"}
    };
    static final String omit_properties[] = { "layout" };

    /**
     * One row per event group, holding the callback names that belong to it. Most paired rows are
     * Begin and End phases of the same event, such as enterCellBegin and enterCellEnd. The column
     * and row label value callbacks are grouped together in a row of their own. This table has
     * twelve rows while events has eleven, so rows here are not matched to events by position
     * alone.
     */
    static String listener_list[][] = {
        {"cellDisplay"},
	{"cellValue"},
	{"createComponent"},
	{"displayComponent"},
        {"enterCellBegin","enterCellEnd"},
	{"columnLabelValue","rowLabelValue"},
        {"paintBegin","paintEnd"},
	{"resizeCellBegin","resizeCellEnd"},
	{"scrollBegin","scrollEnd"},
	{"selectBegin","selectEnd"},
	{"traverseCell"},
	{"validateCellBegin","validateCellEnd"}
    };
    /**
     * Passes the three tables above by reference rather than copying them, so edits to them after
     * construction are not isolated from this object.
     */
    public LiveTableBeanInfo() {
	super("jclass.table3.LiveTable", names, events, listener_list);
        /*
         * Omit no properties; don't inherit the superclass bean info
         */
        super.omit_props = null;
        super.useSuperBeanInfo = false;
    }
    /**
     * Both the colour and mono 16x16 requests get LiveTable16.gif, and both 32x32 requests get
     * LiveTable32.gif; the image is loaded again on each call rather than cached here.
     */
    public java.awt.Image getIcon(int iconType) {
        if (iconType == BeanInfo.ICON_COLOR_16x16 || iconType == BeanInfo.ICON_MONO_16x16) {
            java.awt.Image img = loadImage ("LiveTable16.gif");
            return img;
        }
        if (iconType == BeanInfo.ICON_COLOR_32x32 || iconType == BeanInfo.ICON_MONO_32x32) {
            java.awt.Image img = loadImage ("LiveTable32.gif");
            return img;
        }
        // Any iconType outside the four BeanInfo size constants yields null, meaning no icon.
        return null;
    }
}
