package evnotro.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import evnotro.commands.TaskStatus;
import evnotro.communication.Message;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class EvnotroTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Rule
	public Timeout timeout = Timeout.seconds(40);

	private ChildDaemon daemon, restarted;
	private File dir, script, marker;

	@Before
	public void start() throws Exception {
		dir = tmp.getRoot();
		script = new File(dir, "task.sh");
		marker = new File(dir, "ran.txt");
		FileWriter w = new FileWriter(script);
		w.write("echo ran >> \"$1\"\n");
		w.close();
		daemon = new ChildDaemon(dir, ChildDaemon.freePort());
	}

	@After
	public void stop() throws Exception {
		daemon.stop();
		if (restarted != null)
			restarted.stop();
	}

	/** A task that runs the script with the marker file as its parameter, delay ms from now. */
	private Message task(long delay, String description) {
		return new Message("ExecuteScriptFile", delay, -1, 0, -1, false, script.getPath(), description,
				   marker.getPath());
	}

	private Integer add(ChildDaemon d, long delay, String description) throws Exception {
		Message reply = d.ask(task(delay, description));
		assertEquals(101, reply.getType());
		return (Integer) reply.getObjectID();
	}

	@Test
	public void taskRunsFinishesAndIsListed() throws Exception {
		Integer id = add(daemon, 300, "first");
		for (int i = 0; i < 100 && !marker.exists(); i++)
			Thread.sleep(50);
		assertTrue("the script ran", marker.exists());

		TaskStatus status = null;
		for (int i = 0; i < 100 && (status == null || status.getFINISH() == 0); i++) {
			Thread.sleep(50);
			Message reply = daemon.ask(new Message(111, id));
			assertEquals(111, reply.getType());
			status = (TaskStatus) reply.getObject();
		}
		assertEquals("Waiting 0; Running 0; Finished 1; Fail 0", status.toString());

		Vector tasks = daemon.list();
		assertEquals(1, tasks.size());
		Message listed = (Message) tasks.firstElement();
		assertEquals(id, listed.getObjectID());
		assertEquals("first", listed.getDesciption());
		assertEquals("ExecuteScriptFile", listed.getObject());
		assertEquals(1, listed.getTaskStatus().getFINISH());
	}

	@Test
	public void deleteStopsAndRemovesTheTask() throws Exception {
		Integer id = add(daemon, 800, "doomed");
		assertEquals(104, daemon.ask(new Message(102, id, Boolean.TRUE)).getType());
		assertEquals(0, daemon.list().size());
		Message again = daemon.ask(new Message(102, id, Boolean.TRUE));
		assertEquals(105, again.getType());
		assertEquals("the specified task doesn't exist", again.getObject());
		Thread.sleep(1500);
		assertFalse("a deleted task does not run", marker.exists());
	}

	@Test
	public void tasksSavedAndReloadedFromTheSessionsFile() throws Exception {
		add(daemon, 3000, "one");
		add(daemon, 3000, "two");
		assertEquals(104, daemon.ask(new Message(109, "sessions.dat")).getType());
		assertEquals(104, daemon.ask(new Message(103)).getType());
		assertEquals(0, daemon.process.waitFor());

		// the daemon wrote its port to EvnotroConfig.nms; the one given now must win
		long started = System.currentTimeMillis();
		restarted = new ChildDaemon(dir, ChildDaemon.freePort());
		Vector tasks = restarted.list();
		assertEquals(2, tasks.size());
		String first = ((Message) tasks.elementAt(0)).getDesciption();
		String second = ((Message) tasks.elementAt(1)).getDesciption();
		assertTrue(first + " " + second, (first + second).equals("onetwo") || (first + second).equals("twoone"));

		// delete all stops the restored tasks too
		assertEquals(104, restarted.ask(new Message(112, Boolean.FALSE)).getType());
		assertEquals(0, restarted.list().size());
		Thread.sleep(Math.max(0, started + 4000 - System.currentTimeMillis()));
		assertFalse("deleted tasks do not run", marker.exists());
	}

	@Test
	public void unknownMissionIsRefused() throws Exception {
		Message reply = daemon.ask(new Message("Nothing", 0, -1, 0, -1, false, "x", "", ""));
		assertEquals(105, reply.getType());
		assertTrue((String) reply.getObject(),
			   ((String) reply.getObject()).startsWith("Can't create command: Couldn't find class evnotro.commands.NothingCommand"));
		assertEquals(0, daemon.list().size());
	}
}
