package QuaveRia.DB;

import QuaveRia.Request;

/**
 * This class is the DB module main handler: will receive
 * a specific Request object and will perform the necessary
 * operations to satisfy it, according to the request type.
 *
 */

public class DBManager {

	public static void main(String[] args) {
		setPath((args.length > 0 ? args[0] : "QuaveRia") + java.io.File.separator);
		DataManager.pack();
	}

	public static Object handleRequest(Request req) {
		int type = req.getAction();

		String retval = "ERROR";

		switch (type) {

			case 1 :
				if (DataManager.setRequest(req)) {
					retval = "ACK";
				}
				break;

			case 2 :
				return DataManager.getRequest(req);

			case 3 :
				return DataManager.getRequests(req);

			case 4 :
				if (FileManager.delDID(req.getReport().getDID(), req.isAutomatic())) {
					retval = "ACK";
				}
				break;
			case 6 :
				if (FileManager.delVar(req.getReport().getDID(), req.isAutomatic(), req.getReport().getVarID())) {
					retval = "ACK";
				}
				break;

			case 8 :
				DataManager.pack();
				retval = "ACK";
				break;
		}

		return retval;
	}

	/**
	 * Sets the root for the data and history directories
	 *
	 */

	public static void setPath(String aPath) {
		FileManager.setPath(aPath);
	}

}
