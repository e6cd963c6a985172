/*
 * Declares a tree facade in which callers hand nodes to a central model instead of calling them
 * directly: building with append and insert, lookup by value with find, payload access, removal,
 * and moves among children and siblings.
 */
package jclass.datasource.treemodel;

public interface TreeModel {

    public TreeNodeModel getRoot();

    public TreeNodeModel append(TreeNodeModel parent, Object data);

    public TreeNodeModel insert(TreeNodeModel sibling,
				TreeNodeModel parent, Object data);

    public TreeNodeModel find(Object data);

    public Object getData(TreeNodeModel node);

    public void remove(TreeNodeModel node);

    public void removeAll();

    public void removeChildren(TreeNodeModel node);

    public void setData(TreeNodeModel node, Object data);

    /**
     * Takes an Object, so each implementation decides which values count as a root.
     */
    public void setRoot(Object newRoot);

    public TreeNodeModel getPreviousChild(TreeNodeModel parent,
					  TreeNodeModel node);

    public TreeNodeModel getNextChild(TreeNodeModel parent,
				      TreeNodeModel node);

    public TreeNodeModel getPreviousSibling(TreeNodeModel node);

    public TreeNodeModel getNextSibling(TreeNodeModel node);

    public TreeNodeModel getFirstChild(TreeNodeModel node);

    public TreeNodeModel getLastChild(TreeNodeModel node);

}
