package Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class HeapTest {

	@Test(timeout = 10000)
	public void handsOutEntriesInDueOrderThenTheSentinel() {
		Heap heap = new Heap();
		assertEquals(Long.MAX_VALUE, heap.getNode(0).value);
		long[] due = { 500, 100, 400, 300, 200 };
		for (int i = 0; i < due.length; i++) {
			HeapNode node = new HeapNode(1000, "c" + i);
			node.value = due[i];
			heap.insert(node);
		}
		assertEquals(100, heap.getNode(0).value);
		assertEquals("c1", heap.getNode(0).component);
		for (long t = 100; t <= 500; t += 100)
			assertEquals(t, heap.remove().value);
		assertEquals(Long.MAX_VALUE, heap.getNode(0).value);
		assertSame(heap.getNode(0), heap.remove());
	}
}
