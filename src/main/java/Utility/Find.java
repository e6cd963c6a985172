package Utility;

public class Find
{
	/**
	 * Returns the index of s in keywords, or -1 if it is not there.
	 */
	public static int searchKeyword(String[] keywords, String s) {
		for (int i = 0; i < keywords.length; i++) {
			if (keywords[i].equals(s)) {
				return i;
			}
		}
		return -1;
	}
}
