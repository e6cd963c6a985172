package Components.Table;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The table of the device windows on the table replacement (run under xvfb-run).
 */
public class KLGTableTest {

	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private static Vector row(String index, String name) {
		Vector row = new Vector();
		row.addElement(index);
		row.addElement(name);
		return row;
	}

	private static String rows(KLGTable table) {
		String s = "";
		for (int i = 0; i < table.getRowCount(); i++)
			s += table.getRow(i);
		return s;
	}

	@Test
	public void sortingByAColumnReordersTheRows() {
		KLGTable table = new KLGTable();
		table.addColumn(null);
		table.addColumn(null);
		table.addRow(row("10", "lo"));
		table.addRow(row("2", "eth1"));
		table.addRow(row("1", "eth0"));
		table.sortByColumn(0, 0, 0, table.getRowCount() - 1);
		assertEquals("[1, eth0][2, eth1][10, lo]", rows(table));
		table.sortByColumn(1, 1, 0, table.getRowCount() - 1);
		assertEquals("[10, lo][2, eth1][1, eth0]", rows(table));
	}

	@Test
	public void removingTheSelectedRowsShrinksTheTable() {
		KLGTable table = new KLGTable();
		table.addColumn(null);
		table.addColumn(null);
		for (int i = 1; i <= 4; i++)
			table.addRow(row("" + i, "if" + i));
		table.setSelectedRow(1);
		assertEquals(1, table.getSelectedRowNum());
		assertEquals("[2, if2]", "" + table.getSelectedRow());
		table.removeSelectedRows();
		assertEquals(3, table.getRowCount());
		assertEquals("[1, if1][3, if3][4, if4]", rows(table));
		assertEquals(-1, table.getSelectedRowNum());
	}
}
