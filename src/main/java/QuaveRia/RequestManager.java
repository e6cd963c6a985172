package QuaveRia;

import CommonGUI.MibIndexType;

import BriraDor.BriraDorException;
import BriraDor.BriraDor_2;
import BriraDor.DframeRow;

import QuaveRia.DB.DBManager;
import QuaveRia.DB.DatesConvert;

import Utility.CallBack;
import Utility.Filer;
import Utility.Logger;

import WebBased.CWPrivilegeManager;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.Vector;

/** The RequestManager class handles all the requests that come
 * from the client (ConfigWare Pro). RequestManager converts the BriraDor_2
 * to a regular request and call the DBManager with the request 
 * later the RequestManger converts the answers from the DBManager
 * to a BriraDor_2 and call the callBack function with the Vector
 * of the answers.
 * When all the answers has been received to the client than the String Command FINISH
 * is send thru the comm callBack
 */
public class RequestManager extends Thread {

	private static boolean runAsPartOfConfigWare = false;
	public static String varFileName = "variables.ini";
	public static String parameterFileName = "parameters.ini";
	CallBack comm = null;
	BriraDor_2 inMsg = null;
	private int counter=0;
	

	public static void RequestManagerHandler(CallBack comm, Vector inMessages) {
		RequestManager reqManager;
		if (CWPrivilegeManager.isApplet) {
			try {
				switch (CWPrivilegeManager.getBrowser()) {
					case 1:
						// Perform for Netscape/Mozilla
						netscape.security.PrivilegeManager.enablePrivilege(
							"UniversalThreadAccess");
						netscape.security.PrivilegeManager.enablePrivilege(
							"UniversalThreadGroupAccess");
						break;
					case 3:
						CWPrivilegeManager.mthd.invoke(null, CWPrivilegeManager.
							permission);
						break;
				}
			}
			catch (Throwable e) {
				System.out.println(
					"\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				e.printStackTrace();
				return;
			}
		}
		for (int i = 0; i < inMessages.size(); i++) {
			reqManager = new RequestManager(comm, (BriraDor_2) inMessages.
				elementAt(i));
			reqManager.start();

		}
	}

	public void run() {
		if (CWPrivilegeManager.isApplet) {
			try {
				switch (CWPrivilegeManager.getBrowser()) {
					case 1:
						// Perform for Netscape/Mozilla
						netscape.security.PrivilegeManager.enablePrivilege(
							"UniversalFileAccess");
						break;
					case 3:
						CWPrivilegeManager.mthd.invoke(null, CWPrivilegeManager.
							permission);
						break;
				}
			}
			catch (Throwable e) {
				System.out.println(
					"\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				e.printStackTrace();
				return;
			}
		}
		Object res;
		Vector repMessages = new Vector();
		BriraDor_2 msg;
		Request inReq;
		String str;

		// call the DBManager handler function with the request

		inReq = briraDorToRequest(inMsg);
		if (inReq == null) {
			str =
				"QuaveRia.RequestManager.run: Error cant convert message to Request " + 
				inMsg;
			Logger.dump(str);
			comm.callBack("FINISH");
			return;
		}
		res = DBManager.handleRequest(inReq);
		if (res == null) {
			str =
				"QuaveRia.RequestManager.run: Error in reply for " +
				inReq + " message = null";
			Logger.dump(str);
		}
		else if (res instanceof String) {
			if (((String) res).compareTo("ACK") != 0) {
				str =
					"QuaveRia.RequestManager.run: Error in reply for " +
					inReq + " message = " + ((String) res);
				Logger.dump(str);
			}
		}
		else if (res instanceof Vector) {
			Vector rv = (Vector) res;
	// get all the answers as a BriraDor and send it-back to the client thru 
	// the client's comm callBack
			for (int i = 0; i < rv.size(); i++) {
				msg = requestToBriraDor( (Request) rv.elementAt(i));
				if (msg == null) {
					str =
						"QuaveRia.RequestManager.run: Error in reply convert " +
						rv.elementAt(i);
					Logger.dump(str);
				}
				else {
					repMessages.addElement(msg);
				}
			}
		}
		if (repMessages.size() > 0) {
			((BriraDor_2) repMessages.firstElement()).setIsFirstReply(
				true);
			((BriraDor_2) repMessages.lastElement()).setIsLastReply(true);
			comm.callBack(repMessages); // The CallBack to all the answers
		}
		comm.callBack("FINISH");

	}

	/** The function requestToBriraDor translates a Requst calss 
	 * to its BriraDor form
	 * @param r The request that has been returned from the DBManager
	 * @return A BriraDor with the query, for null Message with error 
	 */
	public BriraDor_2 requestToBriraDor(Request r) {
		BriraDor_2 msg;
		if (r == null) {
			return null;
		}
		switch (r.getAction()) {
			case 7: // chart update
				int res = 6; // response message type

				try {
					Report report = r.getReport();
					BriraDor_2 upMsg = new BriraDor_2(0L, res, null,
						report.getNumberOfKeys());
					upMsg.setName(inMsg.getName());

					DframeRow row=new DframeRow();
					row.addValue(new StringBuffer("").append(report.value).toString());
					row.addValue(new StringBuffer("").append(counter++).toString());
					row.addValue(new StringBuffer("").append(report.value).toString());
					row.addValue(new StringBuffer("").append(r.getXLabel()).toString());
					upMsg.addRow(row);
					if (report.getNumberOfKeys() != 0) {
						for (int j = 0; j < report.getNumberOfKeys(); j++) {
							MibIndexType mit = new MibIndexType(report.getKey(j), 0);
							upMsg.addKeyValue(mit);
						}
						return upMsg;
					}
					return upMsg;
				}
				catch (Exception e) {
					Logger.dump(
						new StringBuffer("QuaveRia.RequestManager.requestToBriraDor:Can't convert reply to dframe message ")
						.append(e).toString());
					return null;
				}
				case 9: // error status
				{
					try
					{
						msg = new BriraDor_2(0L, 6, null, 0);
					}
					catch (BriraDorException e)
					{
						return null;
					}
					msg.setName(inMsg.getName());
					msg.setResults(1, -1, r.errorString);
					return msg;
				}
				default:
					return null;
			}
		}

		/**
		 * The function BriraDorToRequest converts a request (or an error)
		 * from it's BriraDor format to a Request class
		 * @param dmsg
		 * @return Request object 
		 */
		public Request briraDorToRequest(BriraDor_2 dmsg) {

			Request r = null;
			Vector pr = dmsg.getParameters();
			if (pr == null) {
				return null;
			}
			try {
				boolean automatic;
				int requestAction = ( (Integer) pr.elementAt(0)).intValue();

	// Parser setParameters creates the StartParam which is composed of all 
	// the information regarding the request date
				String dateParm = pr.elementAt(5).toString();

	// Parser setParameters creates the SlicingParam which is composed of
	// all the information regarding the available dates since the request
	// start date
				String slicingParm = pr.elementAt(6).toString();
				int slicingCounter = 0;
				GregorianCalendar startDate = DatesConvert.encode(dateParm);
				GregorianCalendar endDate = null;

				if (slicingParm.indexOf("DAY") != -1) {
					endDate = (GregorianCalendar) startDate.clone();
					String nd = slicingParm.substring(0, slicingParm.indexOf(
						"DAY"));
					slicingCounter = Integer.parseInt(nd.trim());
					endDate = DatesConvert.X2Date(
						GregorianCalendar.DAY_OF_YEAR, slicingCounter,
						endDate, true);
				}
				else if (slicingParm.indexOf("MONTH") != -1) {
					endDate = (GregorianCalendar) startDate.clone();
					String nd = slicingParm.substring(0, slicingParm.indexOf(
						"MONTH"));
					slicingCounter = Integer.parseInt(nd.trim());
					endDate = DatesConvert.X2Date(
						GregorianCalendar.MONTH, slicingCounter,
						endDate, true);
				}
				else {
					endDate = DatesConvert.encode(slicingParm);
				}
				int intAutomatic = ( (Integer) pr.elementAt(1)).intValue();
				if (intAutomatic == 1) {
					automatic = true;
				}
				else {
					automatic = false;
				}

	// The IP Address of the box that the client wants to query inforamtion about
				String IPAddr = pr.elementAt(2).toString();
	// The ID (the same a set community in the box) 
				String DID = pr.elementAt(3).toString();
	// Tyhe variable name that the clients wants the information on
				String varId = pr.elementAt(4).toString();

				Report report = new Report();
				report.setDID(DID);
				report.ip = IPAddr;
				report.setVarID(varId);
				Vector keys = dmsg.getKeysValues();
				if (keys != null) {
					for (int i = 0; i < keys.size(); i++) {
						report.addKey(keys.elementAt(i).toString());
					}
				}

				r = new Request(report, requestAction, startDate, endDate);
				r.automatic = automatic;
                try{
                    if( pr.elementAt(7) instanceof Integer ){
                        r.perX = ((Integer)pr.elementAt(7)).intValue();
                    }else{
                        r.perX =(new Integer( pr.elementAt( 7 ).toString())).intValue();
                    }
                }catch(Exception e){};
                int sDate = ((Integer)pr.elementAt(8)).intValue();
				if(sDate != 1)
					r.sumDate = false;
				else
					r.sumDate = true;
				r.innerSum = ((Integer)pr.elementAt(9)).intValue();
			}
			catch (Exception e) {
				Logger.dump(
			"QuaveRia.RequestManager.briraDorToRequest:Can't convert dframe message to request"
			+ e);
			return null;
		}
		return r;
	}

	public static void sendError(String str) {
		if (runAsPartOfConfigWare) {
			Logger.dump(str);
		}
		else {
			System.err.println(str);
		}
	}

	public static void init(String path) {
		if (path == null) {
			if (ExitWindow.isApplet) {
				DBManager.setPath(new StringBuffer(Filer.getNmsPath()).append("..").append(File.
					separator).append("QuaveRia").append(File.separator).
					toString());
			}
			else {
				path = Filer.getPath();
				if (!path.endsWith(new StringBuffer("QuaveRia").append(File.separator).toString())) {
					path += new StringBuffer("QuaveRia").append(File.separator).toString();
				}
				DBManager.setPath(path);
			}
		}
		else {
			DBManager.setPath(new StringBuffer(path).append("QuaveRia").append(File.separator).toString()
				);
		}
		varFileName = "../QuaveRia/variables.ini";
	}

	public RequestManager(CallBack comm, BriraDor_2 msg) {
		runAsPartOfConfigWare = true;
		this.comm = comm;
		inMsg = msg;
		setDaemon(true);

	}
}
