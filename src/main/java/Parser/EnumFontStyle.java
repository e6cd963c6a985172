/*
 * Font style codes, with keywords holding each style's name at the index equal to its code.
 */
package Parser;

interface EnumFontStyle {
	public static final int PLAIN =0;
	public static final int BOLD=1;
	public static final int ITALIC=2;
	public static final String [] keywords={"PLAIN", "BOLD", "ITALIC"};
}
