/*
 * Stand-in for jclass.util.BasePopupMenu of the jclass utilities (not available): a popup
 * menu whose items are found by their labels.
 */
package jclass.util;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;

public class BasePopupMenu extends PopupMenu
{
	public void addItem(String label, ActionListener l)
	{
		MenuItem item = new MenuItem(label);
		item.addActionListener(l);
		add(item);
	}

	public void enableMenuItem(String label, boolean enable)
	{
		for (int i = 0; i < getItemCount(); i++)
			if (label.equals(getItem(i).getLabel()))
				getItem(i).setEnabled(enable);
	}

	public static void enableMenuItem(BasePopupMenu menu, String label, boolean enable)
	{
		menu.enableMenuItem(label, enable);
	}
}
