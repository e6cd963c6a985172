/*
 * Extends LiveTable so that its contents come from a DataModel through a DataBeanSource, and adds
 * popup menu commands that insert, delete, cancel, requery and commit rows through that source's
 * binding. A model is installed through initDataBinding, which disposes the previous source,
 * installs the new one and rebuilds per-column editors and renderers from the binding's Java
 * column types. The binding calls back into tableChanged, setCurrentCell and
 * beforeCurrentRowChange, while isTraverseAllowed moves the binding's current row. Menu item
 * enablement is recomputed after each cell selection, row insert or delete, table reset and source
 * change.
 */
package jclass.table3.db;

import java.awt.event.ActionEvent;

import jclass.cell.editors.BigDecimalCellEditor;
import jclass.cell.editors.ByteCellEditor;
import jclass.cell.editors.CheckboxCellEditor;
import jclass.cell.editors.DateCellEditor;
import jclass.cell.editors.DoubleCellEditor;
import jclass.cell.editors.FloatCellEditor;
import jclass.cell.editors.IntegerCellEditor;
import jclass.cell.editors.LongCellEditor;
import jclass.cell.editors.ShortCellEditor;
import jclass.cell.editors.SqlTimeCellEditor;
import jclass.cell.editors.SqlTimestampCellEditor;
import jclass.cell.editors.StringCellEditor;
import jclass.cell.renderers.CheckboxCellRenderer;
import jclass.cell.renderers.RawImageCellRenderer;
import jclass.datasource.DataModel;
import jclass.datasource.MetaDataModel;
import jclass.field.cell.DateRendererEditor;
import jclass.field.cell.DoubleRendererEditor;
import jclass.field.cell.IntegerRendererEditor;
import jclass.table3.JCCellPosition;
import jclass.table3.JCCellRange;
import jclass.table3.LiveTable;
import jclass.table3.LocaleBundle;
import jclass.table3.TableData;
import jclass.table3.TableDataSupport;
import jclass.table3.TablePopupMenu;
import jclass.table3.VectorDataSource;

/**
 * The DataTable extends LiveTable to provide connectivity to a
 * JClass DataModel.
 * The DataTable class is a view on the data elements in a DataModel.
 * The data may be updated and saved.  
 * Changes made locally are pushed back by calling the 
 * {@link #commitAll} method.
 * The data can be replaced with a refreshed
 * set of data by calling the {@link #requeryAll} method.  
 * The changes made to the local data set can be undone by calling the 
 * {@link #cancelAll} method. 
 * @see LiveTable
 * @see TableData
 */
public class DataTable extends LiveTable {

    /**
     * Enablement is computed right away, so when the popup menu exists and no data source is
     * installed yet, every data command starts disabled. The alignment and selection-policy codes
     * are passed to LiveTable as they stand.
     */
    protected DataTable() {
        setAlignment(-998, -1, 4);
        setSelectionPolicy(2);
        setSelectIncludeLabels(false);
        setPopupMenuEnabled(true);
        updatePopupMenu();
    }

    /**
     * Appends one item per entry of commands after a separator at the end of LiveTable's own menu,
     * with this table as listener, so those items reach actionPerformed.
     */
    protected TablePopupMenu createPopupMenu() {
        TablePopupMenu menu = super.createPopupMenu();
        menu.insertSeparator(menu.getItemCount());

        for (int i = 0; i < commands.length; i++)
            menu.addItem(commands[i], this);
        return menu;
    }

    /**
     * Adds the data commands to the LiveTable menu actions.
     * @param e An ActionEvent for a user-selection from the component 
     *          default popup menu provided.
     */
    public void actionPerformed(ActionEvent e) {

        // LiveTable handles its own menu commands first. The comparisons below then match the
        // localized strings in commands by index, so any other command falls through with no data
        // action.
        super.actionPerformed(e);

        String cmd = e.getActionCommand();

        if (cmd.equals(commands[0])) // Insert Record 
        {
            insert();
        } else if (cmd.equals(commands[1])) { // Delete Record(s)
            delete();
        } else if (cmd.equals(commands[2])) { // Refresh Record
            // Refresh maps to the cancel methods, while Requery maps to requeryRowsAndDetails and
            // requeryAll.
            cancelRows();
        } else if (cmd.equals(commands[3])) { // Refresh All
            cancelAll();
        } else if (cmd.equals(commands[4])) { // Requery Record
            requeryRows();
        } else if (cmd.equals(commands[5])) { // Requery All
            requeryAll();
        } else if (cmd.equals(commands[6])) { // Save Record
            commitRows();
        } else if (cmd.equals(commands[7])) // Save All
            commitAll();
    }

    /**
     * Associates this DataTable with a jclass.table3.TableData data 
     * model implementation.
     *
     * @param source a jclass.table3.TableData model implementation.
     */
    public void setDataSource(TableData source) {
        // Every source, including a DataBeanSource installed by initDataBinding, passes through
        // here, so the menu state follows whichever source is installed.
        super.setDataSource(source);
        updatePopupMenu();
    }

    /**
     * Sets the underlying DataModel for this DataTable.
     * @param m The DataModel for this DataTable.
     */
    public void setDataSource(DataModel m) {
        // The DataBeanSource gives its binding a null MetaDataModel for this overload.
        initDataBinding(new DataBeanSource(this, m));
    }

    /**
     * Sets the underlying DataModel and MetaDataModel for this DataTable.
     * @param m The DataModel for this DataTable.
     * @param mm The MetaDataModel for the DataModel.
     */
    public void setDataSource(DataModel m, MetaDataModel mm) {
        initDataBinding(new DataBeanSource(this, m, mm));
    }

    protected void setDataSource(String columns) {
        initDataBinding(new DataBeanSource(this, columns));
    }

    protected void setDataSource(DataModel m, String columns) {
        initDataBinding(new DataBeanSource(this, m, columns));
    }

    protected void initDataBinding(DataBeanSource source) {
        // A source whose binding is not enabled is ignored and the current source stays installed
        // and untouched.
        if (source == null || !source.dataBinding.isEnabled()) {
            return;
        }
        TableData td = getDataSource();

        // Only TableDataSupport sources are disposed; any other TableData is simply replaced.
        if (td != null && td instanceof TableDataSupport) {
            ((TableDataSupport)td).dispose();
        }
        // Clears the renderer registered at the -997, -997 position before the new source goes in.
        // updateEditors must run after setDataSource, because it reads the installed source to set
        // the new columns' editors and renderers.
        setCellRenderer(-997, -997, null);
        setDataSource(source);
        updateEditors();
    }

    /**
     * Returns an empty string, not null, when the installed source is not a DataBeanSource.
     */
    protected String getDataBinding() {

        DataBeanSource dataBeanSource = getDataBeanSource();
        return (dataBeanSource != null)
               ? dataBeanSource.getDataBinding()
               : "";
    }

    /**
     * Rebinds the existing source in place and returns false, changing nothing, when no
     * DataBeanSource is installed. Unlike initDataBinding, it neither disposes the source nor
     * refreshes editors.
     */
    protected boolean setDataBinding(DataModel dataModel,
                                     MetaDataModel metaModel) {
        DataBeanSource dataBeanSource = getDataBeanSource();
        if (dataBeanSource != null) {
            dataBeanSource.dataBinding.setDataBinding(dataModel, metaModel);
            return true;
        }
        return false;
    }

    /**
     * Items are enabled in tiers. Refresh All, Requery All and Save All need only an enabled
     * binding. Insert Record also needs data available. The per-record items also need at least
     * one row and a selected range. For example, a bound model with zero rows enables Insert
     * Record but not Delete Record(s), and short-circuiting means getSelectedRange is never called
     * in that case.
     */
    void updatePopupMenu() {
        if (popupMenu == null) {
            return;
        }
        DataBeanSource table = getDataBeanSource();
        boolean enabled = table != null && table.dataBinding.isEnabled();
        boolean dataAvail = enabled && table.dataBinding.isDataAvailable();
        boolean selected = dataAvail && table.dataBinding.getNumRows() > 0 &&
                           getSelectedRange(0, new JCCellRange());

        popupMenu.enableMenuItem("Insert Record", dataAvail);
        popupMenu.enableMenuItem("Delete Record(s)", selected);
        popupMenu.enableMenuItem("Refresh Record(s)", selected);
        popupMenu.enableMenuItem("Refresh All", enabled);
        popupMenu.enableMenuItem("Requery Record and Details", selected);
        popupMenu.enableMenuItem("Requery All", enabled);
        popupMenu.enableMenuItem("Save Record(s)", selected);
        popupMenu.enableMenuItem("Save All", enabled);
    }

    /**
     * The binding calls this after the whole data set is reset. The pending edit is cancelled and
     * the selection cleared, since rows and columns may differ afterward; menus and editors are
     * then rebuilt for the new data.
     */
    protected void tableChanged() {
        cancelEdit(true);
        clearSelectedCells();
        updatePopupMenu();
        updateEditors();
    }

    /**
     * The binding asks this before it leaves its current row, and the result of committing the
     * pending cell edit is passed back as the answer.
     */
    protected boolean beforeCurrentRowChange() {
        return commitEdit(true);
    }

    /**
     * Makes the table follow the binding's current row. It is skipped while isTraverseAllowed is
     * moving the binding, because the table is already traversing there. With no current cell the
     * column is 0, so row 5 goes to cell 5, 0.
     */
    void setCurrentCell(int row) {
        JCCellPosition cell = getCurrentCell();
        if (!isTraversing) {
            // No current row means row 0; keep same column position.
            traverse(row != -1
                     ? row
                     : 0,
                     cell != null
                     ? cell.column
                     : 0, false, false);
        }
    }

    /**
     * Reads selected range 0. When nothing is selected it shows an error and returns null, which
     * every caller treats as no action. The selection is cleared before the range is returned.
     */
    protected JCCellRange getSelection() {
        final JCCellRange range = new JCCellRange();
        if (!getSelectedRange(0, range)) {
            showMessage("Error", "No rows selected.");
            return null;
        }
        clearSelectedCells();
        return range;
    }

    /**
     * Adds a row through the binding; the table learns of the new row count when the binding calls
     * rowInserted.
     */
    protected void insert() {
        ((DataBeanSource)getDataSource()).dataBinding.addRow();
    }

    /**
     * The count is end_row - start_row + 1 because the range is inclusive, so selecting rows 2
     * through 4 deletes 3 rows starting at index 2. Repaint is switched off around the call so the
     * per-row events fired during it do not each repaint.
     */
    protected void delete() {
        final JCCellRange range = getSelection();
        if (range != null) {
            setRepaint(false);
            ((DataBeanSource)getDataSource()).dataBinding.
                    deleteRows(range.start_row, range.end_row - range.start_row + 1);
            setRepaint(true);
        }
    }

    /**
     * Same inclusive count and repaint handling as delete, applied to cancelRows on the binding.
     */
    protected void cancelRows() {
        final JCCellRange range = getSelection();
        if (range != null) {
            setRepaint(false);
            ((DataBeanSource)getDataSource()).dataBinding.
                        cancelRows(range.start_row, range.end_row - range.start_row + 1);
            setRepaint(true);
        }
    }

    /**
     * Acts on every row whatever the selection, so no getSelection check is made.
     */
    protected void cancelAll() {
        ((DataBeanSource)getDataSource()).dataBinding.cancelAll();
    }

    /**
     * Same inclusive range and repaint handling as delete; the binding requeries the selected rows
     * and their details.
     */
    protected void requeryRows() {
        final JCCellRange range = getSelection();
        if (range != null) {
            setRepaint(false);
            ((DataBeanSource)getDataSource()).dataBinding.
                    requeryRowsAndDetails(range.start_row, range.end_row - range.start_row + 1);
            setRepaint(true);
        }
    }

    protected void requeryAll() {
        ((DataBeanSource)getDataSource()).dataBinding.requeryAll();
    }

    /**
     * Commits only the selected rows, with the same inclusive count as delete.
     */
    protected void commitRows() {
        final JCCellRange range = getSelection();
        if (range != null) {
            setRepaint(false);
            ((DataBeanSource)getDataSource()).dataBinding.
                    commitRows(range.start_row, range.end_row - range.start_row + 1);
            setRepaint(true);
        }
    }

    protected void commitAll() {
        ((DataBeanSource)getDataSource()).dataBinding.commitAll();
    }

    /**
     * A traversal proceeds only if the binding can move its current row to the target row, and the
     * column is never checked. With no DataBeanSource every traversal is refused.
     */
    protected boolean isTraverseAllowed(int row, int column) {
        DataBeanSource table = getDataBeanSource();
        boolean result = false;
        if (table != null) {
            // Set around moveToRow so that the setCurrentCell callback made during the move does
            // not start a second traversal.
            isTraversing = true;
            result = table.dataBinding.moveToRow(row);
            isTraversing = false;
        }
        return result;
    }

    public void afterCellSelected() {
        updatePopupMenu();
    }

    // Override LiveTable so  it can set editors on the connected table
    public void setAdvancedEditorRenderers(boolean advEditor) {
        super.setAdvancedEditorRenderers(advEditor);
        updateEditors();
    }

    /**
     * Returns null for a source of any other type, such as the VectorDataSource from
     * makeDataSource, so callers can tell a data-bound table from a plain one.
     */
    protected DataBeanSource getDataBeanSource() {
        TableData t = getDataSource();
        return t != null && t instanceof DataBeanSource
               ? (DataBeanSource)t
               : null;

    }

    protected Object getNativeMetaData() {
        DataBeanSource table = getDataBeanSource();
        return table != null
               ? table.getNativeMetaData()
               : null;
    }

    /**
     * Sets whether the editable state of each column is taken from the
     * data binding.  The default is true.
     *
     * @param  value if true, each column is editable only if the data
     *               binding reports it as editable.
     */
    public void setUseDatasourceEditable(boolean value) {
        // Cancels any open edit before the editable flags change, then reapplies them. Turning the
        // flag off leaves the last editable settings in place rather than resetting them.
        useDatasourceEditable = value;
        cancelEdit(true);
        updateEditors();
    }

    /**
     * Returns the current status of the useDatasourceEditable flag.
     *
     * @return Value of the useDatasourceEditable flag.
     */
    public boolean getUseDatasourceEditable() {
        return useDatasourceEditable;
    }

    /**
     * Does nothing until the binding is enabled and has data. For each column it looks up the Java
     * column type by label and picks an editor, plus a renderer for types 0 and 13. The advanced
     * branch uses field-based editors: type 3 gets DoubleRendererEditor there but FloatCellEditor
     * otherwise, and type 14 gets DateRendererEditor there but StringCellEditor otherwise.
     * Unlisted codes such as 5 and 10 get StringCellEditor in both branches.
     */
    protected void updateEditors() {
        DataBeanSource source = getDataBeanSource();
        if (source == null || !source.dataBinding.isEnabled()
            || !source.dataBinding.isDataAvailable()) {
            return;
        }
        for (int column = 0; column < getNumColumns(); column++) {
            // Column labels serve as the binding's column names, so both editable state and column
            // type are looked up by label.
            String columnName = (String)source.getTableColumnLabel(column);
            if (useDatasourceEditable) {
                setEditable(-998, column,
                            source.dataBinding.isColumnEditable(columnName));
            }
            jclass.cell.CellEditor editor = null;
            jclass.cell.CellRenderer renderer = null;

            if (getAdvancedEditorRenderers()) {
                switch (source.getJavaColumnType(columnName)) {
                case 0:
                    editor = new CheckboxCellEditor();
                    renderer = new CheckboxCellRenderer();
                    break;
                case 1:
                    editor = new DateRendererEditor();
                    break;
                case 2:
                    editor = new DoubleRendererEditor();
                    break;
                case 3:
                    editor = new DoubleRendererEditor();
                    break;
                case 4:
                    editor = new IntegerRendererEditor();
                    break;
                case 6:
                    editor = new BigDecimalCellEditor();
                    break;
                case 7:
                    editor = new LongCellEditor();
                    break;
                case 8:
                    editor = new DateRendererEditor();
                    break;
                case 9:
                    editor = new DateRendererEditor();
                    break;
                case 11:
                    editor = new IntegerRendererEditor();
                    break;
                case 12:
                    editor = new IntegerRendererEditor();
                    break;
                case 13:
                    renderer = new RawImageCellRenderer();
                    break;
                case 14:
                    editor = new DateRendererEditor();
                    break;
                default:
                    editor = new StringCellEditor();
                    break;
                }
            } else {
                switch (source.getJavaColumnType(columnName)) {
                case 0:
                    editor = new CheckboxCellEditor();
                    renderer = new CheckboxCellRenderer();
                    break;
                case 1:
                    editor = new DateCellEditor();
                    break;
                case 2:
                    editor = new DoubleCellEditor();
                    break;
                case 3:
                    editor = new FloatCellEditor();
                    break;
                case 4:
                    editor = new IntegerCellEditor();
                    break;
                case 6:
                    editor = new BigDecimalCellEditor();
                    break;
                case 7:
                    editor = new LongCellEditor();
                    break;
                case 8:
                    editor = new SqlTimeCellEditor();
                    break;
                case 9:
                    editor = new SqlTimestampCellEditor();
                    break;
                case 11:
                    editor = new ByteCellEditor();
                    break;
                case 12:
                    editor = new ShortCellEditor();
                    break;
                case 13:
                    renderer = new RawImageCellRenderer();
                    break;
                default:
                    editor = new StringCellEditor();
                    break;
                }
            }
            // Type 13 leaves the editor null, so that column keeps its existing editor. Columns of
            // types other than 0 and 13 keep whatever renderer they had.
            if (editor != null) {
                setCellEditor(-997, column, editor);
            }
            if (renderer != null) {
                setCellRenderer(-997, column, renderer);
            }
        }
    }

    /**
     * Uses the same type codes as updateEditors. Type 13, a missing DataBeanSource and any
     * exception return null, and unlisted codes map to String.
     */
    protected Class getColumnClass(int column) {
        DataBeanSource source = getDataBeanSource();
        if (source == null) {
            return null;
        }
        try {
            switch (source.getJavaColumnType((String)source.getTableColumnLabel(column))) {
            case 0:
                return Class.forName("java.lang.Boolean");
            case 1:
                return Class.forName("java.sql.Date");
            case 2:
                return Class.forName("java.lang.Double");
            case 3:
                return Class.forName("java.lang.Float");
            case 4:
                return Class.forName("java.lang.Integer");
            case 6:
                return Class.forName("java.math.BigDecimal");
            case 7:
                return Class.forName("java.lang.Long");
            case 8:
                return Class.forName("java.sql.Time");
            case 9:
                return Class.forName("java.sql.Timestamp");
            case 11:
                return Class.forName("java.lang.Byte");
            case 12:
                return Class.forName("java.lang.Short");
            case 13:
                return null;
            default:
                return Class.forName("java.lang.String");
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a VectorDataSource the size of the current table, labelled "Column: 0", "Row: 0" and
     * so on. Once it is installed, getDataBeanSource returns null, so every data command is
     * disabled.
     */
    protected void makeDataSource() {
        VectorDataSource m = new VectorDataSource();
        m.setNumRows(getNumRows());
        m.setNumColumns(getNumColumns());
        for (int col = 0; col < m.getNumColumns(); col++) {
            m.setColumnLabel(col, "Column: "+col);
        }
        for (int row = 0; row < m.getNumRows(); row++) {
            m.setRowLabel(row, "Row: "+row);
        }
        setDataSource(m);
    }

    /**
     * Defaults to true and is read only by updateEditors.
     */
    protected boolean useDatasourceEditable = true;
    /**
     * True only while isTraverseAllowed is inside moveToRow.
     */
    private boolean isTraversing = false;
    /**
     * Their order fixes the index matching in actionPerformed, so reordering entries changes which
     * action each menu item runs.
     */
    public final static String commands[] =
    { 
            LocaleBundle.string("Insert Record"), 
            LocaleBundle.string("Delete Record(s)"), 
            LocaleBundle.string("Refresh Record(s)"), 
            LocaleBundle.string("Refresh All"), 
            LocaleBundle.string("Requery Record and Details"), 
            LocaleBundle.string("Requery All"), 
            LocaleBundle.string("Save Record(s)"), 
            LocaleBundle.string("Save All")
    };
}
