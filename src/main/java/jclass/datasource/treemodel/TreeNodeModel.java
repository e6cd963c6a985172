/*
 * Declares the node operations that the iterators and the tree model rely on: parent links, an
 * ordered child list, structural edits, lookups of neighbouring children and a forward iterator.
 */
package jclass.datasource.treemodel;

import java.util.Vector;

public interface TreeNodeModel {
    public Vector getChildren();

    public TreeNodeModel getParent();

    public void setParent(TreeNodeModel parent);

    public boolean hasChildren();

    public TreeNodeModel append(TreeNodeModel model);

    public TreeNodeModel insert(TreeNodeModel sibling, TreeNodeModel child);

    public void remove(TreeNodeModel model);

    public void removeChildren();

    public TreeNodeModel getPreviousChild(TreeNodeModel node);

    public TreeNodeModel getNextChild(TreeNodeModel node);

    public TreeNodeModel getFirstChild();


    public TreeNodeModel getLastChild();

    public TreeIterator getIterator();
}
