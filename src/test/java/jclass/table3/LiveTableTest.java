package jclass.table3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LiveTableTest {

	@Test(timeout = 30000)
	public void rowsGivenAsItsDataAreReadBack() {
		LiveTable table = new LiveTable();
		table.setData(new DataWrapper(true, 2, 3, "first|second", "a|b|c", "1|2|3\n4||6"));

		TableData source = table.getDataSource();
		assertEquals(2, source.getNumRows());
		assertEquals(3, source.getNumColumns());
		assertEquals("second", source.getTableRowLabel(1));
		assertEquals("c", source.getTableColumnLabel(2));
		assertEquals("6", source.getTableDataItem(1, 2));

		DataWrapper back = table.getData();
		assertTrue(back.table);
		assertEquals(2, back.rows);
		assertEquals(3, back.columns);
		assertEquals("first|second", back.rowLabels);
		assertEquals("a|b|c", back.columnLabels);
		assertEquals("1|2|3\n4||6", back.data);
	}
}
