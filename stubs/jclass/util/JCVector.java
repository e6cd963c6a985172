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
}
