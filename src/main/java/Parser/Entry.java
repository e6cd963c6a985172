/*
 * Records one compiled script statement together with the script file and line it came from. The
 * two keyed constructors first run the file-and-line constructor, then fill either the keyword and
 * action fields or the assignment value and target field. semiClone copies an entry with the same
 * origin, and toString puts that origin first.
 */
package Parser;

import java.util.Vector;

/*
 * It is used to keep all compiled data in one structure.
	 */
class Entry {
  /**
   * Copies every field except leftSide. value and the expression and parameters Vectors are shared
   * by reference, so changing a list through the copy also changes the original.
   */
  public Entry semiClone() {
    Entry r = new Entry(scriptFile, lineNumber);
    
    r.key = key;
    r.type = type;
    r.actionType = actionType;
    r.assignmentTargetField = assignmentTargetField;
    r.value = value;
    r.expression = expression;
    r.parameters = parameters;
    return r;
  }
  
	public String key = null;
  public int type = 0;
  public int actionType = 0;
  public int assignmentTargetField = 0;
  public Object value = null;
  public Vector expression = null;
  public Vector parameters = null;
  public String leftSide = null;
  public String scriptFile;
  public int lineNumber;
	
	public String toString() {
		return new String((new StringBuffer().append(scriptFile).append(" line ")
			.append(lineNumber).append(" ").append(key).append(":type=").append(
				type).append(" actionType=").append(actionType).append(
				" value=").append(value).append(" params=").append(parameters)
			.toString()));
	}
	
	public Entry(String scriptFile, int lineNumber) {
    this.scriptFile = scriptFile;
    this.lineNumber = lineNumber;
  }
  
	public Entry(String key, int type, int actionType,
    String scriptFile, int lineNumber) {
    this(scriptFile, lineNumber);
    this.key = key;
    this.type = type;
    this.actionType = actionType;
  }
  
  public Entry(String key, Object value, int assignmentTargetField, 
    String scriptFile, int lineNumber) {
    this(scriptFile, lineNumber);
    this.value= value;
    this.key=key;
    this.assignmentTargetField = assignmentTargetField;
  }
}
