/*
 * Stand-in for jclass.bwt.JCOutlinerFolderNode of the jclass AWT widget library (not available):
 * a folder of the tree shown by a JCOutliner: a node with children, open (its children are
 * shown) or closed.
 */
package jclass.bwt;

import jclass.util.JCVector;

public class JCOutlinerFolderNode extends JCOutlinerNode
{
	/** State of a closed folder: its children are hidden. */
	public static final int FOLDER_CLOSED = 1;
	/** State of an open folder: its children are shown. */
	public static final int FOLDER_OPEN_ALL = 5;

	private JCVector children = new JCVector();
	int state = FOLDER_OPEN_ALL;

	public JCOutlinerFolderNode(Object label)
	{
		super(label);
	}

	/**
	 * A folder labelled label carrying the program's userData.
	 */
	public JCOutlinerFolderNode(Object userData, String label)
	{
		super(label);
		this.userData = userData;
	}

	/**
	 * A folder labelled label, added as the last child of parent.
	 */
	public JCOutlinerFolderNode(Object label, JCOutlinerFolderNode parent)
	{
		super(label);
		if (parent != null)
			parent.addNode(this);
	}

	public void addNode(JCOutlinerNode node)
	{
		if (node.parent != null)
			node.parent.removeChild(node);
		children.addElement(node);
		node.parent = this;
	}

	/**
	 * Takes node out of this folder. The node keeps its parent link, so a caller
	 * can still climb from it to the folders above after removing it.
	 */
	public void removeChild(JCOutlinerNode node)
	{
		children.removeElement(node);
	}

	public void removeChildren()
	{
		children.removeAllElements();
	}

	/**
	 * The children of the folder (the live list), or null when it has none.
	 */
	public JCVector getChildren()
	{
		return (children.size() == 0) ? null : children;
	}

	/**
	 * FOLDER_CLOSED closes the folder; any other state opens it.
	 */
	public void setState(int state)
	{
		this.state = state;
	}

	boolean isOpen()
	{
		return state != FOLDER_CLOSED;
	}
}
