/*
 * Bundles foreground, background and font settings as three public strings that callers read and
 * write directly, with toString giving a compact form.
 */
package jclass.table3;

import java.io.Serializable;

//class to hold foreground, background and font settings
public class AppWrapper implements Serializable{

	public String foreground;
	public String background;
	public String font;


	public AppWrapper(String foreground, String background, String font) {
		this.foreground = foreground;
		this.background = background;
		this.font = font;
	}

	/**
	 * Wraps each field in parentheses in fixed order, so ("red","white","Serif") yields
	 * "(red)(white)(Serif)" and a null field shows as "(null)".
	 */
	public String toString(){
		StringBuffer nameBuffer = new StringBuffer();
		nameBuffer.append("(").append(foreground).append(")");
		nameBuffer.append("(").append(background).append(")");
		nameBuffer.append("(").append(font).append(")");
		return nameBuffer.toString();
	}
}
