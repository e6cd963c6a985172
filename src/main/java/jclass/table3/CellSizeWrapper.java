/*
 * Holds a width and height as strings; toString renders ("20","15") as "(20)(15)".
 */
package jclass.table3;

import java.io.Serializable;

//class to hold rect size
public class CellSizeWrapper implements Serializable{

	public String width;
	public String height;


	public CellSizeWrapper(String w, String h) {
		width = w;
		height = h;
	}

	public String toString(){
		StringBuffer nameBuffer = new StringBuffer();
		nameBuffer.append("(").append(width).append(")");
		nameBuffer.append("(").append(height).append(")");
		return nameBuffer.toString();
	}
}
