/*
 * Stand-in for jclass.table3.SBLayoutWrapper of the jclass table library (not available): the
 * space between a LiveTable's cells and its vertical and horizontal scroll bars.
 */
package jclass.table3;

import java.io.Serializable;

public class SBLayoutWrapper implements Serializable {
	public int vertOffset;
	public int horizOffset;

	public SBLayoutWrapper(int vertOffset, int horizOffset) {
		this.vertOffset = vertOffset;
		this.horizOffset = horizOffset;
	}
}
