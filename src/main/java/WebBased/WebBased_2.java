package WebBased;

import BriraDor.BriraDorException;
import BriraDor.BriraDor_2;

import CommonGUI.EventAction;

import Communication.ClientCommunication;

import Dframe.Dframe_2;

import JalviRex.JalviRex_2;

import Security.Security_2;

import Utility.Filer;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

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

    /** the address of the device to connect to */
    private TextField address = new TextField(15);

    /** connects to the typed address */
    private Button connectButton = new Button("Connect");

    /** the errors shown to the user */
    private List errors = new List(6);

    /** the status line */
    private Label status = new Label();

    /**
     * The panel: the device address and the Connect button, the error list,
     * the status line.
     */
    public WebBased_2()
    {
        setLayout(new BorderLayout());
        Panel top = new Panel(new FlowLayout(FlowLayout.LEFT));
        top.add(new Label("Device address:"));
        top.add(address);
        top.add(connectButton);
        add("North", top);
        add("Center", errors);
        add("South", status);
        ActionListener doConnect = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                connect(address.getText(), null, true);
            }
        };
        connectButton.addActionListener(doConnect);
        address.addActionListener(doConnect);
    }

    /** adds an error to the error list */
    public void addError(String error)
    {
        errors.add(error);
        errors.makeVisible(errors.getItemCount() - 1);
    }

    /** lets the user connect (again) */
    public void enableConnect(boolean enable)
    {
        connectButton.setEnabled(enable);
    }

    /**
     * Opens the main window of a device, or brings it to front if it is open.
     * @param IP the device address
     * @param reason shown while connecting
     * @param buttonFlag the Connect button asked: it waits for the window
     */
    public void connect(String IP, String reason, boolean buttonFlag)
    {
        if (IP == null || IP.trim().equals(""))
        {
            addError("Type the address of a device");
            return;
        }
        IP = IP.trim();
        Dframe_2 open = ClientInterlink.isZoomActive(IP);
        if (open != null)
        {
            open.toFront();
            return;
        }
        if (buttonFlag)
            enableConnect(false);
        showStatus((reason != null) ? reason : "Connecting to " + IP + "...");
        try
        {
            BriraDor_2 msg = new BriraDor_2(0, EventAction.CONNECT, IP, 0);
            msg.setIP(IP);
            msg.setCommunity((JalviRex_2.community != null) ? JalviRex_2.community : "public");
            Vector request = new Vector(1);
            request.addElement(msg);
            ClientInterlink.sendToServer(request, "", "");
        }
        catch (BriraDorException e)
        {
            addError(e.toString());
            enableConnect(true);
        }
    }

    /** a file of the installation (as an applet: of the applet's code base) */
    public URL getResourceURL(String name) throws MalformedURLException
    {
        if (isApplet)
            return new URL(getCodeBase(), name);
        return new URL("file", "", (Filer.getPath() + name).replace('\\', '/'));
    }

    /** the applet parameter RETRIES, -1 if not given */
    public int getRetries()
    {
        return intParameter("RETRIES");
    }

    /** the applet parameter TIMEOUT (seconds), -1 if not given */
    public int getTimeout()
    {
        return intParameter("TIMEOUT");
    }

    private int intParameter(String name)
    {
        if (!isApplet)
            return -1;
        try
        {
            return Integer.parseInt(getParameter(name).trim());
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /** shows the status in the status line (and the browser's) */
    public void showStatus(String msg)
    {
        status.setText(msg);
        if (isApplet)
            super.showStatus(msg);
    }

    /**
     * Starts the client: the settings of config.nms, the retries and time-out
     * of the parameters, the trap monitor and the device list (JalviRex_2).
     * A page of a web server has the server started there (client/server
     * mode); a page of a file runs everything in this JVM.
     */
    public void init()
    {
        wbApplet = this;
        isApplet = true;
        CWPrivilegeManager.isApplet = true;
        ClientInterlink.applet = this;
        URL page = getDocumentBase();
        Security_2.setRealClientServer(page != null && !page.getProtocol().equals("file"));
        JalviRex_2.configurationFileName = pConfigPath;
        ClientInterlink.setConfig(JalviRex_2.getConfig());
        if (getRetries() >= 0)
            ClientInterlink.retries = getRetries();
        if (getTimeout() >= 0)
            ClientInterlink.timeout = getTimeout();
        JalviRex_2.init();
        GarbageCollector collector = new GarbageCollector();
        collector.setDaemon(true);
        collector.start();
        if (Security_2.getRealClientServer())
            ClientCommunication.runServer(this);
    }

    /** closes the device windows and the trap monitor */
    public void destroy()
    {
        ClientInterlink.destroy();
        JalviRex_2.close();
    }
}
