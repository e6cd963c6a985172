package Parser;

import java.awt.Color;

public interface EnumColor {
	public static final int BLACK=0;
	public static final int BLUE=1;
	public static final int CYAN=2;
	public static final int DARK_GRAY=3;
	public static final int GRAY=4;
	public static final int GREEN=5;
	public static final int LIGHT_GRAY=6;
	public static final int MAGENTA=7;
	public static final int ORANGE=8;
	public static final int PINK=9;
	public static final int RED=10;
	public static final int WHITE=11;
	public static final int YELLOW=12;
  public static final String [] keywords={"BLACK","BLUE","CYAN","DARK_GRAY","GRAY","GREEN","LIGHT_GRAY",
    "MAGENTA","ORANGE","PINK","RED","WHITE","YELLOW"};
  public static final Color [] colors={Color.black,Color.blue,Color.cyan,Color.darkGray,Color.gray,Color.green,
    Color.lightGray,Color.magenta,Color.orange,Color.pink,Color.red,Color.white,Color.yellow};
}
