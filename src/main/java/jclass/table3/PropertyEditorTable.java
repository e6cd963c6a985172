/*
 * Table used for editing property values that adds span editing and a font-based default size. The
 * editor row and column counts are static, so every instance shares them. addSpan and removeSpan
 * both fetch the span list, change it, and hand it back through setSpans.
 */
package jclass.table3;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Vector;

import jclass.util.JCVector;

public class PropertyEditorTable	extends LiveTable {
    public static int getNumEditorColumns() {
        return numColumns;
    }
    public static void setNumEditorColumns(int numColumns) {
        PropertyEditorTable.numColumns = numColumns;
    }
    public static int getNumEditorRows() {
        return numRows;
    }
    public static void setNumEditorRows(int numRows) {
        PropertyEditorTable.numRows = numRows;
    }

    /**
     * Asks the span field directly instead of scanning the span list as removeSpan does.
     */
    public boolean isSpanned(int row, int col) {
        return span.isSpanned(row,col);
    }

    public void addSpan(JCCellRange range) {
        // A start of -997 widens the range to every row, from 0 to getNumRows()-1; columns are
        // handled the same way just below. The passed range object is changed in place and then
        // stored.
        if ( range.start_row == -997 ) {
            range.start_row = 0;
            range.end_row = getNumRows()-1;
        }
        if ( range.start_column == -997 ) {
            range.start_column = 0;
            range.end_column = getNumColumns()-1;
        }
        // The list is cast to JCVector, so getSpans must return one; setSpans is called again with
        // the changed list.
        Vector  spans = (JCVector) getSpans();
        spans.addElement(range);
        setSpans(spans);
    }

    public void removeSpan(int row, int col) {
        Vector  spans = (JCVector) getSpans();
        int	i=-1;
        // Only the first range containing the cell is removed; if none contains it, the spans are
        // left untouched and setSpans is not called.
        for (int j = 0; j < spans.size(); j++) {
            if ( ((JCCellRange)spans.elementAt(j)).inside(row,col) ) {
                i = j;
                break;
            }
        }
        if (i >= 0) {
            spans.removeElementAt(i);
            setSpans(spans);
        }
    }

    // pick a default size
    public Dimension getPreferredSize() {
        FontMetrics	fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont(0,0));
        // With a line height of 16 pixels the preferred size is 400 by 192, based on the font of
        // cell (0,0).
        int	w = 25 * (fm.getAscent()+fm.getDescent());
        int	h = 12 * (fm.getAscent()+fm.getDescent());
        return new Dimension(w,h);
    }
}
