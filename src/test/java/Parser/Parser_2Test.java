package Parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import CommonGUI.EventAction;
import CommonGUI.OSEventType;
import CommonGUI.ObjStatus;

import Utility.Filer;
import Utility.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class Parser_2Test {

	static File dir;

	@BeforeClass
	public static void logToTemp() throws Exception {
		dir = File.createTempFile("parser", "");
		dir.delete();
		dir.mkdirs();
		Logger.setLogDir(dir.getPath());
	}

	@AfterClass
	public static void removeTemp() {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
		dir.delete();
		Logger.setLogDir("");
	}

	static Parser_2 compile(SymbolTable st, String script) {
		Parser_2 parser = new Parser_2(st, "win");
		parser.parseINI(new ByteArrayInputStream(script.getBytes()), "win", null, 30, false);
		return parser;
	}

	static Entry entry(SymbolTable st, int i) {
		return (Entry)st.entries.elementAt(i);
	}

	static final String EVERY_FORM =
		"// every statement form\n" +
		"DEFINE_BINDING TITLE \"Device\"\n" +
		"INI_ARGUMENTS mode text\n" +
		"VAR Frame main\n" +
		"VAR RLabel lbl\n" +
		"VAR STRING s = \"a\" + \"b\"\n" +
		"VAR INTEGER i = 0\n" +
		"PRE_DEF STRING SYS_ID = \"1\"\n" +
		"main.LABEL = TITLE\n" +
		"main.SET_LAYOUT(XY_LAYOUT, 4, 4)\n" +
		"main.ADD(lbl, 0, 0, 2, 1)\n" +
		"lbl.BACKGROUND = RED\n" +
		"lbl.ADD_VALUE(LABEL, \"x\")\n" +
		"IF mode = 1 THEN {\n" +
		"	s = \"x\"\n" +
		"} ELSE {\n" +
		"	s = \"y\"\n" +
		"}\n" +
		"WHILE i < 3\n" +
		"	i = i + 1\n" +
		"ENDWHILE\n" +
		"[s, i] = text\n" +
		"i = lbl.getStatus(VISIBLE, -1)\n" +
		"s = MIB_VARIABLE_OBJECT_ID(lbl)\n" +
		"DEVICE_IP lbl \"127.0.0.1\"\n" +
		"DEVICE_COMMUNITY lbl \"public\"\n" +
		"GET_VALUE lbl\n" +
		"SET_PARAMETERS(lbl, ALIGNMENT, 1)\n" +
		"SET_ERROR_COMPONENT lbl\n" +
		"SET_STATUS_COMPONENT lbl\n" +
		"SET_DEVICE_NAME \"router\"\n" +
		"MAP_KEY(VK_F1, lbl)\n" +
		"ON (lbl, CLICK) DO s = lbl.getName(-1)\n" +
		"ON (main, INIT) DO REFRESH(lbl)\n" +
		"CLEAR_EVENT(lbl, CLICK)\n" +
		"DFRAME_INSERT\n" +
		"DFRAME_EDIT\n" +
		"RETURN\n" +
		"STOP\n";

	@Test(timeout = 10000)
	public void compilesEveryStatementForm() {
		SymbolTable st = new SymbolTable("127.0.0.1");
		Parser_2 parser = compile(st, EVERY_FORM);
		assertFalse(parser.errorFound);
		int[] actions = {Action.external, Action.buildVar, Action.buildVar, Action.buildVar, Action.buildVar,
			Action.preDef, Action.assignment, Action.setLayout, Action.addComponent, Action.assignment,
			Action.addValue, Action.condition, Action.openScope, Action.assignment, Action.closeScope,
			Action.openScope, Action.assignment, Action.closeScope, Action.whileStart, Action.assignment,
			Action.whileEnd, Action.assignment, Action.function, Action.assignment, Action.function,
			Action.function, Action.getValue, Action.setParameters, Action.setDefaultError,
			Action.setDefaultStatus, Action.setDeviceName, Action.mapKey, Action.addDframeEvent,
			Action.addDframeEvent, Action.clearEvent, Action.dframeInsert, Action.dframeEdit,
			Action.DoReturn, Action.Stop};
		assertEquals(actions.length, st.entries.size());
		for (int i = 0; i < actions.length; i++)
			assertEquals("entry " + i, actions[i], entry(st, i).actionType);

		Entry e = entry(st, 0);
		assertEquals("mode", e.parameters.elementAt(0));
		assertEquals("text", e.parameters.elementAt(1));
		e = entry(st, 2);
		assertEquals("lbl", e.key);
		assertEquals(SymbolTable.OBJECT, e.type);
		assertEquals("RLabel", e.value);
		assertEquals(5, entry(st, 2).lineNumber);
		assertEquals(SymbolTable.STRING, entry(st, 3).type);
		assertEquals("predef.SYS_ID", entry(st, 5).key);
		// the binding is replaced, the field named
		e = entry(st, 6);
		assertEquals(Keywords.LABEL, e.assignmentTargetField);
		assertEquals("\"Device\"", e.expression.firstElement());
		assertEquals(Keywords.XY_LAYOUT, ((Integer)entry(st, 7).parameters.firstElement()).intValue());
		e = entry(st, 8);
		assertEquals("main", e.key);
		assertEquals("lbl", e.parameters.elementAt(0));
		assertEquals(new Integer(2), e.parameters.elementAt(3));
		e = entry(st, 9);
		assertEquals(Keywords.BACKGROUND, e.assignmentTargetField);
		assertEquals(new Integer(EnumColor.RED), e.value);
		assertEquals(new Integer(105), entry(st, 10).parameters.elementAt(0));
		// IF: a false condition goes to the ELSE block, the IF block jumps past it
		assertEquals(new Integer(15), entry(st, 11).value);
		assertEquals(new Integer(18), entry(st, 14).value);
		assertNull(entry(st, 17).value);
		// WHILE: a false condition leaves the loop, ENDWHILE goes back
		assertEquals(new Integer(21), entry(st, 18).value);
		assertEquals(new Integer(18), entry(st, 20).value);
		e = entry(st, 21);
		assertEquals(Keywords.MULTIPLE_ASSIGNMENT, e.type);
		assertEquals(2, e.parameters.size());
		e = entry(st, 22);
		assertEquals(Function.getStatus, e.type);
		assertEquals("i", e.leftSide);
		assertEquals(new Integer(ObjStatus.VISIBLE), e.parameters.elementAt(0));
		assertEquals(new Integer(-1), e.parameters.elementAt(1));
		assertEquals(Keywords.MIB_VARIABLE_OBJECT_ID, entry(st, 23).type);
		assertEquals(Function.setIP, entry(st, 24).type);
		assertEquals(Function.setCommunity, entry(st, 25).type);
		assertEquals(7, entry(st, 27).type); // EnumParameters.ALIGNMENT
		assertEquals(EnumKeys.VK_F1, entry(st, 31).type);
		e = entry(st, 32);
		assertEquals("lbl", e.key);
		assertEquals(OSEventType.CLICK, e.type);
		EventData data = (EventData)e.value;
		assertEquals(EventAction.AFFECT, data.action);
		assertEquals(Function.getName, data.function);
		assertEquals("s", data.leftSize);
		assertEquals("lbl", e.parameters.firstElement());
		e = entry(st, 33);
		assertEquals(OSEventType.INIT, e.type);
		data = (EventData)e.value;
		assertEquals(EventAction.REFRESH, data.action);
		assertEquals("lbl", data.parameters.firstElement());
		assertEquals(0, e.parameters.size());
	}

	static void assertError(String script, int status, int line) {
		Parser_2 parser = compile(new SymbolTable("127.0.0.1"), script);
		assertTrue(parser.errorFound);
		assertEquals(status, parser.errorStatus);
		assertEquals(line, parser.errorLine);
	}

	@Test(timeout = 10000)
	public void reportsErrorsWithTheirLine() {
		assertError("VAR STRING s\ns = \"a\"\nSETT s\n", ErrorStatus.functionUnknown, 3);
		assertError("VAR INTEGER i\nIF i = 1 THEN {\n  i = 2\n\n", ErrorStatus.endMissing, 2);
		assertError("VAR INTEGER i\nIF i = 1 THEN\n{\n}\nWHILE i < 2\n  i = i + 1\n", ErrorStatus.endMissing, 5);
		assertError("VAR INTEGER i\n}\n", ErrorStatus.syntaxError, 2);
	}

	@Test(timeout = 10000)
	public void mergeFilesPullsInASecondScript() throws Exception {
		FileOutputStream out = new FileOutputStream(new File(dir, "common.nms"));
		out.write("VAR STRING shared = \"s\"\nVAR RLabel title\n".getBytes());
		out.close();
		String old = Filer.getNmsPath();
		Filer.setPath(dir.getAbsolutePath());
		SymbolTable st = new SymbolTable("127.0.0.1");
		Parser_2 parser;
		try {
			parser = compile(st, "VAR Frame main\nMERGE_FILES(common)\nmain.ADD(title)\n");
		} finally {
			Filer.setPath(old);
		}
		assertFalse(parser.errorFound);
		assertEquals(6, st.entries.size());
		assertEquals(Action.mergeFiles, entry(st, 1).actionType);
		Entry shared = entry(st, 2);
		assertEquals("shared", shared.key);
		assertEquals("common", shared.scriptFile);
		assertEquals(1, shared.lineNumber);
		assertEquals("title", entry(st, 3).key);
		assertEquals(Action.closeMergeFile, entry(st, 4).actionType);
		assertEquals(Action.addComponent, entry(st, 5).actionType);
		assertEquals(3, entry(st, 5).lineNumber);

		parser = compile(new SymbolTable("127.0.0.1"), "MERGE_FILES missing\n");
		assertEquals(ErrorStatus.cantOpenINIFile, parser.errorStatus);
	}
}
