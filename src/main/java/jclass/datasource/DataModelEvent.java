/*
 * Carries one data-model notification: a command code, the originating listener, an optional
 * table, a row bookmark and an optional column. Commands below 100 announce an action before it
 * happens and can be cancelled by a listener; codes of 100 and above report completed actions and
 * cannot. The row index is resolved from the table when the event is built, while the ancestor
 * bookmarks are gathered on first request and cached.
 */
package jclass.datasource;

import java.util.EventObject;
import java.util.Vector;

public class DataModelEvent extends EventObject {

    static final long serialVersionUID = -3639453047080793489L;

    /** 
     * Sent before a row is inserted.
     */
    public final static int BEFORE_INSERT_ROW = 1;

    /**
     * Sent before a reset.
     */
    public final static int BEFORE_RESET = 2;

    /**
     * Sent before a requery.
     */
    public final static int BEFORE_REQUERY = 3;

    /**
     * Sent before a cell is edited.
     */
    public final static int BEFORE_EDIT_CELL = 4;


    /**
     * Sent before a row is deleted.
     */
    public final static int BEFORE_DELETE_ROW = 5;

    /**
     * Sent before all changes are committed.
     */
    public final static int BEFORE_COMMIT_ALL = 6;

    /**
     * Sent before all changes are cancelled.
     */
    public final static int BEFORE_CANCEL_ALL = 7;

    /**
     * Sent before the changes to the current row are cancelled.
     */
    public final static int BEFORE_CANCEL_ROW_CHANGES = 8;

    /**
     * Sent before a conditional commit.
     */
    public final static int BEFORE_COMMIT_CONDITIONAL = 9;

    /**
     * Sent before a row is committed.
     */
    public final static int BEFORE_COMMIT_ROW = 10;

    /**
     * Its value is below 100, like the other BEFORE_ codes, so listeners can cancel this event.
     */
    public final static int BEFORE_MOVE_TO_CURRENT_ROW = 11;

    /**
     * Also below 100, so listeners can cancel it.
     */
    public final static int BEFORE_DELETE_TABLE = 12;

    /**
     * Sent after the data of a row has changed.
     */
    public final static int AFTER_CHANGE_OF_ROW_DATA = 100;

    /**
     * Sent after a row has been inserted.
     */
    public final static int AFTER_INSERT_ROW = 101;

    /**
     * Sent after a row has been deleted.
     */
    public final static int AFTER_DELETE_ROW = 102;

    /**
     * Sent after a reset.
     */
    public final static int AFTER_RESET = 103;

    /**
     * Sent prior to firing a batch of events
     */
    public final static int BEGIN_EVENTS = 104;

    /**
     * Sent after firing a batch of events
     */
    public final static int END_EVENTS = 105;

    /**
     * Sent after the current row has moved.
     */
    public final static int AFTER_MOVE_TO_CURRENT_ROW = 106;

    /**
     * Initializes this data model listener
     */
    public final static int INITIALIZE = 107;

    /**
     * The current row has changed
     */
    public final static int ORIGINATOR_NAVIGATE_ROW = 108;

    /**
     * This should only be sent on after requeries
     */
    public final static int AFTER_REQUERY_ROW_AND_DETAILS = 109;

    /**
     * This should only be sent on after requeries. All columns
     * are invalidated
     */
    public final static int AFTER_REQUERY_TABLE = 110;

    /**
     * Not applicable
     */
    public final static int NOT_APPLICABLE = -2;



    /**
     * Set to NOT_APPLICABLE (-2) when the event has no table.
     */
    protected int rowIndex;
    protected int command;
    protected long bookmark;
    protected String column;
    protected boolean cancelled = false;
    /**
     * Cache for getAncestorBookmarks, filled on its first call when a table is present.
     */
    protected Vector ancestors = new Vector();
    protected DataTableModel table;
    protected DataModelListener originator;
    /**
     * Constructs a new DataModel event.
     * @param source The event source
     * @param originator The listener that initiated the event
     * @param model The table data model that caused the event
     * @param bookmark The row bookmark
     * @param column The column that caused the event
     * @param command One of the DataModelEvent constants
     */
    public DataModelEvent(Object source, DataModelListener originator,
    DataTableModel model, long bookmark, String column, int command)
    throws DataModelException {
        super(source);

        // A null originator is rejected before any field is set; the exception carries the
        // bookmark, column, table and command.
        if (originator == null) {
            Exception e = new Exception(LocaleBundle.string("NullOriginator"));
            throw new DataModelException(bookmark, column, model, command, e);
        }
        this.table = model;
        this.originator = originator;
        this.column = column;
        this.command = command;
        this.bookmark = bookmark;
        // Resolved once here, so later changes to the table are not reflected in getRowIndex.
        if (model != null)
            this.rowIndex = model.getRowIndex(bookmark);
        else
            this.rowIndex = NOT_APPLICABLE;
    }

    /**
     *
     * @return The table that caused the event
     */
    public DataTableModel getTable() {
        return table;
    }

    /**
     *
     * @return The row in the result set that caused the event
     */
    public int getRowIndex() {
        return rowIndex;
    }

    /**
     *
     * @return The row bookmark that caused the event
     */
    public long getBookmark() {
        return bookmark;
    }

    /**
     *
     * @return The column that caused the event, or an empty string
     */
    public String getColumn() {
        // A null column is reported as an empty string, so callers can compare it without a null
        // check.
        if (column == null)
            return "";
        return column;
    }

    /**
     *
     * @return The command used to notify listeners about events
     */
    public int getCommand() {
        return command;
    }

    /**
     *
     * @return A Vector of all the ancestor bookmarks (top most first) associated with the indicated data node
     */
    public Vector getAncestorBookmarks() {
        // Once filled, the same vector is returned on every call. Without a table it stays empty
        // and this check runs again each time.
        if (this.ancestors.size() > 0)
            return this.ancestors;

        if ((getTable() != null) && (getTable() instanceof DataTableModel)) {
            // The table's ancestors are appended first and this event's own bookmark last, which
            // gives the top-most-first order.
            getTable().getAncestors(this.ancestors);
            this.ancestors.addElement(new Long(getBookmark()));
        }
        return this.ancestors;
    }


    /**
     * Cancels the proposed action if the event can be cancelled.
     */
    public void cancelProposedAction() {
        // Silently ignored for commands that can't be cancelled; once set, the flag never goes
        // back to false.
        if (isCancelable())
            cancelled = true;
    }

    /**
     *
     * @return Whether a component higher up the chain has decided to cancel the event
     */
    public boolean getCancelled() {
        return cancelled;
    }

    /**
     *
     * @return If the event can be cancelled
     */
    public boolean isCancelable() {
        // Example: BEFORE_COMMIT_ROW (10) is cancelable, AFTER_INSERT_ROW (101) is not.
        if (getCommand() >= AFTER_CHANGE_OF_ROW_DATA)
            return false;
        return true;
    }

    /**
     *
     * @return The originator of the event
     */
    public DataModelListener getOriginator() {
        return originator;
    }
}
