/*
 * Holds the record layout read by TableFileConversion: field count, field type, separator or fixed
 * width, and three per-column lists (calculators, visibility flags, headers) that must be filled
 * in the same column order.
 */
package Utility;

import Utility.ValueCalculator.ValueCalculator;

import java.util.Vector;

public class TableInfo {

	int fieldsNum;
	int fieldType;
	String sfieldSeparator;
	int fixedSizeField;
	Vector valCalcs = new Vector();
	Vector visibleCols = new Vector();
	Vector colHeaders = new Vector();
	
	public int getTotalColumns(){
		
		// The column count is the number of headers, not fieldsNum.
		return colHeaders.size();
		
	}
	
	public String getColHeader(int i){
		
		return (String) colHeaders.elementAt(i);		
	
	}
	
	public void setTotalFields(int i){
		
		fieldsNum = i;
		
	}
	public void setfieldType(int i){
		fieldType = i;
	}
	
	public int getfieldType(){
		return fieldType;
	}
	public void setfieldSeparator(String s){
		sfieldSeparator = s;
	}
	
	public void setfixedSize(int i){
		fixedSizeField = i;
	}
	public void addValueCalculator(ValueCalculator vc){
		valCalcs.addElement(vc);
	}
	
	public void addVisibilityCol(boolean i){
		visibleCols.addElement(new Boolean(i));
	}
	
	public boolean isVisibleCol(int i){
		// Throws ArrayIndexOutOfBoundsException for a column with no visibility entry.
		return ((Boolean) visibleCols.elementAt(i)).booleanValue();
	}
	
	public void  addHeaderCol(String s){
		colHeaders.addElement(s);
	}
	public TableInfo() {
		
	}
	//copy constructor
	public TableInfo(TableInfo other){
		
		fieldsNum = other.fieldsNum;
		fieldType = other.fieldType;
		fixedSizeField = other.fixedSizeField;
		sfieldSeparator = other.sfieldSeparator;
		// The Vectors are cloned so adding columns to the copy leaves the original unchanged;
		// their elements are shared.
		valCalcs = (Vector) other.valCalcs.clone();
		visibleCols = (Vector) other.visibleCols.clone();
		colHeaders = (Vector) other.colHeaders.clone();
	
	}
}
