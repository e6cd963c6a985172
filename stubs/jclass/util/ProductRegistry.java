/*
 * Stand-in for jclass.util.ProductRegistry of the jclass utilities (not available): keeps the
 * names of the evaluation products in use and reports each new one to the expiry dialogs.
 */
package jclass.util;

import java.util.Vector;

public class ProductRegistry
{
	private static Vector products = new Vector();
	private static Vector listeners = new Vector();

	public static synchronized void registerListener(ExpiryDialog dialog)
	{
		listeners.addElement(dialog);
		for (int i = 0; i < products.size(); i++)
			dialog.addProduct((String)products.elementAt(i));
	}

	public static synchronized void registerProduct(String product)
	{
		if (product == null || products.contains(product))
			return;
		products.addElement(product);
		for (int i = 0; i < listeners.size(); i++)
			((ExpiryDialog)listeners.elementAt(i)).addProduct(product);
	}
}
