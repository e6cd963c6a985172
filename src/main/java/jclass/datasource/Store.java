/*
 * Keeps rows in two structures that must stay in step: a Hashtable from Long bookmark to row, and
 * a Vector listing bookmarks in position order. Adding and removing a row update both of them, and
 * getIndex and getBookmark translate between positions and bookmarks through the Vector. Adding a
 * bookmark that already exists replaces its row but adds a second position entry, so the two sizes
 * then differ.
 */
package jclass.datasource;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class Store implements StoreModel, Serializable
{
	static final long serialVersionUID = -1924805238126359491L;
	/**
	 * Position order: element i is the bookmark of row i.
	 */
	protected Vector idxToBookmarkMap;
	protected Hashtable rowCache;

	public Store()
	{
		idxToBookmarkMap = new Vector();
		rowCache = new Hashtable();
	}

	public int getRowCount()
	{
		// Counts the Hashtable, so duplicate position entries are not counted.
		return rowCache.size(); // should be same as idxToBookmarkMap.size()
	}

	public Object getRow(long bookmark)
	{
		// A bookmark that is not stored gives null.
		return rowCache.get(new Long(bookmark));
	}

	public void addRow(long bookmark, Object row)
	{
		rowCache.put(new Long(bookmark), row);
		idxToBookmarkMap.addElement(new Long(bookmark));
	}

	/**
	 * The row goes into the cache before the insert, so an index outside 0 to size throws while
	 * the row is left cached without a position.
	 */
	public void addRow(long bookmark, Object row, int index)
	{
		rowCache.put(new Long(bookmark), row);
		idxToBookmarkMap.insertElementAt(new Long(bookmark), index);
	}

	public void removeRow(long bookmark)
	{
		Long key = new Long(bookmark);
		// An unknown bookmark changes nothing, and removeElement drops only the first matching
		// position.
		if (rowCache.containsKey(key))
			rowCache.remove(key); // remove from cache
		if (idxToBookmarkMap.contains(key))
			idxToBookmarkMap.removeElement(key); // remove from index mapping
	}

	public int getIndex(long bookmark)
	{
		try {
			// A linear search that yields -1 when the bookmark is absent.
			return idxToBookmarkMap.indexOf(new Long(bookmark));
		} catch (Exception e) {
			return -1;
		}
	}

	public long getBookmark(int index)
	{
		try {
			// An out-of-range index throws inside the try and comes back as -1L, so -1L means "no
			// bookmark here".
			return ((Long) idxToBookmarkMap.elementAt(index)).longValue();
		} catch (Exception e) {
			return -1L;
		}
	}

	public void clear()
	{
		// Both structures are emptied, keeping them consistent.
		idxToBookmarkMap.removeAllElements();
		rowCache.clear();
	}
}
