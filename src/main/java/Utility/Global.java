package Utility;

import java.awt.Point;

/**
 * Values used across the suite.
 */
public class Global
{
    /** number of SNMP retries */
    public static int retries = 3;

    /** SNMP timeout in seconds */
    public static int timeout = 5;

    /** screen point where the first device window is placed */
    public static Point layoutTopStart = new Point(10, 10);

    /** vertical step between cascaded zoom windows, 0 = the main window's height */
    public static int zoomCascadeY = 0;

    /** system id given to a device that does not answer or is not known */
    public static String deviceErrorDeviceNum = "0";

    /** pseudo address of the general NMS zoom window; never a device */
    public static String generalZoomIP = "NMS";

    /** system id of the general NMS zoom window */
    public static String generalZoomDeviceNum = "-1";

    /** device name shown for the general NMS zoom window */
    public static String generalZoomLabel = "NMS";

    /** largest graph buffer (points per series) */
    public static int graphMaximumBuffer = 1000;

    /** shortest graph refresh time in seconds */
    public static int graphMinimumRefresh = 5;
}
