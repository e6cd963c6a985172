package BriraDor;

import java.io.Serializable;
import java.util.Vector;

/**
* The class represents the actual data of each iteration in the table traversal. It consists of a vector of values.
* @see BriraDor_2
*/

public class DframeRow implements Serializable {

	
	protected Vector values = null ;
	
	/**
	 * Returns the number of elements the row has.
	 */
	public int numberOfValues() {
		return values.size();
	}

	/**
	 * Returns the value of an element in a row.
	 */
	public String value(int number) throws  ArrayIndexOutOfBoundsException {
		return (String) values.elementAt(number);
	}
	
	/**
	 * Adds an element to the row.
	 */
	public void addValue(String str) {
		values.addElement(str);
	}
	
	
	/**
	 * This method compares the elements of two rows. If the two rows are
	 * identical in size and in values, it returns true. Otherwise it returns
	 * false.
	 * @return true if identical, false otherwise.
	 */
	public boolean equals(DframeRow row) {
		return equals(row, "this", "there") == null;
	}

	/**
	 * This method compares the elements of two rows. If the two rows are
	 * identical in size and in values, it returns null. Otherwise it returns
	 * a string representation of the inequality. Elements of this row that
	 * are the don't care value are not compared.
	 * @param row the row to compare with
	 * @param me a description of myself
	 * @param you a description of the other row
	 * @return null if identical, a string representation of inequality otherwise.
	 */

	public String equals(DframeRow row, String me, String you) {
		String response = null;
		if (values.size() == row.values.size()) {
			for (int i=0; i<values.size(); i++) {
				String mine = (String) values.elementAt(i);
				if (!mine.equals(BriraDor_2.DO_NOT_CARE)) {
					String his =  (String) row.values.elementAt(i);
					if (!mine.equals(his)) 
						return "Row element " + i + " inequality - " + me + ": " + mine + ", " + you + ": "+his;
				}
			}
		}
		else{
			return "Number of elements in " + me + " is not equal to number of elements in " + you;
		}
		return response;
	}
	
	/**
	 * A conveniece initializer.
	 */
	public DframeRow(){
		values = new Vector();
	}
}
