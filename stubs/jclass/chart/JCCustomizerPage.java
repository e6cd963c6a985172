/*
 * Stand-in for jclass.chart.JCCustomizerPage of the jclass chart library (not available): a
 * panel editing the properties of one object (setObject/getObject); showError tells the user
 * what went wrong.
 */
package jclass.chart;

import java.awt.Panel;

import jclass.util.MessageDialog;

public class JCCustomizerPage extends Panel
{
	protected Object object;

	public void setObject(Object object)
	{
		this.object = object;
	}

	public Object getObject()
	{
		return object;
	}

	public static void showError(String message)
	{
		System.err.println(message);
		new MessageDialog(null, "Error", message);
	}
}
