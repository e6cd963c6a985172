package jclass.chart;

import java.util.EventObject;

/*
 * Stand-in for the pick event of the jclass chart library: the chart that was clicked
 * and the data point found nearest to the mouse (null when the chart shows no point).
 */
public class JCPickEvent extends EventObject {

	private JCDataIndex pickResult;

	public JCPickEvent(Object source, JCDataIndex pickResult) {
		super(source);
		this.pickResult = pickResult;
	}

	public JCDataIndex getPickResult() {
		return pickResult;
	}
}
