package jclass.datasource.components;

import java.awt.Component;
import java.util.Vector;

import jclass.datasource.DataModel;
import jclass.datasource.DataModelException;
import jclass.datasource.MetaDataModel;
import jclass.datasource.treemodel.TreeNode;

public abstract class NavigatorDataBinding extends DataBinding {

    public NavigatorDataBinding(Component c) {
        super(c);
    }

    public NavigatorDataBinding(Component c, DataModel data_model, MetaDataModel meta_data_model) {
        super(c);
        setDataBinding(data_model, meta_data_model);
    }


    // Operations  that update the datastore
    public boolean addRow() {
        try {
            // Add new row and move to it
            dataTableModel.addRow(this);
            moveToRowIndex(getNumRows() - 1);
            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    public boolean deleteRow() {
        int row = getCurrentRowIndex();
        if(row >= 0)
            return deleteRows(row, 1);
        return false;
    }

    // size zero or negative returns false
    public boolean deleteRows(int row, int size) {
        if(size <= 0)
            return false;

        try {
            // We need the rowIdentifiers to prevent the effects of
            // them shifting around...
            Vector toDeleteRows = new Vector(size);
            for(int i = row; i < (row + size); i++)
                toDeleteRows.addElement(new Long(dataTableModel.getRowIdentifier(i)));

            // Now delete the rows
            for(int i = 0; i < toDeleteRows.size(); i++)
                dataTableModel.deleteRow(this, ((Long)toDeleteRows.elementAt(i)).intValue());

            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    // This requeries the current row
    public boolean requeryRow() {
        int row = getCurrentRowIndex();
        if(row >= 0)
            return requeryRows(row, 1);
        return false;
    }

    // size zero or negative returns false
    public boolean requeryRows(int row, int size) {
        // Size cant be zero
        if(size <= 0)
            return false;

        try {
            for(int i = row; i < (row + size); i++) {
                dataTableModel.requeryRow(this, dataTableModel.getRowIdentifier(i));
            }
            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    // requeries only the currently selected row and its details
    public boolean requeryRowAndDetails()
    {
        int row = getCurrentRowIndex();
        if(row >= 0)
            return requeryRowsAndDetails(row, 1);
        return false;
    }

    // requeries only the supplied rows and their details
    public boolean requeryRowsAndDetails(int row, int size) {
        // Size cant be zero
        if(size <= 0)
            return false;

        try {
            for(int i = row; i < (row + size); i++) {
                dataTableModel.requeryRowAndDetails(this, dataTableModel.getRowIdentifier(i));
            }
            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    // Requeries the entire DataModel
    public boolean requeryAll() {
        try {
            dataModel.requeryAll(this);
            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    // Restores the selected row to its original values.
    public boolean cancelRow() {
        int row = getCurrentRowIndex();
        if(row >= 0)
            return cancelRows(row, 1);
        return false;
    }

    // size zero or negative returns false
    public boolean cancelRows(int row, int size) {
        if(size <= 0)
            return false;

        try {
            for(int i = row; i < (row + size); i++) {
                dataTableModel.cancelRowChanges(this, dataTableModel.getRowIdentifier(i));
            }
            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    // Restores the model to its original values
    public boolean cancelAll() {
        try {
            dataModel.cancelAll(this);
            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    // Commits the selected row to the database.
    public boolean commitRow() {
        int row = getCurrentRowIndex();
        if(row >= 0)
            return commitRows(row, 1);
        return false;
    }

    // size zero or negative returns false
    public boolean commitRows(int row, int size) {
        if(size <= 0)
            return false;

        try {
            for(int i = row; i < (row + size); i++) {
                dataTableModel.commitRow(this, dataTableModel.getRowIdentifier(i));
            }
            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    // Commits all the changes in the DataModel Down to the Database
    public boolean commitAll() {
        try {
            dataModel.updateAll(this);
            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }


    //
    //  Grid Data Model implementation.

    public Object getTableRowLabel(int index) {
        return index + (isRowModified(index) ? "*" : "  ");
    }

    public Object getTableColumnLabel(int index) {
        try {
            return metaDataModel.getColumnIdentifier(index);
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return null;
        }
    }

    public Object getResultData(int row, int column) {
        try {
            return dataTableModel.getResultData(dataTableModel.getRowIdentifier(row), metaDataModel.getColumnIdentifier(column));
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return null;
        }
    }

    public boolean updateCell(Object data, int row, int column) {
        try {
            dataTableModel.updateCell(this, dataTableModel.getRowIdentifier(row), metaDataModel.getColumnIdentifier(column), data);
            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    public int getJavaColumnType(String name) {
        try {
            return metaDataModel.getJavaColumnType(name);
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return -1;
        }
    }

    // Returns true if a change on a row is waiting to be committed
    // (any status other than 4).
    public boolean isRowModified(int r) {
        return dataTableModel.getRowStatus(dataTableModel.getRowIdentifier(r)) == 4 ? false : true;
    }

    // Returns the status of the row.
    public int getRowStatus(int r) {
        return dataTableModel.getRowStatus(dataTableModel.getRowIdentifier(r));
    }

    // Requerys the entire level
    public boolean requeryLevel() {
        try {
            if(dataTableModel == null) {
                // If no currently in a row - Requery All
                dataModel.requeryAll(this);
            } else {
                // Use the current data tables parent bookmark
                long parent = dataTableModel.getParentBookmark();
                if (parent == -1) {
                    // If there is no parent - Requery All
                    dataModel.requeryAll(this);
                } else {
                    // Otherwise - Requery that rows details
                    MetaDataModel parentMDM = (MetaDataModel)((TreeNode)metaDataModel).getParent();
                    dataModel.getCurrentDataTable(this, parentMDM).requeryRowAndDetails(this, parent);
                }
            }
            return true;
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
            return false;
        }
    }

    protected void setDataAvailable(boolean state) {
        boolean wasEnabled = (boolean)(component.isEnabled());
        boolean isNowEnabled = isEnabled();

        // Only change the enabled state of the component when it differs.
        if(isNowEnabled != wasEnabled)
            component.setEnabled(isNowEnabled);
    }

    public boolean isEnabled() {
        return dataModel == null || metaDataModel == null ? false : true;
    }

    /**
     * Checks if the DataBinding has data.
     * Note, isEnabled only checks if a data and meta data model has been bound to this component
     * whereas isAvailable confirms that a data table is available.
     */
    public boolean isAvailable() {
        return isDataAvailable();
    }

} // END CLASS NavigatorDataBinding
