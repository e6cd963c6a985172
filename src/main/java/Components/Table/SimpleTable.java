/*
 * A table of rows, each a Vector, kept in data with a shared column count. The count is set by the
 * constructor or taken from the first row added when it is 0. It can only be changed while no rows
 * exist. Rows must match the count to be added or replaced, and cell access returns null or does
 * nothing for missing rows and columns.
 */
package Components.Table;

import java.io.Serializable;
import java.util.Vector;

public class SimpleTable implements Serializable, Cloneable {
    protected Vector data;
    protected int numColumns;

    public int getColumnCount() {
        return numColumns;
    }

    /**
     * Index -1 returns every column, each as its own vector built by a recursive call.
     */
    public Vector getColumn(int i) {
        if (i != -1) {
            int j = data.size();
            Vector vector1 = new Vector(j);
            for (int k = 0; k < j; k++) {
                Vector vector = (Vector) data.elementAt(k);
                vector1.addElement(vector.elementAt(i));
            }

            return vector1;
        }
        Vector vector2 = new Vector(numColumns);
        for (int l = 0; l < numColumns; l++)
            vector2.addElement(getColumn(l));

        return vector2;
    }

    /**
     * Rejected once any row exists or for a count below 1, so addColumn works only on an empty
     * table.
     */
    public void setNumColumns(int i) throws SimpleTableException {
        if (data.size() != 0 || i < 1)
            throw new SimpleTableException();
        else
            numColumns = i;
    }

    public void addColumn() throws SimpleTableException {
        setNumColumns(numColumns + 1);
    }

    /**
     * A table with 0 columns adopts the first row's width; e.g. a 3-element row sets numColumns to
     * 3, and a later 2-element row is rejected.
     */
    public void addRow(Vector vector) throws SimpleTableException {
        if (numColumns == 0)
            numColumns = vector.size();
        if (vector.size() != numColumns)
            throw new SimpleTableException();
        else {
            data.addElement(vector);
            return;
        }
    }

    public Vector getRow(int i) {
        if (data.size() <= i)
            return null;
        else
            return (Vector) data.elementAt(i);
    }

    /**
     * Returns the backing vector itself, so changes to it change the table.
     */
    public Vector getTable() {
        return data;
    }

    public void setRow(int i, Vector vector) throws SimpleTableException {
        if (vector.size() != numColumns)
            throw new SimpleTableException();
        else
            data.setElementAt(vector, i);
    }

    public void deleteRow(int i) throws SimpleTableException {
        if (data.size() <= i)
            throw new SimpleTableException();
        else
            data.removeElementAt(i);
    }

    public int getRowCount() {
        return data.size();
    }

    public Object getCell(int i, int j) {
        Vector vector = getRow(i);
        if (vector == null)
            return null;
        if (j >= numColumns)
            return null;
        else
            return vector.elementAt(j);
    }

    public void setCell(int i, int j, Object obj) {
        Vector vector = getRow(i);
        if (vector == null)
            return;
        if (j >= numColumns) {
            return;
        } else {
            vector.setElementAt(obj, j);
            return;
        }
    }

    public void deleteRows() {
        data.removeAllElements();
    }

    /**
     * Returns the first row whose key columns, listed in ai, match by toString. Empty ai matches
     * row 0 if any row exists, and -1 means no match.
     */
    public int findIndex(Vector vector, int ai[]) {
        for (int i = 0; i < data.size(); i++) {
            boolean flag = true;
            Vector vector1 = (Vector) data.elementAt(i);
            for (int j = 0; j < ai.length; j++)
                if (!vector.elementAt(ai[j]).toString().equals(vector1.elementAt(ai[j]).toString()))
                    flag = false;

            if (flag)
                return i;
        }

        return -1;
    }

    /**
     * Row vectors are copied but the cell objects inside them are shared with this table.
     */
    public Object clone() {
        try {
            SimpleTable simpletable = new SimpleTable(numColumns);
            for (int i = 0; i < data.size(); i++)
                simpletable.addRow((Vector) getRow(i).clone());

            return simpletable;
        } catch (SimpleTableException _ex) {
            return null;
        }
    }

    public SimpleTable() {
        this(0);
    }

    public SimpleTable(int i) {
        data = new Vector(5);
        numColumns = i;
    }
}
