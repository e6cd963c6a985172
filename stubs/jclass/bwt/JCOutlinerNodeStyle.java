/*
 * Stand-in for jclass.bwt.JCOutlinerNodeStyle of the jclass AWT widget library (not available):
 * how a JCOutliner draws a node: font, colours (normal and selected), the icons of a closed
 * folder, an open folder and a leaf, and whether a folder shows the open/close box (shortcut).
 * Unset values (null) are taken from the outliner. Several nodes may share one style.
 */
package jclass.bwt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.io.Serializable;

public class JCOutlinerNodeStyle implements Serializable
{
	Font font;
	Color foreground;
	Color foregroundSelected;
	Color backgroundSelected;
	// images do not travel in a serialized window; the client sets them again
	transient Image folderClosedIcon;
	transient Image folderOpenIcon;
	transient Image itemIcon;
	boolean shortcut = true;

	public JCOutlinerNodeStyle()
	{
	}

	public JCOutlinerNodeStyle(JCOutlinerNodeStyle s)
	{
		if (s == null)
			return;
		font = s.font;
		foreground = s.foreground;
		foregroundSelected = s.foregroundSelected;
		backgroundSelected = s.backgroundSelected;
		folderClosedIcon = s.folderClosedIcon;
		folderOpenIcon = s.folderOpenIcon;
		itemIcon = s.itemIcon;
		shortcut = s.shortcut;
	}

	public void setFont(Font font)
	{
		this.font = font;
	}

	public void setForeground(Color color)
	{
		foreground = color;
	}

	public void setForegroundSelected(Color color)
	{
		foregroundSelected = color;
	}

	public void setBackgroundSelected(Color color)
	{
		backgroundSelected = color;
	}

	public void setFolderClosedIcon(Image image)
	{
		folderClosedIcon = image;
	}

	public void setFolderOpenIcon(Image image)
	{
		folderOpenIcon = image;
	}

	public void setItemIcon(Image image)
	{
		itemIcon = image;
	}

	/**
	 * Whether a folder shows the small box that opens and closes it.
	 */
	public void setShortcut(boolean show)
	{
		shortcut = show;
	}
}
