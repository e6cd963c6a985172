package jclass.chart;

/*
 * Stand-in for the value label of the jclass chart library: a text shown on an axis at a
 * value, in place of the number (axis annotation method VALUE_LABELS).
 */
public class JCValueLabel {

	double value;
	String text;

	public JCValueLabel(double value, String text) {
		this.value = value;
		this.text = text;
	}
}
