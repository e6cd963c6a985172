package Dframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BriraDor.BriraDor_2;

import CommonGUI.EventAction;

import Components.ETextField;
import Components.SuperButton;

import DranoDor.DeviceAgent;

import JalviRex.JalviRex_2;
import JalviRex.SnmpPing;

import Utility.Filer;
import Utility.Logger;

import WebBased.ClientInterlink;
import WebBased.WebBased_2;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The device window as the client opens it: Connect in the applet, the
 * kernel's RequestHandler (pre_def.nms, rnd-dir.nms, the window script), then
 * the window's events against the device agent. Opens windows: run under
 * xvfb-run.
 */
public class Dframe_2Test
{
	static File root;

	static final String PRE_DEF =
		"INI_ARGUMENTS ip community\n" +
		"VAR STRING sysId\n" +
		"sysId.OBJECT_ID = \"1.3.6.1.2.1.1.2\"\n" +
		"GET_VALUE sysId\n" +
		"PRE_DEF STRING SYS_ID = sysId\n" +
		"SET_DEVICE_NAME \"test device\"\n";

	static final String RND_DIR =
		"// sysObjectID = main window script\n" +
		DeviceAgent.SYS_OBJECT_ID + " = zoom\n" +
		"END\n";

	static final String ZOOM =
		"VAR Dframe_2 win\n" +
		"VAR RTextField descr\n" +
		"VAR RTextField contact\n" +
		"VAR RTextField errors\n" +
		"VAR RButton apply\n" +
		"VAR RButton wrong\n" +
		"VAR RButton open\n" +
		"VAR RButton close\n" +
		"VAR RTable ifTable\n" +
		"VAR RTableColumn ifIndex\n" +
		"VAR RTableColumn ifDescr\n" +
		"VAR INTEGER rows = -1\n" +
		"win.LABEL = \"Device\"\n" +
		"win.SET_LAYOUT(FLOW_LAYOUT)\n" +
		"descr.OBJECT_ID = \"1.3.6.1.2.1.1.1\"\n" +
		"DEVICE_COMMUNITY descr \"private\"\n" +
		"contact.OBJECT_ID = \"1.3.6.1.2.1.1.4\"\n" +
		"DEVICE_COMMUNITY contact \"private\"\n" +
		"apply.LABEL = \"Apply\"\n" +
		"wrong.LABEL = \"Wrong\"\n" +
		"open.LABEL = \"Open\"\n" +
		"close.LABEL = \"Close\"\n" +
		"ifTable.OBJECT_INDEX = \"0\"\n" +
		"ifIndex.OBJECT_ID = \"1.3.6.1.2.1.2.2.1.1\"\n" +
		"ifDescr.OBJECT_ID = \"1.3.6.1.2.1.2.2.1.2\"\n" +
		"ifTable.ADD_ITEM(ifIndex)\n" +
		"ifTable.ADD_ITEM(ifDescr)\n" +
		"win.ADD(descr)\n" +
		"win.ADD(contact)\n" +
		"win.ADD(errors)\n" +
		"win.ADD(apply)\n" +
		"win.ADD(wrong)\n" +
		"win.ADD(open)\n" +
		"win.ADD(close)\n" +
		"win.ADD(ifTable)\n" +
		"SET_ERROR_COMPONENT errors\n" +
		"ON (win, INIT) DO REFRESH(descr, ifTable)\n" +
		"ON (apply, CLICK) DO SET_DEVICE(contact)\n" +
		"ON (wrong, CLICK) DO SET_DEVICE(descr)\n" +
		"ON (open, CLICK) DO OPEN_WINDOW(\"child\")\n" +
		"ON (close, CLICK) DO CLOSE_WINDOW(\"child\")\n" +
		"ON (ifTable, FINISH_DATA) DO rows = ifTable.getValue(ELEMENTS_NUM, -1)\n";

	static final String CHILD =
		"VAR Dframe_2 child\n" +
		"VAR RLabel note\n" +
		"child.LABEL = \"Child\"\n" +
		"child.SET_LAYOUT(FLOW_LAYOUT)\n" +
		"note.ADD_VALUE(\"child window\")\n" +
		"child.ADD(note)\n";

	static Dframe_2 win;

	@BeforeClass
	public static void connect() throws Exception
	{
		DeviceAgent.start();
		root = File.createTempFile("dframe", "");
		root.delete();
		File nms = new File(root, "Nms");
		nms.mkdirs();
		write(nms, "pre_def.nms", PRE_DEF);
		write(nms, "rnd-dir.nms", RND_DIR);
		write(nms, "zoom.nms", ZOOM);
		write(nms, "child.nms", CHILD);
		Filer.setPath(nms.getPath());
		Logger.setLogDir(root.getPath());
		// what the applet's start sets up
		ClientInterlink.setConfig(new Properties());
		win = openZoom();
	}

	@AfterClass
	public static void close() throws Exception
	{
		closeZoom(win, root);
	}

	/** the window the zoom script opens when the applet connects to the device agent */
	static Dframe_2 openZoom() throws Exception
	{
		ClientInterlink.applet = new WebBased_2();
		JalviRex_2.community = "public";
		ClientInterlink.applet.connect(DeviceAgent.IP, null, true);
		Dframe_2 w;
		long end = System.currentTimeMillis() + 20000;
		while ((w = ClientInterlink.isZoomActive(DeviceAgent.IP)) == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertNotNull("no window for " + DeviceAgent.IP, w);
		return w;
	}

	/** closes the window and undoes what the connection and the temporary folder set up */
	static void closeZoom(Dframe_2 w, File root)
	{
		if (w != null)
		{
			ClientInterlink.removeDframe(w);
			w.dispose();
		}
		ClientInterlink.applet = null;
		SnmpPing.removePing(DeviceAgent.IP);
		JalviRex_2.clearCache();
		Logger.setLogDir("");
		Filer.setPath(File.separator + "Nms");
		delete(root);
	}

	public static void write(File dir, String name, String text) throws Exception
	{
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(text.getBytes());
		out.close();
	}

	public static void delete(File f)
	{
		// a link (to the JVM, to the build's classes) goes, not what it names
		File[] files = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		f.delete();
	}

	/** polls until the window variable has the value */
	static Object await(Dframe_2 d, String name, Object value) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		Object v = d.getVariable(name);
		while (!value.equals(v) && System.currentTimeMillis() < end)
		{
			Thread.sleep(100);
			v = d.getVariable(name);
		}
		return v;
	}

	static void find(Container c, Class type, Vector found)
	{
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (type.isInstance(children[i]))
				found.addElement(children[i]);
			if (children[i] instanceof Container)
				find((Container)children[i], type, found);
		}
	}

	static ETextField textField(int i)
	{
		Vector v = new Vector();
		find(win, ETextField.class, v);
		return (ETextField)v.elementAt(i);
	}

	/** a click on the window's button as the user makes it */
	static void click(Container w, String label)
	{
		Vector v = new Vector();
		find(w, SuperButton.class, v);
		for (int i = 0; i < v.size(); i++)
		{
			SuperButton b = (SuperButton)v.elementAt(i);
			if (b.getLabel().equals(label))
			{
				b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false));
				return;
			}
		}
		throw new IllegalArgumentException("no button " + label);
	}

	/** what the device holds, read through the kernel */
	static String get(String oid, String community) throws Exception
	{
		BriraDor_2 msg = new BriraDor_2(0, EventAction.REFRESH, oid, 0);
		msg.setIP(DeviceAgent.IP);
		msg.setCommunity(community);
		msg.addGetCol(oid);
		Vector request = new Vector();
		request.addElement(msg);
		BriraDor_2 reply = (BriraDor_2)JalviRex_2.snmpRequest(null, request).firstElement();
		assertEquals(reply.getErrMessage(), 0, reply.getErrStatus());
		return reply.getRow(0).value(0);
	}

	@Test(timeout = 20000)
	public void initShowsTheDeviceValue() throws Exception
	{
		assertEquals(DeviceAgent.SYS_DESCR, await(win, "descr", DeviceAgent.SYS_DESCR));
		assertEquals("Device - test device", win.getTitle());
		assertEquals("zoom", win.getFileName());
	}

	@Test(timeout = 20000)
	public void tableHasOneRowAnInterface() throws Exception
	{
		Integer interfaces = Integer.valueOf(get("1.3.6.1.2.1.2.1", "public"));
		assertTrue(interfaces.intValue() > 0);
		assertEquals(interfaces, await(win, "rows", interfaces));
	}

	@Test(timeout = 20000)
	public void clickWritesTheTypedValue() throws Exception
	{
		String typed = "nms-" + System.currentTimeMillis();
		textField(1).setText(typed);
		click(win, "Apply");
		long end = System.currentTimeMillis() + 10000;
		String held = get("1.3.6.1.2.1.1.4", "public");
		while (!held.equals(typed) && System.currentTimeMillis() < end)
		{
			Thread.sleep(100);
			held = get("1.3.6.1.2.1.1.4", "public");
		}
		assertEquals(typed, held);
	}

	@Test(timeout = 20000)
	public void refusedSetShowsTheError() throws Exception
	{
		ETextField errors = textField(2);
		click(win, "Wrong");
		long end = System.currentTimeMillis() + 10000;
		while (!errors.getText().startsWith("descr: ") && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(errors.getText(), errors.getText().startsWith("descr: "));
		// the device keeps its value
		assertEquals(DeviceAgent.SYS_DESCR, get("1.3.6.1.2.1.1.1", "public"));
	}

	static Dframe_2 child()
	{
		Enumeration e = ClientInterlink.activeDframes.elements();
		while (e.hasMoreElements())
		{
			Dframe_2 d = (Dframe_2)e.nextElement();
			if ("child".equals(d.getFileName()))
				return d;
		}
		return null;
	}

	@Test(timeout = 20000)
	public void openWindowAndCloseWindow() throws Exception
	{
		click(win, "Open");
		long end = System.currentTimeMillis() + 10000;
		while ((child() == null || !child().isShowing()) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		Dframe_2 child = child();
		assertNotNull(child);
		assertTrue(child.isShowing());
		assertEquals(win.getKey(), child.getFather());
		assertEquals("Child - test device", child.getTitle());

		click(win, "Close");
		assertNull(child());
		assertTrue(!child.isDisplayable());
		assertTrue(win.isShowing());
	}
}
