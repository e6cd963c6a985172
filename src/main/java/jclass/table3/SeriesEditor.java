package jclass.table3;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.beans.GroupPanel;
import jclass.beans.JCTabEditor;

/**
 * The SeriesEditor abstract class is a Customizer for a PropertyEditorTable.
 * It includes controls for adjusting the table size, and selecting cell properties. 
 */
public abstract class SeriesEditor extends JCTabEditor implements ActionListener, ItemListener, JCSelectListener, FocusListener
{
    protected        PropertyEditorTable tableView;
    protected        Object              initValue;
    protected        String              nl = "<NL>";
    protected        int                 selectionPolicy;
	protected	 static final int	SELECT_NONE    = 0;
	protected	 static final int	SELECT_CELLS   = 1;
	protected	 static final int	SELECT_ALL     = 2;
	protected	 static final int	SELECT_COLUMNS = 3;
	protected    static final int           SHOW_COLUMNS = 4;

    protected        Choice              choiceRow;
    protected        Choice              choiceColumn;
    protected        TextField           textRow;
    protected        TextField           textColumn;
    protected        TextField           textWidth;
    protected        TextField           textHeight;
    protected        Button              buttonResetAll;

    protected static final String RANGE   = "Range";
    protected static final String ALL_CELLS = "All cells";
    protected static final String ALL    = "All";
    protected static final String LABEL  = "Label";

    private          boolean             messageBoxExposed = false;
    private static   Frame               dialogFrame       = null; // parent for dialogs

    /**
     * Creates a new SeriesEditor and initializes the table.  This series editor
     * has range selection set to all.
     */
    public SeriesEditor() {
	this(SELECT_ALL);
    }

    /**
     * Creates a new SeriesEditor and initializes the table.
     * @param   policy		the range of selectable cells.  This
     *				must be one of SELECT_NONE, SELECT_CELLS,
     *				SELECT_ALL, SELECT_COLUMNS or SHOW_COLUMNS.
     */
    public SeriesEditor(int policy) {
	this.selectionPolicy = policy;
	init();
    }

    /**
     * Sets the value of a series for a specified range.
     *
     * @param series	the series to set cell values for
     * @param region	the range of cells to set
     * @param value	the new value for the series
     */
     public boolean setValue(Series series, JCCellRange region, Object value)
     {
         return SeriesUtil.setValue (tableView, series, region, value);
     }

    /**
     * Initializes the SeriesEditor.
     */
    protected void init() {
	tableView = new PropertyEditorTable();
	tableView.setName("tableView");
	tableView.setSelectionPolicy(2);
	tableView.clearSelectedCells();
	tableView.setAllowCellResize(0);
	tableView.setColumnLabelDisplay(true);
	tableView.setRowLabelDisplay(true);
	tableView.setEditable(-998, -998, false);
 	tableView.setPixelWidth(  -998, 33001);
 	tableView.setPixelHeight(  -998, 33001);
	tableView.setCellRenderer(-998, -998, getPropertyCellRenderer());

	// build customizer GUI
	BorderLayout bl = new BorderLayout();
	bl.setVgap(6);
	bl.setHgap(6);
	setLayout(bl);
	add("North", makePropertyPanel());
	add("Center", tableView);
	add("East", makeControlPanel());
	updateSizePanel();

	// add listeners
	tableView.addSelectListener(this);
	textWidth.addFocusListener(this);
	textHeight.addFocusListener(this);
	textWidth.addActionListener(this);
	textHeight.addActionListener(this);

	if (selectionPolicy != SELECT_NONE && selectionPolicy != SHOW_COLUMNS) {
 	    tableView.setSelectedCells(new JCCellRange(0, 0, 0, 0));
	}
    }

    /**
     * Returns a reference to the table used in this series editor.
     */
    public PropertyEditorTable getTableView() {
	return tableView;
    }

    /**
     * Performs the setValue method of JCTabEditor.  Only the first value
     * passed in is kept.
     */
    public void setValue(Object s) {
	if (initValue == null)
	    initValue = s;
    }

    /**
     * Performs the getAsText method of JCTabEditor.
     */
    public String getAsText() {
	return "" + getValue();
    }

    // **************************************************************
    //  Interface implementations
    // **************************************************************

    /**
     * Performs the actionPerformed method of the ActionListener interface.
     * This method is called by the GUI controls of the customizer.
     */
    public void actionPerformed(ActionEvent evt)
    {
	Object source = evt.getSource();

	if (source.equals(buttonResetAll)) {
	    resetSeries();
	}
	else if (source.equals(textRow) || source.equals(textColumn)) {
	    selectCells();
	}	    
	else if (source.equals(textWidth) || source.equals(textHeight)) {
	    resizeTable();
	}
    }

    /**
     * Performs the focusGained method of the FocusListener interface.
     * This method does nothing.
     */
    public void focusGained(FocusEvent evt) 
    {}

    /**
     * Performs the focusLost method of the FocusListener interface.
     * This method resizes the table or updates the selection range
     * using the row/column choices.
     */
    public void focusLost(FocusEvent evt) 
    {
	Object source = evt.getSource();

	if (source.equals(textWidth) || source.equals(textHeight)) {
	    resizeTable();
	}
        else if (source.equals(textRow) || source.equals(textColumn)) {
	    selectCells();
	}
    }

    /**
     * Performs the paintValue method of the JCTabEditor class.
     */
    public void paintValue(Graphics g, Rectangle box) 
    {
	String result = getAsText();
        if (result == null) {
	    result = new String("");
	}

	FontMetrics fm = g.getFontMetrics();
	int string_start = (box.height - fm.getAscent()) / 2;
	g.drawString(result, box.x, box.y + box.height - string_start);
    }

    /**
     * Performs the itemStateChanged method of the ItemListener interface.
     * This method updates the status of the row/column selection text box.
     */
    public void itemStateChanged(ItemEvent evt)
    {
	Object source = evt.getSource();

	if (source.equals(choiceRow) || source.equals(choiceColumn)) {
	    JCCellRange range = new JCCellRange(); 
	    if (!tableView.getSelectedRange(0, range)) {
		return;
	    }

	    if (range.start_row < 0)
		range.start_row = 0;
	    if (range.end_row < range.start_row)
		range.end_row = range.start_row;

	    if (range.start_column < 0)
		range.start_column = 0;
	    if (range.end_column < range.start_column)
		range.end_column = range.start_column;

	    if (source.equals(choiceRow)) {	
		enable(textRow, choiceRow.getSelectedItem().compareTo(RANGE) == 0, 
		       range.start_row, range.end_row);
	    } 
	    else if (source.equals(choiceColumn)) {
		enable(textColumn, choiceColumn.getSelectedItem().compareTo(RANGE) == 0, 
		       range.start_column, range.end_column);
	    }
	    
	    if (!checkSelection()) 
		return;
	    selectCells();
	}
    }

    /**
     * Performs the selectBegin method of the JCSelectListener interface.
     * This method does nothing.
     */
    public void selectBegin(JCSelectEvent e)
    {}

    /**
     * Performs the selectEnd method of the JCSelectListener interface.
     * This method modifies the row/column controls and invokes updatePropertyPanel( ).
     */
    public void selectEnd(JCSelectEvent e)
    {
	JCCellRange range  = getSelectedRange();
	if (range == null) {
	    return;
	}

	boolean    editable = setChoice(range, range.start_column, range.end_column, 
					tableView.getNumColumns() - 1, choiceColumn);
	enable(textColumn, editable, range.start_column, range.end_column);
	editable = setChoice(range, range.start_row, range.end_row, 
			     tableView.getNumRows() - 1, choiceRow);
	enable(textRow, editable, range.start_row, range.end_row);

	updatePropertyPanel(range);
    }

    /**
     * Returns the first Frame containing this customizer, or a shared
     * Frame if there is none.
     */
    public Frame findParent() {
 	Component parent = this;
 	while(parent != null && !(parent instanceof Frame)) {
 	    parent = parent.getParent();
 	}
 	if (parent == null) {
	    if (dialogFrame == null) {
		dialogFrame = new Frame();
	    }
	    parent = dialogFrame;
 	}
	return (Frame)parent;
    }

    // methods which do actual work

    /**
     * Resets the series.
     */
    private void resetSeries() {
	if (initValue != null) {
	    setValue(initValue);
	    JCCellRange range = new JCCellRange();
	    if (tableView.getSelectedRange(0, range)) {
		updatePropertyPanel(range);
	    } else {
		updatePropertyPanel(null);
	    }
	}
    }

    /**
     * This method returns the cell renderer for the property editor.  This method 
     * should be overriden by child implementations.
     */
    protected PropertyCellRenderer getPropertyCellRenderer() 
    { 
	return null;
    }

    /**
     * Creates the GUI controls for the abstract methods of the Series interface.
     */
    protected abstract Component makePropertyPanel();

    /**
     * Updates the information displayed in the abstract methods of the Series
     * interface using the selected cell range.
     */     
    protected void updatePropertyPanel(JCCellRange range)
    { }

    /**
     * Creates the GUI controls for the row/column controls of the series editor.
     */
    protected Component makeSelectionPanel() 
    {
	choiceRow    = new Choice();
	choiceColumn = new Choice();
	textRow      = new TextField("0",5);
	textColumn   = new TextField("0",5);

	if (selectionPolicy == SELECT_COLUMNS) {
	    choiceRow.add(ALL);
	} else { 
	    choiceRow.add(RANGE);
	    choiceRow.add(ALL_CELLS);
	    if (selectionPolicy == SELECT_ALL) {
		choiceRow.add(ALL);
		choiceRow.add(LABEL);
	    }
	}

	choiceColumn.add(RANGE);
	choiceColumn.add(ALL_CELLS);
	if (selectionPolicy == SELECT_ALL || selectionPolicy == SELECT_COLUMNS) {
	    choiceColumn.add(ALL);
	    choiceColumn.add(LABEL);
	}

	Container p = new GroupPanel("Selected region");
	GridBagLayout    gridbag = new GridBagLayout();
 	GridBagConstraints c = new GridBagConstraints();

	p.setLayout(gridbag);

	c.gridx = GridBagConstraints.RELATIVE;
	c.gridy = 1;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.insets = new Insets(4,4,4,4);
	p.add(new Label("Row"), c);
	p.add(choiceRow, c);
	p.add(textRow,   c);

	c.gridy += 1;	
	p.add(new Label("Column"), c);
	p.add(choiceColumn, c);
	p.add(textColumn,   c);

	choiceRow.addItemListener(this);
	choiceColumn.addItemListener(this);
	textRow.addFocusListener(this);
	textColumn.addFocusListener(this);
	textRow.addActionListener(this);
	textColumn.addActionListener(this);
	return p;
    }

    /**
     * Creates the GUI controls for the table size controls of the series editor.
     */
    protected Component makeSizeResetPanel() 
    {
	textWidth  = new TextField(3);
	textHeight = new TextField(3);
	buttonResetAll = new Button("Reset All");

	Container p = new GroupPanel("Table size");
	GridBagLayout    gridbag = new GridBagLayout();
 	GridBagConstraints c = new GridBagConstraints();

	p.setLayout(gridbag);

	c.gridx = GridBagConstraints.RELATIVE;
	c.gridy = 1;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.insets = new Insets(4,4,4,4);
	p.add(textHeight, c);
	p.add(new Label("rows"), c);
	p.add(textWidth,   c);
	p.add(new Label("columns"), c);

	c.fill = GridBagConstraints.HORIZONTAL;
	
	Container reset_panel = new Panel();
	reset_panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	reset_panel.add(buttonResetAll);

	Container p2 = new Panel();
	BorderLayout bl = new BorderLayout();
	bl.setVgap(6);
	p2.setLayout(bl);
	p2.add("Center", p);
	p2.add("South", reset_panel);

	buttonResetAll.addActionListener(this);

	return p2;
    }

    /**
     * Creates the GUI controls for the control panel of the series editor.
     */
    protected Component makeControlPanel() {
	Container p = new Panel();
	BorderLayout bl = new BorderLayout();
	bl.setVgap(10);
	p.setLayout(bl);
	
	if (selectionPolicy != SELECT_NONE && selectionPolicy != SHOW_COLUMNS) {
	    p.add("North", makeSelectionPanel());
	    p.add("South", makeSizeResetPanel());
	} else {
	    p.add("North", makeSizeResetPanel());	
	}
	return p;
    }

    /**
     * Updates the data source size and, if it changed, the size text fields.
     */
    protected void updateSize() {
	if (updateTableSize()) {
	    updateSizePanel();
	}
    }

    /**
     * Updates the size text fields using the data source size.
     */
    protected void updateSizePanel() {
	TableData source = tableView.getDataSource();
	boolean editable = !(source instanceof BeanFileDataSource);
	enable(textWidth,  editable, 0, 0);
	enable(textHeight, editable, 0, 0);

	if (editable) {
	    int nc = ((VectorDataSource)source).getNumColumns();	
	    int nr = ((VectorDataSource)source).getNumRows();	
	    String cols = String.valueOf(nc);
	    String rows = String.valueOf(nr);
	    if (cols.compareTo(textWidth.getText()) != 0) { 
		textWidth.setText(cols);	
	    }
	    if (rows.compareTo(textHeight.getText()) != 0) {
		textHeight.setText(rows);	
	    }
	}
    }

    /**
     * Updates the data source size using the editor size held by LiveTable.
     * Returns true if the size changed.
     */
    protected boolean updateTableSize() {
	boolean return_value = false;
	TableData source = tableView.getDataSource();
	if (source instanceof VectorDataSource) {
	    // set column size
	    int tc = LiveTable.getNumEditorColumns();
	    if (((EditableVectorDataSource)source).getNumColumns() != tc) {
		((EditableVectorDataSource)source).setNumColumns(tc);
		return_value = true;
	    }
	    // set row size
	    int tr = LiveTable.getNumEditorRows();
	    if (((EditableVectorDataSource)source).getNumRows() != tr) {
		((EditableVectorDataSource)source).setNumRows(tr);	    
		return_value = true;
	    }
	}
	return return_value;
    }

	
    /**
     * Returns the selected range of tableView, modified to reflect the
     * current selection policy.
     */
    protected JCCellRange getSelectedRange() 
    {
	if (tableView.selected_cells.size() == 0) {
	    return null;
	}

	JCCellRange range       = new JCCellRange();
	range.reshape((JCCellRange)tableView.selected_cells.elementAt(0));

	if (range.end_row == Integer.MAX_VALUE) {
	    range.start_row = -998;
	    range.end_row   = -999;
	} 
	else if (range.start_row == 0 && 
		 range.end_row   == tableView.getNumRows() - 1) {
	    range.start_row  = -997;
	    range.end_row    = -999; 
	}
	
	if (range.end_column == Integer.MAX_VALUE) {
	    range.start_column = -998;
	    range.end_column   = -999;
	}
	else if (range.start_column  == 0 &&
		 range.end_column    == tableView.getNumColumns() - 1) {
	    range.start_column = -997;
	    range.end_column   = -999;
	}
	return range;
    }

    /**
     * Displays a simple message in a modal dialog.
     * @param message	the message to display to the user
     */
    protected void errorMessageBox(String message) {
	if (messageBoxExposed) {
	    return;
	}
	messageBoxExposed = true;
	MessageBox mb = new MessageBox(findParent(), "Error");
	mb.showMessage(message);
	messageBoxExposed = false;
    }

    // utility methods

    /**
     * Attempts to select cells using the selected row/col choice and text fields.
     */ 
    private void selectCells() {
	if (!checkSelection()) {
	    return;
	}
	int row_start  = getStart(choiceRow.getSelectedItem(),    textRow.getText());
	int row_end    = getEnd(choiceRow.getSelectedItem(),      textRow.getText());
	int col_start = getStart(choiceColumn.getSelectedItem(), textColumn.getText());
	int col_end   = getEnd(choiceColumn.getSelectedItem(),   textColumn.getText());
	
	if (row_end == -999) {
	    row_end = row_start;
	}
	if (col_end == -999) {
	    col_end = col_start;
	}

	if (row_start == -999 ||
	    col_start == -999) { 
	    tableView.clearSelectedCells();
	} else {
	    // clear selected cell list and highlight cells
	    tableView.clearSelectedCells();
	    JCCellRange range = new JCCellRange(row_start, col_start, row_end, col_end); 
	    updatePropertyPanel(range);

	    if (range.start_row == -998) {
		range.start_row = -1;
		range.end_row = Integer.MAX_VALUE;
	    }
	    if (range.start_column == -998) {
		range.start_column = -1;
		range.end_column = Integer.MAX_VALUE;
	    }
	    if (range.start_row == -997) {
		range.start_row = 0;
		range.end_row = tableView.getNumRows() - 1;
	    }
	    if (range.start_column == -997) {
		range.start_column = 0;
		range.end_column = tableView.getNumColumns() - 1;
	    }
	    tableView.setSelectedCells(range);
	}
    }

    /**
     * Converts a string to an integer using a trivial exception handler,
     * returning Integer.MIN_VALUE if it cannot be parsed.
     */
    private int getInt(String value) {
	int return_int = Integer.MIN_VALUE;
	try {
	    return_int = (Integer.valueOf(value)).intValue();
	} catch (NumberFormatException nfe) {
	}
	return return_int;
    }

    /**
     * Returns which int to start the range from given the choice text field
     * and the text field.
     */
    private int getStart(String choice_value, String text_value) {
	if (choice_value.compareTo(RANGE) == 0) {
	    return getRangeInt(text_value, true);
	} 
	else if (choice_value.compareTo(ALL_CELLS) == 0) {
	    return -997;
	} 
	else if (choice_value.compareTo(ALL) == 0) {
	    return -998;
	}
	return -1;
    }

    /**
     * Returns which int to end the range from, given the choice text field
     * and the text field.
     */
    private int getEnd(String choice_value, String text_value) {
	if (choice_value.compareTo(RANGE) == 0) {
	    return getRangeInt(text_value, false);
	}
	else if (choice_value.compareTo(ALL_CELLS) == 0) {
	    return -997;
	} 
	else if (choice_value.compareTo(ALL) == 0) {
	    return -998;
	}
	return -1;
    }

    /**
     * Enables the text box.  If enable is true, then the text field
     * text is set to the value.  If enable is false, then the text field
     * text is set to a blank string.
     */
    private void enable(TextField text, boolean enable, int start, int end) {
	String value = ((start != end) ?
			new StringBuffer(String.valueOf(start)).append(",").append(end).toString() : 
			String.valueOf(start));
	
	text.setEnabled(enable);
	text.setText(enable ? value : "");
    }

    /**
     * Sets a choice with the correct value for the selected range.
     * The return value  represents whether the choice selected is
     * range.  If the range is a range value, then the corresponding
     * textbox should be enabled.  Otherwise, the textbox should be
     * disabled.
     */
    private boolean setChoice(JCCellRange range, int start, int end, int max_end, Choice choice) {
	if (start == -998)	{
	    choice.select(ALL);
	} 
	else if (start == -997 ||
		 (start == 0 && end == max_end)) {
	    choice.select(ALL_CELLS);
	} 
	else if (start == -1 &&
		 end == -1) {
	    choice.select(LABEL);
	}
	else {
	    choice.select(RANGE);
	    return true;
	}
	return false;
    }
  
    /**
     * Checks the validity of the selected row/col fields.
     * Invalid ranges are reset to zero.  If both row and column
     * are labels, or either range is invalid, this method returns false.
     */
    private boolean checkSelection() {
	if (!isLabel(choiceRow.getSelectedItem(), textRow.getText()) ||
	    !isLabel(choiceColumn.getSelectedItem(), textColumn.getText())) {
	    if (invalidRange(choiceRow.getSelectedItem(), textRow.getText())) {
		textRow.setText("0");
	    }
	    else if (invalidRange(choiceColumn.getSelectedItem(), textColumn.getText())) {
		textColumn.setText("0");
	    } else {
		return true;
	    }
	}
	errorMessageBox("The selected region is invalid.");
	return false;
    }

    /**
     * Returns true if the choice is a label, or a range whose start
     * is negative.
     */
    private boolean isLabel(String choice_value, String text_value) {
	if (choice_value.compareTo(LABEL) == 0 ||
	    (choice_value.compareTo(RANGE) == 0  && 
	     getStart(choice_value, text_value) < 0)) {
	    return true;
	}
	return false;
    }

    /**
     * Returns true if the choice is a range whose start is below -1.
     */
    private boolean invalidRange(String choice_value, String text_value) {
	if (choice_value.compareTo(RANGE) == 0 &&
	    getStart(choice_value, text_value) < -1) {
	    return true;
	}
	return false;
    }

    /**
     * Resizes the table to the width and height given by the text fields.
     */
    private void resizeTable() {
	int col_int = getInt(textWidth.getText());
	int row_int = getInt(textHeight.getText());
	if (col_int == Integer.MIN_VALUE || row_int == Integer.MIN_VALUE) {
	    errorMessageBox("The table size is invalid.");
	    updateSizePanel();
	    return;
	}
	LiveTable.setNumEditorColumns(col_int);
	LiveTable.setNumEditorRows(row_int);
	updateSize();
    }

    /**
     * Converts a range string to an integer, returning -999 if it cannot
     * be parsed.
     */
    private int getRangeInt(String value, boolean use_start) {

	try 
	{
	    return JCTblConverter.getRangeInt(value, use_start);
	} catch (NumberFormatException nfe)  {
	}
	return -999;
    }
}
