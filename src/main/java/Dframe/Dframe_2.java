package Dframe;

import BriraDor.BriraDorDataType;
import BriraDor.BriraDorException;
import BriraDor.BriraDor_2;
import BriraDor.DframeColumn;
import BriraDor.DframeRow;
import BriraDor.OidString;

import Components.ImageMessageBox;
import Components.MessageBox;
import Components.OkCancelDialog;
import Components.OkCancelHelpDialog;
import Components.RGraph;

import CommonGUI.ActionType;
import CommonGUI.BoolValue;
import CommonGUI.CommonCollection;
import CommonGUI.CommonEvent;
import CommonGUI.CommonGUI_2;
import CommonGUI.ComplexGUI;
import CommonGUI.DframeListener;
import CommonGUI.ErrorHandlingMethod;
import CommonGUI.EventAction;
import CommonGUI.MibIndexType;
import CommonGUI.OSEventType;
import CommonGUI.ObjAccess;
import CommonGUI.ObjParam;
import CommonGUI.SimpleGUI;

import Communication.ClientCommunication;

import Parser.EnumColor;
import Parser.EventData;
import Parser.EventKey;
import Parser.Keywords;
import Parser.PreDefTable;
import Parser.SymbolTable;

import QuaveRia.ExitWindow;

import Utility.Convert;
import Utility.CopyThread;
import Utility.ExpressionHandler;
import Utility.Filer;
import Utility.Heap;
import Utility.HeapNode;
import Utility.TableFileConversion;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import Utility.ValueCalculator.SimpleType;
import Utility.ValueCalculator.ValueCalculator;

import WebBased.ClientInterlink;
import WebBased.MsgBox;
import WebBased.PwdDialog;

import secure.SecuritySession;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.PrintJob;
import java.awt.TextComponent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The device window. EvriLor_2 builds it from a window script: it registers
 * the window's components (each reports its events here through
 * processCommonEvent), its events (EventKey -> EventData actions, run in
 * order), its variables and its refresh heap. ClientInterlink shows it,
 * gives it its key and its father, runs clientInit (INIT events, refresh
 * heap) and hands it the server's answers (recieveMessage, finishedData).
 * <p>
 * Action parameters come as the script compiled them: an Integer is a number
 * or a keyword's value, a String starting with a double quote a literal, any
 * other String names a window variable (or a predef.* variable), a
 * component stands for itself.
 * <p>
 * SNMP actions send one BriraDor_2 message per component, named after the
 * component: a scalar reads or writes its OBJECT_ID (with its component keys
 * as index, else instance 0); a table walks the OBJECT_IDs of its columns,
 * the columns listed in the table's OBJECT_INDEX taking their values from the
 * row index; MIB_TYPE gives the type of a written value.
 */
public class Dframe_2 extends ToolTipFrame implements DframeListener,
		MouseListener, KeyListener, WindowListener, VariablesDictionary, Serializable
{
	/** the window replaces the windows of its device (set by CreateDframe) */
	public boolean isResetFrame = false;

	/** the address of the device the window shows */
	public String IP = null;

	private static long lastId = System.currentTimeMillis();

	// the id of the window's messages
	private long dframeId;
	private String key = null;
	private String father = null;
	private String deviceName = null;
	// the title the script gave, before the device name is added
	private String scriptTitle = null;
	private String fileName = null;
	private Vector parameters = null;
	private Object errorComponent = null;
	private Object statusComponent = null;
	private boolean pack = true;
	private boolean eventDebug = false;

	private Heap refreshHeap = null;
	private transient RefreshThread refresher = null;

	// window variables: name -> value (a variable without a value is only in variableNames)
	private Hashtable variables = new Hashtable();
	private Vector variableNames = new Vector();

	// frames of the script other than the window: key -> Frame
	private Hashtable sons = new Hashtable();

	// registered components, and by name
	private Vector components = new Vector();
	private Hashtable names = new Hashtable();

	// EventKey -> Vector of EventData
	private Hashtable events = new Hashtable();

	// component -> Integer: the action of the request waiting for its answer
	private Hashtable requests = new Hashtable();

	// name of a SET_DEVICE_ALL_SCALAR message -> Vector of its components
	private Hashtable groups = new Hashtable();

	// name of a request answered into a window variable (x = ACTION(...)) -> the variable
	private Hashtable results = new Hashtable();
	private int lastResult = 0;

	// the lines ADD_MSG and ADD_MSG_PARAM gather for FIRE_MSG (null: none)
	private StringBuffer gathered = null;

	// the SETs sent since START_SNMP_SET_RECORDING (null: not recording), and their file
	private Vector recorded = null;
	private String recordFile = null;

	// graph -> Vector: the lines of its data exported so far (a graph hands on its new values only)
	private Hashtable graphLines = new Hashtable();

	// the actions EventAction names without a constant
	static final int SET_ROWS_COLOR = 77;
	static final int START_SNMP_SET_RECORDING = 78;
	static final int STOP_SNMP_SET_RECORDING = 79;

	public Dframe_2()
	{
		this("");
	}

	public Dframe_2(String title)
	{
		super(title);
		dframeId = newId();
		addWindowListener(this);
	}

	private static synchronized long newId()
	{
		return ++lastId;
	}

	// ********************************************************
	//                 Built by EvriLor_2
	// ********************************************************

	/** the window's external parameters (its INI_ARGUMENTS) */
	public void setParameters(Vector parameters)
	{
		this.parameters = parameters;
	}

	public void setErrorComponent(Object errorComponent)
	{
		this.errorComponent = errorComponent;
	}

	public void setStatusComponent(Object statusComponent)
	{
		this.statusComponent = statusComponent;
	}

	public void setRefreshHeap(Heap refreshHeap)
	{
		this.refreshHeap = refreshHeap;
	}

	/** pack when shown (the script gave the window no size) */
	public void doPack(boolean pack)
	{
		this.pack = pack;
	}

	public void packIfNeeded()
	{
		if (pack)
			pack();
	}

	/** a window variable */
	public void addVariable(String name, Object value)
	{
		setVariable(name, value);
		if (name.equals("KEY_MAP"))
		{
			// the key map is known only after the components were placed
			addKeyListener(this);
			for (int i = 0; i < components.size(); i++)
			{
				Object comp = ((CommonGUI_2)components.elementAt(i)).getComponent();
				if (comp instanceof Component)
					((Component)comp).addKeyListener(this);
			}
		}
	}

	public boolean isKeyMapping()
	{
		return variables.get("KEY_MAP") != null;
	}

	/** a frame of the script other than the window */
	public void addSon(Frame son, String key, boolean pack)
	{
		sons.put(key, son);
		if (pack)
			son.pack();
	}

	/**
	 * Registers a component under its name and makes the window its
	 * listener. False when the name is taken already.
	 */
	public boolean registerComponent(CommonGUI_2 component)
	{
		component.addRListener(this);
		if (!components.contains(component))
			components.addElement(component);
		String name = component.getName(-1);
		if (name == null)
			return false;
		if (names.get(name) != null && names.get(name) != component)
			return false;
		names.put(name, component);
		return true;
	}

	/** an action run when the event of the key happens (a null source is the window) */
	public void addEvent(EventKey key, EventData data)
	{
		Vector actions = (Vector)events.get(key);
		if (actions == null)
		{
			actions = new Vector();
			events.put(key, actions);
		}
		actions.addElement(data);
	}

	// ********************************************************
	//                 Kept by ClientInterlink
	// ********************************************************

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getFather()
	{
		return father;
	}

	public void setFather(String father)
	{
		this.father = father;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	/** the device's name, shown in the title after the script's title */
	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
		if (scriptTitle == null)
			scriptTitle = getTitle();
		if (deviceName == null || deviceName.equals(""))
			setTitle(scriptTitle);
		else if (scriptTitle.equals(""))
			setTitle(deviceName);
		else
			setTitle(scriptTitle + " - " + deviceName);
	}

	/** the window script the window was built from */
	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	/** logs every action the window runs */
	public void setEventDebug(boolean eventDebug)
	{
		this.eventDebug = eventDebug;
	}

	/**
	 * The window is shown: the components' INIT events, the window's INIT
	 * events, then the refresh heap.
	 */
	public void clientInit()
	{
		for (int i = 0; i < components.size(); i++)
			((CommonGUI_2)components.elementAt(i)).clientInit();
		runEvent(null, OSEventType.INIT, 0);
		if (refreshHeap != null && refresher == null)
		{
			refresher = new RefreshThread(this);
			refresher.start();
		}
	}

	/** a window this one asked for has arrived */
	public void windowArrived(String fileName)
	{
		runEvent(null, OSEventType.WINDOW_ARRIVED, 0);
	}

	/** closes what the window owns: its other frames and its refresh */
	public void closeAll()
	{
		if (refresher != null)
		{
			refresher.running = false;
			refresher.interrupt();
			refresher = null;
		}
		Enumeration e = sons.elements();
		while (e.hasMoreElements())
			((Frame)e.nextElement()).dispose();
		sons.clear();
	}

	public void dispose()
	{
		if (refresher != null)
		{
			refresher.running = false;
			refresher.interrupt();
			refresher = null;
		}
		super.dispose();
	}

	// ********************************************************
	//                 Answers of the server
	// ********************************************************

	/**
	 * Answers to the window's requests: each reply goes to the component it
	 * is named after; a reply with an error goes to the error handling of
	 * that component.
	 */
	public void recieveMessage(Vector replies, ClientCommunication com)
	{
		for (int i = 0; i < replies.size(); i++)
		{
			if (!(replies.elementAt(i) instanceof BriraDor_2))
				continue;
			BriraDor_2 reply = (BriraDor_2)replies.elementAt(i);
			String name = reply.getName();
			CommonGUI_2 c = (name == null) ? null : (CommonGUI_2)names.get(name);
			Vector group = (name == null) ? null : (Vector)groups.get(name);
			String variable = (name == null) ? null : (String)results.remove(name);
			if (variable != null)
			{
				// the answer of x = ACTION(...)
				if (reply.getErrStatus() != 0)
					showError(reply.getErrMessage());
				else
					setVariable(variable, answer(reply));
				continue;
			}
			if (reply.getErrStatus() != 0)
			{
				com.setHasError(true);
				if (group != null)
					for (int g = 0; g < group.size(); g++)
						failed((CommonGUI_2)group.elementAt(g), reply.getErrMessage());
				else
					failed(c, reply.getErrMessage());
				continue;
			}
			if (group != null)
			{
				// one value a component, in the order of the message's columns
				DframeRow row = (reply.numberOfRows() > 0) ? reply.getRow(0) : null;
				for (int g = 0; g < group.size(); g++)
				{
					CommonGUI_2 part = (CommonGUI_2)group.elementAt(g);
					if (row != null && g < row.numberOfValues())
						written(part, row.value(g));
				}
				continue;
			}
			if (c == null)
				continue;
			Integer action = (Integer)requests.get(c);
			if (action != null && isWrite(action.intValue()))
			{
				if (!(c instanceof ComplexGUI) && reply.numberOfRows() > 0
						&& reply.getRow(0).numberOfValues() > 0)
					written(c, reply.getRow(0).value(0));
				continue;
			}
			if (action != null && (action.intValue() == EventAction.HISTORY_REQUEST
					|| action.intValue() == EventAction.TRAP_REQUEST))
			{
				// each answer adds its rows: a table's rows, a graph's points, else the value
				for (int r = 0; r < reply.numberOfRows(); r++)
				{
					DframeRow row = reply.getRow(r);
					if (isTable(c))
						c.addValue(ActionType.VALUE, rowValues(row));
					else if (c instanceof CommonCollection)
						c.setValue(ActionType.VALUE, 0, row.value(0));
					else
						c.addValue(ActionType.VALUE, row.value(0));
				}
				c.finishedUpdate();
				continue;
			}
			if (isTable(c))
			{
				ComplexGUI table = (ComplexGUI)c;
				int[] map = columnMap(table);
				table.removeValue(ActionType.VALUE, -1);
				for (int r = 0; r < reply.numberOfRows(); r++)
				{
					DframeRow row = reply.getRow(r);
					Vector values = new Vector();
					for (int col = 0; col < map.length; col++)
					{
						String value = (map[col] < 0 || map[col] >= row.numberOfValues()) ? ""
							: row.value(map[col]);
						values.addElement(value.equals(BriraDor_2.DO_NOT_CARE) ? "" : value);
					}
					table.addValue(ActionType.VALUE, values);
				}
				// the table shows the rows it held back while it waited
				table.addValue(ActionType.FINISH, null);
			}
			else if (reply.numberOfRows() > 0 && reply.getRow(0).numberOfValues() > 0)
			{
				String value = reply.getRow(0).value(0);
				if (!value.equals(BriraDor_2.DO_NOT_CARE))
					c.addValue(ActionType.VALUE, value);
			}
			c.finishedUpdate();
		}
	}

	/**
	 * A request of the window is answered completely. param is what the
	 * request was sent with: the action, then its components.
	 */
	public void finishedData(ClientCommunication com, Object param)
	{
		status("");
		if (!(param instanceof Vector) || ((Vector)param).size() == 0)
			return;
		Vector sent = (Vector)param;
		int action = ((Integer)sent.elementAt(0)).intValue();
		Vector reread = new Vector();
		for (int i = 1; i < sent.size(); i++)
		{
			Object c = sent.elementAt(i);
			Integer pending = (Integer)requests.get(c);
			if (pending != null && pending.intValue() == action)
				requests.remove(c);
			if (isWrite(action) && isTable(c))
				reread.addElement(c);
		}
		// a table shows what the device holds after a write
		if (reread.size() > 0)
			read(EventAction.REFRESH, reread);
		if (action != EventAction.OPEN_WINDOW)
			runEvent(null, OSEventType.FINISH_DATA, 0);
	}

	private static boolean isWrite(int action)
	{
		return action == EventAction.SET_DEVICE || action == EventAction.SET_DEVICE_ALL_SCALAR
			|| action == EventAction.DELETE;
	}

	// the device took a written value
	private void written(CommonGUI_2 c, String value)
	{
		c.addValue(ActionType.ACK_VALUE, null);
		if (value != null && !value.equals(BriraDor_2.DO_NOT_CARE))
			c.addValue(ActionType.VALUE, value);
		c.finishedUpdate();
		runEvent(c, OSEventType.FINISH_WRITING, 0);
	}

	// an error answer, handled as the component's ERROR_HANDLING_METHOD says
	private void failed(CommonGUI_2 c, String error)
	{
		String text = (c == null) ? error : c.getName(-1) + ": " + error;
		int method = ErrorHandlingMethod.doDframeMethod;
		if (c instanceof SimpleGUI)
			method = ((Integer)c.getCommonParameters(ObjParam.ERROR_HANDLING_METHOD, -1)).intValue();
		if (c != null)
		{
			c.setErrorState(true);
			c.finishedUpdate();
		}
		switch (method)
		{
			case ErrorHandlingMethod.doNothing:
				break;
			case ErrorHandlingMethod.showErrorMessage:
				ClientInterlink.showError(text, false);
				break;
			case ErrorHandlingMethod.forwardErrorMessage:
				runEvent(c, OSEventType.ERROR, 0);
				break;
			default:
				showError(text);
				if (c != null)
					runEvent(c, OSEventType.ERROR, 0);
		}
	}

	/** shows an error in the window's error component, else in the applet */
	public void showError(String text)
	{
		if (errorComponent instanceof CommonGUI_2)
			((CommonGUI_2)errorComponent).addValue(ActionType.VALUE, text);
		else if (errorComponent instanceof Label)
			((Label)errorComponent).setText(text);
		else if (errorComponent instanceof TextComponent)
			((TextComponent)errorComponent).setText(text);
		else
			ClientInterlink.showError(text, false);
	}

	private void status(String text)
	{
		if (statusComponent instanceof CommonGUI_2)
			((CommonGUI_2)statusComponent).addValue(ActionType.VALUE, text);
		else if (statusComponent instanceof Label)
			((Label)statusComponent).setText(text);
		else
			ClientInterlink.show(10, text);
	}

	// ********************************************************
	//                 The event engine
	// ********************************************************

	/** a component's event: runs the actions registered for it */
	public void processCommonEvent(CommonEvent event)
	{
		CommonGUI_2 source = (event.current instanceof CommonGUI_2) ? (CommonGUI_2)event.current : null;
		runEvent(source, event.OSEvent, 0);
	}

	/**
	 * Runs the actions of an event in order. False when a STOP ended them
	 * (which ends the events that threw this one too).
	 */
	private boolean runEvent(CommonGUI_2 source, int osEvent, int depth)
	{
		EventKey eventKey = new EventKey(source, osEvent);
		Vector actions = (Vector)events.get(eventKey);
		if (actions == null)
			return true;
		int pc = 0;
		while (pc < actions.size())
		{
			EventData data = (EventData)actions.elementAt(pc);
			if (eventDebug)
				ClientInterlink.dump("Dframe " + getTitle() + " " + eventKey + data);
			switch (data.action)
			{
				case EventAction.IF:
					pc = SymbolTable.isTrue(condition(data)) ? pc + 1 : endOfIf(actions, pc, true);
					continue;
				case EventAction.ELSE:
					// the IF part is done: past the ENDIF
					pc = endOfIf(actions, pc, false);
					continue;
				case EventAction.WHILE:
					pc = SymbolTable.isTrue(condition(data)) ? pc + 1 : endOfWhile(actions, pc) + 1;
					continue;
				case EventAction.END_WHILE:
					pc = startOfWhile(actions, pc);
					continue;
				case EventAction.BREAK_WHILE:
					pc = endOfWhile(actions, startOfWhile(actions, pc)) + 1;
					continue;
				case EventAction.CONTINUE_WHILE:
					pc = startOfWhile(actions, pc);
					continue;
				case EventAction.ENDIF:
					pc++;
					continue;
				case EventAction.BREAK:
					return true;
				case EventAction.STOP:
					return false;
				case EventAction.STOP_ON_NULL:
					if (anyNull(data))
					{
						runEvent(source, OSEventType.STOPPED_ON_NULL, depth + 1);
						return false;
					}
					pc++;
					continue;
				case EventAction.THROW_EVENT:
				{
					CommonGUI_2 target = null;
					int event = 0;
					try
					{
						Vector p = values(data.parameters);
						target = (data.target != null) ? data.target : component(p, 0);
						event = intOf(p.elementAt((data.target != null) ? 0 : 1));
					}
					catch (Exception e)
					{
						ClientInterlink.dump("Dframe.Dframe_2 " + getTitle() + ": " + eventKey + data + " failed [" + e + "]");
					}
					if (event != 0 && !runEvent(target, event, depth + 1))
						return false;
					pc++;
					continue;
				}
			}
			boolean go = true;
			try
			{
				go = doAction(source, data);
			}
			catch (Exception e)
			{
				ClientInterlink.dump("Dframe.Dframe_2 " + getTitle() + ": " + eventKey + data + " failed [" + e + "]");
			}
			// the user refused (APPROVE, CHANGE_COMMUNITY): as STOP
			if (!go)
				return false;
			pc++;
		}
		return true;
	}

	// the place after the ENDIF (or after the ELSE when elseToo) of the IF or ELSE at pc
	private static int endOfIf(Vector actions, int pc, boolean elseToo)
	{
		int level = 0;
		for (int i = pc + 1; i < actions.size(); i++)
		{
			int action = ((EventData)actions.elementAt(i)).action;
			if (action == EventAction.IF)
				level++;
			else if (action == EventAction.ENDIF)
			{
				if (level == 0)
					return i + 1;
				level--;
			}
			else if (action == EventAction.ELSE && level == 0 && elseToo)
				return i + 1;
		}
		return actions.size();
	}

	// the END_WHILE of the WHILE at pc
	private static int endOfWhile(Vector actions, int pc)
	{
		int level = 0;
		for (int i = pc + 1; i < actions.size(); i++)
		{
			int action = ((EventData)actions.elementAt(i)).action;
			if (action == EventAction.WHILE)
				level++;
			else if (action == EventAction.END_WHILE)
			{
				if (level == 0)
					return i;
				level--;
			}
		}
		return actions.size();
	}

	// the WHILE of the loop pc is in
	private static int startOfWhile(Vector actions, int pc)
	{
		int level = 0;
		for (int i = pc - 1; i >= 0; i--)
		{
			int action = ((EventData)actions.elementAt(i)).action;
			if (action == EventAction.END_WHILE)
				level++;
			else if (action == EventAction.WHILE)
			{
				if (level == 0)
					return i;
				level--;
			}
		}
		return actions.size();
	}

	/**
	 * The value of a condition: one parameter is read as it is, several are
	 * an expression (Utility.ExpressionHandler) over the window's variables.
	 */
	private Object condition(EventData data)
	{
		Vector p = data.parameters;
		if (p == null || p.size() == 0)
			return Boolean.FALSE;
		if (p.size() == 1)
		{
			Object v = value(p.firstElement());
			return (v instanceof CommonGUI_2) ? valueOf((CommonGUI_2)v) : v;
		}
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < p.size(); i++)
		{
			Object o = p.elementAt(i);
			text.append((o instanceof CommonGUI_2) ? ((CommonGUI_2)o).getName(-1) : String.valueOf(o));
			text.append(' ');
		}
		try
		{
			return new ExpressionHandler(ExpressionHandler.parse(text.toString())).Calculate(this);
		}
		catch (Exception e)
		{
			ClientInterlink.dump("Dframe.Dframe_2 " + getTitle() + ": can't work out " + text + " [" + e + "]");
			return Boolean.FALSE;
		}
	}

	private boolean anyNull(EventData data)
	{
		Vector p = values(data.parameters);
		if (data.target != null)
			p.addElement(valueOf(data.target));
		for (int i = 0; i < p.size(); i++)
		{
			Object v = p.elementAt(i);
			if (v instanceof CommonGUI_2)
				v = valueOf((CommonGUI_2)v);
			if (v == null || v.equals(""))
				return true;
		}
		return false;
	}

	private static Object valueOf(CommonGUI_2 c)
	{
		try
		{
			return c.getValue(ActionType.VALUE, -1);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** the data actions; false when the user refused to go on */
	private boolean doAction(CommonGUI_2 source, EventData data) throws Exception
	{
		switch (data.action)
		{
			case EventAction.AFFECT:
			{
				Object result = SymbolTable.callFunction(data.target, data.function, values(data.parameters));
				if (data.leftSize != null)
					setVariable(data.leftSize, result);
				break;
			}
			case EventAction.OPEN_WINDOW:
				openWindow(values(data.parameters));
				break;
			case EventAction.CLOSE_WINDOW:
				closeWindow(values(data.parameters));
				break;
			case EventAction.REFRESH:
			case EventAction.GET_BULK_DEVICE:
			case EventAction.GET_DEVICE_IMMEDIATE:
			{
				Vector targets = targets(data);
				if (targets.size() == 0)
					targets = boundComponents();
				read(data.action, targets);
				break;
			}
			case EventAction.SET_DEVICE:
				write(targets(data));
				break;
			case EventAction.SET_DEVICE_ALL_SCALAR:
				writeAllScalars();
				break;
			case EventAction.DELETE:
				delete(targets(data));
				break;
			case EventAction.SET_CLIENT:
			case EventAction.SET_LOCAL_VALUE:
			{
				Vector p = values(data.parameters);
				CommonGUI_2 target = (data.target != null) ? data.target : component(p, 0);
				Object value = p.elementAt((data.target != null) ? 0 : 1);
				target.addValue((data.action == EventAction.SET_CLIENT) ? ActionType.VALUE : ActionType.LOCAL_VALUE, value);
				break;
			}
			case EventAction.ACK_CLIENT:
			{
				Vector targets = targets(data);
				for (int i = 0; i < targets.size(); i++)
					((CommonGUI_2)targets.elementAt(i)).addValue(ActionType.ACK_VALUE, null);
				break;
			}
			case EventAction.ERASE_CLIENT:
			{
				Vector targets = targets(data);
				for (int i = 0; i < targets.size(); i++)
					((CommonGUI_2)targets.elementAt(i)).removeValue(ActionType.VALUE, -1);
				break;
			}
			case EventAction.RESET:
			{
				// local values are dropped and the device's values read again
				Vector targets = targets(data);
				if (targets.size() == 0)
					targets = boundComponents();
				for (int i = 0; i < targets.size(); i++)
					((CommonGUI_2)targets.elementAt(i)).addValue(ActionType.RESET_LOCAL_VALUE, null);
				read(EventAction.REFRESH, targets);
				break;
			}
			case EventAction.INSERT_TO_HEAP:
			{
				Vector p = values(data.parameters);
				CommonGUI_2 target = (data.target != null) ? data.target : component(p, 0);
				int refresh = intOf(p.elementAt((data.target != null) ? 0 : 1));
				if (refreshHeap == null)
					refreshHeap = new Heap();
				refreshHeap.insert(new HeapNode(refresh, target));
				if (refresher == null && isShowing())
				{
					refresher = new RefreshThread(this);
					refresher.start();
				}
				break;
			}
			case EventAction.WAIT:
			{
				Vector p = values(data.parameters);
				Thread.sleep((p.size() > 0) ? intOf(p.firstElement()) : 1000);
				break;
			}
			case EventAction.CONNECT:
			{
				Vector p = values(data.parameters);
				String address = (p.size() > 0) ? String.valueOf(p.elementAt(0)) : IP;
				String reason = (p.size() > 1) ? String.valueOf(p.elementAt(1)) : null;
				if (ClientInterlink.applet != null)
					ClientInterlink.connect(address, reason, false);
				else
					ClientInterlink.showError("Can't connect to " + address + ": no client", false);
				break;
			}
			case EventAction.EXIT:
				exit();
				break;
			default:
				return otherAction(source, data);
		}
		return true;
	}

	// ********************************************************
	//                 The other actions
	// ********************************************************

	/**
	 * Messages, variables and strings, files, the window, the device and its
	 * settings, other programs. False when the user refused to go on.
	 */
	private boolean otherAction(CommonGUI_2 source, EventData data) throws Exception
	{
		switch (data.action)
		{
			case EventAction.ADD_MSG:
			case EventAction.ADD_MSG_PARAM:
			case EventAction.FIRE_MSG:
			case EventAction.OPEN_MESSAGE:
			case EventAction.PRINT_ERROR:
			case EventAction.BEEP:
			case EventAction.APPROVE:
				return message(data);
			case EventAction.PUT_LOCAL:
			case EventAction.SET_LOCAL:
			case EventAction.REMOVE_LOCAL:
			case EventAction.TRANS_VECTOR:
			case EventAction.BUILD_VECTOR:
			case EventAction.BUILD_VECTORZ:
			case EventAction.DISTRIBUTE_VALUES:
			case EventAction.CONVERT:
			case EventAction.DIRECT_ASSIGNMENT:
			case EventAction.PARSE_STRING:
			case EventAction.CONCAT_STRINGS:
			case EventAction.REMOVE_STRING:
			case EventAction.TRIM_STRING:
			case EventAction.DOES_END_WITH:
			case EventAction.REMOVE_FIRST_CHAR:
			case EventAction.LEAVE_ONLY_IF_IN_BOTH:
				strings(data);
				return true;
			case EventAction.READ_FILE:
			case EventAction.WRITE_FILE:
			case EventAction.REMOVE_FILE:
			case EventAction.GET_FILE:
			case EventAction.CONVERT_TABLE_FILE:
			case EventAction.CONVERT_TO_EXCEL:
				files(data);
				return true;
			case EventAction.SHOW_HELP:
			case EventAction.SHOW_PANEL:
			case EventAction.SET_VISIBLE_SIZE:
			case EventAction.PRINT:
			case EventAction.PRINT_COMP:
			case SET_ROWS_COLOR:
			case EventAction.REFRESH_TREE:
			case EventAction.ACTIVATE:
				view(source, data);
				return true;
			case EventAction.CHANGE_COMMUNITY:
			case EventAction.CHANGE_DEVICE_NAME:
			case EventAction.REFRESH_DEVICE_LIST:
			case EventAction.CHECK_VERSION:
			case EventAction.UPDATE_TIMEOUT_RETRIES:
			case EventAction.CHANGE_MAX_SNMP_GETNEXT:
			case EventAction.CHANGE_PREDEF_VAR_VALUE:
			case EventAction.SET_DEF_GATEWAY:
			case START_SNMP_SET_RECORDING:
			case STOP_SNMP_SET_RECORDING:
				return device(data);
		}
		programs(data);
		return true;
	}

	/** ADD_MSG, ADD_MSG_PARAM, FIRE_MSG, OPEN_MESSAGE, PRINT_ERROR, BEEP, APPROVE */
	private boolean message(EventData data)
	{
		Vector p = values(data.parameters);
		switch (data.action)
		{
			case EventAction.ADD_MSG:
				// a line of the message FIRE_MSG shows
				if (gathered == null)
					gathered = new StringBuffer();
				else
					gathered.append('\\');
				gathered.append(concat(p));
				break;
			case EventAction.ADD_MSG_PARAM:
				// values added to the line
				if (gathered == null)
					gathered = new StringBuffer();
				gathered.append(concat(p));
				break;
			case EventAction.FIRE_MSG:
				// FIRE_MSG([title[, type]])
				if (gathered != null)
				{
					String text = gathered.toString();
					gathered = null;
					openMessage((p.size() > 0) ? text(p.elementAt(0)) : getTitle(), text, intAt(p, 1, 0), true);
				}
				break;
			case EventAction.OPEN_MESSAGE:
				// OPEN_MESSAGE(title, text[, type[, modal]])
				openMessage(text(at(p, 0)), text(at(p, 1)), intAt(p, 2, 0), intAt(p, 3, BoolValue.TRUE) != BoolValue.FALSE);
				break;
			case EventAction.PRINT_ERROR:
				showError(concat(p));
				break;
			case EventAction.BEEP:
				Toolkit.getDefaultToolkit().beep();
				break;
			case EventAction.APPROVE:
			{
				// [x =] APPROVE(text[, title[, help page]]): OK goes on, Cancel ends the event
				String title = (p.size() > 1) ? text(p.elementAt(1)) : getTitle();
				boolean ok;
				if (p.size() > 2)
				{
					OkCancelHelpDialog box = new OkCancelHelpDialog(this, title, text(p.elementAt(0)), text(p.elementAt(2)));
					ok = box.isOK();
					box.dispose();
				}
				else
				{
					OkCancelDialog box = new OkCancelDialog(this, title, text(at(p, 0)));
					ok = box.isOK();
					box.dispose();
				}
				setResult(data, new Boolean(ok));
				return ok;
			}
		}
		return true;
	}

	/**
	 * A message box ("\" starts a line): type 1 error, 2 warning, 3
	 * information; a modal one waits for its OK.
	 */
	private void openMessage(String title, String text, int type, boolean modal)
	{
		if (type == 0 && !modal)
		{
			// it comes to front again until its OK
			Thread box = new Thread(new MsgBox(this, title, text));
			box.setDaemon(true);
			box.start();
			return;
		}
		Dialog box = (type == 0) ? (Dialog)new MessageBox(this, title, text, true)
			: new ImageMessageBox(this, title, text, modal, type);
		box.setVisible(true);
	}

	/**
	 * PUT_LOCAL ... LEAVE_ONLY_IF_IN_BOTH: window variables, vectors and
	 * strings. A result goes to x of x = ACTION(...) and is shown by the
	 * target of target.ACTION(...).
	 */
	private void strings(EventData data) throws Exception
	{
		Vector raw = (data.parameters == null) ? new Vector() : data.parameters;
		Vector p = values(raw);
		Object result = null;
		switch (data.action)
		{
			case EventAction.PUT_LOCAL:
				// PUT_LOCAL(name, value)
				setVariable(name(raw.elementAt(0)), plain(at(p, 1)));
				return;
			case EventAction.SET_LOCAL:
			{
				// SET_LOCAL(comp...): the value shown becomes the user's (SET_DEVICE_ALL_SCALAR writes it)
				Vector targets = targets(data);
				for (int i = 0; i < targets.size(); i++)
				{
					CommonGUI_2 c = (CommonGUI_2)targets.elementAt(i);
					c.addValue(ActionType.LOCAL_VALUE, valueOf(c));
				}
				return;
			}
			case EventAction.REMOVE_LOCAL:
				// REMOVE_LOCAL(name...)
				for (int i = 0; i < raw.size(); i++)
				{
					variables.remove(name(raw.elementAt(i)));
					variableNames.removeElement(name(raw.elementAt(i)));
				}
				return;
			case EventAction.TRANS_VECTOR:
			{
				// TRANS_VECTOR(vector, name...): the elements into the variables, in order
				Vector v = vector(at(p, 0));
				for (int i = 1; i < raw.size(); i++)
					setVariable(name(raw.elementAt(i)), (i - 1 < v.size()) ? v.elementAt(i - 1) : null);
				return;
			}
			case EventAction.DISTRIBUTE_VALUES:
			{
				// DISTRIBUTE_VALUES(vector, ACTION, comp...): the elements to the components, in order
				Vector v = vector(at(p, 0));
				int action = intOf(p.elementAt(1));
				for (int i = 2; i < p.size() && i - 2 < v.size(); i++)
					((CommonGUI_2)p.elementAt(i)).addValue(action, v.elementAt(i - 2));
				return;
			}
			case EventAction.CONVERT:
			{
				// x = CONVERT(comp, value[, VALUE]): the label of a value by the component's value calculator, or the value of a label
				Vector o = operands(data);
				ValueCalculator calculator = ((CommonGUI_2)o.elementAt(0)).getValueCalculator();
				Object value = plain(at(o, 1));
				if (data.leftSize != null)
					setVariable(data.leftSize, (intAt(o, 2, ActionType.LABEL) == ActionType.VALUE)
						? calculator.findValue(text(value)) : calculator.findLabel(value));
				return;
			}
			case EventAction.BUILD_VECTOR:
			case EventAction.BUILD_VECTORZ:
			{
				// the values in order; BUILD_VECTORZ leaves out the empty ones
				Vector v = new Vector();
				for (int i = 0; i < p.size(); i++)
				{
					Object o = plain(p.elementAt(i));
					if (data.action == EventAction.BUILD_VECTOR || !text(o).equals(""))
						v.addElement((o == null) ? "" : o);
				}
				result = v;
				break;
			}
			case EventAction.DIRECT_ASSIGNMENT:
				result = plain(at(p, 0));
				break;
			case EventAction.PARSE_STRING:
			{
				// PARSE_STRING(text[, delimiters]): the parts between the delimiters
				Vector v = new Vector();
				StringTokenizer parts = new StringTokenizer(text(at(p, 0)), (p.size() > 1) ? text(p.elementAt(1)) : " ");
				while (parts.hasMoreTokens())
					v.addElement(parts.nextToken());
				result = v;
				break;
			}
			case EventAction.CONCAT_STRINGS:
				result = concat(p);
				break;
			case EventAction.REMOVE_STRING:
			{
				// REMOVE_STRING(text, part): the text without the part
				String s = text(at(p, 0));
				String part = text(at(p, 1));
				StringBuffer left = new StringBuffer();
				int from = 0;
				int found;
				while (part.length() > 0 && (found = s.indexOf(part, from)) >= 0)
				{
					left.append(s.substring(from, found));
					from = found + part.length();
				}
				result = left.append(s.substring(from)).toString();
				break;
			}
			case EventAction.TRIM_STRING:
				result = text(at(p, 0)).trim();
				break;
			case EventAction.DOES_END_WITH:
				result = new Boolean(text(at(p, 0)).endsWith(text(at(p, 1))));
				break;
			case EventAction.REMOVE_FIRST_CHAR:
			{
				String s = text(at(p, 0));
				result = (s.length() > 0) ? s.substring(1) : s;
				break;
			}
			case EventAction.LEAVE_ONLY_IF_IN_BOTH:
			{
				// LEAVE_ONLY_IF_IN_BOTH(vector, other): the elements the other holds too (into the variable when no x =)
				Vector v = vector(at(p, 0));
				Vector other = vector(at(p, 1));
				Vector texts = new Vector();
				for (int i = 0; i < other.size(); i++)
					texts.addElement(text(other.elementAt(i)));
				Vector both = new Vector();
				for (int i = 0; i < v.size(); i++)
					if (texts.contains(text(v.elementAt(i))))
						both.addElement(v.elementAt(i));
				if (data.leftSize == null && raw.size() > 0 && raw.elementAt(0) instanceof String
						&& !((String)raw.elementAt(0)).startsWith("\""))
					setVariable((String)raw.elementAt(0), both);
				result = both;
				break;
			}
		}
		setResult(data, result);
	}

	/** READ_FILE, WRITE_FILE, REMOVE_FILE, GET_FILE, CONVERT_TABLE_FILE, CONVERT_TO_EXCEL */
	private void files(EventData data) throws Exception
	{
		Vector p = values(data.parameters);
		Object result = null;
		switch (data.action)
		{
			case EventAction.READ_FILE:
			{
				// x = READ_FILE(file): its lines
				Vector lines = new Vector();
				BufferedReader in = new BufferedReader(new InputStreamReader(Filer.getFileInputStream(fileName(at(p, 0)))));
				try
				{
					String line;
					while ((line = in.readLine()) != null)
						lines.addElement(line);
				}
				finally
				{
					in.close();
				}
				result = lines;
				break;
			}
			case EventAction.WRITE_FILE:
			{
				// WRITE_FILE(file, value...): a line a value, a vector a line an element
				Vector lines = new Vector();
				for (int i = 1; i < p.size(); i++)
				{
					Vector v = vector(p.elementAt(i));
					for (int l = 0; l < v.size(); l++)
						lines.addElement(v.elementAt(l));
				}
				writeLines(fileName(at(p, 0)), lines);
				return;
			}
			case EventAction.REMOVE_FILE:
				result = new Boolean(new File(fileName(at(p, 0))).delete());
				break;
			case EventAction.GET_FILE:
			{
				// x = GET_FILE([title[, TRUE to save]]): the file the user picks, nothing when cancelled
				FileDialog dialog = new FileDialog(this, (p.size() > 0) ? text(p.elementAt(0)) : getTitle(),
					(intAt(p, 1, BoolValue.FALSE) != BoolValue.FALSE) ? FileDialog.SAVE : FileDialog.LOAD);
				dialog.setVisible(true);
				if (dialog.getFile() != null)
					result = new File(dialog.getDirectory(), dialog.getFile()).getPath();
				dialog.dispose();
				break;
			}
			case EventAction.CONVERT_TABLE_FILE:
				// CONVERT_TABLE_FILE(attack log, HTML file): the table, opened with browserPath
				TableFileConversion.main(new String[] {fileName(at(p, 0)), fileName(at(p, 1))});
				return;
			case EventAction.CONVERT_TO_EXCEL:
			{
				// CONVERT_TO_EXCEL(graph data file or graph, file): comma-separated values for a spreadsheet
				String graph;
				String name = text(p.elementAt(0));
				File written = null;
				if (p.elementAt(0) instanceof CommonGUI_2)
				{
					CommonGUI_2 c = (CommonGUI_2)p.elementAt(0);
					name = c.getName(-1);
					// the lines so far, unless the graph's data was made anew
					Vector lines = (c instanceof RGraph && !((RGraph)c).isChanged()) ? (Vector)graphLines.get(c) : null;
					lines = (lines == null) ? new Vector() : lines;
					Vector values = vector(c.getAllValues());
					for (int i = 0; i < values.size(); i++)
						lines.addElement(values.elementAt(i));
					if (c instanceof RGraph)
						graphLines.put(c, lines);
					written = File.createTempFile("graph", ".txt");
					writeLines(written.getPath(), lines);
					graph = written.getPath();
				}
				else
					graph = fileName(p.elementAt(0));
				int exit = runJava("Components.Graph.ExportGraphToExcel", new String[] {graph, fileName(at(p, 1))}, true);
				if (written != null)
					written.delete();
				if (exit != 0)
					showError("Can't export " + name + " to " + text(at(p, 1)));
				result = new Boolean(exit == 0);
				break;
			}
		}
		setResult(data, result);
	}

	/** SHOW_HELP, SHOW_PANEL, SET_VISIBLE_SIZE, PRINT, PRINT_COMP, Set_ROWS_COLOR, REFRESH_TREE, ACTIVATE */
	private void view(CommonGUI_2 source, EventData data) throws Exception
	{
		Vector p = operands(data);
		Object first = at(p, 0);
		switch (data.action)
		{
			case EventAction.SHOW_HELP:
			{
				// SHOW_HELP([page]): a page of Help/ (or an http address), or the help page of a component (the event's own)
				Object o = (first != null) ? first : source;
				if (o != null)
					ClientInterlink.showHelp((o instanceof CommonGUI_2) ? ((CommonGUI_2)o).getHelpURL() : text(o));
				break;
			}
			case EventAction.SHOW_PANEL:
			{
				// SHOW_PANEL(container, page): a page of a card layout (its name, FIRST, LAST, NEXT or PREVIOUS);
				// SHOW_PANEL(comp) shows the component, SHOW_PANEL("frame") a frame of the script
				Component c = awt(first);
				if (c == null)
				{
					Frame son = (Frame)sons.get(text(first));
					if (son != null)
					{
						son.setVisible(true);
						son.toFront();
					}
					break;
				}
				if (c instanceof Container && ((Container)c).getLayout() instanceof CardLayout && p.size() > 1)
				{
					Container panel = (Container)c;
					CardLayout cards = (CardLayout)panel.getLayout();
					Object page = p.elementAt(1);
					int move = (page instanceof Integer) ? ((Integer)page).intValue() : 0;
					if (move == Keywords.FIRST)
						cards.first(panel);
					else if (move == Keywords.LAST)
						cards.last(panel);
					else if (move == Keywords.NEXT)
						cards.next(panel);
					else if (move == Keywords.PREVIOUS)
						cards.previous(panel);
					else
						cards.show(panel, text(page));
				}
				else
					c.setVisible(true);
				validate();
				break;
			}
			case EventAction.SET_VISIBLE_SIZE:
				// SET_VISIBLE_SIZE(comp, width[, height]) in the component's units (a table: rows, columns)
				((CommonGUI_2)first).addValue(ActionType.VISIBLE_SIZE, new Dimension(intOf(plain(p.elementAt(1))), intAt(p, 2, 0)));
				validate();
				break;
			case EventAction.PRINT:
			case EventAction.PRINT_COMP:
			{
				// the window (PRINT) or the components (PRINT_COMP), a page each, on the printer the user picks
				PrintJob job = Toolkit.getDefaultToolkit().getPrintJob(this, getTitle(), null);
				if (job == null)
					break;
				for (int i = 0; i < p.size() || i == 0; i++)
				{
					Component c = (data.action == EventAction.PRINT) ? this : awt(at(p, i));
					if (c == null)
						continue;
					Graphics g = job.getGraphics();
					c.printAll(g);
					g.dispose();
					if (c == this)
						break;
				}
				job.end();
				break;
			}
			case SET_ROWS_COLOR:
			{
				// Set_ROWS_COLOR(table, color): the selected rows in the color (red marks the rows to delete)
				Object color = plain(at(p, 1));
				if (color instanceof Integer)
					color = EnumColor.keywords[((Integer)color).intValue()].toLowerCase();
				((CommonGUI_2)first).setValue(ActionType.SET_COLOR_TO_SELECTED_LINES, -1, -1, text(color));
				break;
			}
			case EventAction.REFRESH_TREE:
				// REFRESH_TREE(tree...): drawn again
				for (int i = 0; i < p.size(); i++)
				{
					if (!(p.elementAt(i) instanceof CommonGUI_2))
						continue;
					((CommonGUI_2)p.elementAt(i)).addValue(ActionType.FINISH, null);
					if (awt(p.elementAt(i)) != null)
						awt(p.elementAt(i)).repaint();
				}
				break;
			case EventAction.ACTIVATE:
				// ACTIVATE([comp]): the window in front, the component with the focus
				toFront();
				if (awt(first) != null)
					awt(first).requestFocus();
				break;
		}
	}

	/** CHANGE_COMMUNITY ... STOP_SNMP_SET_RECORDING: the device and the settings; false when the user cancelled */
	private boolean device(EventData data) throws Exception
	{
		Vector p = values(data.parameters);
		switch (data.action)
		{
			case EventAction.CHANGE_COMMUNITY:
			{
				// CHANGE_COMMUNITY([comp...][, community]): the community of the device or of the components,
				// typed in the community dialog unless given; Cancel ends the event
				Vector targets = targets(data);
				String community = null;
				for (int i = 0; i < p.size(); i++)
					if (p.elementAt(i) != null && !(p.elementAt(i) instanceof CommonGUI_2))
						community = text(p.elementAt(i));
				if (community == null)
				{
					PwdDialog dialog = new PwdDialog(this, getTitle());
					dialog.setVisible(true);
					community = dialog.getPassword();
					if (community == null)
						return false;
				}
				if (targets.size() == 0)
					setVariable("predef.DEVICE_COMMUNITY", community);
				for (int i = 0; i < targets.size(); i++)
					((CommonGUI_2)targets.elementAt(i)).setCommunity(community);
				return true;
			}
			case EventAction.CHANGE_DEVICE_NAME:
			{
				// CHANGE_DEVICE_NAME(name): in the titles of the device's windows
				String name = concat(p);
				setVariable("predef.deviceName", name);
				if (ClientInterlink.isZoomActive(IP) != null)
					ClientInterlink.changeTitle(IP, name);
				else
					setDeviceName(name);
				return true;
			}
			case EventAction.REFRESH_DEVICE_LIST:
			case EventAction.CHECK_VERSION:
			case EventAction.UPDATE_TIMEOUT_RETRIES:
			case EventAction.CHANGE_MAX_SNMP_GETNEXT:
				// requests the kernel answers: UPDATE_TIMEOUT_RETRIES(seconds, retries), CHANGE_MAX_SNMP_GETNEXT(rows);
				// x = CHECK_VERSION() gets the build number, the installed components and the install type
				if (data.action == EventAction.CHANGE_MAX_SNMP_GETNEXT)
				{
					// the window's next walks (its messages carry the bound)
					setVariable("predef.MAX_SNMP_TABLE_ROWS", text(at(p, 0)).trim());
				}
				request(data, new BriraDor_2(dframeId, data.action, IP, 0), null, p);
				return true;
			case EventAction.CHANGE_PREDEF_VAR_VALUE:
			{
				// CHANGE_PREDEF_VAR_VALUE(predef.NAME, value): predef.debug turns the device's SNMP trace on or off
				Vector q = new Vector();
				q.addElement(name(data.parameters.elementAt(0)));
				q.addElement(plain(at(p, 1)));
				request(data, new BriraDor_2(dframeId, data.action, IP, 0), null, q);
				return true;
			}
			case EventAction.SET_DEF_GATEWAY:
			{
				// SET_DEF_GATEWAY(address or comp): the device's default route, ipRouteNextHop.0.0.0.0
				Object o = at(p, 0);
				BriraDor_2 msg = new BriraDor_2(dframeId, EventAction.SET_DEVICE, DEFAULT_ROUTE, 0);
				msg.addSetCol(BriraDorDataType.IPADDRESS, DEFAULT_ROUTE, text(o), 0, true);
				request(data, msg, (o instanceof CommonGUI_2) ? (CommonGUI_2)o : null, new Vector());
				return true;
			}
			case START_SNMP_SET_RECORDING:
				// START_SNMP_SET_RECORDING([file]): the window's SETs are kept from now on
				recorded = new Vector();
				recordFile = (p.size() > 0) ? fileName(p.elementAt(0)) : null;
				return true;
			case STOP_SNMP_SET_RECORDING:
			{
				// [x =] STOP_SNMP_SET_RECORDING(): the SETs kept, lines "OID value", written to the file
				Vector lines = (recorded == null) ? new Vector() : recorded;
				recorded = null;
				if (recordFile != null)
					writeLines(recordFile, lines);
				setResult(data, lines);
				return true;
			}
		}
		return true;
	}

	// the default route's next hop (RFC 1213 ipRouteNextHop of 0.0.0.0)
	private static final String DEFAULT_ROUTE = "1.3.6.1.2.1.4.21.1.7.0.0.0.0";

	/** other programs and the kernel's jobs: START_STATISTICS_MONITOR ... CLOSE_SS */
	private void programs(EventData data) throws Exception
	{
		Vector p = operands(data);
		CommonGUI_2 c = (at(p, 0) instanceof CommonGUI_2) ? (CommonGUI_2)p.elementAt(0) : null;
		Vector q = new Vector();
		for (int i = (c != null) ? 1 : 0; i < p.size(); i++)
			q.addElement(plain(p.elementAt(i)));
		switch (data.action)
		{
			case EventAction.START_STATISTICS_MONITOR:
				// in this program ("Applet"): its Stop ends the monitor only
				ExitWindow.main(new String[] {"Applet"});
				break;
			case EventAction.STOP_STATISTICS_MONITOR:
				ExitWindow.SMClose();
				break;
			case EventAction.EVNOTRO:
				// the task scheduler's window, a program of its own
				runJava("evnotro.gui.EvnotroFrame", new String[0], false);
				break;
			case EventAction.HISTORY_REQUEST:
			{
				// HISTORY_REQUEST(comp, action, automatic, IP, device id, variable, start, end, per, sum dates, inner sum[, key...]):
				// the points of the statistics database, added to the component
				BriraDor_2 msg = new BriraDor_2(dframeId, EventAction.HISTORY_REQUEST, null, Math.max(0, q.size() - 10));
				for (int i = 10; i < q.size(); i++)
					msg.addKeyValue(new MibIndexType(text(q.elementAt(i)), 0));
				while (q.size() > 10)
					q.removeElementAt(10);
				if (c != null)
					c.removeValue(ActionType.VALUE, -1);
				request(data, msg, c, q);
				break;
			}
			case EventAction.TFTP:
				// TFTP([comp]): the device reads or writes one file of Nms/Configuration/; the component shows the progress
				request(data, new BriraDor_2(dframeId, EventAction.TFTP, "tftp", 0), c, q);
				break;
			case EventAction.CDBPROCESS:
			case EventAction.CDB_UPGRADE:
			{
				// CDBPROCESS([comp,] BER file, new BER file, rules, old addresses, new addresses, MIB folder);
				// CDB_UPGRADE([comp,] BER file, new BER file, rules, old MIB folder, new MIB folder)
				for (int i = 0; i < q.size(); i++)
					q.setElementAt((data.action == EventAction.CDBPROCESS && (i == 3 || i == 4))
						? (Object)vector(q.elementAt(i)) : text(q.elementAt(i)), i);
				request(data, new BriraDor_2(dframeId, data.action, "cdb", 0), c, q);
				break;
			}
			case EventAction.TRAP_REQUEST:
				// TRAP_REQUEST([comp,] enterprise OID[, format]): the device's traps, added to the component
				request(data, BriraDor_2.createTrapRequest(new OidString(text(at(q, 0))),
					intAt(q, 1, BriraDor_2.BOTH_TRAP_FORMATS)), c, new Vector());
				break;
			case EventAction.TRAP_RESPONSE:
			{
				// TRAP_RESPONSE([comp,] source, time, name, type, value)
				BriraDor_2 msg = BriraDor_2.createTrapResponse(text(at(q, 0)), text(at(q, 1)), text(at(q, 2)),
					text(at(q, 3)), text(at(q, 4)));
				msg.setType(EventAction.TRAP_RESPONSE);
				request(data, msg, c, new Vector());
				break;
			}
			case EventAction.GET_SECURITY_MODE:
				// x = GET_SECURITY_MODE(): the device's security algorithms, nothing in open mode
				setResult(data, SecuritySession.getSecurityMode(IP, (short)1));
				break;
			case EventAction.SET_ALGORITHM:
			{
				// [x =] SET_ALGORITHM(algorithm): the device's session made again with it; x gets the error (0: none)
				SecuritySession session = SecuritySession.getSession("snmp." + IP);
				int error = SecuritySession.NON_SECURE_ERROR;
				if (session != null)
				{
					// only a closed session takes another algorithm
					session.close();
					session.setAlgorithm((short)intAt(q, 0, 1));
					error = session.handShake();
				}
				if (error != SecuritySession.NO_ERROR)
					showError("Device " + IP + ": no security session with algorithm " + text(at(q, 0)) + " (error " + error + ")");
				setResult(data, new Integer(error));
				break;
			}
			case EventAction.CLOSE_SS:
				SecuritySession.removeSession("snmp." + IP);
				break;
			default:
				ClientInterlink.dump("Dframe.Dframe_2 " + getTitle() + ": action " + data.action + " is not handled");
		}
	}

	/**
	 * Sends a request the kernel answers (JalviRex.RequestHandler) with the
	 * parameters. Its answers go to the component when one is given (as a
	 * read's answers do), else to x of x = ACTION(...).
	 */
	private void request(EventData data, BriraDor_2 msg, CommonGUI_2 c, Vector parameters)
	{
		msg.setDframeId(dframeId);
		msg.setIP((c != null && c.getIP() != null) ? c.getIP() : IP);
		msg.setCommunity(community(c));
		for (int i = 0; i < parameters.size(); i++)
			msg.addParameter(plain(parameters.elementAt(i)));
		Vector sent = new Vector();
		sent.addElement(new Integer(msg.getType()));
		if (c != null)
		{
			msg.setName(c.getName(-1));
			requests.put(c, new Integer(msg.getType()));
			sent.addElement(c);
		}
		else if (data.leftSize != null)
		{
			String name = "#" + dframeId + ".result" + (++lastResult);
			msg.setName(name);
			results.put(name, data.leftSize);
		}
		Vector msgs = new Vector();
		msgs.addElement(msg);
		send(msgs, sent);
	}

	// what an answer holds: its parameters, else its rows' values
	private static Object answer(BriraDor_2 reply)
	{
		if (reply.getParameters().size() > 0)
			return reply.getParameters();
		Vector rows = new Vector();
		for (int r = 0; EventAction.isSnmpEvent(reply.getType()) && r < reply.numberOfRows(); r++)
			rows.addElement(rowValues(reply.getRow(r)));
		return rows;
	}

	private static Vector rowValues(DframeRow row)
	{
		Vector v = new Vector();
		for (int i = 0; i < row.numberOfValues(); i++)
			v.addElement(row.value(i));
		return v;
	}

	// the SETs among the messages, as lines "OID value" (START_SNMP_SET_RECORDING)
	private void record(Vector msgs)
	{
		for (int m = 0; m < msgs.size(); m++)
		{
			BriraDor_2 msg = (BriraDor_2)msgs.elementAt(m);
			if (msg.getType() != EventAction.SET_DEVICE && msg.getType() != EventAction.SET_DEVICE_ALL_SCALAR)
				continue;
			Vector keys = msg.getKeysValues();
			StringBuffer index = new StringBuffer();
			for (int k = 0; keys != null && k < keys.size(); k++)
				index.append((k > 0) ? "." : "").append(keys.elementAt(k));
			for (int i = 0; i < msg.numberOfColumns(); i++)
			{
				DframeColumn column = msg.getColumn(i);
				String oid = column.getOID().toString();
				if (column.appendOID())
					oid += "." + ((keys == null) ? "0" : index.toString());
				recorded.addElement(oid + " " + msg.getRow(0).value(i));
			}
		}
	}

	/** runs a program of the suite in a JVM of its own, in the installation folder; its exit code when waited for */
	private static int runJava(String className, String[] args, boolean wait) throws IOException, InterruptedException
	{
		String[] command = new String[args.length + 4];
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-cp";
		// where the program's classes and the scheduler's outside package were loaded from (a browser's java.class.path names neither)
		command[2] = codeSource(Dframe_2.class) + File.pathSeparator + codeSource(EDU.oswego.cs.dl.util.concurrent.Channel.class);
		command[3] = className;
		System.arraycopy(args, 0, command, 4, args.length);
		Process program = Runtime.getRuntime().exec(command, null, new File(Filer.getPath()));
		Thread out = new CopyThread(program.getInputStream(), null);
		out.setDaemon(true);
		out.start();
		Thread err = new CopyThread(program.getErrorStream(), null);
		err.setDaemon(true);
		err.start();
		return wait ? program.waitFor() : 0;
	}

	// local copies of the jars loaded from a web page, by their address
	private static Hashtable jarCopies = new Hashtable();

	// the file or folder a class was loaded from; a jar loaded from a page is copied once to a local file
	private static synchronized String codeSource(Class c) throws IOException
	{
		java.net.URL location = c.getProtectionDomain().getCodeSource().getLocation();
		try
		{
			if (location.getProtocol().equals("file"))
				return new File(location.toURI()).getPath();
		}
		catch (java.net.URISyntaxException e)
		{
			throw new IOException(e.toString());
		}
		String copy = (String)jarCopies.get(location.toString());
		if (copy == null)
		{
			File file = File.createTempFile("nms", ".jar");
			file.deleteOnExit();
			InputStream in = location.openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			copy = file.getPath();
			jarCopies.put(location.toString(), copy);
		}
		return copy;
	}

	// each element a line, a vector's elements separated by commas
	private static void writeLines(String file, Vector lines) throws IOException
	{
		PrintWriter out = new PrintWriter(new OutputStreamWriter(Filer.getFileOutputStream(file)));
		for (int i = 0; i < lines.size(); i++)
		{
			Object line = plain(lines.elementAt(i));
			if (line instanceof Vector)
			{
				Vector v = (Vector)line;
				StringBuffer s = new StringBuffer();
				for (int j = 0; j < v.size(); j++)
					s.append((j > 0) ? "," : "").append(text(v.elementAt(j)));
				line = s;
			}
			out.println(text(line));
		}
		out.close();
		if (out.checkError())
			throw new IOException("can't write " + file);
	}

	// ********************************************************
	//                 Values and variables
	// ********************************************************

	private Vector values(Vector parameters)
	{
		Vector v = new Vector();
		if (parameters == null)
			return v;
		for (int i = 0; i < parameters.size(); i++)
			v.addElement(value(parameters.elementAt(i)));
		return v;
	}

	// the value of one parameter: a literal unquoted, a name read, the rest as it is
	private Object value(Object parameter)
	{
		if (!(parameter instanceof String))
			return parameter;
		String s = (String)parameter;
		if (s.startsWith("\""))
			return name(s);
		try
		{
			return getVariable(s);
		}
		catch (VariableNotDefinedException e)
		{
			if (eventDebug)
				ClientInterlink.dump("Dframe.Dframe_2 " + getTitle() + ": " + s + " is not defined");
			return null;
		}
	}

	/** a variable for an expression: predef.NAME, a window variable or a component's value */
	public Object getVariable(String name) throws VariableNotDefinedException
	{
		if (name.startsWith("predef."))
			return SymbolTable.getPredefValue(name, IP);
		if (variableNames.contains(name))
		{
			Object v = variables.get(name);
			return (v instanceof CommonGUI_2) ? valueOf((CommonGUI_2)v) : v;
		}
		CommonGUI_2 c = (CommonGUI_2)names.get(name);
		if (c != null)
			return valueOf(c);
		throw new VariableNotDefinedException(name + " is not defined");
	}

	private void setVariable(String name, Object value)
	{
		if (name.startsWith("predef."))
		{
			PreDefTable.setPredefValue(name, value, IP);
			return;
		}
		if (!variableNames.contains(name))
			variableNames.addElement(name);
		if (value == null)
			variables.remove(name);
		else
			variables.put(name, value);
	}

	private static int intOf(Object value)
	{
		if (value instanceof Integer)
			return ((Integer)value).intValue();
		return Integer.parseInt(String.valueOf(value).trim());
	}

	private static CommonGUI_2 component(Vector values, int i)
	{
		return (CommonGUI_2)values.elementAt(i);
	}

	// the components an action works on: its target and its component parameters
	private Vector targets(EventData data)
	{
		Vector v = new Vector();
		if (data.target != null)
			v.addElement(data.target);
		Vector p = values(data.parameters);
		for (int i = 0; i < p.size(); i++)
			if (p.elementAt(i) instanceof CommonGUI_2 && !v.contains(p.elementAt(i)))
				v.addElement(p.elementAt(i));
		return v;
	}

	// the operands with the target first: target.ACTION(x) is ACTION(target, x)
	private Vector operands(EventData data)
	{
		Vector p = values(data.parameters);
		if (data.target != null)
			p.insertElementAt(data.target, 0);
		return p;
	}

	// operand i, null if there is none
	private static Object at(Vector p, int i)
	{
		return (i < p.size()) ? p.elementAt(i) : null;
	}

	private static int intAt(Vector p, int i, int otherwise)
	{
		Object o = plain(at(p, i));
		return (o == null) ? otherwise : intOf(o);
	}

	// an operand's value: a component's value, the rest as it is
	private static Object plain(Object o)
	{
		return (o instanceof CommonGUI_2) ? valueOf((CommonGUI_2)o) : o;
	}

	// an operand as text, "" for nothing
	private static String text(Object o)
	{
		o = plain(o);
		return (o == null) ? "" : o.toString();
	}

	// an operand as a vector: a vector as it is, nothing empty, else the one value
	private static Vector vector(Object o)
	{
		o = plain(o);
		if (o instanceof Vector)
			return (Vector)o;
		Vector v = new Vector();
		if (o != null)
			v.addElement(o);
		return v;
	}

	// the operands one after the other as text (a vector's elements in order)
	private static String concat(Vector p)
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < p.size(); i++)
		{
			Vector v = vector(p.elementAt(i));
			for (int j = 0; j < v.size(); j++)
				s.append(text(v.elementAt(j)));
		}
		return s.toString();
	}

	// a parameter as a name: a literal without its quotes, a name as it is written
	private static String name(Object parameter)
	{
		String s = String.valueOf(parameter);
		if (!s.startsWith("\""))
			return s;
		return (s.length() > 1 && s.endsWith("\"")) ? s.substring(1, s.length() - 1) : s.substring(1);
	}

	// a file an operand names; a relative name is in the Nms folder
	private static String fileName(Object o)
	{
		String name = text(o);
		return new File(name).isAbsolute() ? name : Filer.getNmsPath() + name;
	}

	// the AWT component of an operand, null if it has none
	private static Component awt(Object o)
	{
		if (o instanceof CommonGUI_2)
			o = ((CommonGUI_2)o).getComponent();
		return (o instanceof Component) ? (Component)o : null;
	}

	// an action's result: into x of x = ACTION(...), shown by the target of target.ACTION(...)
	private void setResult(EventData data, Object result)
	{
		if (data.leftSize != null)
			setVariable(data.leftSize, result);
		if (data.target != null && result != null)
			data.target.addValue(ActionType.VALUE, result);
	}

	// the registered components bound to a MIB object
	private Vector boundComponents()
	{
		Vector v = new Vector();
		for (int i = 0; i < components.size(); i++)
		{
			CommonGUI_2 c = (CommonGUI_2)components.elementAt(i);
			if (isTable(c) || (c instanceof SimpleGUI && !oid(c, -1).equals("")))
				v.addElement(c);
		}
		return v;
	}

	// ********************************************************
	//                 Requests
	// ********************************************************

	private static boolean isTable(Object c)
	{
		return c instanceof ComplexGUI && !(c instanceof CommonCollection)
			&& ((ComplexGUI)c).getNumberOfItems() > 0;
	}

	private static String oid(CommonGUI_2 c, int item)
	{
		Object oid = c.getCommonParameters(ObjParam.OBJECT_ID, item);
		return (oid instanceof String) ? ((String)oid).trim() : "";
	}

	private static int intParameter(CommonGUI_2 c, int parameter, int item)
	{
		Object v = c.getCommonParameters(parameter, item);
		return (v instanceof Integer) ? ((Integer)v).intValue() : 0;
	}

	/** the BriraDor data type of a MIB_TYPE (Utility.ValueCalculator.SimpleType) */
	private static int dataType(int mibType)
	{
		switch (mibType)
		{
			case SimpleType.integer:
			case SimpleType.hexInteger:
				return BriraDorDataType.INTEGER;
			case SimpleType.objectId:
				return BriraDorDataType.OBJID;
			case SimpleType.ipAddress:
			case SimpleType.noSubnetIpAddress:
				return BriraDorDataType.IPADDRESS;
			case SimpleType.bitString:
				return BriraDorDataType.BITSTRING;
		}
		return BriraDorDataType.STRING;
	}

	/** the BriraDor data type of an index part: an integer unless its MIB_TYPE says else */
	private static int indexType(int mibType)
	{
		return (mibType == SimpleType.unknown) ? BriraDorDataType.INTEGER : dataType(mibType);
	}

	// the key columns of a table (its OBJECT_INDEX), null if none
	private static int[] keyColumns(ComplexGUI table)
	{
		Object index = table.getCommonParameters(ObjParam.OBJECT_INDEX, -1);
		if (!(index instanceof String) || ((String)index).trim().equals(""))
			return null;
		return Convert.indexStringToIndexArray((String)index);
	}

	private static int keyPosition(int[] keys, int column)
	{
		for (int k = 0; keys != null && k < keys.length; k++)
			if (keys[k] == column)
				return k;
		return -1;
	}

	/** for each column of the table, its column in the table's read message (-1 if none) */
	private static int[] columnMap(ComplexGUI table)
	{
		int[] keys = keyColumns(table);
		int[] map = new int[table.getNumberOfItems()];
		int next = 0;
		for (int i = 0; i < map.length; i++)
		{
			if (keyPosition(keys, i) >= 0 || !oid(table, i).equals(""))
				map[i] = next++;
			else
				map[i] = -1;
		}
		return map;
	}

	private String community(CommonGUI_2 c)
	{
		if (c != null && c.getCommunity() != null)
			return c.getCommunity();
		Object community = SymbolTable.getPredefValue("predef.DEVICE_COMMUNITY", IP);
		return (community == null) ? null : community.toString();
	}

	private BriraDor_2 message(CommonGUI_2 c, int action, String source, int indices) throws BriraDorException
	{
		// a message that is no SNMP event has no columns: it is made as a SET and retyped
		BriraDor_2 msg = new BriraDor_2(dframeId, EventAction.isSnmpEvent(action) ? action : EventAction.SET_DEVICE,
			source, indices);
		msg.setType(action);
		msg.setIP((c.getIP() != null) ? c.getIP() : IP);
		msg.setCommunity(community(c));
		msg.setName(c.getName(-1));
		return msg;
	}

	// the component keys of a scalar as start indices
	private static int addKeys(BriraDor_2 msg, CommonGUI_2 c) throws BriraDorException
	{
		Object keys = c.getComponentKeys(-1, -1);
		if (!(keys instanceof Vector))
			return 0;
		Vector v = (Vector)keys;
		for (int i = 0; i < v.size(); i++)
		{
			MibIndexType key = (MibIndexType)v.elementAt(i);
			msg.addKeyValue(new MibIndexType(key.value, indexType(key.type), key.indexSize), key.indexSize);
		}
		return v.size();
	}

	private static int numberOfKeys(CommonGUI_2 c)
	{
		Object keys = c.getComponentKeys(-1, -1);
		return (keys instanceof Vector) ? ((Vector)keys).size() : 0;
	}

	/** the message reading a component, null if it is bound to nothing */
	private BriraDor_2 readMessage(CommonGUI_2 c, int action) throws BriraDorException
	{
		if (isTable(c))
		{
			ComplexGUI table = (ComplexGUI)c;
			int[] keys = keyColumns(table);
			int items = table.getNumberOfItems();
			String first = null;
			for (int i = 0; i < items && first == null; i++)
				if (!oid(table, i).equals(""))
					first = oid(table, i);
			if (first == null)
				return null;
			BriraDor_2 msg = message(c, action, first, (keys == null) ? 1 : keys.length);
			// a walk reads at most predef.MAX_SNMP_TABLE_ROWS rows (CHANGE_MAX_SNMP_GETNEXT)
			Object max = SymbolTable.getPredefValue("predef.MAX_SNMP_TABLE_ROWS", msg.getIP());
			try
			{
				if (max != null)
					msg.setNumberOfRequestedRows(intOf(max));
			}
			catch (NumberFormatException e)
			{
			}
			for (int k = 0; keys != null && k < keys.length; k++)
				msg.addIndexDescription(indexType(intParameter(table, ObjParam.MIB_TYPE, keys[k])));
			for (int i = 0; i < items; i++)
			{
				String oid = oid(table, i);
				int k = keyPosition(keys, i);
				if (k < 0 && oid.equals(""))
					continue;
				DframeColumn column = new DframeColumn(new OidString(oid.equals("") ? first : oid));
				if (k >= 0)
					column.setIndexToTakeFrom(k);
				msg.addColumn(column);
			}
			return msg;
		}
		if (!(c instanceof SimpleGUI))
			return null;
		String oid = oid(c, -1);
		if (oid.equals(""))
			return null;
		BriraDor_2 msg = message(c, action, oid, numberOfKeys(c));
		addKeys(msg, c);
		msg.addGetCol(oid, false);
		return msg;
	}

	// a graph reads its items
	private static Vector expand(Vector targets)
	{
		Vector v = new Vector();
		for (int i = 0; i < targets.size(); i++)
		{
			Object c = targets.elementAt(i);
			if (c instanceof CommonCollection)
			{
				CommonCollection collection = (CommonCollection)c;
				for (int a = 0; a < collection.getNumberOfItems(); a++)
					v.addElement(collection.getValue(ActionType.ITEM, a));
			}
			else
				v.addElement(c);
		}
		return v;
	}

	/** reads the components from the device */
	void read(int action, Vector targets)
	{
		targets = expand(targets);
		Vector msgs = new Vector();
		Vector sent = new Vector();
		sent.addElement(new Integer(action));
		for (int i = 0; i < targets.size(); i++)
		{
			CommonGUI_2 c = (CommonGUI_2)targets.elementAt(i);
			try
			{
				BriraDor_2 msg = readMessage(c, action);
				if (msg == null)
					continue;
				msgs.addElement(msg);
			}
			catch (BriraDorException e)
			{
				failed(c, e.toString());
				continue;
			}
			c.startingUpdate();
			requests.put(c, new Integer(action));
			sent.addElement(c);
		}
		send(msgs, sent);
	}

	// the values of a table row's keys, as start indices
	private static void addRowKeys(BriraDor_2 msg, ComplexGUI table, int[] keys, Vector row) throws BriraDorException
	{
		for (int k = 0; k < keys.length; k++)
			msg.addKeyValue(new MibIndexType(String.valueOf(row.elementAt(keys[k])),
				indexType(intParameter(table, ObjParam.MIB_TYPE, keys[k]))));
	}

	/** writes the components' values to the device (a table: its changed rows) */
	private void write(Vector targets)
	{
		Vector msgs = new Vector();
		Vector sent = new Vector();
		sent.addElement(new Integer(EventAction.SET_DEVICE));
		for (int i = 0; i < targets.size(); i++)
		{
			CommonGUI_2 c = (CommonGUI_2)targets.elementAt(i);
			try
			{
				if (isTable(c))
				{
					ComplexGUI table = (ComplexGUI)c;
					int[] keys = keyColumns(table);
					Object local = table.getValue(ActionType.LOCAL_VALUE, -1);
					if (keys == null || !(local instanceof Vector))
						continue;
					Vector rows = (Vector)local;
					for (int r = 0; r < rows.size(); r++)
					{
						Vector row = (Vector)rows.elementAt(r);
						BriraDor_2 msg = message(c, EventAction.SET_DEVICE, oid(table, 0), keys.length);
						addRowKeys(msg, table, keys, row);
						for (int col = 0; col < row.size() && col < table.getNumberOfItems(); col++)
						{
							if (keyPosition(keys, col) >= 0 || oid(table, col).equals("")
									|| intParameter(table, ObjParam.OBJECT_ACCESS, col) == ObjAccess.READ_ONLY
									|| row.elementAt(col) == null)
								continue;
							msg.addSetCol(dataType(intParameter(table, ObjParam.MIB_TYPE, col)), oid(table, col),
								String.valueOf(row.elementAt(col)), 0, false);
						}
						if (msg.numberOfColumns() > 0)
							msgs.addElement(msg);
					}
				}
				else if (c instanceof SimpleGUI && !oid(c, -1).equals(""))
				{
					Object value = c.getValue(ActionType.VALUE, -1);
					if (value == null)
						continue;
					String oid = oid(c, -1);
					BriraDor_2 msg = message(c, EventAction.SET_DEVICE, oid, numberOfKeys(c));
					addKeys(msg, c);
					msg.addSetCol(dataType(intParameter(c, ObjParam.MIB_TYPE, -1)), oid, String.valueOf(value), 0, false);
					msgs.addElement(msg);
				}
				else
					continue;
			}
			catch (BriraDorException e)
			{
				failed(c, e.toString());
				continue;
			}
			c.startingUpdate();
			requests.put(c, new Integer(EventAction.SET_DEVICE));
			sent.addElement(c);
		}
		send(msgs, sent);
	}

	/** writes every changed scalar of the window in one request */
	private void writeAllScalars()
	{
		Vector group = new Vector();
		BriraDor_2 msg = null;
		String name = "#" + dframeId + "." + System.currentTimeMillis();
		try
		{
			for (int i = 0; i < components.size(); i++)
			{
				CommonGUI_2 c = (CommonGUI_2)components.elementAt(i);
				if (!(c instanceof SimpleGUI) || c instanceof ComplexGUI || oid(c, -1).equals("")
						|| numberOfKeys(c) > 0
						|| intParameter(c, ObjParam.OBJECT_ACCESS, -1) == ObjAccess.READ_ONLY)
					continue;
				Object value = c.getValue(ActionType.LOCAL_VALUE, -1);
				if (value == null)
					continue;
				if (msg == null)
				{
					msg = message(c, EventAction.SET_DEVICE_ALL_SCALAR, oid(c, -1), 0);
					msg.setName(name);
				}
				msg.addSetCol(dataType(intParameter(c, ObjParam.MIB_TYPE, -1)), oid(c, -1), String.valueOf(value), 0, false);
				group.addElement(c);
			}
		}
		catch (BriraDorException e)
		{
			showError(e.toString());
			return;
		}
		if (msg == null)
			return;
		groups.put(name, group);
		Vector msgs = new Vector();
		msgs.addElement(msg);
		Vector sent = new Vector();
		sent.addElement(new Integer(EventAction.SET_DEVICE_ALL_SCALAR));
		for (int i = 0; i < group.size(); i++)
		{
			((CommonGUI_2)group.elementAt(i)).startingUpdate();
			sent.addElement(group.elementAt(i));
		}
		send(msgs, sent);
	}

	/** deletes rows: the row status of a table's selected rows (or of a scalar) set to ROW_STATUS_DELETE */
	private void delete(Vector targets)
	{
		Vector msgs = new Vector();
		Vector sent = new Vector();
		sent.addElement(new Integer(EventAction.DELETE));
		for (int i = 0; i < targets.size(); i++)
		{
			CommonGUI_2 c = (CommonGUI_2)targets.elementAt(i);
			if (!(c instanceof SimpleGUI))
				continue;
			Object status = c.getCommonParameters(ObjParam.OBJECT_ID_ROW_STATUS, -1);
			if (!(status instanceof String) || ((String)status).trim().equals(""))
				continue;
			String statusOid = ((String)status).trim();
			String destroy = String.valueOf(intParameter(c, ObjParam.ROW_STATUS_DELETE, -1));
			try
			{
				if (isTable(c))
				{
					ComplexGUI table = (ComplexGUI)c;
					int[] keys = keyColumns(table);
					Object selected = table.getValue(ActionType.SELECTED_GROUP, -1);
					if (keys == null || !(selected instanceof Vector))
						continue;
					Vector rows = (Vector)selected;
					for (int r = 0; r < rows.size(); r++)
					{
						BriraDor_2 msg = message(c, EventAction.SET_DEVICE, statusOid, keys.length);
						addRowKeys(msg, table, keys, (Vector)rows.elementAt(r));
						msg.addSetCol(BriraDorDataType.INTEGER, statusOid, destroy, 0, false);
						msgs.addElement(msg);
					}
				}
				else
				{
					BriraDor_2 msg = message(c, EventAction.SET_DEVICE, statusOid, numberOfKeys(c));
					addKeys(msg, c);
					msg.addSetCol(BriraDorDataType.INTEGER, statusOid, destroy, 0, false);
					msgs.addElement(msg);
				}
			}
			catch (BriraDorException e)
			{
				failed(c, e.toString());
				continue;
			}
			requests.put(c, new Integer(EventAction.DELETE));
			sent.addElement(c);
		}
		send(msgs, sent);
	}

	// sends the messages; sent is the action and its components, handed back to finishedData
	private void send(Vector msgs, Vector sent)
	{
		if (msgs.size() == 0)
			return;
		if (key == null)
		{
			ClientInterlink.dump("Dframe.Dframe_2 " + getTitle() + ": the window is not open, request dropped");
			return;
		}
		if (recorded != null)
			record(msgs);
		status("Sending request...");
		ClientInterlink.sendToServer(msgs, key, father, 1, sent);
	}

	/** asks the server for a window script's window, as a child of this one */
	private void openWindow(Vector p)
	{
		if (p.size() == 0 || p.firstElement() == null)
			return;
		try
		{
			BriraDor_2 msg = new BriraDor_2(dframeId, EventAction.OPEN_WINDOW, String.valueOf(p.firstElement()), 0);
			msg.setIP(IP);
			msg.setCommunity(community(null));
			for (int i = 1; i < p.size(); i++)
				msg.addParameter(p.elementAt(i));
			Vector msgs = new Vector();
			msgs.addElement(msg);
			Vector sent = new Vector();
			sent.addElement(new Integer(EventAction.OPEN_WINDOW));
			send(msgs, sent);
		}
		catch (BriraDorException e)
		{
			showError(e.toString());
		}
	}

	/**
	 * Closes this window, or (given script names) the windows of the device
	 * built from those scripts and the frames of this window of those names.
	 */
	private void closeWindow(Vector p)
	{
		if (p.size() == 0)
		{
			close(this);
			return;
		}
		for (int i = 0; i < p.size(); i++)
		{
			String name = String.valueOf(p.elementAt(i));
			Frame son = (Frame)sons.get(name);
			if (son != null)
				son.setVisible(false);
			Enumeration e = ClientInterlink.activeDframes.elements();
			while (e.hasMoreElements())
			{
				Dframe_2 d = (Dframe_2)e.nextElement();
				if (name.equals(d.getFileName()) && father != null && father.equals(d.getFather()))
					close(d);
			}
		}
	}

	private static void close(Dframe_2 d)
	{
		ClientInterlink.removeDframe(d);
		d.closeAll();
		d.dispose();
	}

	/** ends the work with the device: tells the server and closes the device's windows */
	private void exit()
	{
		try
		{
			BriraDor_2 msg = new BriraDor_2(dframeId, EventAction.EXIT, IP, 0);
			msg.setIP(IP);
			Vector msgs = new Vector();
			msgs.addElement(msg);
			Vector sent = new Vector();
			sent.addElement(new Integer(EventAction.EXIT));
			send(msgs, sent);
		}
		catch (BriraDorException e)
		{
		}
		Dframe_2 main = ClientInterlink.getZoom(IP);
		close((main != null) ? main : this);
	}

	/** re-reads a component the refresh heap found due */
	void refresh(HeapNode node)
	{
		if (!(node.component instanceof CommonGUI_2) || !isShowing())
			return;
		CommonGUI_2 c = (CommonGUI_2)node.component;
		if (c.getWaitingState())
			return;
		if (c instanceof SimpleGUI && ((SimpleGUI)c).toRefresh == 0)
			return;
		Vector targets = new Vector();
		targets.addElement(c);
		read(EventAction.REFRESH, targets);
	}

	Heap getRefreshHeap()
	{
		return refreshHeap;
	}

	// ********************************************************
	//                 Listeners
	// ********************************************************

	/** a mapped key clicks the component it is mapped to */
	public void keyPressed(KeyEvent e)
	{
		Object map = variables.get("KEY_MAP");
		if (!(map instanceof Hashtable))
			return;
		int code = e.getKeyCode();
		// letters are mapped with the control key
		if (code >= KeyEvent.VK_A && code <= KeyEvent.VK_Z && !e.isControlDown())
			return;
		Object target = ((Hashtable)map).get(new Integer(code));
		if (target instanceof CommonGUI_2)
			runEvent((CommonGUI_2)target, OSEventType.CLICK, 0);
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	// the components report their own mouse events
	public void mouseClicked(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void windowClosing(WindowEvent e)
	{
		close(this);
	}

	public void windowOpened(WindowEvent e)
	{
	}

	public void windowClosed(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowActivated(WindowEvent e)
	{
	}

	public void windowDeactivated(WindowEvent e)
	{
	}
}

/**
 * Re-reads the components of a window's refresh heap when they are due.
 */
class RefreshThread extends Thread
{
	boolean running = true;
	private Dframe_2 dframe;

	RefreshThread(Dframe_2 dframe)
	{
		this.dframe = dframe;
		setDaemon(true);
	}

	public void run()
	{
		while (running)
		{
			Heap heap = dframe.getRefreshHeap();
			HeapNode node = heap.getNode(0);
			long now = System.currentTimeMillis();
			if (node.value > now)
			{
				try
				{
					sleep(Math.min(node.value - now, 500));
				}
				catch (InterruptedException e)
				{
				}
				continue;
			}
			// an entry inserted meanwhile may be on top now: it is due too
			node = heap.remove();
			if (node.refresh > 0)
			{
				node.value = now + node.refresh;
				heap.insert(node);
			}
			dframe.refresh(node);
		}
	}
}
