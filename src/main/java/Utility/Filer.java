package Utility;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File access of the suite. Names are resolved in the installation layout:
 * the installation folder holds the Nms folder, which holds the
 * configuration (config.nms), the window scripts and the images.
 * <ul>
 * <li>getInputStream(name): name inside the Nms folder,</li>
 * <li>getResource(name): name inside the installation folder ("Nms/..."),</li>
 * <li>getFileInputStream, getFileOutputStream, getLocalInputStream,
 *     getOutputStream: plain file names.</li>
 * </ul>
 * By default the Nms folder is the current folder when that is named Nms,
 * else the Nms folder beneath the current folder; setPath changes it.
 * A file that is not there gives a FilerException.
 */
public class Filer
{
    public static double javaVersion = readJavaVersion();

    public static String lineSeparator = System.getProperty("line.separator");

    public static String sep = File.separator;

    /** the Nms folder, ending with a separator */
    private static String nmsPath = null;

    private static double readJavaVersion()
    {
        String v = System.getProperty("java.specification.version");
        try
        {
            return Double.valueOf(v).doubleValue();
        }
        catch (Exception e)
        {
            return 1.1;
        }
    }

    /**
     * Finds the Nms folder unless setPath has named it already.
     */
    public static synchronized void init()
    {
        if (nmsPath != null)
            return;
        String dir = getCurrentDir();
        if (new File(dir).getAbsoluteFile().getName().equals("Nms"))
            nmsPath = dir;
        else
            nmsPath = dir + "Nms" + sep;
    }

    /**
     * Sets the Nms folder: a name under the current folder ("" is the current
     * folder itself, sep+"Nms" its Nms folder) or a full path.
     */
    public static synchronized void setPath(String path)
    {
        if (path == null)
            path = "";
        String p = getCurrentDir() + path;
        if (!new File(p).isDirectory() && new File(path).isAbsolute())
            p = path;
        nmsPath = new File(p).getPath() + sep;
    }

    /**
     * The installation folder (the one holding the Nms folder), ending with a separator.
     */
    public static String getPath()
    {
        String parent = new File(getNmsPath()).getAbsoluteFile().getParent();
        if (parent == null)
            return getNmsPath();
        return parent.endsWith(sep) ? parent : parent + sep;
    }

    /**
     * The Nms folder, ending with "Nms" and a separator.
     */
    public static String getNmsPath()
    {
        if (nmsPath == null)
            init();
        return nmsPath;
    }

    /**
     * The current folder, ending with a separator ("." if unknown).
     */
    public static String getCurrentDir()
    {
        String dir = System.getProperty("user.dir");
        if (dir == null)
            return ".";
        return dir.endsWith(sep) ? dir : dir + sep;
    }

    private static String localName(String name)
    {
        return name.replace('\\', File.separatorChar).replace('/', File.separatorChar);
    }

    private static File existing(String name) throws FilerException
    {
        File f = new File(localName(name));
        if (!f.isFile())
            throw new FilerException("File not found: " + f);
        return f;
    }

    /**
     * Opens a file inside the Nms folder.
     */
    public static InputStream getInputStream(String name) throws FilerException
    {
        return getFileInputStream(getNmsPath() + name);
    }

    /**
     * The bytes of a file inside the installation folder (e.g. "Nms/Image/x.gif").
     */
    public static byte[] getResource(String name) throws FilerException
    {
        InputStream in = getFileInputStream(getPath() + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try
        {
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
        }
        catch (IOException e)
        {
            throw new FilerException("Can't read " + name + " [" + e + "]");
        }
        finally
        {
            closeInputStream(in);
        }
        return out.toByteArray();
    }

    public static FileInputStream getFileInputStream(String name) throws FilerException
    {
        File f = existing(name);
        try
        {
            return new FileInputStream(f);
        }
        catch (IOException e)
        {
            throw new FilerException("Can't open " + f + " [" + e + "]");
        }
    }

    /**
     * Opens a file for writing, making its folder when needed.
     */
    public static FileOutputStream getFileOutputStream(String name) throws FilerException
    {
        File f = new File(localName(name));
        File dir = f.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists())
            dir.mkdirs();
        try
        {
            return new FileOutputStream(f);
        }
        catch (IOException e)
        {
            throw new FilerException("Can't write " + f + " [" + e + "]");
        }
    }

    public static DataInputStream getLocalInputStream(String name) throws FilerException
    {
        return new DataInputStream(new BufferedInputStream(getFileInputStream(name)));
    }

    public static DataOutputStream getOutputStream(String name) throws FilerException
    {
        return new DataOutputStream(getFileOutputStream(name));
    }

    public static void closeInputStream(InputStream in)
    {
        if (in == null)
            return;
        try
        {
            in.close();
        }
        catch (IOException e) {}
    }

    public static void closeOutputStream(OutputStream out)
    {
        if (out == null)
            return;
        try
        {
            out.close();
        }
        catch (IOException e) {}
    }

    /**
     * The folder (made when missing) or file of that name; null if it can't be made.
     */
    public static File createDirectory(String name)
    {
        File f = new File(localName(name));
        if (!f.exists())
            f.mkdirs();
        if (!f.exists())
            return null;
        return f;
    }

    /**
     * Turns a path written with '\' or '/' into one of this system and
     * checks that the file is there.
     */
    public static String convertAndCheckPath(String name) throws IOException
    {
        File f = existing(name);
        return f.getCanonicalPath();
    }
}
