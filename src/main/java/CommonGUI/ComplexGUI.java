/*
 * Container component that keeps child components in the items Vector and routes most calls by
 * index. Index -1 addresses the container itself through the inherited code, 0 to size-1 forwards
 * to that child, and any other index is ignored or answers null or 0. Only ITEM actions change the
 * list. addValue, setValue and insertValue refuse ComplexGUI instances as items.
 */
package CommonGUI;

import Utility.ValueCalculator.ValueCalculator;

import java.util.Vector;

/** This class is used for all complex object such as lines, */
public abstract class ComplexGUI extends SimpleGUI {
	protected Vector items = new Vector();

	/**
	 * -1 gives the container's own calculator, a valid index gives the child's, and any other
	 * index gives null.
	 */
	public ValueCalculator getValueCalculator(int w) {
		if (w == -1)
			return valueCalculator;
		if (w < 0 || w >= items.size())
			return null;
		return ((CommonGUI_2) items.elementAt(w)).getValueCalculator();
	}

	/**
	 * Filter calls follow the same routing: -1 goes to the inherited code, a valid index goes to
	 * the child with windowNo unchanged, and anything else is ignored.
	 */
	public void setFilter(String filter, int windowNo) {
		if (windowNo == -1) {
			super.setFilter(filter, windowNo);
		} else if (windowNo >= 0 && windowNo < items.size()) {
			((CommonGUI_2) items.elementAt(windowNo)).setFilter(
					filter, windowNo);
		}
	}

	public String getFilter(int windowNo) {
		if (windowNo == -1)
			return super.getFilter(windowNo);
		else if (windowNo >= 0 && windowNo < items.size()) {
			return ((CommonGUI_2) items.elementAt(windowNo))
					.getFilter(windowNo);
		}
		return null;
	}

	/**
	 * The child receives -1, so it sets its own name.
	 */
	public void setName(String name, int windowNo) {
		if (windowNo == -1) {
			this.name = name;
		} else if (windowNo >= 0 && windowNo < items.size()) {
			((CommonGUI_2) items.elementAt(windowNo))
					.setName(name, -1);
		}
	}

	public String getName(int windowNo) {
		if (windowNo == -1) {
			return name;
		} else if (windowNo >= 0 && windowNo < items.size()) {
			return ((CommonGUI_2) items.elementAt(windowNo))
					.getName(-1);
		}
		return null;
	}

	/**
	 * Parameters go to the most recently added child, so they attach to the item added just
	 * before; with no children the container keeps them.
	 */
	public void addCommonParameters(int Action, Object data) {
		if (items.size() == 0) {
			super.addCommonParameters(Action, data);
		} else {
			((CommonGUI_2) items.elementAt(items.size() - 1))
					.addCommonParameters(Action, data);
		}
	}

	public void setCommonParameters(int paramNo, int componentNo,
			Object paramList) {
		if (componentNo == -1) {
			// Calls the inherited addCommonParameters directly, skipping this class's override,
			// which would route the parameter to the last child instead of the container.
			super.addCommonParameters(paramNo, paramList);
			return;
		} else if (componentNo >= 0 && componentNo < items.size()) {
			((CommonGUI_2) items.elementAt(componentNo))
					.addCommonParameters(paramNo, paramList);
		}
	}

	public Object getCommonParameters(int paramNo, int componentNo) {
		if (componentNo == -1) {
			// For paramNo 3 the container gathers that parameter from every child in order, and
			// returns null when there are no children.
			if (paramNo == 3) {
				Vector ret = new Vector();
				for (int i = 0; i < items.size(); i++) {
					ret
							.addElement(((CommonGUI_2) items
									.elementAt(i)).getCommonParameters(paramNo,
									i));
				}
				if (ret.size() == 0)
					return null;
				return ret;
			}
			return super.getCommonParameters(paramNo,componentNo);
		}
		if (componentNo >= 0 && componentNo < items.size())
			return ((CommonGUI_2) items.elementAt(componentNo))
					.getCommonParameters(paramNo,componentNo);
		return null;
	}

	public void setComponentKeys(int keyIndex, int componentNo, String key,
			int keyType, int windowNo) {
		if (componentNo == -1) {
			super.setComponentKeys(keyIndex,componentNo, key, keyType, windowNo);
			return;
		}
		// The child is given componentNo, its position in this container, not -1.
		if (componentNo >= 0 && componentNo < items.size()) {
			((CommonGUI_2) items.elementAt(componentNo))
					.setComponentKeys(keyIndex,componentNo, key, keyType, windowNo);
		}
	}

	public void setComponentKeys(int keyIndex, int componentNo, String key,
			int keyType) {
		// The four-argument form sets windowNo to 0.
		setComponentKeys(keyIndex,componentNo, key, keyType, 0);
	}

	public void setComponentKeys(int keyIndex, int componentNo, Object objKey) {
		if (componentNo == -1) {
			super.setComponentKeys(keyIndex,componentNo, objKey);
			return;
		}
		if (componentNo >= 0 && componentNo < items.size()) {
			((CommonGUI_2) items.elementAt(componentNo))
					.setComponentKeys(keyIndex,componentNo, objKey);
		}
	}

	public String getCompKeyValue(int keyIndex, int componentNo) {
		if (componentNo == -1)
			return super.getCompKeyValue(keyIndex,componentNo);
		if (componentNo >= 0 && componentNo < items.size()) {
			return ((CommonGUI_2) items.elementAt(componentNo))
					.getCompKeyValue(keyIndex, componentNo);
		}
		return null;
	}

	public int getCompKeyType(int keyIndex, int componentNo) {
		if (componentNo == -1)
			return super.getCompKeyType(keyIndex,componentNo);
		if (componentNo >= 0 && componentNo < items.size()) {
			return ((CommonGUI_2) items.elementAt(componentNo))
					.getCompKeyType(keyIndex, componentNo);
		}
		return 0;
	}

	public Object getComponentKeys(int paramNo, int componentNo) {
		if (componentNo == -1)
			return super.getComponentKeys(paramNo, componentNo);
		if (componentNo >= 0 && componentNo < items.size()) {
			return ((CommonGUI_2) items.elementAt(componentNo))
					.getComponentKeys(paramNo, componentNo);
		}
		return null;
	}

	public void removeComponentKeys(int paramNo, int componentNo) {
		if (componentNo == -1) {
			super.removeComponentKeys(paramNo, componentNo);
			return;
		} else if (componentNo >= 0 && componentNo < items.size())
			((CommonGUI_2) items.elementAt(componentNo))
					.removeComponentKeys(paramNo, componentNo);
	}

	/** Add a Simple value in the actionVector for the Line Element */
	public void addValue(int Action, Object data) {
		if (Action != ActionType.ITEM)
			return;
		// Containers are refused, which keeps the list one level deep.
		if (data instanceof ComplexGUI)
			return;
		items.addElement(data);
	}

	/** Set the value specified by the index */
	public void setValue(int Action, int item, Object data) {
		if (Action != ActionType.ITEM)
			return;
		if (data instanceof ComplexGUI)
			return;
		if (item >= 0 && item < items.size()) {
			items.setElementAt(data, item);
		}
	}

	/** Insert the value in the actionVector in the specified index */
	public void insertValue(int Action, int index, Object data) {
		if (Action != ActionType.ITEM)
			return;
		if (data instanceof ComplexGUI)
			return;
		// Only an existing position is accepted, so insertValue cannot append an item; addValue
		// does that.
		if (index >= 0 && index < items.size()) {
			items.insertElementAt(data, index);
		}
	}

	/*
	 * Remove the value with the specified index, if the value is -1, remove all
	 * values
	 */
	public void removeValue(int Action, int index) {
		if (Action != ActionType.ITEM)
			return;
		// -1 clears the whole list.
		if (index == -1) {
			items.removeAllElements();
		} else if (index >= 0 && index < items.size()) {
			items.removeElementAt(index);
		}
	}

	/** Get the value with the specified index */
	public Object getValue(int Action, int item) {
		if (Action != ActionType.ITEM)
			return null;
		if (item >= 0 && item < items.size()) {
			return items.elementAt(item);
		}
		return null;
	}

	/** Return the value of an element delimited by the index */
	public Object getValue(int Action, int indexLevel1, int indexLevel2) {
		// The indices reach the inherited three-argument getValue in swapped order: indexLevel2
		// first, indexLevel1 second.
		return super.getValue(Action, indexLevel2, indexLevel1);
	}

	/** Get only the correspondent label if the componentNo is set */
	public Object getValue(int Action, int componentNo, Object data) {
		if (componentNo == -1)
			return super.getValue(Action, componentNo, data);
		if (componentNo < 0 || componentNo >= items.size())
			return null;
		// The child is asked with componentNo 0, since the index belonged to this container.
		return ((CommonGUI_2) items.elementAt(componentNo))
				.getValue(Action, 0, data);
	}

	public Object clone() {
		ComplexGUI temp = (ComplexGUI) super.clone();
		// Vector.clone is shallow, so the clone and the original share the same child objects;
		// only the list itself is separate.
		temp.items = (Vector) items.clone();
		return (temp);
	}

	// methods for RList of PanelElements
	public int getIndex(String c) {
		// Returns the position of the first child whose own getIndex finds c, or -1.
		for (int i = 0; i < items.size(); i++) {
			if (((CommonGUI_2) items.elementAt(i)).getIndex(c) != -1)
				return (i);
		}
		return (-1);
	}

	public int getNumberOfItems() {
		return (items.size());
	}
}
