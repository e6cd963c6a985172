package DranoDor;

import BriraDor.BriraDorDataType;
import BriraDor.BriraDorException;
import BriraDor.BriraDor_2;
import BriraDor.DframeColumn;
import BriraDor.DframeDataSpecifier;
import BriraDor.DframeRow;

import CommonGUI.EventAction;

import Snmp.SnmpAPI;
import Snmp.SnmpException;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVarBind;

import Utility.CallBack;
import Utility.Logger;

import java.util.Hashtable;
import java.util.Vector;

import secure.SecuritySession;

/**
 * Carries out the SNMP requests of a vector of BriraDor_2 messages against
 * one device, over one Snmp.SnmpSession, and answers with one BriraDor_2 reply
 * (type SET_CLIENT) per message, all in one vector: through the call back
 * when one is given, else kept for getImmediateResponse.
 * <p>
 * REFRESH, GET_BULK_DEVICE and GET_DEVICE_IMMEDIATE read the message's
 * columns. When the start indices name a whole row (as many as the message's
 * number of indices) the row is read with one GET; otherwise the columns are
 * walked with GETNEXT from the column OIDs (followed by the start indices
 * for columns that append the index), one row per step, while every column
 * stays under its start, up to the requested number of rows and at most
 * MAX_SNMP_TABLE_ROWS; a scalar (no indices) gives one row.
 * SET_DEVICE and SET_DEVICE_ALL_SCALAR write the values of the message's
 * first row to its columns with one SET (a scalar's index is 0); the reply
 * row holds what the device answered.
 * <p>
 * Row values are binary values (see DranoDorPDU), in column order; a column
 * that takes its value from the index gets that part of the row's index.
 * An SNMP error gives the reply the device's error status, index and text;
 * no answer within the time-out and retries gives error status genError,
 * index -1 and a text saying so.
 */
public class DranoDorManager
{
	/** error status of a reply the device did not give (no answer, bad request) */
	public static final int GEN_ERROR = 5;

	private static final int NO_SUCH_NAME = 2;

	/** the most rows a table walk reads (the default of predef.MAX_SNMP_TABLE_ROWS) */
	public static final int MAX_SNMP_TABLE_ROWS = 500;

	private static SnmpAPI api = null;

	/** the Dframe ids whose requests are traced to the log */
	private static Hashtable debugIds = new Hashtable();

	private String IP;
	private SnmpSession session;
	private Vector replies = new Vector();

	/** starts or stops tracing the requests of a Dframe */
	public static void setDebug(long dframeId, boolean debug)
	{
		if (debug)
			debugIds.put(new Long(dframeId), Boolean.TRUE);
		else
			debugIds.remove(new Long(dframeId));
	}

	/** the replies, one BriraDor_2 per message of the request */
	public Vector getImmediateResponse()
	{
		return replies;
	}

	/**
	 * The basic form of a BriraDor data type: 1 integral, 2 octet string,
	 * 3 fixed length octet string, 4 IP address, 5 object identifier.
	 */
	public static int getBasicType(int type) throws BriraDorException
	{
		switch (type) {
			case BriraDorDataType.INTEGER:
			case BriraDorDataType.COUNTER:
			case BriraDorDataType.GAUGE:
			case BriraDorDataType.UNSIGNED32:
			case BriraDorDataType.TIMETICKS:
			case BriraDorDataType.UINTEGER32:
				return 1;
			case BriraDorDataType.STRING:
			case BriraDorDataType.BITSTRING:
			case BriraDorDataType.OPAQUE:
				return 2;
			case BriraDorDataType.FIXED_STRING:
				return 3;
			case BriraDorDataType.IPADDRESS:
				return 4;
			case BriraDorDataType.OBJID:
				return 5;
		}
		throw new BriraDorException(BriraDorException.INVALID_SNMP_TYPE, type);
	}

	/** the SNMP (ASN.1) type tag a BriraDor data type is sent as */
	public static int dFrameToSnmpTypes(int type) throws BriraDorException
	{
		switch (type) {
			case BriraDorDataType.NULL:
			case BriraDorDataType.NULLOBJ:
				return SnmpAPI.NULLOBJ;
			case BriraDorDataType.INTEGER:
				return SnmpAPI.INTEGER;
			case BriraDorDataType.STRING:
			case BriraDorDataType.FIXED_STRING:
			case BriraDorDataType.BITSTRING:
				return SnmpAPI.STRING;
			case BriraDorDataType.OBJID:
				return SnmpAPI.OBJID;
			case BriraDorDataType.IPADDRESS:
				return SnmpAPI.IPADDRESS;
			case BriraDorDataType.COUNTER:
				return SnmpAPI.COUNTER;
			case BriraDorDataType.GAUGE:
			case BriraDorDataType.UNSIGNED32:
				return SnmpAPI.GAUGE;
			case BriraDorDataType.TIMETICKS:
				return SnmpAPI.TIMETICKS;
			case BriraDorDataType.OPAQUE:
				return SnmpAPI.OPAQUE;
			case BriraDorDataType.UINTEGER32:
				return SnmpAPI.UINTEGER32;
		}
		throw new BriraDorException(BriraDorException.INVALID_SNMP_TYPE, type);
	}

	/**
	 * Adds one index value, in binary form, to the sub-identifiers of a row
	 * index: an integral value is one sub-identifier, an IP address four, an
	 * octet string one per character and an object identifier its own. An
	 * octet string or object identifier that is not the last index is
	 * preceded by its length.
	 * @param soFar the index parts before this one, null for the first
	 * @return soFar, or a new OID for the first part
	 */
	public static DranoDorOID append(int type, String value, DranoDorOID soFar,
		int part, boolean isLastIndex) throws BriraDorException
	{
		DranoDorOID index = (soFar == null) ? new DranoDorOID("") : soFar;
		try {
			switch (getBasicType(type)) {
				case 1:
					index.append(new DranoDorOID(value.trim()).toInt());
					break;
				case 2:
					if (!isLastIndex)
						index.append(value.length());
				case 3:
					for (int i = 0; i < value.length(); i++)
						index.append(value.charAt(i) & 0xff);
					break;
				case 4:
					DranoDorOID address = new DranoDorOID(value);
					if (address.size() != 4)
						throw new DranoDorException("not 4 parts");
					index.append(address);
					break;
				case 5:
					DranoDorOID oid = new DranoDorOID(value);
					if (!isLastIndex)
						index.append(oid.size());
					index.append(oid);
					break;
			}
		} catch (DranoDorException e) {
			throw new BriraDorException(BriraDorException.INVALID_ENCODING, "index " + part + " " + value);
		} catch (NumberFormatException e) {
			throw new BriraDorException(BriraDorException.INVALID_ENCODING, "index " + part + " " + value);
		}
		return index;
	}

	private static synchronized SnmpAPI getAPI()
	{
		if (api == null) {
			api = new SnmpAPI();
			api.setDaemon(true);
			api.start();
		}
		return api;
	}

	/** the start indices of a message as OID sub-identifiers, null if none */
	private static DranoDorOID getStartIndex(BriraDor_2 msg) throws BriraDorException
	{
		DranoDorOID index = null;
		for (int i = 0; i < msg.numberOfStartIndices(); i++) {
			DframeDataSpecifier start = msg.getStartIndex(i);
			// a string or object identifier of known length has no length sub-identifier
			index = append(start.getType(), start.getValue(), index, i, start.getLength() > 0);
		}
		return index;
	}

	/**
	 * The value of one part of a row's index, read from the sub-identifiers
	 * that follow the column OID. Parts given as start indices are returned
	 * as given; the types of the others are the message's index descriptions
	 * (integer if there are none).
	 */
	private static String getIndexPart(BriraDor_2 msg, DranoDorOID index,
		DranoDorOID instance, int part) throws BriraDorException, DranoDorException
	{
		int given = msg.numberOfStartIndices();
		if (part < given)
			return msg.getStartIndex(part).getValue();
		int pos = (index == null) ? 0 : index.size();
		String value = null;
		for (int k = given; k <= part; k++) {
			int type = BriraDorDataType.INTEGER;
			if (k - given < msg.numberOfIndexDescriptions())
				type = msg.getIndexDescription(k - given);
			int basicType = getBasicType(type);
			int length;
			if (basicType == 1)
				length = 1;
			else if (basicType == 4)
				length = 4;
			else
				length = instance.toInt(pos++);
			DranoDorOID sub = instance.subOID(pos, pos + length - 1);
			pos += length;
			if ((basicType == 2) || (basicType == 3))
				value = sub.toStringValue(length);
			else
				value = sub.toString();
		}
		return value;
	}

	private void debug(BriraDor_2 msg, String text)
	{
		if (debugIds.get(new Long(msg.getDframeId())) != null)
			Logger.dump("DranoDorManager " + IP + ": " + text);
	}

	private static String varBindsToString(SnmpPDU pdu)
	{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < pdu.variables.size(); i++) {
			SnmpVarBind varBind = (SnmpVarBind) pdu.variables.elementAt(i);
			text.append(" ").append(new DranoDorOID(varBind.oid.toIntArray()))
				.append("=").append(DranoDorPDU.toBinaryValue(varBind.variable));
		}
		return text.toString();
	}

	private SnmpPDU newPDU(byte command, DranoDorOID[] oids)
	{
		SnmpPDU pdu = new SnmpPDU(api);
		pdu.command = command;
		for (int i = 0; i < oids.length; i++)
			if (oids[i] != null)
				pdu.addNull(new SnmpOID(oids[i].getOids()));
		return pdu;
	}

	/**
	 * Sends a request and waits for its answer. Gives null, with the error
	 * in the reply, when the device did not answer or answered an error
	 * (other than noSuchName, which ends a walk).
	 */
	private SnmpPDU send(SnmpPDU pdu, BriraDor_2 msg, BriraDor_2 reply, boolean walk)
		throws SnmpException
	{
		debug(msg, "request " + pdu.command + varBindsToString(pdu));
		SnmpPDU response = session.syncSend(pdu);
		if (response == null) {
			debug(msg, "no response");
			reply.setResults(GEN_ERROR, -1, "Device " + IP + " is not responding");
			return null;
		}
		debug(msg, "response status " + response.errstat + " index " + response.errindex
			+ varBindsToString(response));
		if ((response.errstat != 0) && !(walk && (response.errstat == NO_SUCH_NAME))) {
			reply.setResults(response.errstat, response.errindex,
				SnmpException.exceptionString((byte) response.errstat));
			return null;
		}
		return response;
	}

	/**
	 * The row of an answer. columnOids holds the OIDs of the columns asked
	 * for (null for the others).
	 */
	private DframeRow getRow(BriraDor_2 msg, SnmpPDU response, DranoDorOID[] columnOids,
		DranoDorOID index) throws BriraDorException, DranoDorException
	{
		String[] values = new String[columnOids.length];
		DranoDorOID instance = null;
		int varBind = 0;
		for (int i = 0; i < columnOids.length; i++) {
			values[i] = BriraDor_2.DO_NOT_CARE;
			if (columnOids[i] == null)
				continue;
			SnmpVarBind answer = (SnmpVarBind) response.variables.elementAt(varBind++);
			DranoDorOID oid = new DranoDorOID(answer.oid.toIntArray());
			if ((instance == null) && oid.startsWith(columnOids[i])) {
				instance = oid;
				instance.subtract(columnOids[i]);
			}
			values[i] = DranoDorPDU.toBinaryValue(answer.variable);
		}
		DframeRow row = new DframeRow();
		for (int i = 0; i < columnOids.length; i++) {
			DframeColumn column = msg.getColumn(i);
			if (column.takeFromIndex())
				values[i] = getIndexPart(msg, index, instance, column.indexToTakeFrom());
			row.addValue(values[i]);
		}
		return row;
	}

	private void read(BriraDor_2 msg, BriraDor_2 reply)
		throws BriraDorException, DranoDorException, SnmpException
	{
		int indices = msg.getNumberOfIndices();
		DranoDorOID index = getStartIndex(msg);
		int columns = msg.numberOfColumns();
		DranoDorOID[] columnOids = new DranoDorOID[columns];
		DranoDorOID[] starts = new DranoDorOID[columns];
		boolean anyColumn = false;
		for (int i = 0; i < columns; i++) {
			DframeColumn column = msg.getColumn(i);
			if (column.takeFromIndex())
				continue;
			columnOids[i] = new DranoDorOID(column.getOID().toString());
			starts[i] = (DranoDorOID) columnOids[i].clone();
			if (column.appendOID())
				starts[i].append(index);
			anyColumn = true;
		}
		if (!anyColumn)
			return;

		if ((indices > 0) && (msg.numberOfStartIndices() >= indices)) {
			SnmpPDU response = send(newPDU(SnmpAPI.GET_REQ_MSG, starts), msg, reply, false);
			if (response == null)
				return;
			reply.addRow(getRow(msg, response, columnOids, index));
			return;
		}

		int rows = Math.min(msg.getNumberOfRequestedRows(), MAX_SNMP_TABLE_ROWS);
		if (indices == 0)
			rows = 1;
		DranoDorOID[] next = starts;
		while (reply.numberOfRows() < rows) {
			SnmpPDU response = send(newPDU(SnmpAPI.GETNEXT_REQ_MSG, next), msg, reply, true);
			if (response == null)
				return;
			// noSuchName ends the walk: the end of the device's MIB view
			if (response.errstat != 0)
				break;
			next = new DranoDorOID[columns];
			int varBind = 0;
			for (int i = 0; i < columns; i++) {
				if (starts[i] == null)
					continue;
				SnmpVarBind answer = (SnmpVarBind) response.variables.elementAt(varBind++);
				next[i] = new DranoDorOID(answer.oid.toIntArray());
				if (!next[i].startsWith(starts[i])) {
					next = null;
					break;
				}
			}
			if (next == null)
				break;
			reply.addRow(getRow(msg, response, columnOids, index));
		}
		if ((indices == 0) && (reply.numberOfRows() == 0))
			reply.setResults(NO_SUCH_NAME, 1, SnmpException.exceptionString((byte) NO_SUCH_NAME));
	}

	private void write(BriraDor_2 msg, BriraDor_2 reply)
		throws BriraDorException, DranoDorException, SnmpException
	{
		int indices = msg.getNumberOfIndices();
		DranoDorOID index = getStartIndex(msg);
		DframeRow values = msg.getRow(0);
		int columns = msg.numberOfColumns();
		DranoDorOID[] columnOids = new DranoDorOID[columns];
		SnmpPDU pdu = new SnmpPDU(api);
		pdu.command = SnmpAPI.SET_REQ_MSG;
		for (int i = 0; i < columns; i++) {
			DframeColumn column = msg.getColumn(i);
			String value = values.value(i);
			if (column.takeFromIndex() || value.equals(BriraDor_2.DO_NOT_CARE))
				continue;
			columnOids[i] = new DranoDorOID(column.getOID().toString());
			DranoDorOID oid = (DranoDorOID) columnOids[i].clone();
			if (column.appendOID())
				oid.append((indices == 0) ? new DranoDorOID("0") : index);
			SnmpVarBind varBind = new SnmpVarBind();
			varBind.oid = new SnmpOID(oid.getOids());
			varBind.variable = DranoDorPDU.toSnmpVar(column.getType(), value);
			pdu.variables.addElement(varBind);
		}
		SnmpPDU response = send(pdu, msg, reply, false);
		if (response == null)
			return;
		reply.addRow(getRow(msg, response, columnOids, index));
	}

	private void process(BriraDor_2 msg, BriraDor_2 reply)
	{
		try {
			switch (msg.getType()) {
				case EventAction.REFRESH:
				case EventAction.GET_BULK_DEVICE:
				case EventAction.GET_DEVICE_IMMEDIATE:
					read(msg, reply);
					break;
				case EventAction.SET_DEVICE:
				case EventAction.SET_DEVICE_ALL_SCALAR:
					write(msg, reply);
					break;
				default:
					throw new BriraDorException(BriraDorException.INVALID_MESSAGE_TYPE, msg.getType());
			}
		} catch (BriraDorException e) {
			reply.setResults(GEN_ERROR, -1, e.toString());
		} catch (DranoDorException e) {
			reply.setResults(GEN_ERROR, -1, e.getMessage());
		} catch (SnmpException e) {
			reply.setResults(GEN_ERROR, -1, e.getMessage());
		}
	}

	/**
	 * Runs the request and answers it before returning.
	 * @param request BriraDor_2 messages
	 * @param s where the replies go, null to keep them for getImmediateResponse
	 * @param timeout milliseconds to wait for an answer before a retry
	 * @param bufferSize the size of the buffer PDUs are first encoded in
	 * @param debug trace the requests of the messages' Dframes to the log
	 */
	public DranoDorManager(Vector request, CallBack s, String IP, String community,
		int timeout, int bufferSize, int retries, boolean debug)
	{
		this.IP = IP;
		String error = null;
		try {
			session = new SnmpSession(getAPI());
			session.peername = IP;
			session.community = community;
			session.timeout = timeout;
			session.retries = retries;
			session.encodeBufferSize = bufferSize;
			// a device in secure mode has a session from the connect ping
			session.ss = SecuritySession.getSession("snmp." + IP);
			session.channel = s;
			session.open();
		} catch (SnmpException e) {
			error = e.getMessage();
			session = null;
		}
		for (int i = 0; i < request.size(); i++) {
			BriraDor_2 msg = (BriraDor_2) request.elementAt(i);
			if (debug)
				setDebug(msg.getDframeId(), true);
			BriraDor_2 reply;
			try {
				reply = new BriraDor_2(msg.getDframeId(), EventAction.SET_CLIENT,
					msg.getSource(), msg.getNumberOfIndices());
			} catch (BriraDorException e) {
				continue;
			}
			reply.setName(msg.getName());
			reply.setIP(IP);
			reply.setCommunity(msg.getCommunity());
			reply.setIsFirstReply(i == 0);
			reply.setIsLastReply(i == request.size() - 1);
			if (error != null)
				reply.setResults(GEN_ERROR, -1, error);
			else
				process(msg, reply);
			replies.addElement(reply);
		}
		if (session != null)
			session.close();
		if (s != null)
			s.callBack(replies);
	}
}
