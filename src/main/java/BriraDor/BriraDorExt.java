/*
 * Builds a multi-line text dump of a BriraDor_2 message: header fields, starting indices, dynamic
 * index descriptions, column definitions, then each row's values. It collects one string per line
 * in a Vector and joins them with the platform line separator at the end. The wrapped message is
 * read afresh on each call, so the dump shows its state at that moment.
 */
package BriraDor;

import CommonGUI.EventAction;

import Utility.Filer;

import java.util.Vector;

public
class BriraDorExt {

    private 
    BriraDor_2 briraDor;

    public
    String toString() {

	String result = "";
	// The line separator comes from Filer, so the dump's line endings follow that setting.
	String lineSeparator = Filer.lineSeparator;

	Vector strings = new Vector(20);

	//
	// Print out information about the overall message
	//
	strings.addElement("Name: " + briraDor.getName());
	// The message type is used as an index into EventAction.keywords, so a type outside that array
	// makes toString throw.
	strings.addElement("Type: " + EventAction.keywords[briraDor.getType()]);
	strings.addElement("Source: " + briraDor.getSource());
	strings.addElement("Error status: " + briraDor.getErrStatus());
	strings.addElement("Error index: " + briraDor.getErrIndex());
	strings.addElement("Error message: " + briraDor.getErrMessage());
	strings.addElement("Number of sequels: " + briraDor.numberOfSequels());
	strings.addElement("First reply: " + briraDor.isFirstReply());
	strings.addElement("Last reply: " + briraDor.isLastReply());

	//
	// Indices
	//
	strings.addElement("Total number of indices: " + briraDor.getNumberOfIndices());

	// Starting indices are fixed index values; each one is printed with its type name, length and
	// value.
	int indices = briraDor.numberOfStartIndices();
	strings.addElement("Number of starting indices: " + indices);

	for (int index = 0; index < indices; index++) {
	    strings.addElement(" Starting index " + index + ": ");
	    DframeDataSpecifier specifier = briraDor.getStartIndex(index);
	    // The specifier's type code indexes the name table directly, so a code above 17 would
	    // throw here.
	    strings.addElement("    Type: " + BriraDorDataType.BriraDorDataType[specifier.getType()]);
	    strings.addElement("    Length: " + specifier.getLength());
	    strings.addElement("    Value: " + specifier.getValue());
	}

	// The same counter is reused for dynamic indices, which are listed only by the column each one
	// comes from.
	indices = briraDor.numberOfIndexDescriptions();
	strings.addElement("Number of dynamic indices: " + indices);

	for (int index = 0; index < indices; index++) {
	    strings.addElement(" Column of dynamic index " + index + ": " + briraDor.getIndexDescription(index));
	}

	//
	// Columns
	//
	int columns = briraDor.numberOfColumns();
	strings.addElement("Number of columns: " + columns);

	for (int column = 0; column < columns; column++) {

	    strings.addElement(" Column " + column + ": ");

	    DframeColumn columnObject = briraDor.getColumn(column);
	    strings.addElement("    Full OID: " + columnObject.fullOID());
	    strings.addElement("    OID: " + columnObject.getOID());
	    // Shows whether the column's value is taken from an index (indexToTakeFrom above -1) and
	    // which one.
	    strings.addElement("    Take from index: " + columnObject.takeFromIndex());
	    strings.addElement("    Index to take from: " + columnObject.indexToTakeFrom());
	    strings.addElement("    Type: " + BriraDorDataType.BriraDorDataType[columnObject.getType()]);
	    strings.addElement("    Length: " + columnObject.getLength());
	}

	//
	// Rows
	//
	int rows = briraDor.numberOfRows();
	strings.addElement("Number of rows: " + rows);

	for (int row = 0; row < rows; row++) {

	    strings.addElement(" Row " + row + ": ");

	    DframeRow rowObject = briraDor.getRow(row);
	    // The columns variable is reused as this row's value count, since a row's count can differ
	    // from the number of column definitions.
	    columns = rowObject.numberOfValues();
	    strings.addElement("    Number of values in row: " + columns);

	    for (int value = 0; value < columns; value++) {
		strings.addElement("       Values " + value + ": " + rowObject.value(value));
	    }
	}
	    
	//
	// Let's get it out
	//
	for (int index = 0, size = strings.size(); index < size; index++) {
	    // Each line, including the last, ends with the separator, so the result ends with one line
	    // break.
	    result += ((String)strings.elementAt(index)) + lineSeparator;	    
	}

	return(result);
    }

    public BriraDorExt(BriraDor_2 briraDor) {

	// Only the reference is kept, and toString dereferences it, so a null message makes toString
	// throw NullPointerException.
	this.briraDor = briraDor;
    }
}
