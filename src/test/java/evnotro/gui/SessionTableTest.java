package evnotro.gui;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jclass.table3.JCSelectEvent;
import jclass.table3.JCSelectListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The task table of the scheduler GUI on the table replacement (run under xvfb-run).
 */
public class SessionTableTest implements JCSelectListener {

	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private Frame frame;
	private SessionTable table;
	private int selectedRow = -2;

	public void selectBegin(JCSelectEvent e) {
	}

	public void selectEnd(JCSelectEvent e) {
		selectedRow = e.getRow();
	}

	@Before
	public void show() throws Exception {
		table = new SessionTable();
		table.addSelectListener(this);
		for (int i = 1; i <= 7; i++) {
			Vector row = new Vector();
			row.addElement("" + i);
			for (int j = 1; j < 10; j++)
				row.addElement("task " + i + "." + j);
			table.addRow(row);
		}
		frame = new Frame("tasks");
		frame.add(table, BorderLayout.CENTER);
		frame.setSize(900, 500);
		frame.setVisible(true);
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
	}

	@After
	public void close() {
		frame.dispose();
	}

	/**
	 * Clicks down the first column, top to bottom; returns the ids of the rows selected in turn.
	 */
	private Vector clickDown() throws Exception {
		final Vector ids = new Vector();
		final int x = table.getPixelWidth(0) / 2;
		final int bottom = table.getSize().height;
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				for (int y = 0; y < bottom; y++) {
					table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
					table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
					int row = table.getSelectedRowNum();
					if (row != -1 && (ids.size() == 0 || !ids.lastElement().equals(table.getRow(row).firstElement()))) {
						assertEquals(row, selectedRow);
						ids.addElement(((Vector)table.getSelectedRows()).firstElement());
					}
				}
			}
		});
		return ids;
	}

	@Test
	public void rowsAreShownInOrderAndAClickedRowIsSelected() throws Exception {
		assertEquals("[1, 2, 3, 4, 5, 6, 7]", clickDown().toString());
	}

	@Test
	public void deletingRowsShrinksTheTable() throws Exception {
		int height = table.getPreferredSize().height;
		table.removeRow(1);
		assertEquals(6, table.getRowCount());
		assertEquals(true, table.getPreferredSize().height < height);
		assertEquals("[1, 3, 4, 5, 6, 7]", clickDown().toString());
		table.removeAllRows();
		assertEquals(0, table.getRowCount());
		assertEquals("[]", clickDown().toString());
	}
}
