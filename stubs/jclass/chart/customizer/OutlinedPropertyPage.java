/*
 * Stand-in for jclass.chart.customizer.OutlinedPropertyPage of the jclass chart library (not
 * available): a page with an outliner of objects (each node carrying its object as user data)
 * beside an editor page for the node selected; Add and Remove open an add/remove dialog page
 * whose result comes back to propertyChanged.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;
import jclass.bwt.JCOutlinerNodeStyle;

public class OutlinedPropertyPage extends JCPropertyPage implements JCItemListener, JCActionListener
{
	public static JCOutlinerNodeStyle default_style = new JCOutlinerNodeStyle();

	protected String[] axesOutline = { "Axes" };

	protected JCLabel title;
	protected JCOutliner outliner;
	protected JCButton addButton;
	protected JCButton removeButton;
	protected JCPropertyPage editor;
	protected JCAddRemoveDialog dialog;

	/**
	 * The column labels of the outliner (none by default).
	 */
	public String[] getOutlineDesc()
	{
		return null;
	}

	public String getEditorName()
	{
		return "AxisCustomizer";
	}

	public String getDialogName()
	{
		return "JCAxisDialog";
	}

	public void init()
	{
		setLayout(new BorderLayout());
		Panel left = new Panel(new BorderLayout());
		title = new JCLabel("");
		left.add("North", title);
		outliner = new JCOutliner();
		outliner.setRootNode(new JCOutlinerFolderNode(""));
		outliner.setRootVisible(false);
		String[] desc = getOutlineDesc();
		if (desc != null) {
			outliner.setNumColumns(desc.length);
			outliner.setColumnLabels(desc);
		}
		outliner.addItemListener(this);
		left.add("Center", outliner);
		Panel buttons = new Panel();
		addButton = new JCButton("Add...");
		addButton.addActionListener(this);
		buttons.add(addButton);
		removeButton = new JCButton("Remove...");
		removeButton.addActionListener(this);
		buttons.add(removeButton);
		left.add("South", buttons);
		add("West", left);
		editor = getPage(getEditorName());
		if (editor == null)
			editor = new JCPropertyPage();
		else
			editor.init();
		add("Center", editor);
	}

	/**
	 * Sets child index of parent to a node labelled name for obj (made if there is none);
	 * a null name takes away the children from index on.
	 */
	protected void setNode(JCOutlinerFolderNode parent, String name, int index, Object obj)
	{
		Vector children = parent.getChildren();
		int n = children == null ? 0 : children.size();
		if (name == null) {
			while (n > index)
				parent.removeChild((JCOutlinerNode)children.elementAt(--n));
			return;
		}
		JCOutlinerNode node;
		if (index < n) {
			node = (JCOutlinerNode)children.elementAt(index);
			node.setLabel(name);
		} else {
			node = new JCOutlinerNode(name);
			node.setStyle(default_style);
			parent.addNode(node);
		}
		node.setUserData(obj);
	}

	public void itemStateChanged(JCItemEvent e)
	{
		JCOutlinerNode node = outliner.getSelectedNode();
		if (node != null && node.getUserData() != null)
			editor.setObject(node.getUserData());
	}

	public void actionPerformed(JCActionEvent e)
	{
		if (dialog == null) {
			try {
				dialog = (JCAddRemoveDialog)getFramedPage(getDialogName());
			} catch (Throwable t) {
				dialog = null;
			}
			if (dialog == null) {
				showError(getDialogName() + " not implemented.");
				return;
			}
			dialog.addPropertyChangeListener(this);
		}
		dialog.setMode(e.getSource() == removeButton ? JCAddRemoveDialog.MODE_REMOVE : JCAddRemoveDialog.MODE_ADD);
		JCOutlinerNode node = outliner.getSelectedNode();
		if (node != null)
			dialog.setObject(node.getUserData());
		getFrame(dialog).show();
	}
}
