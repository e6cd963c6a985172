/*
 * Wraps a single AWT MenuItem behind the numeric-code interface shared with other components.
 * Codes 101 and 105 set or read the translated label, 127 sets or reads a one-character keyboard
 * shortcut, and 1 controls the enabled state. Once addRListener registers this object on the item,
 * each activation of the item forwards the queued CommonEvent entries to the stored listener.
 */
package Components;

import CommonGUI.CommonComponent;
import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;

import Utility.Translate;

import java.awt.Canvas;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * Single-level menu item with a label and an optional keyboard shortcut.
 */

public class RMenuItem extends CommonComponent implements ActionListener {

	public MenuItem comp = new MenuItem();

	public void setStatus(int functionName, int submenuIndex, int status) {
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

	public void addValue(int functionName, Object index) {
		MenuShortcut sc;
		String scLabel;
		int scKeyCode;

		// When given a Vector, only its last element is used, for every code.
		if (index instanceof Vector)
			index = ((Vector) index).lastElement();

		switch (functionName) {
		case 105: // label
		case 101:
			comp.setLabel(Translate.getTranslation(index.toString()));
			break;

		case 127: // single-character shortcut
			scLabel = (String) index;
			// Only one-character strings set a shortcut; empty or longer strings are ignored. The
			// uppercased character is passed as the key code, so 's' becomes 'S', which equals
			// KeyEvent.VK_S (83).
			if (scLabel.length() == 1) {
				KeyEvent k = new KeyEvent(new Canvas(), 0, 0, 0, Character
						.toUpperCase(scLabel.charAt(0)));

				scKeyCode = k.getKeyCode();
				sc = new MenuShortcut(scKeyCode);
				comp.setShortcut(sc);
			}
			break;
		}
	}

	/**
	 * The position is not used here; setting and inserting both just rewrite the label or shortcut
	 * through addValue.
	 */
	public void setValue(int functionName, int submenuIndex, Object data) {
		addValue(functionName, data);
	}

	public void insertValue(int functionName, int position, Object data) {
		addValue(functionName, data);
	}

	public void removeValue(int functionName, int submenuIndex) {
	}

	public Object getValue(int functionName, int data) {
		switch (functionName) {
		case 105:
		case 101:
			return comp.getLabel();
		case 127:
			if (comp.getShortcut() == null)
				return "";
			// Drops a five-character modifier prefix from the shortcut's text, so "Ctrl+S" yields
			// "S". With no shortcut the result is an empty string.
			return (comp.getShortcut()).toString().substring(5);
		default:
			return null;
		}
	}

	public void addRListener(DframeListener D) {
		comp.addActionListener(this);
		dframe = D;
	}

	public void actionPerformed(ActionEvent evt1) {
		switch (evt1.getID()) {
		case ActionEvent.ACTION_PERFORMED:
			// evt and dframe are inherited from CommonComponent. Only events whose OSEvent equals
			// 1 are forwarded, in list order, so addRListener must have set dframe before the
			// first activation.
			for (int i = 0; i < evt.size(); i++) {
				if (((CommonEvent) evt.elementAt(i)).OSEvent == 1) {
					dframe
							.processCommonEvent((CommonEvent) evt
									.elementAt(i));
				}
			}
			break;
		default:
			break;
		}
	}

	public Object getComponent() {
		return comp;
	}

	/**
	 * The copy gets the label, enabled state and shortcut, but no action listener until
	 * addRListener is called on it.
	 */
	public Object cloneRx() {
		RMenuItem ret = new RMenuItem();

		(ret.comp).setEnabled(comp.isEnabled());
		(ret.comp).setLabel(comp.getLabel());
		(ret.comp).setShortcut(comp.getShortcut());

		return ret;
	}

	public String toString() {
		String str;

		str = new String("");
		str += new String("enabled=").concat((new Boolean(comp.isEnabled()))
				.toString());
		str += "label=" + comp.getLabel();

		return str;
	}

}
