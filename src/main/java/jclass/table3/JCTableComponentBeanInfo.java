/*
 * Describes the table component to JavaBeans tools by filling three static tables and handing them
 * to GeneralBeanInfo's constructor along with the target class name. The tables hold property
 * names with their editors and descriptions, event sets with their listener interfaces and
 * add/remove methods, and groups of listener method names. After that call, the constructor adds a
 * list of properties to hide and clears the flag for using the superclass's bean info. getIcon
 * answers icon requests separately, mapping the four standard BeanInfo icon kinds onto two GIF
 * images by size.
 */
package jclass.table3;

import java.awt.Image;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public class JCTableComponentBeanInfo extends GeneralBeanInfo {

    /**
     * Each row has three entries: the property name, the fully qualified name of its editor class
     * (or an empty string), and a short description. Editors are shared across rows:
     * RowPlacementEditor serves both columnLabelPlacement and frozenRowPlacement, and
     * SBAttachmentEditor serves both scrollbars.
     */
    static final String[][] names = {
	{ "alignmentSeries",		"",				"Text alignment per cell" },
	{ "allowCellResize",		"jclass.table3.bean.CellResizeEditor",		"Enable cell resizing at run-time" },
	{ "autoScroll",			"jclass.table3.bean.AutoScrollEditor",		"Automatic scroll during draw/sweep select" },
	{ "background",			"",				"Background color" },
	{ "backgroundSeries",		"",				"Per-cell background color" },
	{ "borderSidesSeries",		"",				"Per-cell border side visibility" },
	{ "borderTypeSeries",		"",				"Per-cell border type" },
	{ "charHeightSeries",		"",				"Row height in characters" },
	{ "charWidthSeries",		"",				"Column width in characters" },
	{ "columnLabelDisplay",		"",				"Show column labels" },
	{ "columnLabelOffset",		"",				"Offset between column labels and table" },
	{ "columnLabelPlacement",	"jclass.table3.bean.RowPlacementEditor",	"Location of column labels" },
	{ "columnLabelSort",		"",				"Enable sort on mouse click in column header" },
	{ "componentSeries",		"",				"Add AWT compomnents to cells" },
	{ "displayClipArrows",		"",				"Show clip arrows when cell contents are clipped" },
	{ "doubleBuffer",		"",				"Enable double buffering" },
	{ "editableSeries",		"",				"Set edit state of individual cells" },
	{ "editHeightPolicy",		"jclass.table3.bean.EditSizePolicyEditor",	"Editor height policy" },
	{ "editWidthPolicy",		"jclass.table3.bean.EditSizePolicyEditor",	"Editor width policy" },
	{ "focusRectColor",		"",				"Color of focus box" },
	{ "font",			"",				"Default font for entire table" },
	{ "fontSeries",			"",				"Per-cell text font" },
	{ "foreground",			"",				"Default foreground for entire table" },
	{ "foregroundSeries",		"",				"Per-cell foreground color" },
	{ "frameBorderType",		"jclass.table3.bean.BorderTypeEditor",		"Per-cell border type" },
	{ "frameShadowThickness",	"",				"Frame shadow thickness" },
	{ "frozenColumnPlacement",	"jclass.table3.bean.ColumnPlacementEditor",	"Layout of frozen columns" },
	{ "frozenColumns",		"",				"Number of frozen columns" },
	{ "frozenRowPlacement",		"jclass.table3.bean.RowPlacementEditor",	"Layout of frozen rows" },
	{ "frozenRows",			"",				"Number of frozen rows" },
	{ "jumpScroll",			"jclass.table3.bean.JumpScrollEditor",		"Enable jump scrolling" },
	{ "leftColumn",			"",				"Left column on first display" },
	{ "marginHeight",		"",				"Cell margin height" },
	{ "marginWidth",		"",				"Cell margin width" },
	{ "maxLengthSeries",		"",				"Per-cell max string length" },
	{ "multiLineSeries",		"",				"Per-cell multiline/singleline text" },

	{ "horizSBAttachment",		"jclass.table3.bean.SBAttachmentEditor",	"Horizontal scrollbar attachment" },
	{ "horizSBPosition",		"jclass.table3.bean.SBPositionEditor",		"Horizontal scrollbar position" },
	{ "horizSBOffset",		"",				"Space between horizontal scrollbar and table" },
	{ "horizSBDisplay",		"jclass.table3.bean.SBDisplayEditor",		"When is horizontal scrollbar visible?" },

	{ "minCellVisibility",		"",				"Minimum visible % of a cell" },
	{ "mode",			"jclass.table3.bean.ModeEditor",		"List mode or table mode" },
	{ "numColumns",			"",				"Number of columns" },
	{ "numRows",			"",				"Number of rows" },
	{ "pixelHeightSeries",		"",				"Row heights in pixels" },
	{ "pixelWidthSeries",		"",				"Column widths in pixels" },
	{ "popupMenuEnabled",		"",				"Determines whether to display table popup menu" },
	{ "repeatBGColors",		"",				"Repeated background colors" },
	{ "repeatFGColors",		"",				"Repeated foreground colors" },
	{ "resizeByLabelsOnly",		"",				"Limit resizing to row/column labels" },
	{ "rowLabelDisplay",		"",				"Show row labels" },
	{ "rowLabelOffset",		"",				"Offset between row labels and table" },
	{ "rowLabelPlacement",		"jclass.table3.bean.ColumnPlacementEditor",	"Location of row labels" },
	{ "selectedBackground",		"",				"Background color for selected cells" },
	{ "selectedForeground",		"",				"Foreground color for selected cells" },
	{ "selectionPolicy",		"jclass.table3.bean.SelectionPolicyEditor",	"Selection options" },
	{ "shadowThickness",		"",				"Frame border thickness" },
	{ "spanningCells",		"",				"Spanning cells" },
	{ "stringCaseSeries",		"",				"Per-cell entry of upper or lower case" },
	{ "topRow",			"",				"Top row on first display" },
	{ "trackCursor",		"",				"Enable cursor tracking" },
	{ "traversableSeries",		"",				"Per-cell traversability" },
	{ "vertSBAttachment",		"jclass.table3.bean.SBAttachmentEditor",	"Vertical scrollbar attachment" },
	{ "vertSBPosition",		"jclass.table3.bean.SBPositionEditor",		"Vertical scrollbar position" },
	{ "vertSBOffset",		"",				"Space between vertical scrollbar and table" },
	{ "vertSBDisplay",		"jclass.table3.bean.SBDisplayEditor",		"When is vertical scrollbar visible?" },
    };

    /**
     * Each row has four entries: the event set name, the simple name of its listener interface,
     * and the names of the add and remove methods that register that listener on the component.
     */
    static String[][] events = {
	{ "cellDisplay",	"JCCellDisplayListener",	"addCellDisplayListener",	"removeCellDisplayListener" },
	{ "cellValue",		"JCCellValueListener",		"addCellValueListener",		"removeCellValueListener" },
	{ "createComponent",	"JCCreateComponentListener",	"addCreateComponentListener",	"removeCreateComponentListener" },
	{ "displayComponent",	"JCDisplayComponentListener",	"addDisplayComponentListener",	"removeDisplayComponentListener" },
	{ "enterCell",		"JCEnterCellListener",		"addEnterCellListener",		"removeEnterCellListener" },
	{ "paint",		"JCPaintListener",		"addPaintListener",		"removePaintListener" },
	{ "resizeCell",		"JCResizeCellListener",		"addResizeCellListener",	"removeResizeCellListener" },
	{ "scroll",		"JCScrollListener",		"addScrollListener",		"removeScrollListener" },
	{ "select",		"JCSelectListener",		"addSelectListener",		"removeSelectListener" },
	{ "traverseCell",	"JCTraverseCellListener",	"addTraverseCellListener",	"removeTraverseCellListener" },
	{ "validateCell",	"JCValidateCellListener",	"addValidateCellListener",	"removeValidateCellListener" },
    };

    // properties not exposed as bean properties
    static final String[] omit_properties = { "layout" };

    /**
     * Each inner array groups listener method names. Paired entries follow a Begin/End naming
     * pattern, such as enterCellBegin and enterCellEnd, while single entries such as traverseCell
     * stand alone.
     */
    static String[][] listener_list = {
	{ "cellDisplay" }, { "cellValue" }, { "createComponent" }, { "displayComponent" },
	{ "enterCellBegin", "enterCellEnd" }, { "columnLabelValue", "rowLabelValue" }, { "paintBegin", "paintEnd" },
	{ "resizeCellBegin", "resizeCellEnd" }, { "scrollBegin", "scrollEnd" }, { "selectBegin", "selectEnd" },
	{ "traverseCell" }, { "validateCellBegin", "validateCellEnd" },
    };

    /**
     * The target class is named by a string, so this class holds no compile-time reference to it.
     * The two fields below are assigned only after super() returns, so anything the superclass
     * constructor does with them still sees their earlier values.
     */
    public JCTableComponentBeanInfo() {
	super( "jclass.table3.JCTableComponent", names, events, listener_list );
	super.omit_props = omit_properties;
	super.useSuperBeanInfo = false;
    }

    /**
     * Colour and monochrome requests of the same size share one image: ICON_MONO_32x32 and
     * ICON_COLOR_32x32 both load Table_3232.gif.
     */
    public Image getIcon( int iconKind ) {
	if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16 )
	    return(loadImage("Table_1616.gif"));

	if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32 )
	    return(loadImage("Table_3232.gif"));

	// Any other iconKind value falls through to null, which under the BeanInfo contract means no
	// icon is available for that kind.
	return null;
    }
}
