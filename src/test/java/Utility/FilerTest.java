package Utility;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

public class FilerTest {

	@Test(timeout = 10000)
	public void findsNamesInTheNmsFolderAndRefusesMissingOnes() throws Exception {
		assertTrue(Filer.getNmsPath().endsWith("Nms" + Filer.sep));
		InputStream in = Filer.getInputStream("config.nms");
		Properties config = new Properties();
		config.load(in);
		Filer.closeInputStream(in);
		assertTrue(config.getProperty("Security_Mode") != null);
		assertTrue(Filer.getResource("Nms/config.nms").length > 0);
		try {
			Filer.getInputStream("no-such-file.nms");
			fail("no FilerException");
		}
		catch (FilerException e) {
		}
	}
}
