/*
 * Stand-in for jclass.util.JCString of the jclass utilities (not available): a label made of
 * text and images, shown one after the other.
 */
package jclass.util;

import java.awt.Image;
import java.util.Vector;

public class JCString
{
	private Vector parts = new Vector();

	public JCString(String text)
	{
		if (text != null && text.length() > 0)
			parts.addElement(text);
	}

	public void add(Image image)
	{
		parts.addElement(image);
	}

	/**
	 * The parts in order, each a String or an Image.
	 */
	public Vector getParts()
	{
		return parts;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.size(); i++)
			if (parts.elementAt(i) instanceof String)
				sb.append(parts.elementAt(i));
		return sb.toString();
	}
}
