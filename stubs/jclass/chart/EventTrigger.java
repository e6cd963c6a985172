package jclass.chart;

/*
 * Stand-in for the event trigger of the jclass chart library: which mouse action a drag
 * or click with the given modifier keys starts. Modifiers as java.awt.Event (SHIFT_MASK 1,
 * CTRL_MASK 2); the actions are the ones KLGGraph names on its instruction labels.
 */
public class EventTrigger {

	public static final int ROTATE = 0;
	public static final int ZOOM = 1;
	public static final int TRANSLATE = 2;
	public static final int PICK = 4;

	int modifiers;
	int action;

	public EventTrigger(int modifiers, int action) {
		this.modifiers = modifiers;
		this.action = action;
	}
}
