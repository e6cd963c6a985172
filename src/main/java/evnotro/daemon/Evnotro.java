package evnotro.daemon;

import evnotro.communication.ConnectionManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Properties;

//~--- classes ----------------------------------------------------------------

/**
 * This is the main evnotro class. It creates the separate thread for each new client. It saves in
 * special tables all the information about the created processes. This tables will be used to
 * organise the stopping and saving of the sessions.
 *
 * @see evnotro.daemon.RequestHandler
 */
public class Evnotro {

    //~--- fields -----------------------------------------------------------------
    /**
     * This is an index the clients. It shows the number of the established connections.
     */
    private static int clients = 0;

    /**
     * This stores an incoming port number.
     */
    private static int PORT = 8111;

    /**
     * This point to a place where the jar is running.
     */
    private static final String startPath = "";

    //~--- methods ----------------------------------------------------------------

    /**
     * This method is called when the client finishes his session and needs to be destroyed.
     */
    public static synchronized void removeClient() {
        clients--;
    }

    /**
     * The entry point to all evnotro functionality. This method is startup when the server starts. It
     * opens a server socket and listen all the incoming requests. An infinite loop creates separate
     * threads for each incoming request from the clients.
     *
     * @param args Command line arguments; the first one may give the port number.
     */
    public static void main(String[] args) throws IOException {
        createLogFile();

        if (args.length > 0) {
            try {
                PORT = Integer.parseInt(args[0]);
            } catch (NumberFormatException e) {
                System.err.println("Use default port " + PORT);
            }
        }

        try {
            Properties config = new Properties();
            InputStream in = new DataInputStream(new FileInputStream(configFile));

            config.load(in);
            in.close();

            String name = config.getProperty("sessionFile");

            if (name != null) {
                fileName = name;
            }

            try {
                if (args.length == 0) {
                    PORT = Integer.parseInt(config.getProperty("PORT"));
                }
            } catch (Exception ex1) {}

            if ((fileName == null) || (fileName.length() == 0)) {
                throw new IllegalArgumentException();
            }
        } catch (Exception except) {}

     /*** READING FILE SESSIONS ***/
        if (!new RequestHandler().readFileAndCreateSessions(fileName)) {
            System.out.println("problem with sessions file " + fileName);
            dump("problem with sessions file " + fileName);
        }

     /*** CREATING A TCP SERVER SOCKET TO COMMUNICATE WITH CLIENTS ***/
        boolean getSocket = true;
        ServerSocket server = null;

        while (getSocket) {
            try {
                server = new ServerSocket(PORT);
                getSocket = false;

                Properties config = new Properties();

                try {
                    FileInputStream in = new FileInputStream(configFile);

                    config.load(in);
                    in.close();
                } catch (Exception ex1) {}

                config.put("PORT", new Integer(PORT).toString());

                FileOutputStream out = new FileOutputStream(configFile);

                config.save(out, "---No Comment---");
                out.close();
            } catch (IOException ioex) {
                getSocket = true;
                PORT++;
            }
        }

        if (server != null) {
            System.out.println("waiting on " + server.toString());
            dump("waiting on " + server.toString());
        }

        try {

         /*** NOW WE START THE INFINITE LOOP TO WAIT AND RECEIVE REQUESTS ***/
            while (true) {
                Socket socket = server.accept();

                System.out.println("accepted " + socket.toString());
                dump("accepted " + socket.toString());
                newClient();

                try {
                    RequestHandler handler = new RequestHandler();
                    ConnectionManager con = new ConnectionManager(handler, socket);

                    handler.setConnection(con);
                    con.start();
                } catch (Exception e) {
                    socket.close();
                    removeClient();
                }
            }
        } finally {
            server.close();
        }
    }

    /**
     * This method increments the currently working clients number.
     */
    static synchronized void newClient() {
        clients++;
    }

    /**
     * Appends the message as a line to the log file in the log directory.
     */
    public static synchronized void dump(String message) {
        if (out == null) {
            try {
                out = new RandomAccessFile(logDir + File.separator + logFileName, "rw");
                out.seek(out.length());
                out.writeBytes(message + "\r\n");
                out.close();
                out = null;
            } catch (IOException e) {
                System.err.println(
                    "evnotro.daemon.Evnotro.dump:: Error writing error message to file [" + e + "]");

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ee) {}

                    out = null;
                }
            }
        } else {
            System
                .err
                    .println("evnotro.daemon.Evnotro.dump:: Log file is not null !!! [" + out.toString()
                             + "]");
        }
    }

    /**
     * Returns true when no client other than the calling one is connected.
     */
    public static synchronized boolean clientsPoolEmpty() {
        if (clients > 1) {
            return false;
        }

        return true;
    }
    
    private static void createLogFile(){
        if (logFileName==null){
            logFileName = "Evnotro-"+System.currentTimeMillis();
        }
        new File(logDir).mkdirs();
    }

    //~--- fields -----------------------------------------------------------------
    public static Hashtable tasks = new Hashtable();
    public static Hashtable messages = new Hashtable();

    /**
     * Table for storing status and process's vector
     */
    public static Hashtable statusTable = new Hashtable(10);
    public static String fileName = startPath + "sessions.dat";
    public static String configFile = startPath + "EvnotroConfig.nms";
    public static String generalConfig = "Nms" + File.separator + "config.nms";
    private static RandomAccessFile out = null;
    private static String logFileName = null;
    private static String logDir =  "Log";
    private static String path = null;
}
