package BriraDor;

import static org.junit.Assert.assertTrue;

import Utility.ToolRun;

import java.io.File;

import org.junit.Test;

public class OidStringMainTest {

	@Test(timeout = 60000)
	public void selfTestPasses() throws Exception {
		ToolRun run = ToolRun.run(new File("."), "BriraDor.OidString", new String[0]);
		assertTrue(run.out, run.out.indexOf("OidString test suceeded") >= 0 && run.out.indexOf("failed") < 0);
	}
}
