/*
 * Stand-in for jclass.table3.LocaleBundle of the jclass table library (not available): the
 * texts of the table, in English, which are the keys themselves.
 */
package jclass.table3;

public class LocaleBundle
{
	public static String string(String key)
	{
		return key;
	}
}
