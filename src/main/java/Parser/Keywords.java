/*
 * Collects the parser's vocabulary as groups of int codes, each group with a String table whose
 * index equals the code. The groups are statement keywords, component data fields, component
 * functions, layouts, built-in functions and card layout moves, plus delimiter sets and the script
 * file extension. The same numbers recur across groups; for example, 1 is VAR, LABEL, SET_SIZE,
 * FLOW_LAYOUT, MIB_VARIABLE_NAME and FIRST. A code therefore has meaning only together with the
 * table it is looked up in.
 */
package Parser;

public interface Keywords {
	  public static final int UNKNOWN = 0;
	  public static final int VAR = 1;
	  public static final int INI_ARGUMENTS = 2;
	  public static final int DFRAME_INSERT = 4;
	  public static final int DFRAME_EDIT = 5;
	  public static final int IF = 6;
	  public static final int THEN = 7;
	  public static final int ELSE = 8;
	  public static final int DEFINE_BINDING = 9; 
	  public static final int RETURN = 10;
	  public static final int PRE_DEF = 11;
	  public static final int DEVICE_IP=12;
	  public static final int DEVICE_COMMUNITY=13;
	  public static final int GET_VALUE=14;
	  public static final int ASSIGNMENT=15;
	  public static final int SET_ERROR_COMPONENT=16;
	  public static final int WHILE=17;
	  public static final int ENDWHILE=18;
	  public static final int SET_PARAMETERS=19;
	  public static final int ON=20;
	  public static final int MULTIPLE_ASSIGNMENT=21;
	  public static final int SET_STATUS_COMPONENT=22;
	  public static final int SET_DEVICE_NAME=23;
	  public static final int MAP_KEY=24;
	  public static final int STOP=25;
	  public static final int CLEAR_EVENT=26;
	  
	  /**
	   * Index 3 holds an empty string because no statement keyword uses code 3, which keeps
	   * DFRAME_INSERT at index 4. ASSIGNMENT and MULTIPLE_ASSIGNMENT are listed by their symbols
	   * "=" and "[]" rather than by name.
	   */
	  public static final String[] Keywords = {
	  		"",
			"VAR",
			"INI_ARGUMENTS",
			"",
			"DFRAME_INSERT",
			"DFRAME_EDIT",
			"IF",
			"THEN",
			"ELSE",
			"DEFINE_BINDING",
			"RETURN",
			"PRE_DEF",
			"DEVICE_IP",
			"DEVICE_COMMUNITY",
			"GET_VALUE",
			"=",  // assignment
			"SET_ERROR_COMPONENT",
			"WHILE",
			"ENDWHILE",
			"SET_PARAMETERS",
			"ON",
			  "[]",  // mult assignment
			  "SET_STATUS_COMPONENT",
			  "SET_DEVICE_NAME",
			  "MAP_KEY",
			  "STOP",
			  "CLEAR_EVENT"
	    };
	  
	  // ASSIGNMENT 
	  public static final char MULTIPLE_ASSIGNMENT_START='[';
	  /**
	   * These two bracket characters match the "[]" entry for MULTIPLE_ASSIGNMENT in Keywords.
	   */
	  public static final char MULTIPLE_ASSIGNMENT_END=']';
	// components data components
	  public static final int SIMPLE_OBJECT = 0; // not a part of the next keywords
	  public static final int LABEL = 1;
	  public static final int BIT_MASK= 2;
	  public static final int OBJECT_ID=3;  // mib contact access point
	  public static final int OBJECT_ACCESS=4;
	  public static final int OBJECT_INDEX=5; //the required index if retrieving a only one value
	  public static final int OBJECT_DEFAULT_VALUE=6;
	  public static final int OBJECT_ROW_STATUS=7;
	  public static final int NAME=8;
	  public static final int REFRESH_TIME=9;
	  public static final int ERROR_HANDLING_METHOD=10;
	  public static final int MIB_TYPE=11;
	  public static final int ELEMENT_AT=12;
	  public static final int ELEMENTS_NUM=13;
	  public static final int BACKGROUND=14;
	  public static final int FOREGROUND=15;
	  public static final int LOCAL_COLOR=16;
	  public static final int HELP_URL=17;
	  public static final int VALUE_CALCULATOR=18;
	  public static final int ROW_STATUS_DELETE=19;
	  public static final int POPUP_MENU=20;
	  public static final int TO_REFRESH=21;
	  public static final int VALUE_CALCULATOR_PARAMETER=22;
	  public static final int FILTER=23;
	  public static final int VALUE_CALCULATOR_MASK=24;
	  public static final int OBJECT_DEFAULT_LABEL=25;
	  public static final int MENU_SHORTCUT=26;
	  public static final int MANDATORY =27;




	  /**
	   * Names the component data fields by code, from LABEL at 1 through MANDATORY at 27, so
	   * compStructure[BIT_MASK] is "BIT_MASK".
	   */
	  public static final String[] compStructure = {
	  		"",
			"LABEL",
			"BIT_MASK",
			"OBJECT_ID",
			"OBJECT_ACCESS",
			"OBJECT_INDEX",
			"OBJECT_DEFAULT_VALUE",
			"OBJECT_ROW_STATUS",
			"NAME",
			"REFRESH_TIME",
			"ERROR_HANDLING_METHOD",
			"MIB_TYPE",
			"ELEMENT_AT",
			"ELEMENTS_NUM",
			"BACKGROUND",
			"FOREGROUND",
			"LOCAL_COLOR",
			"HELP_URL",
			"VALUE_CALCULATOR",
			"ROW_STATUS_DELETE",
			"POPUP_MENU",
			"TO_REFRESH" ,  
		    "VALUE_CALCULATOR_PARAMETER",
		    "FILTER",
			"VALUE_CALCULATOR_MASK",
			"OBJECT_DEFAULT_LABEL",
			  "MENU_SHORTCUT",
			  "MANDATORY"
	  };
	  // Component function start
	  public static final int SET_SIZE = 1;
	  public static final int ADD = 2;
	  public static final int ADD_ITEM = 3;
	  public static final int SET_ENABLE = 4;
	  public static final int SET_VISIBLE = 5;
	  public static final int SET_MULTY = 6;
	  public static final int GET_TEMPLATE = 7;
	  public static final int SET_LAYOUT = 8;
	  public static final int ADD_VALUE = 9;
	  public static final int SET_VISIBLE_SIZE = 10;
	  public static final int LOAD = 11;
	  public static final int ADD_KEY_VALUES = 12;
	  public static final int ADD_VALUE_ENTRY = 13;
	  public static final int SET_VALUE_CALCULATOR = 14;
	    public static final int SET_RESIZABLE=15;
	    public static final int INSERT=16;
	    public static final int EDIT=17;
     	    public static final int ADD_LINE=18;
	    public static final int SET_FONT=20;
  	    public static final int ADD_TOOLBAR=21;
  	    public static final int ADD_STATUS_AREA=22;
  	    public static final int SET_FROZEN_ITEMS=23;
		  public static final int MERGE_FILES=24;
		  public static final int DRAW_STRING =25;
		  public static final int REMOVE =26;
		  public static final int ADD_EMPTY_ENTRY=27;
		  public static final int RESET_EMPTY_ENTRIES=28;
		  public static final int ADD_VALUE_CALCULATOR=29;

		  /**
		   * No component function constant uses 19, yet compFunctions keeps "SET_PARAMETERS" at
		   * index 19. That entry holds SET_FONT's name at index 20. SET_PARAMETERS is code 19 in
		   * the statement keyword group.
		   */
		  public static final String[] compFunctions = {
				"",
				"SET_SIZE",
				"ADD",
				"ADD_ITEM",
				"SET_ENABLE",
				"SET_VISIBLE",
				"SET_MULTY",
				"GET_TEMPLATE" ,
				"SET_LAYOUT",
				"ADD_VALUE",
				"SET_VISIBLE_SIZE",              
				"LOAD",
				"ADD_KEY_VALUES",
				"ADD_VALUE_ENTRY",
				"SET_VALUE_CALCULATOR",
				"SET_RESIZABLE",
				"INSERT",
				"EDIT",
				"ADD_LINE",
					"SET_PARAMETERS",
					"SET_FONT",
				"ADD_TOOLBAR",
				"ADD_STATUS_AREA",
				"SET_FROZEN_ITEMS",
				  "MERGE_FILES",
				  "DRAW_STRING",
				"REMOVE",
				"ADD_EMPTY_ENTRY",
				"RESET_EMPTY_ENTRIES",
				"ADD_VALUE_CALCULATOR"
		   };
	  
	  // Component Layout start
	  public static final int FLOW_LAYOUT = 1;
	  public static final int BORDER_LAYOUT = 2;
	  public static final int GRID_LAYOUT = 3;
	  public static final int GRID_BAG_LAYOUT = 4;
	  public static final int CARD_LAYOUT = 5;
	  public static final int XY_LAYOUT = 6;
	  public static final int  VERTICAL_FLOW_LAYOUT = 7;
	  public static final int NO_LAYOUT = 8;
	  /**
	   * Layout codes run from 1 to 8 with an empty entry at index 0, so layoutTypes[XY_LAYOUT] is
	   * "XY_LAYOUT".
	   */
	  public static final String[]  layoutTypes = {
	  "",
	  "FLOW_LAYOUT" ,
	  "BORDER_LAYOUT",
	  "GRID_LAYOUT",
	  "GRID_BAG_LAYOUT",
	  "CARD_LAYOUT",
	  "XY_LAYOUT",
	  "VERTICAL_FLOW_LAYOUT",
	  "NO_LAYOUT"
	  };
	  // functions
	  public static final int MIB_VARIABLE_NAME=1;
	  public static final int PARENT=2;
	  public static final int MIB_VARIABLE_OBJECT_ID=3;
	  public static final int OBJECT_ID_INDEX=4;
	  /**
	   * Built-in function names indexed by the codes just above, with index 0 empty.
	   */
	  public static final String[] function = {
	  	"",
		"MIB_VARIABLE_NAME",
		"PARENT",
		"MIB_VARIABLE_OBJECT_ID",
		"OBJECT_ID_INDEX"
	  };
	  // Card Layout
	  public static final int FIRST=1;
	  public static final int LAST=2;
	  public static final int NEXT=3;
	  public static final int PREVIOUS=4;
	  /**
	   * Card layout moves FIRST to PREVIOUS as codes 1 to 4, each named at the same index after an
	   * empty entry 0.
	   */
	  public static final String [] cardLayoutParams=  { "",
	  "FIRST",
	  "LAST",
	  "NEXT",
	  "PREVIOUS"
	  };

	 // Common
	 public static final String delim = " \t\n\r(),";
	 /**
	  * Uses the same whitespace and comma separators as delim but leaves out the parentheses, so
	  * splitting on this set keeps "(" and ")" inside the tokens of an expression.
	  */
	 public static final String delimForExpression=" \t\n\r,";
	 /**
	  * File extension of script files, including its leading dot.
	  */
	 public static final String scriptExtension = ".nms";



}
