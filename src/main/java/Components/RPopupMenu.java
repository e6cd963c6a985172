package Components;

import java.awt.PopupMenu;

/**
 * Popup variant of the menu component.
 */
public class RPopupMenu extends RMenu {

	public PopupMenu comp = new PopupMenu();

	public Object getComponent() {
		return comp;
	}

}
