/*
 * Abstract base shared by the GUI components. It holds a component's name, help link, filter,
 * ValueCalculator, popup menu and stored CommonEvents, and leaves item storage, keys and status to
 * subclasses. A DframeListener registered through addRListener receives the INIT events on
 * clientInit. It also receives the FINISH_DATA events when finishedUpdate closes an update that
 * startingUpdate opened. isValueOK tests a candidate value by writing it into the filter
 * expression and evaluating the result.
 */
package CommonGUI;

import Components.RPopupMenu;

import Utility.ExpressionHandler;
import Utility.ValueCalculator.SWErrorException;
import Utility.ValueCalculator.ValueCalculator;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

public abstract class CommonGUI_2 implements Serializable,
		Cloneable, ComponentListItem, CommonParameters {
	/**
	 * 0 means no result yet (startingUpdate sets it), 1 means an error was reported and 2 means
	 * the last update ended cleanly; only 1 makes getErrorState true.
	 */
	protected int hasError = 0; // it doesn't have error
	protected String filter = null;
	protected boolean waitingForData = false;
	protected Color localValueColor = Color.blue;
	protected String name = null;
	protected String helpURL = null;
	protected DframeListener dframe = null;
	/**
	 * Holds the CommonEvents registered on this component, at most one per OSEvent type, because
	 * addEvent drops repeats.
	 */
	protected Vector evt = new Vector(2);
	public int type = 0;
	protected ValueCalculator valueCalculator = new ValueCalculator();
	protected RPopupMenu popupMenu;

	public String getIP() {
		return null;
	}

	public void setIP(String ip) {
	}

	public String getCommunity() {
		return null;
	}

	public void setCommunity(String s1) {
	}

	public void setFilter(String f, int windowNo) {
		filter = f;
	}

	public String getFilter(int windowNo) {
		return filter;
	}

	/**
	 * A null or empty filter accepts everything; otherwise the value replaces the placeholders,
	 * and the rewritten filter must evaluate to Boolean true.
	 */
	public boolean isValueOK(Object data) {
		if (filter == null || filter.length() == 0)
			return true;
		int s = 0, i = 0, t = 0, r = 0;
		String copy = filter;
		// Each pass replaces at most one occurrence of each placeholder, so the loop repeats until
		// a whole pass finds none of #s, #i, #t or #r.
		while (s != -1 || i != -1 || t != -1 || r != -1) {
			s = copy.indexOf("#s");
			// #s becomes the value wrapped in double quotes, while #i below inserts it bare.
			if (s != -1) {
				copy = copy.substring(0, s) + "\"" + data + "\""
						+ copy.substring(s + 2);
			}
			i = copy.indexOf("#i");
			if (i != -1) {
				copy = copy.substring(0, i) + data
						+ copy.substring(i + 2);
			}
			t = copy.indexOf("#t");
			// #t first strips every space from the whole expression, including text already
			// substituted, then looks #t up again because its position has moved.
			if (t != -1) {
				int t2;
				do {
					t2 = copy.indexOf(" ");
					if (t2 != -1) {
						copy = copy.substring(0, t2)
								+ copy.substring(t2 + 1);
					}
				} while (t2 != -1);
				t = copy.indexOf("#t");
				// An empty value is inserted as "" and otherwise the first character is dropped,
				// so data "a5" with filter #t == "5" yields "5"=="5".
				if (data.equals(""))
					copy = copy.substring(0, t) + "\""
							+ (String) data + "\""
							+ copy.substring(t + 2);
				else
					copy = copy.substring(0, t)
							+ "\""
							+ ((String) data).substring(1)
							+ "\"" + copy.substring(t + 2);
			}
			r = copy.indexOf("#r");
			// #r also strips spaces, then inserts the quoted value, keeps the two characters after
			// #r, drops the third and keeps the rest; data 7 with #r <= x9 yields "7"<=9, so at
			// least three characters must follow #r.
			if (r != -1) {
				int r2;
				do {
					r2 = copy.indexOf(" ");
					if (r2 != -1) {
						copy = copy.substring(0, r2)
								+ copy.substring(r2 + 1);
					}
				} while (r2 != -1);
				r = copy.indexOf("#r");
				copy = copy.substring(0, r) + "\"" + data + "\""
						+ copy.substring(r + 2, r + 4)
						+ copy.substring(r + 5);
			}
		}
		// The rewritten text is parsed and passed to Calculate with null; a thrown exception or a
		// non-Boolean result counts as rejection.
		Vector expression = ExpressionHandler.parse(copy);
		Object res = null;
		try {
			res = new ExpressionHandler(expression).Calculate(null);
		} catch (Exception e) {
			/* result is already false */
		}
		if (res == null || !(res instanceof Boolean))
			return false;
		return ((Boolean) res).booleanValue();
	}

	public void addValueEntry(String VE, Object data) {
		valueCalculator.addValueEntry(VE, data);
	}

	public void addValueEntry(int panel, String VE, Object data)
			throws Exception {
		throw (new Exception(
				"addValueEntry(int,String,Object) function Not implemented"));
	}

	public void resetValueEntrys() {
		valueCalculator.resetValueEntrys();
	}

	public void resetValueEntrys(int panel) throws Exception {
		throw (new Exception("resetValueEntrys(int) function Not implemented"));
	}

	public void addEmptyEntry(Object data) {
		valueCalculator.addEmptyEntry(data);
	}

	public void resetEmptyEntries() {
		valueCalculator.resetEmptyEntries();
	}

	public void addValueCalculator(ValueCalculator ve) throws Exception {
		throw (new Exception("addValueCalculator function Not implemented"));
	}

	public void setValueCalculator(ValueCalculator ve) {
		valueCalculator = ve;
	}

	public ValueCalculator getValueCalculator() {
		return valueCalculator;
	}

	public ValueCalculator getValueCalculator(int panel) {
		return getValueCalculator();
	}

	public ValueCalculator getClonedValueCalculator() {
		return (ValueCalculator) valueCalculator.clone();
	}

	/**
	 * An SWErrorException from setSize is swallowed, so the caller gets no sign that a size was
	 * refused.
	 */
	public void setMaximumValueSize(int size) {
		try {
			valueCalculator.setSize(size);
		} catch (SWErrorException e) {
			/* size is check by the calculator */
		}
	}

	public int getMaximumValueSize() {
		return valueCalculator.getSize();
	}

	public void setName(String name1, int windowNo) {
		name = name1;
	}

	public String getName(int windowNo) {
		return name;
	}

	public void setHelpURL(String url) {
		helpURL = url;
	}

	public String getHelpURL() {
		return helpURL;
	}

	public void clearEvent(int event) {
		for (int i = 0; i < evt.size(); i++) {
			if (((CommonEvent) evt.elementAt(i)).OSEvent == event) {
				evt.removeElementAt(i);
				// Stepping back after a removal checks the element that shifted into slot i, so
				// every entry of that type goes.
				i--;
			}
		}
	}

	/**
	 * An event is registered only if none of its type exists yet; a repeat keeps the first entry
	 * and its parameters.
	 */
	public void addEvent(int event, Vector param) {
		CommonEvent temp;
		for (int i = 0; i < evt.size(); i++) {
			if (((CommonEvent) evt.elementAt(i)).OSEvent == event) {
				return;
			}
		}
		temp = new CommonEvent();
		temp.OSEvent = event;
		temp.current = this;
		// Only the Vector is copied, not its elements, so later additions to or removals from the
		// caller's Vector do not alter the stored event.
		if (param != null)
			temp.parameters = (Vector) param.clone();
		evt.addElement(temp);
	}

	/**
	 * Only POPUP_MENU and MANDATORY are handled, and MANDATORY expects an Integer; other actions
	 * are ignored.
	 */
	public void addCommonParameters(int Action, Object data) {
		switch (Action) {
		case ObjParam.POPUP_MENU:
			popupMenu = (RPopupMenu) data;
			break;
		case ObjParam.MANDATORY:
			valueCalculator.setMandatory(((Integer) data).intValue());
			break;
		}
	}

	public Object getValue(int Action, int componentNo, Object data) {
		switch (Action) {
		case ActionType.VALUE: {
			// At this level the value can be a Vector or a Simple Value
			if (data instanceof Vector)
				return valueCalculator.findValues((Vector) data);
			// A non-Vector is looked up by its toString text, so null data throws
			// NullPointerException here.
			return valueCalculator.findValue(data.toString());
		}
		case ActionType.LABEL:
			return valueCalculator.findLabel(data);
		}
		return null;
	}

	public abstract void setCommonParameters(int paramNo, int componentNo,
			Object paramList);

	public abstract Object getCommonParameters(int paramNo, int componentNo);

	public abstract void setStatus(int groupNo, int compNo, int status);

	public abstract int getStatus(int groupNo, int status);

	public abstract void setComponentKeys(int element, int panel, String v1,
			int keyType, int windowNo);

	public abstract void setComponentKeys(int element, int panel, String v1,
			int keyType);

	public abstract void setComponentKeys(int element, int panel, Object keyList);

	public abstract String getCompKeyValue(int element, int panel);

	public abstract int getCompKeyType(int element, int panel);

	public abstract Object getComponentKeys(int element, int panel);

	public abstract void removeComponentKeys(int element, int panel);

	public abstract void addValue(int Action, Object data);

	public abstract void setValue(int Action, int item, Object data);

	// overloading issues
	public void setValue(int Action, int item, int panel, Object data) {
		setValue(Action, item, data);
	}

	public abstract void insertValue(int Action, int index, Object data);

	public abstract void removeValue(int Action, int item);

	/** returns the collection of values */
	public Object getAllValues() {
		return getValue(ActionType.VALUE, -1);
	}

	/*
	 * The method is used to check if the value has been changed, and to
	 * determine whether it makes sense to undo the last change
	 */
	public boolean isChanged() {
		return false;
	}

	public abstract Object getValue(int Action, int item);

	// overloading issues
	public Object getValue(int Action, int item, int panel) {
		return getValue(Action, item);
	}

	/*
	 * The method performs the undo of the last change. It needs to be
	 * implemented in the subclass only if needed.
	 */
	public void undoLastChange(int panelNo) {
	}

	/**
	 * The subclass builds its own copy in cloneRx, and this method then fills in the fields common
	 * to all components.
	 */
	public Object clone() {
		CommonGUI_2 temp = (CommonGUI_2) cloneRx();
		temp.name = name;
		temp.helpURL = helpURL;
		// The colour, calculator and event list get new objects, while popupMenu is shared with
		// the original. dframe and hasError are not copied here, so a clone has no listener until
		// addRListener.
		temp.localValueColor = new Color(localValueColor.getRGB());
		temp.popupMenu = popupMenu;
		temp.valueCalculator = (ValueCalculator) valueCalculator.clone();
		temp.waitingForData = waitingForData;
		temp.filter = filter;
		temp.evt = new Vector(evt.size());
		temp.type = type;
		for (int i = 0; i < evt.size(); i++) {
			CommonEvent tmp2 = new CommonEvent();
			CommonEvent current = (CommonEvent) evt.elementAt(i);
			// Each copied event points at the clone, so events the copy fires name the copy rather
			// than the original.
			tmp2.current = temp;
			tmp2.OSEvent = current.OSEvent;
			if (current.parameters != null)
				tmp2.parameters = (Vector) current.parameters.clone();
			temp.evt.addElement(tmp2);
		}
		return temp;
	}

	public abstract Object cloneRx();

	public void addRListener(DframeListener a) {
		dframe = a;
	}

	public abstract Object getComponent();

	public int getIndex(String c) {
		return -1;
	}

	public int getNumberOfItems() {
		return 1;
	}

	/**
	 * Sends every stored INIT event to the listener; nothing happens before addRListener.
	 */
	public void clientInit() {
		if (dframe == null)
			return;
		int n = evt.size();
		for (int i = 0; i < n; i++) {
			if (((CommonEvent) evt.elementAt(i)).OSEvent == OSEventType.INIT) {
				dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
			}
		}
	}

	public void initFromMibData(Vector labels, Vector data) {
	}

	/*
	 * get the selected status of the element: this method can be used only for
	 * ComplexGUI like Lines of a RList
	 */
	public boolean getSelected() {
		return false;
	}

	/**
	 * Opens an update: hasError returns to 0, so only a setErrorState call during this update
	 * decides the outcome.
	 */
	public void startingUpdate() {
		hasError = 0;
		waitingForData = true;
	}

	public void finishedUpdate() {
		// If neither error nor success was reported since startingUpdate, the update counts as
		// successful and hasError becomes 2; a reported error stays 1.
		if (hasError == 0)
			setErrorState(false);
		waitingForData = false;

		// do update finished
		if (dframe == null)
			return;
		int n = evt.size();
		for (int i = 0; i < n; i++) {
			// After the state change, every FINISH_DATA event is handed to the listener, if one is
			// registered.
			if (((CommonEvent) evt.elementAt(i)).OSEvent == OSEventType.FINISH_DATA) {
				dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
			}
		}
	}

	public boolean getWaitingState() {
		return waitingForData;
	}

	public Integer getLineByKey(Vector param) {
		return new Integer(-1);
	} // NOTE: method not completed

	public int getComponentType() {
		return type;
	}

	public void setErrorState(boolean value1) {
		if (value1)
			hasError = 1; // has error
		else
			hasError = 2; // does not have error
	}

	public boolean getErrorState() {
		if (hasError == 1)
			return (true);
		else
			return (false);
	}

	/*
	 * this method is used to pass parameters to the component
	 */
	public void setParameters(int parameterNo, Vector parameters)
			throws Exception {
		throw (new Exception(
				"setParameters function is not implemented for " + name));
	}

	public Object getParameters(int parameterNo) throws Exception {
		throw (new Exception(
				"getParameters function is not implemented for " + name));
	}
}
