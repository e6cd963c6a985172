package BrareBex.CDBProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import BrareBex.ProcessBerFile;
import BriraDor.BriraDorDataType;
import BriraDor.BriraDor_2;
import CommonGUI.EventAction;
import DranoDor.DranoDorPDU;
import Utility.CallBack;
import Utility.Filer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CDB conversion of BER configuration files as the request handler runs it
 * (CDBPROCESS: ChangeCDB, CDB_UPGRADE: UpgradeCDB), replies collected from
 * its CallBack. The install folder is a temporary one: Nms/ with MIB
 * databases (Master + vars001) beside the BER and rule files.
 */
public class CDBConversionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String nms;
	private Replies replies = new Replies();
	private CDBProcess cdb;

	/** The replies of one request: row texts, "ERROR:" + error texts, end strings. */
	static class Replies implements CallBack {
		Vector texts = new Vector();

		public synchronized boolean callBack(Object o) {
			if (o instanceof Vector) {
				BriraDor_2 m = (BriraDor_2) ((Vector) o).firstElement();
				texts.addElement(m.getErrStatus() != 0 ? "ERROR:" + m.getErrMessage() : m.getRow(0).value(0));
			}
			else
				texts.addElement(o);
			return true;
		}
	}

	private static final String[] SYSTEM = { "iso 1", "org 1.3", "dod 1.3.6", "internet 1.3.6.1",
		"mgmt 1.3.6.1.2", "mib-2 1.3.6.1.2.1", "system 1.3.6.1.2.1.1", "sysContact 1.3.6.1.2.1.1.4",
		"sysLocation 1.3.6.1.2.1.1.6" };
	private static final String TEXT = "syntax=octetstr\naccess=rw\nformat=ascii\nrange=0,255\n";

	@Before
	public void setUp() throws Exception {
		nms = Filer.getNmsPath();
		Filer.setPath(tmp.newFolder("Nms").getPath());
		cdb = new CDBProcess(replies, new BriraDor_2(1L, EventAction.CDBPROCESS, "cdb", 0));
	}

	@After
	public void tearDown() {
		Filer.setPath(nms);
	}

	/** Writes a MIB database Nms/<name>: Master lists the nodes, vars001 their properties. */
	private String database(String name, String[] nodes, String vars) throws Exception {
		File dir = new File(tmp.getRoot(), "Nms" + File.separator + name);
		dir.mkdirs();
		FileWriter w = new FileWriter(new File(dir, "Master"));
		for (int i = 0; i < nodes.length; i++)
			w.write("vars001 TEST-MIB " + nodes[i] + "\n");
		w.close();
		w = new FileWriter(new File(dir, "vars001"));
		w.write(vars);
		w.close();
		return File.separator + "Nms" + File.separator + name;
	}

	private File file(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/** A BER file: one record (2-byte length + SET PDU) per group of "oid type value". */
	private File ber(String name, String[][] pdus) throws Exception {
		File f = new File(tmp.getRoot(), name);
		DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
		for (int i = 0; i < pdus.length; i++) {
			DranoDorPDU pdu = new DranoDorPDU();
			for (int j = 0; j < pdus[i].length; j++) {
				String[] v = pdus[i][j].split(" ");
				pdu.addVariable(v[0], Integer.parseInt(v[1]), v[2]);
			}
			byte[] encoded = pdu.getEncodedPDU();
			out.writeShort(encoded.length);
			out.write(encoded);
		}
		out.close();
		return f;
	}

	/** The PDUs of a BER file, as "[oid=value, ...]" one after another. */
	private String pdus(File f) throws Exception {
		Vector records = new ProcessBerFile(new FileInputStream(f), new Replies(), new BriraDor_2(0L, 6, "", 0))
			.readAllPDUs(2);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < records.size(); i++) {
			DranoDorPDU pdu = new DranoDorPDU((byte[]) records.elementAt(i));
			Vector vars = new Vector();
			for (int j = 0; j < pdu.getNumberOfVariables(); j++)
				vars.addElement(pdu.getOID(j) + "=" + pdu.getValue(j));
			text.append(vars);
		}
		return text.toString();
	}

	private void assertEndedWell() {
		Vector t = replies.texts;
		assertEquals(t.toString(), "FINISH", t.lastElement());
		assertEquals(t.toString(), "200/200", t.elementAt(t.size() - 2));
		assertFalse(t.toString(), t.toString().indexOf("ERROR") >= 0);
	}

	@Test(timeout = 30000)
	public void changingAnAddressRewritesThePdusThatCarryIt() throws Exception {
		String mib = database("Mib", new String[] { "iso 1", "org 1.3", "dod 1.3.6", "internet 1.3.6.1",
			"mgmt 1.3.6.1.2", "mib-2 1.3.6.1.2.1", "system 1.3.6.1.2.1.1", "sysName 1.3.6.1.2.1.1.5",
			"ip 1.3.6.1.2.1.4", "ipRouteTable 1.3.6.1.2.1.4.21", "ipRouteEntry 1.3.6.1.2.1.4.21.1",
			"ipRouteDest 1.3.6.1.2.1.4.21.1.1", "ipRouteNextHop 1.3.6.1.2.1.4.21.1.7" },
			"[sysName]\n" + TEXT + "[ipRouteEntry]\nindex1=ipaddr,ipRouteDest\n"
			+ "[ipRouteDest]\nsyntax=ipaddr\naccess=rw\n[ipRouteNextHop]\nsyntax=ipaddr\naccess=rw\n");
		String route = "1.3.6.1.2.1.4.21.1.7.10.1.0.0 7 ";
		File in = ber("device.ber", new String[][] {
			{ "1.3.6.1.2.1.4.21.1.1.10.1.0.0 7 10.1.0.0", route + "203.0.113.1" },
			{ "1.3.6.1.2.1.1.5.0 2 router-1" },
			{ "1.3.6.1.2.1.4.21.1.7.10.2.0.0 7 203.0.113.9" } });
		// every route through the old gateway goes through the new one
		File ini = file("change.ini", "// routes\nipRouteNextHop:null=#1;ipRouteNextHop:null=#2;0\n");
		File out = new File(tmp.getRoot(), "new.ber");
		Vector orgip = new Vector();
		orgip.addElement("203.0.113.1");
		Vector newip = new Vector();
		newip.addElement("203.0.113.101");

		cdb.ChangeCDB(in.getPath(), out.getPath(), ini.getPath(), orgip, newip, mib);

		assertEndedWell();
		assertEquals("[1.3.6.1.2.1.4.21.1.1.10.1.0.0=10.1.0.0, 1.3.6.1.2.1.4.21.1.7.10.1.0.0=203.0.113.101]"
			+ "[1.3.6.1.2.1.1.5.0=router-1][1.3.6.1.2.1.4.21.1.7.10.2.0.0=203.0.113.9]", pdus(out));
	}

	@Test(timeout = 30000)
	public void upgradeRenamesAnObjectAndAddsEachConditionalPdu() throws Exception {
		String[] newNodes = new String[SYSTEM.length + 5];
		System.arraycopy(SYSTEM, 0, newNodes, 0, SYSTEM.length);
		newNodes[SYSTEM.length] = "private 1.3.6.1.4";
		newNodes[SYSTEM.length + 1] = "enterprises 1.3.6.1.4.1";
		newNodes[SYSTEM.length + 2] = "device 1.3.6.1.4.1.89";
		newNodes[SYSTEM.length + 3] = "rsSysName 1.3.6.1.4.1.89.2";
		newNodes[SYSTEM.length + 4] = "rsSysLevel 1.3.6.1.4.1.89.3";
		String[] oldNodes = new String[SYSTEM.length + 1];
		System.arraycopy(SYSTEM, 0, oldNodes, 0, SYSTEM.length);
		oldNodes[SYSTEM.length] = "sysName 1.3.6.1.2.1.1.5";
		String oldMib = database("Mib", oldNodes, "[sysName]\n" + TEXT + "[sysContact]\n" + TEXT
			+ "[sysLocation]\n" + TEXT);
		String newMib = database("Mib2", newNodes, "[rsSysName]\n" + TEXT + "[sysContact]\n" + TEXT
			+ "[sysLocation]\n" + TEXT + "[rsSysLevel]\nsyntax=integer\naccess=rw\n");
		File in = ber("device.ber", new String[][] {
			{ "1.3.6.1.2.1.1.5.0 2 router-1", "1.3.6.1.2.1.1.4.0 2 ops" } });
		File ini = file("upgrade.ini", "sysName:=null;rsSysName:=null;0\n"
			+ "null:=null;sysLocation:=lab;CONDITION=EXIST=sysContact;0\n"
			+ "null:=null;rsSysLevel:=3;CONDITION=ABSENT=sysLocation;0\n");
		File out = new File(tmp.getRoot(), "new.ber");

		cdb.UpgradeCDB(in.getPath(), out.getPath(), ini.getPath(), oldMib, newMib);

		assertEndedWell();
		assertEquals("[1.3.6.1.4.1.89.2.0=router-1, 1.3.6.1.2.1.1.4.0=ops]"
			+ "[1.3.6.1.2.1.1.6.0=lab][1.3.6.1.4.1.89.3.0=3]", pdus(out));
	}

	@Test(timeout = 30000)
	public void upgradeAddsABrotherAfterAReadOnlyLastVariable() throws Exception {
		String[] nodes = new String[SYSTEM.length + 1];
		System.arraycopy(SYSTEM, 0, nodes, 0, SYSTEM.length);
		nodes[SYSTEM.length] = "sysDescr 1.3.6.1.2.1.1.1";
		String mib = database("Mib", nodes, "[sysContact]\n" + TEXT + "[sysLocation]\n" + TEXT
			+ "[sysDescr]\nsyntax=octetstr\naccess=ro\n");
		File in = ber("device.ber", new String[][] {
			{ "1.3.6.1.2.1.1.4.0 2 ops", "1.3.6.1.2.1.1.1.0 2 box" } });
		File ini = file("upgrade.ini", "null:=null;sysLocation:=lab;PARENT=system\n");
		File out = new File(tmp.getRoot(), "new.ber");
		cdb.UpgradeCDB(in.getPath(), out.getPath(), ini.getPath(), mib, mib);
		assertEndedWell();
		assertEquals("[1.3.6.1.2.1.1.4.0=ops, 1.3.6.1.2.1.1.6.0=lab]", pdus(out));
	}

	@Test(timeout = 30000)
	public void aBerFileThatCannotBeReadEndsInOneErrorReply() throws Exception {
		String mib = database("Mib", SYSTEM, "[sysContact]\n" + TEXT);
		File ini = file("change.ini", "sysContact:=null;sysContact:=ops;0\n");
		File out = new File(tmp.getRoot(), "new.ber");
		File[] inputs = { new File(tmp.getRoot(), "missing.ber"), file("empty.ber", ""),
			file("garbled.ber", "\0\3abc") };
		String[] errors = { "does not exist", "size of the file is 0", "DranoDor" };
		for (int i = 0; i < inputs.length; i++) {
			replies.texts.removeAllElements();
			cdb = new CDBProcess(replies, new BriraDor_2(1L, EventAction.CDBPROCESS, "cdb", 0));
			cdb.ChangeCDB(inputs[i].getPath(), out.getPath(), ini.getPath(), new Vector(), new Vector(), mib);
			Vector t = replies.texts;
			assertEquals(t.toString(), "FINISH", t.lastElement());
			assertEquals(t.toString(), t.indexOf("FINISH"), t.lastIndexOf("FINISH"));
			String error = (String) t.elementAt(t.size() - 2);
			assertTrue(t.toString(), error.startsWith("ERROR:") && error.indexOf(errors[i]) >= 0);
			assertFalse(inputs[i].getName(), out.exists());
		}
	}
}
