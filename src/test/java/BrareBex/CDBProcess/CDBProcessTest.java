package BrareBex.CDBProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Utility.ToolRun;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CDBProcessTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String[] RULES = {
		"rsFoo:1,2=5;rsBar:1,2=7;0",
		"rsFoo:null=null;ERROR=not allowed",
		"rsA:=1;rsB:=2;SPLIT=BOTH;PARENT=rsParent",
		"rsA:3=1;rsB:3=2;PARENT=rsP",
		"rsA:3=1;rsB:3=2;KEY=SAME",
		"rsA:3=1;rsB:3=2;CONDITION=EXIST=rsMib;2",
		"rsA:3=1;rsB:3=2;ERROR=no match" };

	private File ini(String[] lines) throws Exception {
		File f = tmp.newFile();
		FileWriter w = new FileWriter(f);
		w.write("// rules\n\n");
		for (int i = 0; i < lines.length; i++)
			w.write(lines[i] + "\n");
		w.close();
		return f;
	}

	@Test(timeout = 60000)
	public void writesBackEveryRuleWithItsTail() throws Exception {
		File out = new File(tmp.getRoot(), "rules.bak");
		ToolRun run = ToolRun.run(tmp.getRoot(), "BrareBex.CDBProcess.CDBProcess",
			new String[] { ini(RULES).getPath(), out.getPath() });
		assertTrue(run.out, run.out.indexOf("Reading O.K") >= 0);
		BufferedReader in = new BufferedReader(new FileReader(out));
		for (int i = 0; i < RULES.length; i++)
			assertEquals(RULES[i], in.readLine());
		assertEquals(null, in.readLine());
		in.close();
	}

	@Test(timeout = 60000)
	public void refusesAMalformedRuleAndAMissingFile() throws Exception {
		File out = new File(tmp.getRoot(), "rules.bak");
		// the same object on both sides with a different number of keys
		String bad = "rsFoo:1,2=5;rsFoo:3=7;0";
		ToolRun run = ToolRun.run(tmp.getRoot(), "BrareBex.CDBProcess.CDBProcess",
			new String[] { ini(new String[] { bad }).getPath(), out.getPath() });
		assertTrue(run.out, run.out.indexOf("Error in encoding") >= 0 && run.out.indexOf(bad) >= 0);

		run = ToolRun.run(tmp.getRoot(), "BrareBex.CDBProcess.CDBProcess",
			new String[] { new File(tmp.getRoot(), "missing.ini").getPath(), out.getPath() });
		assertTrue(run.out, run.out.indexOf("Error in reading") >= 0);
	}
}
