/*
 * Walks a node and its later siblings by raising an index into the parent's child list until it
 * equals the list size.
 */
package jclass.datasource.treemodel;

public class ForwardTreeIterator extends TreeIterator {
    static final long serialVersionUID = 8957629918355249701L;

    public ForwardTreeIterator(TreeNodeModel node) {
	super(node);
    }

    public boolean atEnd() {
	if (currentNode != children.size()) {
	    return false;
	}
	return true;
    }

    public void advance() {
	if (! atEnd()) {
	    currentNode++;
	}
    }

    public Object clone() {
	TreeNodeModel node;

	// The copy restarts at the first node, not at this iterator's current position.
	node = (TreeNodeModel)
	    children.elementAt(firstNode);
	return new ForwardTreeIterator(node);
    }
}
