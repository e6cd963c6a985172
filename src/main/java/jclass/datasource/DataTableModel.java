/*
 * Defines one table in a tree of tables. Rows are addressed by long bookmarks rather than by
 * position, and getRowIdentifier and getRowIndex convert between a row index and its bookmark. A
 * child table is reached through its parent row's bookmark together with a TreeNode, using
 * createTable to build it and getTable to look it up. Row edits (addRow, updateCell, deleteRow)
 * stay pending until commitRow, commitAll or commitSubTree applies them, or until cancelRowChanges
 * or cancelAllRowChanges drops them. The pending sets can be read back as the updated, inserted
 * and deleted bookmark arrays. Most mutators take the originating DataModelListener or null, and a
 * separate cursor tracks the current row.
 */
package jclass.datasource;

import java.util.Vector;

import jclass.datasource.treemodel.TreeNode;

/**

<h2>A DataTableModel represents a table of data in the table tree</h2>

<UL>

<LI> A DataTableModel represents a table of data in the table tree.  Each
table is identified by its bookmark in its parent table.
<LI> If you are writing a provider that supports hierarchical data, the
DataTableModel will have to identify child DataTableModels through a
bookmark, which usually more or less is a row number.
<LI> The DataModel will call methods on the DataTableModel to handle
requests by DataModelListeners.  You will have to consider what impact additions,
deletions, etc. will have on the table tree.
<LI> Read the interface to see what methods you have to implement.

</UL>

* @see MetaDataModel

 */
public interface DataTableModel
{
   /**
    * Row-state codes fixed at the distinct values 1 through 5, so one int can hold exactly one of
    * them. Changing a value changes what every implementation and caller compares against.
    */
   public static final int UPDATED      = 1;
   public static final int INSERTED     = 2;
   public static final int DELETED      = 3;
   public static final int COMMITTED    = 4;
   public static final int NONEXISTENT  = 5;
   /**
    * IdeDataTable.commitRow2 returns at once for this value, and getBookmarkFromIdeIndex treats a
    * mapped -1 as no mapping. IdeMetaData resets its current bookmark to this value after
    * reloading the root table and starts its saved before-move bookmark at it.
    */
   public static final long ROOT_BOOKMARK = -1;
   /**
    * Shares the value -1 with ROW_NOT_FOUND and ROOT_BOOKMARK. Only the method a -1 came from
    * tells which of these meanings applies.
    */
   public static final int CURSOR_BEFORE_FIRST = -1;
   /**
    * Index value for a bookmark that matches no row. It is numerically equal to
    * CURSOR_BEFORE_FIRST, so a caller must know which method produced it.
    */
   public static final int ROW_NOT_FOUND = -1;
   
/**
   Returns the number of rows in the table.<BR>
*/
   public int getRowCount();
   
/**
   Returns the row status.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>bookmark</I> - The row bookmark.
   </DL>
*/
   public int getRowStatus(long bookmark);
   
/**
	Returns the bookmark that uniquely identifies the row at a particular 
	index.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>index</I> - The row index.
   </DL>
*/
   public long getRowIdentifier(int index);
   
/**
   Gets a single cell value from a row.
   <DL>
   <DT> <B>Parameters:</B>
   <DD>  <I>bookmark</I> The row bookmark.
   <DD>  <I>name</I> The column name.
   </DL>
*/
   public Object getResultData(long bookmark, String name) throws DataModelException;
   
/**
   Creates the child table that is identified by the TreeNode.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>listener</I> - The originating listener, or null if the
         originating class is not a listener.
   <DD> <I>bookmark</I> - The child table's pointer in its parent table.
        The top level table has a bookmark equal to ROOT_BOOKMARK.
   <DD> <I>node</I> - The TreeNode identifying the table.
   </DL>
*/
   public DataTableModel createTable(DataModelListener listener, long bookmark, TreeNode node) throws DataModelException;
   
/**
   Returns the child table for a table.
	There will be one child table per TreeNode that corresponds to a 
	table in the hierarchy.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>bookmark</I> - The DataTableModel's pointer in its parent table.
   <DD> <I>node</I> - The TreeNode identifying the table.
   </DL>
*/
   public DataTableModel getTable(long bookmark, TreeNode node);
   
/**
   Returns the MetaDataModel associated with this DataTableModel.<BR>
*/
   public MetaDataModel getMetaData();
   
/**
	Returns the parent table's bookmark.
*/
   public long getParentBookmark();
   
/**
	Called to add a row at the end of the table.
   <DL>
   <DT> <B>Parameters:</B>
	<DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
   </DL>
*/
   public long addRow(DataModelListener listener) throws DataModelException;
   
/**
	Called to add a row at a position in the table.
   <DL>
   <DT> <B>Parameters:</B>
	<DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
	<DD> <I>index</I> - The position to add the row.
   </DL>
*/
   public long addRow(DataModelListener listener, Object index, int throwerror) throws DataModelException;
   
/**
	Called to add a row at a position in the table.
   <DL>
   <DT> <B>Parameters:</B>
	<DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
	<DD> <I>index</I> - The position to add the row.
   </DL>
*/
   public long addRow(DataModelListener listener, Object index) throws DataModelException;
   
/*
   Called to delete a row in the table.
   <DL>
   <DT> <B>Parameters:</B>
	<DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
	<DD> <I>bookmark</I> - The row bookmark.
   </DL>
*/
   public void deleteRow(DataModelListener listener, long bookmark) throws DataModelException;
   
/*
   Sets a single cell value in a row.
   <DL>
   <DT> <B>Parameters:</B>
	<DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
	<DD> <I>bookmark</I> - The row bookmark.
   <DD>  <I>name</I> The column name.
   <DD>  <I>object</I> the value to be set.
   </DL>
*/
   public void updateCell(DataModelListener listener, long bookmark, String name, Object object) throws DataModelException;
   
/*
	Commits a particular row.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
   <DD> <I>bookmark</I> - The row bookmark.
   </DL>
*/
   public boolean commitRow(DataModelListener listener, long bookmark) throws DataModelException;
   
/*
	Commits all rows that have been changed in this table.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
   </DL>
*/
   public void commitAll(DataModelListener listener) throws DataModelException;
   
/*
	If there is a conditional commit policy set for this table, then
	commit changes to this table.  Then check for a conditional commit
	policy in child tables and commit changes if a conditional commit
	policy is set for that child table and this table has changes.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
   </DL>
*/
   public void conditionallyCommitYourselfAndChildren(DataModelListener listener) throws DataModelException;
   
/*
	Cancels changes to all rows that have been changed in this table.
	<DL>
	<DT> <B>Parameters:</B>
	<DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
	</DL>
*/
   public void cancelAllRowChanges(DataModelListener listener) throws DataModelException;
   
/*
	Reverses changes to a particular row.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
   <DD> <I>bookmark</I> - The row bookmark.
   </DL>
*/
   public void cancelRowChanges(DataModelListener listener, long bookmark) throws DataModelException;
   
/*
	Gets the bookmark of the root ancestor for a row, moving
	up the chain of ancestors.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>bookmark</I> - The row bookmark.
   </DL>
*/
   public long getRootAncestorBookmark(long bookmark);
   
/*
	Gets the ancestors for the current DataTableModel, including itself.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>vec</I> - The returned Vector of ancestors.
   </DL>
*/
   public void getAncestors(Vector vec);
   
/*
	Requery a row and any child/related data.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
   <DD> <I>bookmark</I> - The row bookmark.
   </DL>
*/
   public void requeryRowAndDetails(DataModelListener listener, long bookmark) throws DataModelException;
   
/*
	Requery a row without requerying any child/detail tables.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>listener</I> - The originating listener, or null if the
			originating class is not a listener.
   <DD> <I>bookmark</I> - The row bookmark.
   </DL>
*/
   public void requeryRow(DataModelListener listener, long bookmark) throws DataModelException;
   
/*
	Requery a level and its children without affecting ancestors of the
	DataTableModel.  A new DataTableModel is returned which replaces the
	current DataTableModel.
*/
   public DataTableModel requeryLevel() throws Exception;
   
/*
   Requests by the DataModel that cause the cursor (current row) to move.
	Implementers can choose to ignore these DataModel requests to move
	the cursor if its not applicable to their DataTableModel implementation.
*/
   public boolean first();
   /**
    * The boolean results of last, next and previous report the outcome of the move to the caller.
    * An implementation that ignores cursor moves must still return a value.
    */
   public boolean last();
   public boolean next();
   public boolean previous();
   /**
    * beforeFirst and afterLast return nothing. The position they reach is read back with
    * isBeforeFirst and isAfterLast.
    */
   public void beforeFirst();
   public void afterLast();
   public boolean isBeforeFirst();
   public boolean isAfterLast();
   /**
    * relative takes an offset from the current row and absolute takes a position. Unlike the
    * boolean moves, these report failure only by throwing DataModelException.
    */
   public void relative(int number) throws DataModelException;
   public void absolute(int number) throws DataModelException;
   /**
    * Gives the cursor's row as a bookmark, the form the row methods above take, rather than the
    * index that getCursor returns.
    */
   public long getCurrentBookmark() throws DataModelException;
   
/*
   Get and set a user data object attached to this table.
*/
	public Object getUserData(); 
	/**
	 * Kept separate from the internal-data slot, so application code and the DataModel each have
	 * their own object on the table and can set it without disturbing the other.
	 */
	public void setUserData(Object obj);
	
/*
   Get and set an internal data object attached to this table by the
	DataModel.
*/	
   public Object getInternalData();
   /**
    * This slot belongs to the DataModel, so code outside it should leave setting it to the
    * DataModel.
    */
   public void setInternalData(Object data);
   
/*
   Processes the queued DataModelEvents.
*/
   public void processEventQueue(DataModelListener listener) throws DataModelException;

/*
   Clears the queued DataModelEvents.
*/
   public void clearEventQueue();
   
/*
	Moves the table cursor to the row.
*/
   public void moveCursorToRow(long bookmark) throws DataModelException;
   
/*
	Returns the index of the current row in the table.
*/
   public int getCursor();
   
/*
	Gets the index in the table at which the data at the bookmark resides.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>bookmark</I> - the bookmark of the target row.
   </DL>
*/
   public int getRowIndex(long bookmark);
   
/**
	Removes the child DataTableModels.
   <DL>
   <DT> <B>Parameters:</B>
   <DD> <I>listener</I> - The listener that triggered the DataModel 
			requery event.
   </DL> 
*/
   public void deleteCacheChildren(DataModelListener listener) throws DataModelException;
   
/*
	Moves this table's cursor to the row, keeping it in synch with the
	MetaDataModel's cursor.
 */
	public void moveToRow(long bookmark) throws Exception;
	
	
/*
	Returns true if the row or any of its child tables are modified.
*/	

	public boolean isSubTreeModified(long bookmark);
	
	
/*
	This method will return true if this table or any of its children are
	modified.
*/	

	public boolean isTableOrChildrenModified();
	
	
/*
	Commits a row and its child tables.
*/	

	public void commitSubTree(DataModelListener listener, long bookmark) throws DataModelException;
	
	
/*
	This method returns true if the data table is modified.	
	
*/	

	public boolean isModified();
	
/*
   Returns the bookmarks of the updated rows.
*/
	public long[] getUpdatedRowBookmarks();
	
/*
   Returns the bookmarks of the inserted rows.
*/
	public long[] getInsertedRowBookmarks();
	
/*
   Returns the bookmarks of the deleted rows.
*/
	public long[] getDeletedRowBookmarks();
	
/*
   This method will return true if this DataTableModel is an ancestor
   of the passed-in DataTableModel.
*/
   public boolean tableIsAncestor(DataTableModel model);
	
/*
	Refreshes this table only, without affecting its parent or any
	ancestors.
*/
    public void requeryTable(DataModelListener listener) throws DataModelException;

}
