/*
 * Carries IDE-side navigation and edits into the DataModel. navigated turns an IDE row index into
 * a bookmark in this level's table, found under the parent's current row, and moves the bindings
 * there. It first saves the previous global position in static fields shared by all instances.
 * requeryCurrentRowAndBelow fully reloads the root table, or for other levels detaches the table
 * and drops the cached children, then fires an event. handleIDEUpdateCellRequest finds a changed
 * column, prepares the update, copies the IDE values in with events off, and then announces them.
 * cleanChildDataSets refreshes descendant data sets depth-first, and only commit policy 1 is
 * allowed.
 */
package jclass.datasource;

import java.util.Enumeration;

import jclass.datasource.treemodel.TreeNodeModel;

/**
 This class allows the UNBOUND environment to work seamlessly
 <P>
 * 
 */
public abstract class IdeMetaData extends BaseMetaData implements IdeMetaDataModel {
	// position before the last navigation
	public static long globalBookmarkBeforeLastMove = DataTableModel.ROOT_BOOKMARK;
	/**
	 * Static, so one saved position is shared by all instances. navigated overwrites both fields
	 * on every move it handles.
	 */
	public static DataTableModel globalDataTableBeforeLastMove = null;

	public IdeMetaData(DataModel dataModel) {
		super(dataModel);
	}

	/**
	 * when the MetaData binding is moved, 
	 * all DataModel bindings for the given TreeNode(MetaData) are moved and
	 * appropriate events are fired.
	 * 
	 * @param rowIndex
	 */
	public void navigated(int rowIndex) {
		// While events are off, IDE navigation is ignored entirely and the saved position stays as
		// it was.
		if (!getDataModel().getEventsEnabled()) {
			return;
		}

		DataTableModel currentDataModelTableOfDetail;

		// get the before position 
		globalBookmarkBeforeLastMove = getDataModel()
				.getCurrentGlobalBookmark();
		globalDataTableBeforeLastMove = getDataModel().getCurrentGlobalTable();
		try {
			// A node without a parent is the metadata root, whose table is the root of the data
			// table tree. Any other node's table is the child of its parent's current table at the
			// parent's current row.
			MetaDataModel root = (MetaDataModel) getParent();
			currentDataModelTableOfDetail = null;
			if (root == null) {
				currentDataModelTableOfDetail = (DataTableModel) getDataModel()
						.getDataTableTree().getRoot();
			} else {
				DataTableModel currentDataModelTable = root
						.getCurrentDataTable();
				if (currentDataModelTable != null) {
					currentDataModelTableOfDetail = currentDataModelTable
							.getTable(root.getCurrentBookmark(), this);
				}
			}
			// No table exists for this level, for instance when the parent has no current table.
			// The saved position has still been updated.
			if (currentDataModelTableOfDetail == null) {
				return;
			}

			// move the dataModel_s to the row requested by the IDE.
			long bookmark = currentDataModelTableOfDetail
					.getRowIdentifier(rowIndex);
			boolean nodeBookmarkDiffers = currentBookmark != bookmark;
			// The metadata cursor is updated even when the moveToRow below is skipped.
			setCurrentBookmark(bookmark);
			setCurrentDataTable(currentDataModelTableOfDetail);


			// moveToRow runs only when the DataModel's global bookmark or this node's bookmark
			// differs from the target.
			if (currentDataModelTableOfDetail.getMetaData().getDataModel()
					.getCurrentGlobalBookmark() != bookmark
					|| nodeBookmarkDiffers) {
				getDataModel().moveToRow(
						(DataModelListener) currentDataModelTableOfDetail,
						currentDataModelTableOfDetail, bookmark, false);
			}
		} catch (Exception ex) {
			// Failures are printed and swallowed, and cursor changes made before the failure stay.
			System.out.println("navigated: " + ex.toString());
		}
	}

	public abstract void refreshDataSet() throws Exception;

	/**
	 * requery the binders from the IDE data source
	 * 
	 * @param listenerOrNull
	 * @param currentTable
	 */
	public void requeryCurrentRowAndBelow(DataModelListener listenerOrNull,
			DataTableModel currentTable) {
		try {
			if (currentTable == null)
				return;

			// The event below carries this parent bookmark, not a row of the table itself.
			long currentBookmark = currentTable.getParentBookmark();
			MetaDataModel parentTree = (MetaDataModel) currentTable
					.getMetaData().getParent();
			// For a non-root table, this is the DataModel's current table at the parent metadata
			// level.
			DataTableModel currentDataModelTableOfDetail = parentTree == null ? currentTable
					: getDataModel().getCurrentDataTable(listenerOrNull,
							parentTree);

			// Stays 109 unless the root table is reloaded, which gives 103. The event fires even
			// when no table was found, with a null table.
			int eventType = 109;
			DataModelEvent dataModelEvent;
			if (currentDataModelTableOfDetail != null) {
				if (parentTree == null) {
					// the root
					eventType = 103;
					((IdeDataTableModel) currentDataModelTableOfDetail)
							.requeryFromIdeDataSource();
					getDataModel().clearCurrentPath(this);
					// After a full reload, the root cursor points to no row.
					setCurrentBookmark(DataTableModel.ROOT_BOOKMARK);
				} else {
					((TreeNodeModel) currentTable).setParent(null);
					// The table is detached from its tree parent before the path is cleared and
					// the parent-level table's cached children are deleted.
					getDataModel().clearCurrentPath(parentTree);
					currentDataModelTableOfDetail.deleteCacheChildren(listenerOrNull);
				}
			}
			
			// DataModelEvent for tell the binders that the data has been changed  
			dataModelEvent = new DataModelEvent(getDataModel(), listenerOrNull,
					currentDataModelTableOfDetail, currentBookmark, "",
					eventType);
			getDataModel().fireDataModelEvent(dataModelEvent);
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * update the IDE data source values to the binders.
	 * 
	 * @param currentTable
	 * @param bookmark
	 */
	public void handleIDEUpdateCellRequest(IdeDataTableModel currentTable,
			long bookmark) {
		try {
			String columnName = null;
			// The first pass finds the first column whose IDE value (getCell2) differs from the
			// table's value, with null equal only to null. Example: columns A, B and C where only
			// B changed gives B.
			for (int loopColumn = 0; loopColumn < getColumnCount(); loopColumn++) {
				String newColumn = getColumnIdentifier(loopColumn);

				// compare each column data with the old one in JClass
				Object cellValue = currentTable.getCell2(bookmark, newColumn);

				Object newData = currentTable.getResultData(bookmark,
						getColumnIdentifier(loopColumn));
				if (cellValue == null && newData != null
						|| newData == null && cellValue != null
						|| newData != null && cellValue != null
						&& !cellValue.equals(
								newData)) {
					columnName = newColumn;
					break;
				}
			}
			// When no column differs, the last column is used so prepareCellUpdate still receives
			// a name.
			if (columnName == null)
				columnName = getColumnIdentifier(getColumnCount() - 1);

			// If prepareCellUpdate refuses, the method returns with nothing changed and events
			// still on.
			if (!((BaseDataTable) currentTable).prepareCellUpdate(
					(DataModelListener) currentTable, bookmark, columnName))
				return;
			((BaseDataTable) currentTable).setRowDirty(bookmark);
		} catch (Exception exx) {
			// Errors in the first pass abort before events are turned off.
			System.out.println(exx.toString());
			return;
		}

		// let the IDE datasource override the data modification
		turnOffDataModelEvents();

		try {
			// The second pass copies every differing column through setValueAt2 while DataModel
			// events are disabled.
			for (int loop = 0; loop < getColumnCount(); loop++) {
				String columnName = getColumnIdentifier(loop);

				// check for value chages by the IDE
				Object cellFromIDE = currentTable.getCell2(bookmark, columnName);
				Object newData = currentTable.getResultData(bookmark,
						getColumnIdentifier(loop));
				if (cellFromIDE == null && newData != null
						|| newData == null && cellFromIDE != null
						|| newData != null && cellFromIDE != null
						&& !cellFromIDE.equals(newData)) {
					currentTable.setValueAt2(bookmark, columnName, cellFromIDE);
				}
			}
		} catch (Exception ex) {
			// A failure stops the copy at that column. Event code 100 is fired here while events
			// are still disabled, and again once they are turned back on.
			System.out.println(ex.toString());
			try {
				DataModelEvent dataModelEvent = new DataModelEvent(
						getDataModel(), (DataModelListener) currentTable,
						currentTable, bookmark, "", 100);
				getDataModel().fireDataModelEvent(dataModelEvent);
			} catch (DataModelException ex2) {
			}
		}

		// Reached on both paths, so events are always re-enabled.
		turnOnDataModelEvents();

		try {
			// One code 100 event covers every column copied above.
			DataModelEvent dataModelEvent = new DataModelEvent(getDataModel(),
					(DataModelListener) currentTable, currentTable, bookmark,"", 100);
			getDataModel().fireDataModelEvent(dataModelEvent);
		} catch (DataModelException ex2) {
		}
	}

	public void turnOffDataModelEvents() {
		getDataModel().enableDataModelEvents(false);
	}

	public void turnOnDataModelEvents() {
		getDataModel().enableDataModelEvents(true);
	}

	/**
	 * cleaning the data tree
	 * 
	 * @throws Exception
	 */
	public void cleanChildDataSets() throws Exception {
		// Walks only the direct children, so this node's own data set is not refreshed. Every
		// child must be an IdeMetaData.
		Enumeration enumeration = getChildren().elements();
		while (enumeration.hasMoreElements()) {
			cleanChildDataSets((IdeMetaData) enumeration.nextElement());
		}
	}

	/**
	 * @param parent
	 * @throws Exception
	 */
	protected void cleanChildDataSets(IdeMetaData parent) throws Exception {
		// Pre-order: a node is refreshed before its children. Example: children C1 (with child G1)
		// and C2 refresh as C1, G1, C2.
		parent.refreshDataSet();

		Enumeration enumeration = parent.getChildren().elements();

		while (enumeration.hasMoreElements()) {
			cleanChildDataSets((IdeMetaData) enumeration.nextElement());
		}
	}

	// only the commit-leaving-record policy (1) is accepted
	public void setCommitPolicy(int p_commitPolicy) throws DataModelException {
		// Any other value throws code 107 before the base class is called, so the current policy
		// is kept.
		if (p_commitPolicy != 1) {
			Exception ex = new Exception(
					LocaleBundle.string("Only COMMIT_LEAVING_RECORD is currently supported in ide environments"));
			throw new DataModelException(107,
					ex);
		}
		super.setCommitPolicy(p_commitPolicy);
	}

	/**
	 * for the UNBOUND environment a single level binding behaviour is supported
	 */
	protected boolean handledAsSingleLevelBindingMove() throws Exception {
		try {
			// Applies only when the metadata root has no children. The whole model is then
			// requeried with events off, and true is returned.
			if (!getDataModel().getMetaDataTree().getRoot().hasChildren()) {
				turnOffDataModelEvents();
				getDataModel().requeryAll(new DataModelAdapter());
				turnOnDataModelEvents();

				return true;
			}
		} catch (Exception ex) {
			// On failure, events are turned back on and false is returned, even if the requery
			// partly ran.
			turnOnDataModelEvents(); // to be sure
		}
		return false;
	}
}
