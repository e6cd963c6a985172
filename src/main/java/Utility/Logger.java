package Utility;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The suite's log. Every line gets a time stamp and is appended to the log
 * file (logDir/filename, relative names under the installation folder).
 * On the server the client's log connection is set with setLogSocket; each
 * line is then also written there, where the client's ClientLog shows it.
 */
public class Logger
{
    /** name of the log file when none is set */
    public static final String defaultFilename = "NMS.LOG";

    private static String logDir = "";
    private static String filename = defaultFilename;
    private static Socket logSocket = null;
    private static DataOutputStream logOut = null;
    private static SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    /**
     * Logs the line to the file and, if a log socket is set, to the client.
     */
    public static void dump(String s)
    {
        dump(s, true);
    }

    /**
     * Logs the line to the file; toSocket false keeps it off the log
     * socket (used for lines that came from the client itself).
     */
    public static synchronized void dump(String s, boolean toSocket)
    {
        String line = format.format(new Date()) + " " + s;
        RandomAccessFile out = null;
        try
        {
            File f = getLogFile();
            File dir = f.getParentFile();
            if (dir != null && !dir.exists())
                dir.mkdirs();
            out = new RandomAccessFile(f, "rw");
            out.seek(out.length());
            out.writeBytes(line + Filer.lineSeparator);
        }
        catch (IOException e)
        {
            System.err.println(line);
        }
        finally
        {
            if (out != null)
                try { out.close(); } catch (IOException e) {}
        }

        if (toSocket && logOut != null)
        {
            try
            {
                logOut.writeBytes(line + "\r\n");
                logOut.flush();
            }
            catch (IOException e)
            {
                System.err.println("Utility.Logger.dump: log socket lost [" + e + "]");
                logOut = null;
            }
        }
    }

    /**
     * Sets the folder of the log file; a relative name is taken under the
     * installation folder, "" is the installation folder itself.
     */
    public static synchronized void setLogDir(String dir)
    {
        logDir = (dir == null) ? "" : dir;
    }

    /**
     * Sets the name of the log file; null gives the default name.
     */
    public static synchronized void setFilename(String name)
    {
        filename = (name == null) ? defaultFilename : name;
    }

    /**
     * Sets the connection the client reads the server's log from.
     */
    public static synchronized void setLogSocket(Socket s)
    {
        logSocket = s;
        logOut = null;
        if (s != null)
        {
            try
            {
                logOut = new DataOutputStream(s.getOutputStream());
            }
            catch (IOException e)
            {
                System.err.println("Utility.Logger.setLogSocket: " + e);
            }
        }
    }

    /**
     * The log connection set by setLogSocket (the client's log lines come in on it).
     */
    public static Socket getLogSocket()
    {
        return logSocket;
    }

    /**
     * The file the log lines are appended to.
     */
    static File getLogFile()
    {
        File dir = new File(logDir);
        if (!dir.isAbsolute())
            dir = new File(Filer.getPath() + logDir);
        return new File(dir, filename);
    }
}
