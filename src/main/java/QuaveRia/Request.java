/*
 * Pairs a Report with an action code, optional start and end dates, and public settings filled in
 * by RequestManager from an incoming message. DBManager receives it, and the results come back as
 * Requests that RequestManager converts to replies. encode writes a day, time and report as one
 * line of text, and decode parses that line together with a name holding the variable ID, month
 * and year. The constructors chain, each adding one more field.
 */
package QuaveRia;

import Parser.RequestAction;

import QuaveRia.DB.DatesConvert;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The Request Class represents the ui request from ConfigWare
 * proffesional or the Request from the mib browser in the BOX
 */
public class Request implements Serializable {
	private Report report = null;
	private int action = 0;
	private GregorianCalendar startDate = null;
	private GregorianCalendar endDate = null;
	public boolean automatic = true;
	public int perX = 1;
	public boolean sumDate = true;
	public int innerSum = InnerSum.sum;
	private String xLabel = null;
	String errorString=null;

	public void setXLabel(String x){
		xLabel=x;
	}
	/**
	 * Built from the start date on first call and cached, so later calls return the same label.
	 */
	public String getXLabel(){
		if(xLabel==null)
			xLabel=new StringBuffer("").append(
				DatesConvert.dateToString(startDate)).toString();
		return xLabel;
	}

	public int getAction() {
		return action;
	}

	public Report getReport() {
		return report;
	}

	public boolean isAutomatic() {
		return automatic;
	}

	public GregorianCalendar getStartDate() {
		return startDate;
	}

	public GregorianCalendar getEndDate() {
		return endDate;
	}

	/**
	 * Ignores perX, sumDate, innerSum and xLabel; Report does not override equals, so reports
	 * match only when they are the same object.
	 */
	public boolean equals(Object r) {
		if (!(r instanceof Request)) {
			return false;
		}
		Request mr = (Request) r;
		if (this.action != mr.getAction()) {
			return false;
		}
		if (automatic != mr.isAutomatic()) {
			return false;
		}

		if ((report == null) ? (mr.getReport() != null) : (!report.equals(mr.getReport()))) {
			return false;
		}
		if ((startDate == null) ? (mr.getStartDate() != null) : (!startDate.equals(mr.getStartDate()))) {
			return false;
		}
		if ((endDate == null) ? (mr.getEndDate() != null) : (!endDate.equals(mr.getEndDate()))) {
			return false;
		}
		return true;

	}

	public String encode(boolean showValue) {
		return encode(startDate, showValue);
	}

	/**
	 * date and report must be non-null; the output has no padding and no month or year, e.g. day 5
	 * at 9:07 with keys 1, 2 and value 5 gives "5-9:7,1,2=5".
	 */
	public String encode(GregorianCalendar date, boolean showValue) {
		String dateStr = "";
		int d = date.get(Calendar.DATE);
		int h = date.get(Calendar.HOUR_OF_DAY);
		int m = date.get(Calendar.MINUTE);
		dateStr = new StringBuffer("").append(d).append("-").append(h).append(
			":").append(
			m).toString();
		dateStr = new StringBuffer(dateStr).append(",").append(report.encode(
			showValue)).toString();
		return dateStr;
	}

	/**
	 * tabStr splits on '.' and '-': the first two tokens rebuild the variable ID, then either
	 * three remaining tokens (the first is parsed and skipped) or two, read as month and year; any
	 * other count returns null.
	 */
	public static Request decode(String tabStr, String repStr) {
		StringTokenizer tabSt = null;
		StringTokenizer rst = null;
		GregorianCalendar gc = null;
		int val;
		try {
			tabSt = new StringTokenizer(tabStr, ".-");
			String varId = new StringBuffer(tabSt.nextToken()).append(".")
				.toString();
			varId = new StringBuffer(varId).append(tabSt.nextElement()).
				toString();

			if (tabSt.countTokens() == 3) {
				val = Integer.parseInt(tabSt.nextToken());

			}
			else if (tabSt.countTokens() == 2) {

			}
			else {
				return null;
			}
			int m = Integer.parseInt(tabSt.nextToken());
			int y = Integer.parseInt(tabSt.nextToken());

			// Delimiters come back as tokens, and each nextToken(delim) switches the delimiter
			// set, so every number is followed by a call that consumes its separator.
			rst = new StringTokenizer(repStr, ".-:,", true);
			int sDate = Integer.parseInt(rst.nextToken("-"));
			rst.nextToken("-");
			int sHour = Integer.parseInt(rst.nextToken(":"));
			rst.nextToken(":");
			int sM = Integer.parseInt(rst.nextToken(","));
			rst.nextToken(",");

			// GregorianCalendar months start at 0, hence m - 1.
			gc = new GregorianCalendar(y, m - 1, sDate, sHour, sM, 0);
			Report r = new Report();
			// An invalid ID leaves the report at "0.0" instead of failing the decode.
			r.setVarID(varId);

			String temp = null;
			// Commas are skipped, keys are collected until "=", and the token after it becomes the
			// value; anything later is ignored.
			while (rst.hasMoreElements()) {

				temp = rst.nextToken(",=");
				if (temp.equals(",")) {
					continue;
				}
				if (temp.equals("=")) {
					r.value = rst.nextToken(",=");
					break;
				}
				r.addKey(temp);
			}
			// 7 = chart update action
			return new Request(r, 7, gc);
		}
		catch (NoSuchElementException e) {
			// Missing tokens and any parse error both end in null rather than an exception.
			return null;
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * The action is used as an index into RequestAction.keywords; report must be non-null.
	 */
	public String toString() {
		String str = report.toString();
		str = new StringBuffer(str).append("\t:").append(RequestAction.
			keywords[
			action]).toString();
		return str;
	}
	
	/**
	 * Leaves action at 0 and both dates null.
	 */
	public Request(Report report) {

		this.report = report;
	}

	public Request(Report r, int action) {
		this(r);
		// Codes at or above the keyword count become 0, keeping toString's lookup in range for
		// them.
		if (action >= RequestAction.keywords.length) {
			action = 0;
		}
		this.action = action;
	}

	public Request(Report r, int action, GregorianCalendar start) {
		this(r, action);
		this.startDate = start;
	}

	public Request(Report r, int action, GregorianCalendar start, GregorianCalendar end) {
		this(r, action, start);
		this.endDate = end;
	}
}
