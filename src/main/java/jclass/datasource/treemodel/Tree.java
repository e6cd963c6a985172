/*
 * Keeps a single root node and passes most edits and lookups on to the node objects, returning
 * null or doing nothing when given a null node. Payloads passed as data must themselves be nodes,
 * since they are cast to TreeNodeModel. Reading data or siblings assumes the nodes are TreeNode
 * instances. Lookup by value searches depth-first from the root.
 */
package jclass.datasource.treemodel;

import java.io.Serializable;

public class Tree implements TreeModel,  Serializable {
    static final long serialVersionUID = -6544928565350199553L;
    private TreeNode root;

    public TreeNodeModel getRoot() {
	return root;
    }

    public TreeNodeModel append(TreeNodeModel parent, Object data) {
	if (parent == null) {
	    return null;
	}
	// The data object itself becomes the new child, so a payload that is not a node fails the
	// cast.
	return parent.append( (TreeNodeModel) data);
    }

    public TreeNodeModel insert( TreeNodeModel sibling,
				 TreeNodeModel parent, Object data) {
	if (sibling == null || parent == null) {
	    return null;
	}
	return parent.insert(sibling, (TreeNodeModel) data);
    }

    private TreeNodeModel find(TreeNodeModel node, Object data) {
	TreeNodeModel result = null;
	TreeIterator iter;
	
	if (node == null) {
	    return null;
	}
	
	// The node itself is checked before its children, so the search is pre-order and returns the
	// first match in that order.
	if (((TreeNode)node).getData().equals(data)) {
	    return node;
	}

	iter = node.getIterator();
	while ( iter.hasMoreElements() ) {
	    result = find((TreeNode)iter.nextElement(), data);
	    if (result != null) {
		break;
	    }
	}	
	
	return result;
    }

    public TreeNodeModel find(Object node) {
	if (node == null) {
	    return null;
	}

	// A node argument is handed back as it is, without checking that it belongs to this tree.
	if (node instanceof TreeNodeModel) {
	    return (TreeNodeModel)node;
	}
	
	return find(getRoot(), node);
    }
    

    public Object getData(TreeNodeModel node) {
	if (node == null) {
	    return null;
	}
	return ((TreeNode)node).getData();
    }

    public void remove(TreeNodeModel node) {
	TreeNodeModel parent;

	if (node == null) {
	    return;
	}

	parent = node.getParent();
	// A node without a parent empties the tree only if it is the root itself; any other such node
	// is ignored.
	if (parent != null) {
	  parent.remove(node);
	} else if (node == root) {
	    root = null;
	}
    }

    public void removeAll() {
	root = null;
    }

    public void removeChildren(TreeNodeModel node) {
	if (node == null) {
	    return;
	}
	node.removeChildren();
    }

    public void setData(TreeNodeModel node, Object data) {
	if (node == null) {
	    return;
	}
	((TreeNode)node).setData(data);
    }

    public void setRoot(Object newRoot) {
	// Any other kind of object is ignored and the current root stays.
	if (newRoot == null || newRoot instanceof TreeNodeModel) {
	    root = (TreeNode)newRoot;
	}
    }

    public TreeNodeModel getPreviousChild(TreeNodeModel parent,
					  TreeNodeModel node) {
	if (parent == null) {
	    return null;
	}
	return parent.getPreviousChild(node);
    }

    public TreeNodeModel getNextChild(TreeNodeModel parent,
				      TreeNodeModel node) {
	if (parent == null) {
	    return null;
	}
	return parent.getNextChild(node);
    }

    public TreeNodeModel getPreviousSibling(TreeNodeModel node) {
	if (node == null) {
	    return null;
	}
	return ((TreeNode)node).getPreviousSibling();
    }

    public TreeNodeModel getNextSibling(TreeNodeModel node) {
	if (node == null) {
	    return null;
	}
	return ((TreeNode)node).getNextSibling();
    }

    public TreeNodeModel getFirstChild(TreeNodeModel node) {
	if (node == null) {
	    return null;
	}
	return node.getFirstChild();
    }

    public TreeNodeModel getLastChild(TreeNodeModel node) {
	if (node == null) {
	    return null;
	}
	return node.getLastChild();
    }
}
