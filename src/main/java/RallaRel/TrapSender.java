/*
 * Buffers SNMP trap PDUs passed to add, each stamped with its arrival time, and a sender thread
 * drains them in batches, turns each into a fixed-length vector of text fields and writes every
 * field as one line to each socket the TrapRegistration currently lists. The pending and
 * pending_dates vectors are parallel lists guarded by this object's monitor, so a PDU and its date
 * always share an index. A client whose write fails is removed through removeSocket. close sends a
 * single "FINISH" line to every client and then closes their sockets.
 */
package RallaRel;

import DranoDor.EnumTrapParameters;

import Snmp.SnmpPDU;
import Snmp.SnmpVarBind;

import WebBased.CWPrivilegeManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import netscape.security.PrivilegeManager;

	/****************************************************************************
	This class does the sending of traps to subscribed clients.
	****************************************************************************/
	public class TrapSender extends Thread {

	// *****************************
	// Fields


	/**
	* Vector of traps pending for processing.
	*/
	private Vector pending = new Vector();

	/**
	* Vector of date pendings to the traps pending for transmission.
	*/
	private Vector pending_dates = new Vector();

	/**
	* Whether debug messages are logged.
	*/
	private boolean debug;

	/**
	* The trap registration facility.
	* This object gives for any trap transmission the registered clients.
	*/
	private TrapRegistration trapRegistration;


	// *******************************

	/**
	* Indexes to generic trap types.
	*/
	private static final int COLD_START = 0;
	private static final int WARM_START = 1;
	private static final int LINK_DOWN = 2;
	private static final int LINK_UP = 3;
	private static final int AUTHENTICATION_FAILURE = 4;
	/**
	 * No case in printTrap handles this value, so such traps are sent with empty severity and text
	 * fields.
	 */
	private static final int EGP_NEIGHBOR_LOSS = 5;
	/**
	 * Only this generic type leads printTrap into the enterprise, OSPF and RMON decoding.
	 */
	private static final int ENTERPRISE_SPECIFIC = 6;

	/**
	* Names to standard traps.
	* Such names can be used by the client to identify the trap.
	* The order of names is the order of the standard traps indexes.
	*/
	private static final String[] TRAP_TYPE_NAMES = {
		"coldStart",
		"warmStart",
		"linkDown",
		"linkUp",
		"authenticationFailure",
		"egpNeighborLoss",
		"enterpriseSpecific"};

	/**
	 * Severities are sent as these digit strings in field 0, and SEVERITIES maps a numeric
	 * severity from an enterprise trap onto them.
	 */
	private static final String INFORMATIONAL = "1";
	private static final String WARNING = "2";
	private static final String ERROR = "3";
	private static final String FATAL = "4";

	/**
	 * The first prefix is matched with startsWith, so any enterprise OID below it qualifies; the
	 * OSPF and RMON OIDs must match exactly.
	 */
	private static final String RND_ENTERPRISE = ".1.3.6.1.4.1.89";
	private static final String OSPF_TRAPS = ".1.3.6.1.2.1.14.16.2";
	private static final String RMON_TRAPS = ".1.3.6.1.2.1.16";
	private static final String LINE_FEED_STRING = (new StringBuffer()).
				append('\n').toString();
	/**
	 * Each field goes out as one newline-terminated line, so a newline inside enterprise text is
	 * replaced by a space to keep the client's line count per trap fixed.
	 */
	private static final char LINE_FEED_CHAR = LINE_FEED_STRING.charAt(0);

	/**
	* Values for OSPF_OGP specific trap numbers.
	*/
	private static final int OSPF_LSDB_OVERFLOW = 14;
	/**
	 * Compared with specific_type in the OSPF branch to choose the text suffix.
	 */
	private static final int OSPF_LSDB_APPROACHING_OVERFLOW = 15;

	/**
	* Values for RMON specific trap numbers.
	*/
	private static final int RMON_RISING_ALARM = 1;
	/**
	 * Compared with specific_type in the RMON branch to choose the "Rising: " or "Falling: "
	 * prefix.
	 */
	private static final int RMON_FALLING_ALARM = 2;

	/**
	* Possible values for smapleType field of RMON traps.
	*/
	private static final String RMON_ABSOLUTE_SAMPLE_TYPE = "1";
	/**
	 * The sample type is compared only with the absolute value; any other string is shown as
	 * "delta".
	 */
	private static final String RMON_DELTA_SAMPLE_TYPE = "2";

	/**
	* The values for severities.
	* The array does not have a"0" severity value because it is not used.
	*/
	private static final String SEVERITIES [] = {
		"",
		INFORMATIONAL,
		WARNING,
		ERROR,
		FATAL
	};

		/**
		 * The date is taken before locking; both vectors grow under one lock so the indices stay
		 * paired, and notify wakes run if it is waiting.
		 */
		public void add (SnmpPDU pdu){
			GregorianCalendar date = new GregorianCalendar();
			synchronized (this) {
				pending.addElement(pdu);
				pending_dates.addElement(date);
				notify();
			}
		}

	/****************************************************************************
	Waits for pending traps and transmits them to the registered clients.
	****************************************************************************/
		public void run() {
			Enumeration trapEnum;
			Enumeration date_enum;

			// Waits only while nothing is pending; a trap added before the wait is not missed
			// because add and this check share the monitor. An interrupt ends the thread.
			while (true) {
				synchronized (this) {
					if (pending.size() == 0) {
						try {
							wait();
						}
						catch (InterruptedException e) {
							return;
						}
					}
					// Both lists are copied and cleared under the lock, then formatting and socket
					// writes run outside it, so add is never blocked by slow clients.
					trapEnum = ((Vector) pending.clone()).elements();
					pending.removeAllElements();
					date_enum = ((Vector) pending_dates.clone()).elements();
					pending_dates.removeAllElements();
				}
				// The two enumerations advance together, relying on the paired indices kept by
				// add.
				while (trapEnum.hasMoreElements()) {
					transmitTrap(printTrap((SnmpPDU)trapEnum.nextElement(),
					(GregorianCalendar) date_enum.nextElement()));
				}

			}
	    }

	/**
	Writes the trap into text form.
	*/
	private Vector printTrap(SnmpPDU pdu, GregorianCalendar date) {
	 	// The vector is filled with empty strings so setElementAt can address indices 0 to 7, so
	 	// TRAP_PARAMETERS must be at least 8. Layout: 0 severity, 1 date, 2 time, 3 agent address,
	 	// 4 text, 5 type name, 6 enterprise OID, 7 specific type.
	 	Vector trapFromAgent =
	 				new Vector(EnumTrapParameters.TRAP_PARAMETERS);
		// Initialize vector size to EnumTrapParameters.TRAP_PARAMETERS
 		for (int k = 0;
	      k < EnumTrapParameters.TRAP_PARAMETERS; k++) {
      		trapFromAgent.addElement("");
   		}

		// add formatted date
		String formatDate;
		formatDate = (new StringBuffer("")).
		append(date.get(GregorianCalendar.DATE)).toString();
		// The date becomes day/month/year with one-digit day and month padded; MONTH is
		// zero-based, hence the plus one. Each check inserts a zero at the position of the part
		// just appended when the string length shows it was one digit.
		if (formatDate.length() == 1)
			formatDate = new StringBuffer().append("0").append(formatDate).toString();
		formatDate =  new StringBuffer(formatDate).append("/").toString();
		formatDate = (new StringBuffer(formatDate)).
		append(date.get(GregorianCalendar.MONTH) + 1).toString();
		if (formatDate.length() == 4)
			formatDate = new StringBuffer().append(formatDate.substring(0, 3)).
			append("0").append(formatDate.substring(3, formatDate.length())).toString();
		formatDate =  new StringBuffer(formatDate).append("/").toString();
		formatDate = (new StringBuffer(formatDate)).
		append(date.get(GregorianCalendar.YEAR)).toString();
		// With a four-digit year the length is never 7, so the year is appended unchanged.
		if (formatDate.length() == 7)
			formatDate = new StringBuffer().append(formatDate.substring(0, 6)).
			append("0").append(formatDate.substring(6, formatDate.length())).toString();
		trapFromAgent.setElementAt(formatDate, 1);

		// add formatted time
		String formatTime;
		// Builds a 24-hour HH:MM:SS time the same way: hour 9, minute 4, second 7 go "9" to "09",
		// "09:4" (length 4) to "09:04", "09:04:7" (length 7) to "09:04:07".
		formatTime = (new StringBuffer("")).
		append(date.get(GregorianCalendar.HOUR_OF_DAY)).toString();
		if (formatTime.length() == 1)
			formatTime = new StringBuffer().append("0").append(formatTime).toString();
		formatTime =  new StringBuffer(formatTime).append(":").toString();
		formatTime = (new StringBuffer(formatTime)).
		append(date.get(GregorianCalendar.MINUTE)).toString();
		if (formatTime.length() == 4)
			formatTime = new StringBuffer().append(formatTime.substring(0, 3)).
			append("0").append(formatTime.substring(3, formatTime.length())).toString();
		formatTime =  new StringBuffer(formatTime).append(":").toString();
		formatTime = (new StringBuffer(formatTime)).
		append(date.get(GregorianCalendar.SECOND)).toString();
		if (formatTime.length() == 7)
			formatTime = new StringBuffer().append(formatTime.substring(0, 6)).
			append("0").append(formatTime.substring(6, formatTime.length())).toString();
		trapFromAgent.setElementAt(formatTime, 2);

  		//add agent address
  		trapFromAgent.setElementAt(pdu.remoteHost.toString(), 3);

  		// add trap type
		String typeName = "";
		// Types 0 to 6 are named; any other value is sent as its decimal number.
		if (pdu.trap_type >= 0 && pdu.trap_type < TRAP_TYPE_NAMES.length) {
			typeName = TRAP_TYPE_NAMES[pdu.trap_type];
		}
		else {
			typeName = (new StringBuffer("")).
			append(pdu.trap_type).toString();
		}
		trapFromAgent.setElementAt(typeName, 5);

  		// add enterprise
  		trapFromAgent.setElementAt(pdu.enterprise.toString(), 6);

		// Add specific errors etc
		trapFromAgent.setElementAt((new StringBuffer("")).
		append(pdu.specific_type).toString(), 7);

		// Print all variables in nice format
		String severity = null;
		String text = null;
		Enumeration myVars = null;
		int intValue = 0;
		Object oValue = null;


		// Each case sets severity and text; a case that sets neither leaves the empty defaults in
		// fields 0 and 4.
		switch (pdu.trap_type) {
			case COLD_START:
				severity = INFORMATIONAL;
				text = "Cold Start";
				break;

			case WARM_START:
				severity = INFORMATIONAL;
				text = "Warm Start";
				break;

			case LINK_DOWN:
				severity = WARNING;
				// The first variable binding, if it is an Integer, is used as the link number;
				// otherwise intValue stays 0 and the text reads "Link 0 down".
				myVars = pdu.variables.elements();
				if (myVars.hasMoreElements()) {
					oValue =
					((SnmpVarBind) myVars.nextElement()).variable.toValue();
				}
				if (oValue != null &&
				oValue instanceof Integer) {
					intValue = ((Integer)oValue).intValue();
				}
				text = new StringBuffer().append("Link ").append(intValue).
				append(" down").toString();
				break;

			case LINK_UP:
				severity = INFORMATIONAL;
				myVars = pdu.variables.elements();
				if (myVars.hasMoreElements()) {
					oValue =
					((SnmpVarBind) myVars.nextElement()).variable.toValue();
				}
				if (oValue != null &&
				oValue instanceof Integer) {
					intValue = ((Integer)oValue).intValue();
				}
				text = new StringBuffer().append("Link ").append(intValue).
				append(" up").toString();
				break;

			case AUTHENTICATION_FAILURE:
				severity = WARNING;
				text = "Access attempted by unauthorized NMS";
				break;

			case ENTERPRISE_SPECIFIC:
				// The first binding, if a String, is the message; the second, if an Integer, picks
				// the severity: 2 gives WARNING, while 0, 9 or a negative gives FATAL. Without an
				// Integer second binding severity stays unset.
				if (pdu.enterprise.toString().
				startsWith(RND_ENTERPRISE))
				{
					myVars = pdu.variables.elements();
					if (myVars.hasMoreElements()) {
						oValue =
						((SnmpVarBind) myVars.nextElement()).variable.toValue();
					}

					if (oValue != null &&
					oValue instanceof String)
					{
						text = (String)oValue;
					}
					else {
						text = (new StringBuffer("Bad trap received from ")).
						append(pdu.agent_addr).toString();
					}
					text = text.replace(LINE_FEED_CHAR, ' ');

					// Cleared so that a missing second binding cannot reuse the first binding's
					// value as the severity.
					oValue = null;
					if (myVars.hasMoreElements()) {
						oValue =
						((SnmpVarBind) myVars.nextElement()). variable.toValue();
					}
					if (oValue != null &&
					oValue instanceof Integer) {
						intValue = ((Integer)oValue). intValue();
						if (intValue > 0 && intValue < SEVERITIES.length)
						{
							severity = SEVERITIES[intValue];
						}
						else {
							severity = FATAL;
						}
					}
					break;

				}
				else if (pdu.enterprise.toString().equals(OSPF_TRAPS)) {
					// The first binding, if a String, names the router in the text, e.g. "From
					// OSPF router x: LSDB overflow !!!"; otherwise "unknown" is used.
					myVars = pdu.variables.elements();
					if (myVars.hasMoreElements()) {
						oValue = ((SnmpVarBind) myVars.nextElement()).
						variable.toValue();
					}
					severity = WARNING;
					String ospfText = "From OSPF router ";
					if (oValue != null &&
					oValue instanceof String) {
						text =
						(new StringBuffer(ospfText)).append((String)oValue).append(": ").toString();
					}
					else {
						text =
						(new StringBuffer(ospfText)).append("unknown: ").toString();
					}


					// Specific types other than 14 and 15 keep only the router prefix.
					switch (pdu.specific_type) {
						case OSPF_LSDB_OVERFLOW:
							text = new StringBuffer().append(text).
							append("LSDB overflow !!!").toString();
							break;

						case OSPF_LSDB_APPROACHING_OVERFLOW:
							text = new StringBuffer().append(text).
							append("LSDB approaching overflow !!!").toString();
							break;

						default:
							break;
					}
					break;
				}
				else if (pdu.enterprise.toString().equals(RMON_TRAPS)) {
					text = "";
					switch (pdu.specific_type) {
						case RMON_RISING_ALARM:
							text = new StringBuffer().append(text).
									append("Rising: ").toString();
							break;
						case RMON_FALLING_ALARM:
							text = new StringBuffer().append(text).
									append("Falling: ").toString();
							break;
						default:
							break;
					}

					// Up to five bindings are read in the order of rmonFields; missing ones are
					// printed as "unknown".
					myVars = pdu.variables.elements();
					severity = WARNING;

					String[] rmonFields = {
						"alarmIndex",
						"alarmVariable",
						"alarmSampleType",
						"alarmValue",
						"thresholdValue"
					};
					String rmonContentText = null;

					// Each pass appends " name=value" to the text so far, e.g. a rising alarm with
					// index 3 starts "Rising:  alarmIndex=3" with two spaces, since the prefix
					// ends in a space.
					for (int j = 0; j < rmonFields.length; j++) {
						rmonContentText = new StringBuffer().append(text).
						append(" ").append(rmonFields[j]).append("=").
						toString();
						if (myVars.hasMoreElements()) {
							Object rmonValue =
							((SnmpVarBind)myVars.nextElement()).variable.toString();
							if (rmonValue instanceof String) {
								// Only the sample-type field is translated; the other values are
								// sent as their string form.
								if (rmonFields[j].equals("alarmSampleType")) {
									rmonValue =
									((String)rmonValue).equals(RMON_ABSOLUTE_SAMPLE_TYPE) ?
									"absolute" : "delta";
								}
								text = new StringBuffer(rmonContentText).
								append((String)rmonValue).toString();
							}
							else {
								text = new StringBuffer(rmonContentText).
								append("unknown").toString();
							}
						}
						else {
							text = new StringBuffer(rmonContentText).
								append("unknown").toString();
						}
					}
					break;
				}
				else {
					// Any other enterprise gets INFORMATIONAL severity and a generic text naming
					// the enterprise OID and the specific trap number.
					if (text == null) {
						severity = INFORMATIONAL;
						text =
							(new StringBuffer("Enterprise ")).
							append(pdu.enterprise)
							.append(" trap number: ")
							.append(pdu.specific_type)
							.toString();
					}
					break;
				}

			// Reached by generic types that have no case and by out-of-range values.
			default:
				break;
		}
		if (debug) {
			RallaRel_2.log((new StringBuffer("trap severity = ")).
			append(severity).toString());
		}
		// Unset values keep the empty default so that transmission does not fail
		if (severity != null) {
			trapFromAgent.setElementAt(severity, 0);
		}
		if (text != null) {
			trapFromAgent.setElementAt(text, 4);
		}

  		return(trapFromAgent);
	}

	/**
	 * The single-argument form always unregisters clients whose write fails.
	 */
	void transmitTrap(Vector trapVector) {
		transmitTrap(trapVector, true);
	}

	/**
	* Transmits trapVector to all the clients registered with to
	* the trap monitor service. This function also checks if a client is
	* no longer available and calls the corresponding unregistration methods.
	*/
	void transmitTrap(Vector trapVector, boolean unregisterIfFailed) {

		// Under an applet the privilege for socket output is enabled first; if that fails nothing
		// is sent.
		if (CWPrivilegeManager.isApplet) {
			try {
					 switch (CWPrivilegeManager.getBrowser()) {
						 case 1:
									PrivilegeManager.enablePrivilege("TerminalEmulator");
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

		Socket trapClientSocket = null;
		DataOutputStream out = null;
		String realText = null;

		// A copy of the list is walked, so removeSocket calls made during the loop do not shift
		// the indices being visited.
		Vector trapRegistrationClients =
					trapRegistration.getRegisteredClients();
		for (int k = 0; k < trapRegistrationClients.size(); k++) {
			trapClientSocket =
				(Socket) trapRegistrationClients.elementAt(k);
			out = null;
			try {
				// Each trap gets a fresh stream over the client's socket; every field is trimmed
				// and ended with "\n", so a client reads one line per field. writeBytes sends only
				// the low byte of each char.
				out = new DataOutputStream(trapClientSocket.getOutputStream());
				if (debug) {
					RallaRel_2.log("RallaRel.TrapSender.run: sending trap");
					RallaRel_2.log((new StringBuffer("size = ")).
					append(trapVector.size()).toString());
				}
				for (int i = 0; i < trapVector.size(); i++) {
					realText = new StringBuffer().append(((String) trapVector.elementAt(i)).
										trim()).append("\n").toString();
					if (debug) {
						RallaRel_2.log((new StringBuffer("message[")).append(i).
							append("]: //").append(realText).append("//").toString());
					}
					out.writeBytes(realText);
				}
				out.flush();
				if (debug) {
						RallaRel_2.log("RallaRel.TrapSender.run: sent trap");
				}
			}
			catch (IOException e) {
				// On a failed write the stream is closed, which also closes the socket, then the
				// client is unregistered, so later traps skip it.
				if (out != null) {
					try { out.close(); }
					catch (IOException e2) {}
				}
				if (unregisterIfFailed) {
					trapRegistration.removeSocket(trapClientSocket);
				}
			}
		}
	}

	/**
	 * The "FINISH" line is sent with unregistration on, so clients that fail it are already gone
	 * from the second copy taken below.
	 */
	public void close() {
		Vector finishVector = new Vector(1);
		finishVector.addElement("FINISH");
		transmitTrap(finishVector);
		Socket trapClientSocket = null;
		Vector trapRegistrationClients =
					trapRegistration.getRegisteredClients();
		for (int k = 0; k < trapRegistrationClients.size(); k++) {
			try {
				trapClientSocket =
				(Socket) trapRegistrationClients.elementAt(k);
				// Sockets closed here stay in the registration list; a failure is logged and the
				// loop goes on to the next client.
				trapClientSocket.close();
			}
			catch (IOException e) {
				RallaRel_2.log((new StringBuffer("TrapSender.close: could ")).
				append("not close socket ").append(trapClientSocket).
				toString());
			}
		}
	}

	/**
	* Constructs the trapSender thread.
	* @param trapRegistration the registration facility used for
	* getting the registered clients
	* @param debug debug situation of the trap monitor
	* @param serverGroup the thread group the sender thread runs in
	*/
	public TrapSender(TrapRegistration trapRegistration, boolean debug,
						 ThreadGroup serverGroup) {
		// The thread is named in the given group but not started; the caller must start it before
		// any added trap is sent.
		super(serverGroup, "TrapSender");
		this.trapRegistration = trapRegistration;
		this.debug = debug;
	}
}
