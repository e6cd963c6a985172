/*
 * Stand-in for jclass.util.JCVector of the jclass utilities (not available):
 * the Vector in which the jclass widgets keep lists, e.g. the children of an outliner folder.
 */
package jclass.util;

import java.util.Vector;

public class JCVector extends Vector
{
	public JCVector()
	{
		super();
	}

	/**
	 * A vector holding the elements of the array (none for null).
	 */
	public JCVector(Object[] elements)
	{
		super();
		for (int i = 0; elements != null && i < elements.length; i++)
			addElement(elements[i]);
	}

	/**
	 * Sets element index, growing the vector (with nulls) when it is too short.
	 */
	public void setElementAt(int index, Object value)
	{
		if (index >= size())
			setSize(index + 1);
		setElementAt(value, index);
	}
}
