/*
 * Adapts a DataModel to the table's editable data interface by passing every call to one
 * TableDataBinding built for the owning DataTable. Each public constructor first runs the private
 * one, which creates the binding with this object as its event source. Only then does it hand the
 * binding a model, a model with meta data, a column list, or a binding string. Row and column
 * counts read as zero until the binding reports data available, so a table shows no cells before a
 * model is bound.
 */
package jclass.table3.db;

import jclass.datasource.DataModel;
import jclass.datasource.DataTableModel;
import jclass.datasource.MetaDataModel;
import jclass.table3.EditableTableData;
import jclass.table3.TableDataSupport;

class DataBeanSource extends TableDataSupport implements EditableTableData {

    DataBeanSource(DataTable dataTable, DataModel dataModel) {
        this(dataTable, dataModel, (MetaDataModel) null);
    }

    DataBeanSource(DataTable dataTable, DataModel dataModel, MetaDataModel metaModel) {
        this(dataTable);
        dataBinding.setDataBinding(dataModel, metaModel);
    }

    DataBeanSource(DataTable dataTable, DataModel dataModel, String dataColumns) {
        this(dataTable);
        dataBinding.setDataBinding(dataModel, dataColumns);
    }

    DataBeanSource(DataTable dataTable, String binding) {
        this(dataTable);
        dataBinding.setDataBinding(binding);
    }

    /**
     * Must run before any setDataBinding call, since the binding field is null until here. The
     * binding receives both the table and this source so that it can fire change events back
     * through this object.
     */
    private DataBeanSource(DataTable dataTable) {
        super();
        dataBinding = new TableDataBinding(dataTable, this);
    }

    public String getDataBinding() {
        return dataBinding.getDataBinding();
    }

    public void setDataBinding(String binding) {
        dataBinding.setDataBinding(binding);
    }

    protected void setDataBinding(DataModel dataModel, MetaDataModel metaModel) {
        dataBinding.setDataBinding(dataModel, metaModel);
    }

    public void finalize() {
        dispose();
    }

    public void dispose() {
        dataBinding.dispose();
    }

    public int getNumRows() {
        return dataBinding.isDataAvailable()
                ? dataBinding.getNumRows()
                : 0;
    }

    public int getNumColumns() {
        return dataBinding.isDataAvailable()
                ? dataBinding.getNumColumns()
                : 0;
    }

    public Object getTableRowLabel(int row) {
        return dataBinding.getTableRowLabel(row);
    }

    public Object getTableColumnLabel(int column) {
        return dataBinding.getTableColumnLabel(column);
    }

    public Object getTableDataItem(int row, int column) {
        return dataBinding.getResultData(row, column);
    }

    public boolean setTableDataItem(Object obj, int row, int column) {
        return dataBinding.updateCell(obj, row, column);
    }

    public Object getNativeMetaData() {
        return dataBinding.getNativeMetaData();
    }

    public int getJavaColumnType(String metaColumnName) {
        return dataBinding.getJavaColumnType(metaColumnName);
    }

    public DataModel getDataModel() {
        return dataBinding.getDataModel();
    }

    public MetaDataModel getMetaDataModel() {
        return dataBinding.getMetaDataModel();
    }
    
    public DataTableModel getDataTableModel()
    {
        return dataBinding.getDataTableModel();
    }

    TableDataBinding dataBinding;
}
