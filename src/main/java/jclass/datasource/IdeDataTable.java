/*
 * Mirrors row changes made directly in an IDE data source into the BaseDataTable row store and its
 * change-tracking tables. addRow2 copies the IDE row with duplicateRow, stores it, records it as
 * inserted so a later commit sends it, fires an event and moves every binding to the new row.
 * deleteRow2 and commitRow2 purge a bookmark from the tracking tables and fire an event, and
 * requeryFromIdeDataSource empties everything and refills it through copyTable.
 * ideRowIndexToBookmarkMap is the shared state: only addRow2 adds to it, while delete, commit and
 * requery clear it. getBookmarkFromIdeIndex falls back to the base row lookup whenever the map has
 * no usable entry.
 */
package jclass.datasource;

import java.util.Hashtable;

/**

<h2>A data table for IDE data sources.</h2>

<UL>

<LI> This class is used for IDE tables and for
tables that want to treat a view as an updatable table.

<LI> Subclasses implement getCell2, duplicateRow and copyTable.

</UL>
*/
public abstract class IdeDataTable
	extends BaseDataTable
	implements IdeDataTableModel, DataModelListener
{
	/**
	 * Written by addRow2 right after addInternalRow, so it holds the new bookmark even if a later
	 * step in addRow2 throws.
	 */
	public long bookmarkOfLastRowAdded;

	/*
	Maps IDE row indexes to bookmarks
	*/
	protected Hashtable ideRowIndexToBookmarkMap = new Hashtable();

	/**
		Constructor the BaseDataTable.
		<DL>
		<DT> <B>Parameters:</B>
		<DD> <I>metaDataModel</I> - the MetaDataModel for this table.
		</DL>
	*/
	public IdeDataTable(MetaDataModel metaDataModel)
	{
		super(metaDataModel);
	}

	/**
		Constructor the BaseDataTable.
		<DL>
		<DT> <B>Parameters:</B>
		<DD> <I>metaDataModel</I> - the MetaDataModel for this table.
		<DD> <I>parentBookmark</I> - the pointer to this child's parent.
		</DL>
	*/
	public IdeDataTable(MetaDataModel metaDataModel, long parentBookmark)
	{
		super(metaDataModel, parentBookmark);
	}

	/*
	The current table is copied from the IDE data source.
	*/
	public abstract void copyTable() throws Exception;

	/*
	 Must return a clone of a table row.
	 */
	public abstract Object[] duplicateRow(int rowNumber) throws Exception;

	/**
	 * Calls BaseDataTable's setValueAt through super, so any override of setValueAt in a subclass
	 * is bypassed. IdeMetaData uses it to copy IDE values in while events are off.
	 */
	public void setValueAt2(long bookmark, String name, Object obj)
		throws Exception
	{
		super.setValueAt(bookmark, name, obj);
	}

	/**
	Returns the IDE data table cell.
	
	*/
	public abstract Object getCell2(long bookmark, String columnName)
		throws Exception;

	/*
	The IDE calls this method when a command outside JClass adds a row to the IDE table.
	
	*/
	public long addRow2(int rowNumber) throws DataModelException
	{
		try
		{
			// The same duplicated array becomes both the stored row and the inserted-row record.
			Object values[] = duplicateRow(rowNumber);

			bookmarkOfLastRowAdded = addInternalRow(values);
			// The key is the IDE row number and the value is the new bookmark. This is the only
			// place the map gains entries.
			ideRowIndexToBookmarkMap.put(
				new Integer(rowNumber),
				new Long(bookmarkOfLastRowAdded));
			// internally mark as inserted, so commits get sent to data source
			insertedRows.put(new Long(bookmarkOfLastRowAdded), values);

			// Fires event code 101 with this table as both listener and source, then moves every
			// binding to the new row.
			fireDataModelEvent(
				new DataModelEvent(
					metaData.getDataModel(),
					this,
					this,
					bookmarkOfLastRowAdded,
					"",
					101));
			// let everyone move to the new row
			getMetaData().getDataModel().moveToRow(
				this,
				this,
				bookmarkOfLastRowAdded,
				true);
			return bookmarkOfLastRowAdded;
		}
		catch (Exception ex)
		{
			// Any failure, including one from duplicateRow or moveToRow, is rethrown with code
			// 101. Steps already done, such as the insertion and the map entry, are not undone.
			throw new DataModelException(101, ex);
		}
	}

	/*
	The IDE calls this method when a command outside JClass deletes a row from the IDE table.
	
	*/
	public void deleteRow2(long rowIdentifier)
	{
		Long theKey = new Long(rowIdentifier);

		// remove anywhere we can find the key
		removeRowFromOriginalRowTable(rowIdentifier);
		// Together with the original-row removal just before, this takes the bookmark out of every
		// tracking table, so nothing for it remains to commit.
		removeRowFromLogicallyDeletedTable(rowIdentifier);
		removeRowFromInsertedTable(rowIdentifier);
		removeRowFromUpdatedTable(rowIdentifier);

		// Clears every entry, not just this row's. getBookmarkFromIdeIndex then falls back to the
		// base row lookup for all indexes.
		ideRowIndexToBookmarkMap.clear();

		try
		{
			// A DataModelException from this code 102 event is swallowed, so the method never
			// throws.
			fireDataModelEvent(
				new DataModelEvent(
					metaData.getDataModel(),
					this,
					this,
					rowIdentifier,
					"",
					102));
		}
		catch (DataModelException ex)
		{
		}
	}

	public void commitRow2(long rowIdentifier)
	{
		// The root bookmark names no row, so nothing is purged and no event fires.
		if (rowIdentifier == ROOT_BOOKMARK)
		{
			return;
		}

		Long theKey = new Long(rowIdentifier);

		// remove anywhere we can find the key
		removeRowFromUpdatedTable(rowIdentifier);
		// Unlike deleteRow2, the row stays in the original-row table; only its pending changes are
		// forgotten.
		removeRowFromLogicallyDeletedTable(rowIdentifier);
		removeRowFromInsertedTable(rowIdentifier);

		ideRowIndexToBookmarkMap.clear();

		try
		{
			// Code 100 event; as in deleteRow2, a failure to fire it is ignored.
			fireDataModelEvent(
				new DataModelEvent(
					metaData.getDataModel(),
					this,
					this,
					rowIdentifier,
					"",
					100));
		}
		catch (DataModelException ex)
		{
		}
	}

	/**
	 * Empty handlers. The table implements DataModelListener so it can be passed as the
	 * originating listener, as addRow2 and IdeMetaData.navigated do, but it reacts to no events
	 * itself.
	 */
	public void dataModelChanged(DataModelEvent dataModelEvent)
	{
	}

	public void dataModelCreated(DataModelEvent DataModelEvent)
	{
	}

	/*
	Returns the bookmark for an IDE row index.
	
	*/
	public long getBookmarkFromIdeIndex(int rowIndex)
	{
		// Example: with the map {3 -> 42}, index 3 returns 42. Index 5, an empty map, or an entry
		// equal to ROOT_BOOKMARK all fall back to getRowIdentifier.
		if (ideRowIndexToBookmarkMap.size() <= 0)
			return super.getRowIdentifier(rowIndex);

		Long theBookmark =
			(Long) ideRowIndexToBookmarkMap.get(new Integer(rowIndex));

		if (theBookmark == null)
			return super.getRowIdentifier(rowIndex);
		else if (theBookmark.equals(new Long(ROOT_BOOKMARK)))
			return super.getRowIdentifier(rowIndex);

		return theBookmark.longValue();
	}

	/*
	The IDE calls this method when a command outside JClass causes the IDE table 
	to be re-set.
	
	*/
	public void requeryFromIdeDataSource()
	{
		// All cached rows and change records are cleared before copyTable runs, so it refills an
		// empty table.
		store.clear();
		logicallyDeletedRows.clear();
		updatedRows.clear();
		insertedRows.clear();
		ideRowIndexToBookmarkMap.clear();

		try
		{
			copyTable();
		}
		catch (Exception ex)
		{
			// A copyTable failure is only printed, and the table may be left empty or partly
			// filled.
			System.out.println(ex.toString());
		}
	}

	/*
	Removes the bookmark from the IDE index map.
	
	*/
	public void removeRowFromIdeMap(long theRoot)
	{
		// Hashtable.contains tests values, and values().remove drops only the first entry that
		// holds this bookmark.
		Long theKey = new Long(theRoot);

		// the map's values are the bookmarks
		if (ideRowIndexToBookmarkMap.contains(theKey))
			ideRowIndexToBookmarkMap.values().remove(theKey);
	}

	/*
	Requery the current row and re-create child data tables.
	
	*/
	public void requeryRowAndDetails(
		DataModelListener listenerOrNull,
		long bookmark)
		throws DataModelException
	{
		// handle before we send it out
		if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), listenerOrNull, this, bookmark,"", 3)))
			return;

		// Reached only if fireDataModelEvent accepted event code 3. The row is then reloaded, and
		// its child tables and the DataModel's current path are dropped.
		requeryRow(listenerOrNull, bookmark);
		removeChildren();
		metaData.getDataModel().clearCurrentPath(metaData);
		// The metadata must be an IdeMetaData. A refresh failure is rethrown with code 109, and
		// the closing event is not fired.
		try {
		   ((IdeMetaData)getMetaData()).cleanChildDataSets();	
		}
		catch (Exception ex) {
		  throw new DataModelException(bookmark, "", this, 109, ex);	
		}
		// Code 109 fires only after the row, its children and the descendant data sets are all
		// refreshed.
		fireDataModelEvent(
			new DataModelEvent(
				metaData.getDataModel(),
				listenerOrNull,
				this,
				bookmark,
				"",
				109));
	}


}
