/*
 * Wraps an AWT Menu behind the numeric-code interface inherited from RMenuItem. Code 1 reads or
 * sets the enabled state, 101 adds, replaces, inserts or removes child entries, and 105 sets or
 * reads the translated label. Child wrappers are unpacked to their own AWT component before they
 * are attached, so the Menu holds only AWT items. toString summarizes the enabled flag and each
 * child's type and label.
 */
package Components;

import Utility.Translate;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Vector;

/**
 *  Menu which has multiple levels and includes checkboxes.
 */

public class RMenu extends RMenuItem {

	/**
	 * Hides the MenuItem field of the same name in RMenuItem. A Menu is itself a MenuItem, which
	 * is what lets it be nested inside another menu.
	 */
	public Menu comp = new Menu();

	public void setStatus(int functionName, int submenuIndex, int status) {
		// Any nonzero status counts as on; submenuIndex is not used.
		boolean on = status != 0;

		switch (functionName) {
		case 1: // enabled state
			comp.setEnabled(on);
			break;
		default:
			break;
		}
	}

	public int getStatus(int functionName, int submenuIndex) {
		switch (functionName) {
		case 1: // enabled state
			if (comp.isEnabled())
				return 1;
			else
				return 0;
		default:
			return 0;
		}
	}

	/**
	 * Accepts a single object or a Vector of objects. A lone object is wrapped so both cases run
	 * through the same loop, which applies them in order.
	 */
	public void addValue(int functionName, Object index) {
		Object itemToAdd;
		Vector indices = new Vector();

		if (index instanceof Vector)
			indices = (Vector) index;
		else
			indices.addElement(index);

		for (int i = 0; i < indices.size(); i++) {
			itemToAdd = indices.elementAt(i);
			switch (functionName) {
			case 101: // sub menu or menu item
				// RMenu must be tested before the RMenuItem fallback. RMenu is an RMenuItem, and
				// reading comp through an RMenuItem cast would pick the hidden MenuItem field
				// rather than this Menu.
				if (itemToAdd instanceof RMenu)
					comp.add(((RMenu) itemToAdd).comp);
					else if (itemToAdd instanceof RCheckboxMenuItem)
					comp
						.add(((RCheckboxMenuItem) itemToAdd).comp);
				else
					comp.add(((RMenuItem) itemToAdd).comp);
				break;
			case 105: // label
				// With a Vector of several labels, each one is set in turn, so the last element
				// wins, as in setValue.
				comp.setLabel(Translate.getTranslation(itemToAdd
						.toString()));
				break;
			}
		}
	}

	public void setValue(int functionName, int position, Object data) {
		switch (functionName) {
		case 101:
			// Replaces the entry at position. The old entry is removed first so the new one lands
			// at the same index; for example, replacing position 2 of a four-entry menu leaves
			// four entries.
			comp.remove(position);
			if (data instanceof RMenu)
				comp.insert(((RMenu) data).comp, position);
			else if (data instanceof RCheckboxMenuItem)
				comp.insert(((RCheckboxMenuItem) data).comp, position);
			else
				comp.insert(((RMenuItem) data).comp, position);
			break;
		case 105:
			if (data instanceof Vector) {
				Vector v = (Vector) data;
				// last one for the name field
				comp.setLabel(Translate.getTranslation(v
						.lastElement().toString()));
			}
			else {
				comp.setLabel(Translate.getTranslation(data
						.toString()));
			}
			break;
		}
	}

	/**
	 * Unlike setValue, nothing is removed, so the entries at and after position shift down by one.
	 */
	public void insertValue(int functionName, int position, Object data) {
		switch (functionName) {
		case 101:
			if (data instanceof RMenu)
				comp.insert(((RMenu) data).comp, position);
			else if (data instanceof RCheckboxMenuItem)
				comp.insert(((RCheckboxMenuItem) data).comp, position);
			else
				comp.insert(((RMenuItem) data).comp, position);
			break;
		case 105:
			if (data instanceof Vector) {
				Vector v = (Vector) data;
				// last one for the name field
				comp.setLabel(Translate.getTranslation(v
						.lastElement().toString()));
			}
			else {
				comp.setLabel(Translate.getTranslation(data
						.toString()));
			}
			break;
		}
	}

	public void removeValue(int functionName, int submenuIndex) {
		switch (functionName) {
		case 101:
			comp.remove(submenuIndex);
			break;
		default:
			break;
		}
	}

	public Object getValue(int functionName, int data) {
		switch (functionName) {
		case 105:
			return comp.getLabel();
		default:
			return null;
		}
	}

	public Object getComponent() {
		return comp;
	}

	public Object cloneRx() {
		return null;
	}

	public String toString() {
		String str;

		str = new String("");
		str += new String("enabled=").concat((new Boolean(
				comp.isEnabled())).toString());

		int items = comp.getItemCount();
		for (int i = 0; i < items; i++) {
			MenuItem ii = comp.getItem(i);
			// Menu and CheckboxMenuItem are both MenuItem subclasses, so they are tested first;
			// otherwise every child would be reported as MenuItem. Example result: "enabled=true
			// Menu=File,  MenuItem=Open, ".
			if (ii instanceof Menu)
				str += " Menu=" + ii.getLabel() + ", ";
			else if (ii instanceof CheckboxMenuItem)
				str += " CheckboxMenuItem=" + ii.getLabel() + ", ";
			else if (ii instanceof MenuItem)
				str += " MenuItem=" + ii.getLabel() + ", ";
		}

		return str;
	}

}
