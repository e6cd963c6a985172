/*
 * Declares row storage keyed by long bookmarks, kept in a position order, with translation between
 * bookmarks and indexes.
 */
package jclass.datasource;

public abstract interface StoreModel {
    int getRowCount();
    Object getRow(long bookmark);
    void addRow(long bookmark, Object row);
    void addRow(long bookmark, Object row, int index);
    void removeRow(long bookmark);
    int getIndex(long bookmark);
    long getBookmark(int index);
    void clear();
}
