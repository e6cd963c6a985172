package WebBased;

import Utility.Filer;

import java.applet.Applet;
import java.awt.Font;

/**
 * The NMS client applet.
 * <p>
 * Its static settings tell the rest of the suite where its files are and how
 * it was started. The defaults point into the installation folder found by
 * Utility.Filer, so programs started without the applet find their files.
 */
public class WebBased_2 extends Applet
{
    /** the configuration file (config.nms) */
    public static String pConfigPath = Filer.getNmsPath() + "config.nms";

    /** the log folder, ending with a separator */
    public static String pLogPath = Filer.getPath() + "Log" + Filer.sep;

    /** the folder of device configuration files, ending with a separator */
    public static String pDevConfigsPath = Filer.getNmsPath() + "Configuration" + Filer.sep;

    /** file: URLs are written without a "//" host part */
    public static boolean runningOnPC = true;

    /** started with command-line parameters: leave when the last window closes */
    public static boolean runWithParams = false;

    /** running inside a browser */
    public static boolean isApplet = false;

    /** the language needs its own fonts */
    public static boolean specialNls = false;

    /** font for choices; null keeps the container's font */
    public static Font font = null;

    /** the running applet */
    public static WebBased_2 wbApplet = null;
}
