/*
 * cloneRx returns a new default RTableColumn and copies no state from the original.
 */
package Components;

import CommonGUI.SimpleComponent;

public class RTableColumn extends SimpleComponent {
	public Object cloneRx() {
		return new RTableColumn();
	}

}
