package Dframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Components.MessageBox;

import DranoDor.DeviceAgent;

import JalviRex.JalviRex_2;

import Parser.PreDefTable;
import Parser.SymbolTable;

import Utility.Filer;
import Utility.Logger;

import WebBased.ClientInterlink;

import device.SecurityResponder;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The window actions beyond reading and writing the device, one group a
 * test, in a device window the client opens from a script (Connect, the
 * kernel, the device agent). Opens windows: run under xvfb-run.
 */
public class Dframe_2ActionsTest
{
	static File root;
	static Dframe_2 win;

	static String script(File out)
	{
		return
		"VAR Dframe_2 win\n" +
		"win.LABEL = \"Actions\"\n" +
		"win.SET_LAYOUT(FLOW_LAYOUT)\n" +
		"VAR RButton strings\n" +
		"VAR RButton files\n" +
		"VAR RButton message\n" +
		"VAR RButton walkAll\n" +
		"VAR RButton walkTwo\n" +
		"VAR RButton view\n" +
		"VAR RButton rename\n" +
		"VAR RButton monitor\n" +
		"VAR RButton stopMonitor\n" +
		"VAR RButton secure\n" +
		"VAR RButton export\n" +
		"VAR RButton exportNowhere\n" +
		"VAR RButton scheduler\n" +
		"strings.LABEL = \"Strings\"\n" +
		"files.LABEL = \"Files\"\n" +
		"message.LABEL = \"Message\"\n" +
		"walkAll.LABEL = \"All\"\n" +
		"walkTwo.LABEL = \"Two\"\n" +
		"view.LABEL = \"View\"\n" +
		"rename.LABEL = \"Rename\"\n" +
		"monitor.LABEL = \"Monitor\"\n" +
		"stopMonitor.LABEL = \"Stop monitor\"\n" +
		"secure.LABEL = \"Secure\"\n" +
		"export.LABEL = \"Export\"\n" +
		"exportNowhere.LABEL = \"Export nowhere\"\n" +
		"scheduler.LABEL = \"Scheduler\"\n" +
		"win.ADD(strings)\n" +
		"win.ADD(files)\n" +
		"win.ADD(message)\n" +
		"win.ADD(walkAll)\n" +
		"win.ADD(walkTwo)\n" +
		"win.ADD(view)\n" +
		"win.ADD(rename)\n" +
		"win.ADD(monitor)\n" +
		"win.ADD(stopMonitor)\n" +
		"win.ADD(secure)\n" +
		"win.ADD(export)\n" +
		"win.ADD(exportNowhere)\n" +
		"win.ADD(scheduler)\n" +
		// strings
		"VAR RLabel joined\n" +
		"VAR OBJECT parts\n" +
		"win.ADD(joined)\n" +
		"ON (strings, CLICK) DO parts = PARSE_STRING(\"nms-suite-1\", \"-\")\n" +
		"ON (strings, CLICK) DO joined.CONCAT_STRINGS(parts, \"!\")\n" +
		// files
		"VAR STRING file = \"" + new File(out, "lines.txt").getPath() + "\"\n" +
		"VAR OBJECT lines\n" +
		"VAR OBJECT back\n" +
		"ON (files, CLICK) DO lines = BUILD_VECTOR(\"alpha\", \"beta\")\n" +
		"ON (files, CLICK) DO WRITE_FILE(file, lines)\n" +
		"ON (files, CLICK) DO back = READ_FILE(file)\n" +
		// messages
		"VAR STRING answered\n" +
		"ON (message, CLICK) DO OPEN_MESSAGE(\"Device\", \"Disk full\")\n" +
		"ON (message, CLICK) DO answered = DIRECT_ASSIGNMENT(\"yes\")\n" +
		// settings: sysORTable, walked in full, then two rows at most
		"VAR RTable orTable\n" +
		"VAR RTableColumn orIndex\n" +
		"VAR RTableColumn orId\n" +
		"VAR INTEGER rows = -1\n" +
		"orTable.OBJECT_INDEX = \"0\"\n" +
		"orIndex.OBJECT_ID = \"1.3.6.1.2.1.1.9.1.1\"\n" +
		"orId.OBJECT_ID = \"1.3.6.1.2.1.1.9.1.2\"\n" +
		"orTable.ADD_ITEM(orIndex)\n" +
		"orTable.ADD_ITEM(orId)\n" +
		"win.ADD(orTable)\n" +
		"ON (orTable, FINISH_DATA) DO rows = orTable.getValue(ELEMENTS_NUM, -1)\n" +
		"ON (walkAll, CLICK) DO REFRESH(orTable)\n" +
		"ON (walkTwo, CLICK) DO CHANGE_MAX_SNMP_GETNEXT(2)\n" +
		"ON (walkTwo, CLICK) DO REFRESH(orTable)\n" +
		// window and view: a card layout's second page
		"VAR Panel cards\n" +
		"cards.SET_LAYOUT(CARD_LAYOUT)\n" +
		"VAR RLabel one\n" +
		"VAR RLabel two\n" +
		"one.ADD_VALUE(\"first page\")\n" +
		"two.ADD_VALUE(\"second page\")\n" +
		"cards.ADD(one, \"one\")\n" +
		"cards.ADD(two, \"two\")\n" +
		"win.ADD(cards)\n" +
		"ON (view, CLICK) DO SHOW_PANEL(cards, \"two\")\n" +
		// device and settings
		"ON (rename, CLICK) DO CHANGE_DEVICE_NAME(\"lab \", \"switch\")\n" +
		"ON (rename, CLICK) DO CHANGE_PREDEF_VAR_VALUE(predef.LOCATION, \"lab\")\n" +
		// other programs
		"VAR OBJECT modes\n" +
		"ON (monitor, CLICK) DO START_STATISTICS_MONITOR\n" +
		"ON (stopMonitor, CLICK) DO STOP_STATISTICS_MONITOR\n" +
		"ON (secure, CLICK) DO modes = GET_SECURITY_MODE()\n" +
		"ON (secure, CLICK) DO CLOSE_SS\n" +
		// programs in JVMs of their own: the graph's values for a spreadsheet, the task scheduler's window
		"VAR RGraph graph\n" +
		"VAR RGraphItem up\n" +
		"up.OBJECT_ID = \"1.3.6.1.2.1.1.3\"\n" +
		"up.REFRESH_TIME = 500\n" +
		"graph.ADD_ITEM(up)\n" +
		"win.ADD(graph)\n" +
		"VAR RLabel errors\n" +
		"win.ADD(errors)\n" +
		"SET_ERROR_COMPONENT errors\n" +
		"ON (export, CLICK) DO CONVERT_TO_EXCEL(graph, \"" + new File(out, "graph.csv").getPath() + "\")\n" +
		"ON (exportNowhere, CLICK) DO CONVERT_TO_EXCEL(graph, \"" + new File(out, "none/graph.csv").getPath() + "\")\n" +
		"ON (scheduler, CLICK) DO EVNOTRO\n";
	}

	@BeforeClass
	public static void connect() throws Exception
	{
		DeviceAgent.start();
		root = File.createTempFile("actions", "");
		root.delete();
		File nms = new File(root, "Nms");
		nms.mkdirs();
		Dframe_2Test.write(nms, "pre_def.nms", Dframe_2Test.PRE_DEF);
		Dframe_2Test.write(nms, "rnd-dir.nms", Dframe_2Test.RND_DIR);
		Dframe_2Test.write(nms, "zoom.nms", script(new File(root, "out")));
		Filer.setPath(nms.getPath());
		Logger.setLogDir(root.getPath());
		ClientInterlink.setConfig(new Properties());
		// nothing to save the changed settings to
		JalviRex_2.setConfig(new Properties());
		win = Dframe_2Test.openZoom();
	}

	@AfterClass
	public static void close() throws Exception
	{
		PreDefTable.addPreDefVar("predef.MAX_SNMP_TABLE_ROWS", "500", 4, DeviceAgent.IP);
		Dframe_2Test.closeZoom(win, root);
	}

	static void click(String label)
	{
		Dframe_2Test.click(win, label);
	}

	static Object await(String name, Object value) throws Exception
	{
		return Dframe_2Test.await(win, name, value);
	}

	@Test(timeout = 20000)
	public void parseStringThenConcatStringsIntoALabel() throws Exception
	{
		click("Strings");
		assertEquals("nmssuite1!", await("joined", "nmssuite1!"));
		assertEquals(3, ((Vector)win.getVariable("parts")).size());
	}

	@Test(timeout = 20000)
	public void writeFileThenReadFile() throws Exception
	{
		click("Files");
		Vector expected = new Vector();
		expected.addElement("alpha");
		expected.addElement("beta");
		assertEquals(expected, win.getVariable("back"));
		BufferedReader in = new BufferedReader(new FileReader(new File(new File(root, "out"), "lines.txt")));
		assertEquals("alpha", in.readLine());
		assertEquals("beta", in.readLine());
		assertNull(in.readLine());
		in.close();
	}

	static MessageBox messageBox() throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end)
		{
			Window[] owned = win.getOwnedWindows();
			for (int i = 0; i < owned.length; i++)
				if (owned[i] instanceof MessageBox && owned[i].isShowing())
					return (MessageBox)owned[i];
			Thread.sleep(100);
		}
		return null;
	}

	@Test(timeout = 20000)
	public void openMessageShowsTheTextAndItsOkGoesOn() throws Exception
	{
		Thread user = new Thread()
		{
			public void run()
			{
				click("Message");
			}
		};
		user.start();
		MessageBox box = messageBox();
		assertNotNull("no message box", box);
		Vector labels = new Vector();
		Dframe_2Test.find(box, Label.class, labels);
		assertEquals("Disk full", ((Label)labels.firstElement()).getText());
		// the next action waits for the OK
		Thread.sleep(300);
		assertEquals("", win.getVariable("answered"));

		Vector buttons = new Vector();
		Dframe_2Test.find(box, Button.class, buttons);
		Button ok = (Button)buttons.firstElement();
		ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getLabel()));
		assertEquals("yes", await("answered", "yes"));
		user.join(5000);
		assertTrue(!box.isShowing());
	}

	static int awaitRows(int value) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		int rows = ((Integer)win.getVariable("rows")).intValue();
		while ((value < 0 ? rows < 0 : rows != value) && System.currentTimeMillis() < end)
		{
			Thread.sleep(100);
			rows = ((Integer)win.getVariable("rows")).intValue();
		}
		return rows;
	}

	@Test(timeout = 30000)
	public void changeMaxSnmpGetnextBoundsTheNextTableWalk() throws Exception
	{
		click("All");
		int all = awaitRows(-1);
		assertTrue("sysORTable rows: " + all, all > 2);
		click("Two");
		assertEquals(2, awaitRows(2));
		assertEquals("2", SymbolTable.getPredefValue("predef.MAX_SNMP_TABLE_ROWS", DeviceAgent.IP).toString());
	}

	@Test(timeout = 20000)
	public void showPanelShowsTheCard() throws Exception
	{
		Container cards = null;
		Vector panels = new Vector();
		Dframe_2Test.find(win, Container.class, panels);
		for (int i = 0; i < panels.size(); i++)
			if ("cards".equals(((Component)panels.elementAt(i)).getName()))
				cards = (Container)panels.elementAt(i);
		assertNotNull(cards);
		Component first = cards.getComponent(0);
		Component second = cards.getComponent(1);
		assertTrue(first.isVisible() && !second.isVisible());
		click("View");
		assertTrue(!first.isVisible() && second.isVisible());
	}

	@Test(timeout = 20000)
	public void deviceNameAndPredefChange() throws Exception
	{
		click("Rename");
		assertEquals("Actions - lab switch", win.getTitle());
		long end = System.currentTimeMillis() + 10000;
		while (!"lab".equals(SymbolTable.getPredefValue("predef.LOCATION", DeviceAgent.IP))
				&& System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals("lab", SymbolTable.getPredefValue("predef.LOCATION", DeviceAgent.IP));
	}

	static Frame frame(String title)
	{
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (title.equals(frames[i].getTitle()) && frames[i].isShowing())
				return frames[i];
		return null;
	}

	// the class path of a browser's JVM, which names neither the program's classes nor their outside package
	static String browserClassPath()
	{
		String classPath = System.getProperty("java.class.path");
		System.setProperty("java.class.path", System.getProperty("java.home") + File.separator + "lib" + File.separator + "rt.jar");
		return classPath;
	}

	@Test(timeout = 40000)
	public void convertToExcelWritesTheGraphsValuesOrNamesTheGraph() throws Exception
	{
		String classPath = browserClassPath();
		try
		{
			File csv = new File(new File(root, "out"), "graph.csv");
			csv.getParentFile().mkdirs();
			String values = "";
			long end = System.currentTimeMillis() + 30000;
			while (!values.matches("(?s)(.*\n)?[1-9][0-9]*\n.*") && System.currentTimeMillis() < end)
			{
				Thread.sleep(500);
				click("Export");
				values = csv.exists() ? new String(java.nio.file.Files.readAllBytes(csv.toPath())) : "";
			}
			assertTrue("no sysUpTime in " + values, values.matches("(?s)(.*\n)?[1-9][0-9]*\n.*"));
			// again: the graph hands on its new values only, the file still holds them all
			click("Export");
			String again = new String(java.nio.file.Files.readAllBytes(csv.toPath()));
			assertTrue(again, again.startsWith(values));

			click("Export nowhere");
			String error = "Can't export graph to " + new File(csv.getParentFile(), "none/graph.csv").getPath();
			assertEquals(error, await("errors", error));
		}
		finally
		{
			System.setProperty("java.class.path", classPath);
		}
	}

	@Test(timeout = 30000)
	public void evnotroOpensTheSchedulersWindowThatAsksTheDaemon() throws Exception
	{
		// the daemon the scheduler's window finds in the installation folder's EvnotroConfig.nms
		ServerSocket daemon = new ServerSocket(0, 1, InetAddress.getByName(DeviceAgent.IP));
		FileWriter config = new FileWriter(new File(Filer.getPath(), "EvnotroConfig.nms"));
		config.write("PORT=" + daemon.getLocalPort() + "\n");
		config.close();
		daemon.setSoTimeout(20000);
		String classPath = browserClassPath();
		try
		{
			click("Scheduler");
			daemon.accept().close();
		}
		finally
		{
			System.setProperty("java.class.path", classPath);
			daemon.close();
			// the window's program, a child of this JVM
			Runtime.getRuntime().exec(new String[] {"sh", "-c", "pkill -P $PPID -f evnotro.gui.EvnotroFrame"}).waitFor();
		}
	}

	@Test(timeout = 20000)
	public void statisticsMonitorAndSecurityMode() throws Exception
	{
		click("Monitor");
		Frame monitor = frame("Statistics Monitor");
		assertNotNull(monitor);
		click("Stop monitor");
		assertTrue(!monitor.isDisplayable());

		InetAddress loopback = InetAddress.getByName(DeviceAgent.IP);
		SecurityResponder responder = new SecurityResponder(loopback, loopback, new String[] {"public", "private"});
		responder.setDaemon(true);
		responder.start();
		try
		{
			click("Secure");
			Vector modes = (Vector)win.getVariable("modes");
			assertEquals(1, modes.size());
			assertEquals(new Short((short)1), modes.firstElement());
		}
		finally
		{
			responder.close();
		}
	}
}
