/*
 * Walks a node and the siblings before it by lowering an index into the parent's child list until
 * it falls below zero.
 */
package jclass.datasource.treemodel;

public class ReverseTreeIterator extends TreeIterator {
    static final long serialVersionUID = 4881907865370973520L;

    public ReverseTreeIterator(TreeNodeModel node) {
	super(node);
    }

    public boolean atEnd() {
	// an iterator over no nodes starts out at its end
	if (currentNode >= 0 && ! children.isEmpty()) {
	    return false;
	}
	return true;
    }

    public void advance() {
	if (! atEnd()) {
	    // Stepping back from index 0 gives -1, which atEnd then reports as the end.
	    currentNode--;
	}
    }

    public Object clone() {
	TreeNodeModel node;

	node = (TreeNodeModel)
	    children.elementAt(firstNode);
	return new ReverseTreeIterator(node);
    }
}
