package Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Utility.ValueCalculator.CalcTranslation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableFileConversionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void write(File f, String s) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(s);
		w.close();
	}

	private static String read(File f) throws Exception {
		BufferedReader in = new BufferedReader(new FileReader(f));
		StringBuffer b = new StringBuffer();
		String line;
		while ((line = in.readLine()) != null)
			b.append(line).append('\n');
		in.close();
		return b.toString();
	}

	/** An install folder with its config, a browser that notes the page it is given, and an attack database. */
	private File installFolder() throws Exception {
		File root = tmp.getRoot();
		File security = tmp.newFolder("Nms", "Wsd", "file", "security");
		File browser = new File(root, "browser.sh");
		write(browser, "#!/bin/sh\necho \"$1\" > \"$0.url\"\n");
		browser.setExecutable(true);
		write(new File(root, "Nms/config.nms"), "Security_Mode=None\nbrowserPath=" + browser.getPath() + "\n");
		write(new File(root, "messages.txt"), "200;Ping of death\n");
		CalcTranslation.main(new String[] { new File(root, "messages.txt").getPath(), new File(security, "attacksdb.dat").getPath() });
		return root;
	}

	@Test(timeout = 60000)
	public void turnsTheAttackLogIntoAPageAndShowsIt() throws Exception {
		File root = installFolder();
		DataOutputStream log = new DataOutputStream(new FileOutputStream(new File(root, "ids.dat")));
		int[] record = { 200, 0xC0A80102, 0x0A000001, (2024 << 16) | (5 << 8) | 17, (13 << 16) | (5 << 8) | 9, 0, 0, 0 };
		for (int i = 0; i < record.length; i++)
			log.writeInt(record[i]);
		log.close();
		ToolRun run = ToolRun.run(root, "Utility.TableFileConversion", new String[] { "ids.dat", "ids.htm" });
		File page = new File(root, "ids.htm");
		String html = read(page);
		assertTrue(html, html.indexOf("openWindow('200')\">Ping of death</A>") >= 0);
		assertTrue(html, html.indexOf("<td>192.168.1.2</td>") >= 0 && html.indexOf("<td>10.0.0.1</td>") >= 0);
		assertTrue(html, html.indexOf("<td>17/5/2024</td>") >= 0 && html.indexOf("<td>13:05:09</td>") >= 0);
		File url = new File(root, "browser.sh.url");
		for (int i = 0; i < 100 && url.length() == 0; i++)
			Thread.sleep(50);
		assertEquals(run.out, "file://" + page.getAbsolutePath() + "\n", read(url));
	}

	@Test(timeout = 60000)
	public void refusesAMissingLog() throws Exception {
		File root = installFolder();
		ToolRun run = ToolRun.run(root, "Utility.TableFileConversion", new String[] { "missing.dat", "ids.htm" });
		assertTrue(run.out, run.out.indexOf("FileNotFoundException") >= 0);
		assertTrue(!new File(root, "ids.htm").exists());
	}
}
