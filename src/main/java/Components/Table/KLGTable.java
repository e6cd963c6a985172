/*
 * A jclass Table subclass that keeps its cells in a KLGVectorDataSource and wraps it in simpler
 * row, column, cell and selection calls. Rows added through addRow may wait in the source's buffer
 * before they are shown, so selection methods only cover rows already committed
 * (getInNumberOfRows), while counts include buffered rows. The table registers itself as its own
 * sort listener, so sort() rebuilds the data source in the new order. When the row count crosses
 * 10 or 100 the enclosing Dframe_2 is widened or narrowed to fit one more or fewer digit of row
 * labels.
 */
package Components.Table;

import Dframe.Dframe_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Vector;

import jclass.table3.JCCellRange;
import jclass.table3.JCSortEvent;
import jclass.table3.JCSortListener;
import jclass.table3.StandardCellBorder;
import jclass.table3.Table;

/**
 * The data source must exist before any method that uses data; the constructor creates it.
 */
public class KLGTable extends Table implements JCSortListener {
    /**
     * Row background used by setLocalValueRow when the flag is true; yellow after construction.
     */
    private Color localValueRowColor = null;
    private Color selectedBackground = null;
    private Color selectedForeground = null;
    /**
     * Remembered by setTBackground and restored by setLocalValueRow when the flag is false; null
     * until set.
     */
    private Color defaultBackground = null;
    private Color defaultForeground = null;
    /**
     * Fewest rows the source keeps on display, blank rows filling the gap.
     */
    public int minimumPresentedRows = 10;
    public int presentedColumnsNum = 0;
    private KLGVectorDataSource data;

    /**
     * The event's array maps each new position j to the old row index ai[j]. Rows are copied in
     * that order into a temporary source, then the real source is emptied and refilled from it.
     * The final showTable flushes rows the refill left in the buffer.
     */
    public void sort(JCSortEvent jcsortevent) {
        int i = data.getTotalRowCount();
        int ai[] = jcsortevent.getNewRows();
        KLGVectorDataSource klgvectordatasource = new KLGVectorDataSource(this);
        klgvectordatasource.setNumColumns(getColumnCount());
        for (int j = 0; j < i; j++)
            klgvectordatasource.addRow(data.getRow(ai[j]));

        data.deleteAllRows();
        for (int k = 0; k < i; k++)
            data.addRow(klgvectordatasource.getRow(k));

        showTable();
    }

    public int getMinimumPresentedRows() {
        return minimumPresentedRows;
    }

    public int getPresentedColumnsNum() {
        return presentedColumnsNum;
    }

    /**
     * The display only grows to the new minimum when committed rows do not already exceed it.
     */
    public void setMinimumPresentedRows(int i) {
        minimumPresentedRows = i;
        data.setPresentedRows(minimumPresentedRows);
    }

    /**
     * Makes selected text in row i take that row's column-1 background colour.
     */
    public void setLineColor(int i, Color color) {
        setBackground(i, ALLCELLS, color);
        setSelectedForeground(getBackground(i, 1));
    }

    public void setLocalValueColor(Color color) {
        localValueRowColor = color;
    }

    public Color getLocalValueColor() {
        return localValueRowColor;
    }

    public void setTBackground(Color color) {
        defaultBackground = color;
        setBackground(ALLCELLS, ALLCELLS, color);
    }

    public Color getTBackground() {
        return defaultBackground;
    }

    public void setTForeground(Color color) {
        defaultForeground = color;
        setForeground(ALLCELLS, ALLCELLS, color);
    }

    public Color getTForeground() {
        return defaultForeground;
    }

    public void setStyled() {
        setForeground(-1, -1, Color.black);
        setCellBorderType(-1, -1, new StandardCellBorder(4));
        setCellBorderType(-1, -1, 0);
        setSelectedBackground(new Color(0, 0, 130));
        setCharWidth(ALL, 5);
    }

    /**
     * Called from the constructor before the data source is attached.
     */
    private void setDefaults() {
        setStyled();
        setMode(0x1);
        setAutoScroll(0x3);
        setDoubleBuffer(true);
        setIgnoreContainerSize(false);
        setPixelWidth(ALL, VARIABLE);
        setRowLabelPlacement(0x0);
        setAlignment(ALLCELLS, ALLCELLS, 4);
        setAlignment(ALL, -1, 5);
        setCellBorderWidth(1);
        setSelectionPolicy(2);
        setSelectionMode(1);
    }

    // Simplified methods to access Table
    public void addColumn(Object obj) {
        data.addColumn(data.getNumColumns(), null, null);
    }

    public void insertColumn(Object obj, int i) {
        data.addColumn(i, null, null);
    }

    public void removeColumn(int i) {
        data.deleteColumns(i, 1);
    }

    /**
     * Totals 10 and 100 are where the row labels gain a digit. The loop climbs parents to the
     * nearest Dframe_2 and widens it by the width of "9" plus 3 pixels, or 11 without a font. With
     * no such ancestor the climb reaches null and the exception is swallowed, so the row still
     * counts as added.
     */
    public void addRow(Object obj) {
        data.addRow(obj);
        try {
            int i = data.getTotalRowCount();
            if (i == 10 || i == 100) {
                Component component;
                for (component = getParent(); !(component instanceof Dframe_2); component = component.getParent()) ;
                Dimension dimension = component.getSize();
                int j = 11;
                Font font = getFont();
                if (font != null) {
                    FontMetrics fontmetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
                    j = fontmetrics.stringWidth("9") + 3;
                }
                dimension.width += j;
                component.setSize(dimension);
                component.repaint();
                return;
            }
        } catch (Throwable _ex) {
        }
    }

    /**
     * Mirrors addRow: totals 9 and 99 are where labels lose a digit, so the Dframe_2 shrinks by
     * the same width.
     */
    public void removeRow(int i) {
        data.removeRow(i);
        try {
            int j = data.getTotalRowCount();
            if (j == 9 || j == 99) {
                Component component;
                for (component = getParent(); !(component instanceof Dframe_2); component = component.getParent()) ;
                Dimension dimension = component.getSize();
                int k = 11;
                Font font = getFont();
                if (font != null) {
                    FontMetrics fontmetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
                    k = fontmetrics.stringWidth("9") + 3;
                }
                dimension.width -= k;
                component.setSize(dimension);
                component.repaint();
                return;
            }
        } catch (Throwable _ex) {
        }
    }

    /**
     * Only the first selected range is used; its ends are swapped if reversed and clipped to
     * committed rows. If it starts past them nothing happens.
     */
    public void removeSelectedRows() {
        int i = data.getInNumberOfRows();
        Vector vector = getSelectedCells();
        if (vector == null || vector.size() == 0)
            return;
        JCCellRange jccellrange = (JCCellRange) vector.firstElement();
        int j = jccellrange.start_row;
        int k = jccellrange.end_row;
        if (j > k) {
            int l = k;
            k = j;
            j = l;
        }
        if (j + 1 > i)
            return;
        if (k + 1 > i)
            k = i - 1;
        setRepaint(false);
        // Rows go bottom-up so lower indexes stay valid. Example: 5 committed rows, range 3..1
        // removes rows 3, 2, 1, leaving 2 rows, and row 1 is relabelled "2".
        for (int r = k; r >= j; r--)
            data.removeRow(r);
        int i1 = i - (k - j + 1);
        for (int j1 = j; j1 < i1; j1++)
            data.setRowLabel(j1, "" + (j1 + 1));

        setRepaint(true);
        data.setPresentedRows(minimumPresentedRows);
    }

    public void removeAllRows() {
        setRepaint(false);
        data.deleteAllRows();
        setRepaint(true);
        repaint();
    }

    /**
     * A hidden column has pixel width 0, which isVisibleColumn also tests.
     */
    public void setVisibleColumn(int i, boolean flag) {
        if (!flag)
            setPixelWidth(i, 0);
        else if (flag)
            setPixelWidth(i, VARIABLE);
    }

    public boolean isVisibleColumn(int i) {
        if (getPixelWidth(i) == 0)
            return false;
        else
            return true;
    }

    public int getRowCount() {
        return data.getTotalRowCount();
    }

    public int getTotalRowCount() {
        return data.getTotalRowCount();
    }

    public int getColumnCount() {
        return data.getNumColumns();
    }

    public void setHeader(Object obj, int i) {
        data.setColumnLabel(i, obj);
    }

    public Object getHeader(int i) {
        return data.getTableColumnLabel(i);
    }

    /**
     * j == -1 writes every element of the vector into row i; otherwise only element j goes into
     * column j.
     */
    public void setRow(Object obj, int i, int j) {
        Vector vector = (Vector) obj;
        if (j == -1) {
            for (int k = 0; k < vector.size(); k++)
                data.setCell(i, k, vector.elementAt(k));

            return;
        } else {
            data.setCell(i, j, vector.elementAt(j));
            return;
        }
    }

    public Vector getRow(int i) {
        return data.getRow(i);
    }

    public void setColumn(Object obj, int i) {
        data.deleteColumns(i, 1);
        data.addColumn(i, null, null);
    }

    /**
     * Uses the total row count, so rows still in the buffer are included; past-end rows give null.
     */
    public Vector getColumn(int i) {
        Vector vector = new Vector();
        int j = getRowCount();
        for (int k = 0; k < j; k++)
            vector.addElement(data.getTableDataItem4RTable(k, i));

        return vector;
    }

    /**
     * Arguments are (column, row): i is passed as the column and j as the row.
     */
    public Object getCell(int i, int j) {
        return data.getTableDataItem4RTable(j, i);
    }

    public void setSelectedRow(int i) {
        int j = data.getNumColumns();
        setSelectedCells(new JCCellRange(i, 0, i, j - 1));
        setSelectedForeground(getBackground(i, 1));
    }

    public void setLocalValueRow(int i, boolean flag) {
        if (flag)
            setBackground(i, ALLCELLS, localValueRowColor);
        else
            setBackground(i, ALLCELLS, defaultBackground);
        setSelectedForeground(getBackground(i, 1));
    }

    /**
     * Returns -1 when nothing is selected or the selection starts below the committed rows.
     */
    public int getSelectedRowNum() {
        int i = data.getInNumberOfRows();
        Vector vector = getSelectedCells();
        if (vector == null || vector.size() < 1)
            return -1;
        int j = ((JCCellRange) vector.elementAt(0)).start_row;
        if (j + 1 > i) {
            return -1;
        } else {
            return j;
        }
    }

    public Vector getSelectedRow() {
        int i = data.getInNumberOfRows();
        Vector vector = getSelectedCells();
        if (vector == null || vector.size() == 0)
            return null;
        Vector vector1 = new Vector();
        JCCellRange jccellrange = (JCCellRange) vector.firstElement();
        int j = jccellrange.start_row;
        if (j + 1 > i)
            return null;
        int k = data.getNumColumns();
        for (int l = 0; l < k; l++)
            vector1.addElement(data.getTableDataItem4RTable(j, l));

        return vector1;
    }

    /**
     * Collects every row of every range, clipped to committed rows. Any range starting past them
     * makes the whole result null, discarding rows already gathered.
     */
    public Vector getSelectedRows() {
        int i = data.getInNumberOfRows();
        Vector vector = getSelectedCells();
        if (vector == null)
            return null;
        Vector vector1 = new Vector();
        int j = vector.size();
        for (int k = 0; k < j; k++) {
            JCCellRange jccellrange = (JCCellRange) vector.elementAt(k);
            int l = jccellrange.start_row;
            int i1 = jccellrange.end_row;
            if (l > i1) {
                int j1 = i1;
                i1 = l;
                l = j1;
            }
            if (l + 1 > i)
                return null;
            if (i1 + 1 > i)
                i1 = i - 1;
            int k1 = data.getNumColumns();
            for (int l1 = l; l1 <= i1; l1++) {
                Vector vector2 = new Vector();
                for (int i2 = 0; i2 < k1; i2++)
                    vector2.addElement(data.getTableDataItem4RTable(l1, i2));

                vector1.addElement(vector2);
            }

        }

        if (vector1.size() == 0)
            return null;
        else
            return vector1;
    }

    /**
     * Adds a fixed 23 pixels to the width the base table reports.
     */
    public Dimension getPreferredSize() {
        int i = super.getPreferredSize().width;
        int j = super.getPreferredSize().height;
        return new Dimension(i + 23, j);
    }

    /**
     * Maps j 2 to alignment 5, 0 to 3 and any other value to 4, applied to all cells of column i.
     */
    public void setColomnAlignment(int i, int j) {
        int k = 4;
        if (j == 2)
            k = 5;
        if (j == 0)
            k = 3;
        setAlignment(ALLCELLS, i, k);
    }

    public void setWaitingForData(boolean flag) {
        data.setWaitingForData(flag);
    }

    public void showTable() {
        data.showTable();
    }

    // Constructor
    public KLGTable() {
        // Styling is applied first; the source is then attached with no columns and the minimum
        // number of blank rows.
        localValueRowColor = new Color(255, 255, 0);
        selectedBackground = Color.blue;
        setDefaults();
        data = new KLGVectorDataSource(this);
        data.setNumColumns(0);
        setDataSource(data);
        data.setNumRows(minimumPresentedRows);
        getFont(-1, 0);
        Font font = new Font("Dialog", 1, 12);
        setFont(-1, ALL, font);
        setFont(ALL, -1, font);
        data.setRowLabel(0, " ");
        // Registers this table so its own sort() receives sort events.
        addSortListener(this);
    }
}
