/*
 * Message codes run from 100 to 114, and types lists their names in the same order. A code's name
 * is therefore types[code - 100]; for example, STATUS is 111, which gives types[11], "STATUS".
 */
package Parser;

public interface EnumIConnection {
	static public final int COMMAND=100;
	static public final int OBJECT_ID=101;
	static public final int CANCEL=102;
	static public final int SHUTDOWN=103;
	static public final int OK=104;
	static public final int ERROR=105;
	static public final int DISCONNECT=106;
	static public final int LOAD=107;
	static public final int DIR=108;
	static public final int SAVE=109;
	static public final int REMOVE=110;
	static public final int STATUS=111;
	static public final int CANCEL_ALL=112;
	static public final int FILE=113;
        static public final int HELP=114;
		static public final String[] types={"COMMAND","OBJECT_ID","CANCEL","SHUTDOWN","OK","ERROR","DISCONNECT","LOAD","DIR","SAVE","REMOVE","STATUS","CANCEL_ALL","FILE","HELP"};
}
