/*
 * Describes one node of a metadata tree. It holds an ordered column list with an
 * identifier-to-position index, per-table insert, update and delete permissions, a commit policy,
 * a row limit and a current data table with its bookmark. addColumn keeps the vector and the index
 * map in step, and lookups by identifier go through getColumnIndex, which throws for unknown
 * identifiers. Permission lookups default to allowed, and the commit policy and showDeletedRows
 * settings are checked against each other in both setters. IDs come from a static counter shared
 * by all instances.
 */
package jclass.datasource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.datasource.treemodel.TreeNode;

public class BaseMetaData extends TreeNode implements MetaDataModel {

    static final long serialVersionUID = 11333618763573765L;

    /**
     * Vector order defines column positions; the Integer values in idxToColumnMap index into it.
     */
    protected Vector columns;
    protected int commitPolicy;
    protected Class storeClass;
    protected DataModel dataModel;
    /**
     * Keyed by table name with Boolean values; a table with no entry counts as allowed.
     */
    protected Hashtable insertPermissions;
    protected Hashtable updatePermissions;
    protected Hashtable deletePermissions;

    /**
     * Maps each column identifier to its Integer position in columns; only addColumn and clear
     * change it.
     */
    protected Hashtable idxToColumnMap;

    protected int initialHashtableSize = 5;

    protected int metaDataID;
    protected String description = "";
    /**
     * Shared by all instances: each constructor takes the next value, and setMetaID moves it.
     */
    protected static int counter;
    protected boolean showDeletedRows;
    protected boolean cacheChildren;
    protected int maxRows;
    /**
     * -1 means no row is chosen yet; getCurrentBookmark then derives one from the current data
     * table.
     */
    protected long currentBookmark = -1;
    /**
     * Transient, so it is not serialized and is null after deserialization until
     * setCurrentDataTable is called.
     */
    transient protected DataTableModel currentDataTable;

    protected int bufferSize = 5000;
   
    public BaseMetaData(DataModel dataModel) {
        super(null);
        // The constructor assigns these fields directly, bypassing the setters that reject hidden
        // deleted rows together with policy 1; showing deleted rows keeps that pair consistent.
        showDeletedRows = true;
        cacheChildren = false;
        columns = new Vector();
        commitPolicy = 1;
        this.dataModel = dataModel;
        // Post-increment: when counter is 3 this instance gets id 3 and the next one gets 4.
        metaDataID = counter++;
        insertPermissions = new Hashtable(initialHashtableSize);
        updatePermissions = new Hashtable(initialHashtableSize);
        deletePermissions = new Hashtable(initialHashtableSize);
        idxToColumnMap = new Hashtable(initialHashtableSize);
    }

    public void setInsertAllowed (String table, boolean allowInserts) {
        // Replaces any earlier setting for the table, so the last call wins; the same holds for
        // the update and delete setters.
        if (insertPermissions.containsKey(table)) {
            insertPermissions.remove(table);
        }
        insertPermissions.put(table, new Boolean(allowInserts));
    }

    public void setUpdateAllowed (String table, boolean allowUpdates) {
        if (updatePermissions.containsKey(table)) {
            updatePermissions.remove(table);
        }
        updatePermissions.put(table, new Boolean(allowUpdates));
    }

    public void setDeleteAllowed (String table, boolean allowDeletes) {
        if (deletePermissions.containsKey(table)) {
            deletePermissions.remove(table);
        }
        deletePermissions.put(table, new Boolean(allowDeletes));
    }

    public boolean getInsertAllowed (String table) {
        // A null table, like a table never configured, is always allowed.
        if (table == null) return true;
        if (insertPermissions.get(table)  != null) {
            return ((Boolean)insertPermissions.get(table)).booleanValue();
        }
        return true;
    }

    public boolean getUpdateAllowed (String table) {
        if (table == null) return true;
        if (updatePermissions.get(table) != null) {
            return ((Boolean)updatePermissions.get(table)).booleanValue();
        }
        return true;
    }

    public boolean getDeleteAllowed (String table) {
        if (table == null) return true;
        if (deletePermissions.get(table) != null) {
            return ((Boolean)deletePermissions.get(table)).booleanValue();
        }
        return true;
    }

    public DataModel getDataModel () {
        return dataModel;
    }

    public int getMetaID () {
        return metaDataID;
    }

    /**
     * Sets the id and moves the id counter past it.
     * @param metaDataID
     */
    public void setMetaID(int metaDataID) {
        this.metaDataID = metaDataID;
        // Example: setMetaID(10) makes the next new instance get id 11, whatever value counter
        // held before.
        counter = metaDataID+1;
    }

    public String getDescription () {
        return description;
    }

    public void setDescription (String description) {
        this.description = description;
    }

    /**
     * The default auto commit access to the database
     * @return
     */
    public boolean getAutoCommit() throws DataModelException {
        // Always true here, and the three transaction methods below do nothing, so
        // setAutoCommit(false) still leaves this returning true.
        return true;
    }

    public void setAutoCommit(boolean val) throws DataModelException {}

    public void rollbackTransaction() throws Exception { }

    public void commitTransaction() throws Exception { }

    /**
     * Sets commit policy
     * @param policy
     */
    public void setCommitPolicy(int policy) throws DataModelException {
        // Refuses policy 1 while deleted rows are hidden, mirroring the check in
        // setShowDeletedRows; when it throws, the stored policy is unchanged.
        if ((!getShowDeletedRows()) && (policy == 1)) {
            Exception e = new Exception(LocaleBundle.string(
                    "setShowDeletedRows cannot be false if commit policy is COMMIT_LEAVING_RECORD"));
            throw new DataModelException(107, e);
        }
        this.commitPolicy = policy;
    }

    /**
     * Gets the Commit Policy
     * @return policy
     */
    public int getCommitPolicy() {
        return this.commitPolicy;
    }

    /**
     * gets the columnobjects
     * @return
     */
    public Vector getColumnObjects () {
        // Returns the field itself, so elements added through it are not entered in the index map
        // that getColumnIndex reads.
        return columns;
    }

    /**
     * @return #of columns
     */
    public int getColumnCount () {
        return columns.size();
    }

    /**
     * adds column
     * @param cd
     */
    public void addColumn (ColumnModel cd) throws DataModelException {
        // Linear scan for an equal identifier; because getIdentifier falls back to the name, two
        // columns with the same name and no identifier collide, hence the advice to alias.
        Enumeration e = columns.elements();
        while (e.hasMoreElements()) {
            ColumnModel col = (ColumnModel)e.nextElement();
            if ((col.getIdentifier() != null) && (col.getIdentifier().equals (cd.getIdentifier()))) {
                Exception e2 = new Exception(LocaleBundle.string(
                      "Duplicate columns not allowed. Use aliasing. Column: ") + col.getIdentifier());
                throw new DataModelException(107, e2);
            }
        }
        columns.addElement(cd);
        // After the append the new column sits at size minus one, so the third column added is
        // mapped to index 2.
        getColumnMap().put(cd.getIdentifier(), new Integer (columns.size() - 1));
    }

    /**
     * Get column identifier
     * @param column
     * @return
     */
    public String getColumnIdentifier (int column) throws DataModelException {
        // Positional lookup; an index out of range throws ArrayIndexOutOfBoundsException from
        // Vector rather than a DataModelException.
        ColumnModel cd = (ColumnModel)columns.elementAt(column);
        return cd.getIdentifier();
    }

    /**
     * Get the meta column type for the column.
     * @param columnID
     * @return the column's meta column type
     */
    public int getJavaColumnType (String columnID) throws DataModelException {
        return getColumnObject(columnID).getMetaColumnType();
    }

    /**
     * Gets the column associated with that identifier.
     * @param columnID
     * @return
     */
    public ColumnModel getColumnObject (String columnID) throws DataModelException {
        // Goes through getColumnIndex, so an unknown identifier raises a DataModelException rather
        // than returning null.
        return (ColumnModel) getColumnObjects().elementAt(getColumnIndex(columnID));
    }

    /**
     * Gets the column index for a specific field
     * @param columnID
     * @return
     */
    public int getColumnIndex (String columnID) throws DataModelException {
        // An identifier that was never added raises a DataModelException with action 107 and the
        // identifier in its message.
        if (!getColumnMap().containsKey(columnID)) {
            Exception e = new Exception (LocaleBundle.string("Column not found: ")+columnID);
            throw new DataModelException(107, e);
        }
        return ((Integer)idxToColumnMap.get(columnID)).intValue();
    }

    public Hashtable getColumnMap () {
        return idxToColumnMap;
    }

    public Object getNativeMetaData () {
        return null;
    }

    public boolean isUpdateAllowedOnColumn (String column) throws DataModelException {

        try {
            ColumnModel co = getColumnObject(column);
            // A column without a table name is always updatable; otherwise the table's update
            // permission decides.
            if ((co == null) || (co.getTableName() == null) || (co.getTableName().equals(""))){
                return true;
            }
            return getUpdateAllowed (co.getTableName());
        }
        catch (Exception e) {
            // Any failure, including an unknown column from getColumnObject, is rewrapped with
            // action 4.
            throw new DataModelException(4, e );
        }
    }

    /**
     * Clears data from this object
     */
    public void clear() {
        // Empties the index map and the column vector together and resets the bookmark so it is
        // derived again; permissions, commit policy and the current data table are kept.
        idxToColumnMap.clear();
        columns.removeAllElements();
        setCurrentBookmark(-1);
    }

    public void setShowDeletedRows(boolean showDeletedRows) throws DataModelException {
        // Hiding deleted rows is refused while the commit policy is 1, the mirror of the check in
        // setCommitPolicy.
        if ((!showDeletedRows) && (getCommitPolicy() == 1)) {
            Exception e = new Exception(LocaleBundle.string(
                    "setShowDeletedRows cannot be false if commit policy is COMMIT_LEAVING_RECORD"));
            throw new DataModelException(107, e);
        }
        this.showDeletedRows = showDeletedRows;
    }

    public boolean getShowDeletedRows() {
        return this.showDeletedRows;
    }

    /**
     *
     * @param maxRows Sets the maximum # of rows that should be returned from
     * the data set.
     */
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     *
     * @return The maximum # of rows that should be returned from the data set.
     */
    public int getMaxRows() {
        return this.maxRows;
    }

    public void setCacheChildren(boolean cacheChildren) {
        this.cacheChildren = cacheChildren;
    }

    public boolean getCacheChildren() {
        return this.cacheChildren;
    }

    /**
     * Holds the currently selected data table model
     * @return
     */
    public DataTableModel getCurrentDataTable() {
        return this.currentDataTable;
    }

    /**
     * Holds the currently selected bookmark; if none is set, the first
     * row of the current data table is selected.
     * @return
     */
    public long getCurrentBookmark() {
        try {
            // While no bookmark is set, this moves the current table to its first row and caches
            // that row's bookmark, so calling it repositions the table. With no table or no rows
            // it returns -1 and caches nothing.
            if (this.currentBookmark == -1) {
                DataTableModel dtm = getCurrentDataTable();
                if ((dtm == null) || (dtm.getRowCount() <= 0)) return this.currentBookmark;
                dtm.first();
                setCurrentBookmark(dtm.getCurrentBookmark());
            }
        }
        catch (Exception e) {
            // Errors are printed and the value held so far is returned, which may still be -1.
            System.out.println(e.toString());
        }
        return this.currentBookmark;
    }

    public void setCurrentDataTable(DataTableModel dtm) {
        this.currentDataTable = dtm;
    }

    public void setCurrentBookmark (long bookmark) {
        this.currentBookmark = bookmark;
    }

    /**
     * Creates a byte array from the input stream.
     * @param in
     * @return
     * @throws Exception
     */
    public byte[] createByteArrayFromBinaryStream (InputStream in) throws Exception {
        // A null stream gives null, not an empty array.
        if(in == null) return null;
        if (in.markSupported()) {
            try {
                in.reset();
            }
            catch (IOException e) {
                // No mark was set; read from the current position.
            }
        }
        // A buffer size of 0 makes every read return 0, so the loop ends at once and an empty
        // array comes back.
        byte byteHolder [] = new byte [getBufferSize()];
        int currentIndex = 0;
        int count = 0;
        byte buffer [] = new byte [0];
        byte tempArray [];
        // Each chunk read grows the result by copying it into a new array; a read returning 0 or
        // -1 ends the loop. Example: with 5000-byte chunks a 12000-byte stream is read as 5000,
        // 5000 and 2000 bytes, giving a 12000-byte array after three reallocations.
        while ((count = in.read(byteHolder)) > 0) {
            tempArray = buffer;
            buffer = new byte [currentIndex + count];
            System.arraycopy(tempArray, 0, buffer, 0, currentIndex);
            System.arraycopy(byteHolder, 0, buffer, currentIndex, count);
            currentIndex += count;
        }
        return buffer;
    }

    /**
     * The byte buffer size used when reading streams.
     * @param size
     */
    public void setBufferSize (int size) {
        this.bufferSize = size;
    }

    /**
     *
     * @return The byte buffer size used when reading streams.
     */
    public int getBufferSize () {
        return bufferSize;
    }

    public void setStoreClass (String name) throws DataModelException {
        try {
            // Loads the class by its fully qualified name; any failure is wrapped with action 107
            // and leaves the earlier storeClass in place.
            this.storeClass = Class.forName(name);
        }
        catch (Exception e) {
            throw new DataModelException(107, e);
        }
    }

    /**
     *
     * @return
     * @throws DataModelException
     */
    public Class getStoreClass() throws DataModelException {
        // When no store class was set, the default is loaded on first use and cached.
        if (this.storeClass == null)
            setStoreClass("jclass.datasource.Store");
        return this.storeClass;
    }
}
