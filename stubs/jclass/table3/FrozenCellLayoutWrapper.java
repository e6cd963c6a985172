/*
 * Stand-in for jclass.table3.FrozenCellLayoutWrapper of the jclass table library (not
 * available): where a LiveTable places its frozen rows and columns.
 */
package jclass.table3;

import java.io.Serializable;

public class FrozenCellLayoutWrapper implements Serializable {
	public int rowPlacement;
	public int colPlacement;

	public FrozenCellLayoutWrapper(int rowPlacement, int colPlacement) {
		this.rowPlacement = rowPlacement;
		this.colPlacement = colPlacement;
	}
}
