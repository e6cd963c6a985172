package JalviRex;

import BrareBex.CDBProcess.CDBProcess;

import BriraDor.BriraDorException;
import BriraDor.BriraDor_2;
import BriraDor.DframeRow;

import CommonGUI.EventAction;

import Communication.ClientCommunication;
import Communication.ServerCommunication;

import Dframe.Dframe_2;

import DranoDor.EnumTrapParameters;

import Parser.PreDefTable;
import Parser.SymbolTable;

import TFTP.TFTP_2;

import Utility.Filer;
import Utility.Logger;
import Utility.RunCallBack;

import WebBased.ClientInterlink;
import WebBased.WebBased_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.BitSet;
import java.util.Properties;
import java.util.Vector;

/**
 * Serves one request of a client (JalviRex_2.request), or on the server the
 * client's log channel (JalviRex_2.logRequest).
 * <p>
 * A request is a vector of BriraDor_2 messages; the type of the first one
 * says what is asked. The answers go back through the communication's
 * callBack, and "FINISH" ends them (the history, TFTP and CDB jobs end
 * their answers themselves).
 */
public class RequestHandler extends Thread
{
	/** the client writes a line at least this often (its keep-alive) */
	private static final int LOG_TIMEOUT = 60000;

	/** a trap request looks this often whether its window is still there */
	private static final int TRAP_WAIT = 5000;

	private ServerCommunication s = null;
	private boolean log = false;

	public RequestHandler(ThreadGroup group)
	{
		super(group, "RequestHandler");
	}

	/**
	 * @param s the communication of the request
	 * @param log true: serve the log channel instead
	 */
	public void setInput(ServerCommunication s, boolean log)
	{
		this.s = s;
		this.log = log;
	}

	public void run()
	{
		if (log)
			serveLog();
		else
			serveRequest();
	}

	/**
	 * Writes the lines the client sends on its log channel to the log
	 * ("#" keeps the channel alive). The server ends with the channel.
	 */
	private void serveLog()
	{
		Socket socket = Logger.getLogSocket();
		if (socket == null)
			return;
		try
		{
			socket.setSoTimeout(LOG_TIMEOUT);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			String line;
			while ((line = in.readLine()) != null)
			{
				if (!line.equals("#"))
					Logger.dump(line, false);
			}
			Logger.dump("JalviRex.RequestHandler: the client closed the log channel", false);
		}
		catch (InterruptedIOException e)
		{
			Logger.dump("JalviRex.RequestHandler: the client is silent, ending the session", false);
		}
		catch (IOException e)
		{
			Logger.dump("JalviRex.RequestHandler: log channel lost [" + e + "]", false);
		}
		Logger.setLogSocket(null);
		JalviRex_2.close();
		System.exit(0);
	}

	private void serveRequest()
	{
		Vector request = s.process();
		if (request == null || request.size() == 0)
		{
			s.callBack("FINISH");
			return;
		}
		BriraDor_2 msg = (BriraDor_2)request.firstElement();
		switch (msg.getType())
		{
			case EventAction.REFRESH:
			case EventAction.GET_BULK_DEVICE:
			case EventAction.GET_DEVICE_IMMEDIATE:
			case EventAction.SET_DEVICE:
			case EventAction.SET_DEVICE_ALL_SCALAR:
				JalviRex_2.snmpRequest(s, request);
				break;
			case EventAction.CONNECT:
				connect(msg);
				break;
			case EventAction.OPEN_WINDOW:
				openWindow(msg);
				break;
			case EventAction.HISTORY_REQUEST:
				JalviRex_2.historyRequest(s, request);
				return;
			case EventAction.TFTP:
			{
				Vector job = new Vector(2);
				job.addElement(s);
				job.addElement(msg);
				new RunCallBack(new TFTP_2(getThreadGroup(), false), job).start();
				return;
			}
			case EventAction.CDBPROCESS:
			{
				// in, out, rules, original IPs, new IPs, MIB folder
				Vector p = msg.getParameters();
				new CDBProcess(s, msg).ChangeCDB((String)p.elementAt(0), (String)p.elementAt(1),
					(String)p.elementAt(2), (Vector)p.elementAt(3), (Vector)p.elementAt(4),
					(String)p.elementAt(5));
				return;
			}
			case EventAction.CDB_UPGRADE:
			{
				// in, out, rules, old MIB folder, new MIB folder
				Vector p = msg.getParameters();
				new CDBProcess(s, msg).UpgradeCDB((String)p.elementAt(0), (String)p.elementAt(1),
					(String)p.elementAt(2), (String)p.elementAt(3), (String)p.elementAt(4));
				return;
			}
			case EventAction.REFRESH_DEVICE_LIST:
				JalviRex_2.clearCache();
				JalviRex_2.readDeviceName();
				break;
			case EventAction.CHECK_VERSION:
				checkVersion(msg);
				break;
			case EventAction.UPDATE_TIMEOUT_RETRIES:
			{
				// timeout (seconds), retries
				Vector p = msg.getParameters();
				int timeout = Integer.parseInt(p.elementAt(0).toString().trim());
				int retries = Integer.parseInt(p.elementAt(1).toString().trim());
				JalviRex_2.setTimeout(timeout);
				JalviRex_2.setRetries(retries);
				// TFTP_2 waits for a packet this many ms (its default: Global.timeout * 1000 + 1000)
				TFTP_2.setParams(timeout * 1000 + 1000, retries);
				break;
			}
			case EventAction.CHANGE_MAX_SNMP_GETNEXT:
			{
				String rows = msg.getParameters().elementAt(0).toString().trim();
				JalviRex_2.setConfigValue("MAX_SNMP_TABLE_ROWS", rows);
				PreDefTable.addPreDefVar("predef.MAX_SNMP_TABLE_ROWS", rows, 4, msg.getIP());
				break;
			}
			case EventAction.CHANGE_PREDEF_VAR_VALUE:
			{
				// name, value; predef.debug turns the SNMP trace of the device on or off
				Vector p = msg.getParameters();
				String name = p.elementAt(0).toString();
				if (name.equals("predef.debug"))
				{
					boolean on = p.elementAt(1).toString().equals("true");
					JalviRex_2.setDebug(on, msg.getIP());
					if (!on)
						JalviRex_2.stopDebug(msg.getDframeId());
				}
				else
					PreDefTable.setPredefValue(name, p.elementAt(1), msg.getIP());
				break;
			}
			case EventAction.TRAP_REQUEST:
				trapRequest(msg);
				break;
			case EventAction.TRAP_RESPONSE:
			{
				// nothing in the kernel takes a window's trap response: it is logged
				StringBuffer text = new StringBuffer("JalviRex.RequestHandler: trap response " + msg.getSource());
				DframeRow row = msg.getRow(0);
				for (int i = 0; i < row.numberOfValues(); i++)
					text.append(", ").append(row.value(i));
				Logger.dump(text.toString());
				break;
			}
			case EventAction.EXIT:
				JalviRex_2.close();
				break;
			default:
				error(msg, "Unknown request " + msg.getType());
		}
		s.callBack("FINISH");
	}

	/**
	 * Connects to a device: its predefined values, then the main window
	 * its rnd-dir.nms line names.
	 */
	private void connect(BriraDor_2 msg)
	{
		String IP = msg.getIP();
		SyncSingleton sync = JalviRex_2.getInstance();
		sync.getSemaphore();
		try
		{
			// every connect asks the device again
			SnmpPing.removePing(IP);
			if (!JalviRex_2.scanPredef(IP, msg.getCommunity()))
			{
				ClientInterlink.showError("Device " + IP + " is not responding", true);
				return;
			}
			String zoom = JalviRex_2.getDeviceName(IP);
			if (zoom == null)
			{
				ClientInterlink.showError("Device " + IP + ": unknown device type "
					+ SymbolTable.getPredefValue("predef.SYS_ID", IP), true);
				return;
			}
			Dframe_2 dframe = CreateDframe.createDframe(zoom, IP, msg.getParameters());
			if (dframe == null)
			{
				ClientInterlink.showError("Device " + IP + ": can't open " + zoom + ".nms", true);
				return;
			}
			dframe.setFileName(zoom);
			Object name = SymbolTable.getPredefValue("predef.deviceName", IP);
			if (name != null)
				dframe.setDeviceName(name.toString());
			s.callBack(dframe);
		}
		finally
		{
			sync.returnSemaphore();
		}
	}

	/** a window of the device, as a child of the requesting window */
	private void openWindow(BriraDor_2 msg)
	{
		String script = msg.getSource();
		Dframe_2 dframe = CreateDframe.createDframe(script, msg.getIP(), msg.getParameters());
		if (dframe == null)
		{
			error(msg, "Can't open " + script + ".nms");
			return;
		}
		dframe.isResetFrame = false;
		dframe.setFileName(script);
		s.callBack(dframe);
	}

	/**
	 * Subscribes to the trap monitor (RallaRel_2, on the trapPort it keeps
	 * in the settings file) and answers each trap of the window's device
	 * whose enterprise lies under the requested source: as a row (time,
	 * agent, trap type, specific type, text, severity) for the window's
	 * message channel, as the monitor's text lines in the parameters for the
	 * text channel, or both. Ends when the window goes away or the monitor
	 * closes.
	 */
	private void trapRequest(BriraDor_2 msg)
	{
		ClientCommunication client = s.getClient();
		String source = subtree(msg.getSource());
		int format = msg.getTrapFormat();
		Socket socket = null;
		try
		{
			Properties config = new Properties();
			InputStream file = Filer.getFileInputStream(WebBased_2.pConfigPath);
			config.load(file);
			file.close();
			socket = new Socket("localhost", Integer.parseInt(String.valueOf(config.getProperty("trapPort")).trim()));
			socket.setSoTimeout(TRAP_WAIT);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			// severity, date, time, agent, text, trap type, enterprise, specific type
			String[] trap = new String[EnumTrapParameters.TRAP_PARAMETERS];
			int line = 0;
			while (client == null || ClientInterlink.activeDframes.containsKey(client.getKey()))
			{
				try
				{
					trap[line] = in.readLine();
				}
				catch (InterruptedIOException e)
				{
					// no trap for a while: is the window still there?
					continue;
				}
				if (trap[line] == null || (line == 0 && trap[line].equals("FINISH")))
					break;
				if (++line < trap.length)
					continue;
				line = 0;
				if (!subtree(trap[6]).startsWith(source) || (msg.getIP() != null && !msg.getIP().equals(trap[3])))
					continue;
				BriraDor_2 reply = (format == BriraDor_2.TEXT_TRAP_FORMAT)
					? new BriraDor_2(0, EventAction.SET_CLIENT, trap[6], 0)
					: BriraDor_2.createTrapResponse(trap[6], trap[1] + " " + trap[2], trap[3], trap[5], trap[7], trap[4], trap[0]);
				reply.setDframeId(msg.getDframeId());
				reply.setName(msg.getName());
				reply.setIP(msg.getIP());
				if (format != BriraDor_2.DFRAME_MSG_TRAP_FORMAT)
					for (int i = 0; i < trap.length; i++)
						reply.addParameter(trap[i]);
				Vector replies = new Vector(1);
				replies.addElement(reply);
				if (!s.callBack(replies))
					break;
			}
		}
		catch (NumberFormatException e)
		{
			error(msg, "No trap monitor: no trapPort in " + WebBased_2.pConfigPath);
		}
		catch (IOException e)
		{
			error(msg, "No trap monitor [" + e + "]");
		}
		catch (BriraDorException e)
		{
			Logger.dump("JalviRex.RequestHandler.trapRequest:: " + e);
		}
		finally
		{
			try
			{
				if (socket != null)
					socket.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	// an OID with its leading dot and a dot after it, so that a prefix is a subtree
	private static String subtree(String oid)
	{
		return (oid.startsWith(".") ? oid : "." + oid) + ".";
	}

	/** the installation: build number, installed components, install type */
	private void checkVersion(BriraDor_2 msg)
	{
		try
		{
			BriraDor_2 reply = new BriraDor_2(msg.getDframeId(), EventAction.CHECK_VERSION, msg.getSource(), 0);
			reply.setName(msg.getName());
			reply.addParameter(JalviRex_2.getBuildNumber());
			BitSet comps = JalviRex_2.getInstalledComps();
			reply.addParameter(comps);
			reply.addParameter(new Boolean(JalviRex_2.getInstallType()));
			reply.setIsLastReply(true);
			Vector replies = new Vector(1);
			replies.addElement(reply);
			s.callBack(replies);
		}
		catch (BriraDorException e)
		{
			Logger.dump("JalviRex.RequestHandler.checkVersion:: " + e);
		}
	}

	/** an error answer to the requester */
	private void error(BriraDor_2 msg, String text)
	{
		Logger.dump("JalviRex.RequestHandler:: " + text);
		try
		{
			BriraDor_2 reply = new BriraDor_2(msg.getDframeId(), msg.getType(), msg.getSource(), 0);
			reply.setName(msg.getName());
			reply.setIP(msg.getIP());
			reply.setResults(1, -1, text);
			reply.setIsLastReply(true);
			Vector replies = new Vector(1);
			replies.addElement(reply);
			s.callBack(replies);
		}
		catch (BriraDorException e)
		{
		}
	}
}
