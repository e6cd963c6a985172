/*
 * Stand-in for jclass.table3.EditStateWrapper of the jclass table library (not available): the
 * traversable and editable settings of a LiveTable's cells, as series text.
 */
package jclass.table3;

import java.io.Serializable;

public class EditStateWrapper implements Serializable {
	public String traversable;
	public String editable;

	public EditStateWrapper(String traversable, String editable) {
		this.traversable = traversable;
		this.editable = editable;
	}
}
