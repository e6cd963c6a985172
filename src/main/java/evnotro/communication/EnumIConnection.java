/*
 * Message type codes, numbered 100 to 114. types[code - 100] gives a code's name, e.g. 106 gives
 * "DISCONNECT".
 */
package evnotro.communication;

public interface EnumIConnection
{
    public static final int COMMAND 	= 100;
    public static final int OBJECT_ID	= 101;

    public static final int CANCEL 	= 102;
    public static final int SHUTDOWN 	= 103;
    public static final int OK		= 104;
    public static final int ERROR	= 105;
    public static final int DISCONNECT 	= 106;
    public static final int LOAD 	= 107;
    public static final int DIR 	= 108;
    public static final int SAVE 	= 109;
    public static final int REMOVE 	= 110;
    public static final int STATUS 	= 111;
    public static final int CANCEL_ALL 	= 112;
    public static final int FILE 	= 113;
    public static final int HELP 	= 114;

    /**
     * The order must follow the numeric codes, because a name is found by its offset from 100.
     */
    public static String[] types = new String[]{"COMMAND",
	"OBJECT_ID",
	"CANCEL",
	"SHUTDOWN",
	"OK",
	"ERROR",
	"DISCONNECT",
	"LOAD",
	"DIR",
	"SAVE",
	"REMOVE",
	"STATUS",
	"CANCEL_ALL",
	"FILE",
	"HELP"};
}
