/*
 * Stand-in for jclass.util.JCUtilConverter of the jclass utilities (not available): colours
 * ("#rrggbb" or a colour name such as red), fonts ("name-style-size") and lists (separated by
 * commas) as text and back.
 */
package jclass.util;

import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

public class JCUtilConverter
{
	public static String fromColor(Color c)
	{
		String hex = Integer.toHexString(c.getRGB() & 0xffffff);
		return "#000000".substring(0, 7 - hex.length()) + hex;
	}

	public static Color toColor(String s)
	{
		s = s.trim();
		try {
			return Color.decode(s);
		} catch (NumberFormatException e) {
		}
		try {
			return (Color)Color.class.getField(s).get(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("not a colour: " + s);
		}
	}

	public static String fromFont(Font f)
	{
		String style = f.isBold() ? (f.isItalic() ? "bolditalic" : "bold") : (f.isItalic() ? "italic" : "plain");
		return f.getName() + "-" + style + "-" + f.getSize();
	}

	public static String fromColorList(JCVector colors)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; colors != null && i < colors.size(); i++) {
			if (i > 0)
				sb.append(',');
			sb.append(fromColor((Color)colors.elementAt(i)));
		}
		return sb.toString();
	}

	public static JCVector toColorList(String s)
	{
		JCVector colors = new JCVector();
		String[] names = toStringList(s);
		for (int i = 0; i < names.length; i++)
			colors.addElement(toColor(names[i]));
		return colors;
	}

	public static String[] toStringList(String s)
	{
		StringTokenizer st = new StringTokenizer(s == null ? "" : s, ",");
		String[] list = new String[st.countTokens()];
		for (int i = 0; i < list.length; i++)
			list[i] = st.nextToken().trim();
		return list;
	}
}
