/*
 * Top-level contract for a data model: a metadata tree and a data table tree, listeners that
 * receive DataModelEvents, and navigation and commit operations that name the originating
 * listener. Events fired through fireDataModelEvent report back whether a listener cancelled them,
 * and enableDataModelEvents switches that firing on or off. Logical names resolve to MetaDataModel
 * nodes through getMetaData, and the current global table and bookmark give the row that bound
 * controls share.
 */
package jclass.datasource;

import jclass.datasource.treemodel.TreeModel;

/**
 * Main interface to the Data Model.
 */
public interface DataModel {

    /** 
     * @return The current mapping list
     */
    public TreeModel getMetaDataTree();

    /** 
     * @return The current in memory data model
     */
    public TreeModel getDataTableTree();

    /** 
     * Installs a DataModelListener. The events are only fired
     * for events launched from this data model object.
     */
    public void addDataModelListener(DataModelListener dataModelListener);

    /** 
     * Removes a DataModelListener. The events are only fired
     * for events launched from this data model object.
     */
    public void removeDataModelListener(DataModelListener dataModelListener);

    /**
     * This method moves to the given row.
     * @param originator The listener that initiated the move to current column request
     * @param table The table model
     * @param bookmark The row bookmark
     * @return Whether the move succeeded.
     */
    public boolean moveToRow(DataModelListener originator, DataTableModel table, 
    long bookmark) throws DataModelException;

    /**
     * This method moves to the given row.
     * @param originator The listener that initiated the move
     * @param table The table model
     * @param bookmark The row bookmark
     * @param fireEvent Determines if the call should fire a command event that
     * can be listened to
     * @return Whether the move succeeded.
     */
    public boolean moveToRow(DataModelListener originator, DataTableModel table, 
    long bookmark, boolean fireEvent) throws DataModelException;

    /**
     * Updates all of the tables/treemodels/datatables
     * recursively/writes to data source, and refreshes caches.
     */
    public void updateAll(DataModelListener originator) throws DataModelException;

    /**
     * Cancels proposed changes on all tables in data model
     */
    public void cancelAll(DataModelListener originator) throws DataModelException;

    /**
     * Requeries all the tables in the data model
     */
    public void requeryAll(DataModelListener originator) throws DataModelException;

    /** 
     * @return Returns the list of DataModelListeners
     */
    public Object getListeners();

    /** 
     * Fires the DataModelEvent to all senders and listeners
     * @param event The data source event to fire
     * @return True if the event was NOT cancelled
     */
    public boolean fireDataModelEvent(DataModelEvent event);

    /**
     * If false, does not fire the DataModelEvent to all senders and listeners
     * @param enable Whether events are fired
     */
    public void enableDataModelEvents(boolean enable);

    /**
     * @return Whether the data model is currently firing events
     */
    public boolean getEventsEnabled();

    /**
     * Sets the name of the model (optional)
     * @param name The name of the data model
     */
    public void setModelName(String name);

    /**
     * @return The name of the model
     */
    public String getModelName();

    /**
     * @return The global table that all children components are bound to
     */
    public DataTableModel getCurrentGlobalTable();

    /**
     * @return The bookmark of the row that might have multiple controls
     * bound to it
     */
    public long getCurrentGlobalBookmark();

    /**
     * Takes the same originator and metadata pair as getCurrentDataItem; a DataModelEvent built
     * with a null originator fails in its constructor, so callers that fire events need a real
     * listener here.
     */
    public DataTableModel getCurrentDataTable(DataModelListener originator, 
        MetaDataModel metaDataModel) throws DataModelException;

    /**
     * @return The data contained at the bookmark/criterion
     */
    public Object getCurrentDataItem(DataModelListener originator, 
        MetaDataModel metaDataModel, String columnID) throws DataModelException;

    /**
     * This is an ALIAS. It must be used to map the name of the data model
     * as well as any logical model names such as command and table names
     * to table or datanode tree names
     * @param logicalMapName
     * @return metadata model - contains data source properties such as
     * commit policy
     */
    public MetaDataModel getMetaData(String logicalMapName);

    /**
     * @return True if any of the data tables have been modified (changed)
     */
    public boolean isModified();

    /**
     * Clears the current path to allow all new binding data to be installed
     * @param  metaDataModel - clears the hierarchy for this metadatamodel
     */
    public void clearCurrentPath(MetaDataModel metaDataModel);

}
