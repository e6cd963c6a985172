/*
 * Base renderer for property table cells that draws a single line of text taken from getText. draw
 * and getPreferredSize both call getText, so a subclass that overrides it changes what is painted
 * and how large the cell is measured. Both methods cast the cell info to TableCellInfo, so they
 * require it to be one.
 */
package jclass.table3;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import jclass.cell.CellInfo;
import jclass.cell.CellRenderer;

public abstract class PropertyCellRenderer implements CellRenderer {

    /**
     * Kept for subclasses; the base class only stores it.
     */
    protected SeriesEditor editor = null;

    public PropertyCellRenderer(SeriesEditor editor) {
        this.editor = editor;
    }

    /**
     * Label cells are marked by -1: a column label shows its column index, a row label its row
     * index, and every other cell shows the placeholder "text". settingSize is true when called
     * for measuring and false when drawing, and this base version ignores it.
     */
    protected String getText(TableCellInfo cellInfo, boolean settingSize) {
        int	row = cellInfo.getRow();
        int	col = cellInfo.getColumn();

        if (row == -1)
            return String.valueOf(col);
        else if (col == -1)
            return String.valueOf(row);
        else
            return "text";
    }

    public void draw(Graphics g, CellInfo cellInfo, Object value, boolean isSelected) {
        FontMetrics	fm = cellInfo.getFontMetrics();
        g.setFont(cellInfo.getFont());
        if (isSelected)
            g.setColor(cellInfo.getSelectedForeground());
        else
	    g.setColor(cellInfo.getForeground());
        // Drawing at y equal to the ascent puts the text's top at the cell's top edge instead of
        // clipping it above.
        g.drawString(getText((TableCellInfo) cellInfo, false), 0, fm.getAscent());
    }

    public Dimension getPreferredSize(CellInfo cellInfo, Object value) {
        FontMetrics	fm = cellInfo.getFontMetrics ();
        // Width is the text's pixel width and height is one line, ascent plus descent, with no
        // margin added here.
        return new Dimension(fm.stringWidth(getText((TableCellInfo) cellInfo, true)), fm.getAscent()+fm.getDescent());
    }

}
