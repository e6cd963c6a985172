package jclass.chart;

import java.awt.Font;
import java.awt.Label;

/*
 * Stand-in for the header of the jclass chart library (what JCChart.getHeader() returns):
 * a line of text over the chart. getLabel() hands out the java.awt.Label that holds the
 * text and font; the chart draws it itself and redraws when either changes.
 */
public class JCTitle {

	private JCChart chart;
	private boolean isShowing = false;
	private Label label;

	JCTitle(JCChart chart) {
		this.chart = chart;
		label = new TitleLabel();
	}

	public Label getLabel() {
		return label;
	}

	public void setIsShowing(boolean isShowing) {
		this.isShowing = isShowing;
		chart.repaint();
	}

	boolean isShown() {
		return isShowing && label.getText() != null && label.getText().length() > 0;
	}

	/* The header's text holder: repaints the chart when its text or font change. */
	class TitleLabel extends Label {

		public void setText(String text) {
			super.setText(text);
			chart.repaint();
		}

		public void setFont(Font font) {
			super.setFont(font);
			chart.repaint();
		}
	}
}
