package WebBased;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Dframe.Dframe_2;

import DranoDor.DeviceAgent;

import JalviRex.JalviRex_2;
import JalviRex.SnmpPing;

import Utility.Filer;
import Utility.Logger;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client as IcedTea-Web runs it from nms-client.jnlp: WebBased_2 with a
 * stub of the host's part (page, parameters), the address typed and Connect
 * pressed, the sample scripts of Nms/ against the device agent. Opens
 * windows: run under xvfb-run.
 */
public class WebBased_2Test
{
	private static File dir;
	private static WebBased_2 applet;
	private static Dframe_2 main;

	/** the browser's part: the page's parameters and where it was loaded from */
	public static Object host(final Properties parameters, final URL page)
	{
		InvocationHandler h = new InvocationHandler()
		{
			public Object invoke(Object proxy, Method m, Object[] a) throws Throwable
			{
				String name = m.getName();
				if (name.equals("getParameter"))
					return parameters.getProperty((String)a[0]);
				if (name.equals("getDocumentBase") || name.equals("getCodeBase"))
					return page;
				if (name.equals("getAppletContext"))
					return proxy;
				if (name.equals("isActive"))
					return Boolean.TRUE;
				return null;
			}
		};
		return Proxy.newProxyInstance(WebBased_2Test.class.getClassLoader(),
			new Class[] {AppletStub.class, AppletContext.class}, h);
	}

	@BeforeClass
	public static void start() throws Exception
	{
		DeviceAgent.start();
		Filer.setPath(File.separator + "Nms");
		JalviRex_2.clearCache();
		dir = File.createTempFile("client", "");
		dir.delete();
		dir.mkdirs();
		// the trap monitor writes its port back to the configuration: use a copy
		Properties config = new Properties();
		FileInputStream in = new FileInputStream(Filer.getNmsPath() + "config.nms");
		config.load(in);
		in.close();
		File copy = new File(dir, "config.nms");
		FileOutputStream out = new FileOutputStream(copy);
		config.store(out, null);
		out.close();
		WebBased_2.pConfigPath = copy.getPath();
		WebBased_2.pLogPath = dir.getPath() + File.separator;

		Properties parameters = new Properties();
		parameters.put("PORT", "1306");
		parameters.put("RETRIES", "0");
		parameters.put("TIMEOUT", "1");
		applet = new WebBased_2();
		// the page is a file of the working folder
		applet.setStub((AppletStub)host(parameters, new File("").getAbsoluteFile().toURI().toURL()));
		applet.init();
		Logger.setLogDir(dir.getPath());

		connect(DeviceAgent.IP);
		long end = System.currentTimeMillis() + 15000;
		while ((main = ClientInterlink.isZoomActive(DeviceAgent.IP)) == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertNotNull("no window for " + DeviceAgent.IP, main);
	}

	@AfterClass
	public static void stop()
	{
		applet.destroy();
		ClientInterlink.applet = null;
		WebBased_2.wbApplet = null;
		WebBased_2.isApplet = false;
		CWPrivilegeManager.isApplet = false;
		SnmpPing.removePing(DeviceAgent.IP);
		SnmpPing.removePing("127.0.0.2");
		JalviRex_2.clearCache();
		JalviRex_2.configurationFileName = "config.nms";
		WebBased_2.pConfigPath = Filer.getNmsPath() + "config.nms";
		WebBased_2.pLogPath = Filer.getPath() + "Log" + Filer.sep;
		Logger.setLogDir("");
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
		dir.delete();
	}

	/** the first component of the type, depth first */
	public static Component find(Container c, Class type)
	{
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (type.isInstance(children[i]))
				return children[i];
			Component found = (children[i] instanceof Container) ? find((Container)children[i], type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** types the address and presses Connect */
	private static void connect(String address)
	{
		((TextField)find(applet, TextField.class)).setText(address);
		Button b = (Button)find(applet, Button.class);
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	@Test(timeout = 20000)
	public void connectOpensTheDeviceWindowWithItsSysDescr() throws Exception
	{
		assertEquals("dev100", main.getFileName());
		long end = System.currentTimeMillis() + 10000;
		while (!DeviceAgent.SYS_DESCR.equals(main.getVariable("descr")) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals(DeviceAgent.SYS_DESCR, main.getVariable("descr"));
		assertTrue(find(applet, Button.class).isEnabled());
	}

	@Test(timeout = 20000)
	public void addressWithoutAgentIsReported() throws Exception
	{
		List errors = (List)find(applet, List.class);
		Button b = (Button)find(applet, Button.class);
		int before = errors.getItemCount();
		connect("127.0.0.2");
		long end = System.currentTimeMillis() + 15000;
		while (errors.getItemCount() == before && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(errors.getItemCount() > before);
		assertTrue(errors.getItem(before), errors.getItem(before).indexOf("not responding") >= 0);
		while (!b.isEnabled() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(b.isEnabled());
	}

	private static Vector children()
	{
		Vector v = new Vector();
		Enumeration e = ClientInterlink.activeDframes.elements();
		while (e.hasMoreElements())
		{
			Dframe_2 d = (Dframe_2)e.nextElement();
			if (d != main && main.getKey().equals(d.getFather()) && d.isShowing())
				v.addElement(d.getFileName());
		}
		return v;
	}

	@Test(timeout = 20000)
	public void menuOpensEachChildWindow() throws Exception
	{
		Menu windows = main.getMenuBar().getMenu(1);
		assertEquals("Windows", windows.getLabel());
		for (int i = 0; i < windows.getItemCount(); i++)
		{
			MenuItem item = windows.getItem(i);
			int open = children().size();
			item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
			long end = System.currentTimeMillis() + 10000;
			while (children().size() == open && System.currentTimeMillis() < end)
				Thread.sleep(100);
			assertEquals(item.getLabel(), open + 1, children().size());
		}
		assertTrue(children().contains("dev100_ip"));
		assertTrue(children().contains("dev100_snmp"));
	}
}
