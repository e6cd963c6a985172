package jclass.datasource.components;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.Serializable;

import jclass.datasource.DataModelException;
import jclass.util.MessageDialog;

/**
 * ExceptionManager is responsible for displaying an exception or any
 * other error message to the user.  This class provides the default
 * handling.
 */
public class ExceptionManager implements ExceptionHandler, Serializable {

    /**
     * Handler for the app--all components can use this handler.  An
     * alternate implementation can be set using setHandler().
     */
    protected static ExceptionHandler handler = new ExceptionManager();

    /**
     * Returns the global exception handler.
     */
    public static final ExceptionHandler getHandler() {
        return handler;
    }

    /**
     * Sets the global exception handler.
     */
    public static final void setHandler(ExceptionHandler handler) {
        ExceptionManager.handler = handler;
    }


    /**
     * Set to true if you want messages written out to the console
     * as well.
     */
    protected boolean writeToConsole = false;

    /**
     * Constructs an exception handler writing messages out through
     * a dialog.  System.err is used for console messages.
     */
    public ExceptionManager() {
        super();
    }

    /**
     * Constructs an exception handler writing messages out through
     * a dialog.  If console is true, messages are also written out
     * via System.err.
     */
    public ExceptionManager(boolean console) {
        writeToConsole = console;
    }

    /**
     * Returns the parent frame.
     */
    private static Frame getFrame(Component component) {
        Window w = getWindow(component);
        if (w instanceof Dialog && w.getParent() instanceof Window) {
            w = (Window)w.getParent();        // Use top frame in dialog
        }
        return w instanceof Frame ? (Frame)w : null;
    }

    /**
     * Finds the window the component is contained in.
     */
    private static Window getWindow(Component comp) {
        Component c = comp;
        while (c != null && !(c instanceof Window)) {
            c = c.getParent();
        }
        return (Window)c;
    }

    /**
     * Displays the error argument in a dialog.  Refer to description
     * of the ExceptionHandler interface for details on arguments.
     */
    public void showException(Component client, String title, String msg) {
        if (client != null) {
            new MessageDialog(getFrame(client), title, msg);
        }
        if (client == null || writeToConsole) {
            System.err.println(msg);
        }
    }

    /**
     * Processes a DataModelException thrown from a data model, and displays
     * the error argument in a dialog.
     */
    public void processException(Component client, DataModelException dme) {
        String msg = dme.getMessage();
        if (msg == null || msg.length() == 0) {
            msg = dme.toString();
        }
        showException(client, "DataSource Exception", msg);
    }
}
