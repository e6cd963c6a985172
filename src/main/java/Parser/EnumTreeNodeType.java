/*
 * Tree node kinds ROOT, FOLDER and LEAF as codes 0 to 2, each named at the same index in keywords.
 */
package Parser;

public interface EnumTreeNodeType {
		public static final int ROOT=0;
    public static final int FOLDER=1;
    public static final int LEAF=2;
    public static final String[]keywords={"ROOT","FOLDER","LEAF"};
}
