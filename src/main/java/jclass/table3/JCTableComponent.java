/*
 * Exposes the table's per-cell properties, cell values, colors, spans, labels and size as plain
 * strings and arrays. Each cell property lives in its own series field. A setter drops the old
 * series from series_list, parses the string with JCTblConverter.toSeries and calls setProperty so
 * the table updates. A getter calls fromSeries, which uses resourceToString to merge matching
 * cells into ranges and then writes each range and value as text. A case-insensitive search
 * (findString, findInternal, matches) walks the cells from the current edit cell and shares its
 * state through find_cell and search_string.
 */
package jclass.table3;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

/**
* The JCTableComponent class provides a generic table in a Java component.
* Cell properties can be set and read as string series.
*/
public class JCTableComponent extends JCTable {

    /**
     * VARIABLE and AS_IS have no documentation; both are larger than MAXDIMENSION (65534), so
     * neither falls inside the range of row or column counts.
     */
    public static final int VARIABLE = 33001;

    public static final int AS_IS = 33000;

    /** Specifies operations should be applied to the entire table. */
    public static final int ALL = -998;

    /**
     * ALLCELLS (-997) is a separate sentinel from ALL (-998). The sentinels ALL, ALLCELLS, REMOVE,
     * REPEAT_ROW and REPEAT_COLUMN fill -998 to -994. NOTFOUND and NOVALUE both equal -999, so
     * testing for one also matches the other.
     */
    public static final int ALLCELLS = -997;

    /** Specifies that operations should be done on the row or column label. */
    public static final int LABEL = -1;

    /** Internal constant. */
    public static final int MAXINT = 2147483647;

    /** Internal constant. */
    public static final int NOTFOUND = -999;

    /** Specifies that a value is not present. */
    public static final int NOVALUE = -999;

    /** Internal constant. */
    public static final int REMOVE = -996;

    /**
     * REPEAT_ROW and REPEAT_COLUMN have no documentation. Like the other sentinels they are
     * negative, and resourceToString treats an entry as a single cell only when its row and column
     * are both at least 0.
     */
    public static final int REPEAT_ROW = -995;

    public static final int REPEAT_COLUMN = -994;

    /** Maximum number of rows/columns in the table. */
    public static final int MAXDIMENSION = 65534;

    /** Size of the scrollbar in pixels. */
    public static final int SB_SIZE = 16;

    /** Alignment: top left. */
    public static final int TOPLEFT = 0;

    /** Alignment: left. */
    public static final int LEFT = 0;

    /** Alignment: align in top center. */
    public static final int TOPCENTER = 1;

    /** Alignment: center. */
    public static final int CENTER = 1;

    /** Alignment: top right. */
    public static final int TOPRIGHT = 2;

    /** Alignment: right. */
    public static final int RIGHT = 2;

    /** Alignment: middle left. */
    public static final int MIDDLELEFT = 3;

    /** Alignment: middle center. */
    public static final int MIDDLECENTER = 4;

    /** Alignment: middle right. */
    public static final int MIDDLERIGHT = 5;

    /** Alignment: align in bottom left. */
    public static final int BOTTOMLEFT = 6;

    /** Alignment: align in bottom center. */
    public static final int BOTTOMCENTER = 7;

    /** Alignment: align in bottom right. */
    public static final int BOTTOMRIGHT = 8;

    /**
     * ATTACH_CELLS and ATTACH_SIDE have no documentation; they reuse the 0/1 values of
     * SBPOSITION_CELLS and SBPOSITION_SIDE.
     */
    public static final int ATTACH_CELLS = 0;

    public static final int ATTACH_SIDE = 1;

    /** No automatic scrolling. */
    public static final int AUTO_SCROLL_NONE = 0;

    /**
     * AUTO_SCROLL_BOTH (3) equals AUTO_SCROLL_ROW | AUTO_SCROLL_COLUMN (1 | 2), the same bit
     * layout as JUMP_NONE to JUMP_ALL.
     */
    public static final int AUTO_SCROLL_ROW = 1;

    public static final int AUTO_SCROLL_COLUMN = 2;

    public static final int AUTO_SCROLL_BOTH = 3;

    /** Border side: no border. */
    public static final int BORDERSIDE_NONE = 0;

    /** Border side: left. */
    public static final int BORDERSIDE_LEFT = 1;

    /** Border side: top. */
    public static final int BORDERSIDE_TOP = 2;

    /** Border side: bottom. */
    public static final int BORDERSIDE_BOTTOM = 4;

    /** Border side: right. */
    public static final int BORDERSIDE_RIGHT = 8;

    /** Border side: all sides. */
    public static final int BORDERSIDE_ALL = 15;

    /** Border type: no border. */
    public static final int BORDER_NONE = 0;

    /** Border type: etched in. */
    public static final int BORDER_ETCHED_IN = 1;

    /** Border type: etched out. */
    public static final int BORDER_ETCHED_OUT = 2;

    /** Border type: inset. */
    public static final int BORDER_IN = 3;

    /** Border type: raised. */
    public static final int BORDER_OUT = 4;

    /** Border type: plain. */
    public static final int BORDER_PLAIN = 5;

    /** Border type: frame in. */
    public static final int BORDER_FRAME_IN = 6;

    /** Border type: frame out. */
    public static final int BORDER_FRAME_OUT = 7;

    /** Text case: as is. */
    public static final int CASE_AS_IS = 0;

    /** Text case: lower case. */
    public static final int CASE_LOWER = 1;

    /** Text case: upper case. */
    public static final int CASE_UPPER = 2;

    /** Sizing: size edit component to cell. */
    public static final int EDIT_SIZE_TO_CELL = 0;

    /** Sizing: ensure the edit component's minimum size. */
    public static final int EDIT_ENSURE_MINIMUM_SIZE = 1;

    /** Sizing: ensure the edit component's preferred size. */
    public static final int EDIT_ENSURE_PREFERRED_SIZE = 2;

    /** Scroll bar display style: display only as needed. */
    public static final int SBDISPLAY_AS_NEEDED = 0;

    /** Scroll bar display style: always display. */
    public static final int SBDISPLAY_ALWAYS = 1;

    /** Scroll bar display style: never display. */
    public static final int SBDISPLAY_NEVER = 2;

    /** No jumping. */
    public static final int JUMP_NONE = 0;

    /** Horizontal jumping. */
    public static final int JUMP_HORIZONTAL = 1;

    /** Vertical jumping. */
    public static final int JUMP_VERTICAL = 2;

    /** Both horizontal and vertical jumping. */
    public static final int JUMP_ALL = 3;

    /** List mode. */
    public static final int MODE_LIST = 1;

    /** Table mode. */
    public static final int MODE_TABLE = 0;

    /** Position the row label column to the right of the table. */
    public static final int PLACE_RIGHT = 2;

    /** Position the row label column to the left of the table. */
    public static final int PLACE_LEFT = 0;

    /** Position the column label row to the top of the table. */
    public static final int PLACE_TOP = 0;

    /** Position the column label row to the bottom of the table. */
    public static final int PLACE_BOTTOM = 6;

    /** Resizing is not allowed. */
    public static final int RESIZE_NONE = 0;

    /** Rows and columns may be resized. */
    public static final int RESIZE_ALL = 1;

    /** Columns may be resized. */
    public static final int RESIZE_COLUMN = 2;

    /** Rows may be resized. */
    public static final int RESIZE_ROW = 4;

    /** Selections not permitted. */
    public static final int SELECT_NONE = 0;

    /** Single cell selection. */
    public static final int SELECT_SINGLE = 1;

    /** Range of cells selectable. */
    public static final int SELECT_RANGE = 2;

    /** Multiple ranges of cells selectable. */
    public static final int SELECT_MULTIRANGE = 3;

    /** Button style for headings. */
    public static final int STYLE_BUTTON = 1;

    /** Sort button style for headings. */
    public static final int STYLE_SORT = 2;

    /** Boolean display type. */
    public static final int TYPE_BOOLEAN = 0;

    /** Date display type. */
    public static final int TYPE_DATE = 1;

    /** Double display type. */
    public static final int TYPE_DOUBLE = 2;

    /** Float display type. */
    public static final int TYPE_FLOAT = 3;

    /** Integer display type. */
    public static final int TYPE_INTEGER = 4;

    /** String display type. */
    public static final int TYPE_STRING = 5;

    public static final int SBPOSITION_CELLS = 0;

    public static final int SBPOSITION_SIDE = 1;

    /** Never validate content. */
    public static final int VALIDATE_NEVER = 0;

    /** Validate content on user edit. */
    public static final int VALIDATE_USER_EDIT = 1;

    /** Validate content when value is set. */
    public static final int VALIDATE_SET = 2;

    /** Always validate content. */
    public static final int VALIDATE_ALWAYS = 3;

    /**
     * These package-level selectors are passed to fromSeries and resourceToString, and each one
     * picks a single series field. They are not the type codes given to JCTblConverter.toSeries:
     * BACKGROUND is 1 here, while setBackgroundSeries passes 7 to the converter.
     */
    static final int ALIGNMENT = 0;
    static final int BACKGROUND = 1;
    static final int BORDERSIDES = 2;
    static final int BORDERTYPE = 3;
    static final int CHARHEIGHT = 4;
    static final int CHARWIDTH = 5;
    static final int COMPONENT = 6;
    static final int DATATYPE = 7;
    static final int EDITABLE = 8;
    static final int FONT = 9;
    static final int FOREGROUND = 10;
    static final int MAXLENGTH = 11;
    static final int MULTILINE = 12;
    static final int PIXELHEIGHT = 13;
    static final int PIXELWIDTH = 14;
    static final int STRINGCASE = 15;
    static final int TRAVERSABLE = 16;
    static final int USERDATA = 17;

    /**
    * Constructs and initializes a JCTableComponent.
    */
    public JCTableComponent() {
        // Sets the defaults a new component starts with: both label bars shown, one pixel of
        // vertical and two of horizontal margin, and 40 passed with -1 (the value of LABEL) to
        // setPixelWidth. It ends with setStyled.
        setColumnLabelDisplay(true);
        setMarginHeight(1);
        setMarginWidth(2);
        setPixelWidth(-1, 40);
        setRowLabelDisplay(true);
        setStyled();
    }
    // Cell Methods
    /**
    * Sets the alignment of one or more cells.
    * @param value the new alignment series
    */
    public void setAlignmentSeries(String value) {
        // Every series setter follows the same order: take the old series out of series_list,
        // clear the field, then store whatever the converter returns. The old series is removed
        // even if the new string fails to parse.
        series_list.removeElement(alignment_series);
        alignment_series = null;
        // If toSeries returns null, the field stays null. getAlignmentSeries then returns an empty
        // string, because resourceToString reports false and leaves both lists empty.
        alignment_series = JCTblConverter.toSeries(applet, this, 1, value);
        // The three-argument form with ALL, ALL applies the update to the whole table. The
        // alignment, background, border, datatype, editable, foreground and multiline setters all
        // end with this exact call.
        setProperty(65536, ALL, ALL);
    }

    /**
    * Returns the alignment of one or more cells.
    * @return a series that represents the current alignment series
    */
    public String getAlignmentSeries() {
        return fromSeries(ALIGNMENT);
    }

    /**
    * Sets the background color of one or more cells.
    * @param value the new background color series
    */
    public void setBackgroundSeries(String value) {
        series_list.removeElement(bg_series);
        bg_series = null;
        // Background and foreground both pass converter code 7, and editable, multiline and
        // traversable all pass 2. The code therefore selects the kind of value to parse, not which
        // property is being set.
        bg_series = JCTblConverter.toSeries(applet, this, 7, value);
        setProperty(65536, ALL, ALL);
    }

    /**
    * Returns the background color of one or more cells.
    * @return a series that represents the current background color series
    */
    public String getBackgroundSeries() {
        return fromSeries(BACKGROUND);
    }

    /**
    * Sets the border sides for one or more cells.
    * @param value the new border sides series
    */
    public void setBorderSidesSeries(String value) {
        series_list.removeElement(bordersides_series);
        bordersides_series = null;
        bordersides_series = JCTblConverter.toSeries(applet, this, 3, value);
        setProperty(65536, ALL, ALL);
    }

    /**
    * Returns the border sides for one or more cells.
    * @return a series that represents the current border sides series
    */
    public String getBorderSidesSeries() {
        return fromSeries(BORDERSIDES);
    }

    /**
    * Sets the border type for one or more cells.
    * @param value the new border type series
    */
    public void setBorderTypeSeries(String value) {
        series_list.removeElement(bordertype_series);
        bordertype_series = null;
        bordertype_series = JCTblConverter.toSeries(applet, this, 4, value);
        setProperty(65536, ALL, ALL);
    }

    /**
    * Returns the border style for one or more cells.
    * @return a series that represents the current border style series
    */
    public String getBorderTypeSeries() {
        return fromSeries(BORDERTYPE);
    }

    /**
    * Sets one or more cell heights.
    * @param value the new character height series
    */
    public void setCharHeightSeries(String value) {
        series_list.removeElement(charheight_series);
        charheight_series = null;
        charheight_series = JCTblConverter.toSeries(applet, this, 5, value);
        // Row heights are fetched right away only when the component already has a peer. Before
        // that, only the series is stored and the update request below still goes out.
        if (getPeer() != null) {
            // Initially fetch rowHeights manually
            Size.getRowHeights(this, ALL, ALL, ALL, 0, null);
        }
        // The character-height and pixel-height setters end with the same value, 1331328, and both
        // width setters end with 2400384. So a size given in characters and one given in pixels
        // lead to the same update request.
        setProperty(1331328);
    }

    /**
    * Returns the character height of one or more cells.
    * @return a series that represents the current character height series
    */
    public String getCharHeightSeries() {
        return fromSeries(CHARHEIGHT);
    }

    /**
    * Sets one or more cell widths.
    * @param value the new character width series
    */
    public void setCharWidthSeries(String value) {
        series_list.removeElement(charwidth_series);
        charwidth_series = null;
        charwidth_series = JCTblConverter.toSeries(applet, this, 6, value);
        if (getPeer() != null) {
            // Initially fetch columnWidths manually
            Size.getColumnWidths(this, ALL, 0, ALL, ALL, null);
        }
        setProperty(2400384);
    }

    /**
    * Returns the character width of one or more cells.
    * @return a series that represents the current character width series
    */
    public String getCharWidthSeries() {
        return fromSeries(CHARWIDTH);
    }

    /**
    * Sets the components of one or more cells.
    * @param value the new component series
    */
    public void setComponentSeries(String value) {
        series_list.removeElement(component_series);
        component_series = null;
        component_series = JCTblConverter.toSeries(applet, this, 8, value);
        // Unlike the other setters, this one replaces a null conversion result with an empty
        // Series, so component_series is never null after this call.
        if (component_series == null) {
            component_series = new Series(this);
        }
        setProperty(262272);
    }

    public String getComponentSeries() {
        return fromSeries(COMPONENT);
    }

    /**
    * Sets one or more cell datatypes.
    * @param value the new datatype series
    */
    public void setDataTypeSeries(String value) {
        series_list.removeElement(datatype_series);
        datatype_series = null;
        datatype_series = JCTblConverter.toSeries(applet, this, 9, value);
        setProperty(65536, ALL, ALL);
    }

    /**
    * Returns the datatypes of one or more cells.
    * @return a series that represents the current datatype series
    */
    public String getDataTypeSeries() {
        return fromSeries(DATATYPE);
    }

    /**
    * Sets whether one or more cells may be edited.
    * @param value the new editable series
    */
    public void setEditableSeries(String value) {
        series_list.removeElement(editable_series);
        editable_series = null;
        editable_series = JCTblConverter.toSeries(applet, this, 2, value);
        setProperty(65536, ALL, ALL);
    }

    /**
    * Returns whether one or more cells may be edited.
    * @return a series that represents whether one or
    * more cells may be edited
    */
    public String getEditableSeries() {
        return fromSeries(EDITABLE);
    }

    /**
    * Sets one or more fonts of one or more cells.
    * @param value the new font series
    */
    public void setFontSeries(String value) {
        series_list.removeElement(font_series);
        font_series = null;
        font_series = JCTblConverter.toSeries(applet, this, 10, value);
        // The font setter uses the one-argument setProperty form, without the ALL, ALL range the
        // colour setters pass.
        setProperty(3600512);
    }

    /**
    * Returns current fonts of one or more cells.
    * @return a series that represents the current font series
    */
    public String getFontSeries() {
        return fromSeries(FONT);
    }

    /**
    * Sets foreground colors of one or more cells.
    * @param value the new foreground color series
    */
    public void setForegroundSeries(String value) {
        series_list.removeElement(fg_series);
        fg_series = null;
        fg_series = JCTblConverter.toSeries(applet, this, 7, value);
        setProperty(65536, ALL, ALL);
    }

    /**
    * Returns current foreground colors of one or more cells.
    * @return a series that represents the foreground color series
    */
    public String getForegroundSeries() {
        return fromSeries(FOREGROUND);
    }

    /**
    * Sets the maximum length of one or more cells.
    * @param value the new maximum length series
    */
    public void setMaxLengthSeries(String value) {
        series_list.removeElement(maxlength_series);
        maxlength_series = null;
        // No setProperty call follows here, and the same is true of setStringCaseSeries and
        // setTraversableSeries. The new series is only stored in its field.
        maxlength_series = JCTblConverter.toSeries(applet, this, 11, value);
    }

    /**
    * Returns the maximum length of one or more cells.
    * @return a series that represents the current maximum length series
    */
    public String getMaxLengthSeries() {
        return fromSeries(MAXLENGTH);
    }

    /**
    * Sets whether one or more cells can contain carriage
    * returns (multiline text).
    * @param value the multiline series
    */
    public void setMultiLineSeries(String value) {
        series_list.removeElement(multiline_series);
        multiline_series = null;
        multiline_series = JCTblConverter.toSeries(applet, this, 2, value);
        setProperty(65536, ALL, ALL);
    }

    /**
    * Returns whether one or more cells can contain carriage
    * returns (multiline text).
    * @return a series that represents the multiline property
    */
    public String getMultiLineSeries() {
        return fromSeries(MULTILINE);
    }

    /**
    * Sets one or more cell heights in pixels.
    * @param value the pixel height series
    */
    public void setPixelHeightSeries(String value) {
        series_list.removeElement(pixelheight_series);
        pixelheight_series = null;
        pixelheight_series = JCTblConverter.toSeries(applet, this, 12, value);
        if (getPeer() != null) {
            // Initially fetch rowHeights manually
            Size.getRowHeights(this, ALL, ALL, ALL, 0, null);
        }
        setProperty(1331328);
    }

    /**
    * Returns the height in pixels on one or more cells.
    * @return a series that represents the current cell height series
    */
    public String getPixelHeightSeries() {
        return fromSeries(PIXELHEIGHT);
    }

    /**
    * Sets one or more cell widths in pixels.
    * @param value the pixel width series
    */
    public void setPixelWidthSeries(String value) {
        series_list.removeElement(pixelwidth_series);
        pixelwidth_series = null;
        pixelwidth_series = JCTblConverter.toSeries(applet, this, 13, value);
        if (getPeer() != null) {
            // Initially fetch columnWidths manually
            Size.getColumnWidths(this, ALL, 0, ALL, ALL, null);
        }
        setProperty(2400384);
    }

    /**
    * Returns the column width in pixels on one or more cells.
    * @return a series that represents the current cell width series
    */
    public String getPixelWidthSeries() {
        return fromSeries(PIXELWIDTH);
    }

    /**
    * Sets the case of strings in one more cells.
    * @param value the new string case series
    */
    public void setStringCaseSeries(String value) {
        series_list.removeElement(stringcase_series);
        stringcase_series = null;
        stringcase_series = JCTblConverter.toSeries(applet, this, 14, value);
    }

    /**
    * Returns the string case of strings in one or more cells.
    * @return a series that represents the current string case series
    */
    public String getStringCaseSeries() {
        return fromSeries(STRINGCASE);
    }

    /**
    * Sets whether one or more cell can
    * be reached with the TAB key.
    * @param value the traversable series
    */
    public void setTraversableSeries(String value) {
        series_list.removeElement(traversable_series);
        traversable_series = null;
        traversable_series = JCTblConverter.toSeries(applet, this, 2, value);
    }

    /**
    * Returns whether cells can be reached with a TAB key.
    * @return a series that represents the current
    * traversable series
    */
    public String getTraversableSeries() {
        return fromSeries(TRAVERSABLE);
    }

    /**
    * Sets the individual values for one or more cells.
    * @param value the new cell values
    */
    public void setCellValues(String value) {
        // Parses the string into per-cell entries with '|' as the separator and hands them to
        // data.setCells, then asks the whole table to update.
        JCVector cell_info = JCTblConverter.toCellValues(applet, value, '|', true);
        data.setCells(cell_info);
        setProperty(65536, ALL, ALL);
    }

    /**
    * Returns the individual values for one or more cells.
    * @return a series that represents the current cell values
    */
    public String getCellValues() {
        // Writes the cells back out with the same '|' separator. A null result from the converter
        // becomes "", so callers never receive null; the repeat-colour and spanning getters use
        // the same fallback.
        String result = JCTblRevConverter.fromCellValues(data.getCells(), '|');
        if (result != null) {
            return result;
        }
        return "";
    }
    // Colors
    /**
    * Sets the repeat foreground colors of the table.
    * @param value the new repeat foreground colors
    */
    public void setRepeatFGColors(String value) {
        // The colour list replaces the old one outright. A string that converts to null leaves
        // repeat_fg_colors null, and getRepeatFGColors then returns "".
        repeat_fg_colors = JCUtilConverter.toColorList(value);
        setProperty(262144);
    }

    /**
    * Returns the repeat foreground colors of the table.
    * @return the current repeat foreground colors
    */
    public String getRepeatFGColors() {
        String result = JCUtilConverter.fromColorList(repeat_fg_colors);
        if (result != null) {
            return result;
        }
        return "";
    }

    /**
    * Sets the repeat background colors of the table.
    * @param value the new repeat background colors
    */
    public void setRepeatBGColors(String value) {
        repeat_bg_colors = JCUtilConverter.toColorList(value);
        setProperty(262144);
    }

    /**
    * Returns the repeat background colors of the table.
    * @return the current repeat background colors
    */
    public String getRepeatBGColors() {
        String result = JCUtilConverter.fromColorList(repeat_bg_colors);
        if (result != null) {
            return result;
        }
        return "";
    }
    // Spanning Cells
    /**
    * Defines spanning cell ranges.
    * @param value the new spanning cell ranges
    */
    public void setSpanningCells(String value) {
        // The parsed ranges are stored in span.span_list_orig, and getSpanningCells reads back
        // that same field, so a set followed by a get passes through the range converters in both
        // directions.
        span.span_list_orig = JCTblConverter.toRangeList(value);
        setProperty(3194880);
    }

    /**
    * Returns the spanning cell ranges.
    * @return a string representing the spanning cell ranges
    */
    public String getSpanningCells() {
        String result = JCTblRevConverter.fromRangeList(span.span_list_orig);
        if (result != null) {
            return result;
        }
        return "";
    }

    /**
     * Builds one "(range value)" group per merged entry, joined with no separator. For example, an
     * alignment series whose merged list holds one range and one number produces the text of
     * fromRange, a space, the enum name from fromEnum, all inside parentheses. An empty or missing
     * series returns "".
     */
    private String fromSeries(int series) {
        JCVector range_list = new JCVector();
        JCVector value_list = new JCVector();
        StringBuffer buffer = new StringBuffer();
        // The boolean result is ignored. When resourceToString fails, the lists are empty or only
        // partly filled, and the loop below formats whatever they hold.
        resourceToString(series, range_list, value_list);
        // Stops at the shorter of the two lists, so a range without a value, or a value without a
        // range, is never written.
        for (int i = 0; i < range_list.size() && i < value_list.size(); i++) {
            JCCellRange range = (JCCellRange)range_list.elementAt(i);
            Object obj = value_list.elementAt(i);
            // Non-numeric values leave value at 0. The numeric cases (enums, sizes, border sides)
            // would then format 0, while the colour, font and toString cases use obj itself.
            int value = 0;
            if (obj instanceof Number) {
                value = ((Number)obj).intValue();
            }
            buffer.append("(");
            // Height series print only the row part of a range and width series only the column
            // part, since one size applies to a whole row or column; every other series prints the
            // full cell range.
            switch (series) {
                case CHARHEIGHT:
                case PIXELHEIGHT:
                buffer.append(JCTblRevConverter.fromRowRange(range));
                break;
                case CHARWIDTH:
                case PIXELWIDTH:
                buffer.append(JCTblRevConverter.fromColumnRange(range));
                break;
                default:
                buffer.append(JCTblRevConverter.fromRange(range));
            }
            // The single space is the only thing between the range text and the value text inside
            // each pair of parentheses.
            buffer.append(" ");
            switch (series) {
                case ALIGNMENT:
                    buffer.append(JCTblConverter.fromEnum("Alignment", value));
                break;
                case BACKGROUND:
                    if (obj instanceof Color) {
                        buffer.append(JCUtilConverter.fromColor((Color)obj));
                    } else {
                        // A background entry that is not a Color is written as gray rather than
                        // skipped, so the output always has one value per range; the foreground
                        // case below does the same.
                        buffer.append(JCUtilConverter.fromColor(Color.gray));
                    }
                break;
                case BORDERSIDES:
                    buffer.append(JCTblRevConverter.fromBorderSides(value, "BorderSides", ""));
                break;
                case BORDERTYPE:
                    buffer.append(JCTblConverter.fromEnum("Bordertype", value));
                break;
                case CHARHEIGHT:
                    buffer.append(JCTblRevConverter.fromInt(value));
                break;
                case CHARWIDTH:
                    buffer.append(JCTblRevConverter.fromInt(value));
                break;
                case COMPONENT:
                // Component, editable, multiline, traversable and user data values are written
                // with toString and no further conversion.
                buffer.append(obj.toString());
                break;
                case DATATYPE:
                    buffer.append(JCTblConverter.fromEnum("Datatype", value));
                break;
                case EDITABLE:
                    buffer.append(obj.toString());
                break;
                case FONT:
                if (obj instanceof Font) {
                    buffer.append(JCUtilConverter.fromFont((Font)obj));
                } else {
                    // A font entry that is not a Font is written as plain 12-point Serif, so the
                    // group keeps its value slot.
                    buffer.append(JCUtilConverter.fromFont(new Font("Serif", Font.PLAIN, 12)));
                }
                break;
                case FOREGROUND:
                    if (obj instanceof Color) {
                        buffer.append(JCUtilConverter.fromColor((Color)obj));
                    } else {
                        buffer.append(JCUtilConverter.fromColor(Color.gray));
                    }
                break;
                case MAXLENGTH:
                    buffer.append(JCTblRevConverter.fromInt(value));
                break;
                case MULTILINE:
                    buffer.append(obj.toString());
                break;
                case PIXELHEIGHT:
                    // Pixel sizes go through fromCellSize, while character sizes and the maximum
                    // length use fromInt.
                    buffer.append(JCTblRevConverter.fromCellSize(value));
                break;
                case PIXELWIDTH:
                    buffer.append(JCTblRevConverter.fromCellSize(value));
                break;
                case STRINGCASE:
                    buffer.append(JCTblConverter.fromEnum("Stringcase", value));
                break;
                case TRAVERSABLE:
                    buffer.append(obj.toString());
                break;
                case USERDATA:
                    buffer.append(obj.toString());
                break;
            }
            buffer.append(")");
        }
        return new String(buffer);
    }

    /**
     * Fills range_list and value_list with one entry per run of cells sharing a value. Each
     * SeriesValue either widens a one-row or one-column range already in the list, or is added as
     * a new single-cell range. Returns false if a list is null, the selector matches no field, the
     * series is null, or an exception is thrown.
     */
    private boolean resourceToString(int series, JCVector range_list, JCVector value_list) {
        if ((range_list == null) || (value_list == null)) {
            return false;
        }
        try {
            Vector seriesValues = null;
            // A selector not listed here leaves seriesValues null, which returns false with both
            // lists untouched.
            switch (series) {
                case ALIGNMENT:
                    seriesValues = alignment_series;
                break;
                case BACKGROUND:
                    seriesValues = bg_series;
                break;
                case BORDERSIDES:
                    seriesValues = bordersides_series;
                break;
                case BORDERTYPE:
                    seriesValues = bordertype_series;
                break;
                case CHARHEIGHT:
                    seriesValues = charheight_series;
                break;
                case CHARWIDTH:
                    seriesValues = charwidth_series;
                break;
                case COMPONENT:
                    seriesValues = component_series;
                break;
                case DATATYPE:
                    seriesValues = datatype_series;
                break;
                case EDITABLE:
                    seriesValues = editable_series;
                break;
                case FONT:
                    seriesValues = font_series;
                break;
                case FOREGROUND:
                    seriesValues = fg_series;
                break;
                case MAXLENGTH:
                    seriesValues = maxlength_series;
                break;
                case MULTILINE:
                    seriesValues = multiline_series;
                break;
                case PIXELHEIGHT:
                    seriesValues = pixelheight_series;
                break;
                case PIXELWIDTH:
                    seriesValues = pixelwidth_series;
                break;
                case STRINGCASE:
                    seriesValues = stringcase_series;
                break;
                case TRAVERSABLE:
                    seriesValues = traversable_series;
                break;
                case USERDATA:
                    seriesValues = userdata_series;
                break;
            }
            if (seriesValues == null) {
                return false;
            }
            // Merge single cells with the same value into adjacent row or column ranges
            for (int i = 0; i < seriesValues.size(); i++) {
                SeriesValue value = (SeriesValue)seriesValues.elementAt(i);
                boolean add = true;
                // Only entries with both indexes at least 0 take part in merging. Label or
                // whole-table entries with negative indexes are always added as their own ranges.
                if ((value.row >= 0) && (value.column >= 0)) {
                    for (int j = 0; ((j < range_list.size()) && (add)); j++) {
                        JCCellRange range = (JCCellRange)range_list.elementAt(j);
                        // Values are compared with ==, so two equal but distinct objects (for
                        // example two separate Color instances of the same colour) never merge.
                        if (value_list.elementAt(j) == value.value) {
                            if (range.inside(value.row, value.column)) {
                                add = false;
                            } else if ((range.start_column == range.end_column) && (value.column == range.start_column)) {
                                add = false;
                                if (value.row == (range.start_row - 1)) {
                                    range.start_row--;
                                } else if (value.row == (range.end_row + 1)) {
                                    range.end_row++;
                                } else {
                                    // A cell in the same column or row but not touching the range
                                    // resets add to true, so scanning continues with the next
                                    // range and may end by adding a new one.
                                    add = true;
                                }
                            } else if ((range.start_row == range.end_row) && (value.row == range.start_row)) {
                                add = false;
                                if (value.column == (range.start_column - 1)) {
                                    range.start_column--;
                                } else if (value.column == (range.end_column + 1)) {
                                    range.end_column++;
                                } else {
                                    add = true;
                                }
                            }
                        }
                    }
                }
                if (add) {
                    // The value list stays parallel to the range list: each new range is paired
                    // with its value at the same index.
                    range_list.addElement(new JCCellRange(value.row, value.column, value.row, value.column));
                    value_list.addElement(value.value);
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    // Searching
    private boolean matches(int row, int column) {
        // A null cell never matches. Otherwise the cell text is upper-cased and searched for
        // search_string, which findInternal upper-cased too, so the match ignores case.
        Object obj = getCell(row, column);
        if (obj == null) {
            return false;
        }
        String upper = obj.toString().toUpperCase();
        if (upper.indexOf(search_string) != -1) {
            // A match records its position in the shared find_cell. The caller reads it from
            // there, since the method returns only a boolean.
            find_cell.row = row;
            find_cell.column = column;
            return true;
        }
        return false;
    }

    /**
     * Search state shared between findInternal, matches and findString. find_cell holds the last
     * match and is overwritten on every successful match.
     */
    private JCCellPosition find_cell = new JCCellPosition();
    private String search_string;

    /**
     * Null or empty search text returns false at once, without touching find_cell.
     */
    private boolean findInternal(String find) {
        if ((find == null) || (find.length() == 0)) {
            return false;
        }
        search_string = find.toUpperCase();
        int current_row = edit_row;
        int current_col = edit_column;
        // With no current edit cell, (0,0) is tested first and then used as the starting point. If
        // it fails, it is tested again at the end of the sweep.
        if (edit_row == NOTFOUND) {
            // start at the first cell
            if (matches(0, 0)) {
                return true;
            }
            current_row = 0;
            current_col = 0;
        }
        int orig_row = current_row;
        int orig_column = current_col;
        // Visits cells row by row, starting just after the current one and wrapping at the last
        // column and last row. With 2 rows, 3 columns and a start of (1,2), the order is (0,0),
        // (0,1), (0,2), (1,0), (1,1), and the loop stops on reaching (1,2).
        for (current_col++; ; current_col++) {
            if (current_col >= columns) {
                current_col = 0;
                current_row++;
            }
            if (current_row >= rows) {
                current_row = 0;
            }
            if ((current_row == orig_row) && (current_col == orig_column)) {
                break;
            }
            if (matches(current_row, current_col)) {
                return true;
            }
        }
        // After a full cycle, current_row and current_col equal the starting cell, so the current
        // cell is tested last. A match there is found only if no other cell matches.
        return matches(current_row, current_col);
    }

    /**
    * Finds a string in this table, case-insensitively, and makes
    * the cell containing it the current cell.
    * @param value the string to find
    * @return true if the string was found, false otherwise
    */
    public boolean findString(String value) {
        // Nothing changes when the text is not found: edit_row and edit_column keep their values.
        if (!(findInternal(value))) {
            return false;
        }
        int orig_row = edit_row;
        int orig_column = edit_column;
        // The edit position moves to the match before makeVisible or paint runs, so the found cell
        // is already current when it is shown. An off-screen cell goes through makeVisible; a
        // visible one is only repainted.
        edit_row = find_cell.row;
        edit_column = find_cell.column;
        if (!isVisible(find_cell.row, find_cell.column)) {
            makeVisible(find_cell.row, find_cell.column);
        } else {
            paint(find_cell.row, find_cell.column);
        }
        // The old cell is repainted whenever the row changed. When only the column changed, it is
        // repainted only if it is still visible.
        if ((find_cell.row != orig_row) || ((find_cell.column != orig_column) && isVisible(orig_row, orig_column))) {
            // edit_row is set to NOTFOUND just for this repaint and then restored, so the old cell
            // is drawn while no cell is marked current.
            edit_row = NOTFOUND;
            paint(orig_row, orig_column);
            edit_row = find_cell.row;
        }
        return true;
    }

    /**
    * Specifies the column labels.
    * @param labels the column labels
    */
    public void setColumnLabelsList(String[] labels) {
        // The array is wrapped in a JCVector and passed to setColumnLabels; setRowLabelsList does
        // the same for rows.
        setColumnLabels(new JCVector(labels));
    }

    /**
    * Returns the column labels.
    * @return a String array containing the column labels for each column
    */
    public String[] getColumnLabelsList() {
        // Joins the data source's column labels with ',' and splits the result back into an array.
        // The cast requires the data view's source to be a VectorDataSource; any other source
        // throws ClassCastException.
        return JCUtilConverter.toStringList(JCTblRevConverter.fromVector(((VectorDataSource)dataView.getDataSource()).column_labels, ','));
    }

    /**
    * Specifies the row labels.
    * @param labels the row labels
    */
    public void setRowLabelsList(String[] labels) {
        setRowLabels(new JCVector(labels));
    }

    /**
    * Returns the row labels.
    * @return a String array containing the row labels for each row
    */
    public String[] getRowLabelsList() {
        return JCUtilConverter.toStringList(JCTblRevConverter.fromVector(((VectorDataSource)dataView.getDataSource()).row_labels, ','));
    }

    //  Table Size
    /**
    * Returns the number of rows in the table.
    * @return the number of rows in the table
    */
    public int getNumRows() {
        return rows;
    }

    /**
    * Sets the number of rows in the table.
    * @param rows the number of rows in the table
    */
    public void setNumRows(int rows) {
        // Without a peer only the count is stored and no update is requested. With a peer, the old
        // row and column counts are saved first so the update request can see both sizes.
        if (getPeer() != null) {
            // These two saves must come before this.rows is assigned; afterwards the field already
            // holds the new count. The parameter shadows the field, so this.rows is needed to tell
            // them apart.
            this.property.old_rows = this.rows;
            this.property.old_columns = columns;
            this.rows = rows;
            setProperty(1408);
        } else {
            this.rows = rows;
        }
    }

    /**
    * Returns the number of columns in the table.
    * @return the number of columns in the table
    */
    public int getNumColumns() {
        return columns;
    }

    /**
    * Sets the number of columns in the table.
    * @param columns the number of columns in the table
    */
    public void setNumColumns(int columns) {
        if (getPeer() != null) {
            this.property.old_rows = this.rows;
            this.property.old_columns = this.columns;
            this.columns = columns;
            // Saves both old dimensions like setNumRows, but sends 146 instead of 1408, so a
            // column change and a row change request different updates.
            setProperty(146);
        } else {
            this.columns = columns;
        }
    }

    /**
     * Requests an update of the table with a single setProperty call, without changing any stored
     * property.
     */
    protected void redisplayTable() {
        setProperty(786560);
    }
}
