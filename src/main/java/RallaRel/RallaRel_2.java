package RallaRel;

import JalviRex.JalviRex_2;

import Snmp.SnmpAPI;
import Snmp.SnmpClient;
import Snmp.SnmpException;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;

import Utility.Filer;
import Utility.Logger;

import WebBased.CWPrivilegeManager;
import WebBased.WebBased_2;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Properties;

import netscape.security.PrivilegeManager;

/*
	This class is used to create a trap listener that waits for SNMPv1 traps
	and hands them to the trap sender.
	Call close to clear the listener. Only the first invocation of main
	starts the listener; any other invocation returns without doing anything.
*/

public class RallaRel_2 implements SnmpClient {

//
// Fields

	private static SnmpAPI trapApi = null;

	// Name of log file
	private static String trapLoggerPath;

	private static TrapSender trapSender = null;

	private static boolean debug;
	private static boolean standAlone;
	private static final String DEBUG = "debug";
	private static final String STAND_ALONE = "standAlone";
	private static SnmpSession session = null;
	private static TrapRegistration trapReg = null;

	/*
	Used to open property file
	fileName = name of property file
	*/
	static Properties getConfiguration (String fileName) throws IOException {
		Properties configuration = new Properties();
		DataInputStream props = null;
		try {
			props = new DataInputStream(
			Filer.getFileInputStream(fileName));
			configuration.load(props);
			return(configuration);
		}
		catch (IOException e) {
			throw new IOException(new StringBuffer(
			"RallaRel.getConfiguration 1: could not load configuration - ").
			append(e.toString()).toString());
		}
		finally {
			if (props != null) {
				props.close();
			}
		}
	}

	/*
	Starts a trap listener and sets up its log file.
	*/
	public static void main (String[] args) throws IOException {

		// Enable the permissions
		if (CWPrivilegeManager.isApplet) {
			try {
					 switch (CWPrivilegeManager.getBrowser()) {
						 case 1:
							PrivilegeManager.enablePrivilege("UniversalFileAccess");
										PrivilegeManager.enablePrivilege("TerminalEmulator");
										PrivilegeManager.enablePrivilege(
													"UniversalThreadGroupAccess");
										PrivilegeManager.enablePrivilege(
													"UniversalThreadAccess");
										break;
						 case 3:
							CWPrivilegeManager.mthd.invoke(null, CWPrivilegeManager.permission);
										break;
						 default:
										break;
					}
			}
			catch (Throwable e) {
				System.err.println("\t *** Failed! Permission"
				+ " denied by user or"
				+ " other exception while enabling privilege.");
				e.printStackTrace();
				return;
			}
		}


		debug = false;
		if (args.length > 0) {
			debug = args[0].equalsIgnoreCase(DEBUG);
		}
		// Started on its own, the registration thread keeps the program running
		standAlone = args.length > 2 && args[2].equalsIgnoreCase(STAND_ALONE);
		String pConfigPath = WebBased_2.pConfigPath;

		// Set up error log file to the respective web-based management dir
		if (args.length > 1)
			trapLoggerPath = new StringBuffer().append(args[1]).
			append(Filer.sep).append("trapLogger.log").toString();
		else
			trapLoggerPath = new StringBuffer().
						append(WebBased_2.pLogPath).
						append("trapLogger.log").toString();

		File f = new File(trapLoggerPath);
		if (f.exists()) {
			f.delete();
		}


		if (debug) {
			log("RallaRel started");
		}

		if (trapApi == null) {
			trapApi = new SnmpAPI();
			trapApi.setDaemon(true);
			RallaRel_2 client = new RallaRel_2();
			trapApi.client = client;		// Trap callback
			trapApi.start();
			session = new SnmpSession(trapApi);
			session.setDaemon(true);
			session.local_port = trapApi.SNMP_TRAP_PORT;
			ThreadGroup serverGroup = JalviRex_2.serverGroup;
			try {
				trapReg = new TrapRegistration(debug, pConfigPath, serverGroup);
				trapReg.setDaemon(!standAlone);
				trapReg.start();
			}
			catch (IOException e) {
				log(new StringBuffer(
				"RallaRel.RallaRel: Could not open trap registration ").
				append(e.toString()).toString());
				trapApi.stop();
				trapApi = null;
				session = null;
				return;
			}

			trapSender = new TrapSender(trapReg, debug, serverGroup);
			trapSender.setDaemon(true);
			trapSender.start();
			try {
				session.open();
			}
			catch (SnmpException e) {
				close();
				return;
			}
		}
		else {
			return;
		}

		if (debug) {
			log("Initialization completed");
		}
	}

    /*
			Closes the trap listener and removes all reference to it
	*/
    public static void close () {
		if (session != null) {
			session.close();
		}
		if (trapApi != null) {
			trapApi.stop();
		}
		if (trapReg != null) {
			trapReg.acceptConnections(false);
		}
		if (trapSender != null) {
			trapSender.close();
		}
		if (trapReg != null) {
			trapReg.close();
		}
		trapSender = null;
		trapReg = null;
		session = null;
		trapApi = null;
    }

	/**
	Print messages into a log file. Opens the file anew every time.
	*/
	public static void log(String m) {
		try {
			RandomAccessFile log =
			new RandomAccessFile(trapLoggerPath, "rw");
			log.seek(log.length());
			log.writeBytes(new StringBuffer().append(m).
			append(Filer.lineSeparator).toString());
			log.close();
			log = null;
		} catch (IOException e) {
			Logger.dump(new StringBuffer().
			append("RallaRel.log: Error writing error message to file [").
			append(e).append("]").toString());	}
	}

/*
* @param pdu - privide access to the SNMP PDU for cheaking the fields out.
* @param community - the ASCII string identifying the set of agents for which
* the trap was requested.
* @return - always true, every trap is accepted
*/
  	public boolean authenticate (SnmpPDU pdu, String community) {
   		return(true);
  	}


  /*
  * @param session - SnmpSession class
  * @param pdu - SnmpPDU instance
  * @param reqid - the request id of trap
  */
  	public boolean callback (SnmpSession session, SnmpPDU pdu, int reqid) {

		if (debug) {
				log("RallaRel.RallaRel.callback: got trap");
		}
		// -92 is the SNMPv1 trap PDU type
    	if (pdu.command == SnmpAPI.TRP_REQ_MSG) {
    		trapSender.add (pdu);
    	}
    	return(true);
  	}

	public void debugPrint (String str) {
		log(str);
	}



}
