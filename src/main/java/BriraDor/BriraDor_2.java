package BriraDor;

import CommonGUI.EventAction;
import CommonGUI.MibIndexType;

import java.io.Serializable;
import java.util.Vector;

import secure.SecuritySession;

/**
* A class that allows easy formatting of the messages sent between the kernel and the DFRAME system.
* Typical usage of the class is to use the createXXXResponse static methods and the addXXX method.
*
* @see BriraDorException
*/
public class BriraDor_2 implements Serializable {

	/**
	*  Trap channel format
	*/

	public static final int DFRAME_MSG_TRAP_FORMAT = 1;

	/**
	*  Text channel trap format
	*/
	
	public static final int TEXT_TRAP_FORMAT = 2;
   
	/**
	*  Both channels
	*/
	
	public static final int BOTH_TRAP_FORMATS = 3;
	
	/**
	*  Indicator for all table rows.
	*/
	
	public static final int ALL_ROWS = Integer.MAX_VALUE;
	
	/**
	 * Identifier used for columns to indicate that the processing entity does not care about the data.
	 */
	
	public final static String DO_NOT_CARE = "don't care";

	protected String community = null ;
	protected String IP = null ;
	protected String name = null ;
	protected int    type = 0 ;
	protected String source = null ;
	protected OidString oidSource = null;
	public SecuritySession ss = null;

	protected int errorIndex = 0 ;
	protected int errorStatus = 0 ;
	protected String errorMessage = "" ;

	protected int numberOfSequels ;
	// The number of indices expected in a message of this type
	protected int numberOfIndices ;
	// Start indices of the message (DframeDataSpecifier elements)
	protected Vector startIndices ;
	// This is the vector used for numeric index types
	protected Vector remainingIndexDescriptions;
	// Vectors used to assemble the table data being transferred
	protected Vector columns ;
	protected Vector rows ;

	protected String fileName ;
	protected Vector parameters ;
	// Set on the first reply of an operation
	protected boolean isFirstReply = false ;
	// Set on the last reply of an operation
	protected boolean isLastReply = false;
	// The number of rows requested
	// for operations that involve tables....
	protected int numberOfRequestedRows;
	// The trap infobase source
	protected OidString enterprise = null;	
	// Trap message values...
	protected Vector trapNumbers;
	protected Vector trapSources;
	// The format of traps.. (DFRAME, text or both)
	protected int trapFormat;
	// Arbitrary unique value used to associate a call with a message
	protected long dframeId;

	public String getCommunity(){
		return this.community;
	}
	public void setCommunity(String community){
		this.community = community;
	}
	public String getIP(){
		return this.IP;
	}
	public void setIP(String IP){
		this.IP = IP;
	}
	
	/**
	 * This method is used to retrieve the name of the requesting application object.
	 */
	
	public String getName(){
		return this.name;
	}
	
	/**
	 * This method is used to set the name of the requesting application object.
	 */

	public void setName(String name){
		this.name = name;
	}

	/**
	 * This method is used to get the starting OID, parsed from the message source.
	 * If the source is not a valid, non-empty OID, a BriraDorException
	 * is thrown.
	 * @return the starting OID
	 */

	public OidString getStartOID() throws BriraDorException {
		if (oidSource == null) {
			try {
				OidString oid = new OidString(this.source);
				if (oid.numberOfSubids() == 0) 
					throw new BriraDorException(BriraDorException.MALFORMED_OID);
				oidSource = oid;
			}
			catch (BriraDorException ike) {throw new BriraDorException(BriraDorException.MALFORMED_OID);}
		}
		return oidSource;
	}

	/**
	 * This method is used to retrieve the source of the message.
	 * If the message is a query message, the source would indicate the 
	 * starting OID for the requested query.
	 */

	public String getSource(){	
		return this.source;
	}

	
	public static BriraDor_2 createTrapRequest(OidString source, int trapFormat) throws BriraDorException {

		BriraDor_2 msg =  new BriraDor_2(0, EventAction.TRAP_REQUEST, source.toString(), 0);
		msg .setTrapFormat(trapFormat);
		return msg;

	}


	public static BriraDor_2 createTrapResponse(String srcMibLabel, String timeStamp, String varName, String varType, String varValue) throws BriraDorException {
		BriraDor_2 msg = new BriraDor_2(0, 6, srcMibLabel, 0);
		DframeRow row = new DframeRow();
		row.addValue(timeStamp);
		row.addValue(varName);
		row.addValue(varType);
		row.addValue(varValue);
		msg.addRow(row);
		return msg;
	}


	public static BriraDor_2 createTrapResponse(String srcMibLabel, String timeStamp, String transportId, String varName, String varType, String varValue, String additionalInfo) throws BriraDorException {
		BriraDor_2 msg = new BriraDor_2(0, 6, srcMibLabel, 0);
		DframeRow row = new DframeRow();
		row.addValue(timeStamp);
		row.addValue(transportId);
		row.addValue(varName);
		row.addValue(varType);
		row.addValue(varValue);
		row.addValue(additionalInfo);
		msg.addRow(row);
		return msg;
	}


	/**
	 * This method is used to assign a filename to this message.
	 * @param fileName the name of the file 
 	 */
	
	public void setFileName(String fileName){
		this.fileName=fileName;
	};

	/**
	 * This method is used to return the filename associated with this message.
	 * @return fileName
	 */
	
	public String getFileName(){
		return this.fileName;
	}

	/**
	 * This method is used to add a parameter to the parameter vector.
	 * @param object the contents of the parameter
 	 */
	
	public void addParameter(Object object){
		parameters.addElement(object);
	}

	/**
	 * This method is used to retrieve all the parameters.
	 * @return the parameter vector
 	 */
	
	public Vector getParameters(){
		return parameters;
	}
		/**
	 * This method is used to add a key value to a message. 
	 * @param keyValue the description of the key.
	 * @see CommonGUI.MibIndexType
 	 */
	
	public void addKeyValue(MibIndexType keyValue) throws BriraDorException {
		addKeyValue(keyValue, 0);
	}
	
	/**
	 * This method is used to add a key value to a message. 
	 * @param keyValue the description of the key.
	 * @see CommonGUI.MibIndexType
 	 */
	
	public void addKeyValue(MibIndexType keyValue, int oidValueLength) throws BriraDorException {
		addStartIndex(new DframeDataSpecifier(keyValue.type, keyValue.value, oidValueLength));
	}

	/**
	 * This method is used to add a column the the message's column vector.
	 * @param oidText the OID of the column
	 * @see #getColumn
 	 */
	
	public void addGetCol(String oidText) throws BriraDorException {
		addGetCol(oidText, true);
	}

	/**
	 * This method is used to add a column the the message's column vector.
	 * @param oidText the OID of the column
	 * @see #getColumn
 	 */
	
	public void addGetCol(String oidText, boolean isFullOID) throws BriraDorException {
		DframeColumn col = new DframeColumn(new OidString(oidText)) ;
		if (isFullOID)
			col.setFullOID();
		columns.addElement(col);
	}

	/**
	 * This method is used to add a column the the message's column vector.
	 * The write access is 0.
	 * @param dataType the data type of the column
	 * @param oidText the OID of the column
	 * @param data the column value
	 * @see #addSetCol(int, String, String, int, boolean)
	 * @see #getColumn
 	 */
	
	public void addSetCol(int dataType, String oidText, String data) throws BriraDorException {
		addSetCol(dataType, oidText, data, 0);
	}

	/**
	 * This method is used to add a column the the message's column vector.
	 * @param dataType the data type of the column
	 * @param oidText the OID of the column
	 * @param data the column value
	 * @param writeAccess the write access of the column
	 * @see #addSetCol(int, String, String, int, boolean)
	 * @see #getColumn
 	 */
	
	public void addSetCol(int dataType, String oidText, String data, int writeAccess) throws BriraDorException {
		addSetCol(dataType, oidText, data, writeAccess, true);
	}

	/**
	 * This method is used to add a column the the message's column vector.
	 * @param dataType the data type of the column
	 * @param oidText the OID of the column
	 * @param data the column value
	 * @param writeAccess the write access of the column
	 * @param writeIt True if the column is a full OID, false if not
	 * @see #getColumn
 	 */
	
	public void addSetCol(int dataType, String oidText, String data, int writeAccess, boolean writeIt) throws BriraDorException {
		DframeColumn col = new DframeColumn(new OidString(oidText), dataType, writeAccess) ;
		if (writeIt)
			col.setFullOID();
		columns.addElement(col);
		if (rows.size() == 0) {
			DframeRow row = new DframeRow() ;
			rows.addElement(row);
		}
		((DframeRow)rows.elementAt(0)).addValue(data) ;
	}
	
	/**
	 * This method is used to retrive the values of the start indices of a 
	 * specific message. 
	 * @return the values vector, or null if there are no start indices
 	 */
	
	public Vector getKeysValues() {
		Vector indices = getStartIndices();
		if (indices == null || indices.size() < 1) return null;
		Vector values = new Vector();
		for (int i = 0; i < indices.size(); i++) 
			values.addElement(((DframeDataSpecifier)indices.elementAt(i)).getValue());
		return values;
	}


	/**
	 * This method is used to add an index description to the message.
 	 */
	
	public void addIndexDescription(int index){
		remainingIndexDescriptions.addElement(new Integer(index));
	}


	/**
	 * This method is used to add a start index to the message.
	 * @see #getStartIndex
	 * @param dds the start index; its type must be valid
 	 */
	
	public void addStartIndex(DframeDataSpecifier dds) throws BriraDorException {
		if (!dds.validType(dds.getType()))
			throw new BriraDorException(BriraDorException.NO_TYPE_FOR_INDEX);
		startIndices.addElement(dds);
	}

	/**
	 * This method is used to add a column to the message's columns.
	 * @see #getColumn
 	 */
	
	public void addColumn(DframeColumn col){
		columns.addElement(col);
	}

	/**
	 * This method is used to add a row to the message's rows.
	 * @see #getRow
 	 */
	
	public void addRow(DframeRow row){
		rows.addElement(row);
	}

	/**
	 * This method is used to retrieve the number of start indices in this
	 * message.
	 * @return The number of start indices in the message 
	 */
	
	public int numberOfStartIndices(){
		return startIndices.size();
	}

	/**
         * This method is used to retrieve the number of index descriptions in this
         * message.
         * @return The number of index descriptions in the message
	 */
	
	public int numberOfIndexDescriptions(){
		return remainingIndexDescriptions.size();
	}

	/**
	 * This method is used to retrieve the start index vector.
	 * @return The start indices vector. Each element is a DframeDataSpecifier.
 	 */
	
	public Vector getStartIndices(){
		return startIndices;
	}
	
	/**
	 * This method is used to retrieve the index description vector.
	 * @return the index description vector. 
 	 */
	
	
	public Vector getIndexDescriptions(){
		return remainingIndexDescriptions;
	}

	/**
	 * This method is used to retrieve the
	 * the number of columns stored in the message.
	 * @return the number of columns
 	 */
	
	public int numberOfColumns(){
		return columns.size();
	}

	/**
	 * This method is used to retrieve the
	 * the number of rows stored in the message.
	 * @return the number of rows
	 * @see #getRow
 	 */
	
	public int numberOfRows(){
		return rows.size();
	}
	

	/**
	 * This method is used to retrieve the
	 * the number of sequels to this message. If this message is a sequel itself
	 * it would return the number of remaining messages in the series
	 * @return the number of sequels
 	 */
	 
	public int numberOfSequels(){
		return numberOfSequels;
	}

	/**
	 * This method is used to retrieve the value of the <i>index</i>-th
	 * start index.
	 * @param index the index of the message's indices
	 * @return the <i>index</i>-th start index
	 * @throws ArrayIndexOutOfBoundsException
	 * @see #addStartIndex
 	 */
	
	public DframeDataSpecifier getStartIndex(int index) throws  ArrayIndexOutOfBoundsException{    
		return (DframeDataSpecifier) startIndices.elementAt(index);
	}

	/**
	 * This method is used to retrieve the value of the <i>index</i>-th index description.
	 * @param index the index of the message's indices
	 * @return the <i>index</i>-th index description
	 * @throws ArrayIndexOutOfBoundsException
	 * @see #addIndexDescription
 	 */
	
	public int getIndexDescription(int index) throws  ArrayIndexOutOfBoundsException {
		return ((Integer)remainingIndexDescriptions.elementAt(index)).intValue();
	}

	/**
         * This method is used to retrieve a column.
         * @param index the index of the column
         * @return the <i>index</i>-th column
         * @throws ArrayIndexOutOfBoundsException
         * @see #addColumn
	 */
	
	public DframeColumn getColumn(int index) throws ArrayIndexOutOfBoundsException {
		return (DframeColumn) columns.elementAt(index);
	}

	/**
         * This method is used to retrieve a rows.
	 * @param index the row number to return
         * @return element i
         * @throws ArrayIndexOutOfBoundsException
         * @see #addRow
	 */
	
	public DframeRow getRow(int index) throws ArrayIndexOutOfBoundsException {
		return (DframeRow) rows.elementAt(index);
	}

	/**
	 * This method is used to set the results in the report.
	 * @param errStatus the status of the report
	 * @param errIndex the index number related to the error message
	 * @param errMsg the error message in string
 	 */
	
	public void setResults(int errStatus, int errIndex, String errMsg){
		errorMessage = errMsg ;
		errorIndex = errIndex ;
		errorStatus = errStatus ;
	}

	
	/**
	* This method returns the number of indices expected in this
	* type of message. 
	* @return the number of indices expected...
	* @see #type
	*/
	
	public int getNumberOfIndices(){
		return numberOfIndices;
	}
	

	
	/**
	 * This method is used to set number of sequels to this message.
 	 */
	
	public void setNumberOfSequels(int numberOfSquels){
		this.numberOfSequels = numberOfSquels;
	}


	/**
         * This method is used to retrieve the type of the message.
         * @return the type of the message
         * @see #type
	 */
	
	public int getType(){
		return type;
	}


	/**
	 * This method is used to compare two messages, without comparing
	 * the last reply indication.
	 * @param msg the message to compare with.
	 */
	
	public boolean equals(BriraDor_2 msg) {
		String result = equals(msg, "this", "that", false);
		if (result == null) return true;
		return false;
	}


	/**
	 * This method is used to compare two messages. It returns a string representation of
	 * the first inequality it finds, or null if the messages are equal.
	 * @param dframeMsg the message to compare with.
	 * @param me a description of this message
	 * @param you a description of the other message
	 * @param careAboutLastReply whether the last reply indication is compared
	 */
	
	public String equals(BriraDor_2 dframeMsg, String me, String you, boolean careAboutLastReply) {
		String response = null;
		if ( type != dframeMsg.type ) 
			return  "Type inequality -  " + me + ": " + type + ", " + you + ": " + dframeMsg.type;
		if ( !source.equals(dframeMsg.source) )
			return  "Source inequality -  " + me + ": " + source + ", "+ you + ": " + dframeMsg.source;
		if ( errorStatus != dframeMsg.errorStatus) 
			return  "Error status inequality -  " +me + ": " + errorStatus + ", " + you + ": " + dframeMsg.errorStatus;
		if ( errorIndex != dframeMsg.errorIndex )
			return "Error index inequality -  " + me + ": " + errorIndex + ", " + you + ": "+ dframeMsg.errorIndex;
		if (!errorMessage.equals(dframeMsg.errorMessage))
			return "Error message inequality -  " + me + ": " + errorMessage + ", " + you + ": "+ dframeMsg.errorMessage;
		if (numberOfSequels != dframeMsg.numberOfSequels)
			return "Number of sequels inequality -  " + me + ": " + numberOfSequels + ", "+ you + ": "+ dframeMsg.numberOfSequels;
		if (isFirstReply != dframeMsg.isFirstReply)
			return "First reply indication inequality - " + me + ": " + isFirstReply + ", "+ you + ": "+ dframeMsg.isFirstReply;
		if (careAboutLastReply && isLastReply != dframeMsg.isLastReply)
			return "Last reply indication inequality - " + me + ": " + isLastReply + ", " + you + ": " + dframeMsg.isLastReply;
		if (numberOfIndices != dframeMsg.numberOfIndices)
			return "Number of indices inequality -  " + me + ": " + numberOfIndices + ", "  + you + ": " + dframeMsg.numberOfIndices;
		
		
		
		if (sizeOf(startIndices) == sizeOf(dframeMsg.startIndices)) {
			for (int locationX = 0; locationX < sizeOf(startIndices); locationX++) {
				if ((response=((DframeDataSpecifier)startIndices.elementAt(locationX)).equals((DframeDataSpecifier)dframeMsg.startIndices.elementAt(locationX), me, you)) != null)
					return "Start index " + locationX + " inequality -  " + response; 
			}
		}
		else
			return "Number of start indices inequality -  " + me + ": " + sizeOf(startIndices) + ", " + you + ": " + sizeOf(dframeMsg.startIndices);
		
		if (sizeOf(remainingIndexDescriptions) == sizeOf(dframeMsg.remainingIndexDescriptions)) {
			for (int locationX = 0; locationX < sizeOf(remainingIndexDescriptions); locationX++) {
				int myIndex = ((Integer)remainingIndexDescriptions.elementAt(locationX)).intValue();
				int yourIndex = ((Integer)dframeMsg.remainingIndexDescriptions.elementAt(locationX)).intValue();
				if (myIndex != yourIndex)
					return "Index description" + locationX + " inequality -  " + me + ": " + myIndex + you + ": " + yourIndex; 
			}
		}
		else
			return "Number of index descriptions inequality -  " + me + ": " + sizeOf(remainingIndexDescriptions) + ", " + you + ": " + sizeOf(dframeMsg.remainingIndexDescriptions);


		if (sizeOf(columns) == sizeOf(dframeMsg.columns)) {
			for (int locationX = 0; locationX < sizeOf(columns); locationX++) {
				if ((response=((DframeColumn)columns.elementAt(locationX)).equals((DframeColumn)dframeMsg.columns.elementAt(locationX), me, you)) != null)
					return "Column " + locationX + " inequality -  " + response; 
			}
		}
		else
			return  "Number of columns inequality -  " + me + ": " + sizeOf(columns) + ", " + you + ": " + sizeOf(dframeMsg.columns);
		
		if (sizeOf(rows) == sizeOf(dframeMsg.rows)) {
			for (int locationX = 0; locationX < sizeOf(rows); locationX++) {
				if ((response=((DframeRow)rows.elementAt(locationX)).equals((DframeRow)dframeMsg.rows.elementAt(locationX), me, you)) != null)
					return "Row " + locationX + " inequality -  "+ response; 
			}
		}
		else
			return "Number of rows inequality -  " + me + ": " + sizeOf(rows) + ", " + you + ": " + sizeOf(dframeMsg.rows);
		return null;
	}

	private static int sizeOf(Vector v) {
		return v == null ? 0 : v.size();
	}
	
	public int getErrStatus ( ) {
		return errorStatus;
	}
	public int getErrIndex ( ) {
		return errorIndex;
	}
	public String getErrMessage ( ) {
		return errorMessage;
	}
	public boolean isFirstReply ( ) {
		return isFirstReply;
	}

	public void setIsFirstReply ( boolean value ) {
		isFirstReply = value;
	}
	
	public boolean isLastReply ( ) {
		return isLastReply;
	}
	
	public void setIsLastReply ( boolean value ) {
		isLastReply = value;
	}
	
	/**
	 * The value used to specify don't care for a column.
	 */
	 
	public static String getDontCareValue() {
		return DO_NOT_CARE;
	}

	/**
	 * Re-sets the type of the class.
	 * @see EventAction
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
 	 * Sets the number of rows requested in the message.
	 */
	public void setNumberOfRequestedRows(int rows) {
		this.numberOfRequestedRows = rows;
	}
	public int getNumberOfRequestedRows() {
		return this.numberOfRequestedRows;
	}

	/**
	* Returns the number of trap numbers in this message.
	*/

	public int numberOfTrapNumbers() {
		return trapNumbers.size();
	}

	/**
	* Returns the specified trap number.
	*/
	public int getTrapNumber(int i) {
		return ((Integer)trapNumbers.elementAt(i)).intValue();
	}

	/**
	 * Adds a trap number to the trap protocol information.
	 */
	public void addTrapNumber(int number) {
		trapNumbers.addElement(new Integer(number));
	}

	/**
	 * Returns the number of trap sources in this message.
	 */

	public int numberOfTrapSources() {
		return trapSources.size();
	}

	/**
	* Returns the specified trap source.
	*/
	public String getTrapSource(int i) {
		return (String)trapSources.elementAt(i);
	}

	/**
	 * Adds a trap source to the trap protocol information.
	 */
	public void addTrapSource(String source) {
		trapSources.addElement(source);
	}

	public void setTrapFormat(int trapFormat) throws BriraDorException {
                int[] validValues = {DFRAME_MSG_TRAP_FORMAT, TEXT_TRAP_FORMAT, BOTH_TRAP_FORMATS};
                for (int i=0; i < validValues.length; i++) 
                        if ( validValues[i] == trapFormat) {
                                this.trapFormat = trapFormat;
                                return;
                        }
                throw new BriraDorException ( "BriraDor.setTrapFormat: Trap format not found" );
	}

	/**
	 * Returns the trap format: DFRAME_MSG_TRAP_FORMAT, TEXT_TRAP_FORMAT
	 * or BOTH_TRAP_FORMATS.
	 */
	public int getTrapFormat() {
		return trapFormat;
	}

	/**
	 * Returns the trap source.
	 */
	public String getEnterprise() {
		return enterprise==null?null:enterprise.toString();
	}

	/**
	 * Sets the trap source (infobase) whose message types are requested.
	 */
	public void setEnterprise(String source) throws BriraDorException {
		enterprise = new OidString(source);
	}

	/**
	 * Returns the Dframe Id of this message.
	 */
	public long getDframeId() {
		return dframeId;
	}

	/**
	 * Sets the Dframe Id of this message.
	 */
	public void setDframeId(long dframeId) {
		this.dframeId = dframeId;
	}

	/**
 	 * A conveniece constructor.
 	 * @param dframeId the Dframe Id of the message
 	 * @param type one of the types specified in EventAction
 	 * @param source the source of the message
 	 * @param numberOfIndices the number of indices expected for this message
 	 * @throws BriraDorException
	 * @see #type
	 */

	public BriraDor_2(long dframeId, int type, String source, int numberOfIndices)  throws BriraDorException {

		this.dframeId = dframeId;
		this.source = source;

		if(numberOfIndices > 0 || EventAction.isSnmpEvent(type))
			startIndices = new Vector();

		if(EventAction.isSnmpEvent(type)){       // SNMP events carry table data
			isFirstReply = false;
			isLastReply = false;
			numberOfRequestedRows = ALL_ROWS;
			columns = new Vector();
			rows = new Vector();
			remainingIndexDescriptions = new Vector();
		}
		
		parameters = new Vector();
		trapNumbers = new Vector();
		trapSources = new Vector();
		fileName = "";
      
		this.type = type ;
		this.numberOfIndices = numberOfIndices;
		numberOfSequels = 0;
	}

}
