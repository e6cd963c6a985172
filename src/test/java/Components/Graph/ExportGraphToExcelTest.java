package Components.Graph;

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

public class ExportGraphToExcelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void keepsTheValuesOfEachLineAndRefusesAMissingFile() throws Exception {
		File graph = tmp.newFile("graph.txt");
		FileWriter w = new FileWriter(graph);
		w.write("title\nx axis\ny axis\n1 Mon,2 Tue\n30 Mon,40 Tue\n");
		w.close();
		File csv = new File(tmp.getRoot(), "graph.csv");
		ToolRun run = ToolRun.run(tmp.getRoot(), "Components.Graph.ExportGraphToExcel", new String[] { graph.getPath(), csv.getPath() });
		assertTrue(run.out, run.out.indexOf("Export successfully completed") >= 0);
		BufferedReader in = new BufferedReader(new FileReader(csv));
		assertEquals("1,2", in.readLine());
		assertEquals("30,40", in.readLine());
		in.close();

		run = ToolRun.run(tmp.getRoot(), "Components.Graph.ExportGraphToExcel", new String[] { "missing.txt", csv.getPath() });
		assertEquals(1, run.exit);
		assertTrue(run.out, run.out.indexOf("Can't export the file") >= 0);
	}
}
