/*
 * Stand-in for jclass.table3.JCVersion of the jclass table library (not available): the
 * version of the table, the release of the utilities it comes with (jclass.util.JCVersion).
 */
package jclass.table3;

public class JCVersion
{
	private JCVersion()
	{
	}

	public static String getVersionString()
	{
		return jclass.util.JCVersion.getVersionString();
	}
}
