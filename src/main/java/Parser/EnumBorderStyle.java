/*
 * Border style codes 0 to 2, with Keywords naming each style at the index equal to its code.
 */
package Parser;

public interface EnumBorderStyle {
	public static final int FLAT = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;
    public static final String [] Keywords= {"FLAT", "DOWN", "UP"};
}
