package QuaveRia;

import QuaveRia.DB.DBManager;

import Utility.Filer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.GregorianCalendar;

/**
 * A temporary install folder for the statistics tests: Nms/ and the
 * shipped QuaveRia/variables.ini and did2ip.ini, with Filer and the database
 * pointed at it. One per test run, since VarManager reads its file once.
 */
public class StatisticsRunFolder {

	private static File root = null;

	public static synchronized File root() throws IOException {
		if (root == null) {
			File r = File.createTempFile("stats", "");
			r.delete();
			new File(r, "Nms").mkdirs();
			new File(r, "QuaveRia").mkdirs();
			copy(new File("QuaveRia/variables.ini"), new File(r, "QuaveRia/variables.ini"));
			copy(new File("QuaveRia/did2ip.ini"), new File(r, "QuaveRia/did2ip.ini"));
			Filer.setPath(new File(r, "Nms").getPath());
			root = r;
		}
		RequestManager.init(root.getPath() + File.separator);
		return root;
	}

	/** The database folder (root/QuaveRia). */
	public static File db() throws IOException {
		return new File(root(), "QuaveRia");
	}

	/** Stores one sample as the collector does. */
	public static void store(String did, String varId, String key, int value, GregorianCalendar when) {
		Report r = new Report();
		r.setDID(did);
		r.setVarID(varId);
		if (key != null)
			r.addKey(key);
		r.value = "" + value;
		r.ip = "127.0.0.1";
		if (!"ACK".equals(DBManager.handleRequest(new Request(r, 1, when))))
			throw new IllegalStateException("not stored");
	}

	/** The name of a day file: var.d-m-y */
	public static String dayFile(String varId, GregorianCalendar d) {
		return varId + "." + d.get(GregorianCalendar.DAY_OF_MONTH) + "-" + (d.get(GregorianCalendar.MONTH) + 1) + "-" + d.get(GregorianCalendar.YEAR);
	}

	private static void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0)
			out.write(b, 0, n);
		in.close();
		out.close();
	}
}
