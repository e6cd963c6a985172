/*
 * Stand-in for jclass.table3.Table, the grid of the jclass table library (not available).
 * Written from what Components/Table/KLGTable, Components/RTable and evnotro/gui/SessionTable
 * call, on plain AWT:
 * - shows a VectorDataSource: a row of column labels on top, a column of row labels on the
 *   left (may be hidden), then the cells, each with its own colours, font, alignment and
 *   border, set for one cell, a row, a column or all of them;
 * - sizes columns in pixels, in characters or to their contents (VARIABLE), rows in pixels
 *   or to their fonts; a column 0 pixels wide is hidden; frozen columns stay in place while
 *   the others scroll; scrollbars appear when the cells do not fit;
 * - selects a cell, or a whole row in list mode, by mouse (shift or dragging extends, ctrl
 *   adds a range, as the selection policy allows) and by the arrow, page, home and end keys,
 *   telling its JCSelectListeners before (they may refuse) and after;
 * - works out the order of its rows sorted by a column and hands it to its JCSortListeners;
 * - repaints when its data source changes, unless repainting is switched off.
 * Row and column numbers: LABEL (-1) is the label row or column, ALLCELLS (-997) all rows or
 * columns of cells, ALL (-998) all of them with the labels. For a cell, a setting for it
 * wins over one for its row, which wins over one for its column, then over one for all.
 */
package jclass.table3;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.Scrollbar;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.cell.CellEditor;
import jclass.cell.CellRenderer;
import jclass.util.JCVector;
import jclass.util.MessageDialog;

public class Table extends Panel implements ActionListener
{
	public static final int LABEL = -1;
	public static final int ALLCELLS = -997;
	public static final int ALL = -998;
	public static final int VARIABLE = 33001;

	// setMode
	public static final int MODE_TABLE = 0;
	public static final int MODE_LIST = 1;
	// setSelectionPolicy
	public static final int SELECT_NONE = 0;
	public static final int SELECT_SINGLE = 1;
	public static final int SELECT_RANGE = 2;
	public static final int SELECT_MULTIRANGE = 3;
	// setAutoScroll, bits
	public static final int AUTO_SCROLL_ROW = 1;
	public static final int AUTO_SCROLL_COLUMN = 2;

	private static final int NONE = Integer.MIN_VALUE;
	private static final int MARGIN = 2;			// between a cell's border and its text
	private static final int SB_SIZE = 16;
	private static final int DEFAULT_CHARS = 10;	// width of a column nobody sized
	private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

	// the settings per cell, row, column or all, keyed by key(row, column)
	private static final int BACKGROUND = 0;
	private static final int FOREGROUND = 1;
	private static final int FONT = 2;
	private static final int ALIGNMENT = 3;
	private static final int BORDER = 4;
	private static final int PIXEL_WIDTH = 5;	// key(ALL, column)
	private static final int CHAR_WIDTH = 6;	// key(ALL, column)
	private static final int PIXEL_HEIGHT = 7;	// key(row, ALL)
	private Hashtable[] settings = new Hashtable[8];

	private VectorDataSource data;
	private Color selectedBackground;
	private Color selectedForeground;
	private int cellBorderWidth = 1;
	private int frameBorderWidth = 1;
	private boolean rowLabelDisplay = true;
	private boolean selectIncludeLabels = true;
	private boolean repaintOn = true;
	private boolean doubleBuffer = false;
	private int mode = MODE_TABLE;
	private int selectionPolicy = SELECT_SINGLE;
	private int autoScroll = 0;
	private int frozenColumns = 0;
	private int visibleColumns = 0;

	JCVector selected_cells = new JCVector();
	private Vector selection = selected_cells;		// of JCCellRange
	private int currentRow = -1;				// the cell the keys move from
	private int currentColumn = -1;
	private boolean selecting = false;			// a mouse press made a selection
	private Vector selectListeners = new Vector();
	private Vector sortListeners = new Vector();

	private int topRow = 0;				// first row shown below the labels
	private int leftColumn = 0;				// first column shown after the frozen ones
	private Scrollbar vertical = new Scrollbar(Scrollbar.VERTICAL);
	private Scrollbar horizontal = new Scrollbar(Scrollbar.HORIZONTAL);

	// sizes worked out from the settings and the cells: [0] is the label, [i + 1] row/column i
	private int[] widths = new int[1];
	private int[] heights = new int[1];
	private boolean sized = false;
	private Image buffer;

	public Table()
	{
		super(null);
		for (int i = 0; i < settings.length; i++)
			settings[i] = new Hashtable();
		vertical.setVisible(false);
		horizontal.setVisible(false);
		add(vertical);
		add(horizontal);
		AdjustmentListener scroller = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				topRow = vertical.getValue();
				leftColumn = frozenColumns + horizontal.getValue();
				repaint();
			}
		};
		vertical.addAdjustmentListener(scroller);
		horizontal.addAdjustmentListener(scroller);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}

	// ---------------------------------------------------------------- data

	public void setDataSource(VectorDataSource data)
	{
		if (this.data != null)
			this.data.removeTable(this);
		this.data = data;
		if (data != null)
			data.addTable(this);
		selection.removeAllElements();
		topRow = 0;
		leftColumn = frozenColumns;
		changed(true);
	}

	public int getNumColumns()
	{
		return data == null ? 0 : data.getNumColumns();
	}

	private int numRows()
	{
		return data == null ? 0 : data.getNumRows();
	}

	/**
	 * Told by the data source what changed: the settings and the selection of rows or columns
	 * after an inserted or deleted one move with them.
	 */
	void dataChanged(int kind, int start, int count)
	{
		if (kind == VectorDataSource.ROWS_ADDED || kind == VectorDataSource.ROWS_DELETED) {
			int delta = kind == VectorDataSource.ROWS_ADDED ? count : -count;
			shiftSettings(true, start, delta);
			shiftSelection(start, delta);
		} else if (kind == VectorDataSource.COLUMNS_ADDED || kind == VectorDataSource.COLUMNS_DELETED) {
			shiftSettings(false, start, kind == VectorDataSource.COLUMNS_ADDED ? count : -count);
			if (kind == VectorDataSource.COLUMNS_DELETED)
				selection.removeAllElements();
		}
		changed(true);
	}

	private String text(int row, int column)
	{
		Object value;
		if (data == null || (row == LABEL && column == LABEL))
			return "";
		else if (row == LABEL)
			value = data.getTableColumnLabel(column);
		else if (column == LABEL)
			value = data.getTableRowLabel(row);
		else
			value = data.getTableDataItem(row, column);
		return value == null ? "" : value.toString();
	}

	/**
	 * With repainting off, changes only mark the sizes stale; setRepaint(true) shows them.
	 */
	public void setRepaint(boolean repaintOn)
	{
		this.repaintOn = repaintOn;
		if (repaintOn)
			changed(false);
	}

	private void changed(boolean sizes)
	{
		if (data != null) {
			rows = data.getNumRows();
			columns = data.getNumColumns();
		}
		if (sizes)
			sized = false;
		if (repaintOn) {
			if (sizes)
				arrange();
			repaint();
		}
	}

	// ---------------------------------------------------------------- settings

	private static Long key(int row, int column)
	{
		return new Long(((long)row << 32) | (column & 0xffffffffL));
	}

	/**
	 * The i-th (0..2) row or column setting that covers row or column n: n itself,
	 * ALLCELLS unless n is a label, ALL.
	 */
	private static int cover(int n, int i)
	{
		if (i == 0)
			return n;
		if (i == 1)
			return n == LABEL ? NONE : ALLCELLS;
		return ALL;
	}

	private Object find(int what, int row, int column)
	{
		Hashtable table = settings[what];
		for (int i = 0; i < 3; i++) {
			int r = cover(row, i);
			if (r == NONE)
				continue;
			for (int j = 0; j < 3; j++) {
				int c = cover(column, j);
				if (c == NONE)
					continue;
				Object value = table.get(key(r, c));
				if (value != null)
					return value;
			}
		}
		return null;
	}

	private void set(int what, int row, int column, Object value, boolean sizes)
	{
		if (value == null)
			settings[what].remove(key(row, column));
		else
			settings[what].put(key(row, column), value);
		changed(sizes);
	}

	/**
	 * Moves the settings of the rows (or columns) from start on by delta; those of deleted
	 * ones (start up to start - delta) go.
	 */
	private void shiftSettings(boolean rows, int start, int delta)
	{
		for (int i = 0; i < settings.length; i++) {
			Hashtable moved = new Hashtable();
			for (Enumeration e = settings[i].keys(); e.hasMoreElements();) {
				Long k = (Long)e.nextElement();
				int r = (int)(k.longValue() >> 32);
				int c = (int)k.longValue();
				int n = rows ? r : c;
				if (n >= start) {
					if (delta < 0 && n < start - delta)
						continue;
					n += delta;
				}
				moved.put(rows ? key(n, c) : key(r, n), settings[i].get(k));
			}
			settings[i] = moved;
		}
	}

	public void setBackground(int row, int column, Color color)
	{
		set(BACKGROUND, row, column, color, false);
	}

	public Color getBackground(int row, int column)
	{
		Color color = (Color)find(BACKGROUND, row, column);
		if (color != null)
			return color;
		return (row == LABEL || column == LABEL) ? Color.lightGray : Color.white;
	}

	public void setForeground(int row, int column, Color color)
	{
		set(FOREGROUND, row, column, color, false);
	}

	private Color getForeground(int row, int column)
	{
		Color color = (Color)find(FOREGROUND, row, column);
		return color != null ? color : Color.black;
	}

	public void setFont(int row, int column, Font font)
	{
		set(FONT, row, column, font, true);
	}

	public Font getFont(int row, int column)
	{
		Font font = (Font)find(FONT, row, column);
		if (font == null)
			font = getFont();
		return font != null ? font : DEFAULT_FONT;
	}

	/**
	 * Alignment 0..8: top, middle, bottom (times 3) plus left, center, right.
	 */
	public void setAlignment(int row, int column, int alignment)
	{
		set(ALIGNMENT, row, column, new Integer(alignment), false);
	}

	private int getAlignment(int row, int column)
	{
		Integer alignment = (Integer)find(ALIGNMENT, row, column);
		return alignment != null ? alignment.intValue() : 3;
	}

	public void setCellBorderType(int row, int column, StandardCellBorder border)
	{
		set(BORDER, row, column, border, false);
	}

	public void setCellBorderType(int row, int column, int type)
	{
		setCellBorderType(row, column, new StandardCellBorder(type));
	}

	private StandardCellBorder getCellBorder(int row, int column)
	{
		StandardCellBorder border = (StandardCellBorder)find(BORDER, row, column);
		if (border != null)
			return border;
		return new StandardCellBorder((row == LABEL || column == LABEL) ? 4 : 3);
	}

	public void setCellBorderWidth(int width)
	{
		cellBorderWidth = width;
		changed(true);
	}

	public void setFrameBorderWidth(int width)
	{
		frameBorderWidth = width;
		changed(true);
	}

	public void setSelectedBackground(Color color)
	{
		selectedBackground = color;
		changed(false);
	}

	/**
	 * Without a selected foreground (or background) selected cells swap their colours.
	 */
	public void setSelectedForeground(Color color)
	{
		selectedForeground = color;
		changed(false);
	}

	public void setRowLabelDisplay(boolean display)
	{
		rowLabelDisplay = display;
		changed(true);
	}

	/**
	 * The row labels are drawn on the left, where the callers put them (0).
	 */
	public void setRowLabelPlacement(int placement)
	{
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void setSelectionPolicy(int policy)
	{
		selectionPolicy = policy;
	}

	/**
	 * Selection follows the policy and the mode; this adds nothing to them here.
	 */
	public void setSelectionMode(int selectionMode)
	{
	}

	/**
	 * Whether clicking a label selects the row or column it heads.
	 */
	public void setSelectIncludeLabels(boolean include)
	{
		selectIncludeLabels = include;
	}

	public void setAutoScroll(int autoScroll)
	{
		this.autoScroll = autoScroll;
	}

	public void setDoubleBuffer(boolean doubleBuffer)
	{
		this.doubleBuffer = doubleBuffer;
	}

	/**
	 * The grid always takes the size its container gives it, scrolling what does not fit,
	 * as the callers ask (false).
	 */
	public void setIgnoreContainerSize(boolean ignore)
	{
	}

	public void setFrozenColumns(int columns)
	{
		frozenColumns = Math.max(0, columns);
		leftColumn = Math.max(leftColumn, frozenColumns);
		changed(true);
	}

	public int getFrozenColumns()
	{
		return frozenColumns;
	}

	/**
	 * How many columns the preferred size shows (0: all).
	 */
	public void setVisibleColumns(int columns)
	{
		visibleColumns = columns;
		changed(true);
	}

	// ---------------------------------------------------------------- sizes

	/**
	 * Width of a column (LABEL for the row labels): pixels, or VARIABLE to fit its contents.
	 */
	public void setPixelWidth(int column, int width)
	{
		settings[CHAR_WIDTH].remove(key(ALL, column));
		set(PIXEL_WIDTH, ALL, column, new Integer(width), true);
	}

	/**
	 * Width of a column in characters of its font.
	 */
	public void setCharWidth(int column, int chars)
	{
		settings[PIXEL_WIDTH].remove(key(ALL, column));
		set(CHAR_WIDTH, ALL, column, new Integer(chars), true);
	}

	/**
	 * Height of a row (LABEL for the column labels): pixels, or VARIABLE to fit its fonts.
	 */
	public void setPixelHeight(int row, int height)
	{
		set(PIXEL_HEIGHT, row, ALL, new Integer(height), true);
	}

	/**
	 * The width a column has now, 0 when hidden.
	 */
	public int getPixelWidth(int column)
	{
		measure();
		int[] w = widths;
		if (column + 1 >= 0 && column + 1 < w.length)
			return w[column + 1];
		return columnWidth(column);
	}

	private int inset()
	{
		return cellBorderWidth + MARGIN;
	}

	private int columnWidth(int column)
	{
		for (int i = 0; i < 3; i++) {
			int c = cover(column, i);
			if (c == NONE)
				continue;
			Integer pixels = (Integer)settings[PIXEL_WIDTH].get(key(ALL, c));
			if (pixels != null)
				return pixels.intValue() == VARIABLE ? contentWidth(column) : pixels.intValue();
			Integer chars = (Integer)settings[CHAR_WIDTH].get(key(ALL, c));
			if (chars != null)
				return charsWidth(column, chars.intValue());
		}
		return column == LABEL ? contentWidth(column) : charsWidth(column, DEFAULT_CHARS);
	}

	private int charsWidth(int column, int chars)
	{
		return chars * getFontMetrics(getFont(0, column)).charWidth('0') + 2 * inset();
	}

	private int contentWidth(int column)
	{
		int width = 0;
		int rows = numRows();
		for (int row = LABEL; row < rows; row++) {
			String s = text(row, column);
			if (s.length() > 0)
				width = Math.max(width, getFontMetrics(getFont(row, column)).stringWidth(s));
		}
		return width + 2 * inset();
	}

	private int rowHeight(int row)
	{
		for (int i = 0; i < 3; i++) {
			int r = cover(row, i);
			if (r == NONE)
				continue;
			Integer pixels = (Integer)settings[PIXEL_HEIGHT].get(key(r, ALL));
			if (pixels != null && pixels.intValue() != VARIABLE)
				return pixels.intValue();
			if (pixels != null)
				break;
		}
		int height = 0;
		int columns = getNumColumns();
		for (int column = LABEL; column < columns; column++)
			height = Math.max(height, getFontMetrics(getFont(row, column)).getHeight());
		return height + 2 * inset();
	}

	/**
	 * Works out the widths and heights again if something changed.
	 */
	private void measure()
	{
		if (sized)
			return;
		sized = true;
		int columns = getNumColumns();
		int rows = numRows();
		int[] w = new int[columns + 1];
		int[] h = new int[rows + 1];
		w[0] = rowLabelDisplay ? columnWidth(LABEL) : 0;
		for (int c = 0; c < columns; c++)
			w[c + 1] = columnWidth(c);
		for (int r = LABEL; r < rows; r++)
			h[r + 1] = rowHeight(r);
		if (!columnLabelDisplay)
			h[0] = 0;
		widths = w;
		heights = h;
	}

	private static int sum(int[] sizes, int from, int to)
	{
		int total = 0;
		for (int i = from; i < to && i < sizes.length; i++)
			total += sizes[i];
		return total;
	}

	public Dimension getPreferredSize()
	{
		measure();
		int[] w = widths;
		int columns = w.length - 1;
		if (visibleColumns > 0 && visibleColumns < columns)
			columns = visibleColumns;
		return new Dimension(2 * frameBorderWidth + sum(w, 0, columns + 1),
			2 * frameBorderWidth + sum(heights, 0, heights.length));
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(2 * frameBorderWidth + 2 * SB_SIZE, 2 * frameBorderWidth + 2 * SB_SIZE);
	}

	public void doLayout()
	{
		arrange();
	}

	/**
	 * Shows the scrollbars the cells need and keeps the scrolled position in range.
	 */
	private void arrange()
	{
		measure();
		int[] w = widths;
		int[] h = heights;
		Dimension size = getSize();
		int fw = frameBorderWidth;
		int areaW = size.width - 2 * fw;
		int areaH = size.height - 2 * fw;
		boolean needV = sum(h, 0, h.length) > areaH;
		boolean needH = sum(w, 0, w.length) > areaW - (needV ? SB_SIZE : 0);
		if (needH && !needV)
			needV = sum(h, 0, h.length) > areaH - SB_SIZE;
		if (needV)
			areaW -= SB_SIZE;
		if (needH)
			areaH -= SB_SIZE;

		// rows: the last top row that still fills the area
		int rows = h.length - 1;
		int lastTop = rows;
		int free = areaH - h[0];
		while (lastTop > 0 && free >= h[lastTop]) {
			free -= h[lastTop];
			lastTop--;
		}
		lastTop = Math.min(lastTop, Math.max(rows - 1, 0));
		topRow = Math.max(0, Math.min(topRow, lastTop));
		int shownRows = Math.max(1, rows - lastTop);
		vertical.setValues(topRow, shownRows, 0, lastTop + shownRows);
		vertical.setBlockIncrement(shownRows);

		// columns after the frozen ones
		int columns = w.length - 1;
		int frozen = Math.min(frozenColumns, columns);
		int lastLeft = columns;
		free = areaW - sum(w, 0, frozen + 1);
		while (lastLeft > frozen && free >= w[lastLeft]) {
			free -= w[lastLeft];
			lastLeft--;
		}
		lastLeft = Math.max(frozen, Math.min(lastLeft, columns - 1));
		leftColumn = Math.max(frozen, Math.min(leftColumn, lastLeft));
		int shownColumns = Math.max(1, columns - lastLeft);
		horizontal.setValues(leftColumn - frozen, shownColumns, 0, lastLeft - frozen + shownColumns);
		horizontal.setBlockIncrement(shownColumns);

		vertical.setBounds(fw + areaW, fw, SB_SIZE, areaH);
		horizontal.setBounds(fw, fw + areaH, areaW, SB_SIZE);
		if (vertical.isVisible() != needV)
			vertical.setVisible(needV);
		if (horizontal.isVisible() != needH)
			horizontal.setVisible(needH);
	}

	/**
	 * The area the cells are drawn in, inside the frame and the scrollbars.
	 */
	private Dimension area()
	{
		Dimension size = getSize();
		int width = size.width - 2 * frameBorderWidth - (vertical.isVisible() ? SB_SIZE : 0);
		int height = size.height - 2 * frameBorderWidth - (horizontal.isVisible() ? SB_SIZE : 0);
		return new Dimension(width, height);
	}

	/**
	 * The columns shown, left to right (the row label column first), with their x in
	 * xs; returns how many.
	 */
	private int shownColumns(int[] columns, int[] xs, int areaW)
	{
		int[] w = widths;
		int n = 0;
		int x = frameBorderWidth;
		if (w[0] > 0) {
			columns[n] = LABEL;
			xs[n++] = x;
			x += w[0];
		}
		int count = w.length - 1;
		for (int c = 0; c < count && n < columns.length; c++) {
			if (c >= frozenColumns && c < leftColumn)
				continue;
			if (x >= frameBorderWidth + areaW)
				break;
			if (w[c + 1] == 0)
				continue;
			columns[n] = c;
			xs[n++] = x;
			x += w[c + 1];
		}
		return n;
	}

	private int shownRows(int[] rows, int[] ys, int areaH)
	{
		int[] h = heights;
		int n = 0;
		int y = frameBorderWidth;
		rows[n] = LABEL;
		ys[n++] = y;
		y += h[0];
		for (int r = topRow; r < h.length - 1 && n < rows.length; r++) {
			if (y >= frameBorderWidth + areaH)
				break;
			rows[n] = r;
			ys[n++] = y;
			y += h[r + 1];
		}
		return n;
	}

	// ---------------------------------------------------------------- drawing

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		if (g == null || !repaintOn)
			return;
		if (!sized)
			arrange();
		Dimension size = getSize();
		if (size.width <= 0 || size.height <= 0)
			return;
		Graphics target = g;
		if (doubleBuffer) {
			if (buffer == null || buffer.getWidth(null) != size.width || buffer.getHeight(null) != size.height)
				buffer = createImage(size.width, size.height);
			if (buffer != null)
				target = buffer.getGraphics();
		}
		Color background = getBackground() != null ? getBackground() : Color.lightGray;
		target.setColor(background);
		target.fillRect(0, 0, size.width, size.height);
		new StandardCellBorder(3).draw(target, 0, 0, size.width, size.height, frameBorderWidth, background);

		Dimension area = area();
		int[] w = widths;
		int[] h = heights;
		int[] columns = new int[w.length];
		int[] xs = new int[w.length];
		int[] rows = new int[h.length];
		int[] ys = new int[h.length];
		int nc = shownColumns(columns, xs, area.width);
		int nr = shownRows(rows, ys, area.height);
		Shape clip = target.getClip();
		target.clipRect(frameBorderWidth, frameBorderWidth, area.width, area.height);
		for (int i = 0; i < nr; i++)
			for (int j = 0; j < nc; j++)
				if (columns[j] + 1 < w.length && rows[i] + 1 < h.length)
					drawCell(target, rows[i], columns[j], xs[j], ys[i], w[columns[j] + 1], h[rows[i] + 1]);
		target.setClip(clip);
		if (target != g) {
			target.dispose();
			g.drawImage(buffer, 0, 0, null);
		}
	}

	private void drawCell(Graphics g, int row, int column, int x, int y, int w, int h)
	{
		if (w <= 0 || h <= 0)
			return;
		Color bg = getBackground(row, column);
		Color fg = getForeground(row, column);
		if (row != LABEL && column != LABEL && isSelected(row, column)) {
			Color selectedBg = selectedBackground != null ? selectedBackground : fg;
			fg = selectedForeground != null ? selectedForeground : bg;
			bg = selectedBg;
		}
		g.setColor(bg);
		g.fillRect(x, y, w, h);
		getCellBorder(row, column).draw(g, x, y, w, h, cellBorderWidth, bg);
		String s = text(row, column);
		if (s.length() == 0)
			return;
		Font font = getFont(row, column);
		FontMetrics fm = getFontMetrics(font);
		int inset = inset();
		int alignment = getAlignment(row, column);
		int tx = x + inset + (alignment % 3) * (w - 2 * inset - fm.stringWidth(s)) / 2;
		int ty = y + inset + (alignment / 3) * (h - 2 * inset - fm.getHeight()) / 2 + fm.getAscent();
		Shape clip = g.getClip();
		g.clipRect(x + inset, y + inset, w - 2 * inset, h - 2 * inset);
		g.setFont(font);
		g.setColor(fg);
		g.drawString(s, tx, ty);
		g.setClip(clip);
	}

	// ---------------------------------------------------------------- selection

	public void addSelectListener(JCSelectListener listener)
	{
		selectListeners.addElement(listener);
	}

	/**
	 * Whether the cell is one of the column labels.
	 */
	public static boolean isColumnLabel(int row, int column)
	{
		return row == LABEL && column != LABEL;
	}

	/**
	 * The selected ranges (JCCellRange), or null when nothing is selected.
	 */
	public Vector getSelectedCells()
	{
		if (selection.size() == 0)
			return null;
		return (Vector)selection.clone();
	}

	/**
	 * Selects the range alone (null: nothing), without telling the listeners.
	 */
	public void setSelectedCells(JCCellRange range)
	{
		selection.removeAllElements();
		if (range != null) {
			selection.addElement(range);
			currentRow = range.end_row;
			currentColumn = range.end_column;
		}
		changed(false);
	}

	private boolean isSelected(int row, int column)
	{
		for (int i = 0; i < selection.size(); i++)
			if (((JCCellRange)selection.elementAt(i)).inside(row, column))
				return true;
		return false;
	}

	private void shiftSelection(int start, int delta)
	{
		for (int i = selection.size() - 1; i >= 0; i--) {
			JCCellRange range = (JCCellRange)selection.elementAt(i);
			int low = Math.min(range.start_row, range.end_row);
			int high = Math.max(range.start_row, range.end_row);
			if (delta < 0 && high >= start && low < start - delta) {
				selection.removeElementAt(i);
			} else if (low >= start) {
				range.start_row += delta;
				range.end_row += delta;
			}
		}
		if (currentRow >= start)
			currentRow = Math.max(start, currentRow + delta);
	}

	/**
	 * The cells a click on a cell selects: a label selects the row or column it heads, a
	 * cell in list mode its row.
	 */
	private JCCellRange rangeAt(int row, int column)
	{
		int lastRow = numRows() - 1;
		int lastColumn = getNumColumns() - 1;
		boolean wholeRow = column == LABEL || mode == MODE_LIST;
		return new JCCellRange(row == LABEL ? 0 : row, wholeRow ? 0 : column,
			row == LABEL ? lastRow : row, wholeRow ? lastColumn : column);
	}

	private void fire(boolean begin, JCSelectEvent e)
	{
		for (int i = 0; i < selectListeners.size(); i++) {
			JCSelectListener listener = (JCSelectListener)selectListeners.elementAt(i);
			if (begin)
				listener.selectBegin(e);
			else
				listener.selectEnd(e);
		}
	}

	/**
	 * The user selects at a cell: listeners may refuse in selectBegin; then the range
	 * replaces the selection, extends the last range or is added to it.
	 */
	private boolean select(int row, int column, int clicks, boolean extend, boolean add)
	{
		JCSelectEvent e = new JCSelectEvent(this, row, column, clicks);
		fire(true, e);
		if (!e.getAllowSelection())
			return false;
		JCCellRange range = rangeAt(row, column);
		if (extend && selection.size() > 0) {
			JCCellRange last = (JCCellRange)selection.lastElement();
			last.end_row = range.end_row;
			last.end_column = range.end_column;
		} else {
			if (!add)
				selection.removeAllElements();
			selection.addElement(range);
		}
		currentRow = row;
		currentColumn = column;
		scrollTo(currentRow, currentColumn);
		changed(false);
		fire(false, e);
		return true;
	}

	/**
	 * Scrolls the cell into view, as far as auto scroll allows.
	 */
	private void scrollTo(int row, int column)
	{
		Dimension area = area();
		int[] w = widths;
		int[] h = heights;
		if ((autoScroll & AUTO_SCROLL_ROW) != 0 && row >= 0 && row + 1 < h.length) {
			if (row < topRow)
				topRow = row;
			while (topRow < row && h[0] + sum(h, topRow + 1, row + 2) > area.height)
				topRow++;
		}
		if ((autoScroll & AUTO_SCROLL_COLUMN) != 0 && column >= frozenColumns && column + 1 < w.length) {
			int fixed = sum(w, 0, frozenColumns + 1);
			if (column < leftColumn)
				leftColumn = column;
			while (leftColumn < column && fixed + sum(w, leftColumn + 1, column + 2) > area.width)
				leftColumn++;
		}
		if (repaintOn)
			arrange();
	}

	/**
	 * The row and column at a point (LABEL for labels), or null outside the cells and on
	 * the corner.
	 */
	private int[] cellAt(int x, int y)
	{
		measure();
		Dimension area = area();
		int[] w = widths;
		int[] h = heights;
		int[] columns = new int[w.length];
		int[] xs = new int[w.length];
		int[] rows = new int[h.length];
		int[] ys = new int[h.length];
		int nc = shownColumns(columns, xs, area.width);
		int nr = shownRows(rows, ys, area.height);
		if (x >= frameBorderWidth + area.width || y >= frameBorderWidth + area.height)
			return null;
		int column = NONE;
		for (int j = 0; j < nc; j++)
			if (x >= xs[j] && x < xs[j] + w[columns[j] + 1])
				column = columns[j];
		int row = NONE;
		for (int i = 0; i < nr; i++)
			if (y >= ys[i] && y < ys[i] + h[rows[i] + 1])
				row = rows[i];
		if (row == NONE || column == NONE || (row == LABEL && column == LABEL))
			return null;
		return new int[] {row, column};
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (popupMenu != null && e.isPopupTrigger()) {
			popupMenu.show(this, e.getX(), e.getY());
		} else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			requestFocus();
			selecting = false;
			int[] cell = cellAt(e.getX(), e.getY());
			boolean label = cell != null && (cell[0] == LABEL || cell[1] == LABEL);
			if (cell != null && selectionPolicy != SELECT_NONE && (!label || selectIncludeLabels))
				selecting = select(cell[0], cell[1], e.getClickCount(),
					e.isShiftDown() && !label && selectionPolicy >= SELECT_RANGE,
					e.isControlDown() && selectionPolicy == SELECT_MULTIRANGE);
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED && selecting) {
			// the end of the gesture (a drag may have moved the end of the range)
			selecting = false;
			fire(false, new JCSelectEvent(this, currentRow, currentColumn, e.getClickCount()));
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_DRAGGED && selecting && selectionPolicy >= SELECT_RANGE
				&& selection.size() > 0) {
			Dimension area = area();
			int fw = frameBorderWidth;
			// past an edge: the cell just inside it, so auto scroll moves on
			int x = Math.max(fw + widths[0] + 1, Math.min(e.getX(), fw + area.width - 1));
			int y = Math.max(fw + heights[0] + 1, Math.min(e.getY(), fw + area.height - 1));
			int[] cell = cellAt(x, y);
			if (cell != null && cell[0] != LABEL && cell[1] != LABEL) {
				int row = cell[0] + (e.getY() > y ? 1 : e.getY() < y ? -1 : 0);
				int column = cell[1] + (e.getX() > x ? 1 : e.getX() < x ? -1 : 0);
				row = Math.max(0, Math.min(row, numRows() - 1));
				column = Math.max(0, Math.min(column, getNumColumns() - 1));
				JCCellRange range = rangeAt(row, column);
				JCCellRange last = (JCCellRange)selection.lastElement();
				last.end_row = range.end_row;
				last.end_column = range.end_column;
				currentRow = row;
				currentColumn = column;
				scrollTo(row, column);
				changed(false);
			}
		}
		super.processMouseMotionEvent(e);
	}

	protected void processKeyEvent(KeyEvent e)
	{
		int rows = numRows();
		int columns = getNumColumns();
		if (e.getID() == KeyEvent.KEY_PRESSED && rows > 0 && columns > 0 && selectionPolicy != SELECT_NONE) {
			int row = Math.max(currentRow, 0);
			int column = Math.max(currentColumn, 0);
			int page = Math.max(1, vertical.getVisibleAmount());
			boolean move = true;
			switch (e.getKeyCode()) {
			case KeyEvent.VK_UP:
				row--;
				break;
			case KeyEvent.VK_DOWN:
				row++;
				break;
			case KeyEvent.VK_LEFT:
				column--;
				break;
			case KeyEvent.VK_RIGHT:
				column++;
				break;
			case KeyEvent.VK_PAGE_UP:
				row -= page;
				break;
			case KeyEvent.VK_PAGE_DOWN:
				row += page;
				break;
			case KeyEvent.VK_HOME:
				row = 0;
				break;
			case KeyEvent.VK_END:
				row = rows - 1;
				break;
			default:
				move = false;
			}
			if (move)
				select(Math.max(0, Math.min(row, rows - 1)), Math.max(0, Math.min(column, columns - 1)), 1,
					e.isShiftDown() && selectionPolicy >= SELECT_RANGE, false);
		}
		super.processKeyEvent(e);
	}

	public boolean isFocusTraversable()
	{
		return true;
	}

	// ---------------------------------------------------------------- sorting

	public void addSortListener(JCSortListener listener)
	{
		sortListeners.addElement(listener);
	}

	/**
	 * Sorts rows startRow..endRow by the values in the column, ascending (direction 0) or
	 * descending; empty cells go last, numbers compare as numbers. The listeners get the
	 * new order (rows outside the range keep their place) and move the rows.
	 */
	public void sortByColumn(int column, int direction, int startRow, int endRow)
	{
		int size = Math.max(numRows(), endRow + 1);
		int[] order = new int[size];
		for (int i = 0; i < size; i++)
			order[i] = i;
		startRow = Math.max(startRow, 0);
		for (int i = startRow + 1; i <= endRow && data != null; i++) {
			int moving = order[i];
			Object value = data.getTableDataItem(moving, column);
			int j = i - 1;
			while (j >= startRow && compare(data.getTableDataItem(order[j], column), value, direction != 0) > 0) {
				order[j + 1] = order[j];
				j--;
			}
			order[j + 1] = moving;
		}
		JCSortEvent e = new JCSortEvent(this, order);
		for (int i = 0; i < sortListeners.size(); i++)
			((JCSortListener)sortListeners.elementAt(i)).sort(e);
	}

	private static int compare(Object a, Object b, boolean descending)
	{
		String sa = a == null ? "" : a.toString().trim();
		String sb = b == null ? "" : b.toString().trim();
		if (sa.length() == 0 || sb.length() == 0)
			return (sa.length() == 0 ? 1 : 0) - (sb.length() == 0 ? 1 : 0);
		int result;
		try {
			double da = Double.valueOf(sa).doubleValue();
			double db = Double.valueOf(sb).doubleValue();
			result = da < db ? -1 : da > db ? 1 : 0;
		} catch (NumberFormatException e) {
			result = sa.compareTo(sb);
		}
		return descending ? -result : result;
	}

	// ------------------------------------- what the jclass table classes of the library use
	// LiveTable, JCTable and their helpers keep these settings in the table; the grid above
	// acts on the data source, the series (through setProperty), the selection, the current
	// cell, the column labels shown, the popup menu and the print listeners.

	boolean isLiveTable;
	int rows = 4;				// the size of the data (4 by 4 before there is any)
	int columns = 4;
	int edit_row = -999;			// the cell being edited (-999: none)
	int edit_column = -999;
	int top_row, left_column, frozen_rows, frozen_columns;
	boolean set_top_row, set_left_column;
	int visible_rows = -999, visible_columns = -999;
	int frozen_row_placement, frozen_column_placement;
	int row_label_offset, row_label_placement, column_label_offset, column_label_placement;
	int vertsb_offset, horizsb_offset, vertsb_display, horizsb_display;
	int vertsb_attach, horizsb_attach, vertsb_position, horizsb_position;
	int frame_shadow, cell_width, cell_height, cell_total_width, cell_total_height;
	int desired_width, desired_height;
	Clip clip = new Clip(true, true);
	Clip[] clip_list = { clip };
	TableScrollbar vert_sb, horiz_sb;
	Component editHandler;
	DataView dataView = new DataView(this);
	Span span = new Span();
	JCVector series_list = new JCVector();
	JCVector column_triggers;
	Series alignment_series, bg_series, bordersides_series, bordertype_series, charheight_series,
		charwidth_series, component_series, editable_series, fg_series, font_series,
		maxlength_series, multiline_series, pixelheight_series, pixelwidth_series,
		stringcase_series, traversable_series, userdata_series;
	String printHeader = "";
	String printFooter = "";
	boolean showPrintMenu = true;
	boolean showPrintPreview = true;
	protected TablePopupMenu popupMenu;
	private boolean columnLabelDisplay = true;
	private boolean advancedEditorRenderers;
	private int clipArrows;
	private Vector printListeners = new Vector();

	/**
	 * Shows any TableData: a VectorDataSource itself, another through a copy that follows it.
	 */
	public void setDataSource(TableData source)
	{
		if (source == null || source instanceof VectorDataSource)
			setDataSource((VectorDataSource)source);
		else
			setDataSource(new TableDataCopy(source));
	}

	public TableData getDataSource()
	{
		return data instanceof TableDataCopy ? ((TableDataCopy)data).source : data;
	}

	public int getNumRows()
	{
		return numRows();
	}

	/**
	 * Hook for subclasses to set their look; the table has none of its own.
	 */
	public void setStyled()
	{
	}

	public void setColumnLabelDisplay(boolean display)
	{
		columnLabelDisplay = display;
		changed(true);
	}

	/**
	 * Shows the table's series (colours, fonts, alignments, borders, sizes) on its cells.
	 */
	public void setProperty(int property)
	{
		SeriesUtil.apply(this);
		changed(true);
	}

	public void setVisibleRows(int rows)
	{
		visible_rows = rows;
	}

	public void clearSelectedCells()
	{
		selection.removeAllElements();
		changed(false);
	}

	/**
	 * Copies the index-th selected range into range; false when there is none.
	 */
	public boolean getSelectedRange(int index, JCCellRange range)
	{
		if (index < 0 || index >= selection.size())
			return false;
		range.reshape((JCCellRange)selection.elementAt(index));
		return true;
	}

	public JCCellPosition getCurrentCell()
	{
		if (currentRow < 0)
			return null;
		JCCellPosition cell = new JCCellPosition();
		cell.row = currentRow;
		cell.column = currentColumn;
		return cell;
	}

	/**
	 * Makes the cell the current one, scrolled into view.
	 */
	public boolean traverse(int row, int column, boolean select, boolean notify)
	{
		currentRow = row;
		currentColumn = column;
		makeVisible(row, column);
		return true;
	}

	private boolean shows(int row, int column)
	{
		measure();
		Dimension area = area();
		int[] rowsShown = new int[heights.length];
		int[] columnsShown = new int[widths.length];
		int[] at = new int[Math.max(heights.length, widths.length)];
		boolean rowShown = false;
		boolean columnShown = false;
		for (int i = shownRows(rowsShown, at, area.height) - 1; i >= 0; i--)
			rowShown |= rowsShown[i] == row;
		for (int i = shownColumns(columnsShown, at, area.width) - 1; i >= 0; i--)
			columnShown |= columnsShown[i] == column;
		return rowShown && columnShown;
	}

	public boolean isVisible(int row, int column)
	{
		return shows(row, column);
	}

	public void makeVisible(int row, int column)
	{
		if (shows(row, column))
			return;
		if (row >= 0)
			topRow = row;
		if (column >= frozenColumns)
			leftColumn = column;
		arrange();
		repaint();
	}

	public void paint(int row, int column)
	{
		repaint();
	}

	/**
	 * Cells are edited by no editor and drawn by no renderer of their own here: the following
	 * settings are taken and not used.
	 */
	public void setCellEditor(int row, int column, CellEditor editor)
	{
	}

	public void setCellRenderer(int row, int column, CellRenderer renderer)
	{
	}

	public void setEditable(int row, int column, boolean editable)
	{
	}

	public void setAllowCellResize(int allow)
	{
	}

	public void setMarginWidth(int margin)
	{
	}

	public void setMarginHeight(int margin)
	{
	}

	public void cancelEdit(boolean remove)
	{
	}

	public boolean commitEdit(boolean remove)
	{
		return true;
	}

	public boolean hasText()
	{
		return false;
	}

	public void setAdvancedEditorRenderers(boolean advanced)
	{
		advancedEditorRenderers = advanced;
	}

	public boolean getAdvancedEditorRenderers()
	{
		return advancedEditorRenderers;
	}

	public void setClipArrows(int clipArrows)
	{
		this.clipArrows = clipArrows;
	}

	public int getClipArrows()
	{
		return clipArrows;
	}

	public CellBorder getCellBorderType(int row, int column)
	{
		return getCellBorder(row, column);
	}

	public Vector getSpans()
	{
		return span.span_list;
	}

	public void setSpans(Vector spans)
	{
		span.span_list = new JCVector();
		for (int i = 0; spans != null && i < spans.size(); i++)
			span.span_list.addElement(spans.elementAt(i));
	}

	public void setColumnTrigger(LabelTrigger trigger)
	{
		if (column_triggers == null)
			column_triggers = new JCVector();
		column_triggers.addElement(trigger);
	}

	public void removeColumnTrigger(int index)
	{
		if (column_triggers != null && index < column_triggers.size())
			column_triggers.removeElementAt(index);
	}

	public void showMessage(String title, String message)
	{
		new MessageDialog(frame(), title, message);
	}

	// the sizes the jclass layout works with
	int containerWidth()
	{
		return getSize().width;
	}

	int containerHeight()
	{
		return getSize().height;
	}

	int rowLabelWidth()
	{
		measure();
		return widths[0];
	}

	int columnLabelHeight()
	{
		measure();
		return heights[0];
	}

	int rowLabelExtraWidth()
	{
		return 0;
	}

	int colLabelExtraHeight()
	{
		return 0;
	}

	int frozenColumnWidth()
	{
		measure();
		return sum(widths, 1, frozenColumns + 1);
	}

	int frozenRowHeight()
	{
		return 0;
	}

	int frozenColumnLabelOffset()
	{
		return frameBorderWidth + rowLabelWidth() + frozenColumnWidth();
	}

	int frozenRowLabelOffset()
	{
		return frameBorderWidth + columnLabelHeight();
	}

	int vertSBwidth()
	{
		return SB_SIZE;
	}

	int horizSBheight()
	{
		return SB_SIZE;
	}

	int rowPosition(int row)
	{
		measure();
		return sum(heights, 1, row + 1);
	}

	int columnPosition(int column)
	{
		measure();
		return sum(widths, 1, column + 1);
	}

	// ---------------------------------------------------------- popup menu and printing

	public void setPopupMenuEnabled(boolean enabled)
	{
		if (enabled && popupMenu == null) {
			popupMenu = createPopupMenu();
			add(popupMenu);
		} else if (!enabled && popupMenu != null) {
			remove(popupMenu);
			popupMenu = null;
		}
	}

	protected TablePopupMenu createPopupMenu()
	{
		return new TablePopupMenu(this);
	}

	public void addPrintListener(JCPrintListener listener)
	{
		printListeners.addElement(listener);
	}

	/**
	 * The table's own commands of its popup menu.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		if (command.equals(TablePopupMenu.commands[0]))
			setSelectedCells(new JCCellRange(0, 0, numRows() - 1, getNumColumns() - 1));
		else if (command.equals(TablePopupMenu.commands[1]))
			clearSelectedCells();
		else if (command.equals(TablePopupMenu.commands[2]))
			changed(true);
		else if (command.equals(TablePopupMenu.commands[3]))
			print();
		else if (command.equals(TablePopupMenu.commands[4]))
			preview();
	}

	/**
	 * Draws a page: the header and footer (30 pixels each) by the print listeners, the table
	 * between them.
	 */
	private void printPage(Graphics g, Dimension page)
	{
		int band = 30;
		Graphics body = g.create(0, band, page.width, page.height - 2 * band);
		paint(body);
		body.dispose();
		for (int i = 0; i < printListeners.size(); i++) {
			JCPrintListener l = (JCPrintListener)printListeners.elementAt(i);
			Graphics part = g.create(0, 0, page.width, band);
			part.clipRect(0, 0, page.width, band);
			l.printPageHeader(new JCPrintEvent(this, part, 1));
			part = g.create(0, band, page.width, page.height - 2 * band);
			part.clipRect(0, 0, page.width, page.height - 2 * band);
			l.printPageBody(new JCPrintEvent(this, part, 1));
			part = g.create(0, page.height - band, page.width, band);
			part.clipRect(0, 0, page.width, band);
			l.printPageFooter(new JCPrintEvent(this, part, 1));
			l.printEnd(new JCPrintEvent(this, g, 1));
		}
	}

	private Frame frame()
	{
		Component c = this;
		while (c != null && !(c instanceof Frame))
			c = c.getParent();
		return c != null ? (Frame)c : new Frame();
	}

	private void print()
	{
		PrintJob job = getToolkit().getPrintJob(frame(), "Table", null);
		if (job == null)
			return;
		Graphics g = job.getGraphics();
		printPage(g, job.getPageDimension());
		g.dispose();
		job.end();
	}

	/**
	 * Shows the page as it would be printed, in a window of its own.
	 */
	private void preview()
	{
		final Frame window = new Frame("Print Preview");
		final Dimension page = new Dimension(Math.max(getSize().width, 200), getSize().height + 60);
		window.add(new java.awt.Canvas() {
			public Dimension getPreferredSize()
			{
				return page;
			}

			public void paint(Graphics g)
			{
				printPage(g, page);
			}
		});
		window.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				window.dispose();
			}
		});
		window.pack();
		window.setVisible(true);
	}
}
