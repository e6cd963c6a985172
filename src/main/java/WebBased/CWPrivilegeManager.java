package WebBased;

import java.lang.reflect.Method;

/**
 * Holds what the code needs to ask the browser for privileges before it
 * touches files, sockets or threads.
 * <p>
 * isApplet is true only when the client runs inside a browser. getBrowser()
 * tells which privilege call that browser's VM wants:
 * 1 = Netscape (netscape.security.PrivilegeManager.enablePrivilege),
 * 2 = a browser whose AWT needs a pack() after each added component,
 * 3 = a VM whose permission call is held in mthd and made as
 *     mthd.invoke(null, permission),
 * anything else = no call needed (a plain JVM, or a browser plug-in that
 * runs the applet with all permissions).
 * Outside a browser isApplet stays false and every guarded block is skipped.
 */
public class CWPrivilegeManager
{
    public static boolean isApplet = false;

    public static Method mthd = null;

    public static Object permission = null;

    private static int browser = -1;

    public static int getBrowser()
    {
        if (browser == -1)
        {
            browser = 0;
            String vendor = System.getProperty("java.vendor");
            if (isApplet && vendor != null && vendor.indexOf("Netscape") >= 0)
                browser = 1;
        }
        return browser;
    }
}
