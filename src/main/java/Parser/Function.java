/*
 * Numbers the component functions that scripts can call, 1 to 31, with UNKNOWN as 0. keywords
 * gives each function's name at the index equal to its number. EventData.toString uses this table,
 * printing keywords[function] when an event's action is EventAction.AFFECT.
 */
package Parser;

public interface Function {   
	public static final int UNKNOWN = 0;
	public static final int addEvent = 1;
    public static final int addCommonParameters = 2 ;
    public static final int setCommonParameters = 3; 
    public static final int getCommonParameters = 4;
	public static final int setStatus = 5;
	public static final int getStatus = 6;
	public static final int addValue = 7;
	public static final int setValue = 8;
	public static final int insertValue = 9;
	public static final int removeValue = 10;
	public static final int getValue = 11;
	public static final int getIndex = 12;
	public static final int getName = 13;
	public static final int setName = 14;
	public static final int getWaitingState=15;
	public static final int setFilter =16;
	public static final int getFilter = 17;
	public static final int getLineByKey = 18;
	public static final int addValueEntry = 19;
	public static final int setComponentKeys = 20;
	public static final int getComponentKeys = 21;
	public static final int removeComponentKeys = 22;
	public static final int resetValueEntrys = 23;
	public static final int undoLastChange = 24;
	public static final int setValueCalculator = 25;   
	public static final int setIP = 26;
	public static final int setCommunity = 27;
    public static final int setParameters = 28;
    public static final int getParameters = 29;
	public static final int resetEmptyEntries = 30;
	public static final int addEmptyEntry = 31;
  	/**
  	 * Index 0 is the empty name for UNKNOWN, and the entries must stay in constant order.
  	 * Inserting a name without a matching constant shifts every later lookup; for example,
  	 * keywords[31] must remain "addEmptyEntry".
  	 */
  	public static final String[] keywords={"",
    "addEvent",
    "addCommonParameters",
		"setCommonParameters",
    "getCommonParameters",
		"setStatus",
		"getStatus",
		"addValue",
		"setValue",
		"insertValue",
		"removeValue",
		"getValue",
		"getIndex",
		"getName",
		"setName",
		"getWaitingState",
		"setFilter",
		"getFilter",
		"getLineByKey",
		"addValueEntry",
		"setComponentKeys",
		"getComponentKeys",
		"removeComponentKeys",
		"resetValueEntrys",
		"undoLastChange",
		"setValueCalculator",
		"setIP",
		"setCommunity",
        "setParameters",
        "getParameters",
		"resetEmptyEntries",
		"addEmptyEntry"};

}
