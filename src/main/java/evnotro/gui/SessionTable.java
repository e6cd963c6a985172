/*
 * Displays a session list in a ten-column table whose first column holds a string id and whose
 * last holds a status. addRow queues rows in batchBuffer, and showTable at once moves them into
 * the VectorDataSource. numberOfRows counts only real rows, while the data source is padded with
 * blank rows up to emptyRows. Id lookups, selection helpers and getNextId scan only those real
 * rows. The colour setters keep their colours in fields so that setLocalValueRow can later restore
 * a row to the default background.
 */
package evnotro.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import jclass.table3.JCCellRange;
import jclass.table3.Table;
import jclass.table3.VectorDataSource;

public class SessionTable extends Table {

    /**
     * Cursor for getNextId; it wraps back to 0 after the last real row.
     */
    int currentRow = 0;
    /**
     * Minimum number of rows the data source shows, so a short table is padded with blank rows.
     */
    private int emptyRows = 5;
    /**
     * Count of real rows only, and the value getRowCount returns; the data source's own row count
     * also includes padding.
     */
    private int numberOfRows = 0;
    private int batchTime = 1500;
    private long batchStartTime = System.currentTimeMillis();
    private boolean waitingForData = false;
    /**
     * Rows waiting for showTable, which empties it on every flush.
     */
    private Vector batchBuffer = new Vector();
    
    private VectorDataSource data;

    private Vector invisibleColumns;

    private Color localValueRowColor = null;
    private Color selectedBackground = null;
    private Color selectedForeground = null;
    private Color defaultBackground = null;
    private Color defaultForeground = null;
    /**
     * Column labels; the array length sets the column count, and setStatus relies on status being
     * the last entry.
     */
    String[] labels = {"Id", "Description", "File Name", "Parameters",
                       "Start Time", "Period", "Command", "Cycle", "Duration",
                       "Status"}; 
    /*
    ** This is used to replace a column of the table with an empty one.
    */
    public void setColumn(Object colData, int index) {
	data.deleteColumns(index, 1);
	data.addColumn(index-1, null,null);
    }

    /*
    ** This is used to add a row to the table in a batch mode.
    ** Rows whose id is already present are ignored.
    */
    public void addRow(Vector row) {
        // Duplicate check: the new row's first element is compared with column 0 of each real row,
        // so both must be strings. If a row with id "7" exists, adding another row starting with
        // "7" does nothing.
        for(int i=0;i<getRowCount() ;i++){
    		String existingId = (String)(data.getTableDataItem(i,0));
    		String newId      = (String)(row.firstElement());	
    		if(existingId.equals(newId)){
    			return;
    		}
    	}    	
    	batchBuffer.addElement(row);
    	// The flush happens straight away, so the buffer only ever holds this one row.
    	showTable();
    }

    public void setWaitingForData(boolean waiting) {
        waitingForData = waiting;
    }

    /*
    ** This is used to set the alignment of a column.
    */
    public void setColomnAlignment( int col, int side ){
        // Side 0 maps to 3, side 2 maps to 5, and any other value keeps 4.
        int JCSide = 4;
        
    	if(side == 2){
    		JCSide = 5;
    	}
    	if(side == 0){
    		JCSide = 3;    		
    	}
    	setAlignment(-997,col,JCSide);    	
    }

    /*
    ** This is used to set the color of a text (foreground).
    */
    public void setTForeground(Color color){
    	defaultForeground = color;
    	setForeground(-997,-997,color);
    }

    public Color getTForeground(){
    	return defaultForeground;
    }

    /*
    ** This is used to set the style of the table.
    */
    public void setStyled(){
        setBackground(-1,-1,Color.lightGray);
        setForeground(-1,-1,Color.black);
        setSelectedBackground(new Color(0,0,130));
    }

    public void setStatus(Integer id, String stat) {
    	// id column is 0 and at last comes status
    	int i;
    	// Linear search on the id's string form; if no row matches, i ends equal to getRowCount
    	// and the guard below skips the write.
    	for( i=0 ; i<getRowCount() ; i++ ){
    		String existId = (String) (data.getTableDataItem(i,0));
    		if(existId.equals(id.toString())){
    			break;
    		}
    	}
    	
    	if(i<getRowCount()){
    		data.setCell(i,getColumnCount()-1,stat);
    	}
    }
    
    /*
    ** This is used to show or hide a column.
    */
    public void setVisibleColumn(int index, boolean visible){
        // Width 0 is what isVisibleColumn reads back as hidden.
        if(!visible) {
            setPixelWidth(index, 0);
        } else if (visible) {
            setPixelWidth(index,33001);
        }
    }

    /**
     * Returns the id at currentRow and then moves the cursor, wrapping to 0. With 3 rows and
     * currentRow 2 it returns row 2's id and resets the cursor to 0. A cell that does not parse as
     * a number gives -1.
     */
    public Integer getNextId() {
        int num = -1;
        String existId = (String) (data.getTableDataItem(currentRow,0));
	if( currentRow<getRowCount()-1 ){
	  currentRow++;
	} else {
	  currentRow=0;
	}

        try {
            num = Integer.parseInt(existId);
        } catch(Exception e) {            
        }
        
	return new Integer(num);
    }

    /*
    ** This is used to show a batch table.
    */
    public void showTable() {
        // Each buffered row is inserted at index numberOfRows. The label argument is evaluated
        // after the post-increment, so the row at index 0 gets label "1".
        for(int i=0 ; i<batchBuffer.size() ; i++) {
            data.addRow(numberOfRows++,""+numberOfRows,(Vector)batchBuffer.elementAt(i));
        }
        batchBuffer.removeAllElements();

        // With emptyRows 5 and 3 real rows the data source has 5 rows; with 7 real rows it has 8,
        // leaving one blank row at the end.
        if( numberOfRows < emptyRows ) {
            data.setNumRows(emptyRows);
        } else {
            data.setNumRows(numberOfRows+1);
        }
        
        repaint();
    }
 
    public void setHeader(Object header,int index) {
        data.setColumnLabel(index,header);
    }

    public Object getHeader(int index) {
        return data.getTableColumnLabel(index);
    }

    public void removeRow( int row ) {
        data.deleteRows(row,1);
        // Repainting is paused while the rows after the deleted one are relabelled with 1-based
        // numbers.
        setRepaint(false);
        numberOfRows--;
        for(int i=row; i<numberOfRows ; i++) {
            data.setRowLabel(i,""+(i+1));
        }
        setRepaint(true);
        // The padding is restored only when the real rows drop below emptyRows.
        if( numberOfRows < emptyRows ) {
            data.setNumRows(emptyRows);
        }
    }
   
    public void setSelectedRow( int row ) {
        // Selects every column of the given row.
        int i = data.getNumColumns();
        setSelectedCells(new JCCellRange(row,0,row,i-1));
        // hack to set correct selected row
        setSelectedForeground(getBackground(row,1));
    }

    public int getRowCount() {
        return numberOfRows;
    }

    public SessionTable() {
	super();
        localValueRowColor= new Color(255,255,0);
        selectedBackground= Color.blue;
        data = new VectorDataSource();
        // The ten labels fix the column count, and five starting rows match the default emptyRows.
        data.setColumnLabels(labels);
        data.setNumColumns(labels.length);
        data.setNumRows(5);
        setDataSource(data);
        setDefaults();
    }
    
    public int getColumnCount() {
    	return data.getNumColumns();
    }
    
    /*
    ** This is used to set the color of one row.
    */
    public void setLineColor(int row,Color color){
	setBackground(row,-997,color);
        setSelectedForeground(getBackground(row,1)); // hack for correct foreground
    }

    public void setLocalValueColor(Color color){
    	localValueRowColor = color;
    }

    public int getNumberOfEmptyRows() {
      return emptyRows;
    }

    public void setNumberOfEmptyRows(int emptyRows) {
      this.emptyRows = emptyRows;
      // The data source is resized only when the real rows fit within the new minimum.
      if(numberOfRows<=emptyRows) {
        data.setNumRows(emptyRows);
      }
    }

    public Color getLocalValueColor(){
    	return localValueRowColor;
    }

    /*
    ** This function returns a vector with selected rows.
    */
    public Vector getSelectedRows() {  
        // Returns null when nothing is selected, when any range starts in the padding, or when no
        // row was collected. Exactly one row comes back as that row's own vector; several rows
        // come back as a vector of row vectors, so callers must check which shape they received.
        Vector cells = getSelectedCells();
        if( cells == null ) {
            return null;
        }
        Vector selectedRows = new Vector();
        int vectorSize = cells.size();
	Vector tmp = null;
        for(int i=0; i<vectorSize; i++) {
            JCCellRange cr = (JCCellRange) cells.elementAt(i);
            int firstRow = cr.start_row;
            if( (firstRow+1) > numberOfRows ) {
              return null;
            }
            int lastRow = cr.end_row;
            int colsSize = data.getNumColumns();
            for(int j=firstRow;j<=lastRow; j++ ) {
                tmp = new Vector();
                for(int k=0; k<colsSize; k++){
                    tmp.addElement(data.getTableDataItem(j,k));
                }
                selectedRows.addElement(tmp);
            }
        }
    	
    	//Hack since only single selections are support
    	if( selectedRows.size() == 0 ) {
    	  return null;
    	}
    	if( selectedRows.size() == 1 ) {
    	  // tmp is the last row built, which here is the only one.
    	  return tmp;
    	}
    	return selectedRows;
    }

    /*
    ** This function set the table default values
    */
    private void setDefaults(){
        int x  = Font.PLAIN;
        Font f = null;
        
        // Applies the base colours and selection colour before the header fonts and colours that
        // follow.
        setStyled();
        setCellBorderWidth(5);
        setCellBorderType(-997, -997, 2);
        setFrameBorderWidth(3);
        f = getFont(-1, x);
        f = new Font("Dialog",Font.BOLD,12);
        setFont(-1,-998,f);
        setFont(-998,-1,f);
        setBackground(-1,-998,Color.blue);
        setForeground(-1,-998,Color.white);
        setRowLabelDisplay(false);
        setPixelHeight(-1,33001);
        setPixelWidth(-998,33001);
        setSelectIncludeLabels(false);
        setMode(1);
        setAutoScroll(3);
        setDoubleBuffer(true);
        setIgnoreContainerSize(false);
        setAlignment(-997,-997,4);
        setAlignment(-998, -1, 5);
    }

    public int getSelectedRowNum(){
        // Reads only the first selected range. It returns -1 when nothing is selected, when the
        // range starts in the padding, or when the range spans more than one row.
        Vector cells = getSelectedCells();
        if( cells==null || cells.size()<1 ) {
            return -1;
        }
        JCCellRange cr = (JCCellRange) cells.elementAt(0);
        int firstRow = cr.start_row;
        int lastRow = cr.end_row;
        if( (firstRow+1) > numberOfRows )
            return -1;
        if( firstRow == lastRow ) {
            return firstRow;
        } else {
            return -1;
        }
    }
 
    /*
    ** Get values from one cell.
    */
    public Object getCell( int col, int row ) {
        // Arguments arrive as column then row and are swapped for the data source.
        return data.getTableDataItem(row,col);
    }

    public Dimension getPreferredSize(){
	int idealWidth = super.getPreferredSize().width;
	int idealHeight = super.getPreferredSize().height;	
        // Adds 23 pixels to the width the superclass computes; the height is unchanged.
        return new Dimension(idealWidth+23,idealHeight);
    }

    public void setRow(Object newRow, int row, int column) {
        Vector tmp = null;
    
        tmp = (Vector) newRow;
        // Column -1 copies every element of newRow into the row. Any other column copies only the
        // element at that same index, so newRow must be a Vector at least that long.
        if(column == -1){
            for(int i = 0;i < tmp.size();i++)
                data.setCell(row,i,tmp.elementAt(i));
        } else
            data.setCell(row,column,tmp.elementAt(column));
    }

    public Vector getRow( int index ) {
        // Negative indexes give null, but there is no upper bound check.
        if( index < 0 )
            return null;
        Vector tmp = new Vector();
        int numCols = data.getNumColumns();
        for( int i=0 ; i<numCols ; i++ ) {
            tmp.addElement(data.getTableDataItem(index,i));
        }
        return tmp;
    }

    public void setLocalValueRow(int index, boolean localValue){
    	if(localValue){
    	  setBackground(index,-997,localValueRowColor);    	  
    	} else {
          // defaultBackground stays null until setTBackground is called.
          setBackground(index,-997,defaultBackground);
        }
        // hack to set correct selected row color
        setSelectedForeground(getBackground(index,1));
    }

    public void setTBackground(Color color){
    	defaultBackground = color;
    	setBackground(-997,-997,color);
    }

    public Color getTBackground(){
    	return defaultBackground;
    }
    
    public void removeAllRows() {
        // When the data source has no rows at all, nothing is reset, including the batch timing
        // fields.
        if( data.getNumRows() <= 0 )
            return;
        
        setRepaint(false);
        data.deleteRows(0,data.getNumRows());
        numberOfRows = 0;
        // After clearing, the table is padded back to emptyRows and row 0's label is set to
        // blanks.
        data.setNumRows(emptyRows);
        data.setRowLabel(0,"      ");
        setRepaint(true);
        repaint();
        batchStartTime = System.currentTimeMillis();
        batchTime = 1500;
    }
    
    public boolean isVisibleColumn(int index) {
        if( getPixelWidth(index) == 0 ) {
          return false;
        } else {
          return true;
        }
    }
    
}
