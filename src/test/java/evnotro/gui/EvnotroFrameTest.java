package evnotro.gui;

import static org.junit.Assert.assertEquals;

import evnotro.communication.Message;
import evnotro.daemon.ChildDaemon;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class EvnotroFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private ChildDaemon daemon;
	private EvnotroFrame frame;

	@After
	public void stop() throws Exception {
		EvnotroFrame.configFile = "EvnotroConfig.nms";
		if (frame != null)
			frame.dispose();
		daemon.stop();
	}

	@Test
	public void tableShowsTheDaemonsTasks() throws Exception {
		daemon = new ChildDaemon(tmp.getRoot(), ChildDaemon.freePort());
		assertEquals(101, daemon.ask(new Message("Execute", 600000, -1, 0, -1, false, "true", "first", "")).getType());
		assertEquals(101, daemon.ask(new Message("ExecuteClass", 600000, -1, 0, -1, false, "Foo", "second", "a b")).getType());

		// the GUI finds the daemon's port in its config file
		File config = new File(tmp.getRoot(), "EvnotroConfig.nms");
		FileWriter w = new FileWriter(config);
		w.write("PORT=" + daemon.port + "\n");
		w.close();
		EvnotroFrame.configFile = config.getPath();

		frame = new EvnotroFrame();
		frame.start();
		frame.pack();
		frame.setVisible(true);
		frame.load_actionPerformed(null);
		for (int i = 0; i < 100 && frame.table.getRowCount() < 2; i++)
			Thread.sleep(50);
		assertEquals(2, frame.table.getRowCount());
		String descriptions = (String) frame.table.getRow(0).elementAt(1) + frame.table.getRow(1).elementAt(1);
		assertEquals(descriptions, true, descriptions.equals("firstsecond") || descriptions.equals("secondfirst"));
		int second = descriptions.startsWith("second") ? 0 : 1;
		assertEquals("ExecuteClass", frame.table.getRow(second).elementAt(6));

		// a date without a time of day is taken at the start of that day
		EvnotroDialog dialog = new EvnotroDialog(frame, "", false);
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		assertEquals(new GregorianCalendar(year, 0, 15).getTime().getTime(), dialog.getAndValidateDate("15.01." + year));
		dialog.dispose();
		assertEquals("a b", frame.table.getRow(second).elementAt(3));
	}
}
