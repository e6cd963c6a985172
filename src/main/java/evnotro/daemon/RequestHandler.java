package evnotro.daemon;

import evnotro.commands.ICommands;
import evnotro.commands.TaskStatus;
import evnotro.communication.ConnectionManager;
import evnotro.communication.EnumIConnection;
import evnotro.communication.IConnection;
import evnotro.communication.Message;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import util.concurrent.ClockDaemon;

/**
 * This class contains a reference to copy of the all required Evnotro fields. Also it stores the
 * reference to the ConnectionManager class.
 *
 * @see evnotro.communication.ConnectionManager
 */
public class RequestHandler implements IConnection {

    //~--- fields -----------------------------------------------------------------
    /**
     * This is the ClockDaemon class from the util.concurrent classes.
     */
    ClockDaemon cd;

    /**
     * This is the link to the ConnectionManage class. It will be used to communicate with client.
     */
    ConnectionManager connection;
    Hashtable tasks;
    Hashtable messages;

    /**
     * Table for storing status and process's vector
     */
    Hashtable statusTable = Evnotro.statusTable;

    private boolean writeFileSessions(String fileName) {
        try {
            FileOutputStream os = new FileOutputStream(fileName);

            // Enumerating processes table "messages" to save the sessions.
            Enumeration e = messages.elements();

            // now loop and get each message and write to stream
            while (e.hasMoreElements()) {
                Message msg = (Message) e.nextElement();

                msg.write(os);
            }

            // close the stream
            os.close();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    //~--- constructors -----------------------------------------------------------

    /**
     * An empty constructor. It creates a new ClockDaemon and links to the shared Evnotro tables.
     */
    public RequestHandler() {
        cd = new ClockDaemon();
        tasks = Evnotro.tasks;
        messages = Evnotro.messages;
    }

    //~--- methods ----------------------------------------------------------------


    static String convertPath(String path){
        if (path==null || path.length()==0){
            return null;
        }
        path = path.replace('/',File.separatorChar);
        path = path.replace('\\',File.separatorChar);
        return path;
    }  
    
    /**
     * It receives the reference to the ConnectionManager instance allocated for each client.
     *
     * @param  connection A reference to the ConnectionManager instance.
     * @see    evnotro.communication.ConnectionManager
     */
    public void setConnection(ConnectionManager connection) {
        this.connection = connection;
    }

    /**
     * Reads the session file and constructs the runnable processes.
     *
     * @param  fileName The name of sessions file.
     * @return true if the file was read, false otherwise
     */
    public boolean readFileAndCreateSessions(String fileName) {
        try {
            FileInputStream in = new FileInputStream(fileName);

            // now loop and get each message from input file stream
            while (in.available() > 0) {

                // create message
                Message msg = new Message(in);

                // send it to receive
                receive(msg);
            }

            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (Exception ex) {
            System.err.println("The file is corrupted.");

            return false;
        }
    }

    /**
     * Sends the message by the network to the client.
     *
     * @param  msg Object to be sent.
     */
    private void send(Message msg) {
        if (connection != null) {
            connection.send(msg);
        } else {
            System.err.println("Send:" + msg);
        }
    }

    private ICommands createCommand(String command, String file,String params, TaskStatus stat,boolean isPeriodic) {
        ICommands com;
        Class classObject = null;

    	// First, we create the class instance for the command class.
    	try {
    	    classObject = Class.forName(command);
    	} catch (Exception e) {

        	String str = "Can't create command: Couldn't find class " + command + " " + e;
            System.out.println(str);
            evnotro.daemon.Evnotro.dump(str);
            send(new Message(EnumIConnection.ERROR, str));

            return null;
    	}

    	// Now create the instance of the class.
    	try {
    	    com = (ICommands) classObject.newInstance();
    	} catch (Exception e) {
        	String str ="Couldn't create instance of class " + command;
            System.out.println(str);
            evnotro.daemon.Evnotro.dump(str);
            send(new Message(EnumIConnection.ERROR, str));

            return null;
    	}
        com.setArgs(file,params,stat,isPeriodic);
        return com;
    }

    /**
     * Receives the message from client. It could be new task to plan or some control commands. Then
     * creates the command and plans a new task in ClockDaemon.
     *
     * @param  mes Message object itself.
     */
    public synchronized void receive(Message mes) {
        switch (mes.getType()) {
        case EnumIConnection.COMMAND: {
            Integer aKey = Key.number();

            if (aKey == null) {  // if key is null
                send(new Message(EnumIConnection.ERROR,
                                 " session table overflow , please erase the exited tasks"));

                return;
            }

            TaskStatus stat = new TaskStatus();
            String command = "evnotro.commands." + (String) mes.getObject() + "Command";
            ICommands com = createCommand(command,mes.getFileName(),mes.getParams(),stat,mes.isPeriodic());
            if (com==null){
                return;
            }
            long time = mes.getTime();
            long termination = mes.getTerminationTime();
            long cycle = mes.getCycle();
            Object objId;

                if (mes.isAbsolute()) {
                    objId = cd.executeAt(time, com,mes.getPeriod(), termination, cycle);
                } else {
                    objId = cd.executeAfterDelay(time, com,mes.getPeriod(), termination, cycle);
                }

     /*** PUT THIS TASK TO HASHTABLES ***/
            tasks.put(aKey, objId);
            statusTable.put(objId, stat);
        
     /*** SAVE THE MESSAGE WITH THE PROPER KEY FOR REUSE AFTER ***/
     // THE CLIENT TERMINATION (RESTART)

            mes.setObjectID(aKey);
            messages.put(aKey, mes);
        
     /*** SEND THE INDEX BACK TO CLIENT ***/
        send(new Message(EnumIConnection.OBJECT_ID, aKey));

            break;
        }

        case EnumIConnection.CANCEL : {  // Cancel the task by index.
            Object id = mes.getObjectID();
            Object temp = tasks.get(id);

            if (temp != null) {  // if task exists
     /*** STOP THE TASK AND REMOVE IT FROM THE TABLES ***/
                ClockDaemon.cancel(temp);
                tasks.remove(id);
                messages.remove(id);

     /*** only if we need to destroy the process ***/
                Boolean needToRemove;
                if (mes.getObject() instanceof Boolean) {
                    needToRemove = (Boolean) mes.getObject();
                }else{
                    needToRemove = new Boolean( ((Integer) mes.getObject()).intValue()==1);
                }
                
                if (statusTable.containsKey(temp) && needToRemove.booleanValue()) {
                    TaskStatus st = (TaskStatus) statusTable.get(temp);
                    Vector vec = st.getProcesses();
                    Enumeration e = vec.elements();

                    while (e.hasMoreElements()) {
                        Process p = (Process) e.nextElement();

                        p.destroy();
                    }
                }

                statusTable.remove(temp);

                send(new Message(EnumIConnection.OK, (Integer) id, "the specified task"
                                                                    + " has been successfuly removed"));
            } else {             // send message and wait for new one
                send(new Message(EnumIConnection.ERROR, (Integer) id, "the specified task doesn't exist"));
            }

            break;
        }

    case EnumIConnection.SHUTDOWN :               // Stop and exit from the server.
        if (Evnotro.clientsPoolEmpty()) {
        send(new Message(EnumIConnection.OK, "the server shutted down"));

        try {
            wait(100);
        } catch (Exception e) {}
            System.exit(0);
        } else {
        send(new Message(EnumIConnection.ERROR, "the server can't be shutted down , because "
                                + "the more clients exist."));
        }

        break;

    case EnumIConnection.DISCONNECT :                        // Detach the client.
        connection = null;
        Evnotro.removeClient();
        break;

    case EnumIConnection.LOAD :           // Loading the session file.
        String file = (String) mes.getObject();
        if ((file != null) && !file.equals(Evnotro.fileName) && file.length() > 0) {
            if ( !readFileAndCreateSessions(file)) {
                System.err.println("can't load file " + file);
            }
        }

        Enumeration e = messages.elements();
        while (e.hasMoreElements()) {
            Message msg = (Message) e.nextElement();
            TaskStatus ts = (TaskStatus) statusTable.get(tasks.get(msg.getObjectID()));
            if (ts != null) {
                msg.setTaskStatus(ts);
            }
            send(msg);
        }

        send(new Message(EnumIConnection.COMMAND, new Integer(-1),""));
        break;

    case EnumIConnection.SAVE :        // Saving the current session to file.
        String fileName = (String) mes.getObject();
        if (writeFileSessions(fileName)) {
            send(new Message(EnumIConnection.OK,
                        "session saved to the file " + fileName));
        } else     {
            send(new Message(EnumIConnection.ERROR,
                             "error in writing session file " + fileName));
        }

        break;
    
    case EnumIConnection.STATUS:
        Object tmp = tasks.get(mes.getObjectID());
        if (statusTable.containsKey(tmp)) {
            TaskStatus status= (TaskStatus) statusTable.get(tmp);
            send(new Message(EnumIConnection.STATUS,(Integer) mes.getObjectID(), status));
            status.setStatus("OK");
        }
        break;
        
    case EnumIConnection.CANCEL_ALL:
        Enumeration handles = tasks.elements();
        while (handles.hasMoreElements()) {
            ClockDaemon.cancel(handles.nextElement());
        }
        cd.shutDown();
        tasks.clear();
        messages.clear();
        
     /*** only if we need to destroy the processes ***/
        Boolean needToRemove;
        if (mes.getObject() instanceof Boolean) {
            needToRemove = (Boolean) mes.getObject();
        }else{
            needToRemove = new Boolean( ((Integer) mes.getObject()).intValue()==1);
        }
        
        if (needToRemove.booleanValue()) {
            Enumeration en = statusTable.elements();
            while (en.hasMoreElements()) {
                TaskStatus st = (TaskStatus) en.nextElement();
                Vector vec = st.getProcesses();
                e = vec.elements();
                while (e.hasMoreElements()) {
                    Process p = (Process) e.nextElement();
                    p.destroy();
                }
            }
        }
        statusTable.clear();
        
        send(new Message(EnumIConnection.OK, "the tasks have been successfully removed."));

        break;

    case EnumIConnection.FILE :          // Setting the name of the session file.
        String name = (String) mes.getObject();
        if (name.length() == 0) {
           send(new Message(EnumIConnection.FILE, Evnotro.fileName));
           break;
        }
        try {
            Properties conf = new Properties();
            InputStream in;
            try {
                in = new DataInputStream(new FileInputStream(Evnotro.generalConfig));
            }
            catch (IOException e2){
                in = new DataInputStream(new FileInputStream(".."+File.separator+Evnotro.generalConfig));
            }
            conf.load(in);
            in.close();
            String new_name = convertPath(name);
            Properties config = new Properties();

            try {
                in = new DataInputStream(new FileInputStream(Evnotro.configFile));
                config.load(in);
                in.close();
            } catch (Exception ex1) {}
            config.put("sessionFile", name);
            Evnotro.fileName = name;
            FileOutputStream out = new FileOutputStream(Evnotro.configFile);
            config.save(out, "---No Comment---");
            out.close();
            send(new Message(EnumIConnection.OK,
                              "new session file name " + name + " saved"));
        } catch (Exception error) {
            send(new Message(EnumIConnection.ERROR,
                             "can't change the file name " + Evnotro.fileName + " to " + name));
        }
        break;

    case EnumIConnection.HELP:
        try {
            String sep = File.separator;
            Properties config = new Properties();
            InputStream in = new DataInputStream(new FileInputStream(Evnotro.generalConfig));
            config.load(in);
            in.close();
            String path = config.getProperty("path");
            String browser = config.getProperty("browserPath");
            if (path == null || path.length() == 0 || browser == null || browser.length() == 0)
                throw new IllegalArgumentException();
            Runtime.getRuntime().exec(new String[] {browser, path + sep + ".." + sep + "Help" + sep + "Evnotro.html"});
            send(new Message(EnumIConnection.OK,
                 "open help file successefuly"));
        } catch(Exception ex){
            send(new Message(EnumIConnection.ERROR, "can't open help file"));
        }

        break;
    }
    }
}
