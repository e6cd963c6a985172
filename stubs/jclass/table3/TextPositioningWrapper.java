/*
 * Stand-in for jclass.table3.TextPositioningWrapper of the jclass table library (not
 * available): the alignment of a LiveTable's cell texts, as series text.
 */
package jclass.table3;

import java.io.Serializable;

public class TextPositioningWrapper implements Serializable {
	public String alignment;

	public TextPositioningWrapper(String alignment) {
		this.alignment = alignment;
	}
}
