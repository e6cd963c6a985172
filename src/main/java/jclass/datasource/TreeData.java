/*
 * Keeps a metadata tree and a data tree of tables, and tracks one global current table and row
 * bookmark across them. moveToRow commits pending work of the row or root subtree being left, then
 * moves the cursor. updateAll, cancelAll and requeryAll work over the whole data tree. Every
 * operation fires DataModelEvents to the listener list, and the first event of each lets a
 * listener cancel before anything changes. Metadata nodes cache their own current table and
 * bookmark; getCurrentDataTable rebuilds that cached path from the root down on demand, creating
 * child tables as it goes.
 */
package jclass.datasource;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import jclass.datasource.treemodel.Tree;
import jclass.datasource.treemodel.TreeModel;
import jclass.datasource.treemodel.TreeNode;
import jclass.datasource.treemodel.TreeNodeModel;
import jclass.util.JCListenerList;

/**
* A tree implementation of the DataModel interface.
* <p>
* TreeData uses the following classes to support this programming:
* <ul>
* <li>a datasource.treemodel.Tree -- the metadata tree structure
* <li>a datasource.treemodel.Tree -- the data tree structure
* </ul>
*
* @see     DataModelListener
* @see     DataModelEvent
* @see     DataModelException
* @see     jclass.datasource.treemodel.Tree
*/
public class TreeData implements DataModel, Serializable
{
	static final long	serialVersionUID = 1382527574414366871L;

	/**
	* Holds the root MetaDataModel node.
	*/
	protected Tree meta_tree;

	/**
	* Holds the root DataTableModel node.
	*/
	protected transient Tree data_tree;

	/**
	* Holds listeners of DataModelEvents.
	*/
	protected JCListenerList listeners;

	/**
	* Holds downward cached state information, for performance.
	*/
	protected transient DataTableModel currentDataTable;

	/**
	* Holds downward cached state information, for performance.
	*/
	protected long currentBookmark = -1;

	/**
	* True if events are to be delivered, false otherwise.  Defaults to true.
	*/
	protected boolean eventsEnabled = true;

	/**
	* Counter used to auto-generate model names.
	*/
	protected static int nameCounter = 0;

	/**
	* This model's name.
	*/
	protected String modelName;

	/**
	* Construct a default TreeData DataModel, with start-up
	* <code>Tree</code> structures.
	*/
	public TreeData()
	{
		meta_tree = new Tree();
		data_tree = new Tree();
		// The counter is static, so names run across all instances: the first model built is
		// "TreeData0" and the next is "TreeData1".
		modelName = new StringBuffer("TreeData").append(nameCounter++).toString();
	}

	/**
	* Get the model's MetaDataTree.
	*
	* @return	the metadata tree
	*/
	public TreeModel getMetaDataTree()
	{
		// Returns the field itself, so callers share the model's live tree rather than a copy.
		return meta_tree;
	}

	/**
	* Get the model's DataTableTree.
	*
	* @return	the data tree
	*/
	public TreeModel getDataTableTree()
	{
		return data_tree;
	}

	/**
	* Adds the specified DataModelListener to receive data model events from the model.
	*
	* @see DataModelListener
	* @see #removeDataModelListener
	*/
	public void addDataModelListener(DataModelListener l)
	{
		// The static add returns the list to keep, starting from a null field, so its result must
		// be stored back.
		listeners = (JCListenerList)JCListenerList.add(listeners, l);
	}

	/**
	* Removes the specified DataModelListener previously added with addDataModelListener().
	*
	* @see DataModelListener
	* @see #addDataModelListener
	*/
	public void removeDataModelListener(DataModelListener l)
	{
		listeners = (JCListenerList)JCListenerList.remove(listeners, l);
	}

	/**
	* Returns a JCListenerList containing all of the listeners added to the model.
	*/
	public Object getListeners()
	{
		// Null until the first listener is added.
		return listeners;
	}

	/**
	* Request that the cursor in a DataTableModel be set to the passed in
	* bookmark, moving the cursor of the table.
	*
	* @param  calling_dm		the calling DataModelListener
	* @param  D				the table whose cursor will be
	*							set at the specified row
	* @param  movingTo		bookmark of the row in the destination data table to move to
	* @return true if the move was done, false if it was cancelled or
	*							a pending commit failed
	*/
	public boolean moveToRow(DataModelListener calling_dm, DataTableModel D, long movingTo)
			throws DataModelException
	{
		// Always moves the cursor after the commit checks.
		return moveToRow( calling_dm, D, movingTo, true );
	}

	/**
	* Request that the cursor in a DataTableModel be set to the passed in
	* bookmark.
	* <p>
	* Pending changes of the current row (or, when moving to a different
	* root subtree, of the current subtree) are committed first if the
	* commit policy requires it.
	*
	* @param  calling_dm	the calling DataModelListener
	* @param  datatable		table whose cursor will be set at the specified row
	* @param  bookmark		bookmark of the row in the destination datatable
	* @param  performMove	whether or not to actually move the cursor of
	*							the table
	* @return true if the move was done, false if it was cancelled or
	*							a pending commit failed
	*/
	public boolean moveToRow(DataModelListener calling_dm, DataTableModel datatable, long bookmark,
			boolean performMove)
		throws DataModelException
	{
		// Row index of the destination, captured before any commit runs, so the row can still be
		// found by position if a commit resets the tree.
		int		tmpOldRowNumber;

		// Only the bookmark is compared, not the table; a repeat request for the current row
		// returns true without firing any event.
		if(currentDataTable != null && bookmark == currentBookmark)
			return true;

		// Command 11 is fired before any state changes; a cancelling listener makes the move
		// return false with nothing altered.
		DataModelEvent e = new DataModelEvent(this, calling_dm, datatable, bookmark, "", 11);
		if(!fireDataModelEvent(e))	// give it the initial opportunity to cancel
			return false;

		// First, initialize the current bookmark as the first bookmark, always
		// if it is an uninitialized state (currentDataTable == null)
		if(currentDataTable == null) {
			// Lazy start on the first call: the root table becomes current, on its first row if
			// first() succeeds, otherwise on the destination bookmark.
			currentDataTable = (DataTableModel) getDataTableTree().getRoot();
			if(currentDataTable.first()) {
				currentBookmark = currentDataTable.getCurrentBookmark();
			} else {
				currentBookmark = bookmark;
			}
		}

		tmpOldRowNumber = datatable.getRowIndex(bookmark);

		// Commit the last response.  First see if the current row and the
		// destination row lie under the same root row.
		if(currentDataTable.getRootAncestorBookmark(currentBookmark) ==
			datatable.getRootAncestorBookmark(bookmark)) {	// same root in both subtrees
			// Within one root subtree only the row being left is committed, and only when the
			// commit policy is 1, its status is neither 4 nor 5, and the destination is a
			// different row.
			if(currentDataTable.getMetaData().getCommitPolicy() == 1 &&
				currentDataTable.getRowStatus(currentBookmark) != 4 &&
				currentDataTable.getRowStatus(currentBookmark) != 5 &&
				(currentBookmark != bookmark)) {
				// A refused commit ends the move with false; the cached table and bookmark still
				// name the old row.
				if(!currentDataTable.commitRow(calling_dm, currentBookmark)) {
					return false;
				}
			}
		} else {
			// not the same root, so we can commit the entire hierarchy rooted
			// at the current position
			if(((DataTableModel)getDataTableTree().getRoot()).isSubTreeModified(
					currentDataTable.getRootAncestorBookmark(currentBookmark))) {
				// Leaving a root row commits everything under it, but only if that subtree reports
				// modifications; a cancelled commit returns false, a rejected one throws.
				if(!conditionallyCommitSubTreeRootedAt(calling_dm,
						currentDataTable.getRootAncestorBookmark(currentBookmark))) {
					return false;
				}
			}
		}

		// if a reset occurred, the passed in table is stale, so look the row
		// up by its index in the current table instead of switching tables
		if(resetHappened(datatable, bookmark)) {
			// After a reset the cached table is kept and the row is taken by its old position,
			// e.g. a destination at index 3 becomes getRowIdentifier(3) of the current table.
			bookmark = currentDataTable.getRowIdentifier(tmpOldRowNumber);
		} else {
			// Normal case: the destination table becomes the global current table.
			currentDataTable = datatable;
		}
		currentBookmark = bookmark;

		// The cached table and bookmark are already updated here, so they keep the new values even
		// if the cursor move below throws.
		if(performMove) {
			try {
				currentDataTable.moveToRow(bookmark);
			} catch(Exception e2) {
				// Any failure of the cursor move is wrapped with code 106.
				throw new DataModelException(106, e2);
			}
		}

		// Command 106 reports the finished move; its result is ignored, so listeners cannot cancel
		// at this point.
		e = new DataModelEvent(this, calling_dm, currentDataTable, bookmark, "", 106);
		fireDataModelEvent(e);

		return true;
	}

	/**
	 * The parameter hides the field of the same name; moveToRow passes the destination bookmark.
	 */
	private boolean resetHappened(DataTableModel datatable, long currentBookmark)
	{
		boolean	resetHappened;

		DataTableModel	datatree_root = (DataTableModel) getDataTableTree().getRoot();
		// A reset is detected when the table is detached (no parent) yet is not the root, or when
		// its root ancestor row is no longer in the root table (index -1).
		resetHappened = (((TreeNode)datatable).getParent() == null &&
						datatable != datatree_root) ||
						(datatree_root.getRowIndex(
							datatable.getRootAncestorBookmark(currentBookmark)) ==
							-1 ? true : false);

		return resetHappened;
	}

	// this routine only gets called from moveToRow()
	private boolean conditionallyCommitSubTreeRootedAt(DataModelListener calling_dm,
			long child_row_identifier)
		throws DataModelException
	{
		// Reads the data tree field directly, unlike most methods, which go through
		// getDataTableTree().
		DataTableModel	current_root = (DataTableModel) data_tree.getRoot();
		MetaDataModel	metadata_root = (MetaDataModel) getMetaDataTree().getRoot();

		// Command 9 gives listeners a chance to cancel before any commit; a cancel returns false
		// to moveToRow.
		DataModelEvent	e = new DataModelEvent(this, calling_dm, current_root,
				child_row_identifier, "", 9);
		if(!fireDataModelEvent(e))	// give it the initial opportunity to cancel
			return false;

		try {
			// The root row itself is committed under the same policy and status test that
			// moveToRow applies to a single row.
			if(current_root.getMetaData().getCommitPolicy() == 1 &&
				current_root.getRowStatus(child_row_identifier) != 4 &&
				current_root.getRowStatus(child_row_identifier) != 5) {
				// the return value is not checked here; a rejected commit
				// throws a DataModelException
				current_root.commitRow(calling_dm, child_row_identifier);
			}

			// now, only commit the child tables belonging to the
			// row 'child_row_identifier'
			Enumeration	e2 = ((TreeNode)current_root).getChildren().elements();
			DataTableModel	child_tree;

			// Only child tables whose parent bookmark is this root row are committed; child tables
			// of other root rows are left alone.
			while(e2.hasMoreElements()) {
				child_tree = (DataTableModel) e2.nextElement();

				if(child_tree.getParentBookmark() ==
						child_row_identifier) {
					// if anything happened and an exception was thrown,
					// then stop here
					child_tree.conditionallyCommitYourselfAndChildren(calling_dm);
				}
			}

			// no commit was rejected (that would have thrown an exception
			// and triggered a rollback in the catch below), so we can
			// go ahead and commit the transaction
			metadata_root.commitTransaction();
			// Events queued during the commits are delivered only after the transaction has
			// committed.
			current_root.processEventQueue(calling_dm);
		} catch(Exception ex) {
			// roll back the transaction and discard the queued events
			try {
				// A failing rollback is ignored so that the original exception is the one
				// reported.
				metadata_root.rollbackTransaction();
			} catch(Exception e3) {}
			// The queued events describe changes that were rolled back, so they are dropped rather
			// than delivered.
			current_root.clearEventQueue();

			// Command 105 with bookmark -2 reports the failed commit to listeners before the
			// exception leaves.
			DataModelEvent e4 = new DataModelEvent(this, calling_dm, current_root, -2,
					"", 105);
			fireDataModelEvent(e4);

			// DataModelExceptions pass through unchanged; any other exception is wrapped with code
			// 6.
			if(ex instanceof DataModelException)
				throw (DataModelException)ex;

			throw new DataModelException(6, ex);
		}

		return true;
	}

	/**
	* Save all data to the backing store.  This should be a change to
	* modified rows (insert/delete/updates), regardless of that row's
	* cursor position.
	*
	* @param	calling_dm	the initiating DataModelListener
	* @exception DataModelException	thrown if something goes wrong
	*/
	public void updateAll(DataModelListener calling_dm)
			throws DataModelException
	{
		DataTableModel	current_root = (DataTableModel) getDataTableTree().getRoot();
		MetaDataModel	metadata_root = (MetaDataModel) getMetaDataTree().getRoot();

		// Command 6 is the only cancellable event here; a cancel makes updateAll return quietly
		// with nothing committed.
		DataModelEvent	e = new DataModelEvent(this, calling_dm, current_root, -2,
				"", 6);
		if(!fireDataModelEvent(e))	// give it the initial opportunity to cancel
			return;

		// phase 1 completed--backing stores can begin caching but not committing
		// changes yet...
		e = new DataModelEvent(this, calling_dm, current_root, -2,
				"", 104);
		// Command 104 is fired with its result ignored, so from here on the update can no longer
		// be cancelled.
		fireDataModelEvent(e);

		try {
			// A rejected commit anywhere in the tree throws, which skips commitTransaction and
			// goes to the rollback below.
			current_root.commitAll(calling_dm);

			// no commit was rejected (that would have thrown an exception
			// and triggered a rollback in the catch below), so we can
			// go ahead and commit the transaction
			metadata_root.commitTransaction();
			current_root.processEventQueue(calling_dm);
		} catch(Exception ex) {
			// roll back the transaction and discard the queued events
			try{
				// Rollback errors are swallowed so the commit failure is what the caller sees.
				metadata_root.rollbackTransaction();
			} catch(Exception e2) {}
			current_root.clearEventQueue();

			e = new DataModelEvent(this, calling_dm, current_root, -2,
					"", 105);
			fireDataModelEvent(e);

			// DataModelExceptions are rethrown as they are; anything else is wrapped with code 6.
			if(ex instanceof DataModelException)
				throw (DataModelException)ex;

			throw new DataModelException(6, ex);
		}

		// phase 3 initiated--finish successfully
		e = new DataModelEvent(this, calling_dm, current_root, -2,
				"", 105);
		// Command 105 fires on success as well as in the failure path above, so each uncancelled
		// call reports it exactly once.
		fireDataModelEvent(e);
	}

	/**
	* Cancel tree-level changes to the backing store.  This should be a change to
	* modified rows (insert/delete/updates), regardless of that row's
	* cursor position.
	*
	* @param	calling_dm	the initiating DataModelListener
	*/
	public void cancelAll(DataModelListener calling_dm)
			throws DataModelException
	{
		DataTableModel	current_root = (DataTableModel) getDataTableTree().getRoot();

		DataModelEvent	e = new DataModelEvent(this, calling_dm, current_root, -2,
				"", 7);
		// Command 7 lets a listener stop the cancel before any row changes are undone.
		if(!fireDataModelEvent(e))	// give it the initial opportunity to cancel
			return;

		// phase 2 initiated--immediate
		e = new DataModelEvent(this, calling_dm, current_root, -2,
				"", 104);
		// Command 104 is fired with its result ignored; the cancel proceeds regardless.
		fireDataModelEvent(e);

		// The global current row is cancelled first, but only once a table and a valid bookmark
		// have been cached; then every row of the tree is cancelled.
		if(currentDataTable != null && currentBookmark != -1)
			currentDataTable.cancelRowChanges(calling_dm, currentBookmark);

		current_root.cancelAllRowChanges(calling_dm);

		// phase 3 completion
		e = new DataModelEvent(this, calling_dm, current_root, -2,
				"", 105);
		// Command 105 closes the cancel sequence.
		fireDataModelEvent(e);
	}

	/**
	* Removes the child tables of the data tree, requeries the root table
	* and sets the result as the new root of the data tree.  The cached
	* current paths of the metadata tree are cleared.
	*
	* @param	calling_dm	the initiating DataModelListener
	* @exception DataModelException	thrown if something goes wrong
	*/
	public void requeryAll(DataModelListener calling_dm)
			throws DataModelException
	{
		DataTableModel	current_root = (DataTableModel) data_tree.getRoot();

		DataModelEvent	e = new DataModelEvent(this, calling_dm, current_root, -2,
				"", 2);
		// Command 2 is cancellable; a cancel leaves the tree and its child tables untouched.
		if(!fireDataModelEvent(e))	// give it the initial opportunity to cancel
			return;

		// once the root is requeried all of its child tables are invalid,
		// so remove them
		((TreeNodeModel)current_root).removeChildren();

		MetaDataModel	metadata_root = (MetaDataModel) getMetaDataTree().getRoot();

		// Failures in this block are wrapped with code 103; the child tables removed above stay
		// removed even then.
		try {
			// the metadata nodes remember the current path through the old
			// data tree, so clear it before building the new one
			clearCurrentPath(metadata_root);
			// clearCurrentPath clears only the descendants of the node it is given, so the root's
			// own cached path is cleared here.
			metadata_root.setCurrentDataTable(  (DataTableModel)null );
			metadata_root.setCurrentBookmark( -1 );

			// requeryLevel returns a new node, which replaces the old root in the data tree.
			DataTableModel	newly_refreshed_node = current_root.requeryLevel();

			data_tree.setRoot(newly_refreshed_node);
			metadata_root.setCurrentDataTable(newly_refreshed_node);

			// The result of first() is not checked; the bookmark is read from the new table
			// whatever it reports.
			newly_refreshed_node.first();
			long	hot_bookmark = newly_refreshed_node.getCurrentBookmark();
			metadata_root.setCurrentBookmark(hot_bookmark);

			// The global cache is reset to the new root, so a following moveToRow compares against
			// the refreshed table.
			currentDataTable = newly_refreshed_node;
			currentBookmark = hot_bookmark;

			// Command 103 announces the refreshed root and its first row.
			e = new DataModelEvent(this, calling_dm, newly_refreshed_node,
					hot_bookmark, "", 103);
			fireDataModelEvent(e);
		} catch(Exception ex) {
			throw new DataModelException(103, ex);
		}
	}

	/**
	* Traverses the metadata nodes below the given node,
	* clearing the cached indicators of the current path through the tree.
	*
	* @param metadata_root	the metadata tree rooted at
	*/
	public void clearCurrentPath(MetaDataModel metadata_root)
	{
		// Null is tolerated; the node passed in keeps its own cached table and bookmark, and only
		// its descendants are cleared.
		if(metadata_root == null)	// quick return
			return;

		Enumeration	e = metadata_root.getChildren().elements();
		while(e.hasMoreElements()) {
			clearCurrentPath2(  (MetaDataModel)e.nextElement() );
		}
	}

	/**
	* sub-routine of clearCurrentPath()
	*
	* @param metadata_root	the metadata tree rooted at
	*/
	void clearCurrentPath2(MetaDataModel metadata_root)
	{
		// Clears children first, then the node itself, so the whole subtree ends with no table and
		// bookmark -1.
		if(metadata_root == null)	// quick return
			return;

		Enumeration	e = metadata_root.getChildren().elements();
		while(e.hasMoreElements()) {
			clearCurrentPath2(  (MetaDataModel)e.nextElement() );
		}

		metadata_root.setCurrentDataTable( (DataTableModel)null );
		metadata_root.setCurrentBookmark( -1 );
	}

	/**
	* Fires an event to all of the model's listeners.
	*
	* @return	false if a listener cancelled the event, true otherwise
	*/
	public boolean fireDataModelEvent(DataModelEvent e)
	{
		// When events are disabled this stays true, so every cancellable operation proceeds as if
		// no listener objected.
		boolean	ok_to_continue = true;

		if(!eventsEnabled)
			return ok_to_continue;

		// Iterates over the list captured at this point.
		JCListenerList list = listeners;
		Enumeration em = JCListenerList.elements(list);
		DataModelListener listener;
		while(em.hasMoreElements()) {
			try {
				listener = (DataModelListener)em.nextElement();

				// Command 107 goes to dataModelCreated; every other command goes to
				// dataModelChanged.
				if(e.getCommand() == 107)
					listener.dataModelCreated(e);
				else
					listener.dataModelChanged(e);
			} catch(Exception ex) {
				// A listener that throws is reported on standard output and the loop carries on to
				// the next listener.
				ex.printStackTrace(System.out);
			}

			// stop as soon as we see a cancel request
			if(e != null && e.getCancelled() == true) {
				ok_to_continue = false;
				break;
			}
		}

		return ok_to_continue;
	}

	/**
	* Enable or disable event delivery for this data model.
	*
	* @param state	true enables event delivery; false disables it.
	*/
	public void enableDataModelEvents(boolean state)
	{
		// Disabling also removes every chance for listeners to cancel, since fireDataModelEvent
		// then returns true at once.
		eventsEnabled = state;
	}

	/**
	* Returns whether or not event delivery is enabled for this data model.
	*
	* Events are enabled by default.
	*
	* @return	true if event delivery is enabled, false otherwise
	*/
	public boolean getEventsEnabled()
	{
		return eventsEnabled;
	}

	/**
	* Sets the name of the model instance
	*
	* @param	inName 	the name of the model instance
	*/
	public void setModelName(String inName)
	{
		// Replaces the generated name; the static counter is not changed.
		modelName = inName;
	}

	/**
	* Returns the name of the model instance
	*
	* @return	the name of the model instance
	*/
	public String getModelName()
	{
		return modelName;
	}

	/**
	* Get data model's current table.
	*/
	public DataTableModel getCurrentGlobalTable()
	{
		// Null until the first moveToRow or requeryAll sets it.
		return currentDataTable;
	}

	/**
	* Get data model's current row.
	*/
	public long getCurrentGlobalBookmark()
	{
		// -1 until the first moveToRow or requeryAll sets it.
		return currentBookmark;
	}

	/**
	* Returns the current data table of the given metadata node, first
	* making sure that the path of current tables from the root down to
	* that node is valid, creating tables where necessary.
	*/
	public DataTableModel getCurrentDataTable(DataModelListener calling, MetaDataModel D)
			throws DataModelException
	{
		// The returned table may be null when no table can be created for the parent's current
		// row.
		setOrCreatePathFromRootToMe(calling, D);

		return D.getCurrentDataTable();
	}

	/**
	 * Recursive: for a chain root, A, B with nothing cached, a call for B recurses to A, which
	 * recurses to the root; A's table is then built from the root's current row and B's from A's
	 * current row.
	 */
	private void setOrCreatePathFromRootToMe(DataModelListener calling, MetaDataModel D)
			throws DataModelException
	{
		// The root metadata node always maps to the data tree root; its bookmark is not touched
		// here.
		MetaDataModel	my_metadata_parent = (MetaDataModel) D.getParent();
		// tabular root back path check code
		if(my_metadata_parent == null) {
			// that is, it is the root node, so don't fret, ever...
			D.setCurrentDataTable((DataTableModel) getDataTableTree().getRoot());

			return;
		}

		DataTableModel	my_current_datatable = D.getCurrentDataTable();
		D.getCurrentBookmark();

		// A cached table whose ancestor path still matches is kept as it is; otherwise the
		// parent's path is rebuilt before this node's table is recreated.
		if(my_current_datatable != null) {
			// check to see if this reference is still valid, i.e. does the path up to
			// root reference me still, then everybody's _OK_
			if(!ancestorPathPointsToMe(my_current_datatable)) {
				// up the tree we go first
				setOrCreatePathFromRootToMe(calling, (MetaDataModel) D.getParent());
			} else {
				return;
			}
		} else {
			// go for the whole ball game and up
			setOrCreatePathFromRootToMe(calling, (MetaDataModel) D.getParent());
		}

		// which table am I creating relative to?
		DataTableModel	target_buildover_table = my_metadata_parent.getCurrentDataTable();

		// Runs the parent's path build again when the parent still has no table.
		if(target_buildover_table == null) {
			// That is, there isn't a previous traversal.  Take the leap of
			// faith and go with the whole traversal.
			setOrCreatePathFromRootToMe(calling, my_metadata_parent);
			target_buildover_table = my_metadata_parent.getCurrentDataTable();
		}

		// create the child table for the parent's current row.
		// If a null is returned, this and the following metadata nodes
		// get a null path.
		DataTableModel	new_datatable_for_row_based_selection = null;

		long			new_bookmark = -1;
		if(target_buildover_table != null) {
			// The new table belongs to the parent's current row, so a stale parent bookmark gives
			// a table for the wrong row.
			new_datatable_for_row_based_selection = target_buildover_table.createTable(
				calling, my_metadata_parent.getCurrentBookmark(), (TreeNode) D);
			if(new_datatable_for_row_based_selection != null) {
				// The new table's cursor is put on its first row; the bookmark stays -1 when the
				// table has no rows.
				new_datatable_for_row_based_selection.first();
				if(new_datatable_for_row_based_selection.getRowCount() > 0)
					new_bookmark = new_datatable_for_row_based_selection.getCurrentBookmark();
			}
		}
		D.setCurrentDataTable(new_datatable_for_row_based_selection);

		// if we end up never finding a row, then I'll leave a -1 there
		D.setCurrentBookmark(new_bookmark);
	}

	/**
	 * Walks up one parent per entry of the vector, checking that each parent's metadata current
	 * bookmark appears in the vector.
	 */
	private boolean ancestorPathPointsToMe(DataTableModel currentDataTableUpTree)
	{
		//	loop up the tree, pick up the pointers.  If you find anything
		// 	in the pointer which doesn't contain the key to you,
		//	return false, otherwise return true
		Vector	ancestors = new Vector();

		currentDataTableUpTree.getAncestors(ancestors);

		for(int i = 0; i < ancestors.size(); ++i)  {
			// the parent's current bookmark must be one of the ancestors
			MetaDataModel	my_metadata_parent = ((DataTableModel)((TreeNode)currentDataTableUpTree).getParent()).getMetaData();
			// contains() relies on Long.equals, so a match needs the vector to hold Long values.
			if(!ancestors.contains( new Long(my_metadata_parent.getCurrentBookmark()) ) )  {
				return false;
			}
			currentDataTableUpTree = (DataTableModel)((TreeNodeModel)currentDataTableUpTree).getParent();
		}
		return true;
	}

	/**
	* Get the current value for named column from the appropriate
	* current row's object.
	*
	* @param	calling 			listener making request
	* @param	targeted			metadata node whose current row is used
	* @param	target_column_name	column for which value is needed
	* @return object			value for current row of given column, or null
	*							if there is no valid current row
	*/
	public Object getCurrentDataItem(DataModelListener calling, MetaDataModel targeted,
			String target_column_name)
			throws DataModelException
	{
		// Rebuilds the targeted node's path first, so the bookmark read next belongs to a valid
		// table.
		DataTableModel current_data_table =
			getCurrentDataTable(calling, targeted);
		long current_bookmark =
			targeted.getCurrentBookmark();

		// Returns null for no table, bookmark -1, or row status 5 or 3.
		if(current_data_table == null || current_bookmark == -1 ||
				current_data_table.getRowStatus(current_bookmark) == 5 ||
				current_data_table.getRowStatus(current_bookmark) == 3)
			return null;

		return current_data_table.getResultData(current_bookmark, target_column_name);
	}

	/**
	* Traverse the metadata tree looking for the first treenode that
	* has the given description, returning it as the metadatamodel item requested.
	* This may be deeply embedded in the tree.
	*
	* @param	target	description to find, e.g. "countries"
	* @return metadatamodel	the metadata treenode found, or null
	*/
	public MetaDataModel getMetaData(String target)
	{
		// Depth-first, parent before children, first match wins: a node at a higher level is found
		// before any deeper node with the same description.
		return getMetaDataByName( (MetaDataModel)getMetaDataTree().getRoot(), target );
	}

	/**
	* inner routine for {@link #getMetaData(String)}
	*/
	private MetaDataModel getMetaDataByName(MetaDataModel metadata_node, String target)
	{
		// Null root or null child yields null.
		if(metadata_node == null)
			return metadata_node;

		if(!metadata_node.getDescription().equals(target)) {
			// then traverse down the tree one more time
			Enumeration	metanodes = metadata_node.getChildren().elements();

			MetaDataModel new_meta_node = null;
			while(metanodes.hasMoreElements()) {
				new_meta_node = getMetaDataByName( 		// recursively visit each one
							(MetaDataModel) metanodes.nextElement(),
							target);
				// Stops at the first child subtree that contains a match.
				if(new_meta_node != null)
					break;
			}
			// Null when no node in this subtree has the description.
			return new_meta_node;
		}

		return metadata_node;
	}

	/**
	* Check to see if model contains modified data.
	*/
	public boolean isModified()
	{
		// modified if the root table or any of its child tables report modified
		DataTableModel	current_root = (DataTableModel) getDataTableTree().getRoot();

		// The root table's own flag is checked first; the child tables are checked only when it is
		// not set.
		if(current_root.isModified()) {
			return true;
		}

		return current_root.isTableOrChildrenModified();
	}
}
