/*
 * Wraps the Table base class in bean-style properties. Setters turn wrapper objects and strings
 * into Series through JCTblConverter and store them in the inherited series fields. Getters
 * rebuild the wrappers by rendering each series as text with fromSeries. The constructor sets
 * margins, label display and default sizes, builds a sample editable data source, and registers
 * the table as its own print listener, so header and footer text is drawn with ^P replaced by the
 * page number. Layout and series setters end with updateTheTable or updateTableSize to refresh the
 * display. findString searches cell text without regard to case, starting from the current edit
 * cell and wrapping around the grid.
 */
package jclass.table3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

import jclass.util.BasePopupMenu;
import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

public class LiveTable
    extends Table
    implements JCPrintListener {
    /**
     * Resource codes passed to fromSeries and resourceToString to choose which series to render;
     * they are separate from the numeric codes the setters pass to JCTblConverter.toSeries.
     */
    public static final int ALIGNMENT = 0;
    public static final int BACKGROUND = 1;
    public static final int BORDERSIDES = 2;
    public static final int BORDERTYPE = 3;
    public static final int CHARHEIGHT = 4;
    public static final int CHARWIDTH = 5;
    public static final int COMPONENT = 6;
    public static final int DATATYPE = 7;
    public static final int EDITABLE = 8;
    public static final int FONT = 9;
    public static final int FOREGROUND = 10;
    public static final int MAXLENGTH = 11;
    public static final int MULTILINE = 12;
    public static final int PIXELHEIGHT = 13;
    public static final int PIXELWIDTH = 14;
    public static final int STRINGCASE = 15;
    public static final int TRAVERSABLE = 16;
    public static final int USERDATA = 17;
    /**
     * Static, so every instance shares them; makeDataSource overwrites both with the table's row
     * and column counts each time a table is built.
     */
    protected static int numColumns = 4;
    protected static int numRows = 4;
    /**
     * Mirrors whether a LabelTrigger is installed for column zero; setColumnLabelSort keeps the
     * flag and the trigger in step.
     */
    protected boolean column_label_sort = false;
    /**
     * The style and sizing calls run before makeDataSource, which reads the inherited rows and
     * columns to size the sample data. The print listener is added last.
     */
    public LiveTable() {
        isLiveTable=true;
        setColumnLabelDisplay(true);

//settings
            setMarginHeight(1 );

setMarginWidth(2 );

setPixelWidth(-1  , 40 );

setRowLabelDisplay(true );

setPixelWidth(-998,  33001);

setPixelHeight(-998,  33001);


//style setting
setStyled();



//create data source
        makeDataSource();
        // Registering itself means the print callbacks below receive every page event for this
        // table.
        addPrintListener(this);

    }

    public void setAbout(String a) {}

    public String getAbout() {
        return JCVersion.getVersionString();
    }

    /**
     * When the wrapper's table flag is set, an editable in-memory source is built from its counts,
     * labels and data string. Otherwise the data string alone is handed to a BeanFileDataSource.
     */
    public void setData(DataWrapper data) {
        TableData source = null;

        if (data.table) {
            source = new EditableVectorDataSource(data.rows, data.columns,
                                                  data.rowLabels,
                                                  data.columnLabels, data.data);
        }
        else {
            source = new BeanFileDataSource(data.data);
        }
        setDataSource(source);
    }

    /**
     * Inverse of setData. Any source that is not a BeanFileDataSource is treated as a
     * VectorDataSource: its toString gives the data, and its column and row label vectors are each
     * joined with '|' into one string. For a bean-file source only its name is kept, and both
     * label strings stay null.
     */
    public DataWrapper getData() {
        TableData source = getDataSource();
        boolean justTable = !(source instanceof BeanFileDataSource);
        String data = null;
        String rowLabels = null;
        String columnLabels = null;

        if (justTable) {
            data = ( (VectorDataSource) source).toString();
            // Labels are read through dataView's data source rather than through the local source
            // variable.
            Vector vec

                = ( ( (VectorDataSource)dataView.getDataSource()).column_labels);
            columnLabels = JCTblRevConverter.fromVector(vec, '|');
            vec = ( ( (VectorDataSource)dataView.getDataSource()).row_labels);
            rowLabels = JCTblRevConverter.fromVector(vec, '|');

        }
        else {
            data = ( (BeanFileDataSource) source).getName();
        }

        return new DataWrapper(justTable, source.getNumRows(),
                               source.getNumColumns(), rowLabels,
                               columnLabels, data);
    }

    /**
     * Java evaluates all three toSeries arguments before setAppearanceSeries runs. So if any
     * conversion throws, the method returns and the old background, foreground and font series all
     * stay in place.
     */
    public void setAppearance(AppWrapper appearance) {
        if (appearance == null) {
            return;
        }

        if (! (appearance instanceof AppWrapper)) {
            throw new IllegalArgumentException("Object is not an instance of AppWrapper.");
        }

        try {
            setAppearanceSeries(
                JCTblConverter.toSeries(null, this, 7,
                                        appearance.background),
                JCTblConverter.toSeries(null, this, 7,
                                        appearance.foreground),
                JCTblConverter.toSeries(null, this, 10,
                                        appearance.font)
                );
        }
        catch (Exception e) {
            	return;
		}
    }

    /**
     * Each field is the text fromSeries builds for that resource: a run of (range value) entries.
     */
    public AppWrapper getAppearance() {
        return new AppWrapper(fromSeries(FOREGROUND), fromSeries(BACKGROUND),
                              fromSeries(FONT));
    }

    /**
     * Applies one StandardCellBorder of the given type to the cells addressed by -997,-997. The
     * row and column label setters below make the same call with -1 in one coordinate.
     */
    public void setCellBorderType(int borderType) {
		setCellBorderType(-997,-997,
				new StandardCellBorder(borderType));
    }

    /**
     * Samples only cell 0,0. When that cell has no StandardCellBorder, 8 is returned instead.
     */
    public int getCellBorderType() {
		CellBorder cb = getCellBorderType(0,0);
		if(cb!=null && cb instanceof StandardCellBorder)
			return ((StandardCellBorder)cb).getBorderType();
		return 8;
    }

    public void setRowLabelBorderType(int borderType) {
		setCellBorderType(-997,-1,
				new StandardCellBorder(borderType));
    }

    /**
     * Samples the row label of row 0, falling back to 8 the same way.
     */
    public int getRowLabelBorderType() {
		CellBorder cb = getCellBorderType(0,-1);
		if(cb!=null && cb instanceof StandardCellBorder)
			return ((StandardCellBorder)cb).getBorderType();
		return 8;
    }

    public void setColumnLabelBorderType(int borderType) {
		setCellBorderType(-1,-997,
				new StandardCellBorder(borderType));
    }

    /**
     * Samples the column label of column 0, falling back to 8 the same way.
     */
    public int getColumnLabelBorderType() {
		CellBorder cb = getCellBorderType(-1,0);
		if(cb!=null && cb instanceof StandardCellBorder)
			return ((StandardCellBorder)cb).getBorderType();
		return 8;
    }

    /**
     * As in setAppearance, both strings are converted before anything is stored, so a failed
     * conversion leaves the old width and height series untouched.
     */
    public void setCellSize(CellSizeWrapper cellSize) {
        if (cellSize == null) {
            return;
        }

        if (! (cellSize instanceof CellSizeWrapper)) {
            throw new IllegalArgumentException("Object is not an instance of CellSizeWrapper.");
        }

        try {
            setCellSizeSeries(
                JCTblConverter.toSeries(null, this, 13,
                                        cellSize.width),
                JCTblConverter.toSeries(null, this, 12,
                                        cellSize.height)
                );
        }
        catch (Exception e) {
            	return;
		}
    }

    public CellSizeWrapper getCellSize() {
        return new CellSizeWrapper(
            fromSeries(PIXELWIDTH), fromSeries(PIXELHEIGHT));
    }

    public boolean getColumnLabelSort() {
        return column_label_sort;
    }

    /**
     * Turning sorting on installs a LabelTrigger through setColumnTrigger. Turning it off removes
     * trigger 0, but only when column_triggers already exists; otherwise only the flag changes.
     */
    public void setColumnLabelSort(boolean n) {
        column_label_sort = n;
        if (n) {
            setColumnTrigger(new LabelTrigger(0, 1));
        }
        else {
            if (column_triggers == null) {
                return;
            }
            removeColumnTrigger(0);
        }

    }

    /**
     * Only two clip-arrow values are used here: 4 for on and 0 for off.
     */
    public void setDisplayClipArrows(boolean x) {
		if(x)
			setClipArrows(4);
		else
			setClipArrows(0);
	}

    /**
     * Reports true only for 4, so any other value set through setClipArrows reads as false.
     */
    public boolean getDisplayClipArrows() {
		if(getClipArrows() != 4)
			return false;
		return true;
	}

    /**
     * The traversable and editable strings are both converted with code 2 and stored as a pair. If
     * either conversion throws, the method returns and neither series changes.
     */
    public void setEditState(EditStateWrapper es) {
        if (es == null) {
            return;
        }

        if (! (es instanceof EditStateWrapper)) {
            throw new IllegalArgumentException("Object is not an instance of EditStateWrapper.");
        }

        try {
            setEditStateSeries(
                JCTblConverter.toSeries(null, this, 2, es.traversable),
                JCTblConverter.toSeries(null, this, 2, es.editable)
                );
        }
        catch (Exception e) {
            	return;
		}
    }

    public EditStateWrapper getEditState() {
        return new EditStateWrapper(
            fromSeries(TRAVERSABLE), fromSeries(EDITABLE));
    }

    /**
     * Passes the wrapper's row and column placements to the private overload, which stores them
     * and refreshes the table.
     */
    public void setFrozenCellLayout(FrozenCellLayoutWrapper layout) {
        if (layout == null) {
            return;
        }

        if (! (layout instanceof FrozenCellLayoutWrapper)) {
            throw new IllegalArgumentException("Object is not an instance of FrozenCellLayoutWrapper.");
        }

		setFrozenCellLayout(layout.rowPlacement,layout.colPlacement);
    }

    /**
     * Reads the inherited placement fields directly, so it reflects whatever last set them.
     */
    public FrozenCellLayoutWrapper getFrozenCellLayout() {
        return new FrozenCellLayoutWrapper(
            frozen_row_placement, frozen_column_placement);
    }

    /**
     * Unpacks the four offset and placement values for the private overload, which stores them and
     * refreshes the table.
     */
    public void setLabelLayout(LabelLayoutWrapper layout) {
        if (layout == null) {
            return;
        }

        if (! (layout instanceof LabelLayoutWrapper)) {
            throw new IllegalArgumentException("Object is not an instance of LabelLayoutWrapper.");
        }

		setLabelLayout(layout.rowOffset,layout.rowPlacement,
				layout.colOffset,layout.colPlacement);
    }

    public LabelLayoutWrapper getLabelLayout() {
        return new LabelLayoutWrapper(
            row_label_offset, row_label_placement,
            column_label_offset, column_label_placement);
    }

    /**
     * Unpacks the vertical and horizontal scrollbar offsets for the private overload.
     */
    public void setSBLayout(SBLayoutWrapper layout) {
        if (layout == null) {
            return;
        }

        if (! (layout instanceof SBLayoutWrapper)) {
            throw new IllegalArgumentException("Object is not an instance of SBLayoutWrapper.");
        }
		setSBLayout(layout.vertOffset,layout.horizOffset);
    }

    public SBLayoutWrapper getSBLayout() {
        return new SBLayoutWrapper(vertsb_offset, horizsb_offset);
    }

    public Vector getSpanningCells() {
        return getSpans();
    }

    /**
     * Stores the span list and then refreshes, so the new spans are shown at once.
     */
    public void setSpanningCells(Vector v) {
		setSpans(v);
		updateTheTable();
    }

	/**
	 * Parses the text into a range list with JCTblConverter.toRangeList and hands the result to
	 * the Vector overload.
	 */
	public void setSpanningCells(String s) {
        setSpanningCells(JCTblConverter.toRangeList(s));
	}

    /**
     * The alignment string is converted with code 1. A conversion failure returns quietly and
     * keeps the old alignment series.
     */
    public void setTextPositioning(TextPositioningWrapper layout) {
        if (layout == null) {
            return;
        }

        if (! (layout instanceof TextPositioningWrapper)) {
            throw new IllegalArgumentException("Object is not an instance of TextPositioningWrapper.");
        }

        try {
            setTextPositioningSeries(
                JCTblConverter.toSeries(null, this, 1,
                                        layout.alignment)
                );
        }
        catch (Exception e) {
            	return;
		}
    }

    public TextPositioningWrapper getTextPositioning() {
        return new TextPositioningWrapper(fromSeries(ALIGNMENT));
    }

    /**
     * Exposes the span_list of the inherited span object.
     */
    public JCVector getSpanList() {
        return span.span_list;
    }

    /**
     * These static accessors share one value across all tables, so a change made through one table
     * is seen by all of them.
     */
    public static int getNumEditorColumns() {
        return numColumns;
    }

    public static void setNumEditorColumns(int c) {
        numColumns = c;
    }

    public static int getNumEditorRows() {
        return numRows;
    }

    public static void setNumEditorRows(int r) {
        numRows = r;
    }

    /**
     * Renders one resource as a string of entries, each of the form (range value).
     * resourceToString first collects matching lists of cell ranges and values. Width resources
     * write a column range, height resources a row range, and all others a full range. The value
     * is then formatted by resource type. A non-numeric value leaves n at 0, so numeric formats
     * print 0. A resource with no series, such as DATATYPE, yields an empty string.
     */
    public String fromSeries(int resource) {
        JCVector poss = new JCVector();
        JCVector values = new JCVector();
        StringBuffer sb = new StringBuffer();

        resourceToString(resource, poss, values);

        // Bounded by both sizes, although resourceToString adds to the two lists in pairs.
        for (int i = 0; i < poss.size() && i < values.size(); i++) {
            JCCellRange pos = (JCCellRange) poss.elementAt(i);
            Object value = values.elementAt(i);
            int n = 0;
            if (value instanceof Number) {
                n = ( (Number) value).intValue();
            }

            sb.append("(");
            switch (resource) {
				case CHARWIDTH:
				case PIXELWIDTH:
					sb.append(JCTblRevConverter.fromColumnRange(pos));
					break;
				case CHARHEIGHT:
				case PIXELHEIGHT:
					sb.append(JCTblRevConverter.fromRowRange(pos));
					break;
				default:
					sb.append(JCTblRevConverter.fromRange(pos));
					break;
			}
			sb.append(" ");
            switch (resource) {
                case ALIGNMENT:
                    sb.append(JCTblConverter.fromEnum("Alignment", n));
                    break;
                case BACKGROUND:
                case FOREGROUND:
                    // A colour entry that is not a Color is written as gray instead.
                    if (value instanceof Color) {
                        sb.append(JCUtilConverter.fromColor( (Color) value));
                    }
                    else {
                        sb.append(JCUtilConverter.fromColor(Color.gray));
                    }
                    break;
                case BORDERSIDES:
					sb.append(JCTblRevConverter.fromBorderSides(n,"BorderSides",""));
                    break;
                case BORDERTYPE:
                    sb.append(JCTblConverter.fromEnum("Bordertype", n));
                    break;
                case CHARHEIGHT:
					sb.append(JCTblRevConverter.fromInt(n));
                    break;
                case CHARWIDTH:
					sb.append(JCTblRevConverter.fromInt(n));
                    break;
                case COMPONENT:
                    sb.append(value.toString());
                    break;
                case DATATYPE:
                    sb.append(JCTblConverter.fromEnum("Datatype", n));
                    break;
                case EDITABLE:
                    sb.append(value.toString());
                    break;
                case FONT:
					// A missing or non-Font value is written as a 12-point plain Serif font.
					Font ft = null;
					if(value instanceof Font)
						ft = (Font)value;
					else
						ft = new Font("Serif",Font.PLAIN,12);
                    sb.append(JCUtilConverter.fromFont(ft));
                    break;
                case MAXLENGTH:
                    sb.append(JCTblRevConverter.fromInt(n));
                    break;
                case MULTILINE:
                    sb.append(value.toString());
                    break;
                case PIXELHEIGHT:
					sb.append(JCTblRevConverter.fromCellSize(n));
                    break;
                case PIXELWIDTH:
					sb.append(JCTblRevConverter.fromCellSize(n));
                    break;
                case STRINGCASE:
                    sb.append(JCTblConverter.fromEnum("Stringcase", n));
                    break;
                case TRAVERSABLE:
                    sb.append(value.toString());
                    break;
                case USERDATA:
					sb.append(value.toString());
					break;
				default:
					break;
            }
			sb.append(")");
        }

        return new String(sb);
    }

    /**
     * Collects a series into two matching lists: positions holds JCCellRange objects and values
     * holds the value for each range. Returns false for null lists, for a resource with no series
     * field, or when an exception is thrown during the walk. Otherwise it returns true, even when
     * nothing was added.
     */
    private boolean resourceToString(int resource, JCVector positions,
                                     JCVector values) {

        if (positions == null || values == null) {
            return false;
        }
        try {
            Vector vec = null;
            switch (resource) {
                case ALIGNMENT:
                    vec = alignment_series;
                    break;
                case BACKGROUND:
                    vec = bg_series;
                    break;
                case BORDERSIDES:
                    vec = bordersides_series;
                    break;
                case BORDERTYPE:
                    vec = bordertype_series;
                    break;
                case CHARHEIGHT:
                    vec = charheight_series;
                    break;
                case CHARWIDTH:
                    vec = charwidth_series;
                    break;
                case COMPONENT:
                    vec = component_series;
                    break;
                case EDITABLE:
                    vec = editable_series;
                    break;
                case FONT:
                    vec = font_series;
                    break;
                case MAXLENGTH:
                    vec = maxlength_series;
                    break;
                case MULTILINE:
                    vec = multiline_series;
                    break;
                case PIXELHEIGHT:
                    vec = pixelheight_series;
                    break;
                case PIXELWIDTH:
                    vec = pixelwidth_series;
                    break;
                case STRINGCASE:
                    vec = stringcase_series;
                    break;
                case TRAVERSABLE:
                    vec = traversable_series;
                    break;
                case USERDATA:
                    vec = userdata_series;
                    break;
                case FOREGROUND:
                    vec = fg_series;
                    break;
                case DATATYPE:
                default:
					break;
            }
            if (vec == null) {
                return false;
            }

            // Each single-cell entry is merged into an existing range holding the same value
            // object if the cell lies inside that range, or if it extends a one-column or one-row
            // range by one cell; merging changes that range in place. Entries with a negative row
            // or column skip merging and always get their own range.
            for (int i = 0; i < vec.size(); i++) {
                SeriesValue sd = (SeriesValue) vec.elementAt(i);
                boolean found = true;
                if (sd.row >= 0 && sd.column >= 0) {
                    for (int j = 0; j < positions.size() && found == true;
                         j++) {
                        JCCellRange pos = (JCCellRange) positions.elementAt(j);
                        // Compares references, not equals, so only the very same value object
                        // counts as a match.
                        if (values.elementAt(j) != sd.value) {
                            continue;
                        }

                        if (pos.inside(sd.row, sd.column)) {
                            found = false;
                        }
                        else {
                            //check for sub-range
                            if (pos.start_column == pos.end_column &&
                                sd.column == pos.start_column) {
                                found = false;
                                if (sd.row == pos.start_row - 1) {
                                    pos.start_row--;
                                }
                                else if (sd.row == pos.end_row + 1) {
                                    pos.end_row++;
                                }
                                else {
                                    found = true;
                                }
                            }
                            else if (pos.start_row == pos.end_row &&
                                     sd.row == pos.start_row) {
                                found = false;
                                if (sd.column == pos.start_column - 1) {
                                    pos.start_column--;
                                }
                                else if (sd.column == pos.end_column + 1) {
                                    pos.end_column++;
                                }
                                else {
                                    found = true;
                                }
                            }
                        }
                    }
                }
                // An entry still unmatched after every range starts a new one-cell range at its
                // own position.
                if (found) {
                    positions.addElement(new JCCellRange(sd.row, sd.column,
                        sd.row, sd.column));
                    values.addElement(sd.value);
                }

            }
            return true;
        }
        catch (Exception e) {}
        return false;
    }

    /**
     * Tests cell r,c by upper-casing the cell's toString and looking for search_string, which
     * findInternal has already upper-cased. A hit also records the position in find_cell.
     */
    private boolean matches(int r, int c) {
        if (getDataSource() == null) {
            return false;
        }

        Object value = getDataSource().getTableDataItem(r, c);
        if (value == null) {
            return false;
        }

        String str = value.toString().toUpperCase();

        if (str.indexOf(search_string) != -1) {
            find_cell.row = r;
            find_cell.column = c;
            return true;
        }
        return false;
    }

    private JCCellPosition find_cell = new JCCellPosition();
    private String search_string;

    /**
     * Returns true with find_cell set when a match is found. The scan starts at the cell after the
     * current edit cell and moves along each row. It wraps from the last column to the next row
     * and from the last row back to row 0, and checks the starting cell last.
     */
    private boolean findInternal(String search) {
        if (search == null || search.length() == 0) {
            return false;
        }
        search_string = search.toUpperCase();

        int r = edit_row;
        int c = edit_column;
        int start_row;
        int start_column;

        // When edit_row is -999, cell 0,0 is tried first, and the scan then uses 0,0 as its
        // starting cell.
        if (edit_row == -999) {
            if (matches(0, 0)) {
                return true;
            }
            r = 0;
            c = 0;
        }
        start_row = r;
        // start_column keeps the original column while c moves one past it. Example with 3 columns
        // and a start at 1,2: c becomes 3, which wraps to 2,0, then the scan visits 2,1, and so on
        // until it is back at 1,2.
        start_column = c++;
        // scan forward cell by cell, wrapping around, until back at the start
        while (true) {
            if (c >= columns) {
                c = 0;
                r += 1;
            }
            // The row wrap is checked after the column wrap, so the last cell of the last row
            // continues at 0,0.
            if (r >= rows) {
                r = 0;
            }
            if (r == start_row && c == start_column) {
                return matches(r, c);
            }

            if (matches(r, c)) {
                return true;
            }
            c++;
        }
    }

    /**
     * On a match, moves the edit position to the found cell. The cell is scrolled into view with
     * makeVisible, or just repainted if it is already visible. Then the old cell may be repainted
     * while edit_row is briefly -999, so it is drawn without the edit position pointing at it.
     * edit_row is restored afterwards.
     */
    public boolean findString(String search) {
        if (!findInternal(search)) {
            return false;
        }

        int old_row = edit_row;
        int old_column = edit_column;
        edit_row = find_cell.row;
        edit_column = find_cell.column;
        if (! (isVisible(find_cell.row, find_cell.column))) {
            makeVisible(find_cell.row, find_cell.column);
        }
        else {
            paint(find_cell.row, find_cell.column);
        }

        // The old cell is repainted when the row changed, or when only the column changed and the
        // old cell is visible.
        if (find_cell.row != old_row || (find_cell.column != old_column &&
            isVisible(old_row, old_column))) {
            //remove old border
            edit_row = -999;
            paint(old_row, old_column);
            edit_row = find_cell.row;
        }
        return true;
    }

    /**
     * Converts a string for the given toSeries code, passing no existing series.
     */
    private Series toStringSeries(int resource, String s) {
        return JCTblConverter.toSeries(null, this, resource, s);
    }

    /**
     * Builds a sample EditableVectorDataSource sized to the inherited rows and columns, with
     * labels such as Column: 0 and Row: 0 and cells such as Cell: R1C2. It then installs the
     * source and copies the same counts into the static editor sizes.
     */
    protected void makeDataSource() {
        VectorDataSource src = new EditableVectorDataSource();
        src.setNumRows(rows);
        src.setNumColumns(columns);
        setVisibleRows(rows);
        setVisibleColumns(columns);

        for (int c = 0; c < src.getNumColumns(); c++) {
            src.setColumnLabel(c, "Column: " + c);
        }

        for (int row = 0; row < src.getNumRows(); row++) {
            src.setRowLabel(row, "Row: " + row);
            for (int column = 0; column < src.getNumColumns(); column++) {
                src.setCell(row, column, "Cell: R" + row + "C" + column);
            }
        }
        setDataSource(src);
        setNumEditorRows(rows);
        setNumEditorColumns(columns);
    }

    /**
     * The outgoing series objects are removed from series_list before the fields are replaced.
     * Sizes are then recomputed before setProperty is called with its own value, distinct from the
     * one updateTheTable uses.
     */
    private void setAppearanceSeries(Series backg, Series foreg, Series fon) {
        series_list.removeElement(bg_series);
        series_list.removeElement(fg_series);
        series_list.removeElement(font_series);
        bg_series = backg;
        fg_series = foreg;
        font_series = fon;
		updateTableSize();
        setProperty(786624);
    }

    /**
     * Width and height changes go through updateTableSize, so column widths and row heights are
     * recomputed before the refresh.
     */
    private void setCellSizeSeries(Series width, Series height) {
        series_list.removeElement(pixelwidth_series);
        series_list.removeElement(pixelheight_series);
        pixelwidth_series = width;
        pixelheight_series = height;
		updateTableSize();
    }

    /**
     * Same replace-and-remove pattern, but it ends with updateTheTable alone, without recomputing
     * sizes.
     */
    private void setEditStateSeries(Series traversable, Series editable) {
        series_list.removeElement(traversable_series);
        series_list.removeElement(editable_series);
        traversable_series = traversable;
        editable_series = editable;
		updateTheTable();
    }

    /**
     * Replaces only the alignment series, then refreshes without recomputing sizes.
     */
    private void setTextPositioningSeries(Series alignment) {
        series_list.removeElement(alignment_series);
        alignment_series = alignment;
        updateTheTable();
    }

    private void setFrozenCellLayout(int rowPlacement, int colPlacement) {
        frozen_row_placement = rowPlacement;
        frozen_column_placement = colPlacement;
        updateTheTable();
    }

    private void setSBLayout(int vertOffset, int hOffset) {
        vertsb_offset = vertOffset;
        horizsb_offset = hOffset;
        updateTheTable();
    }

    private void setLabelLayout(int rowOffset, int rowPlacement,
                                int colOffset, int colPlacement) {
        row_label_offset = rowOffset;
        row_label_placement = rowPlacement;
        column_label_offset = colOffset;
        column_label_placement = colPlacement;
        updateTheTable();
    }

    /**
     * Copies the four print fields. When a built-in popup menu exists, the items at
     * TablePopupMenu.commands 3 and 4 are enabled or disabled to follow showPrintMenu and
     * showPrintPreview. Without a menu only the flags change.
     */
    public void setPrintSettings(PrintWrapper settings) {
        if (settings == null) {
            return;
        }

        if (! (settings instanceof PrintWrapper)) {
            throw new IllegalArgumentException("Object is not an instance of PrintWrapper.");
        }

		printHeader = settings.printHeader;
		printFooter = settings.printFooter;
		showPrintMenu = settings.showPrintMenu;
		showPrintPreview = settings.showPrintPreview;

		if(popupMenu!=null) {
			//already using the builtin menu
			BasePopupMenu.enableMenuItem(popupMenu,TablePopupMenu.commands[3],showPrintMenu);
			BasePopupMenu.enableMenuItem(popupMenu,TablePopupMenu.commands[4],showPrintPreview);
		}
    }

    public PrintWrapper getPrintSettings() {
        return new PrintWrapper(printHeader, printFooter, showPrintMenu, showPrintPreview);
    }

    /**
     * Draws the header text at the left edge with its baseline halfway down the clip rectangle,
     * after every ^P has been replaced by the page number.
     */
    public void printPageHeader(JCPrintEvent pe) {

        Graphics g = pe.getGraphics();
        Rectangle r = g.getClipRect();

        g.getFontMetrics();

        String pheader = replacePage(printHeader, pe.getPage());
        g.drawString(pheader, 0, (r.height / 2));
    }

    public void printPageBody(JCPrintEvent pe) {
    }

    /**
     * Draws the footer the same way as the header, using printFooter.
     */
    public void printPageFooter(JCPrintEvent pe) {

        Graphics g = pe.getGraphics();
        Rectangle r = g.getClipRect();

        g.getFontMetrics();

        String pfooter = replacePage(printFooter, pe.getPage());
        g.drawString(pfooter, 0, (r.height / 2));
    }

    public void printEnd(JCPrintEvent pe) {}

    /**
     * Replaces every ^P in s with the page number, searching again from the start after each
     * replacement. The loop ends because a page number's digits never contain ^P. Example: page 3
     * and "Page ^P of ^P" give "Page 3 of 3".
     */
    String replacePage(String s, int page) {
        int i;
        String t = new String(s);

        while ( (i = t.indexOf("^P")) != -1) {
            String prev = t;
            t = prev.substring(0, i);
            t = t + String.valueOf(page);
            if (prev.length() > i + 2) {
                t = t + prev.substring(i + 2);
            }
        }
        return t;
    }

    /**
     * Every layout and series setter ends in this single setProperty call.
     */
    protected void updateTheTable() {
        setProperty(786560);
    }

    /**
     * Recomputes column widths and row heights through Size before the refresh, so the redraw uses
     * current sizes.
     */
    protected void updateTableSize() {
		Size.getColumnWidths(this, -998, 0, -998, 0, null);
		Size.getRowHeights(this, -998, 0, -998, 0, null);
		updateTheTable();
    }

    /**
     * Sizes the table at 16 by 12 times the line height (ascent plus descent) of the font at cell
     * 0,0. If the font lookup throws, a line height of 20 gives 320 by 240.
     */
    public Dimension getPreferredSize()  {
        int charHeight = 20;
        try {
			FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont(0,0));
			charHeight = fm.getAscent()+fm.getDescent();
        } catch (Exception e) {}
        return new Dimension(16*charHeight, 12*charHeight);
    }
}
