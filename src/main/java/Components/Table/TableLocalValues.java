/*
 * Keeps per-row edit histories for a table so edits can be undone either globally in reverse order
 * or row by row. In changesBuffer each key maps to a Vector whose element 0 holds the original row
 * and whose later elements hold successive new values. changesBufferVector lists the same Vectors
 * in insertion order for index access. Every non-original LineChange is also linked into one
 * doubly linked chain ending at lastChange, which records edit order across all rows, and removals
 * keep all three in step and drop a row once only its original remains.
 */
package Components.Table;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TableLocalValues implements Serializable {
	private Hashtable changesBuffer;
	Vector changesBufferVector;
	private LineChange lastChange = null;

	public boolean addChange(ComparableVector cvKey,Vector oldValue,
			Vector newValue) {
		Vector vector;
		LineChange newChange;
		
		if (cvKey == null)
			cvKey = new ComparableVector();
		
		// A new row records oldValue as its original before the new value is appended; for an
		// existing row a null oldValue rejects the change and returns false, leaving nothing
		// recorded.
		if ((vector = (Vector)changesBuffer.get(cvKey)) == null) {
			vector = new Vector();
			vector.addElement (new LineChange(oldValue));
			changesBufferVector.addElement(vector);
			changesBuffer.put(cvKey, vector);
		}
		else if (oldValue == null)
			return (false);
		
		vector.addElement (newChange = new LineChange(newValue));
		// The new change becomes the tail of the global chain, so popLastChange(int[]) undoes it
		// first.
		if (lastChange == null)
			lastChange = newChange;
		else {
			lastChange.next = newChange;
			newChange.former = lastChange;
			lastChange = newChange;
		}
		return (true);
	}
	
	/**
	 * Undoes the most recent edit across all rows and returns [undone value, value now current,
	 * Boolean whether edits remain in that row]; a row holding A (original), B, C yields [C, B,
	 * TRUE], then [B, A, FALSE] with the row removed.
	 */
	public Vector popLastChange(int[] indices) {
		Vector key = new ComparableVector(),res = new Vector();
		Vector changes;
		
		
		if (lastChange == null)
			return (null);
		
		for (int i = 0; i < indices.length; i++)
			key.addElement(lastChange.change.elementAt(indices[i]));
		
		res.addElement(lastChange.change);
		// The row is found by identity, as the Vector whose last entry is the chain tail.
		changes = findChanges(lastChange);
		
		lastChange = lastChange.former;
		if (lastChange != null)
			lastChange.next = null;
		
		key = findKey(changes);
		
		changes.removeElementAt(changes.size() - 1);

		res.addElement(((LineChange)changes.elementAt(changes.size() - 1)).change);
		if (changes.size() == 1) {
			changesBuffer.remove(key);
			changesBufferVector.removeElement(changes);
			res.addElement(Boolean.FALSE);
			return (res);
		}
		res.addElement(Boolean.TRUE);
		
		return (res);
	}
	
	private Vector findChanges(LineChange change) {
		for (int i = 0; i < changesBufferVector.size(); i++) {
			Vector v = (Vector)changesBufferVector.elementAt(i);
			if (v.lastElement() == change)
				return (v);
		}
		return (null);
	}
	
	private Vector findKey(Vector changes) {
		for (Enumeration e = changesBuffer.keys(); e.hasMoreElements();) {
			Vector k = (Vector)e.nextElement();
			if (changesBuffer.get(k) == changes)
				return (k);
		}
		return (null);
	}
	
	/**
	 * Undoes the latest edit of one row with the same three-element result, unlinking that change
	 * from wherever it sits in the global chain so later global undos skip it.
	 */
	public Vector popLastChange(ComparableVector cvKey) {
		Vector changes = (Vector)changesBuffer.get(cvKey),res;
		
		if (changes == null)
			return (null);
		if (changes.size() < 2)
			return (null);
		else {
			LineChange change;
			
			change = (LineChange)changes.elementAt(changes.size() - 1);
			
			res = new Vector();
			res.addElement(change.change);
			
			if (change == lastChange) {
				lastChange = lastChange.former;
				if (lastChange != null)
					lastChange.next = null;
			}
			else {
				if (change.former != null)
					change.former.next = change.next;
				if (change.next != null)
					change.next.former = change.former;
			}
			changes.removeElementAt(changes.size() - 1);
			
			res.addElement(((LineChange)changes.elementAt(changes.size() -1)).change);
			if (changes.size() == 1) {
				res.addElement(Boolean.FALSE);
				changesBuffer.remove(cvKey);
				changesBufferVector.removeElement(changes);
			}
			else
				res.addElement(Boolean.TRUE);
			return (res);
		}
	}
	//key: vector for all parameters
	public boolean removeChangesPerLine(ComparableVector cvKey) {
		Vector changes = (Vector)changesBuffer.get(cvKey);
		LineChange change;
		boolean res = false;
		
		if (changes == null)
			return (false);

		// Index 0 is the original and is never in the chain, so unlinking starts at 1; res becomes
		// true only if at least one edit was unlinked.
		for(int i = 1; i < changes.size(); i++) {
			change = (LineChange)changes.elementAt(i);
			
			if (change == lastChange)
				lastChange = change.former;
			if (change.next != null)
				change.next.former = change.former;
			if (change.former != null)
				change.former.next = change.next;	
			
			res = true;
		}
		changesBuffer.remove(cvKey);
		changesBufferVector.removeElement(changes);
		return (res);
	}
	
	public boolean isLocalValue(Vector cv) {
		Vector vector;
		
		vector = (Vector)changesBuffer.get(cv);
		if (vector == null)
			return (false);
		return ((vector.size() >= 2));
	}
	
	public void removeAll() {
		lastChange = null;
		this.changesBuffer = new Hashtable();
		this.changesBufferVector = new Vector();
	}
	
	public Vector getLocalValue(int i) {
		if (i >= changesBufferVector.size())
			return null;
		Vector vector = (Vector)changesBufferVector.elementAt(i);
		// Returns the newest value of the i-th row in insertion order, or null past the end.
		return ((LineChange)vector.elementAt(vector.size() -1)).change;
	}
	public Vector getLocalValue(ComparableVector cvKey) {
		Vector vector = (Vector)changesBuffer.get(cvKey);
		
		if (vector == null)
			return null;
		
		if (vector.size() < 2)
			return (null);
		return ((LineChange)vector.elementAt(vector.size() -1)).change;
	}
	
	public Vector getOriginalValue(ComparableVector cvKey,Vector defaultValue) {
	
		Vector changes = (Vector)changesBuffer.get(cvKey);
		
		// Rows without recorded edits fall back to defaultValue; otherwise the original captured
		// by the first addChange is returned.
		if (changes == null)
			return (defaultValue);
		return (((LineChange)changes.elementAt(0)).change);
	}

	public TableLocalValues() {
		this.changesBuffer = new Hashtable();
		this.changesBufferVector = new Vector();
	}
}
