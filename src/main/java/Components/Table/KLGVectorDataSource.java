/*
 * Holds table rows, with added rows collected in a buffer and moved into the underlying
 * VectorDataSource in batches. inNumberOfRows counts rows already committed. A row index below it
 * refers to committed storage; a higher one is an offset into the buffer. While waitingForData is
 * set, addRow flushes only when more than batchTime ms have passed since the last flush. The first
 * window is 1500 ms, later ones 7000 ms, and deleteAllRows resets it. After each change the row
 * count becomes the table's minimum or committed rows plus one.
 */
package Components.Table;

import java.awt.Graphics;
import java.io.Serializable;
import java.util.Vector;

import jclass.table3.VectorDataSource;

public class KLGVectorDataSource extends VectorDataSource implements Serializable {
    private int inNumberOfRows = 0;
    private int batchTime = 1500;
    private long batchStartTime = System.currentTimeMillis();
    private boolean waitingForData = false;
    private Vector batchBuffer = new Vector();
    private KLGTable table;

    public void setPresentedRows(int i) {
        if (inNumberOfRows <= i)
            setNumRows(i);
    }

    public synchronized void addRow(Object obj) {
        batchBuffer.addElement(obj);
        // With waitingForData false every row is flushed at once.
        if (System.currentTimeMillis() - batchStartTime > (long) batchTime || !waitingForData) {
            showTable();
            batchStartTime = System.currentTimeMillis();
        }
    }

    public synchronized void showTable() {
        table.setRepaint(false);
        int i = batchBuffer.size();
        for (int j = 0; j < i; j++) {
            // The post-increment yields the old index before the label is built, so index n gets
            // label n+1, e.g. the first row is index 0 labelled "1".
            super.addRow(inNumberOfRows++, "" + inNumberOfRows, (Vector) batchBuffer.elementAt(j));
            table.setPixelHeight(inNumberOfRows - 1, 33001);
        }

        batchTime = 7000;
        batchBuffer.removeAllElements();
        if (inNumberOfRows < table.getMinimumPresentedRows())
            setNumRows(table.getMinimumPresentedRows());
        else
            setNumRows(inNumberOfRows + 1);
        table.setRepaint(true);
        paintTable();
    }

    /**
     * Example: 4 committed and 2 buffered rows; i=5 reads buffer element 1, i=6 returns null.
     */
    public Object getTableDataItem4RTable(int i, int j) {
        if (i < inNumberOfRows)
            return super.getTableDataItem(i, j);
        int k = i - inNumberOfRows;
        if (k >= batchBuffer.size()) {
            return null;
        } else {
            Vector vector = (Vector) batchBuffer.elementAt(k);
            return vector.elementAt(j);
        }
    }

    /**
     * Committed rows are deleted and the following labels renumbered; a buffered row is just
     * dropped from the buffer.
     */
    public synchronized void removeRow(int i) {
        if (i < inNumberOfRows) {
            deleteRows(i, 1);
            table.setRepaint(false);
            inNumberOfRows--;
            for (int j = i; j < inNumberOfRows; j++)
                setRowLabel(j, "" + (j + 1));

            table.setRepaint(true);
            paintTable();
            if (inNumberOfRows < table.getMinimumPresentedRows())
                setNumRows(table.getMinimumPresentedRows());
            else
                setNumRows(inNumberOfRows + 1);
        } else {
            batchBuffer.removeElementAt(i - inNumberOfRows);
        }
    }

    /**
     * The buffer is always cleared, but when no rows are displayed the counters and batch window
     * are left unchanged.
     */
    public synchronized void deleteAllRows() {
        batchBuffer.removeAllElements();
        if (getNumRows() <= 0)
            return;
        deleteRows(0, getNumRows());
        setNumRows(table.getMinimumPresentedRows());
        setRowLabel(0, " ");
        inNumberOfRows = 0;
        batchStartTime = System.currentTimeMillis();
        batchTime = 1500;
        paintTable();
    }

    /**
     * Draws straight onto the table's current Graphics, disposing it afterwards.
     */
    private void paintTable() {
        Graphics g = table.getGraphics();
        try {
            table.paint(g);
        } finally {
            if (g != null)
                g.dispose();
        }
    }

    public int getInNumberOfRows() {
        return inNumberOfRows;
    }

    /**
     * Committed plus buffered rows.
     */
    public int getTotalRowCount() {
        return inNumberOfRows + batchBuffer.size();
    }

    /**
     * Committed rows come back as a fresh copy; buffered rows come back as the buffered vector
     * itself.
     */
    public Vector getRow(int i) {
        if (i < inNumberOfRows) {
            Vector vector = new Vector();
            int j = getNumColumns();
            for (int k = 0; k < j; k++)
                vector.addElement(getTableDataItem(i, k));

            return vector;
        } else {
            return (Vector) batchBuffer.elementAt(i - inNumberOfRows);
        }
    }

    public void setWaitingForData(boolean flag) {
        waitingForData = flag;
    }

    public KLGVectorDataSource(KLGTable klgtable) {
        table = klgtable;
    }
}
