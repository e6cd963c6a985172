package jclass.chart;

import java.awt.Color;
import java.awt.Font;

/*
 * Stand-in for the axis title of the jclass chart library: text, font and colour written
 * beside an axis (below the x axis, left of the y axis; turned upright when the rotation
 * is not 0). The placement is not used: the stand-in has one place per axis.
 */
public class JCAxisTitle {

	JCChart chart;
	private String text = "";
	private Font font;
	private Color foreground;
	int rotation;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		changed();
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
		changed();
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
		changed();
	}

	public void setPlacement(int placement) {
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
		changed();
	}

	boolean isShown() {
		return text != null && text.length() > 0;
	}

	private void changed() {
		if (chart != null)
			chart.repaint();
	}
}
