/*
 * Stand-in for jclass.bwt.JCOutlinerNode of the jclass AWT widget library (not available):
 * a leaf of the tree shown by a JCOutliner. Its label is any object; a Vector label is shown
 * one element per column of the outliner.
 */
package jclass.bwt;

import java.io.Serializable;

import jclass.util.JCVector;

public class JCOutlinerNode implements Serializable
{
	Object label;
	JCOutlinerNodeStyle style;
	JCOutlinerFolderNode parent;
	Object userData;

	public JCOutlinerNode(Object label)
	{
		this.label = label;
	}

	public Object getLabel()
	{
		return label;
	}

	public String toString()
	{
		return String.valueOf(label);
	}

	public Object getUserData()
	{
		return userData;
	}

	public void setUserData(Object userData)
	{
		this.userData = userData;
	}

	public void setLabel(Object label)
	{
		this.label = label;
	}

	public JCOutlinerNodeStyle getStyle()
	{
		return style;
	}

	public void setStyle(JCOutlinerNodeStyle style)
	{
		this.style = style;
	}

	/**
	 * The folder holding this node; null for the root.
	 */
	public JCOutlinerFolderNode getParent()
	{
		return parent;
	}

	/**
	 * The depth of the node: 0 for the root, 1 for its children, and so on.
	 */
	public int getLevel()
	{
		int level = 0;
		for (JCOutlinerNode n = parent; n != null; n = n.parent)
			level++;
		return level;
	}

	/**
	 * The nodes under this one; a leaf has none (null).
	 */
	public JCVector getChildren()
	{
		return null;
	}
}
