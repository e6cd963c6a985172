package Parser;

import BriraDor.BriraDor_2;
import BriraDor.DframeRow;

import CommonGUI.ActionType;
import CommonGUI.CommonCollection;
import CommonGUI.CommonGUI_2;
import CommonGUI.CommonParameters;
import CommonGUI.ComplexGUI;
import CommonGUI.EventAction;
import CommonGUI.IComponentType;
import CommonGUI.ObjParam;
import CommonGUI.ObjStatus;
import CommonGUI.SimpleGUI;

import Communication.ClientCommunication;

import Components.RMenu;

import JalviRex.JalviRex_2;

import Security.Security_2;

import Utility.Convert;
import Utility.ECardLayout;
import Utility.ExpressionHandler;
import Utility.Find;
import Utility.Global;
import Utility.Logger;
import Utility.ValueCalculator.ValueCalculator;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import Utility.VerticalFlowLayout;
import Utility.XyLayout;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.MenuComponent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * The compiled script (the Entry list Parser_2 hands over) and its run for
 * one device IP. processEntries runs the entries: it creates the window and
 * its components (a fresh set on every run), sets their fields, calls their
 * functions, keeps the variables and records the window's events; EvriLor_2
 * then builds the window from the getters.
 *
 * Event parameters (EventData.parameters) are handed on as compiled: an
 * Integer is a number or a keyword's value, a String starting with a double
 * quote is a literal (quotes kept, as Utility.ExpressionHandler reads them),
 * any other String names a window variable; a parameter naming a component is
 * that component.
 */
public class SymbolTable implements VariablesDictionary {
	public String IP = null;
	public boolean errorFound = false;

	// variable types
	static final int OBJECT = 1;
	static final int BOOLEAN = 2;
	static final int STRING = 3;
	static final int INTEGER = 4;
	static final int BITSET = 5;
	static final String[] varTypes = {"", "OBJECT", "BOOLEAN", "STRING", "INTEGER", "BITSET"};

	// packages a VAR type is looked up in
	private static final String[] packages = {"Components.", "Dframe.", "java.awt."};

	// CommonGUI.ObjParam of each component field (index of Keywords.compStructure), 0 if none
	private static final int[] objParams = {0,
		0, 0, ObjParam.OBJECT_ID, ObjParam.OBJECT_ACCESS, ObjParam.OBJECT_INDEX,
		ObjParam.OBJECT_DEFAULT_VALUE, ObjParam.OBJECT_ID_ROW_STATUS, 0, ObjParam.REFRESH_TIME,
		ObjParam.ERROR_HANDLING_METHOD, ObjParam.MIB_TYPE, 0, 0, 0, 0, 0, 0, 0,
		ObjParam.ROW_STATUS_DELETE, ObjParam.POPUP_MENU, ObjParam.TO_REFRESH, 0, 0,
		ObjParam.VALUE_CALCULATOR_MASK, ObjParam.OBJECT_DEFAULT_LABEL, 0, ObjParam.MANDATORY};

	// the compiled script
	Vector entries = new Vector();

	// what the last run made
	private Vector externals = null;
	private Hashtable symbols = new Hashtable();
	private Vector components = new Vector();
	private Vector simpleTypes = new Vector();
	private Vector eventKeys = new Vector();
	private Vector eventData = new Vector();
	private DataType dframeName = null;
	private Object errorComponent = null;
	private Object statusComponent = null;
	private Hashtable keyMap = null;
	// GET_VALUE items waiting for the server's answer
	private Vector pending = new Vector();

	/* The recovery object of a GET_VALUE sent to the server: the answer is
	 * handed to proceedAddValue of its symbol table for its item. */
	public static class SymbolTableRecovery {
		private SymbolTable src;
		private DataType item;

		public SymbolTable getSrcSymboltable() {
			return src;
		}

		public DataType getSrcItem() {
			return item;
		}

		public SymbolTableRecovery(SymbolTable src, DataType item) {
			this.src = src;
			this.item = item;
		}
	}

	public SymbolTable(String IP) {
		this.IP = IP;
	}

	void addEntry(Entry e) {
		entries.addElement(e);
	}

	static Class findClass(String name) {
		for (int i = 0; i < packages.length; i++) {
			try {
				return Class.forName(packages[i] + name);
			} catch (Throwable e) {
			}
		}
		return null;
	}

	static Class findCalculator(String name) {
		try {
			Class c = Class.forName("Utility.ValueCalculator." + Parser_2.unquote(name));
			if (ValueCalculator.class.isAssignableFrom(c))
				return c;
		} catch (Throwable e) {
		}
		return null;
	}

	public static Object getPredefValue(String name, String IP) {
		return PreDefTable.getPredefValue(name, IP);
	}

	public Object getPredefValue(String name) {
		return PreDefTable.getPredefValue(name, IP);
	}

	/** the window: the first Frame the script declares */
	public DataType getDframeName() {
		return dframeName;
	}

	public Object getErrorComponent() {
		return errorComponent;
	}

	public Object getStatusComponent() {
		return statusComponent;
	}

	/** containers that are not part of the window (popup menus, other frames...) */
	public Vector getContainersToBuild() {
		Vector v = new Vector();
		for (int i = 0; i < components.size(); i++) {
			DataType d = (DataType)components.elementAt(i);
			if (d != dframeName && !d.wasAdded && d.parameters.size() > 0
				&& (d.value instanceof Container || d.value instanceof RMenu))
				v.addElement(d);
		}
		return v;
	}

	public Vector getSimpleTypes() {
		return simpleTypes;
	}

	public Enumeration elements(String table) {
		if (table.equals("EVENTS_KEY"))
			return eventKeys.elements();
		if (table.equals("EVENTS_DATA"))
			return eventData.elements();
		return symbols.elements();
	}

	public DataType getComponentByValue(Object component) {
		for (int i = 0; i < components.size(); i++) {
			DataType d = (DataType)components.elementAt(i);
			if (d.value == component)
				return d;
		}
		return null;
	}

	/*
	 * Runs the compiled script; externalParams are the values of its
	 * INI_ARGUMENTS. Each error is logged with its script and line; the run
	 * goes on and ends with a ParserException.
	 */
	public void processEntries(Vector externalParams) throws ParserException {
		externals = externalParams;
		symbols = new Hashtable();
		components = new Vector();
		simpleTypes = new Vector();
		eventKeys = new Vector();
		eventData = new Vector();
		dframeName = null;
		errorComponent = null;
		statusComponent = null;
		keyMap = null;
		errorFound = false;
		int pc = 0;
		while (pc < entries.size()) {
			Entry e = (Entry)entries.elementAt(pc);
			try {
				pc = execute(e, pc);
			} catch (Throwable t) {
				if (t instanceof InvocationTargetException)
					t = ((InvocationTargetException)t).getTargetException();
				report(e, (t instanceof ParserException) ? t.getMessage() : t.toString());
				pc++;
			}
		}
		if (errorFound)
			throw new ParserException("errors in the script, see the log");
	}

	private void report(Entry e, String text) {
		errorFound = true;
		Logger.dump("Parser.SymbolTable:: " + e.scriptFile + Keywords.scriptExtension + " line " + e.lineNumber
			+ ": " + text);
	}

	private int execute(Entry e, int pc) throws Exception {
		switch (e.actionType) {
			case Action.buildVar:
				buildVar(e);
				break;
			case Action.preDef: {
				DataType old = PreDefTable.getVar(e.key, IP);
				Object value;
				if (e.expression != null)
					value = convert(eval(e.expression), e.type);
				else
					value = (old != null) ? old.value : initialValue(e.type);
				PreDefTable.addPreDefVar(e.key, value, e.type, IP);
				break;
			}
			case Action.external:
				for (int i = 0; i < e.parameters.size(); i++) {
					Object value = (externals != null && i < externals.size()) ? externals.elementAt(i) : null;
					addSimple(new DataType((String)e.parameters.elementAt(i), value, PreDefTable.typeOf(value)));
				}
				break;
			case Action.assignment:
				assignment(e);
				break;
			case Action.function: {
				Object value = callFunction(commonGUI(e.key), e.type, values(e.parameters));
				if (e.leftSide != null)
					assign(e.leftSide, value);
				break;
			}
			case Action.getValue:
				getValue(lookup(e.key));
				break;
			case Action.setDefaultError:
				errorComponent = lookup(e.key).value;
				break;
			case Action.setDefaultStatus:
				statusComponent = lookup(e.key).value;
				break;
			case Action.setDeviceName:
				PreDefTable.setPredefValue("predef.deviceName", eval(e.expression), IP);
				break;
			case Action.mapKey:
				if (keyMap == null) {
					keyMap = new Hashtable();
					addSimple(new DataType("KEY_MAP", keyMap, OBJECT));
				}
				keyMap.put(new Integer(EnumKeys.keys2KeyCode(e.type)), lookup(e.key).value);
				break;
			case Action.clearEvent: {
				CommonGUI_2 source = commonGUI(e.key);
				source.clearEvent(e.type);
				for (int i = eventKeys.size() - 1; i >= 0; i--) {
					if (((EventKey)eventKeys.elementAt(i)).equals(source, e.type)) {
						eventKeys.removeElementAt(i);
						eventData.removeElementAt(i);
					}
				}
				break;
			}
			case Action.addDframeEvent:
				addEvent(e);
				break;
			case Action.dframeInsert:
			case Action.dframeEdit:
				addSimple(new DataType("DFRAME_MODE", (e.actionType == Action.dframeInsert) ? "INSERT" : "EDIT", STRING));
				break;
			case Action.condition:
				return isTrue(eval(e.expression)) ? pc + 1 : ((Integer)e.value).intValue();
			case Action.closeScope:
				return (e.value != null) ? ((Integer)e.value).intValue() : pc + 1;
			case Action.whileStart:
				return isTrue(eval(e.expression)) ? pc + 1 : ((Integer)e.value).intValue();
			case Action.whileEnd:
				return ((Integer)e.value).intValue();
			case Action.DoReturn:
				return entries.size();
			case Action.Stop:
				report(e, "STOP");
				return entries.size();
			case Action.openScope:
			case Action.mergeFiles:
			case Action.closeMergeFile:
				break;
			default:
				compFunction(e);
		}
		return pc + 1;
	}

	private DataType lookup(String name) throws ParserException {
		DataType d = (DataType)symbols.get(name);
		if (d == null)
			throw new ParserException(name + " is not defined");
		return d;
	}

	private CommonGUI_2 commonGUI(String name) throws ParserException {
		Object value = lookup(name).value;
		if (!(value instanceof CommonGUI_2))
			throw new ParserException(name + " is not a component");
		return (CommonGUI_2)value;
	}

	private void addSimple(DataType d) {
		DataType old = (DataType)symbols.get(d.key);
		if (old != null && simpleTypes.contains(old))
			simpleTypes.setElementAt(d, simpleTypes.indexOf(old));
		else
			simpleTypes.addElement(d);
		symbols.put(d.key, d);
	}

	private void buildVar(Entry e) throws Exception {
		DataType d = new DataType(e.key);
		d.type = e.type;
		d.originatingEntry = e;
		if (e.value == null) {
			d.value = (e.expression != null) ? convert(eval(e.expression), e.type) : initialValue(e.type);
			addSimple(d);
			return;
		}
		d.value = findClass((String)e.value).newInstance();
		d.parameters = new Vector();
		d.location = new Vector();
		if (d.value instanceof CommonGUI_2) {
			CommonGUI_2 c = (CommonGUI_2)d.value;
			c.setName(e.key, -1);
			c.setIP(IP);
			if (c instanceof CommonCollection)
				c.type = IComponentType.GRAPH;
			else if (c instanceof ComplexGUI)
				c.type = IComponentType.TABLE;
			else if (c instanceof SimpleGUI)
				c.type = IComponentType.SCALAR;
		} else if (d.value instanceof Component)
			((Component)d.value).setName(e.key);
		if (dframeName == null && d.value instanceof Frame)
			dframeName = d;
		components.addElement(d);
		symbols.put(e.key, d);
	}

	private static Object initialValue(int type) {
		switch (type) {
			case BOOLEAN:
				return Boolean.FALSE;
			case STRING:
				return "";
			case INTEGER:
				return new Integer(0);
			case BITSET:
				return new BitSet();
		}
		return null;
	}

	private static Object convert(Object value, int type) throws ParserException {
		if (value == null)
			return null;
		try {
			switch (type) {
				case BOOLEAN:
					if (value instanceof Integer)
						return new Boolean(((Integer)value).intValue() != 0);
					return (value instanceof Boolean) ? value : new Boolean(value.toString().trim());
				case STRING:
					return (value instanceof BitSet) ? Convert.bitSetToString((BitSet)value) : value.toString();
				case INTEGER:
					if (value instanceof Boolean)
						return new Integer(((Boolean)value).booleanValue() ? 1 : 0);
					return (value instanceof Integer) ? value : Integer.valueOf(value.toString().trim());
				case BITSET:
					if (value instanceof BitSet)
						return value;
					String s = value.toString();
					for (int i = 0; i < s.length(); i++) {
						if (s.charAt(i) != '0' && s.charAt(i) != '1')
							return Convert.arrayToBitSet(s);
					}
					return Convert.stringToBitSet(s);
			}
		} catch (NumberFormatException e) {
			throw new ParserException("type mismatch: " + value + " is not a " + varTypes[type]);
		}
		return value;
	}

	private Object eval(Vector expression) throws Exception {
		Object r = new ExpressionHandler(expression).Calculate(this);
		return (r instanceof String) ? Parser_2.unquote((String)r) : r;
	}

	/** a condition's value as a boolean (Dframe_2 reads its conditions so too) */
	public static boolean isTrue(Object value) {
		if (value instanceof Boolean)
			return ((Boolean)value).booleanValue();
		if (value instanceof Integer)
			return ((Integer)value).intValue() != 0;
		return value != null && value.toString().equals("true");
	}

	/** a variable's value for an expression: predef.NAME, name or name.FIELD */
	public Object getVariable(String name) throws VariableNotDefinedException {
		DataType d = name.startsWith("predef.") ? PreDefTable.getVar(name, IP) : (DataType)symbols.get(name);
		if (d != null) {
			if (d.value instanceof BitSet)
				return ((BitSet)d.value).clone();
			if (d.type == INTEGER && d.value instanceof String) {
				try {
					return Integer.valueOf(((String)d.value).trim());
				} catch (NumberFormatException e) {
				}
			}
			return d.value;
		}
		int dot = name.lastIndexOf('.');
		if (dot > 0 && !name.startsWith("predef.")) {
			d = (DataType)symbols.get(name.substring(0, dot));
			int field = Find.searchKeyword(Keywords.compStructure, name.substring(dot + 1));
			if (d != null && field > 0)
				return getField(d, field);
		}
		throw new VariableNotDefinedException(name + " is not defined");
	}

	private static Object getField(DataType d, int field) {
		switch (field) {
			case Keywords.LABEL:
				return d.title;
			case Keywords.BIT_MASK:
				return (d.bitMask == null) ? null : d.bitMask.clone();
			case Keywords.OBJECT_ID:
				return d.objectID;
			case Keywords.NAME:
				if (d.value instanceof CommonGUI_2)
					return ((CommonGUI_2)d.value).getName(-1);
				return (d.value instanceof Component) ? ((Component)d.value).getName() : d.key;
		}
		if (objParams[field] != 0 && d.value instanceof CommonGUI_2)
			return ((CommonGUI_2)d.value).getCommonParameters(objParams[field], -1);
		return null;
	}

	private void assignment(Entry e) throws Exception {
		if (e.type == Keywords.MULTIPLE_ASSIGNMENT) {
			Object value = eval(e.expression);
			for (int i = 0; i < e.parameters.size(); i++) {
				Object v = value;
				if (value instanceof Vector)
					v = (i < ((Vector)value).size()) ? ((Vector)value).elementAt(i) : null;
				else if (i > 0)
					v = null;
				assign((String)e.parameters.elementAt(i), v);
			}
			return;
		}
		Object value;
		if (e.type > 0)
			value = builtIn(e.type, lookup((String)e.parameters.firstElement()));
		else if (e.expression != null)
			value = eval(e.expression);
		else
			value = e.value;
		if (e.assignmentTargetField != 0)
			setField(lookup(e.key), e.assignmentTargetField, value);
		else
			assign(e.key, value);
	}

	private void assign(String name, Object value) throws ParserException {
		if (name.startsWith("predef.")) {
			DataType d = PreDefTable.getVar(name, IP);
			PreDefTable.setPredefValue(name, (d == null) ? value : convert(value, d.type), IP);
			return;
		}
		DataType d = lookup(name);
		d.value = convert(value, d.type);
	}

	// MIB_VARIABLE_NAME, PARENT, MIB_VARIABLE_OBJECT_ID, OBJECT_ID_INDEX
	private Object builtIn(int function, DataType d) {
		switch (function) {
			case Keywords.MIB_VARIABLE_NAME:
				return d.key;
			case Keywords.PARENT:
				if (d.father != null)
					return d.father.value;
				for (int i = 0; i < components.size(); i++) {
					DataType parent = (DataType)components.elementAt(i);
					if (parent.parameters.contains(d))
						return parent.value;
				}
				return null;
			case Keywords.MIB_VARIABLE_OBJECT_ID:
				return d.objectID;
			default:
				return getField(d, Keywords.OBJECT_INDEX);
		}
	}

	private static int intOf(Object value) throws ParserException {
		return ((Integer)convert(value, INTEGER)).intValue();
	}

	private static Color color(Object value) throws ParserException {
		int i = (value instanceof String) ? Find.searchKeyword(EnumColor.keywords, (String)value) : intOf(value);
		if (i < 0 || i >= EnumColor.colors.length)
			throw new ParserException("unknown colour " + value);
		return EnumColor.colors[i];
	}

	private static ValueCalculator calculator(Object name) throws Exception {
		Class c = findCalculator(String.valueOf(name));
		if (c == null)
			throw new ParserException("unknown value calculator " + name);
		return (ValueCalculator)c.newInstance();
	}

	private void setField(DataType d, int field, Object value) throws Exception {
		Object comp = d.value;
		CommonGUI_2 c = (comp instanceof CommonGUI_2) ? (CommonGUI_2)comp : null;
		switch (field) {
			case Keywords.LABEL:
				d.title = String.valueOf(value);
				if (comp instanceof Frame)
					((Frame)comp).setTitle(d.title);
				else if (comp instanceof Label)
					((Label)comp).setText(d.title);
				else if (c != null)
					c.addValue(ActionType.LABEL, d.title);
				return;
			case Keywords.BIT_MASK:
				d.bitMask = (BitSet)convert(value, BITSET);
				return;
			case Keywords.OBJECT_ID:
				d.objectID = String.valueOf(value);
				break;
			case Keywords.NAME:
				if (c != null)
					c.setName(String.valueOf(value), -1);
				else if (comp instanceof Component)
					((Component)comp).setName(String.valueOf(value));
				return;
			case Keywords.ELEMENT_AT:
				d.location = new Vector();
				d.location.addElement(convert(value, INTEGER));
				return;
		}
		if (c == null && field == Keywords.OBJECT_ID)
			return;
		if (field == Keywords.BACKGROUND || field == Keywords.FOREGROUND) {
			if (c == null && comp instanceof Component) {
				if (field == Keywords.BACKGROUND)
					((Component)comp).setBackground(color(value));
				else
					((Component)comp).setForeground(color(value));
				return;
			}
		}
		if (c == null)
			throw new ParserException(d.key + "." + Keywords.compStructure[field] + ": " + d.key + " is not a component");
		switch (field) {
			case Keywords.ELEMENTS_NUM:
				c.addValue(ActionType.ELEMENTS_NUM, convert(value, INTEGER));
				break;
			case Keywords.BACKGROUND:
				c.addValue(ActionType.BACKGROUND, color(value));
				break;
			case Keywords.FOREGROUND:
				c.addValue(ActionType.FOREGROUND, color(value));
				break;
			case Keywords.LOCAL_COLOR:
				c.addValue(ActionType.LOCAL_COLOR, color(value));
				break;
			case Keywords.HELP_URL:
				c.setHelpURL(String.valueOf(value));
				break;
			case Keywords.VALUE_CALCULATOR:
				c.setValueCalculator(calculator(value));
				break;
			case Keywords.VALUE_CALCULATOR_PARAMETER:
				c.getValueCalculator().addParameter(value);
				break;
			case Keywords.FILTER:
				c.setFilter(String.valueOf(value), -1);
				break;
			case Keywords.MENU_SHORTCUT:
				c.addValue(ActionType.MENU_SHORTCUT, value);
				break;
			case Keywords.OBJECT_ACCESS:
			case Keywords.REFRESH_TIME:
			case Keywords.ERROR_HANDLING_METHOD:
			case Keywords.MIB_TYPE:
			case Keywords.ROW_STATUS_DELETE:
			case Keywords.TO_REFRESH:
			case Keywords.MANDATORY:
				c.addCommonParameters(objParams[field], convert(value, INTEGER));
				break;
			case Keywords.POPUP_MENU:
				c.addCommonParameters(objParams[field], value);
				break;
			default:
				c.addCommonParameters(objParams[field], String.valueOf(value));
		}
	}

	// the values of function operands: literals unquoted, names read, expressions worked out
	private Vector values(Vector operands) throws Exception {
		Vector v = new Vector();
		if (operands == null)
			return v;
		for (int i = 0; i < operands.size(); i++) {
			Object o = operands.elementAt(i);
			if (o instanceof String) {
				String s = (String)o;
				o = s.startsWith("\"") ? Parser_2.unquote(s) : getVariable(s);
			} else if (o instanceof Vector)
				o = eval((Vector)o);
			v.addElement(o);
		}
		return v;
	}

	private static Object rest(Vector v, int from) {
		if (v.size() == from + 1)
			return v.elementAt(from);
		Vector r = new Vector();
		for (int i = from; i < v.size(); i++)
			r.addElement(v.elementAt(i));
		return r;
	}

	private static int intAt(Vector v, int i, int otherwise) throws ParserException {
		return (i < v.size()) ? intOf(v.elementAt(i)) : otherwise;
	}

	private static Object awtComponent(Object comp) {
		return (comp instanceof CommonGUI_2) ? ((CommonGUI_2)comp).getComponent() : comp;
	}

	// calls the public method of the given name and number of parameters
	private static Object invoke(Object target, String name, Vector args) throws Exception {
		Method[] methods = target.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.size()) {
				Object[] a = new Object[args.size()];
				args.copyInto(a);
				try {
					return methods[i].invoke(target, a);
				} catch (IllegalArgumentException e) {
				}
			}
		}
		throw new ParserException(target.getClass().getName() + " has no " + name + " for " + args);
	}

	// the component functions of Keywords.compFunctions
	private void compFunction(Entry e) throws Exception {
		DataType d = lookup(e.key);
		Object comp = d.value;
		CommonGUI_2 c = (comp instanceof CommonGUI_2) ? (CommonGUI_2)comp : null;
		Vector p = values(e.parameters);
		switch (e.actionType) {
			case Action.setSize: {
				Object awt = awtComponent(comp);
				if (awt instanceof Component)
					((Component)awt).setSize(intAt(p, 0, 0), intAt(p, 1, 0));
				else
					c.addValue(ActionType.VISIBLE_SIZE, new Dimension(intAt(p, 0, 0), intAt(p, 1, 0)));
				d.sizeWasSet = true;
				return;
			}
			case Action.addComponent:
			case Action.addToolbar:
			case Action.addStatusArea:
			case Action.addItem: {
				DataType child = lookup((String)e.parameters.firstElement());
				if (comp instanceof CheckboxGroup) {
					// joins the group; the check box stays where it is placed
					((Checkbox)awtComponent(child.value)).setCheckboxGroup((CheckboxGroup)comp);
					return;
				}
				if (e.actionType == Action.addItem) {
					c.addValue(ActionType.ITEM, child.value);
					child.father = d;
				} else {
					child.location = new Vector();
					if (e.actionType == Action.addToolbar)
						child.location.addElement(BorderLayout.NORTH);
					else if (e.actionType == Action.addStatusArea)
						child.location.addElement(BorderLayout.SOUTH);
					for (int i = 1; i < p.size(); i++)
						child.location.addElement(p.elementAt(i));
				}
				d.parameters.addElement(child);
				child.wasAdded = true;
				return;
			}
			case Action.removeComponent: {
				DataType child = lookup((String)e.parameters.firstElement());
				int i = d.parameters.indexOf(child);
				if (i == -1)
					throw new ParserException(child.key + " is not in " + d.key);
				if (child.father == d)
					c.removeValue(ActionType.ITEM, i);
				d.parameters.removeElementAt(i);
				child.father = null;
				child.wasAdded = false;
				return;
			}
			case Action.getTemplate: {
				DataType template = lookup((String)e.parameters.firstElement());
				CommonGUI_2 copy = (CommonGUI_2)((CommonGUI_2)template.value).clone();
				copy.setName(d.key, -1);
				d.value = copy;
				return;
			}
			case Action.setLayout:
				((Container)comp).setLayout(layout(intOf(p.firstElement()), p));
				d.layout = intOf(p.firstElement());
				return;
			case Action.setEnable:
			case Action.setVisible:
			case Action.setMulty: {
				int on = intAt(p, 0, 1);
				int status = (e.actionType == Action.setEnable) ? ObjStatus.ENABLE
					: (e.actionType == Action.setVisible) ? ObjStatus.VISIBLE : ObjStatus.MULTIPLE;
				if (c != null)
					c.setStatus(status, -1, on);
				else if (status == ObjStatus.ENABLE)
					((Component)comp).setEnabled(on != 0);
				else
					((Component)comp).setVisible(on != 0);
				return;
			}
			case Action.setResizable:
				((Frame)comp).setResizable(intAt(p, 0, 1) != 0);
				return;
			case Action.setFont: {
				String name = (p.firstElement() instanceof Integer)
					? EnumFonts.keywords[intOf(p.firstElement())] : String.valueOf(p.firstElement());
				Font font = new Font(name, intAt(p, 1, EnumFontStyle.PLAIN), intAt(p, 2, 12));
				Object awt = awtComponent(comp);
				if (awt instanceof MenuComponent)
					((MenuComponent)awt).setFont(font);
				else
					((Component)awt).setFont(font);
				return;
			}
			case Action.setParameters:
				((CommonParameters)comp).setParameters(e.type, p);
				return;
			case Action.load:
				invoke(comp, "setImageParameters", p);
				return;
			case Action.drawString:
				invoke(comp, "drawString", p);
				return;
			case Action.setFrozenItems:
				invoke(comp, "setFrozenColumns", p);
				return;
		}
		if (c == null)
			throw new ParserException(d.key + " is not a component");
		switch (e.actionType) {
			case Action.addValue: {
				int action = ActionType.VALUE;
				int from = 0;
				if (p.size() > 1 && e.parameters.firstElement() instanceof Integer) {
					int first = ((Integer)p.firstElement()).intValue();
					if (first > 100 && first < 100 + ActionType.keywords.length) {
						action = first;
						from = 1;
					}
				}
				Object value = rest(p, from);
				if ((action == ActionType.BACKGROUND || action == ActionType.FOREGROUND
					|| action == ActionType.LOCAL_COLOR) && !(value instanceof Color))
					value = color(value);
				c.addValue(action, value);
				break;
			}
			case Action.setVisibleSize:
				c.addValue(ActionType.VISIBLE_SIZE, new Dimension(intAt(p, 0, 0), intAt(p, 1, 0)));
				break;
			case Action.addKeyValues:
				if (p.size() > 2)
					c.setComponentKeys(-1, -1, String.valueOf(p.elementAt(0)), intOf(p.elementAt(1)), intOf(p.elementAt(2)));
				else
					c.setComponentKeys(-1, -1, String.valueOf(p.elementAt(0)), intAt(p, 1, 0));
				break;
			case Action.addValueEntry:
				c.addValueEntry(String.valueOf(p.elementAt(0)), p.elementAt(1));
				break;
			case Action.setValueCalculator:
			case Action.addValueCalculator: {
				ValueCalculator calc = calculator(e.parameters.firstElement());
				for (int i = 1; i < p.size(); i++)
					calc.addParameter(p.elementAt(i));
				if (e.actionType == Action.setValueCalculator)
					c.setValueCalculator(calc);
				else
					c.addValueCalculator(calc);
				break;
			}
			case Action.INSERT:
				c.insertValue(ActionType.VALUE, intOf(p.firstElement()), rest(p, 1));
				break;
			case Action.EDIT:
				c.setValue(ActionType.VALUE, intOf(p.firstElement()), rest(p, 1));
				break;
			case Action.addLine:
				c.addValue(ActionType.VALUE, p);
				break;
			case Action.addEmptyEntry:
				c.addEmptyEntry(p.firstElement());
				break;
			case Action.resetEmptyEntries:
				c.resetEmptyEntries();
				break;
			default:
				throw new ParserException("unknown action " + e.actionType);
		}
	}

	private static LayoutManager layout(int type, Vector p) throws ParserException {
		switch (type) {
			case Keywords.FLOW_LAYOUT:
				return new FlowLayout();
			case Keywords.BORDER_LAYOUT:
				return new BorderLayout();
			case Keywords.GRID_LAYOUT:
				return new GridLayout(intAt(p, 1, 0), intAt(p, 2, 1));
			case Keywords.GRID_BAG_LAYOUT:
				return new GridBagLayout();
			case Keywords.CARD_LAYOUT:
				return new ECardLayout();
			case Keywords.XY_LAYOUT:
				return new XyLayout(intAt(p, 1, 1), intAt(p, 2, 1), intAt(p, 3, 0), intAt(p, 4, 0));
			case Keywords.VERTICAL_FLOW_LAYOUT:
				return new VerticalFlowLayout(intAt(p, 1, 0), intAt(p, 2, 5));
			case Keywords.NO_LAYOUT:
				return null;
		}
		throw new ParserException("unknown layout " + type);
	}

	// ON (source, EVENT) DO ...: the event pair of the window
	private void addEvent(Entry e) throws Exception {
		DataType sourceType = lookup(e.key);
		CommonGUI_2 source = null;
		if (sourceType != dframeName)
			source = commonGUI(e.key);
		CommonGUI_2 target = null;
		if (e.parameters.size() > 0)
			target = commonGUI((String)e.parameters.firstElement());
		EventData compiled = (EventData)e.value;
		Vector parameters = new Vector();
		if (compiled.parameters != null) {
			for (int i = 0; i < compiled.parameters.size(); i++) {
				Object o = compiled.parameters.elementAt(i);
				DataType d = (o instanceof String) ? (DataType)symbols.get(o) : null;
				parameters.addElement((d != null && components.contains(d)) ? d.value : o);
			}
		}
		eventKeys.addElement(new EventKey(source, e.type));
		eventData.addElement(new EventData(compiled.action, target, compiled.function, parameters, compiled.leftSize));
		if (source != null)
			source.addEvent(e.type, null);
	}

	/*
	 * Calls a component method of Parser.Function with its operands; missing
	 * numbers are -1 (the component itself / all).
	 */
	public static Object callFunction(CommonGUI_2 c, int function, Vector p) throws Exception {
		switch (function) {
			case Function.addEvent:
				c.addEvent(intOf(p.firstElement()), (p.size() > 1) ? (Vector)rest(p, 1) : null);
				break;
			case Function.addCommonParameters:
				c.addCommonParameters(intOf(p.elementAt(0)), p.elementAt(1));
				break;
			case Function.setCommonParameters:
				c.setCommonParameters(intOf(p.elementAt(0)), intOf(p.elementAt(1)), p.elementAt(2));
				break;
			case Function.getCommonParameters:
				return c.getCommonParameters(intOf(p.elementAt(0)), intAt(p, 1, -1));
			case Function.setStatus:
				c.setStatus(intOf(p.elementAt(0)), intOf(p.elementAt(1)), intOf(p.elementAt(2)));
				break;
			case Function.getStatus:
				return new Integer(c.getStatus(intOf(p.elementAt(0)), intAt(p, 1, -1)));
			case Function.addValue:
				c.addValue(intOf(p.elementAt(0)), rest(p, 1));
				break;
			case Function.setValue:
				if (p.size() > 3)
					c.setValue(intOf(p.elementAt(0)), intOf(p.elementAt(1)), intOf(p.elementAt(2)), p.elementAt(3));
				else
					c.setValue(intOf(p.elementAt(0)), intOf(p.elementAt(1)), p.elementAt(2));
				break;
			case Function.insertValue:
				c.insertValue(intOf(p.elementAt(0)), intOf(p.elementAt(1)), p.elementAt(2));
				break;
			case Function.removeValue:
				c.removeValue(intOf(p.elementAt(0)), intAt(p, 1, -1));
				break;
			case Function.getValue:
				if (p.size() > 2 && p.elementAt(2) instanceof Integer)
					return c.getValue(intOf(p.elementAt(0)), intOf(p.elementAt(1)), intOf(p.elementAt(2)));
				if (p.size() > 2)
					return c.getValue(intOf(p.elementAt(0)), intOf(p.elementAt(1)), p.elementAt(2));
				return c.getValue(intOf(p.elementAt(0)), intAt(p, 1, -1));
			case Function.getIndex:
				return new Integer(c.getIndex(String.valueOf(p.firstElement())));
			case Function.getName:
				return c.getName(intAt(p, 0, -1));
			case Function.setName:
				c.setName(String.valueOf(p.elementAt(0)), intAt(p, 1, -1));
				break;
			case Function.getWaitingState:
				return new Boolean(c.getWaitingState());
			case Function.setFilter:
				c.setFilter(String.valueOf(p.elementAt(0)), intAt(p, 1, -1));
				break;
			case Function.getFilter:
				return c.getFilter(intAt(p, 0, -1));
			case Function.getLineByKey:
				return c.getLineByKey(p);
			case Function.addValueEntry:
				c.addValueEntry(String.valueOf(p.elementAt(0)), p.elementAt(1));
				break;
			case Function.setComponentKeys:
				if (p.size() > 3)
					c.setComponentKeys(intOf(p.elementAt(0)), intOf(p.elementAt(1)), String.valueOf(p.elementAt(2)), intOf(p.elementAt(3)));
				else
					c.setComponentKeys(intOf(p.elementAt(0)), intOf(p.elementAt(1)), p.elementAt(2));
				break;
			case Function.getComponentKeys:
				return c.getComponentKeys(intAt(p, 0, -1), intAt(p, 1, -1));
			case Function.removeComponentKeys:
				c.removeComponentKeys(intAt(p, 0, -1), intAt(p, 1, -1));
				break;
			case Function.resetValueEntrys:
				c.resetValueEntrys();
				break;
			case Function.undoLastChange:
				c.undoLastChange(intAt(p, 0, -1));
				break;
			case Function.setValueCalculator:
				c.setValueCalculator(calculator(p.firstElement()));
				break;
			case Function.setIP:
				c.setIP(String.valueOf(p.firstElement()));
				break;
			case Function.setCommunity:
				c.setCommunity(String.valueOf(p.firstElement()));
				break;
			case Function.setParameters:
				c.setParameters(intOf(p.firstElement()), (Vector)rest(p, 1));
				break;
			case Function.getParameters:
				return c.getParameters(intOf(p.firstElement()));
			case Function.resetEmptyEntries:
				c.resetEmptyEntries();
				break;
			case Function.addEmptyEntry:
				c.addEmptyEntry(p.firstElement());
				break;
			default:
				throw new ParserException("unknown function " + function);
		}
		return null;
	}

	/*
	 * GET_VALUE: reads the item's OBJECT_ID from the device now, as
	 * JalviRex.SnmpPing does: locally through JalviRex_2.snmpRequest, in
	 * client/server mode through the server (the answer comes back to
	 * proceedAddValue).
	 */
	private void getValue(DataType item) throws Exception {
		if (item.objectID == null)
			throw new ParserException(item.key + " has no OBJECT_ID");
		BriraDor_2 msg = new BriraDor_2(0, EventAction.REFRESH, item.objectID, 0);
		msg.setIP(IP);
		Object community = getPredefValue("predef.DEVICE_COMMUNITY");
		if (community != null)
			msg.setCommunity(community.toString());
		msg.addGetCol(item.objectID);
		Vector request = new Vector(1);
		request.addElement(msg);
		if (!Security_2.getRealClientServer()) {
			proceedAddValue(JalviRex_2.snmpRequest(null, request), item);
			return;
		}
		synchronized (pending) {
			pending.addElement(item);
		}
		ClientCommunication.sendClientToServer(request, null, null, 1, new SymbolTableRecovery(this, item), true);
		long end = System.currentTimeMillis() + (Global.retries + 1) * Global.timeout * 1000L;
		synchronized (pending) {
			while (pending.contains(item) && System.currentTimeMillis() < end)
				pending.wait(500);
			pending.removeElement(item);
		}
	}

	/*
	 * Takes the device's answer to a GET_VALUE: a component gets the values as
	 * its VALUE, a variable the last value.
	 */
	public void proceedAddValue(Vector replies, DataType item) {
		Vector values = new Vector();
		for (int i = 0; replies != null && i < replies.size(); i++) {
			BriraDor_2 reply = (BriraDor_2)replies.elementAt(i);
			if (reply.getErrStatus() != 0) {
				Logger.dump("Parser.SymbolTable.proceedAddValue:: " + item.key + ": " + reply.getErrMessage());
				continue;
			}
			for (int r = 0; r < reply.numberOfRows(); r++) {
				DframeRow row = reply.getRow(r);
				for (int v = 0; v < row.numberOfValues(); v++)
					values.addElement(row.value(v));
			}
		}
		if (values.size() > 0) {
			if (item.value instanceof CommonGUI_2)
				((CommonGUI_2)item.value).addValue(ActionType.VALUE, (values.size() == 1) ? values.firstElement() : values);
			else {
				try {
					item.value = convert(values.lastElement(), item.type);
				} catch (ParserException e) {
					Logger.dump("Parser.SymbolTable.proceedAddValue:: " + item.key + ": " + e.getMessage());
				}
			}
		}
		synchronized (pending) {
			pending.removeElement(item);
			pending.notifyAll();
		}
	}
}
