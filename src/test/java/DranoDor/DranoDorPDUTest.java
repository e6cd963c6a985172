package DranoDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import BriraDor.BriraDorDataType;

import org.junit.Test;

/**
 * The BER records of configuration files (BrareBex.ProcessBerFile) and the
 * index encoding TelriTo.MibTree builds OIDs with.
 */
public class DranoDorPDUTest
{
	private static final String[][] VARIABLES = {
		{"1.3.6.1.2.1.1.5.0", "" + BriraDorDataType.STRING, "router\u00e9\u0001-1"},
		{"1.3.6.1.2.1.2.2.1.7.300", "" + BriraDorDataType.INTEGER, "-2"},
		{"1.3.6.1.4.1.89.2.1.0", "" + BriraDorDataType.IPADDRESS, "10.0.200.1"},
		{"1.3.6.1.4.1.89.2.2.0", "" + BriraDorDataType.OBJID, "1.3.6.1.4.1.89.1.100"},
		{"1.3.6.1.4.1.89.2.3.0", "" + BriraDorDataType.COUNTER, "4294967295"},
		{"1.3.6.1.4.1.89.2.4.0", "" + BriraDorDataType.TIMETICKS, "12345"}};

	@Test
	public void berRecordKeepsTypedVariables() throws Exception
	{
		DranoDorPDU pdu = new DranoDorPDU();
		for (int i = 0; i < VARIABLES.length; i++)
			pdu.addVariable(VARIABLES[i][0], Integer.parseInt(VARIABLES[i][1]), VARIABLES[i][2]);
		DranoDorPDU back = new DranoDorPDU(pdu.getEncodedPDU());
		assertEquals(VARIABLES.length, back.getNumberOfVariables());
		for (int i = 0; i < VARIABLES.length; i++) {
			assertEquals(VARIABLES[i][0], back.getOID(i));
			assertEquals(Integer.parseInt(VARIABLES[i][1]), back.getType(i));
			assertEquals(VARIABLES[i][2], back.getValue(i));
		}
		try {
			new DranoDorPDU(new byte[] {0x30, 0x03, 0x02, 0x01});
			fail("a cut record decoded");
		} catch (DranoDorException e) {
		}
	}

	@Test
	public void indexPartsBecomeSubidentifiers() throws Exception
	{
		// a string that is not the last index carries its length
		DranoDorOID index = DranoDorManager.append(BriraDorDataType.STRING, "ab", null, 0, false);
		index = DranoDorManager.append(BriraDorDataType.INTEGER, "5", index, 1, true);
		assertEquals("2.97.98.5", index.toString());
		assertEquals("97.98", DranoDorManager.append(BriraDorDataType.STRING, "ab", null, 0, true).toString());
		assertEquals("2.1.3", DranoDorManager.append(BriraDorDataType.OBJID, "1.3", null, 0, false).toString());
		assertEquals("10.0.0.1", DranoDorManager.append(BriraDorDataType.IPADDRESS, "10.0.0.1", null, 0, true).toString());
	}
}
