/*
 * Integer truth values, with BOOL naming each one by its index.
 */
package CommonGUI;

public interface BoolValue {
	public final static int TRUE = 1;
	public final static int FALSE = 0;
	public final static String[] BOOL = {"FALSE","TRUE"};
}
