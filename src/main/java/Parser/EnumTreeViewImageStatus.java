/*
 * Tree image states 0 to 2, named by index in keywords; LEAF is 2 here, as it is in
 * EnumTreeNodeType.
 */
package Parser;

public interface EnumTreeViewImageStatus {
	public static final int OPEN=0;
    public static final int CLOSED=1;
    public static final int LEAF=2;
    public static final String[]keywords={"OPEN","CLOSED","LEAF"};
}
