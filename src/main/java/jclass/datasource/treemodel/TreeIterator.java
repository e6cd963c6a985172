/*
 * Base for sibling iterators: it takes the child list of the start node's parent and keeps the
 * start index and a cursor into that list. Subclasses supply atEnd and advance, which drive
 * hasMoreElements, get and nextElement.
 */
package jclass.datasource.treemodel;

import java.util.NoSuchElementException;
import java.util.Vector;

public class TreeIterator implements TreeIteratorModel {
    static final long serialVersionUID = -1011743164000120754L;
    protected int firstNode;
    protected int currentNode;
    protected Vector children;

    public TreeIterator(TreeNodeModel node) {
	TreeNodeModel parent;

	if (node == null) {
	    parent = null;
	} else {
	    parent = node.getParent();
	}

	// A null or parentless node, such as the root, gives an empty list, so iteration is over at
	// once.
	if (parent == null) {
	    children  = new Vector();
	    firstNode = 0;
	} else {
	    children = parent.getChildren();
	    firstNode = children.indexOf(node);
	}
	currentNode = firstNode;
    }

    public Object nextElement() {
	// Reads before stepping, so the element at the cursor is returned and the cursor moves past
	// it.
	Object retval = get();
	advance();
	return retval;
    }

    public boolean hasMoreElements() {
	if (atEnd()) {
	    return false;
	}
	return true;
    }

    public boolean atBegin() {
	if (currentNode != firstNode) {
	    return false;
	}
	return true;
    }

    public boolean atEnd() {
	return true;
    }

    public Object get() {
	if (! atEnd()) {
	    return children.elementAt(currentNode);
	}
	throw new NoSuchElementException("TreeIterator");
    }

    public void advance() {
    }

    public void advance(int numNodes) {
	// Takes an absolute index, not a count; an index before the start or past the end of the list
	// is ignored.
	if (numNodes < firstNode ||
	    numNodes >= children.size()) {
	    return;
	}
	currentNode = numNodes;
    }

    public Object clone() {
	return null;
    }
}
