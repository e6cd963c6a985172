package TelriTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Utility.Filer;
import Utility.ToolRun;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MibTreeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A MIB database folder: Master (all nodes) and vars001 (their properties). */
	private File database() throws Exception {
		File dir = tmp.newFolder("mib");
		String[] nodes = { "iso 1", "org 1.3", "dod 1.3.6", "internet 1.3.6.1", "mgmt 1.3.6.1.2",
			"mib-2 1.3.6.1.2.1", "system 1.3.6.1.2.1.1", "sysDescr 1.3.6.1.2.1.1.1", "sysName 1.3.6.1.2.1.1.5",
			"interfaces 1.3.6.1.2.1.2", "ifTable 1.3.6.1.2.1.2.2", "ifEntry 1.3.6.1.2.1.2.2.1",
			"ifIndex 1.3.6.1.2.1.2.2.1.1", "ifAdminStatus 1.3.6.1.2.1.2.2.1.7" };
		FileWriter w = new FileWriter(new File(dir, "Master"));
		for (int i = 0; i < nodes.length; i++)
			w.write("vars001 RFC1213-MIB " + nodes[i] + "\n");
		w.close();
		w = new FileWriter(new File(dir, "vars001"));
		w.write("// MIB-II, a few objects\n[sysDescr]\nsyntax=octetstr\naccess=ro\nformat=ascii\nrange=0,255\n"
			+ "[sysName]\nsyntax=octetstr\naccess=rw\nformat=ascii\nrange=0,255\n[ifEntry]\nindex1=integer,ifIndex\nsyntax = seq\naccess = na\n"
			+ "[ifIndex]\nsyntax=integer\naccess=ro\n[ifAdminStatus]\nsyntax=integer\naccess=rw\n"
			+ "enum1=1,up\nenum2=2,down\nenum3=3,testing\n");
		w.close();
		return dir;
	}

	@Test(timeout = 20000)
	public void readsTheDatabaseAndTranslatesBetweenNamesAndOids() throws Exception {
		File dir = database();
		String nms = Filer.getNmsPath();
		try {
			Filer.setPath(dir.getPath());
			MibTree tree = new MibTree(File.separator + dir.getName());
			MibNode sysName = tree.getNode("sysName");
			assertEquals("system", sysName.getParent().getName());
			assertTrue(sysName == tree.getNode(new int[] { 1, 3, 6, 1, 2, 1, 1, 5 }, 8));

			PduVariable scalar = tree.createSetPduVariable("sysName", new Vector(), "router-1");
			assertEquals("1.3.6.1.2.1.1.5.0", scalar.oid);
			assertEquals("router-1", scalar.value);

			Vector index = new Vector();
			index.addElement("3");
			PduVariable column = tree.createSetPduVariable("ifAdminStatus", index, "down");
			assertEquals("1.3.6.1.2.1.2.2.1.7.3", column.oid);
			assertEquals("2", column.value);
			PduVariableForDisplay shown = tree.getPduVariable(column.oid, column.type, column.value);
			assertEquals("ifAdminStatus", shown.name);
			assertEquals(index, shown.indices);
			assertEquals("down", shown.value);

			String[] refused = { "sysDescr", "noSuchNode" }; // read-only, unknown
			for (int i = 0; i < refused.length; i++) {
				try {
					tree.createSetPduVariable(refused[i], new Vector(), "x");
					fail(refused[i]);
				}
				catch (TelriToException e) {
				}
			}
		}
		finally {
			Filer.setPath(nms);
		}
	}

	@Test(timeout = 60000)
	public void mainReadsTheFolderNamedAndStopsAtItsBlankSelfTest() throws Exception {
		File dir = database();
		ToolRun run = ToolRun.run(tmp.getRoot(), "TelriTo.MibTree", new String[] { dir.getPath() });
		assertTrue(run.out, run.out.indexOf("MIB tree successfully read") >= 0);
		// the self-test's first look-up names a node that is blank in the source
		assertTrue(run.out, run.out.indexOf("Could not retrieve node sysName") >= 0);

		run = ToolRun.run(tmp.getRoot(), "TelriTo.MibTree", new String[] { "missing" });
		assertEquals(1, run.exit);
		assertTrue(run.out, run.out.indexOf("Failure to build MIB tree") >= 0);
		assertTrue(run.out, run.out.indexOf("successfully read") < 0);
	}
}
