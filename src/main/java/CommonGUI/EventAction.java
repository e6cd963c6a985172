/*
 * Assigns an int code to every event action and keeps a keyword table, so a code turns into its
 * name by indexing, as in keywords[code]. Codes 1 to 76 come from a chain where each constant is
 * the previous one plus one, and codes 80 to 88 are written as fixed numbers. isSnmpEvent splits
 * codes into six actions it treats as SNMP requests and all the others.
 */
package CommonGUI;

public class EventAction
{
	/**
	 * Code 0 means no known action, and keywords[0] is the empty string so that the names line up
	 * with codes starting at 1.
	 */
	public final static int UNKNOWN = 0;
	/**
	 * Each code is its predecessor plus one, so inserting a constant anywhere in this chain
	 * renumbers every later one, and keywords needs a matching entry at the same spot. For
	 * example, a new constant after AFFECT would move REFRESH from 3 to 4.
	 */
	public final static int OPEN_WINDOW = UNKNOWN+1;
	public final static int AFFECT = OPEN_WINDOW+1;
	public final static int REFRESH = AFFECT+1;
	public final static int CLOSE_WINDOW = REFRESH+1;
	public final static int RESET = CLOSE_WINDOW+1;
	public final static int SET_CLIENT = RESET+1;
	public final static int SET_LOCAL_VALUE = SET_CLIENT+1;
	public final static int SET_DEVICE = SET_LOCAL_VALUE+1;
	public final static int DELETE = SET_DEVICE+1;
	public final static int ACK_CLIENT = DELETE+1;
	public final static int ERASE_CLIENT = ACK_CLIENT+1;
	public final static int ADD_MSG = ERASE_CLIENT+1;
	public final static int ADD_MSG_PARAM = ADD_MSG+1;
	public final static int FIRE_MSG = ADD_MSG_PARAM+1;
	public final static int ACTIVATE = FIRE_MSG+1;
	public final static int GET_BULK_DEVICE = ACTIVATE+1;
	public final static int GET_DEVICE_IMMEDIATE = GET_BULK_DEVICE+1;
	public final static int APPROVE = GET_DEVICE_IMMEDIATE+1;
	public final static int IF = APPROVE+1;
	public final static int ENDIF = IF+1;
	public final static int PUT_LOCAL = ENDIF+1;
	public final static int TRANS_VECTOR = PUT_LOCAL+1;
	public final static int BUILD_VECTOR = TRANS_VECTOR+1;
	public final static int BEEP = BUILD_VECTOR+1;
	public final static int OPEN_MESSAGE = BEEP+1;
	public final static int SHOW_HELP = OPEN_MESSAGE+1;
	public final static int CHANGE_COMMUNITY = SHOW_HELP+1;
	public final static int BREAK = CHANGE_COMMUNITY+1;
	public final static int THROW_EVENT = BREAK+1;
	public final static int PRINT = THROW_EVENT+1;
	public final static int SET_LOCAL = PRINT+1;
	public final static int TFTP = SET_LOCAL+1;
	public final static int SET_DEVICE_ALL_SCALAR = TFTP+1;
	public final static int TRAP_REQUEST = SET_DEVICE_ALL_SCALAR+1;
	public final static int TRAP_RESPONSE = TRAP_REQUEST+1;
	public final static int INSERT_TO_HEAP = TRAP_RESPONSE+1;
	public final static int STOP_ON_NULL = INSERT_TO_HEAP+1;
	public final static int WHILE = STOP_ON_NULL+1;
	public final static int END_WHILE = WHILE+1;
	public final static int BREAK_WHILE = END_WHILE+1;
	public final static int CONTINUE_WHILE = BREAK_WHILE+1;
	public final static int BUILD_VECTORZ = CONTINUE_WHILE+1;
	public final static int DISTRIBUTE_VALUES = BUILD_VECTORZ+1;
	public final static int SET_VISIBLE_SIZE = DISTRIBUTE_VALUES+1;
	public final static int CONVERT = SET_VISIBLE_SIZE+1;
	public final static int READ_FILE = CONVERT+1;
	public final static int WRITE_FILE = READ_FILE+1;
	public final static int CONNECT = WRITE_FILE+1;
	public final static int REFRESH_TREE = CONNECT+1;
	public final static int SHOW_PANEL = REFRESH_TREE+1;
	public final static int REMOVE_FILE = SHOW_PANEL+1;
	public final static int REMOVE_LOCAL = REMOVE_FILE+1;
	public final static int CHECK_VERSION = REMOVE_LOCAL+1;
	public final static int REFRESH_DEVICE_LIST = CHECK_VERSION+1;
	public final static int HISTORY_REQUEST = REFRESH_DEVICE_LIST+1;
	public final static int CDBPROCESS = HISTORY_REQUEST+1;
	public final static int CHANGE_DEVICE_NAME = CDBPROCESS+1;
	public final static int WAIT = CHANGE_DEVICE_NAME+1;
	public final static int EXIT = WAIT+1;
	public final static int PRINT_ERROR = EXIT+1;
	public final static int DIRECT_ASSIGNMENT = PRINT_ERROR+1;
	public final static int PARSE_STRING = DIRECT_ASSIGNMENT+1;
	public final static int CONCAT_STRINGS = PARSE_STRING+1;
	public final static int EVNOTRO = CONCAT_STRINGS+1;
	public final static int ELSE = EVNOTRO+1;
	public final static int STOP = ELSE+1;
	public final static int REMOVE_STRING = STOP+1;
	public final static int CONVERT_TO_EXCEL = REMOVE_STRING+1;
	public final static int PRINT_COMP = CONVERT_TO_EXCEL+1;
	public final static int UPDATE_TIMEOUT_RETRIES = PRINT_COMP+1;
	public final static int START_STATISTICS_MONITOR = UPDATE_TIMEOUT_RETRIES+1;
	public final static int STOP_STATISTICS_MONITOR = START_STATISTICS_MONITOR+1;
	public final static int GET_SECURITY_MODE = STOP_STATISTICS_MONITOR+1;
	public final static int SET_ALGORITHM = GET_SECURITY_MODE+1;
	public final static int CLOSE_SS = SET_ALGORITHM+1;
	/**
	 * The chain ends here at 76, so 77 to 79 have no constant in this class, though keywords still
	 * holds names at those three indexes.
	 */
	public final static int GET_FILE = CLOSE_SS+1;
	
	/**
	 * From here on, codes are fixed numbers rather than chained, so they do not move when the
	 * chain changes. Growing the chain by more than three constants would reach 80 and give two
	 * actions the same code.
	 */
	public final static int CHANGE_MAX_SNMP_GETNEXT = 80;
	public final static int CHANGE_PREDEF_VAR_VALUE = 81;
	public final static int SET_DEF_GATEWAY = 82;
	public final static int TRIM_STRING = 83;
	public final static int CONVERT_TABLE_FILE = 84;
	public final static int DOES_END_WITH = 85;
	public final static int REMOVE_FIRST_CHAR = 86;
	
	public final static int LEAVE_ONLY_IF_IN_BOTH = 87;
	public final static int CDB_UPGRADE = 88;

	/**
	 * Returns true only for REFRESH, SET_CLIENT, SET_DEVICE, ACK_CLIENT, GET_BULK_DEVICE and
	 * GET_DEVICE_IMMEDIATE, which fall through to a single return. Any other int, including one
	 * outside 0 to 88, reaches the final false.
	 */
	public static boolean isSnmpEvent(int action)
	{
		switch (action)
		{
			case GET_BULK_DEVICE:
			case GET_DEVICE_IMMEDIATE:
			case SET_CLIENT:
			case ACK_CLIENT:
			case REFRESH:
			case SET_DEVICE:
				return true;
		}
		
		return false;
	}
	
	/**
	 * Indexed by code, so keywords[3] is "REFRESH" and keywords[88] is "CDB_UPGRADE". The array
	 * has 89 entries, and looking up a code below 0 or above 88 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String keywords[] = {"",
	"OPEN_WINDOW", "AFFECT", "REFRESH", "CLOSE_WINDOW",//0-4
	"RESET", "SET_CLIENT", "SET_LOCAL_VALUE", "SET_DEVICE",//5-8
	"DELETE", "ACK_CLIENT", "ERASE_CLIENT", "ADD_MSG",//9-12
	"ADD_MSG_PARAM", "FIRE_MSG", "ACTIVATE", "GET_BULK_DEVICE",//13-16
	"GET_DEVICE_IMMEDIATE", "APPROVE", "IF", "ENDIF",//17-20
	"PUT_LOCAL", "TRANS_VECTOR", "BUILD_VECTOR", "BEEP",//21-24
	"OPEN_MESSAGE", "SHOW_HELP", "CHANGE_COMMUNITY", "BREAK",//25-28
	"THROW_EVENT", "PRINT", "SET_LOCAL", "TFTP",//29-32
	"SET_DEVICE_ALL_SCALAR", "TRAP_REQUEST", "TRAP_RESPONSE", "INSERT_TO_HEAP",//33-36
	"STOP_ON_NULL", "WHILE", "END_WHILE", "BREAK_WHILE",//37-40
	"CONTINUE_WHILE", "BUILD_VECTORZ", "DISTRIBUTE_VALUES", "SET_VISIBLE_SIZE",//41-44
	"CONVERT", "READ_FILE", "WRITE_FILE", "CONNECT",//45-48
	"REFRESH_TREE", "SHOW_PANEL", "REMOVE_FILE", "REMOVE_LOCAL",//49-52
	"CHECK_VERSION", "REFRESH_DEVICE_LIST", "HISTORY_REQUEST", "CDBPROCESS",//53-56
	"CHANGE_DEVICE_NAME", "WAIT", "EXIT", "PRINT_ERROR",//57-60
	"DIRECT_ASSIGNMENT", "PARSE_STRING", "CONCAT_STRINGS", "EVNOTRO",//61-64
	"ELSE", "STOP", "REMOVE_STRING", "CONVERT_TO_EXCEL",//65-68
	"PRINT_COMP", "UPDATE_TIMEOUT_RETRIES", "START_STATISTICS_MONITOR", "STOP_STATISTICS_MONITOR", //69-72
	"GET_SECURITY_MODE", "SET_ALGORITHM", "CLOSE_SS", "GET_FILE",//73-76
	"Set_ROWS_COLOR", "START_SNMP_SET_RECORDING", "STOP_SNMP_SET_RECORDING", "CHANGE_MAX_SNMP_GETNEXT",//77-80
	"CHANGE_PREDEF_VAR_VALUE","SET_DEF_GATEWAY", "TRIM_STRING", "CONVERT_TABLE_FILE",//81-84
	"DOES_END_WITH", "REMOVE_FIRST_CHAR", "LEAVE_ONLY_IF_IN_BOTH", "CDB_UPGRADE"};//85-88
}
