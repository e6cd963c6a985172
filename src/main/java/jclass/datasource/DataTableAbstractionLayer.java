/*
 * Declares the row-level operations a data table offers, with rows addressed by long bookmarks and
 * cells by column identifier. A new row is made with createNewRow, filled through setValueAt and
 * written with saveRow; restoreRow discards pending edits and refreshRow reloads a row.
 * requeryLevel and materializeTable produce a DataTableModel, the latter for the node and bookmark
 * given. Most methods throw checked exceptions, so callers must handle failure on every cell and
 * row operation.
 */
package jclass.datasource;

import jclass.datasource.treemodel.TreeNode;

/**
 * An interface to TableModels. The correct type of table model to
 * use is predicated upon the DataModel in use.
 */
public interface DataTableAbstractionLayer {

    public Object cloneRow(long row) throws DataModelException;

    /**
     * Sets the value of the column in the row with the given bookmark.
     */
    public void setValueAt(long bookmark, String column, Object value)
        throws Exception;

    /**
     * Cancels any changes made to the row
     */
    public void restoreRow(long row);

    /**
     * Inserts a new row into the data cube hierarchy at the indicated level
     * and then returns the new bookmark for the new row.
     * example: rowinter = table.createNewRow(); table.setValue(rowid, column, newValue); table.saveRow();
     */
    public Object createNewRow() throws Exception;

    /**
     * Updates the data cube for the row
     */
    public void refreshRow(long row) throws Exception;

    /**
     * Updates to the datasource
     */
    public void saveRow(long relativeBookmark) throws Exception;

    /**
     * Repulls the data from the data cube
     */
    public DataTableModel requeryLevel() throws Exception;

    /**
     * Gets the value of the column in the row with the given bookmark.
     * @return The abstracted data item
     */
    public Object getCell(long bookmark, String column)
        throws Exception;

    /**
     * Materializes and returns a renderable data table.
     * @param listener
     * @param bookmark
     * @param treeNode
     * @return
     */
    public DataTableModel materializeTable(DataModelListener listener,
        long bookmark, TreeNode treeNode) throws DataModelException;

}
