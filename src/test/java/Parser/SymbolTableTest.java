package Parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import CommonGUI.EventAction;
import CommonGUI.ObjParam;
import CommonGUI.OSEventType;

import Components.RCheckbox;
import Components.RLabel;
import Components.RTextField;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// opens AWT components: run under xvfb-run
public class SymbolTableTest {

	@BeforeClass
	public static void logToTemp() throws Exception {
		Parser_2Test.logToTemp();
	}

	@AfterClass
	public static void removeTemp() {
		Parser_2Test.removeTemp();
	}

	static SymbolTable run(String ip, String script, Vector params) throws ParserException {
		SymbolTable st = new SymbolTable(ip);
		assertFalse(Parser_2Test.compile(st, script).errorFound);
		st.processEntries(params);
		return st;
	}

	static Vector params(Object a) {
		Vector v = new Vector();
		v.addElement(a);
		return v;
	}

	static Object simple(SymbolTable st, String key) {
		Vector v = st.getSimpleTypes();
		for (int i = 0; i < v.size(); i++) {
			if (((DataType)v.elementAt(i)).key.equals(key))
				return ((DataType)v.elementAt(i)).value;
		}
		return null;
	}

	static final String WINDOW =
		"INI_ARGUMENTS title\n" +
		"VAR Frame main\n" +
		"VAR RLabel nameLabel\n" +
		"VAR RTextField name\n" +
		"VAR RCheckbox apply\n" +
		"main.LABEL = title\n" +
		"main.SET_LAYOUT(XY_LAYOUT, 2, 2, 5, 5)\n" +
		"nameLabel.ADD_VALUE(\"Name:\")\n" +
		"name.OBJECT_ID = \"1.3.6.1.2.1.1.5\"\n" +
		"name.OBJECT_ACCESS = READ_WRITE\n" +
		"name.REFRESH_TIME = 2 * 5\n" +
		"main.ADD(nameLabel, 0, 0)\n" +
		"main.ADD(name, 1, 0)\n" +
		"main.ADD(apply, 0, 1, 2, 1)\n" +
		"ON (apply, OSSELECTED) DO SET_DEVICE(name)\n";

	@Test(timeout = 20000)
	public void buildsTheWindowTreeAndItsEvents() throws Exception {
		SymbolTable st = run("127.0.0.1", WINDOW, params("System"));
		DataType root = st.getDframeName();
		Frame frame = (Frame)root.value;
		assertEquals("System", frame.getTitle());
		assertEquals(3, root.parameters.size());
		DataType label = (DataType)root.parameters.elementAt(0);
		DataType field = (DataType)root.parameters.elementAt(1);
		DataType apply = (DataType)root.parameters.elementAt(2);
		assertEquals("Name:", ((java.awt.Label)((RLabel)label.value).getComponent()).getText());
		RTextField text = (RTextField)field.value;
		assertEquals("1.3.6.1.2.1.1.5", field.objectID);
		assertEquals("1.3.6.1.2.1.1.5", text.getCommonParameters(ObjParam.OBJECT_ID, -1));
		assertEquals(new Integer(2), text.getCommonParameters(ObjParam.OBJECT_ACCESS, -1));
		assertEquals(new Integer(10), text.getCommonParameters(ObjParam.REFRESH_TIME, -1));
		assertEquals("name", text.getName(-1));
		assertEquals("127.0.0.1", text.getIP());
		assertEquals(2, field.location.size());
		assertEquals(new Integer(1), field.location.elementAt(0));
		assertTrue(apply.value instanceof RCheckbox);
		assertEquals(4, apply.location.size());
		assertSame(field, st.getComponentByValue(text));

		Enumeration keys = st.elements("EVENTS_KEY");
		Enumeration data = st.elements("EVENTS_DATA");
		EventKey key = (EventKey)keys.nextElement();
		EventData action = (EventData)data.nextElement();
		assertFalse(keys.hasMoreElements());
		assertSame(apply.value, key.source);
		assertEquals(OSEventType.SELECTED, key.OSEvent);
		assertEquals(EventAction.SET_DEVICE, action.action);
		assertSame(text, action.parameters.firstElement());

		// a cached table runs again for the next window: fresh components
		st.processEntries(params("Other"));
		assertNotSame(frame, st.getDframeName().value);
		assertEquals("Other", ((Frame)st.getDframeName().value).getTitle());
	}

	static final String BRANCH =
		"INI_ARGUMENTS mode\n" +
		"VAR STRING shown\n" +
		"IF mode = 1 THEN {\n" +
		"	shown = \"one\"\n" +
		"} ELSE {\n" +
		"	shown = \"other\"\n" +
		"}\n";

	@Test(timeout = 10000)
	public void ifOnAnIniArgumentTakesItsBranch() throws Exception {
		SymbolTable st = run("127.0.0.1", BRANCH, params(new Integer(1)));
		assertEquals("one", simple(st, "shown"));
		st.processEntries(params(new Integer(2)));
		assertEquals("other", simple(st, "shown"));
	}

	static final String LOOP =
		"VAR Frame main\n" +
		"VAR INTEGER i = 0\n" +
		"WHILE i < 4\n" +
		"	VAR RLabel port\n" +
		"	port.NAME = \"port\" + i\n" +
		"	port.ADD_VALUE(\"Port \" + (i + 1))\n" +
		"	main.ADD(port)\n" +
		"	i = i + 1\n" +
		"ENDWHILE\n";

	@Test(timeout = 20000)
	public void whileBuildsOneItemPerRound() throws Exception {
		SymbolTable st = run("127.0.0.1", LOOP, null);
		Vector ports = st.getDframeName().parameters;
		assertEquals(4, ports.size());
		RLabel last = (RLabel)((DataType)ports.elementAt(3)).value;
		assertEquals("port3", last.getName(-1));
		assertEquals("Port 4", ((java.awt.Label)last.getComponent()).getText());
		assertNotSame(((DataType)ports.elementAt(0)).value, ((DataType)ports.elementAt(1)).value);
	}

	@Test(timeout = 10000)
	public void aButtonsExplorerStyleReadsBackAsSet() throws Exception {
		SymbolTable st = run("127.0.0.1", "VAR RButton go\nVAR INTEGER style\nSET_PARAMETERS(go, TYPE, 1)\n"
			+ "style = go.getParameters(0)\n", null);
		assertEquals(new Integer(1), simple(st, "style"));
	}

	@Test(timeout = 10000)
	public void preDefBelongsToItsDevice() throws Exception {
		run("127.0.0.1", "INI_ARGUMENTS site\nPRE_DEF STRING SITE = site\n", params("lab"));
		assertEquals("lab", SymbolTable.getPredefValue("predef.SITE", "127.0.0.1"));
		assertNull(SymbolTable.getPredefValue("predef.SITE", "127.0.0.2"));
		SymbolTable other = new SymbolTable("127.0.0.2");
		Parser_2Test.compile(other, "VAR STRING s\ns = predef.SITE\n");
		try {
			other.processEntries(null);
		} catch (ParserException e) {
		}
		assertTrue(other.errorFound);
	}
}
