package jclass.datasource.components;

import java.awt.Component;
import java.beans.Beans;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import jclass.datasource.ColumnModel;
import jclass.datasource.DataModel;
import jclass.datasource.DataModelEvent;
import jclass.datasource.DataModelException;
import jclass.datasource.DataModelListener;
import jclass.datasource.DataSourceBeanInstance;
import jclass.datasource.DataTableModel;
import jclass.datasource.MetaDataModel;
import jclass.datasource.VirtualColumnModel;
import jclass.datasource.treemodel.TreeNodeModel;

/**
 * DataBinding is the base class for all the data binding classes.
 */
public abstract class DataBinding implements DataModelListener, Serializable {

    public static final String PATH_DELIMITER = "|";        // For TreeModel hierarchies
    public static final String SOURCE_DELIMITER = ":";      // For DataBinding paths

    protected DataModel dataModel;
    protected MetaDataModel metaDataModel;
    protected DataTableModel dataTableModel;
    protected boolean dataAvailable = false;
    protected Component component;

    // The current data-binding (can be null)
    protected String dataBinding;

    /**
     * Creates a data binding class with a null value-model and null
     * data-binding path.  setDataBinding() should be called to alter
     * or create the binding path at a later time.
     */
    public DataBinding (Component c) {
        component = c;
    }


    /**
     * Creates a data binding class with the given value-model/meta-
     * data-model DataModel (or null for no data) and null data-binding path.
     */
    public DataBinding (Component c, DataModel data_model, MetaDataModel meta_data_model) {
        component = c;
        setDataAvailable(dataAvailable);
        setDataBinding(data_model, meta_data_model);
    }

    protected void finalize() throws Throwable {
        dispose();
    }

    public void dispose() {
        // Clear the references that point to this DBC.
        component = null;

        // Free the resources used by the binding.
        if (dataModel != null) {
            dataModel.removeDataModelListener((DataModelListener)this);
        }
    }

    /**
     * Returns the component this data binding belongs to.
     */
    public Component getComponent() {
        return component;
    }

    /**
     * Returns the current value-model or null if none is defined.
     */
    public DataModel getDataModel() {
        return dataModel;
    }


    /**
     * Returns the current meta-data-model or null if none is defined.
     */
    public MetaDataModel getMetaDataModel() {
        return metaDataModel;
    }


    /**
     * Returns the current data-model data-table model.  If the user-specified
     * meta-data-model has a parent, then the data-table model will be relatively
     * specified by the associated value-model data-tree.  Returns null if no
     * value-model has been specified or if the user-specified meta-data-model
     * has a parent and either the parent row is not selected or the parent
     * does not have child rows.
     */
    public DataTableModel getDataTableModel() {
        return dataTableModel;
    }

    public Object getNativeMetaData() {
        return (metaDataModel != null) ? metaDataModel.getNativeMetaData() : null;
    }

    public String getDataBinding() {
        // "" (zero-length string) is used to indicate there is no actual binding
        // path available. At design time no valuemodel is available yet, so the
        // path buffered in the dataBinding variable is returned instead.
        if (metaDataModel == null) {
            if (Beans.isDesignTime()) {
                return dataBinding == null ? "" : dataBinding;
            } else {
                return "";
            }
        }

        String str = "";
        for(MetaDataModel mdm = metaDataModel; mdm != null; mdm = (MetaDataModel)mdm.getParent())
            str = mdm.getDescription() + (str.length() == 0 ? "" : PATH_DELIMITER) + str;
        str = dataModel.getModelName() + SOURCE_DELIMITER + str;
        return str;
    }

    public void setDataBinding(DataModel data_model, MetaDataModel meta_data_model) {
        setDataBindingInternalBegin(data_model, meta_data_model);
        setDataBindingInternalEnd();
    }

    public void setDataBindingInternalBegin(DataModel data_model, MetaDataModel meta_data_model) {
        // Detach from the previous model; the listener is added again
        // in setDataBindingInternalEnd()
        if (dataModel != null) {
            dataModel.removeDataModelListener((DataModelListener)this);
        }

        dataModel = data_model;
        if (data_model == null) {
            metaDataModel = null;
            dataTableModel = null;
            toggleDataAvailableState();
            return;
        }

        // If you didn't pass me a metaDataModel, I'll just get one for you
        if (meta_data_model == null) {
            meta_data_model = (MetaDataModel)dataModel.getMetaDataTree().getRoot();
        }
        metaDataModel = meta_data_model;

        dataTableModel = null;
        try {
            // Deleted rows are hidden unless the commit policy is 1
            if (metaDataModel.getCommitPolicy() != 1) {
                metaDataModel.setShowDeletedRows(false);
            }
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
        }
    }

    public void setDataBindingInternalEnd() {
        if (dataModel == null) return;
        dataModel.addDataModelListener((DataModelListener)this);
        checkDataTableChanged();
    }

    public void setDataBinding(DataModel dm, String path) {

        // A null model clears the binding
        if (dm == null) {
            setDataBinding((DataModel)null, (MetaDataModel)null);
            return;
        }

        MetaDataModel mdm = (MetaDataModel)dm.getMetaDataTree().getRoot();
        StringTokenizer tokenizer = new StringTokenizer(path, PATH_DELIMITER);
        if (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();  // skip the root name
            // Descend one level per matching name; unmatched names are skipped
            while (tokenizer.hasMoreTokens()) {
                String search = tokenizer.nextToken();
                Enumeration children = mdm.getChildren().elements();
                while (children.hasMoreElements()) {
                    MetaDataModel child = (MetaDataModel)children.nextElement();
                    if (search.compareTo(child.getDescription()) == 0) {
                        mdm = child;
                        break;
                    }
                }
            }
        }
        setDataBinding(dm, mdm);
    }

    public void setDataBinding(String dataBinding) {
        // We must save/store the data binding path in order to avoid becoming
        // unavailable during the GUI design phase.
        if(Beans.isDesignTime())
            this.dataBinding = dataBinding;

        if(dataBinding == null || dataBinding.length() == 0) {
            setDataBinding((DataModel)null, (MetaDataModel)null);
            return;
        }

        // Find the name of the data model in order to search the tree
        int idx = dataBinding.indexOf(SOURCE_DELIMITER);
        if(idx == -1) {
            System.out.println("Invalid data binding hierarchy: \"" + dataBinding + "\"");
            return;
        }
        String str = dataBinding.substring(0, idx);

        DataModel dataModel = null;
        Vector dmList = DataSourceBeanInstance.getInstances();
        for(int i = 0; i < dmList.size(); i++) {
            DataModel candidate = (DataModel)dmList.elementAt(i);
            if((candidate != null) && (candidate.getModelName() != null)) {
                // If it finds the target data model, don't continue searching!
                if(str.compareTo(candidate.getModelName()) == 0) {
                    dataModel = candidate;
                    break;
                }
            }
        }

        // If we didn't find a data model, just return.
        if(dataModel == null) {
            return;
        }

        setDataBinding(dataModel, dataBinding.substring(idx + 1));
    }


    /**
     * Returns the current number of rows in the meta-data-model's data-table
     * model.  If the current meta-data-model is relatively specified
     * (i.e. has a parent), the number of rows will reflect the current
     * value contained within its parent's current row.
     */
    public int getNumRows() {
        return dataTableModel.getRowCount();
    }


    /**
     * Returns the number of columns contained within the current meta-data
     * model, or -1 if the column count cannot be obtained.
     */
    public int getNumColumns() {
        try {
            return metaDataModel.getColumnCount();
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return -1;
        }
    }


    public void dataModelChanged(DataModelEvent evt) {
        int id = evt.getCommand();
        int r = evt.getRowIndex();                  // rowIndex

        // Events for other meta data models are only handled for commit,
        // move, reset and requery commands
        if ( (evt.getTable().getMetaData() != metaDataModel) &&
      		 (!(id == 6 ||      // BEFORE_COMMIT_ALL
      			id == 10 ||     // BEFORE_COMMIT_ROW
      			id == 11 ||     // BEFORE_MOVE_TO_CURRENT_ROW
      			id == 12 ||
      			id == 103 ||    // AFTER_RESET
      			id == 106 ||    // AFTER_MOVE_TO_CURRENT_ROW
      			id == 109 ||    // AFTER_REQUERY_ROW_AND_DETAILS
      	        id == 110)) ) { // AFTER_REQUERY_TABLE
        	return;
        }

        switch(id) {
            case 6 :    // BEFORE_COMMIT_ALL
            case 10 :   // BEFORE_COMMIT_ROW
            case 11 :   // BEFORE_MOVE_TO_CURRENT_ROW
                if (!beforeCurrentRowChange()) {
                    // They've cancelled us
                    if (!evt.isCancelable()) return; // We can't cancel
                    evt.cancelProposedAction();
                }
                break;

            case 12:

                // Veto when the affected table is an ancestor of ours.
                if(dataTableModel != null && dataTableModel.tableIsAncestor(evt.getTable())) {

                    if (!evt.isCancelable()) return; // We can't cancel

                    evt.cancelProposedAction();
                }
                break;
            case 100:   // AFTER_CHANGE_OF_ROW_DATA

                // If the column name is null then the ROW has changed.
                // Otherwise it's a change to a CELL.

                String cn = evt.getColumn();
                if(cn == null || cn.length() == 0)
                    rowDataChanged(r);
                else
                    cellDataChanged(r, cn);

                break;
            case 101:   // AFTER_INSERT_ROW
                rowInserted();
                break;
            case 102:   // AFTER_DELETE_ROW
                rowDeleted();
                break;

            case 103 :  // AFTER_RESET
                debugMessage(3, getCommandString(id));
                // If the event comes from a data model, listen to that model
                // instead and re-check the data-table model.
                if(evt.getSource() instanceof DataModel) {
                    dataModel.removeDataModelListener((DataModelListener)this);
                    dataModel = (DataModel)evt.getSource();
                    dataModel.addDataModelListener((DataModelListener)this);
                    checkDataTableChanged();
                }
                break;
            case 105 :  // END_EVENTS
            case 107 :  // INITIALIZE
            case 109 :  // AFTER_REQUERY_ROW_AND_DETAILS
            case 110 :  // AFTER_REQUERY_TABLE
                debugMessage(3, getCommandString(id));
                checkDataTableChanged();
                break;
            case 106 :  // AFTER_MOVE_TO_CURRENT_ROW
                checkDataTableChanged(evt);     // in case row identifier has changed
                break;
            case 108 :
                if (this != evt.getOriginator()) {
                    return;
                }
                moveToBestRowAfterDelete(evt);
                break;
            default :
                break;
        }   // END - switch
    }


    public void dataModelCreated(DataModelEvent dme) {
    }

    protected abstract void tableChanged();
    protected abstract void rowDataChanged(int r);
    protected abstract void cellDataChanged(int r, String columnName);
    protected abstract void currentRowChanged(int r);

    /**
     * Notification that the data-binding is about to change the
     * location of the current row.  The data-binding should
     * return true to continue or false to cancel update.
     */
    protected abstract boolean beforeCurrentRowChange();

    protected abstract void rowInserted();
    protected abstract void rowDeleted();
    protected abstract void setDataAvailable(boolean available);


    public boolean isDataAvailable() {
        return dataAvailable;
    }

    protected void checkDataTableChanged() {
        checkDataTableChanged(null, -1);
    }

    /**
     * Checks that the meta-data-model's data-table model is still
     * the same (addresswise) as the original (ie. hasn't changed
     * because of an ancestor's dataChanged event).
     */
    protected void checkDataTableChanged(DataModelEvent evt) {
        checkDataTableChanged(evt.getTable().getMetaData(), evt.getRowIndex());
    }

    private void checkDataTableChanged(MetaDataModel mdm, int r) {
        DataTableModel dtm = null;

        try {
            dtm = dataModel.getCurrentDataTable(this, metaDataModel);
            if (mdm != metaDataModel || dtm != dataTableModel) {
                dataTableModel = dtm;
                toggleDataAvailableState();
                tableChanged();
            }
            if (dataTableModel == null) return;
            r = mdm == metaDataModel ? r : getCurrentRowIndex();
            currentRowChanged(r);
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
        }
    }

    protected void moveToBestRowAfterDelete(DataModelEvent evt) {
        try {
            int numRows = evt.getTable().getRowCount();
            if (numRows > 0) {
                int r = evt.getRowIndex();
                if (r < 0) {
                    r = 0;
                } else if (r == numRows) {
                    r = r -1;
                }
                dataModel.moveToRow(this, evt.getTable(), evt.getTable().getRowIdentifier(r));
            } else {
                // No rows left, so move to the parent row
                DataTableModel parent = (DataTableModel)((TreeNodeModel)evt.getTable()).getParent();
                if(parent == null) return;
                dataModel.moveToRow(this, parent, evt.getTable().getParentBookmark());
            }
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
        }
    }

    protected int getCurrentRowIndex() {
        long b = metaDataModel.getCurrentBookmark();
        return (b >= 0) ? dataTableModel.getRowIndex(b) : -1;
    }

    protected boolean moveToRowIndex(int r) {
        try {
            return dataModel.moveToRow(this, dataTableModel, dataTableModel.getRowIdentifier(r));
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    protected void toggleDataAvailableState() {
        dataAvailable = dataTableModel != null;
        setDataAvailable(dataAvailable);
    }


    /**
     * Checks if the column with the given name can be updated.
     */
    public boolean isColumnEditable(String columnName) {
        try {
            ColumnModel cm = metaDataModel.getColumnObject(columnName);
            if (cm != null && !(cm instanceof VirtualColumnModel) && !cm.isReadOnly()) {
                return true;
            }
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
        }
        return false;
    }


    //
    //  DataModel debugging.

    private static int DEBUG = -1;
    private static final boolean TRACE = false;


    private void debugMessage(int level, String str) {
        if (level <= DEBUG) {
            String name = ("TABLE [" + metaDataModel.getDescription() + "]                     ").substring(0, 20);
            System.out.println(name + ": " + str);
        }
    }

    private String getCommandString(int command) {
        switch (command) {
            case 1: return "BEFORE_INSERT_ROW";
            case 2: return "BEFORE_RESET";
            case 3: return "BEFORE_REQUERY";
            case 4: return "BEFORE_EDIT_CELL";
            case 5: return "BEFORE_DELETE_ROW";
            case 6: return "BEFORE_COMMIT_ALL";
            case 7: return "BEFORE_CANCEL_ALL";
            case 8: return "BEFORE_CANCEL_ROW_CHANGES";
            case 9: return "BEFORE_COMMIT_CONDITIONAL";
            case 10: return "BEFORE_COMMIT_ROW";
            case 11: return "BEFORE_MOVE_TO_CURRENT_ROW";
            case 100: return "AFTER_CHANGE_OF_ROW_DATA";
            case 101: return "AFTER_INSERT_ROW";
            case 102: return "AFTER_DELETE_ROW";
            case 103: return "AFTER_RESET";
            case 104: return "BEGIN_EVENTS";
            case 105: return "END_EVENTS";
            case 106: return "AFTER_MOVE_TO_CURRENT_ROW";
            case 107: return "INITIALIZE";
            case 109: return "AFTER_REQUERY_ROW_AND_DETAILS";
            case 110: return "AFTER_REQUERY_TABLE";
        }
        return "";
    }

}  // END - class DataBinding
