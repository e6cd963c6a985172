/*
 * Adapts an AWT Choice to the SimpleGUI protocol of numeric codes, so callers can fill the list,
 * select entries and read back values through the inherited value calculator, which links labels
 * and values. Two Choice lists are kept in step: comp is displayed and holds translated labels,
 * while comp_str holds the untranslated labels at the same positions. Lookups read a label from
 * comp_str at comp's selected index, so both lists must change together, with the same items in
 * the same order. As in the checkbox adapter, a local-value flag and colour mark selections made
 * by the user or by local codes. Clicks are forwarded to the frame listener.
 */
package Components;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;
import CommonGUI.ObjAccess;
import CommonGUI.SimpleGUI;

import Utility.Translate;
import Utility.ValueCalculator.ValueCalculator;

import WebBased.WebBased_2;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class RChoice extends SimpleGUI implements ItemListener {

	/**
	 * comp_str is not displayed; it supplies the labels for calculator lookups, because comp only
	 * holds their translations.
	 */
	public Choice comp, comp_str;
	private boolean localValueFlag;
	Color foregroundColor;

	public RChoice() {
		comp = new Choice();
		comp_str = new Choice();
		localValueFlag = false;
		foregroundColor = comp.getForeground();
		type = 1;
		comp.setFont(WebBased_2.font);
	} // RChoice

	public void clientInit() {
		super.clientInit();
		if (foregroundColor == null) {
			foregroundColor = comp.getForeground();

		}
	} // clientInit

	public void addCommonParameters(int code, Object value) {
		if (code == 2) {
			if (((Integer) value).intValue() == 1)
				comp.setEnabled(false);
			else
				comp.setEnabled(true);
		} // if

		super.addCommonParameters(code, value);
	} // addCommonParameters


	/**
	 * An entry reaches the two lists only if, after the base class has stored it, the calculator
	 * reports it as legal.
	 */
	public void addValueEntry(String label, Object ref) {
		super.addValueEntry(label, ref);
		if (valueCalculator.isLastEntryLegal()) {
			comp.addItem(Translate.getTranslation(label));
			//the same to comp_str:
			comp_str.addItem(label);
		}
	} // addValueEntry

	public void resetValueEntrys() {
		super.resetValueEntrys();
		comp.removeAll();
		comp_str.removeAll();

	} // resetValueEntrys() 



	/**
	 * Returns the position of the label for a one-element key. It returns -1 when the key is null,
	 * has more than one element, has no label, or its label is not listed. For example, a key
	 * whose label sits at position 2 of comp_str yields 2.
	 */
	public Integer getLineByKey( Vector key) {

		if (key == null || key.size() > 1)
			return new Integer(-1);
		Object label = valueCalculator.findLabel(key.elementAt(0));
		if (label == null)
			return new Integer(-1);
		String strLabel = (String) label;
		int nrChoiceItems = comp.getItemCount();
		for (int i=0; i < nrChoiceItems; i++) {
			if (comp_str.getItem(i).equals(strLabel)) 
				return new Integer(i);
		}
		return new Integer(-1);
	}

	/**
	 * Replaces both lists with the calculator's labels in its order, translated in comp; a null
	 * label list leaves both lists empty.
	 */
	public void setValueCalculator(ValueCalculator vc) {
		super.setValueCalculator(vc);
		comp.removeAll();
		comp_str.removeAll();

		Vector v = vc.getLabels();
		String item;

		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				item = (String) v.elementAt(i);
				comp.add(Translate.getTranslation(item));
				comp_str.add(item);

			} // for
		} // if
	} // setValueCalculator


	/**
	 * Code 1 sets enabled and code 2 visible; any nonzero status means true, and index is ignored.
	 */
	public void setStatus(int code, int index, int newStatus) {
		boolean newC = true;
		if (newStatus == 0)
			newC = false;
		switch (code) {
		case 1: // enabled
			comp.setEnabled(newC);
			break;
		case 2: // visible
			comp.setVisible(newC);
			break;
		} // switch
	} // setStatus

	/**
	 * Reports enabled (code 1) or visible (code 2) as 1 or 0; other codes give 0.
	 */
	public int getStatus(int code, int index) {
		switch (code) {
		case 1:
			if (comp.isEnabled())
				return 1;
			else
				return 0;
		case 2:
			if (comp.isVisible())
				return 1;
			else
				return 0;
		} // switch
		return 0;
	} // getStatus

	public void addValue(int code, Object value) {
		int i;
		String objString_lbl;
		Object objValue;
		Vector v = null;

		// A single value is wrapped in a one-element Vector and each element is handled in turn,
		// so the last element decides the final selection. The null checks test the whole value,
		// not each element.
		if (value instanceof Vector)
			v = ((Vector) value);
		else {
			v = new Vector();
			v.addElement(value);
		} // if
		int nr = v.size();
		for (int j = 0; j < nr; j++) {
			objValue = v.elementAt(j);

			switch (code) {
			case 110:
				if (value == null)
					return;
				comp.setBackground((Color) objValue);
				break;
			case 111:
				if (value == null)
					return;
				foregroundColor = (Color) objValue;
				comp.setForeground(foregroundColor);
				break;
			case 102:
				if (value == null)
					return;
				comp.setSize((Dimension) objValue);
				break;
			// Code 106 falls into 101 unless the object is read-only, in which case that element
			// is skipped; the two codes differ only in the local mark.
			case 106:
				if (objectAccess == ObjAccess.READ_ONLY)
					break;
			case 101:
				if (value == null)
					return;
				if (!isValueOK(objValue))
					return;
				objString_lbl = (String) valueCalculator.findLabel(objValue);
				if (objString_lbl != null) {
					// Search for that label in 'choice':
					boolean test = false;
					for (int iii = 0; iii < comp.getItemCount() && !test; iii++ )
						if (objString_lbl.equals(comp_str.getItem(iii)))
							test = true;
					// in case that such a label is not already in the 'choice'
					// component ->> add it to the 'choice':
					if (!test) {
						comp.addItem(Translate.getTranslation(objString_lbl));
						comp_str.addItem(objString_lbl);
					}
					// comp_str is selected only for the last element while comp is selected for
					// each element; both end on the last element's label.
					if (j == nr-1)
						comp_str.select(objString_lbl);

					comp.select(Translate.getTranslation(objString_lbl));
					localValueFlag = (code == 106);
					if (localValueFlag)
						comp.setForeground(localValueColor);
					else
						comp.setForeground(foregroundColor);
				}

				break;
			// Code 103 selects the value's label without adding it and marks the selection as
			// local.
			case 103:
				if (value == null)
					return;
				if (objectAccess == ObjAccess.READ_ONLY)
					break;
				objString_lbl = (String) valueCalculator.findLabel(objValue);
				//select that item:
				comp_str.select(objString_lbl);
				comp.select(Translate.getTranslation(objString_lbl));
				localValueFlag = true;
				comp.setForeground(localValueColor);
				break;
			// Code 105 takes a label rather than a value and selects it only if the calculator
			// knows it, clearing the local mark.
			case 105:
				if (value == null)
					return;
				if (objectAccess == ObjAccess.READ_ONLY)
					break;
				if (valueCalculator.labelExists(objValue.toString())) { 
					comp_str.select(objValue.toString());
					comp.select(Translate.getTranslation(objValue.toString())); 
					localValueFlag = false;
					comp.setForeground(foregroundColor);
				}
				break;
			case 115:
				if (value == null)
					return;
				localValueColor = (Color) objValue;
				break;
			// Codes 109 and 114 clear the local mark and repaint in the normal colour; the
			// selection is kept.
			case 109:
			case 114:
				localValueFlag = false;
				comp.setForeground(foregroundColor);

				comp.repaint();
				break;
			// Code 135 works like 105, but first appends a known label that the list lacks.
			case 135:
				if (value == null)
					return;
				if (objectAccess == ObjAccess.READ_ONLY)
					break;
				objString_lbl = objValue.toString();
				if (valueCalculator.labelExists(objString_lbl)) {
					// Search for that label in 'choice':
					boolean test = false;
					int nCItems =  comp.getItemCount();
					for ( i = 0; i < nCItems && !test;i++)
						if (objString_lbl.equals(comp_str.getItem(i)))
							test = true;
					// in case that such a label is not already in the 'choice' component ->> add it to the 'choice':
					if (!test) {
						comp.addItem(Translate.getTranslation(objString_lbl));
						comp_str.addItem(objString_lbl);
					}
					comp_str.select(objString_lbl);
					comp.select(Translate.getTranslation(objString_lbl));
					localValueFlag = false;
					comp.setForeground(foregroundColor);
				}
				break;
			}
		}
	} // addValue

	public void setValue(int code, int index, Object value) {
		// Code 103 selects by position in both lists and ignores the value. Other codes go to
		// addValue, with a Vector reduced to its last element.
		if (value instanceof Vector)
			value = ((Vector) value).lastElement();
		switch (code) {
		case 103:

			comp.select(index);
			comp_str.select(index);
			break;
		default:
			addValue(code, value);
			break;
		} // switch
	} // setValue

	/**
	 * Inserts the value's label at index in both lists. Code 101 inserts it as a normal entry, and
	 * 106, unless read-only, as a local one. Other codes, null values and values failing isValueOK
	 * change nothing.
	 */
	public void insertValue(int code, int index, Object value) {
		if (value == null)
			return;
		String objString_lbl;
		if (value instanceof Vector)
			value = ((Vector) value).lastElement();
		switch (code) {
		case 101:
			if (!isValueOK(value))
				return;
			localValueFlag = false;
			objString_lbl = valueCalculator.findLabel(value).toString();
			comp.insert(Translate.getTranslation(objString_lbl),index);
			comp_str.insert(objString_lbl, index);
			comp.setForeground(foregroundColor);

			break;
		case 106:
			if (objectAccess == ObjAccess.READ_ONLY)
				break;
			if (!isValueOK(value))
				return;
			localValueFlag = true;

			objString_lbl = valueCalculator.findLabel(value).toString();
			comp.insert(Translate.getTranslation(objString_lbl),index);
			comp_str.insert(objString_lbl, index);
			comp.setForeground(localValueColor);
			break;
		default:
			break;
		} // switch
	} // insertValue


	/**
	 * Code 103 removes the selected item and ignores index, and 105 removes the item at index or,
	 * for -1, every item. Code 108 keeps only the selected item, and 106 only clears the local
	 * mark.
	 */
	public void removeValue(int code, int index) {
		switch (code) {
		case 103:
			String objString_lbl;
			int selected = comp.getSelectedIndex();
			if (selected !=-1) {
				comp.remove(selected);
				comp_str.remove(selected);
			}

			break;
		case 105:
			if (index == -1) {
				comp.removeAll();
				comp_str.removeAll();
			} else {
				comp.remove(index);
				comp_str.remove(index);
			}
			break;
		case 108:
            // The selected label is taken before clearing, and a list with no selection ends up
            // empty.
            objString_lbl = comp.getSelectedIndex() == -1 ? null : comp_str.getItem(comp.getSelectedIndex());
            comp.removeAll();
            comp_str.removeAll();
            if (objString_lbl != null) {
                comp.add(Translate.getTranslation(objString_lbl));
                comp_str.add(objString_lbl);
            }
            break;
		case 106:
			comp.setForeground(foregroundColor);
			localValueFlag = false;
			break;
		default:
			break;
		} // switch
	} // removeValue

	/**
	 * Returns only the selected item's value, or null when nothing is selected.
	 */
	public Object getAllValues() {
		return getValue(103, -1);
	}

	public Object getValue(int code, int index) {
		Vector v;

		switch (code) {
		case 102:
			return comp.getSize();
		case 105:
			return comp.getSelectedIndex() == -1 ? null : comp_str.getItem(comp.getSelectedIndex());
		case 101:
			// With an index, the value at that position is returned; with -1, the values of all
			// items come back as a Vector in list order.
			if (index != -1)
				return valueCalculator.findValue(comp_str.getItem(index));
			int nr = comp_str.getItemCount();
			v = new Vector(nr);
			for (int i=0; i < nr; i++) 
				v.addElement(valueCalculator.findValue(comp_str.getItem(i)));
			return (Object) v;
		case 103:
			if (comp.getSelectedIndex() == -1)
				return null;
			String objString_lbl = comp_str.getItem(comp.getSelectedIndex());
			return valueCalculator.findValue(objString_lbl);
		case 106:
			if (localValueFlag && comp.getSelectedIndex() != -1) {
				objString_lbl = comp_str.getItem(comp.getSelectedIndex());
				return valueCalculator.findValue(objString_lbl);
			} else
				return null;

		// Code 104 gives the selected position, which is -1 when nothing is selected.
		case 104:
			try {
				return new Integer(comp.getSelectedIndex());
			} catch (Exception e) {
				return null;
			}
		case 115:
			return localValueColor;
		case 111:
			return foregroundColor;
		case 110:
			return comp.getBackground();
		case 113:
			return new Integer(comp_str.getItemCount());
		// Code 108 returns the values of every item except the selected one; with three items and
		// the second selected, the first and third values are returned.
		case 108:

			Vector all = new Vector();
			int n = comp_str.getItemCount();
			int currentSelect = comp.getSelectedIndex();
			for (int i = 0; i < n; i++)
				if (i != currentSelect)
					all.addElement((Object) valueCalculator.findValue(comp_str.getItem(i)));
			return (Object) all;
		default:
			return null; 
		}
	} // getValue

	public Object getValue(int code, int index, Object ref) {
		int i;
		String objString_lbl;

		// Code 120 searches the untranslated labels for ref and returns its position or -1; other
		// codes go to the base class.
		switch (code) {
		case 120:
			for (i = 0; i < comp.getItemCount(); i++) {
				objString_lbl = comp_str.getItem(i);
				if (objString_lbl.equals(ref)) {
					return new Integer(i);
				}
			}
			return new Integer(-1);

		default:
			return super.getValue(code, index, ref);
		} // switch
	} // getValue


	public void addRListener(DframeListener aL) {
		super.addRListener(aL); 
		comp.addItemListener(this);
	} // addRListener


	public void itemStateChanged( ItemEvent e) {
		// Every change marks the selection as local; for both the ITEM_STATE_CHANGED and SELECTED
		// ids, only events with OSEvent 7 are forwarded.
		localValueFlag = true;
		comp.setForeground(localValueColor);
		switch (e.getID()) {
		case ItemEvent.ITEM_STATE_CHANGED:
		case ItemEvent.SELECTED:
			int N = evt.size();
			for (int i = 0; i < N; i++)
				if (((CommonEvent) evt.elementAt(i)).OSEvent == 7)
					dframe.processCommonEvent((CommonEvent)evt.elementAt(i));
			break;
		} // switch
	} // itemStateChanged

	public Object getComponent() {
		return comp;
	} // getComponent

	public Object cloneRx() {
		int i, n;
		RChoice aChoice;

		aChoice = new RChoice();

		aChoice.comp.setEnabled(comp.isEnabled());
		aChoice.comp.setVisible(comp.isVisible());

		n = comp_str.getItemCount();
		aChoice.localValueFlag = localValueFlag;
		// Both lists are copied item by item, and comp's selected position is applied to both
		// copies so they stay aligned; size, colours, the flag and the normal foreground follow.
		for (i = 0; i < n; i++) {
			aChoice.comp.addItem(comp.getItem(i));
			aChoice.comp_str.addItem(comp_str.getItem(i));
		}
		aChoice.comp.select(comp.getSelectedIndex());
		aChoice.comp_str.select(comp.getSelectedIndex());
		aChoice.comp.setSize(comp.getSize());
		aChoice.comp.setBackground(comp.getBackground());
		aChoice.comp.setForeground(comp.getForeground());
		aChoice.foregroundColor = foregroundColor;
		return ( (Object) aChoice);
	} // cloneRx

	public String toString() {
		String thisAsAString;
		thisAsAString = new String("enabled=");
		thisAsAString = thisAsAString.concat(new Boolean(comp.isEnabled()).
				toString());
		thisAsAString = thisAsAString.concat(" visible=");
		thisAsAString = thisAsAString.concat(new Boolean(comp.isVisible()).
				toString());
		thisAsAString = thisAsAString.concat(" items=");
		int nr = comp.getItemCount();
		thisAsAString = thisAsAString.concat(" Local value = "
				+ new Boolean(localValueFlag));
		thisAsAString = thisAsAString.concat(" selected=");
		// The untranslated selected label is shown, or nothing when there is no selection.
		thisAsAString = thisAsAString.concat(comp.getSelectedIndex() == -1 ? "" : comp_str.getItem(comp.getSelectedIndex()));
		thisAsAString = thisAsAString.concat(" width=");
		thisAsAString = thisAsAString.concat(new Integer(comp.getSize().width).
				toString());
		thisAsAString = thisAsAString.concat(" height=");
		thisAsAString = thisAsAString.concat(new Integer(comp.getSize().height).
				toString());
		Color backgroundC = comp.getBackground();
		Color foregroundC = comp.getForeground();
		// Colours are appended only when both are non-null, each as red/green/blue numbers joined
		// by slashes.
		if (backgroundC != null && foregroundC != null) {
			thisAsAString = thisAsAString.concat(" background=");
			thisAsAString = thisAsAString.concat(String.valueOf(backgroundC.
					getRed()));
			thisAsAString = thisAsAString.concat("/");
			thisAsAString = thisAsAString.concat(String.valueOf(backgroundC.
					getGreen()));
			thisAsAString = thisAsAString.concat("/");
			thisAsAString = thisAsAString.concat(String.valueOf(backgroundC.
					getBlue()));
			thisAsAString = thisAsAString.concat(" foreground=");
			thisAsAString = thisAsAString.concat(String.valueOf(foregroundC.
					getRed()));
			thisAsAString = thisAsAString.concat("/");
			thisAsAString = thisAsAString.concat(String.valueOf(foregroundC.
					getGreen()));
			thisAsAString = thisAsAString.concat("/");
			thisAsAString = thisAsAString.concat(String.valueOf(foregroundC.
					getBlue()));
		} // if

		return thisAsAString;
	} // toString


} // RChoice
