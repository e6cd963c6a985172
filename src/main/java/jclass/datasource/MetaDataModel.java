/*
 * Declares the metadata contract for a tree node of a data model: integer codes for column types
 * and commit policies, access to column descriptions by index or by name, per-table insert, update
 * and delete permissions, and transaction control. It also covers the current data table and
 * bookmark, row limits, whether deleted rows are shown, and the class used for row storage. Only
 * the declarations are given, so how each call behaves depends on the implementing class.
 */
package jclass.datasource;

import java.util.Vector;

import jclass.datasource.treemodel.TreeNodeModel;

public abstract interface MetaDataModel extends TreeNodeModel {
    /**
     * Column type codes, distinct values from 0 through 14, so an int such as the result of
     * getJavaColumnType can be compared against them.
     */
    public static final int TYPE_BOOLEAN = 0;
    public static final int TYPE_SQL_DATE = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_FLOAT = 3;
    public static final int TYPE_INTEGER = 4;
    public static final int TYPE_STRING = 5;
    public static final int TYPE_BIG_DECIMAL = 6;
    public static final int TYPE_LONG = 7;
    public static final int TYPE_SQL_TIME = 8;
    public static final int TYPE_SQL_TIMESTAMP = 9;
    public static final int TYPE_OBJECT = 10;
    public static final int TYPE_BYTE = 11;
    public static final int TYPE_SHORT = 12;
    public static final int TYPE_BYTE_ARRAY = 13;
    public static final int TYPE_UTIL_DATE = 14;

    /**
     * Values for the int that setCommitPolicy takes and getCommitPolicy returns; the numbering
     * starts at 1, so 0 matches none of them.
     */
    public static final int COMMIT_LEAVING_RECORD = 1;
    public static final int COMMIT_LEAVING_ANCESTOR = 2;
    public static final int COMMIT_MANUALLY = 3;

	// abstract methods all meta data objects must have
    void clear();
    /**
     * Columns are reached by position, which getColumnCount bounds, and by name through
     * getColumnIndex and getColumnObject; all of these declare DataModelException.
     */
    String getColumnIdentifier(int i) throws DataModelException;
    int getColumnCount() throws DataModelException;
    int getJavaColumnType(String str) throws DataModelException;
    void setCommitPolicy(int i) throws DataModelException;
    int getCommitPolicy();
    DataModel getDataModel();
    /**
     * Permissions are keyed by a table name string rather than a column, and only the setters and
     * getters per table are declared here.
     */
    void setInsertAllowed(String tname, boolean insertAllowed);
    void setUpdateAllowed(String tname, boolean updateAllowed);
    void setDeleteAllowed(String tname, boolean deleteAllowed);
    boolean getInsertAllowed(String tname);
    boolean getUpdateAllowed(String tname);
    boolean getDeleteAllowed(String tname);
    int getMetaID();
    void setMetaID(int metaID);
    String getDescription();
    void setDescription(String desc);
    /**
     * Auto-commit and explicit commit or rollback are declared side by side; the transaction calls
     * declare the broad Exception rather than DataModelException.
     */
    boolean getAutoCommit() throws DataModelException;
    void setAutoCommit(boolean val) throws DataModelException;
    void rollbackTransaction() throws Exception;
    void commitTransaction() throws Exception;
    Vector getColumnObjects();
    ColumnModel getColumnObject(String name) throws DataModelException;
    boolean isUpdateAllowedOnColumn(String columnName) throws DataModelException;
    void addColumn(ColumnModel col) throws DataModelException;
    /**
    * Provides access to the data source specific Object that is associated with this DataModel.
    * This native data object is data source implementation specific and may contain data source
    * specific meta data methods not addressed by the generic data model.
    * @return the DataModel data source specific Object associated
    */
    Object getNativeMetaData();
    void setShowDeletedRows(boolean b) throws DataModelException;
    boolean getShowDeletedRows();
    int getColumnIndex(String columnName) throws DataModelException;
    void  setMaxRows(int i);
    int getMaxRows();
    void setCacheChildren(boolean b);
    boolean  getCacheChildren();
    
    /**
     * The current bookmark is a long, the same key type that StoreModel uses for rows.
     */
    public DataTableModel getCurrentDataTable();
    public long getCurrentBookmark();
    public void setCurrentDataTable(DataTableModel dtm);
    public void setCurrentBookmark(long b);

    /**
     * The store class is set by name but read back as a Class object, and both calls declare
     * DataModelException.
     */
    void setStoreClass(String className) throws DataModelException;
    Class getStoreClass() throws DataModelException;
}
