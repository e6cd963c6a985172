/*
 * Holds one level of a hierarchical table model: rows live in a StoreModel built from the
 * metadata's store class and are addressed by bookmarks from a static counter, while three
 * hashtables record which rows are updated, inserted or logically deleted, and getRowStatus reads
 * them to classify a row as 1 to 5. Each change first fires a before-event through the metadata's
 * data model and stops if it is refused, then changes the store and tables, then fires
 * after-events. Commits run commitRow, then commitRow2 (saveRow), then
 * commitTransactionAndProcessEvent, and processRowEvent finally clears a row's marks; with
 * auto-commit off, commitRow2 queues the bookmark for processEventQueue instead. Child tables are
 * TreeNode children matched by parent bookmark and metadata, and the commit, cancel and
 * event-queue operations recurse into them. A cursor index supports first/next style iteration
 * over the store.
 */
package jclass.datasource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.datasource.treemodel.TreeIterator;
import jclass.datasource.treemodel.TreeNode;

/**
 * Serves as both a tree node, whose children are the detail tables, and the table model;
 * subclasses that keep rows in another form override cloneRow, setValueAt, createNewRow, getCell,
 * refreshRow, saveRow and materializeTable.
 */
public class BaseDataTable extends TreeNode implements DataTableModel, DataTableAbstractionLayer {
  static final long serialVersionUID = 6854509779176042765L;

  protected MetaDataModel metaData;
  /**
   * -1 marks the root table; getAncestors skips it and createTable materializes children only for
   * other values.
   */
  protected long parentRow; // who our parent row is

  /**
   * Created by createStore from the metadata's store class; it maps bookmarks to rows and row
   * indexes, and getRowCount, getRowIndex and the cursor methods all read it.
   */
  protected StoreModel store;
  
  /**
   * This must be declared above logicallyDeletedRows, because field initializers run in textual
   * order and that table reads the value when it is created.
   */
  protected int initialHashtableSize = 5;

  // these are tables maintained by the table implementation used to track
  // changes. They map a row's bookmark to its row data.
  protected Hashtable updatedRows;
  /**
   * Maps a bookmark to the same row object the store holds, not a copy; updatedRows, by contrast,
   * maps to a clone taken by setRowDirty before the first change, which restoreRow and
   * columnModified use as the original values.
   */
  protected Hashtable insertedRows; 

  // when the event for a delete is fired, we must know what index the
  // row was at BEFORE it was deleted, so the index is stored
  // when the delete occurs in order to send accurate event rows.
  // the integer is removed from here once the event has been fired.
  // the key of this hashtable is the rows bookmark.
  protected Hashtable rowIndexBeforeEvent;

  /**
   * The order is deleted, updated, inserted, and commitThisLevel and cancelAllRowChanges visit the
   * tables in that order.
   */
  protected Hashtable[] rowCaches;


  /**
   * -1 is before the first row and store.getRowCount() is after the last; any value between is a
   * row index.
   */
  protected int cursor = -1;
  /**
   * When deleted rows are hidden, the row is removed from the store, and the entry here is the
   * only copy left, which cancelChanges adds back.
   */
  protected Hashtable logicallyDeletedRows = new Hashtable(initialHashtableSize);

  // user data is intended to allow models of the data to attach
  // their own objects to this table for their convenience.
  protected Object userData;

  /**
   * Like userData, this is only stored and returned by the shown code.
   */
  protected Object internalData;

  // this vector preserves order.
  protected Vector eventQueue;


  /**
   * Static, so bookmarks are unique across every table instance rather than per table; starting at
   * 1 means 0 and negative values are never real bookmarks, which lets -1 and -2 act as sentinels
   * and getRowIndex reject negatives.
   */
  protected static long bookmark = 1;

  protected String currentColumn;


  // default constructor
  private BaseDataTable() {
    super(null);
    // Both tables must exist before the next line, because rowCaches captures the references
    // themselves.
    updatedRows = new Hashtable(initialHashtableSize);
    insertedRows = new Hashtable(initialHashtableSize);
    // logicallyDeletedRows already exists here because field initializers run before the
    // constructor body.
    rowCaches = new Hashtable[] { logicallyDeletedRows, updatedRows, insertedRows };
    eventQueue = new Vector();
    rowIndexBeforeEvent = new Hashtable(initialHashtableSize);
  }


  // root table constructor
  public BaseDataTable(MetaDataModel metaData) {
    // Creates the change tables, rowCaches and the event queue that both public constructors need.
    this(); // call private constructor to initialize instance vars.

    this.metaData = metaData;
    parentRow = -1;

    // Must come after metaData is assigned, since createStore reads the store class from it.
    createStore();

  }


  // non-root table constructor
  public BaseDataTable(MetaDataModel metaData, long parentRow) {
    this();

    this.metaData = metaData;
    this.parentRow = parentRow;

    createStore();
  }



  /**
  * returns the number of rows in our table.
  **/
  public int getRowCount() {
    // Counts only what the store holds: inserted rows and shown deleted rows are counted, hidden
    // deleted rows are not.
    return store.getRowCount();
  }


  
  /**
  * returns the status of the row with the given bookmark.
  * returns 5 if the bookmark is not found.
  **/
  public int getRowStatus(long row) {
    // Checks run in a fixed order, so a bookmark present in several tables reports the first
    // match: 3 deleted, 1 updated, 2 inserted, 4 stored with no mark, 5 unknown everywhere.
    if (logicallyDeleted(row))
      return 3;
    else
    if (updatedRows.containsKey(new Long(row)))
      return 1;
    else
    if (insertedRows.containsKey(new Long(row)))
      return 2;
    else
    if (store.getIndex(row) != -1)
      return 4;
    else
      return 5;
  }


  /**
  * returns the bookmark of the row at the row index.
  **/
  public long getRowIdentifier(int index) {
    // Maps a row index to its bookmark through the store.
    return store.getBookmark(index);
  }



  /**
  * return the data for this row and column. For a virtual column this is data
  * based on other columns that is not part of the physical table.
  **/
  public Object getResultData(long row, String columnName) throws DataModelException {
    try {
      // A virtual column is computed by its VirtualColumnModel from this table and the row; every
      // other column is read by getCell.
      ColumnModel columnObject = metaData.getColumnObject(columnName);
      if (columnObject instanceof VirtualColumnModel) {
        VirtualColumnModel vColumn = (VirtualColumnModel) columnObject;
        return vColumn.getResultData(this, row);
      }
      else
        return getCell(row, columnName);
    }
    catch (DataModelException dme) {
      // A DataModelException passes through unchanged so its row and column details are kept; any
      // other failure is wrapped with code 107.
      throw dme;
    }
    catch (Exception e) {
      throw new DataModelException(row, columnName, this, 107, e);
    }
  }


  /**
  * creates a child table, or returns one that exists.
  * the parameters are the parentRowBookmark and the metadata for the
  * table to be created. if it already exists, it is returned, if not,
  * it is created, added to the hierarchy in model, and returned.
  **/
  public DataTableModel createTable(DataModelListener originator, long parentRow, TreeNode metaDataNode) throws DataModelException {
    // An existing child with the same parent bookmark and metadata is returned, so repeated calls
    // do not create duplicates.
    DataTableModel returnVal = getTable(parentRow, metaDataNode);
    if (returnVal != null)
      return returnVal;

    // materializeTable is the hook a subclass overrides to build its own table type.
    if (parentRow != -1)
      returnVal = materializeTable(originator, parentRow, metaDataNode); // allow the model writer to sub-class this call

    // Appending makes the table a child of this node, so getTable and the recursive commit, cancel
    // and queue methods reach it.
    append((TreeNode) returnVal);
    return returnVal;
  }


  /**
  * returns a child table, or NULL if it doesn't exist.
  * the parameters are the parentRowBookmark and the metadata for the
  * table.
  **/
  public DataTableModel getTable(long parentRow, TreeNode parentTable) {
    // The node argument is treated as the child's metadata; a child matches only when both its
    // parent bookmark and its metadata (by equals) agree, found by a linear scan of the children.
    MetaDataModel parentMetaData = (MetaDataModel) parentTable;

    Enumeration tables = getChildren().elements();
    while (tables.hasMoreElements()) {
      DataTableModel child = (DataTableModel) tables.nextElement();
      if (child.getParentBookmark() == parentRow)
        if (child.getMetaData().equals(parentMetaData))
          return child;
    }
    return null;
  }


  /**
  * returns the metadata for this collection.
  **/
  public MetaDataModel getMetaData() {
    return metaData;
  }


  /**
  * returns the parent rows bookmark id.
  **/
  public long getParentBookmark() {
    return parentRow;
  }


  /**
  * create a new row of the correct size, then add it
  * to our table as a new, added row. If throwing an event to the
  * UI fails because user cancelled, return -1.
  **/
  public long addRow(DataModelListener originator) throws DataModelException {
    Object row;
    try {
      // Any failure to build the blank row is wrapped with code 101, and the blank row is then
      // added and marked as inserted.
      row = createNewRow();
    }
    catch (Exception e) {
      throw new DataModelException(101, e);
    }
    long endval = addRow(originator, row) ;
    return endval;
  }


 /**
  * add a row to our data and mark it with the given row type.
  **/
  public long addRow(DataModelListener originator, Object row, int markedRowType) throws DataModelException {
    try {
      // The before-event uses -2 as the bookmark because the row does not exist yet; if it is
      // refused, nothing is added and -1 is returned.
      DataModelEvent rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                   -2L, "", 1);
      if (! fireDataModelEvent(rowEvent))
        return -1;


    // add the row and mark it.
    long row2 = addInternalRow((Object[]) row);

    // Type 2 marks the row inserted and type 3 marks it deleted; any other value leaves a plain
    // stored row, which getRowStatus reports as 4.
    switch (markedRowType) {
      case 2 :
        insertedRows.put(new Long(row2), row);
        break;
      case 3 :
        logicallyDeletedRows.put(new Long(row2), row);
        break;
      default:
        ; // do nothing. Row still exists in the original cache
        break;
    }

    // The after-event carries the new bookmark, so listeners can locate the row.
    rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                  row2, "", 101);
    fireDataModelEvent(rowEvent);
    
    return row2;
    }
    catch (Exception e) {
      throw new DataModelException(101, e);
    }
  }


 /**
  * add a row to our data and mark it as added.
  **/
  public long addRow(DataModelListener originator, Object row) throws DataModelException {
    // Rows added this way get status 2 until they are committed or cancelled.
    return addRow(originator, row, 2);
  }

  
 /**
  * remove this row.  Mark it deleted, and delete it on save
  * unless the commit policy commits immediately.
  **/
  public void deleteRow(DataModelListener originator, long row) throws DataModelException {
    // A refused before-delete event leaves the row untouched.
    DataModelEvent rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                 row, "", 5);
    if (! fireDataModelEvent(rowEvent))
      return;

    // An updated row has its original values restored before it is marked deleted; an inserted row
    // is removed outright by cancelChanges, because it was never saved and there is nothing left
    // to delete.
    int rowStatus = getRowStatus(row);
    if (rowStatus != 4) { // non-normal rows get their changes cancelled first
      if (rowStatus == 2)
        metaData.setCurrentBookmark(-1); // clear it so detail tables can be removed (if exist).

      cancelChanges(originator, row);

      if (rowStatus == 2)
        return; // an added row is gone after the cancel.
    }


    // getRowFromCache throws for a bookmark missing from the store, so unknown rows fail here
    // before any mark is recorded.
    logicallyDeletedRows.put(new Long(row), getRowFromCache(row));

    // Under commit policy 1 the delete is saved and committed at once; if either step throws, the
    // deleted mark is removed so the row reports status 4 again.
    if (metaData.getCommitPolicy() == 1) {
      try {
        commitRow2(originator, row);
        commitTransactionAndProcessEvent(originator, row);
      }
      catch (DataModelException dme) {
        removeRowFromLogicallyDeletedTable(row); // removing is sort of like unmarking
        throw dme; // rethrow the same exception to caller
      }
    }
    else {
      // Shown deleted rows stay in the store with only the mark set, so listeners get just the
      // event with code 100.
      if (metaData.getShowDeletedRows()) {
        DataModelEvent deleteRowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                           row, "", 100);
        fireDataModelEvent(deleteRowEvent);
      }
      else {
        // save the row index so listeners can still find it while the events are fired.
        Long longRow = new Long(row);
        // After removal, store.getIndex returns -1, so the old index is saved for getRowIndex to
        // return while the events run; for example a row at index 7 still resolves to 7 until the
        // entry is removed below.
        rowIndexBeforeEvent.put(longRow, new Integer( store.getIndex(row) ));

        removeRowFromOriginalRowTable(row);

        DataModelEvent deleteRowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                           row, "", 102);
        fireDataModelEvent(deleteRowEvent);

        rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                      row, "", 108);
        // This event is delivered directly to the originator, not through the data model, and its
        // result is ignored.
        fireOriginatorDataModelEvent(rowEvent);
        rowIndexBeforeEvent.remove(longRow);
      }
    }

  }



  /**
  * change the value of a cell if it differs from the current value.
  **/
  public void updateCell(DataModelListener originator, long row, String columnName, Object value) throws DataModelException {
    // Setting a cell to an equal value, compared null-aware, fires no events and leaves the row
    // unmarked.
    Object oldValue = getResultData(row, columnName);
    if (hasValueChanged(value, oldValue) == false) // return if no change
      return;

    // prepareCellUpdate throws for deleted, derived or read-only cells and returns false when a
    // listener refuses the change.
    boolean success = prepareCellUpdate(originator, row, columnName);
    if (! success) return;

    // now preserve the original row
    setRowDirty(row);


    // try to change the value in the cache
    try {
      // setRowDirty has already cloned the row, so the snapshot holds the values from before this
      // change; reversing the two steps would store the new value as the original.
      setValueAt(row, columnName, value);
    }
    catch (Exception e) {
      throw new DataModelException(row, columnName, this, 100, e);
    }
    
    // send the event that goes to the UI

    DataModelEvent rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                 row, columnName, 100);
    // Fired after the cache holds the new value, so listeners reading the cell see it.
    fireDataModelEvent(rowEvent);
  }



  /**
  *  Commit data in the current row to the data table.
  **/
  public boolean commitRow(DataModelListener originator, long row) throws DataModelException {
    // A refused before-commit event returns false without saving anything.
    DataModelEvent rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                 row, "", 10);
    boolean success = fireDataModelEvent(rowEvent);
    if (! success)
      return false;

    // Rows with status 4 or 5 have nothing to save, yet the method still reports success.
    int rowStatus = getRowStatus(row);
    if (rowStatus != 4 && rowStatus != 5) { // only changed, added or deleted rows are committed
      commitRow2(originator, row);
      commitTransactionAndProcessEvent(originator, row);
    }
    return true;
  }





  /**
   * commit all rows for the table and the children,
   * so everything is persistent on the database
   **/
  public void commitAll(DataModelListener originator) throws DataModelException {
    // This level is committed before its children, so the whole tree is committed top-down.
    commitThisLevel(originator);

    Enumeration tables = getChildren().elements();
    while (tables.hasMoreElements()) {
      DataTableModel tableModel= (DataTableModel) tables.nextElement();
      tableModel.commitAll(originator);
    }
  }


  /**
  * commit this table unless the commit policy is 3, then do the same
  * for the children.
  **/
  public void conditionallyCommitYourselfAndChildren(DataModelListener originator) throws DataModelException {
    // Policy 3 skips only this level; each child still decides by its own metadata's policy.
    if (metaData.getCommitPolicy() != 3)
      commitThisLevel(originator); 
      
    Enumeration tables = getChildren().elements();
    while (tables.hasMoreElements()) {
      DataTableModel tableModel= (DataTableModel) tables.nextElement();
      tableModel.conditionallyCommitYourselfAndChildren(originator);
    }
  }


  /**
   * cancels ALL row changes for ALL rows in table and all below.
   **/
  public void cancelAllRowChanges(DataModelListener originator) throws DataModelException {
    // iterate over snapshots since cancelling modifies the caches
    for (int i=0; i < rowCaches.length; i++) {
      // Each table is cloned because cancelling removes keys from it; every row gets its own
      // before-cancel event, and a refusal skips only that row.
      Enumeration rows = ( (Hashtable) rowCaches[i].clone()).keys();
      while (rows.hasMoreElements()) {
        Long longix = (Long) rows.nextElement();

        cancelRowChanges(originator, longix.longValue());

      }
    }

    Enumeration tables = getChildren().elements();
    while (tables.hasMoreElements()) {
      DataTableModel tableModel= (DataTableModel) tables.nextElement();
      tableModel.cancelAllRowChanges(originator);
    }
  }


  /**
  * cancel changes made to this row, after firing the before-cancel event.
  **/
  public void cancelRowChanges(DataModelListener originator, long row) throws DataModelException {
    // A refused before-cancel event keeps the row's changes.
    DataModelEvent rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                 row, "", 8);
    if (! fireDataModelEvent(rowEvent))
      return;

    cancelChanges(originator, row);
  }



  /**
   * The root returns the row it is given, a direct child of the root returns its own parent
   * bookmark, and deeper tables ask their parent: for root, then A with parent 10, then B with
   * parent 42, B returns 10.
   */
  public long getRootAncestorBookmark(long row) {
    DataTableModel parent = (DataTableModel) getParent();
    if (parent == null)
      return row;
    else
      if (((TreeNode) parent).getParent() == null)
        return parentRow;
      else
        return parent.getRootAncestorBookmark(row);
  }


  /**
   * Recursion runs before the append, so bookmarks are added top-down: for root, then A (parent
   * 10), then B (parent 42), B.getAncestors yields [10, 42].
   */
  public void getAncestors(Vector list) {
    DataTableModel parent = (DataTableModel) getParent();
    if (parent != null)
      if (((TreeNode) parent).getParent() != null) // also don't grab for the root table
        parent.getAncestors(list);

    if (parentRow != -1)
      list.addElement(new Long(parentRow)); // don't add root table parent

  }


  public void requeryRowAndDetails(DataModelListener originator, long row) throws DataModelException {
    // requeryRow fires its own before-event as well, so listeners see this event code twice for
    // one call.
    DataModelEvent rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                 row, "", 3);
    if (! fireDataModelEvent(rowEvent))
      return;

    // Child tables are dropped after the row is re-read, so createTable builds fresh ones the next
    // time they are asked for.
    requeryRow(originator, row);

    // remove the detail tables
    removeChildren();

    // clear the path before firing the refresh event
    metaData.getDataModel().clearCurrentPath(metaData);

    // The after-event fires only after the current path is cleared, so listeners do not act on a
    // path into the removed children.
    rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                 row, "", 109);
    fireDataModelEvent(rowEvent);
  }



  public DataTableModel requeryLevel() throws Exception {
    return this;
  }


  /**
    * iteration methods for DataTable interface
    */


  /**
   * first row
   */
   public boolean first(){
     // Any exception while counting rows is reported as false, the same as an empty table.
     try {
       if(getRowCount()>0){
         cursor = 0;
         return true;
       }else
         return false;
     }catch(Exception e){
       return false;
     }
   }

  /*
   * last
   */
   public boolean last(){
     try {
       if(getRowCount()>0) {
         // Points at the last index, for example 2 when there are three rows.
         cursor = store.getRowCount()-1;
         return true;
       }
       else
         return false;
     }catch(Exception e){
       return false;
     }
   }

 /*
  * next
  */
  public boolean next(){
    // The cursor is incremented first and stepped back on overrun, so it rests on the last row:
    // with 3 rows, cursor 2 goes to 3, fails, and returns to 2; from -1 it goes to 0 and succeeds.
    if (++cursor<store.getRowCount())
      return true;
    else{
      cursor--;
      return false;
    }
  }

 /*
  * previous
  */
   public boolean previous(){
     // From 0 the cursor reaches -1, fails and returns to 0, so previous never leaves it before
     // the first row; from afterLast with 3 rows it moves to 2.
     if (--cursor>-1)
       return true;
     else{
       cursor++;
       return false;
     }

   }

 /*
  * before first
  */
  public void beforeFirst(){
    cursor = -1;
  }

 /*
  * after last
  */
   public void afterLast(){
     cursor = store.getRowCount();
   }

 /*
  * is before first
  */
  public boolean isBeforeFirst(){
    // Only exactly -1 counts; the cursor never goes below it through the methods shown.
    if(cursor!=-1)
      return false;
    else
      return true;

  }

 /*
  * is after last
  */
  public boolean isAfterLast(){
     // True whenever the cursor is at or past the row count, for example cursor 3 with 3 rows.
     if(cursor<store.getRowCount())
       return false;
     else
       return true;
  }


 /*
  * relative
  */
  public void relative(int number) throws DataModelException{
    // The allowed range is -1 to the row count inclusive, so a move may land before the first or
    // after the last row: with 5 rows, cursor 4 plus 1 gives 5 and is accepted, while 4 plus 2
    // gives 6 and throws 107.
    int newCursorIndex = cursor + number;
    if( newCursorIndex < store.getRowCount()+1 && newCursorIndex > -2)
      cursor = newCursorIndex;
    else{
      Exception e = new Exception(LocaleBundle.string("Relative move failed. Index out of bounds. ") + newCursorIndex);
      throw new DataModelException(107, e);
    }
  }

 /*
  * absolute
  */
  public void absolute(int number) throws DataModelException{
    // Positions are 1-based: absolute(1) sets the cursor to 0, and 0 or any value above the count
    // throws 107.
    if(number > 0 && number <= store.getRowCount())
      cursor = number - 1;
    else{
      Exception e = new Exception(LocaleBundle.string("Absolute move failed. Ordinal out of bounds. ") + number);
      throw new DataModelException(107, e);
    }
  }


 /*
  * current row
  */
  public long getCurrentBookmark() throws DataModelException{
    // An empty table returns 0, which getNextBookmark never issues; a non-empty table whose cursor
    // is off the rows throws instead.
    if(store.getRowCount() < 1)
      return (long)0;

    if (cursor < store.getRowCount() && cursor >= 0)
      return store.getBookmark(cursor);
    else {
      Exception e = new Exception(LocaleBundle.string("Error getting current bookmark. Are there any rows?"));
      throw new DataModelException(-2L, "", this, 107, e);
    }
  }


//----------------------------------------------------------------------------
// Support for user data
//----------------------------------------------------------------------------

  /**
   * Get the user attached data for this table.
   */
  public Object getUserData() {
    return userData;
  }

  public void setUserData(Object object) {
    userData = object;
  }

  public Object getInternalData() {
    return internalData;
  }

  public void setInternalData(Object object) {
    internalData = object;
  }


  /**
   * events that were not fired at the time of the database update because
   * auto commit was off are fired here.
   **/
  public void processEventQueue(DataModelListener originator) throws DataModelException {
    // Rows are processed in the order they were queued, each according to its status at the time
    // it is processed, not when it was saved.
    Enumeration rows = eventQueue.elements();

    while (rows.hasMoreElements()) {
      long row = ((Long) rows.nextElement()).longValue();

      processRowEvent(originator, row);

    }
    // Cleared only after every row is processed, so an exception partway leaves the whole queue in
    // place.
    eventQueue.removeAllElements();
    
    // propagate processevents to the other tables
    Enumeration tables = getChildren().elements();
    while (tables.hasMoreElements()) {
      DataTableModel tableModel= (DataTableModel) tables.nextElement();
      tableModel.processEventQueue(originator);
    }
  }


  /**
   * discards the queued events of this table and its children.
   **/
  public void clearEventQueue() {
    // The queued rows keep their updated, inserted or deleted marks, because processRowEvent is
    // what removes them.
    eventQueue.removeAllElements();

    // propagate to the other tables
    Enumeration tables = getChildren().elements();
    while (tables.hasMoreElements()) {
      DataTableModel tableModel= (DataTableModel) tables.nextElement();
      tableModel.clearEventQueue();
    }
  }


  /**
   * move the cursor to the row with bookmark.
   * throw exception if row doesn't exist
   **/
  public void moveCursorToRow(long bookmark) throws DataModelException {
    // Goes through getRowIndex, so a row whose index was saved during a removal event can still be
    // targeted.
    int index = getRowIndex(bookmark);
    if (index == -1) {
      Exception e = new Exception(LocaleBundle.string("Move failed, bookmark not found: ") + bookmark);
      throw new DataModelException(bookmark, "", this, 107, e);
    }
    cursor = index;
  }


  public int getCursor() {
    return cursor;
  }


  /**
   * get the index in the table for the row. falls back to the index
   * saved before a removal event, or -1 if none.
   **/
  public int getRowIndex(long val) {
  
    // Negative values are the -1 and -2 sentinels and never real bookmarks.
    if (val < 0)
      return -1;
    
    int index = store.getIndex(val);
    if (index == -1) {
      Integer indexI = (Integer) rowIndexBeforeEvent.get(new Long(val));
      if (indexI != null)
        index = indexI.intValue();
      else
        index = -1;
    }
    return index;
  }


  /**
   * removes the child tables after notifying the leaf tables.
   **/
  public void deleteCacheChildren(DataModelListener originator) throws DataModelException {
    // Children are removed only if every leaf table accepted its event.
    if (recursivelyDeleteChildren(this, originator))
      removeChildren();
    
    return;
  }

  
  /**
  * recurse all branches below parent and fire an event for each leaf
  * table. returns false if any event was refused.
  **/
  protected boolean recursivelyDeleteChildren(BaseDataTable parent, DataModelListener originator) throws DataModelException {
    if (parent == null)
      return true;
      
    // get returns the current child and nextElement moves on to the next sibling; only leaf tables
    // receive an event, and inner tables are recursed into.
    TreeIterator iterator = parent.getIterator();
    
    while (iterator.hasMoreElements()) {
      BaseDataTable child = (BaseDataTable) iterator.get();
      // we want to go all the way to the leaf
      if (child.hasChildren()) {
        if (!recursivelyDeleteChildren(child, originator))
          return false;
      }
      else {
        // The event goes through this table's data model but names the leaf child as its table,
        // with -2 as the bookmark since it concerns the whole table.
        DataModelEvent rowEvent = new DataModelEvent(
                                        metaData.getDataModel(), 
                                        originator, 
                                        child,
                                        (long) -2, 
                                        "", 
                                        12);
        // One refusal stops the walk and makes every caller up the recursion return false.
        if (! fireDataModelEvent(rowEvent))
           return false;
      }
      iterator.nextElement(); // next sibling
    }
    return true;
  }
  

  public void moveToRow(long row) throws Exception { 
    // Ancestors are set first, top-down, so each level's metadata records its current table and
    // bookmark before this level does.
    setAncestorPath();

    getMetaData().setCurrentDataTable(this);
    getMetaData().setCurrentBookmark(row);
  }

  /**
  * check to see if the row or any of its child tables are dirty.
  **/
  public boolean isSubTreeModified(long parentRow) {
    // A marked row reports at once; otherwise only child tables whose parent bookmark is this row
    // are checked, each including its own subtree.
    int rowStatus = getRowStatus(parentRow); 
    if (    (rowStatus != 4) 
         && (rowStatus != 5)
       ) {
      return true; // the row itself is changed, added or deleted.

    } else {
      Enumeration tables  = getChildren().elements();
      while (tables.hasMoreElements()) { // iterate through child tables.
      
      DataTableModel tableModel = (DataTableModel) tables.nextElement();
      
        // Filtering by parent bookmark keeps other rows' detail tables out of the answer.
        if (tableModel.getParentBookmark() == parentRow) {
          if (tableModel.isTableOrChildrenModified())
            return true;
        }
      }
      return false;
    }
  }
  
  
  /**
  * returns true if this table or its children are modified.
  **/
  public boolean isTableOrChildrenModified() {
    // Checks this table's pending changes before any recursion into the children.
    if (isModified())
      return true;
    
    Enumeration tables  = getChildren().elements();
    while (tables.hasMoreElements()) { // iterate through child tables.
      DataTableModel tableModel = (DataTableModel) tables.nextElement();
      if (tableModel.isTableOrChildrenModified()) 
        return true;
    }
    return false;
  }

  
  /**
  * commit the row, then all rows of the child tables.
  **/
  public void commitSubTree(DataModelListener originator, long parentRow) throws DataModelException {
  
    // A refused commit of the row is not checked, and all child tables are committed whatever
    // their parent bookmark.
    commitRow(originator, parentRow);
    
    Enumeration tables  = getChildren().elements();
    while (tables.hasMoreElements()) { // iterate through child tables.
      DataTableModel tableModel = (DataTableModel) tables.nextElement();
      tableModel.commitAll(originator);
    }
  }

  
  /**
  * any pending updates waiting to commit to table ?
  **/
  public boolean isModified() {
    // True when any of the three change tables holds an entry.
    if (  (insertedRows.size() + updatedRows.size() + logicallyDeletedRows.size()) > 0)
      return true;
    else
      return false;
  }


  /**
  * return the bookmarks for all changed (updated) rows
  **/
  public long[] getUpdatedRowBookmarks() {
    // The bookmarks come in Hashtable key order, which has no defined sequence.
    return getBookmarksFromTable(updatedRows);
  }


  /**
  * return the bookmarks for all inserted rows
  **/
  public long[] getInsertedRowBookmarks() {
    return getBookmarksFromTable(insertedRows);
  }


  /**
  * return the bookmarks for all deleted rows
  **/
  public long[] getDeletedRowBookmarks() {
    return getBookmarksFromTable(logicallyDeletedRows);
  }


  public void requeryTable(DataModelListener originator) throws DataModelException {
    // The events carry the parent bookmark because they concern the whole table rather than one
    // row.
    DataModelEvent rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                 getParentBookmark(), "", 3);
    if (! fireDataModelEvent(rowEvent))
      return;
    
    // Cancelling runs before the children are removed, so the child tables' changes are cancelled
    // with their own events too.
    cancelAllRowChanges(originator);

    removeChildren();
    
    metaData.getDataModel().clearCurrentPath(metaData); 

    // reset cursor to top
    cursor = 0;
    
    rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
               getParentBookmark(), "", 110);
    fireDataModelEvent(rowEvent);
  }


  /**
  * The methods below work on rows stored as Object arrays and can be
  * overridden by subclasses that adapt other row storage.
  **/
  public Object cloneRow(long row) throws DataModelException {
    // Object[].clone copies the array but shares its cell objects, so a mutable cell value is
    // shared between the snapshot and the live row.
    Object[] originalRow = (Object[]) getRowFromCache(row);
    Object[] clonedRow = (Object[]) originalRow.clone();
      
    return clonedRow;
  }

  public void setValueAt(long row, String columnName, Object value) throws Exception {
    Object[] cell = (Object[]) getRowFromCache(row);
    int index = metaData.getColumnIndex(columnName);
    // Writes into the live row held by the store, by the column index from the metadata.
    cell[index] = value;
  }



  /**
  * put the original values of a changed row back into our table.
  **/
  public void restoreRow(long changedRow) {
    // get original row from updated table
    Object[] originalRow = (Object[]) getOriginalRow(changedRow);
    // Null means the row was never updated, so there is nothing to restore.
    if (originalRow == null)
      return;

    // Only columns whose current value differs from the snapshot are written back, and a failure
    // on one column is ignored so the rest are still restored.
    for (int column=0; column < originalRow.length; column++) {
      try {
        String columnIdentifier = metaData.getColumnIdentifier(column);
        if (columnModified(changedRow, columnIdentifier)) // set the value if it changed
          setValueAt(changedRow, columnIdentifier, originalRow[column]);

      }
      catch (Exception e) {}
    }

  }


  public Object createNewRow() throws Exception {
    int numCols = 0;
    try {
      // If the column count cannot be read, numCols stays 0 and an empty row is returned.
      numCols = metaData.getColumnCount();
    } 
    catch (Exception e) {}
    
    Object[] rawRow = new Object[numCols];
    for (int i = 0; i < numCols; i++) {
      // Java already sets new array elements to null, so this loop only makes that explicit.
      rawRow[i] = null;
    }
    
    return rawRow;
  }



  /**
  * called from requeryRow to get the current values of the row.
  **/
  public void refreshRow(long row) throws Exception {    
  }


  /**
  * called when a row is committed to store it.
  **/
  public void saveRow(long row) throws Exception {
  }


  /**
  * called from getResultData 
  * get the current value of the cell, or null if the row is missing.
  **/
  public Object getCell(long row, String columnName) throws Exception {
    // getRowFromCache throws for a missing bookmark, so the value comes from a stored row, read by
    // column index.
    int index = metaData.getColumnIndex(columnName);
    Object row2 = getRowFromCache(row);
    if (row2 != null) {
      return ( (Object[]) row2)[ index];
    }
    return null;
  }
  
  
  /**
  * this should be re-implemented to support instantiation of tables from user 
  * created table subclasses like:
  *         return new ? (metaData, parentRow);  here
  * and any other initialization neccessary for the table.
  **/
  public DataTableModel materializeTable(DataModelListener originator, long parentRow, TreeNode metaDataNode) throws DataModelException {
    // The default builds a plain BaseDataTable for the child level, using the metadata node as its
    // metadata.
    return new BaseDataTable((MetaDataModel)metaDataNode, parentRow);
  }
  
//-----------------------------------------------------------------------------------
  // INTERNALS
//-----------------------------------------------------------------------------------

  /**
  * if the event does not fire, caller is informed through returned false,
  * we use the metadata to get the data model.
  **/

  public boolean fireDataModelEvent(DataModelEvent event) {
    // Returns the data model's result; before-events treat false as a refusal, while after-events
    // ignore it.
    boolean val = metaData.getDataModel().fireDataModelEvent(event);
    return val;
  }


  public boolean fireOriginatorDataModelEvent(DataModelEvent event) {
    // Calls the originator directly, so this event reaches only that listener and is always
    // reported as delivered.
    event.getOriginator().dataModelChanged(event);
    return true;
  }
  

//-----------------------------------------------------------------------------------
  // PROTECTED
//-----------------------------------------------------------------------------------
  protected long getNextBookmark() {
    // Post-increment returns the current value and then advances the shared counter, so the first
    // bookmark issued is 1.
    return bookmark++;
  }


  /**
  * adds the row to the store under a new bookmark and returns the bookmark.
  **/
  public long addInternalRow(Object row) {
    // The row is stored under a fresh bookmark with no status; callers record any mark themselves.
    Long bb = new Long(getNextBookmark());
    store.addRow( bb.longValue(), row);
    return bb.longValue();
  }





  /**
  * adds the row to the store under a new bookmark and returns the bookmark.
  **/
  public long addInternalRow(Object row, int rowStatus) {
    // Same as above, but passes rowStatus on to the store.
    long longix = getNextBookmark();

    store.addRow( longix, row, rowStatus);
    return longix;
  }

  

  public Object getRowFromCache(long row) throws DataModelException {
    // Callers can rely on a non-null result, since a missing bookmark throws code 107.
    Object bean = store.getRow( row );
    if (bean == null) {
      Exception e = new Exception(LocaleBundle.string("Internal error: bookmark not found in cache: ") + row);
      throw new DataModelException(row, "", this, 107, e);
    }
    return bean;
  }


  private boolean logicallyDeleted(long row) {
    // The size test skips the key lookup when no row is marked deleted.
    if ((logicallyDeletedRows.size() > 0) && (logicallyDeletedRows.containsKey(new Long(row))))
      return true;
    else
      return false;
  }


  /**
   * Removing an unmarked row has no effect.
   */
  protected void removeRowFromLogicallyDeletedTable(long row) {
    if (logicallyDeleted(row))
      logicallyDeletedRows.remove(new Long(row));
  }


  /**
   * Drops the original-values snapshot, so the row no longer reports status 1.
   */
  public void removeRowFromUpdatedTable(long row) {
    Long longix = new Long(row);
    if ( updatedRows.containsKey(longix) ) {
      updatedRows.remove(longix);
    }
  }


  /**
   * Drops only the inserted mark; the row stays in the store.
   */
  public void removeRowFromInsertedTable(long row) {
    Long longix = new Long(row);
    if ( insertedRows.containsKey(longix) ) {
      insertedRows.remove(longix);
    }
  }


  protected void removeRowFromOriginalRowTable(long row) {
    // Removes the row from the store only; any marks in the change tables are left as they are.
    store.removeRow(row);
  }



  /**
   * commit all rows for the table
   * doesn't commit child tables.
   **/
  private void commitThisLevel(DataModelListener originator) throws DataModelException {
    // Each table is cloned because committing removes keys; deleted rows are committed first, then
    // updated, then inserted.
    for (int i=0; i < rowCaches.length; i++) {
      Enumeration beans = ( (Hashtable) rowCaches[i].clone() ).keys();

      while (beans.hasMoreElements()) {
        long longix = ( (Long) beans.nextElement()).longValue();
        // With auto-commit, commitRow fires the before-commit event and commits the transaction
        // for each row; without it, commitRow2 only saves the row and queues its event.
        if (metaData.getAutoCommit())
          commitRow(originator, longix);
        else
          commitRow2(originator, longix);
      }
    }

  }


  /**
  * cancel any row changes for row.
  **/
  public void cancelChanges(DataModelListener originator, long row) throws DataModelException {
    switch (getRowStatus(row)) {
      case 1 :
        // The restore must run before the snapshot is removed, since restoreRow reads the original
        // values from updatedRows.
        restoreRow(row); // put old values back into the row
        removeRowFromUpdatedTable(row);

        DataModelEvent rowEvent = new DataModelEvent(metaData.getDataModel(), originator,
                                                     this, row, "", 100);
        fireDataModelEvent(rowEvent);
        break;

      case 2 :
        // keep the index of the row available while the removal events are fired.
        Long longKey = new Long(row);
        // The index is saved before the row leaves the store, so getRowIndex still returns it
        // while the removal events are fired.
        rowIndexBeforeEvent.put(longKey, new Integer( store.getIndex(row) ));
        removeInsertedRow(row);
        
        rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                      row, "", 102);
        fireDataModelEvent(rowEvent);
        rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                      row, "", 108);
        fireOriginatorDataModelEvent(rowEvent);
        rowIndexBeforeEvent.remove(longKey);
        break;


      case 3 :
        // A hidden deleted row was removed from the store, so it is added back under a new
        // bookmark and the event carries that one; the old bookmark then reports status 5.
        if (! metaData.getShowDeletedRows()) { // the hidden row is added back under a new bookmark
          long val2 = addInternalRow( logicallyDeletedRows.get(new Long(row)) );
          removeRowFromLogicallyDeletedTable(row);
        
          rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                        val2, "", 101);
          fireDataModelEvent(rowEvent);
        }
        else {
          // A shown deleted row never left the store, so clearing its mark is enough.
          removeRowFromLogicallyDeletedTable(row);
          rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                        row, "", 100);
          fireDataModelEvent(rowEvent);
        }
        break;

      default:
        // Rows with status 4 or 5 have nothing to undo; listeners are only told to refresh the
        // row.
        rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                        row, "", 100);
        fireDataModelEvent(rowEvent);
        break;

    }
  }



  /**
  * commit the transaction, then reconcile changes for the row.
  **/
  private void commitTransactionAndProcessEvent(DataModelListener originator, long row) throws DataModelException {
    try {
      // If the transaction fails, the row's marks stay in place; the error code is 102 for a
      // deleted row and 100 for any other.
      metaData.commitTransaction();
    }
    catch (Exception e) {
      int rowStatus = getRowStatus(row) == 3
                    ? 102
                    : 100;
      throw new DataModelException(row, "", this, rowStatus, e);
    }
    // Marks are cleared only after a successful transaction commit.
    processRowEvent(originator, row);
  }


  private void commitRow2(DataModelListener originator, long row) throws DataModelException {
    int rowStatus = getRowStatus(row);

    // Status 4 rows are skipped; every other status, including 5, reaches saveRow.
    if (rowStatus == 4)
      return; // nothing to save for a normal row.

    try {
      // saveRow is the persistence hook; the base version does nothing.
      saveRow(row);
    }
    catch (Exception e) {
      int errorStatus = getRowStatus(row) == 3
                      ? 102
                      : 100;
      throw new DataModelException(row, "", this, errorStatus, e);
    }

    // With auto-commit the marks are cleared here, and the later processRowEvent call in
    // commitTransactionAndProcessEvent then finds status 4 or 5 and does nothing.
    if (! metaData.getAutoCommit())
      eventQueue.addElement(new Long(row)); // processed later by processEventQueue
    else
      processRowEvent(originator, row);
  }


  private void processRowEvent(DataModelListener originator, long row) throws DataModelException {
    DataModelEvent rowEvent;

    // The status is read when the event is processed, after saveRow.
    switch (getRowStatus(row)) {
      case 1 :
        // row is saved, so mark it not dirty.
        removeRowFromUpdatedTable(row);
        rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                      row, "", 100);
        fireDataModelEvent(rowEvent);
        break;

      case 2 :
        // The row is now saved, so it becomes a normal status 4 row.
        removeRowFromInsertedTable(row);
        rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                     row, "", 100);
        fireDataModelEvent(rowEvent);
        break;

      case 3 :
        // keep the index of the row available while the removal events are fired.
        Long longKey = new Long(row);
        // The index is saved before removal, so listeners of the events below can still find the
        // row's position.
        rowIndexBeforeEvent.put(longKey, new Integer( store.getIndex(row) ));
        removeRowFromLogicallyDeletedTable(row);
        removeRowFromOriginalRowTable(row);

        // Removal events fire only for shown deleted rows; a hidden row already had its removal
        // events fired when it was deleted.
        if (metaData.getShowDeletedRows()) {
          rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                        row, "", 102);
          fireDataModelEvent(rowEvent);
          rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                        row, "", 108);
          fireOriginatorDataModelEvent(rowEvent);
        }
        rowIndexBeforeEvent.remove(longKey);
        break;

      default:
        ;
    } // end switch

  }


  /**
  * re-read the row. An added row is removed, other rows are refreshed.
  **/
  public void requeryRow(DataModelListener originator, long row) throws DataModelException {
    DataModelEvent rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                                 row, "", 3);
    if (! fireDataModelEvent(rowEvent))
      return;

    // The status is read before getRow, because getRow removes an inserted row and its status
    // would then be lost.
    int rowStatus = getRowStatus(row);

    // keep the index of the row available while the events are fired.
    Long rowKey = new Long(row);
    // Saved before getRow, which may remove the row from the store.
    rowIndexBeforeEvent.put(rowKey, new Integer( store.getIndex(row) ));

    getRow(originator, row);

    // An inserted row no longer exists after the requery, so listeners get removal events rather
    // than an update.
    if (rowStatus == 2) {
      rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                    row, "", 102);
      fireDataModelEvent(rowEvent);
      rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                row, "", 108);
      fireOriginatorDataModelEvent(rowEvent);
    }
    else {
      rowEvent = new DataModelEvent(metaData.getDataModel(), originator, this,
                                    row, "", 100);
      fireDataModelEvent(rowEvent);
    }

    rowIndexBeforeEvent.remove(rowKey);
  }

  /**
  * removes an added row, or restores and refreshes an existing row.
  **/
  private void getRow(DataModelListener originator, long row) throws DataModelException {
    try {
      // if it's new, just remove it. It was never on disk anyway
      if ( insertedRows.containsKey(new Long(row)) ) {
        removeInsertedRow(row);
        return;
      }
      // cancelChanges restores the original values, drops the snapshot and fires an update event
      // before the refresh.
      if (getRowStatus(row) == 1)
        cancelChanges(originator, row); // restore original values
        
      // refreshRow is the hook that re-reads the row's current values; the base version does
      // nothing.
      refreshRow(row);

      // remove from changed and deleted lists
      removeRowFromUpdatedTable(row);
      // Clearing both marks leaves the row with status 4 if it is still in the store.
      removeRowFromLogicallyDeletedTable(row);
    }
    catch (Exception e) {
      throw new DataModelException(row, "", this, 100, e);
    }
  }



  /**
  * removes the newly added row from the inserted table and the cache.
  **/
  private void removeInsertedRow(long row) {
    // Clears the inserted mark and removes the row from the store, so its bookmark then reports
    // status 5.
    removeRowFromInsertedTable(row);
    removeRowFromOriginalRowTable(row);
  }


  /**
   * returns true if the original row's cell for the column at colNumber,
   * mapped through uiColumnSpec, is null.
   **/
   public boolean originalCellWasNull( int colNumber, Vector uiColumnSpec, Object[] originalRow ) {
      // uiColumnSpec holds Integer indexes into originalRow: with spec [2, 0] and colNumber 0,
      // originalRow[2] is tested.
      if ( originalRow[ ( ( Integer ) uiColumnSpec.elementAt( colNumber ) ).intValue() ] == null)
        return true;
      else
        return false;
   }


  /**
  * returns true if the column has changed
  **/
  public boolean columnModified(long row, String columnName) throws DataModelException {
    // Rows with no snapshot, meaning not updated, always report false; otherwise the current value
    // is compared with the snapshot cell at the same index, so "a" against "b" gives true.
    int index = metaData.getColumnIndex(columnName);
    Object[] originalRow = (Object[]) getOriginalRow(row);
    if (originalRow == null)
      return false;
    Object currentValue = getResultData(row, columnName);

    return hasValueChanged(currentValue, originalRow[index]);
  }


  /**
   * Null-aware: two nulls count as unchanged, null against a value counts as changed, and two
   * values are compared with equals.
   */
  private boolean hasValueChanged(Object current, Object original) {
    // null-safe inequality test
    if (current == null && original != null ||
        original == null && current != null ||
        original != null && current != null && 
        !current.equals(original))
      return true;
    else
      return false;
  }


  public Object getOriginalRow(long row) {
    // Returns the snapshot taken by setRowDirty, or null for rows that are not updated.
    return (Object[]) updatedRows.get(new Long(row));
  }


  public Object getDeletedRow(long row) {
    return logicallyDeletedRows.get(new Long(row));
  }


  /**
   * Walks up from the given table, so this returns true when that table is this one or one of its
   * descendants.
   */
  public boolean tableIsAncestor(DataTableModel table) {

    TreeNode parent = (TreeNode) table;
    while (parent != null) {
      if (parent == this)
        return true;

      parent = (TreeNode) parent.getParent();
    }
    return false;
  }


  /**
   * The recursion reaches the top first, so metadata is set root-down, each parent's metadata
   * pointing at the parent table and at the bookmark of the row this table hangs from.
   */
  private void setAncestorPath() {
    DataTableModel parent = (DataTableModel) getParent();
    if (parent == null)
      return;

    ((BaseDataTable) parent).setAncestorPath();

    MetaDataModel metaData = parent.getMetaData();
    metaData.setCurrentDataTable(parent);
    metaData.setCurrentBookmark(getParentBookmark());
  }
  

  /**
  * checks that the cell may be updated and fires the before-change event.
  * returns false if the event was refused.
  **/
  public boolean prepareCellUpdate(DataModelListener originator, long row,
                                       String columnName) throws DataModelException {
    // Checks run in order, deleted row, then derived or unknown column, then permissions, and each
    // failure throws code 4 before any event is fired.
    if ( logicallyDeleted(row) ) {
      String errmsg = LocaleBundle.string("Deleted rows cannot be modified.");
      Exception e = new Exception(errmsg);
      throw new DataModelException(row, columnName, this, 4, e);

    }

    ColumnModel columnObject = metaData.getColumnObject(columnName);
    if ( columnObject == null || (columnObject instanceof VirtualColumnModel) ) {
      String errmsg = LocaleBundle.string("This is a derived column.  It cannot be modified.");
      Exception e = new Exception(errmsg);
      throw new DataModelException(row, columnName, this, 4, e);

    }
    
    if (    (! metaData.isUpdateAllowedOnColumn(columnName))
         || columnObject.isReadOnly()
       ) {
      String errmsg = LocaleBundle.string("Cell cannot be updated: permissions disallow it or its table name cannot be determined.") + ": " + columnName;
      Exception e = new Exception(errmsg);
      throw new DataModelException(row, columnName, this, 4, e);

    }

    // The before-change event fires only after every check passes; a refusal returns false and the
    // caller makes no change.
    if (! fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), 
                                                originator, 
                                                this,
                                                row, 
                                                columnName,
                                                4))) {
      return false;
    }
    
    return true; // all clear
    
  }



  private long[] getBookmarksFromTable(Hashtable table) {
    // The array is sized from the table first and filled in key order.
    long[] rowArray = new long[table.size()];
    int i = 0;
    Enumeration rowKeys = table.keys();
    while (rowKeys.hasMoreElements()) // build array of bookmarks
      rowArray[i++] = ((Long) rowKeys.nextElement()).longValue();

    return rowArray;
  }


  private void createStore() {
    try {
      // newInstance needs a public no-argument constructor; on failure the error is only printed
      // and store stays null.
      store =  (StoreModel) metaData.getStoreClass().newInstance();
    } 
    catch (Exception e) { System.out.println (e.toString()); }
  }


  public void setRowDirty(long row) {
    // Only the first change to a row takes a snapshot, so cancelling after two edits restores the
    // values from before the first edit; inserted rows never get one.
    if (! (insertedRows.containsKey(new Long(row))  || updatedRows.containsKey(new Long(row))) ) { // not in any caches
      try {
        updatedRows.put(new Long(row), cloneRow(row));
      }
      catch (Exception e) {
        System.out.println(e.toString());
      }      
    }
    
  }
  
}
