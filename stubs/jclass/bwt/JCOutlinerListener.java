/*
 * Stand-in for jclass.bwt.JCOutlinerListener of the jclass AWT widget library (not available):
 * told before and after the user selects a node or opens/closes a folder of a JCOutliner.
 * Added with JCOutliner.addItemListener, so it is also a JCItemListener.
 */
package jclass.bwt;

public interface JCOutlinerListener extends JCItemListener
{
	public void outlinerFolderStateChangeBegin(JCOutlinerEvent e);
	public void outlinerFolderStateChangeEnd(JCOutlinerEvent e);
	public void outlinerNodeSelectBegin(JCOutlinerEvent e);
	public void outlinerNodeSelectEnd(JCOutlinerEvent e);
}
