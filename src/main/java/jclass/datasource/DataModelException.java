/*
 * Wraps an underlying exception together with the bookmark, column identifier, table and action
 * code that were in play when it failed. The short constructor fills in placeholder context, and
 * the message is always the wrapped exception's text.
 */
package jclass.datasource;

public class DataModelException extends Exception{

    static final long serialVersionUID = -9193678994749081342L;

    protected long bookmark;
    protected String columnID;
    protected DataTableModel dataTableModel;
    protected int action;
    protected Exception wrappedException;

    public DataModelException(long bookmark, String columnID, DataTableModel dataTableModel, int action, Exception wrappedException) {
        // The wrapped exception must be non-null, because its toString becomes this exception's
        // message.
        super(wrappedException.toString());
        this.bookmark = bookmark;
        this.columnID = columnID;
        this.dataTableModel = dataTableModel;
        this.action = action;
        this.wrappedException = wrappedException;
    }

    public DataModelException(int action, Exception wrappedException) {
        // Uses -1 for the bookmark, an empty column id and no table, for failures that have no row
        // context.
        this(-1, "", null, action, wrappedException);
    }

    /**
     *
     * @return The bookmark or row associated with the causing event
     */
    public long getBookmark() {
        return bookmark;
    }

    /**
     *
     * @return Returns the associated columnID
     */
    public String getColumnID() {
        return columnID;
    }

    /**
     *
     * @return Returns the associated table
     */
    public DataTableModel getDataTableModel() {
        return dataTableModel;
    }

    /**
     *
     * @return Returns the associated action
     */
    public int getAction() {
        return action;
    }

    /**
     *
     * @return Returns the wrapped exception
     */
    public Exception getWrappedException() {
        return wrappedException;
    }

}
