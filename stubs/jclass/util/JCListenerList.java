/*
 * Stand-in for jclass.util.JCListenerList of the jclass utilities (not available): a list of
 * listeners kept in a field that is null while empty; add and remove return the list to keep.
 */
package jclass.util;

import java.util.Enumeration;
import java.util.Vector;

public class JCListenerList extends Vector
{
	public static JCListenerList add(JCListenerList list, Object listener)
	{
		if (list == null)
			list = new JCListenerList();
		if (!list.contains(listener))
			list.addElement(listener);
		return list;
	}

	public static JCListenerList remove(JCListenerList list, Object listener)
	{
		if (list == null)
			return null;
		list.removeElement(listener);
		return list.isEmpty() ? null : list;
	}

	/**
	 * The listeners as they are now (later changes to the list do not show).
	 */
	public static Enumeration elements(JCListenerList list)
	{
		if (list == null)
			return new Vector().elements();
		return ((Vector)list.clone()).elements();
	}
}
