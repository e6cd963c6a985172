/*
 * Stores a node with a parent link, an ordered child list and a payload that defaults to the node
 * itself. Children are added, inserted, removed and looked up by their position in that list.
 * Sibling queries go through the parent's child list. Iterators work on a snapshot of the parent's
 * children, because getChildren hands out a copy.
 */
package jclass.datasource.treemodel;

import java.io.Serializable;
import java.util.Vector;

public class TreeNode implements TreeNodeModel, Serializable {
    static final long serialVersionUID = 3954769564281049997L;
    private TreeNodeModel parent;
    private Vector children;
    private Object data;

    public TreeNode() {
        this(null);
    }

    public TreeNode(TreeNodeModel parent) {
        this.parent = parent;
        children = new Vector();
        data = this;    // point to self as default
    }

    public Vector getChildren() {
        // A copy is returned, so changes to it do not alter this node's own list.
        return (Vector) children.clone();
    }

    public TreeNodeModel getParent() {
	return parent;
    }

    public void setParent(TreeNodeModel parent) {
	this.parent = parent;
    }

    public TreeIterator getIterator() {
        // Starts at the first child; with no children the start node is null, so the iterator is
        // empty.
        return new ForwardTreeIterator(getFirstChild());
    }

    public TreeIterator getIterator(boolean forward) {
	if (forward) {
	    return new ForwardTreeIterator(getFirstChild());
	} else {
	    return new ReverseTreeIterator(getLastChild());
	}
    }

    public TreeIterator getIterator(TreeNodeModel startNode) {
        return new ForwardTreeIterator(startNode);
    }

    public TreeIterator getIterator(TreeNodeModel startNode, boolean forward) {
	if (forward) {
	    return new ForwardTreeIterator(startNode);
	} else {
	    return new ReverseTreeIterator(startNode);
	}
    }

    public boolean hasChildren() {
	if (children.isEmpty()) {
	    return false;
	}
	return true;
    }

    public TreeNodeModel append(TreeNodeModel model) {
	if (model == null) {
	    return null;
	}
	children.addElement(model);
	// Sets the back link so that getParent and the sibling lookups see the new parent.
	model.setParent(this);
	return model;
    }

    public TreeNodeModel insert( TreeNodeModel sibling, 
				 TreeNodeModel child ) {
	if (sibling == null || child == null) {
	    return null;
	}
	// Puts child just before sibling: with children [A, B], insert(B, X) gives [A, X, B].
	children.insertElementAt(child, children.indexOf(sibling));
	child.setParent(this);
	return child;
    }

    public void remove(TreeNodeModel model) {
	if (children.removeElement(model) && model.getParent() == this) {
	    model.setParent(null);
	}
    }

    public void removeChildren() {
	children.removeAllElements();
    }

    public TreeNodeModel getPreviousChild(TreeNodeModel node) {
	int currentNode = children.indexOf(node);

	if (currentNode < 0) {
	    return null;
	}
	
	// Stepping back from index 0 gives -1, so the first child has no previous child.
	currentNode--;
	if (currentNode >= 0) {
	    return (TreeNodeModel) children.elementAt(currentNode);
	}
	return null;
    }

    public TreeNodeModel getNextChild(TreeNodeModel node) {
	int currentNode = children.indexOf(node);

	if (currentNode < 0) {
	    return null;
	}
	
	currentNode++;
	if (currentNode < children.size()) {
	    return (TreeNodeModel) children.elementAt(currentNode);
	}
	return null;
    }

    public TreeNodeModel getFirstChild() {
	if (children.size() > 0) {
	    return (TreeNodeModel)children.firstElement();
	}
	return null;
    }

    public TreeNodeModel getLastChild() {	
	if (children.size() > 0) {
	    return (TreeNodeModel)children.lastElement();
	}
	return null;
    }


    public TreeNodeModel getPreviousSibling() {
	TreeNodeModel parent = getParent();

	if (parent == null) {
	    return null;
	}
	return parent.getPreviousChild(this);
    }

    public TreeNodeModel getNextSibling() {
	TreeNodeModel parent = getParent();

	if (parent == null) {
	    return null;
	}
	return parent.getNextChild(this);
    }

    public boolean isChildOf(TreeNodeModel node) {
	TreeNodeModel parent = this;

	// Walks up the chain of ancestors, so this tests for a descendant at any depth. A null
	// argument always matches, because every chain ends in a null parent.
	while (parent != null) {
	    if (parent.getParent() == node) {
		return true;
	    }
	    parent = parent.getParent();
	}
	return false;
    }

    public Object getData() {
	return data;
    }
	
    public void setData(Object data) {
	this.data = data;
    }
}
