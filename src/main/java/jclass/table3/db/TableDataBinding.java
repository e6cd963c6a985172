/*
 * Relays NavigatorDataBinding callbacks onward. Row-change hooks go to the DataTable, while
 * data-change hooks become events fired on the DataBeanSource, followed by table or menu updates
 * where needed. Both references are set in the constructor, which DataBeanSource calls before it
 * binds any model.
 */
package jclass.table3.db;

import jclass.datasource.DataModelException;
import jclass.datasource.components.NavigatorDataBinding;

class TableDataBinding extends NavigatorDataBinding {

    TableDataBinding(DataTable table, DataBeanSource dataBeanSource) {
        super(table);
        this.dataSource = dataBeanSource;
        this.dataTable = table;
    }

    protected void currentRowChanged(int newRow) {
        dataTable.setCurrentCell(newRow);
    }

    protected boolean beforeCurrentRowChange() {
        return dataTable.beforeCurrentRowChange();
    }

    protected void tableChanged() {
        dataSource.fireDataReset();
        dataTable.tableChanged();
    }

    protected void rowDataChanged(int row) {
        dataSource.fireRowChanged(row);
        dataSource.fireRowLabelChanged(row);
    }

    protected void rowInserted() {

        dataSource.fireNumRowsChanged();
        dataTable.updatePopupMenu();
    }

    protected void rowDeleted() {

        dataSource.fireNumRowsChanged();
        dataTable.updatePopupMenu();
    }

    /**
     * Translates the column name to an index through the meta data model; for a name it cannot
     * resolve, the stack trace is printed and no event fires.
     */
    protected void cellDataChanged(int row, String columnName) {
        try {
            int column = metaDataModel.getColumnIndex(columnName);
            dataSource.fireValueChanged(row, column);
            dataSource.fireRowLabelChanged(row);
        } catch (DataModelException e) {
            e.printStackTrace();
        }
    }

    boolean moveToRow(int row) {
        return super.moveToRowIndex(row);
    }

    DataTable dataTable;
    DataBeanSource dataSource;
}
