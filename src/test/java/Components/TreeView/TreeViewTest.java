package Components.TreeView;

import static org.junit.Assert.assertEquals;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;

import Components.RTreeView;
import Components.RTreeViewColumn;
import Components.UserAtScreen;

import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A tree of MIB rows as the window script builds it (RTreeView with three columns, the
 * first one made of folders), used with the mouse and keys under xvfb-run.
 */
public class TreeViewTest implements DframeListener
{
	private RTreeView tree;
	private TreeView view;
	private UserAtScreen user;
	private Vector events = new Vector();

	public void processCommonEvent(CommonEvent event)
	{
		events.addElement(new Integer(event.OSEvent));
	}

	private static Vector row(String unit, String port, String status)
	{
		Vector v = new Vector();
		v.addElement(unit);
		v.addElement(port);
		v.addElement(status);
		return v;
	}

	@Before
	public void setUp() throws Exception
	{
		tree = new RTreeView();
		for (int i = 0; i < 3; i++)
			tree.addValue(107, new RTreeViewColumn());
		Vector firstLeaf = new Vector();
		firstLeaf.addElement(new Integer(1));
		tree.setParameters(21, firstLeaf);
		tree.addEvent(1, null);
		tree.addEvent(2, null);
		tree.addRListener(this);
		tree.clientInit();
		tree.addValue(101, row("1", "1", "up"));
		tree.addValue(101, row("1", "2", "down"));
		tree.addValue(101, row("2", "1", "up"));
		view = (TreeView)tree.getComponent();

		user = new UserAtScreen();
		user.frame.add(view);
		user.show(300, 300);
		// focus the tree by clicking below its rows
		user.click(view, 20, view.getSize().height - 10);
	}

	@After
	public void tearDown()
	{
		user.close();
	}

	private Object selectedLabel()
	{
		return view.getSelectedNode().getLabel();
	}

	@Test(timeout = 30000)
	public void foldersOpenToShowTheirRowsAndSelectingOneIsReported() throws Exception
	{
		assertEquals(3, view.getRowCount());

		// shown: the root, then the closed folders "1" and "2"
		user.press(KeyEvent.VK_DOWN);
		user.press(KeyEvent.VK_DOWN);
		assertEquals("1", selectedLabel());
		user.press(KeyEvent.VK_DOWN);
		assertEquals("2", selectedLabel());

		// opening folder "1" shows its two rows right under it
		user.press(KeyEvent.VK_UP);
		events.removeAllElements();
		user.press(KeyEvent.VK_RIGHT);
		assertEquals(new Integer(2), events.lastElement());
		user.press(KeyEvent.VK_DOWN);
		Vector leaf = row("1", "1", "up");
		leaf.removeElementAt(0);		// the folder's part
		assertEquals(leaf, selectedLabel());
		assertEquals(new Integer(1), events.lastElement());
		assertEquals(0, view.getSelectedRowNum());
		user.press(KeyEvent.VK_DOWN);
		assertEquals(1, view.getSelectedRowNum());
		user.press(KeyEvent.VK_DOWN);
		assertEquals("2", selectedLabel());
	}

	@Test(timeout = 30000)
	public void aRowsStatusIsReadBackAndRemovingEveryRowEmptiesTheTree() throws Exception
	{
		view.setStatusColumn(2);
		view.setStatusForRow(0, "down");
		assertEquals("down", view.getStatusForRow(0));
		assertEquals("1", view.getCell(0, 1));

		tree.removeValue(101, 2);
		tree.removeValue(101, 1);
		tree.removeValue(101, 0);
		assertEquals(0, view.getRowCount());
	}
}
