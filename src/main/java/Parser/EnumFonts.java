/*
 * Font family codes start at 1, so keywords begins with an empty entry and keywords[code] gives
 * the family name; for example, keywords[3] is "Courier".
 */
package Parser;

public interface EnumFonts {
	public static final int Helvetica=1;
	public static final int TimesRoman=2;
	public static final int Courier=3;
	public static final int Dialog=4;
	public static final int Symbol=5;
  public static final String [] keywords={"", "Helvetica","TimesRoman","Courier","Dialog","Symbol"};
}
