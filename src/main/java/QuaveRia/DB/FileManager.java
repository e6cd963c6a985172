/*
 * Maps device IDs, variable IDs and dates to file paths under a root directory, and keeps a
 * device-to-IP table both in memory and in did2ip.ini under that root. Automatic records live
 * under DATA/<did>/ and the others under HISTORY/<did>/. Files are named
 * <varID>.<day>-<month>-<year>, or <varID>.<month>-<year> once packed. setPath should run first,
 * because it sets the root that every path is built from and loads the saved mapping. getPath4Data
 * and getFilename check that each path they build resolves inside its parent directory and throw
 * IllegalArgumentException otherwise.
 */
package QuaveRia.DB;

import QuaveRia.DID2IPCommand;
import Utility.Filer;
import Utility.FilerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

class FileManager {

	/**
	 * This root is used until setPath replaces it; it and every directory path end with a
	 * separator, so names can be appended directly.
	 */
	static String path = "." + File.separator;
	static String sep = File.separator;
	static String didToIP = "did2ip.ini";
	/**
	 * In-memory copy of the mapping; createNewDID reads it to detect an IP change, and DID2IP
	 * updates it together with the file.
	 */
	static Properties deviceIPs = new Properties();

	public static void setPath(String aPath) {
		FileManager.path = aPath;

		// retrieve the mapping list
		try {
			FileInputStream fis = null;
			// A load failure is only printed, and deviceIPs keeps whatever it already held.
			fis = Filer.getFileInputStream(FileManager.path + didToIP);

			deviceIPs.load(fis);
			Filer.closeInputStream(fis);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}


	public static String getPath() {
		return path;
	}

	public static boolean createNewDID(String did, String ip, boolean automatic) {
		File f = new File(getPath4Data(did, automatic));
		// For a known device the mapping is rewritten only when a non-null IP differs from the
		// cached one; otherwise the method returns false.
		if (f.exists()) {
			String oldip = (String) deviceIPs.get(did);
			if ((ip != null) && (!ip.equals(oldip)))
				return DID2IP(did, ip, DID2IPCommand.add);

			return false;
		}
		else {
			// if the DID was not yet known
			// creates a new directory and associate the <did, ip_address>
			f.mkdirs();
			// A new device gets its directory and a mapping entry; DID2IP stores a null IP as
			// 127.0.0.1.
			return DID2IP(did, ip, DID2IPCommand.add);
		}
	}

	// ip address can be null
	// action: 0 => add
	//		   1 => remove
	private static boolean DID2IP(String did, String ip, int action) {
		if (ip == null)
			ip = "127.0.0.1";

		Properties prop = new Properties();

		try {
			FileInputStream fis = null;

			try {
				// If the mapping file cannot be opened, an empty one is written and reopened, so
				// load always has a stream to read.
				fis = Filer.getFileInputStream(getPath() + didToIP);
			}
			catch (FilerException e) {
				e.printStackTrace();
				
				FileOutputStream fos2 = Filer.getFileOutputStream(getPath() + didToIP);
				prop.save(fos2, "IP to device mapping");
				Filer.closeOutputStream(fos2);
				fis = Filer.getFileInputStream(getPath() + didToIP);
			}
			

			//	load the mapping file as a table { device id -> ip }
			prop.load(fis);
			Filer.closeInputStream(fis);

			// The file is re-read and written back in full, so entries in the file but not in
			// memory are kept; an action other than add or del changes nothing but still rewrites
			// the file.
			switch (action) {
				case DID2IPCommand.add :
					//add
					prop.put(did, ip);
					//add ip to the in-memory table
					deviceIPs.put(did, ip);
					break;

				case DID2IPCommand.del :
					//remove
					prop.remove(did);
					//remove ip from the in-memory table
					deviceIPs.remove(did);
					break;
			}

			FileOutputStream fos = Filer.getFileOutputStream(getPath() + didToIP);
			prop.save(fos, "IP to device mapping");
			Filer.closeOutputStream(fos);
		}
		catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public static String getFilename(String DID, boolean automatic, String varID, GregorianCalendar d3) {
		

		GregorianCalendar current = new GregorianCalendar();
		boolean saveAsMonth = false;
		boolean plusDayNumber = false;

		// A date later than now has no file and gives null, and getFilenames stops its walk there.
		if (d3.after(current)) {
			return null;
		}

		String filename = getPath4Data(DID, automatic);
		String dir = filename;
		filename += varID + ".";
		// a day that DataManager.pack merged into its month file is found there
		String month = (d3.get(Calendar.MONTH) + 1) + "-" + d3.get(Calendar.YEAR);
		// The monthly name is used only when the monthly file exists and the daily one does not.
		// Example: for 5 March 2024 and variable "2.3", ".../2.3.3-2024" is chosen only if
		// ".../2.3.5-3-2024" is absent.
		saveAsMonth = new File(filename + month).exists() && !new File(filename + d3.get(Calendar.DAY_OF_MONTH) + "-" + month).exists();


		if (saveAsMonth) {

			if (plusDayNumber) {
				filename += d3.get(Calendar.DAY_OF_MONTH) + "-";
			}

			filename += (d3.get(Calendar.MONTH) + 1) +
				"-" + (d3.get(Calendar.YEAR));

		}
		else {
			filename += d3.get(Calendar.DAY_OF_MONTH) +
				"-" + (d3.get(Calendar.MONTH) + 1) +
				"-" + (d3.get(Calendar.YEAR));
		}

		// Throws if the variable ID would place the file outside the device directory, for example
		// through ".." segments.
		checkInside(dir, filename);
		return filename;
	}


	public static Vector getFilenames(String DID, boolean automatic, String varID, GregorianCalendar d3, GregorianCalendar d4) {
		
		String lastFilename = "";

		if (d3.after(d4))
			return null;

		// The walk uses a copy, so the caller's start date is left unchanged.
		GregorianCalendar current = (GregorianCalendar) d3.clone();

		Vector result = new Vector();

		while (current.before(d4)) {
			String filename = getFilename(DID, automatic, varID, current);

			if (filename == null)
				break;

			// Consecutive days within one packed month map to the same name; comparing with the
			// last added name keeps it only once.
			if (!lastFilename.equals(filename)) {
				lastFilename = filename;
				result.addElement(filename);
			}

			DatesConvert.roll(current);
		}

		// The loop stops before reaching d4, so the name for the date where it stopped is added
		// separately.
		String filename = getFilename(DID, automatic, varID, current);
		if ((filename != null) && (!lastFilename.equals(filename))) {
			result.addElement(filename);
		}

		// An empty list becomes null, which getRequests treats as no data.
		if (result.size() == 0)
			return null;

		return result;
	}

	public static boolean delDID(String did, boolean automatic) {
		boolean result = true;

		String path = getPath4Data(did, automatic);
		File f = new File(path);

		String[] files = f.list();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File todel = new File(path + files[i]);
				// The result is the AND of every file deletion and the mapping removal; the
				// deletion of the directory itself is not counted.
				result &= todel.delete();
			}
		}

		f.delete();
		result &= DID2IP(did, null, DID2IPCommand.del);

		return result;
	}

	public static boolean delVar(String did, boolean automatic, String varID) {
		boolean result = true;

		String path = getPath4Data(did, automatic);
		File f = new File(path);

		String[] files = f.list();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// Compares the part of each filename before its first '.' with varID.
				if ((files[i].substring(0, files[i].indexOf('.'))).equals(varID)) {
					File todel = new File(path + files[i]);
					result &= todel.delete();
				}
			}
		}

		return result;
	}

	public static String getPath4Data(String did, boolean automatic) {
		String base = getPath() + (automatic ? "DATA" : "HISTORY") + sep;
		String dir = base + did + sep;
		// Rejects a device ID that would resolve outside the DATA or HISTORY directory.
		checkInside(base, dir);
		return dir;
	}

	private static void checkInside(String base, String name) {
		try {
			String b = new File(base).getCanonicalPath();
			String n = new File(name).getCanonicalPath();
			// Requires a strict descendant: the base itself, or a sibling that only shares its
			// prefix (DATA2 for DATA), fails, and so does an IOException while resolving.
			if (n.startsWith(b + File.separator))
				return;
		}
		catch (IOException e) {}
		throw new IllegalArgumentException(name);
	}


}
