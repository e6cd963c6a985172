package Components;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * Plays the user for the widget tests (run under xvfb-run): shows components in a frame,
 * clicks and types with java.awt.Robot, and waits for what should follow.
 */
public class UserAtScreen
{
	final Robot robot;
	public final Frame frame = new Frame("test");

	public UserAtScreen() throws Exception
	{
		robot = new Robot();
		robot.setAutoDelay(20);
	}

	public void show(int width, int height) throws Exception
	{
		frame.setSize(width, height);
		frame.setVisible(true);
		waitFor(new Condition() { public boolean holds() { return frame.isShowing(); } });
		settle();
	}

	public void close()
	{
		frame.dispose();
	}

	public void settle() throws Exception
	{
		for (int i = 0; i < 2; i++) {
			Thread.sleep(150);
			EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		}
	}

	public void click(Component c, int x, int y) throws Exception
	{
		Point o = c.getLocationOnScreen();
		robot.mouseMove(o.x + x, o.y + y);
		robot.mousePress(InputEvent.BUTTON1_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_MASK);
		settle();
	}

	public void press(int keyCode) throws Exception
	{
		robot.keyPress(keyCode);
		robot.keyRelease(keyCode);
		settle();
	}

	void type(String text) throws Exception
	{
		for (int i = 0; i < text.length(); i++) {
			int code = KeyEvent.getExtendedKeyCodeForChar(text.charAt(i));
			robot.keyPress(code);
			robot.keyRelease(code);
		}
		settle();
	}

	/**
	 * Another window on screen besides the frame (e.g. a drop-down list).
	 */
	Window otherWindow()
	{
		Window[] all = Window.getWindows();
		for (int i = 0; i < all.length; i++)
			if (all[i] != frame && all[i].isShowing())
				return all[i];
		throw new AssertionError("no other window is showing");
	}

	interface Condition
	{
		boolean holds();
	}

	static void waitFor(Condition c) throws Exception
	{
		long end = System.currentTimeMillis() + 5000;
		while (!c.holds() && System.currentTimeMillis() < end)
			Thread.sleep(50);
	}
}
