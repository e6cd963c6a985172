package Utility.ValueCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Utility.ToolRun;
import WebBased.WebBased_2;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CalcTranslationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** an attack id as the log holds it: 4 bytes, big-endian */
	private static String id(int n) throws Exception {
		return new String(new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n }, "8859_1");
	}

	@Test(timeout = 10000)
	public void buildsTheAttackDatabaseThatNamesTheAttacks() throws Exception {
		File messages = tmp.newFile("messages.txt");
		FileWriter w = new FileWriter(messages);
		w.write("100;Port scan\n\n200;Ping of death\n300;\n");
		w.close();
		File security = tmp.newFolder("Nms", "Wsd", "file", "security");
		CalcTranslation.main(new String[] { messages.getPath(), new File(security, "attacksdb.dat").getPath() });

		String configs = WebBased_2.pDevConfigsPath;
		try {
			WebBased_2.pDevConfigsPath = new File(tmp.getRoot(), "Nms").getPath() + File.separator + "Configuration" + File.separator;
			CalcTranslation names = new CalcTranslation();
			assertEquals("Port scan", names.calcLabel(id(100), 1));
			assertEquals("Ping of death", names.calcLabel(id(200), 1));
			assertEquals("300", names.calcLabel(id(300), 1)); // an empty label is left out
		}
		finally {
			WebBased_2.pDevConfigsPath = configs;
		}
	}

	@Test(timeout = 60000)
	public void writesNothingWithoutItsMessagesFile() throws Exception {
		File db = new File(tmp.getRoot(), "attacksdb.dat");
		ToolRun run = ToolRun.run(tmp.getRoot(), "Utility.ValueCalculator.CalcTranslation", new String[] { "missing.txt", db.getPath() });
		assertEquals(1, run.exit);
		assertTrue(!db.exists());
	}
}
