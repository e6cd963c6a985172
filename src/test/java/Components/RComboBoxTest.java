package Components;

import static org.junit.Assert.assertEquals;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Vector;

import jclass.bwt.JCComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RComboBoxTest implements DframeListener
{
	private UserAtScreen user;
	private RComboBox combo;
	private JCComboBox box;
	private Vector events = new Vector();

	public void processCommonEvent(CommonEvent event)
	{
		events.addElement(new Integer(event.OSEvent));
	}

	@Before
	public void setUp() throws Exception
	{
		combo = new RComboBox();
		combo.addValueEntry("red", "1");
		combo.addValueEntry("green", "2");
		combo.addValueEntry("blue", "3");
		combo.addEvent(7, null);
		combo.addRListener(this);
		box = (JCComboBox)combo.getComponent();

		user = new UserAtScreen();
		user.frame.setLayout(new FlowLayout());
		user.frame.add(box);
		user.frame.add(new Label("elsewhere"));
		user.show(300, 200);
	}

	@After
	public void tearDown()
	{
		user.close();
	}

	@Test(timeout = 30000)
	public void pickingFromTheListReportsTheChosenValue() throws Exception
	{
		combo.addValue(101, "2");
		user.settle();
		assertEquals("green", box.getText());
		assertEquals("2", combo.getValue(103, -1));

		// open the list with the arrow at the right, pick the third of its three lines
		user.click(box, box.getSize().width - 6, box.getSize().height / 2);
		Window list = user.otherWindow();
		user.click(list, 10, list.getSize().height * 5 / 6);
		UserAtScreen.waitFor(new UserAtScreen.Condition() {
			public boolean holds() { return !events.isEmpty(); }
		});

		assertEquals("blue", box.getText());
		assertEquals("3", combo.getValue(103, -1));
		assertEquals(new Integer(7), events.firstElement());
	}

	@Test(timeout = 30000)
	public void removingTheSelectedEntryKeepsTheOthers() throws Exception
	{
		combo.addValue(101, "2");
		combo.removeValue(103, 0);
		combo.addValue(101, "3");
		assertEquals("3", combo.getValue(103, -1));
		assertEquals(2, ((Vector)combo.getValue(101, -1)).size());
	}

	@Test(timeout = 30000)
	public void typedTextIsTheValueAndEnterReportsIt() throws Exception
	{
		user.click(box, 5, box.getSize().height / 2);
		user.type("blue");
		user.press(KeyEvent.VK_ENTER);

		assertEquals("3", combo.getValue(103, -1));
		assertEquals(new Integer(7), events.lastElement());
	}
}
