package Snmp;

/**
 * Implemented by whoever receives the answers and traps of an SnmpSession.
 */
public interface SnmpClient
{
	/** true if the community of a received pdu is accepted */
	boolean authenticate(SnmpPDU pdu, String community);

	/** called with each received pdu; true if it was handled */
	boolean callback(SnmpSession session, SnmpPDU pdu, int requestID);

	void debugPrint(String debugOutput);
}
