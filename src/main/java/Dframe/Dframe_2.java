package Dframe;

import BriraDor.BriraDorDataType;
import BriraDor.BriraDorException;
import BriraDor.BriraDor_2;
import BriraDor.DframeColumn;
import BriraDor.DframeRow;
import BriraDor.OidString;

import CommonGUI.ActionType;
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

import Parser.EventData;
import Parser.EventKey;
import Parser.PreDefTable;
import Parser.SymbolTable;

import Utility.Convert;
import Utility.ExpressionHandler;
import Utility.Heap;
import Utility.HeapNode;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import Utility.ValueCalculator.SimpleType;

import WebBased.ClientInterlink;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextComponent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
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
					pc = isTrue(condition(data)) ? pc + 1 : endOfIf(actions, pc, true);
					continue;
				case EventAction.ELSE:
					// the IF part is done: past the ENDIF
					pc = endOfIf(actions, pc, false);
					continue;
				case EventAction.WHILE:
					pc = isTrue(condition(data)) ? pc + 1 : endOfWhile(actions, pc) + 1;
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
			try
			{
				doAction(source, data);
			}
			catch (Exception e)
			{
				ClientInterlink.dump("Dframe.Dframe_2 " + getTitle() + ": " + eventKey + data + " failed [" + e + "]");
			}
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

	private static boolean isTrue(Object value)
	{
		if (value instanceof Boolean)
			return ((Boolean)value).booleanValue();
		if (value instanceof Integer)
			return ((Integer)value).intValue() != 0;
		return value != null && value.toString().equals("true");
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

	/** the data actions */
	private void doAction(CommonGUI_2 source, EventData data) throws Exception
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
				otherAction(source, data);
		}
	}

	/**
	 * The window actions that are not handled here yet (messages, strings,
	 * files...): logged.
	 */
	private void otherAction(CommonGUI_2 source, EventData data)
	{
		ClientInterlink.dump("Dframe.Dframe_2 " + getTitle() + ": action "
			+ EventAction.keywords[data.action] + " is not handled");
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
			return (s.length() > 1 && s.endsWith("\"")) ? s.substring(1, s.length() - 1) : s.substring(1);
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
			heap.remove();
			if (node.refresh > 0)
			{
				node.value = now + node.refresh;
				heap.insert(node);
			}
			dframe.refresh(node);
		}
	}
}
