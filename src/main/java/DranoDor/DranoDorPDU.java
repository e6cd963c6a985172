package DranoDor;

import BriraDor.BriraDorDataType;

import Snmp.SnmpAPI;
import Snmp.SnmpCounter;
import Snmp.SnmpException;
import Snmp.SnmpGauge;
import Snmp.SnmpInt;
import Snmp.SnmpIpAddress;
import Snmp.SnmpNull;
import Snmp.SnmpOID;
import Snmp.SnmpOpaque;
import Snmp.SnmpPDU;
import Snmp.SnmpString;
import Snmp.SnmpTimeticks;
import Snmp.SnmpUnsignedInt;
import Snmp.SnmpVar;
import Snmp.SnmpVarBind;

import java.io.UnsupportedEncodingException;

/**
 * An SNMP message of typed variables, kept as an Snmp.SnmpPDU. Variables are
 * given and read back as (OID without leading dot, BriraDor data type,
 * binary value): a decimal number for the integral types, one character per
 * octet (ISO-8859-1) for octet strings, dot separated numbers for IP
 * addresses and object identifiers. A new PDU is a SetRequest; its encoding
 * is the whole BER message.
 */
public class DranoDorPDU
{
	/** only decodes and encodes, its thread is never started */
	private static SnmpAPI codecAPI = new SnmpAPI();

	SnmpPDU pdu;

	public void addVariable(String oid, int type, String value) throws DranoDorException
	{
		SnmpVarBind varBind = new SnmpVarBind();
		try {
			varBind.oid = new SnmpOID(new DranoDorOID(oid).getOids());
		} catch (NumberFormatException e) {
			throw new DranoDorException("Bad object identifier " + oid);
		}
		varBind.variable = toSnmpVar(type, value);
		pdu.variables.addElement(varBind);
	}

	public byte[] getEncodedPDU() throws DranoDorException
	{
		pdu.data = null;
		if (pdu.get_encoded_length() < 0)
			throw new DranoDorException("The PDU could not be encoded");
		return pdu.data;
	}

	public int getNumberOfVariables()
	{
		return pdu.variables.size();
	}

	public String getOID(int i)
	{
		return new DranoDorOID(getVarBind(i).oid.toIntArray()).toString();
	}

	public int getType(int i)
	{
		return toBriraDorType(getVarBind(i).variable);
	}

	public String getValue(int i)
	{
		return toBinaryValue(getVarBind(i).variable);
	}

	private SnmpVarBind getVarBind(int i)
	{
		return (SnmpVarBind) pdu.variables.elementAt(i);
	}

	/** the SNMP value of a binary value of a BriraDor data type */
	static SnmpVar toSnmpVar(int type, String value) throws DranoDorException
	{
		try {
			switch (type) {
				case BriraDorDataType.NULL:
				case BriraDorDataType.NULLOBJ:
					return new SnmpNull();
				case BriraDorDataType.INTEGER:
					return new SnmpInt(Integer.parseInt(value.trim()));
				case BriraDorDataType.STRING:
				case BriraDorDataType.FIXED_STRING:
				case BriraDorDataType.BITSTRING:
					return new SnmpString(value.getBytes("8859_1"));
				case BriraDorDataType.OPAQUE:
					return new SnmpOpaque(value.getBytes("8859_1"));
				case BriraDorDataType.OBJID:
					return new SnmpOID(new DranoDorOID(value).getOids());
				case BriraDorDataType.IPADDRESS:
					int[] parts = new DranoDorOID(value).getOids();
					if (parts.length != 4)
						break;
					byte[] address = new byte[4];
					for (int i = 0; i < 4; i++)
						address[i] = (byte) parts[i];
					return new SnmpIpAddress(address);
				case BriraDorDataType.COUNTER:
					return new SnmpCounter(Long.parseLong(value.trim()));
				case BriraDorDataType.GAUGE:
				case BriraDorDataType.UNSIGNED32:
					return new SnmpGauge(Long.parseLong(value.trim()));
				case BriraDorDataType.TIMETICKS:
					return new SnmpTimeticks(Long.parseLong(value.trim()));
				case BriraDorDataType.UINTEGER32:
					return new SnmpUnsignedInt(Long.parseLong(value.trim()));
				default:
					throw new DranoDorException("Type " + type + " can not be sent in SNMPv1");
			}
		} catch (NumberFormatException e) {
		} catch (NullPointerException e) {
		} catch (UnsupportedEncodingException e) {
		}
		throw new DranoDorException("Bad value " + value + " for type " + type);
	}

	/** the BriraDor data type of an SNMP value */
	static int toBriraDorType(SnmpVar var)
	{
		switch (var.Type) {
			case SnmpAPI.INTEGER:
				return BriraDorDataType.INTEGER;
			case SnmpAPI.STRING:
				return BriraDorDataType.STRING;
			case SnmpAPI.OBJID:
				return BriraDorDataType.OBJID;
			case SnmpAPI.IPADDRESS:
				return BriraDorDataType.IPADDRESS;
			case SnmpAPI.COUNTER:
				return BriraDorDataType.COUNTER;
			case SnmpAPI.GAUGE:
				return BriraDorDataType.GAUGE;
			case SnmpAPI.TIMETICKS:
				return BriraDorDataType.TIMETICKS;
			case SnmpAPI.OPAQUE:
				return BriraDorDataType.OPAQUE;
			default:
				return BriraDorDataType.NULLOBJ;
		}
	}

	/** the binary value of an SNMP value */
	static String toBinaryValue(SnmpVar var)
	{
		switch (var.Type) {
			case SnmpAPI.INTEGER:
				return Integer.toString(((SnmpInt) var).intValue());
			case SnmpAPI.STRING:
			case SnmpAPI.OPAQUE:
				return ((SnmpString) var).toString();
			case SnmpAPI.OBJID:
				return new DranoDorOID(((SnmpOID) var).toIntArray()).toString();
			case SnmpAPI.IPADDRESS:
				return var.toString();
			case SnmpAPI.COUNTER:
			case SnmpAPI.GAUGE:
			case SnmpAPI.TIMETICKS:
				return Long.toString(((SnmpUnsignedInt) var).longValue());
			default:
				return "";
		}
	}

	public DranoDorPDU()
	{
		pdu = new SnmpPDU(codecAPI);
		pdu.command = SnmpAPI.SET_REQ_MSG;
	}

	public DranoDorPDU(byte[] encoded) throws DranoDorException
	{
		try {
			pdu = new SnmpPDU(codecAPI, encoded);
			if (!pdu.decode())
				throw new DranoDorException("The PDU could not be decoded");
		} catch (SnmpException e) {
			throw new DranoDorException(e.getMessage());
		}
	}
}
