/*
 * Stores statistic records as text lines in per-device, per-variable daily files and reads them
 * back, either one at a time or folded into hourly or daily slots. A set request appends an
 * encoded record and writes a titled header when the file is new. A get request returns the first
 * line that starts with the query's encoding. A series request scans every file the date range
 * maps to and feeds matching records into slot accumulators. pack later merges daily files at
 * least 30 days old into monthly files, and FileManager.getFilename resolves dates to those
 * monthly files; all naming and directory layout comes from FileManager.
 */
package QuaveRia.DB;

import QuaveRia.Convert;
import QuaveRia.Report;
import QuaveRia.Request;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

class DataManager {

	/**
	 * Maps each variable ID (the part of a data filename before its date) to a readable title; the
	 * static block fills it from the parallel keys and titles arrays.
	 */
	static Hashtable statReports = new Hashtable();
	static String[] titles = {"Connection Limit Reached per Phisical Server",
		"Total Number of New Clients",
		"Current Number of Clients",
		"Resource utilization Percentage",
		"Total Bytes Load",
		"Redundancy Fail",
		"Redundancy Take Over",
		"Proximity Table Overflow",
		"Client Table Overflow",
		"Total Number of DNS Requests for the WSD",
		"Answered DNS Requests by the WSD",
		"Number of Bad DNS Requests",
		"DNS Requests Rate",
		"Answered DNS Requests Rate",
		"Bad DNS Rquests Rate",
		"Total Number of Clients per Farm",
		"Current Number of Clients per Farm",
		"Total Load per Farm",
		"Load Rate per Farm",
		"Peak Load per Farm",
		"Total Bytes per Farm",
		"Bytes Rate per Farm",
		"Total DNS Requests per Farm",
		"DNS Requests Rate per Farm",
		"Localy Answered DNS Requests per Farm",
		"Localy Answered Rate of DNS Requests per Farm",
		"Redirected DNS Requests per Farm",
		"Redirected Rate of DNS Requests per Farm",
		"Total HTTP Sessions per Farm",
		"HTTP Sessions Rate per Farm",
		"Local HTTP Sessions per Farm",
		"Local HTTP Sessions Rate per Farm",
		"Redirected HTTP Sessions per Farm",
		"Redirected HTTP Sessions Rate per Farm",
		"Total Triangulation Sessions per Farm",
		"Triangulation Sessions Rate per Farm",
		"Local Triangulation Sessions per Farm",
		"Local Triangulation Sessions Rate per Farm",
		"Redirected Triangulation Sessions per Farm",
		"Redirected Triangulation Sessions Rate per Farm",
		"Backup Server Used per Farm",
		"Distributed Threshold Reached per Farm",
		"Capacity Threshold Reached per Farm",
		"Total Number of Clients per Server",
		"Current Number of Clients per Server",
		"Total Load per Server",
		"Load Rate per Server",
		"Peak Load per Server",
		"Total Bytes per Server",
		"Bytes Rate per Server",
		"Answered DNS Requests per Server",
		"Answered DNS Requests Rate per Server",
		"Redirected HTTP Sessions per Server",
		"Redirected HTTP Sessions Rate per Server",
		"Redirected Triangulation Sessions per Server",
		"Redirected Triangulation Sessions Rate per Server",
		"Connectivity Check Fail per Server",
		"Connection Limit Reached per Server",};
	/**
	 * Index-aligned with titles: keys[i] is the variable ID whose title is titles[i], so adding or
	 * removing an entry in one array needs the same change at the same index in the other.
	 */
	static String[] keys = {
		"14.1",
		"1.1",
		"1.2",
		"1.3",
		"1.4",
		"11.1",
		"11.2",
		"11.3",
		"11.4",
		"4.1",
		"4.2",
		"4.3",
		"4.4",
		"4.5",
		"4.6",
		"2.1",
		"2.2",
		"2.3",
		"2.4",
		"2.5",
		"2.6",
		"2.7",
		"5.1",
		"5.2",
		"5.3",
		"5.4",
		"5.5",
		"5.6",
		"5.7",
		"5.8",
		"5.9",
		"5.10",
		"5.11",
		"5.12",
		"5.13",
		"5.14",
		"5.15",
		"5.16",
		"5.17",
		"5.18",
		"12.1",
		"12.2",
		"12.3",
		"3.1",
		"3.2",
		"3.3",
		"3.4",
		"3.5",
		"3.6",
		"3.7",
		"6.1",
		"6.2",
		"6.3",
		"6.4",
		"6.5",
		"6.6",
		"13.1",
		"13.2"
	};


	static {
		// The bound 58 equals the length of both arrays; if either array became shorter, class
		// initialisation would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 58; ++i)
			statReports.put(keys[i], titles[i]);
	}

	/**
	 * Format and execute a "set" request: records the new statistic report in the
	 * data files.
	 *
	 * @param r The request
	 *
	 * @return true if operation's successful
	 */

	public static boolean setRequest(Request r) {
		Report rep = r.getReport();
		String filename = FileManager.getFilename(rep.getDID(), r.isAutomatic(), rep.getVarID(), r.getStartDate());
		File f = new File(filename);
		// Existence is sampled before createNewDID and the writer touch the file, so the header
		// goes only into a file that did not exist before this call.
		boolean isNewFile = (!f.exists());

		FileWriter writer = null;

		// The device directory is created and its IP registered first, because FileWriter cannot
		// create a missing directory.
		FileManager.createNewDID(rep.getDID(), rep.ip, r.isAutomatic());

		try {
			// Appends to an existing file and creates a new one otherwise.
			writer = new FileWriter(filename, f.exists());
			BufferedWriter out = new BufferedWriter(writer);

			if (isNewFile)
				writeHeader(out, filename);
			// Each record takes one line; getRequest later finds it by the prefix that
			// encode(false) produces.
			out.write(r.encode(true));
			out.newLine();

			out.close();
		}
		catch (IOException e) {
			// Any write failure returns false, so the caller sees the request as failed.
			return false;
		}

		return true;
	}

	/* writes an header where the title of the statistic report is specified */

	static void writeHeader(BufferedWriter out, String filename) {
		// Takes the text between the last separator and the last '.', which is the variable ID:
		// ".../DATA/dev/2.3.5-3-2024" yields "2.3", because the date part contains no dots.
		String ID = filename.substring((filename.lastIndexOf(FileManager.sep, filename.length()) + 1), filename.lastIndexOf(".", filename.length()));
		String stitle = (String) statReports.get(ID);
		SimpleDateFormat smp = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss a zzz");
		String nowTime = smp.format(new Date());

		try {
			out.write("#-------------------------------------------------------------------------------");
			out.newLine();
			out.write("#            *** Reporting: \"" + stitle + "\" ***");
			out.newLine();
			out.write("#-------------------------------------------------------------------------------");
			out.newLine();
			out.write("# File creation date: " + nowTime);
			out.newLine();
			out.write("#-------------------------------------------------------------------------------");
			out.newLine();
		}
		catch (IOException ioe) {}
	}

	/**
	 * Format and execute a "getOne" request: load the specific Request 
	 * from the records in the data files.
	 *
	 * @param req The request
	 * @return The loaded Request object
	 */

	public static Request getRequest(Request req) {
		Report report = req.getReport();
		String filename = FileManager.getFilename(report.getDID(), req.isAutomatic(), report.getVarID(), req.getStartDate());
		File f = new File(filename);
		FileReader reader = null;
		String line = null;
		Request result = null;

		// The encoding without the value is used as the line prefix to search for; a null encoding
		// means no key can be built, so nothing is looked up.
		String key = req.encode(false);
		if (key == null)
			return null;

		try {
			reader = new FileReader(filename);
			BufferedReader in = new BufferedReader(reader);

			while ((line = in.readLine()) != null) {
				// Only the first matching line is decoded; later lines with the same prefix are
				// ignored.
				if (!line.startsWith(key))
					continue;
				result = Request.decode(f.getName(), line);
				Report r = result.getReport();
				// The device ID, automatic flag and IP on the result are taken from the query, not
				// from the stored line.
				Convert.copyArray(r.did, report.did);
				result.automatic = req.isAutomatic();
				r.ip = report.ip;
				break;
			}
			in.close();
		}
		catch (IOException e) {
			// A missing file or a read error returns null, the same result as no match.
			return null;
		}
		return result;
	}

	/**
	 * Format and execute a "getMany" request: load a series of request objects
	 * from the records in the data files.
	 *
	 * @param req The request
	 * @return The Vector of loaded Request objects
	 */

	public static Vector getRequests(Request req) {
		// perX : 0=per hour, 1=per day
		int nexamples = 0;

		// perX selects the slot layout: 0 gives 24 hourly slots, 1 gives one slot per day of the
		// start date's month (29 for February 2024), and any other value returns null.
		if (req.perX == 0)
			nexamples = 24;
		else if (req.perX == 1)
			nexamples = DatesConvert.daysInMonth(req.getStartDate());
		else
			return null;

		InnerData[] result = new InnerData[nexamples];
		for (int i = 0; i < nexamples; i++)
			result[i] = new InnerData(req.innerSum, req.perX == 0);

		Request request = null;
		String line = null;
		int slot = -1;
		int day;
		int hour;
		Report rep = req.getReport();

		// Names of the daily or monthly files that cover the range, each listed once by
		// FileManager.getFilenames.
		Vector v = FileManager.getFilenames(rep.getDID(), req.isAutomatic(), rep.getVarID(), req.getStartDate(), req.getEndDate());
		if (v == null)
			return null;

		String filedir = FileManager.getPath4Data(rep.getDID(), req.isAutomatic());
		// Files are visited in directory-listing order and filtered to those in v, so a name in v
		// that is not in the directory is never opened.
		String[] alldata = new File(filedir).list();
		if (alldata == null)
			return null;

		String key = null;

		if (req.encode(false) == null)
			return null;

		for (int k = 0; k < alldata.length; k++) {

			key = filedir + alldata[k];

			if (!v.contains(key))
				continue;

			try {
				File f = new File(key);
				FileReader reader = new FileReader(key);
				BufferedReader in = new BufferedReader(reader);
				while (((line = in.readLine()) != null)) {
					boolean thisLineBelongsToNextExample = false;

					if (line.startsWith("#"))
						continue;
					request = Request.decode(f.getName(), line);

					// Records that start before the range or after its end are dropped; a monthly
					// file holds a whole month, so this test is what narrows it to the range.
					if ((req.getStartDate().after(request.getStartDate())) ||
						(req.getEndDate().before(request.getStartDate())))
						continue;

					Report r1 = request.getReport();
					// A record matches when each of its keys equals the query's key at the same
					// index; a null key in the record ends the comparison early, so a record with
					// fewer keys matches on that shorter prefix.
					for (int z = 0, len = rep.getNumberOfKeys(); z < len; ++z) {
						String svar = r1.getKey(z);
						if (svar == null)
							break;
						if (!rep.getKey(z).equals(svar)) {
							thisLineBelongsToNextExample = true;
							break;
						}
					}
					if (thisLineBelongsToNextExample) {
						continue;
					}
					Convert.copyArray(r1.did, req.getReport().did);
					request.automatic = req.isAutomatic();
					r1.ip = req.getReport().ip;

					request.getStartDate().set(Calendar.MINUTE, 0);
					hour = request.getStartDate().get(Calendar.HOUR_OF_DAY);
					day = request.getStartDate().get(Calendar.DAY_OF_MONTH);
					// Example: a record at 14:35 on the 9th goes to slot 14 when perX is 0 and to
					// slot 8 when perX is 1.
					slot = req.perX == 1 ? day - 1 : hour;
					try {
						int lval = Integer.parseInt(r1.value);
						// The preceding slot supplies the previous value and its last day and
						// hour; slot 0 wraps to nexamples - 1, so hour 0 reads from slot 23.
						int oldslot = slot == 0 ? nexamples - 1 : slot - 1;
						long ovalue = result[oldslot].getPrevValue(day, hour);
						int oday = result[oldslot].lastDay;
						int ohour = result[oldslot].lastHour;

						result[slot].updateValue(day, hour, lval, ovalue, oday, ohour);
					}
					catch (Exception excpt) {
						// A value that is not an int is reported and its line skipped; the
						// remaining lines are still processed.
						System.err.println("Cant parse " + r1.value);
					}
				}
				in.close();
			}
			catch (FileNotFoundException fe) {
				// A listed file that cannot be opened is skipped, while any other read error
				// abandons the whole series and returns null.
				continue;
			}
			catch (IOException e) {
				return null;
			}
		}

		Vector v1 = new Vector(nexamples);
		// The chain of previous values starts from the last slot, so slot 0 is finished against
		// slot nexamples - 1, matching the wraparound used while filling.
		long prevValue = result[nexamples - 1].getPrevValue();

		for (int i = 0; i < nexamples; i++) {
			Report r1 = new Report();
			request = new Request(r1, 7, req.getStartDate(), req.getEndDate());
			// Labels are 1-based day numbers for daily series and 0-based hours for hourly ones.
			request.setXLabel("" + (req.perX == 1 ? i + 1 : i));
			v1.addElement(request);

			// finish must run before value is read, and the previous value it leaves is passed on
			// to the next slot.
			result[i].finish(req.sumDate, prevValue);
			r1.value = "" + result[i].value;
			prevValue = result[i].getPrevValue();
		}

		return v1;
	}

	/**
	 * pack the data files into monthly fles, for files whose date
	 * is at least 30 days old.
	 *
	 */

	public static void pack() {
		// (if files are older than 30 days they are merged into a montly file)
		String dataPath = FileManager.getPath() + "DATA" +
			FileManager.sep;
		// Only the DATA tree, which holds automatic records, is scanned; each entry is a device
		// directory.
		String[] DIDs = new File(dataPath).list();
		if ((DIDs == null) || (DIDs.length == 0))
			return;

		String srcFilename = null;

		for (int i = 0; i < DIDs.length; i++) {
			File D = new File(dataPath + DIDs[i]);
			if (D.isDirectory()) {
				String[] files = D.list();
				if ((files == null) || (files.length == 0))
					continue;
				for (int j = 0; j < files.length; j++) {
					srcFilename = dataPath + DIDs[i] + FileManager.sep + files[j];
					// Monthly names return null here because their month token has four digits, so
					// they are never packed again; names that fail to parse are skipped as well.
					GregorianCalendar d = DatesConvert.filename2Date(files[j]);
					if (d == null)
						continue;
					GregorianCalendar now = new GregorianCalendar();
					int destance = DatesConvert.daysDestance(d, now);
					// destination file: hierarchy: <DIDs[i]>/<Montly file>
					if (destance >= 30) {
						// Example: "2.3.5-3-2024" gives the short name "2.3" and the destination
						// "2.3.3-2024".
						String shortName = files[j].substring(0, files[j].lastIndexOf('.'));
						int month = d.get(Calendar.MONTH) + 1;
						int year = d.get(Calendar.YEAR);
						String destFilename = dataPath + DIDs[i] +
							FileManager.sep + shortName + "." + month +
							"-" + year;
						// opens the files
						try {
							File f = new File(destFilename);
							// Appends when the monthly file already exists, so several daily
							// files, header lines included, accumulate in it.
							FileWriter writer = new FileWriter(destFilename, f.exists());
							BufferedWriter out = new BufferedWriter(writer);
							FileReader reader = new FileReader(srcFilename);
							BufferedReader in = new BufferedReader(reader);
							// copy all the data
							String line = null;
							try {
								while ((line = in.readLine()) != null) {
									out.write(line);
									out.newLine();
								}
								// end of file: close and delete the disused file
								out.close();
								in.close();
								File toBeDel = new File(srcFilename);
								// The daily file is deleted only after a full copy; on a read or
								// write error both streams are closed and the daily file is kept,
								// while any lines already written stay in the monthly file.
								toBeDel.delete();
							}
							catch (IOException e) {
								out.close();
								in.close();
							}
						}
						catch (IOException e) {
							// If either file cannot be opened, the loop moves on to the next file.
							continue;
						}
					}
				}
			}
		}
	}
}
