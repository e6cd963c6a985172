package Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;

import java.awt.FlowLayout;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RTextFieldTest implements DframeListener
{
	private UserAtScreen user;
	private RTextField field;
	private ETextField text;
	private TextField other = new TextField("other", 10);
	private Vector events = new Vector();

	public void processCommonEvent(CommonEvent event)
	{
		events.addElement(new Integer(event.OSEvent));
	}

	@Before
	public void setUp() throws Exception
	{
		field = new RTextField();
		field.addValue(102, new Integer(15));
		field.addEvent(6, null);
		field.addRListener(this);
		text = (ETextField)field.getComponent();

		user = new UserAtScreen();
		user.frame.setLayout(new FlowLayout());
		user.frame.add(text);
		user.frame.add(other);
		user.show(300, 200);
	}

	@After
	public void tearDown()
	{
		user.close();
	}

	@Test(timeout = 30000)
	public void editedTextIsReturnedAndLeavingTheFieldReportsIt() throws Exception
	{
		field.addValue(101, "hello");
		user.settle();
		assertEquals("hello", text.getText());

		user.click(text, 5, text.getSize().height / 2);
		user.press(KeyEvent.VK_END);
		user.type(" world");
		assertEquals("hello world", field.getValue(101, -1));

		user.click(other, 5, other.getSize().height / 2);
		UserAtScreen.waitFor(new UserAtScreen.Condition() {
			public boolean holds() { return !events.isEmpty(); }
		});
		assertEquals(new Integer(6), events.firstElement());
		assertEquals("hello world", field.getValue(101, -1));
	}

	@Test(timeout = 30000)
	public void selectionIsDroppedWhenTheFieldLosesFocus() throws Exception
	{
		field.addValue(101, "hello");
		user.click(other, 5, other.getSize().height / 2);
		user.press(KeyEvent.VK_TAB);
		assertEquals("hello", text.getSelectedText());	// selected on entering

		user.press(KeyEvent.VK_TAB);
		assertTrue(text.getSelectedText().length() == 0);
	}
}
