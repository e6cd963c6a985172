/*
 * Stand-in for the resource bundle jclass.datasource.resources.LocaleInfo of the jclass data
 * source library (not available): the texts of the data source, in English, which are the
 * keys themselves.
 */
package jclass.datasource.resources;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

public class LocaleInfo extends ResourceBundle
{
	protected Object handleGetObject(String key)
	{
		return key;
	}

	public Enumeration getKeys()
	{
		return new Vector().elements();
	}
}
