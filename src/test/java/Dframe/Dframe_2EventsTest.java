package Dframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import CommonGUI.CommonEvent;
import CommonGUI.OSEventType;

import JalviRex.CreateDframe;

import Utility.Filer;
import Utility.Logger;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The control actions of a window's events, on a window built as the kernel
 * builds it (CreateDframe). Opens AWT components: run under xvfb-run.
 */
public class Dframe_2EventsTest
{
	static File root;

	// each branch the run takes leaves the name of its mark in a variable
	static final String EVENTS =
		"VAR Dframe_2 win\n" +
		"VAR RLabel thenMark\n" +
		"VAR RLabel elseMark\n" +
		"VAR RLabel loopMark\n" +
		"VAR RLabel afterMark\n" +
		"VAR RLabel stopMark\n" +
		"VAR INTEGER flag = 0\n" +
		"VAR STRING branch\n" +
		"VAR STRING loop\n" +
		"VAR STRING after\n" +
		"VAR STRING stopped\n" +
		"VAR STRING missing\n" +
		"win.ADD(thenMark)\n" +
		"win.ADD(elseMark)\n" +
		"win.ADD(loopMark)\n" +
		"win.ADD(afterMark)\n" +
		"win.ADD(stopMark)\n" +
		"ON (win, GENERAL) DO IF(flag)\n" +
		"ON (win, GENERAL) DO branch = thenMark.getName(-1)\n" +
		"ON (win, GENERAL) DO ELSE\n" +
		"ON (win, GENERAL) DO branch = elseMark.getName(-1)\n" +
		"ON (win, GENERAL) DO ENDIF\n" +
		"ON (win, GENERAL) DO WHILE(1)\n" +
		"ON (win, GENERAL) DO loop = loopMark.getName(-1)\n" +
		"ON (win, GENERAL) DO flag = loopMark.getStatus(VISIBLE, -1)\n" +
		"ON (win, GENERAL) DO IF(flag)\n" +
		"ON (win, GENERAL) DO BREAK_WHILE\n" +
		"ON (win, GENERAL) DO ENDIF\n" +
		"ON (win, GENERAL) DO END_WHILE\n" +
		"ON (win, GENERAL) DO after = afterMark.getName(-1)\n" +
		"ON (win, GENERAL) DO STOP_ON_NULL(missing)\n" +
		"ON (win, GENERAL) DO branch = stopMark.getName(-1)\n" +
		"ON (win, STOPPED_ON_NULL) DO stopped = stopMark.getName(-1)\n";

	@BeforeClass
	public static void scripts() throws Exception
	{
		root = File.createTempFile("events", "");
		root.delete();
		File nms = new File(root, "Nms");
		nms.mkdirs();
		Dframe_2Test.write(nms, "events.nms", EVENTS);
		Filer.setPath(nms.getPath());
		Logger.setLogDir(root.getPath());
	}

	@AfterClass
	public static void removeScripts()
	{
		Logger.setLogDir("");
		Filer.setPath(File.separator + "Nms");
		Dframe_2Test.delete(root);
	}

	@Test(timeout = 10000)
	public void ifElseWhileAndStopOnNull() throws Exception
	{
		Dframe_2 win = CreateDframe.createDframe("events", "127.0.0.1", null);
		assertNotNull(win);
		CommonEvent general = new CommonEvent();
		general.OSEvent = OSEventType.GENERAL;
		win.processCommonEvent(general);
		assertEquals("elseMark", win.getVariable("branch"));
		assertEquals("loopMark", win.getVariable("loop"));
		assertEquals(new Integer(1), win.getVariable("flag"));
		assertEquals("afterMark", win.getVariable("after"));
		assertEquals("stopMark", win.getVariable("stopped"));
		win.dispose();
	}
}
