package WebBased;

import Communication.ClientCommunication;

import Dframe.Dframe_2;

import BriraDor.BriraDor_2;

import Utility.CopyThread;
import Utility.Filer;
import Utility.Global;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import netscape.security.PrivilegeManager;

/**
 * Implements all the client side WebBased 2.
 * Deals with opening Dframes, data transmission,
 * creating new communications etc.
 *
 */
public class ClientInterlink
{
	private final static int cascadeX = 10;
	private final static int cascadeY = 10;
	private static String browser = null;

    /**
     * Generates transaction ID numbers.
     */
    static Random keyGen =
        new Random(new Date().getTime() % 100000);
	
	/**
	 * A help for Dframes in order to generate
	 * scaled images.
	 */
	public static Image image = null;
	
	/**
	 * If this object will run inside
	 * the applet or in a jar file,
	 * then localFlag is set to false.
	 * if it runs localy then the property
	 * localFlag is set to true
	 */
	private static boolean localFlag = false;

    /**
     * All active Dframes.
     * Maps: transaction ID --> "Dframe 2" instance.
     */
	public static Hashtable activeDframes =
		new Hashtable();

    /**
     * The zoom map.
     * Maps: device transaction ID --> "Device" instance.
     */
	private static Hashtable zoom =
		new Hashtable();

    /**
     * The zoom map values.
     */
    private static Vector zoomVector = new Vector();

    /**
     * All communication threads that are waiting for an answer
     * from the server.
     * Maps: device transaction ID --> vector of ...
     *     * "Object[0]" is the ClientCommunication instance
     *     * "Object[1]" is a user object (a key for threads)
     */
    private static Hashtable comms =
        new Hashtable();


    /**
     * Holds communication between zoomIn and
     * open for info (meaning that a
     * client is looking to see if a ZoomFrame
     * even exists).
     */
    private static Hashtable zoomReq = new Hashtable();

    /**
     * TRUE if it is forbithen to open a new aplet
     * (not adding new dframes)
     */
    private static boolean incompleteValueFlag = false;

    /**
     * This Reference holds the applet.
     * If Wba is run as jar file it is set
     * to null.
     */
    public static WebBased_2 applet = null;

    /**
     * The number of time a new thread will try to open
     * before waiting.
     */
    public static int retries = Global.retries;

    /**
     * Miliseconds to wait between retries.
     */
    public static int timeout = Global.timeout;

    /**
     * FALSE once a Dframe has been added,
     * set back to TRUE when the server goes down.
     */
    public static boolean noServer = true;

    /**
     * The configuration file.
     */
    private static Properties config = null;

    /**
     * Sets the configuration file.
     * it is the applet entry point.
     */
    public static void setConfig(Properties config) {
        WebBased.ClientInterlink.config = config;
        browser = WebBased.ClientInterlink.config.getProperty("browserPath");
    }

    /**
     * Returns the configuration file.
     */
    public static Properties getConfig() {
        return config;
    }

    /**
     * Returns the program type, local or on a server.
     * @return always true
     */
    public static boolean getLocal() {
        return true;
    }


    /**
     * Sets the program type, local or on a server.
     * @param localFlag: if running locally it is set to true
     */
    public static synchronized void setLocal(boolean localFlag) {
        ClientInterlink.localFlag = localFlag;
    }


    /**
     * This method sends a log message to the server
     * The method is used by this instance and also by Dframes
     * and ClientCommunication instances.
     * @param error an error String to be logged to the server
     */
    public static boolean dump(String error) {
        return ClientCommunication.dump(error);
    }


    /**
     * function showError().
     *
     * @param msg the error text
     * @param dumpIt if true the error is also logged to the server
     */
	public static void showError(String msg, boolean dumpIt)
	{
		try 
		{
			if (applet != null) applet.addError(msg);
			if (dumpIt) dump(msg);
			show(1,"");
		} 
		catch(Exception e) 
		{
			show(500, "Communication problem " + 
				"Can't log the error:" + msg + " [" + e + "]");
		}
		if (applet != null) applet.enableConnect(true);
	}

    /**
     * Shows the Components status on the browser if possible.
     *
     * @param level level of appearance (min=1, max=500)
     * @param str the text to show.
     */
    public static void show(int level, String str)
    {
        if( applet != null )
            applet.showStatus(str);
    }

    /**
     * function addDframe(Dframe dframe, String key, String father).
     * If a new Dframe is not a son of any other
     * (key.eqauls("")),
     * then this Dframe is treated as a father
     * and its size will not change.
     * If a Dframe is a son of another
     * Dframe, then this Dframe will try to be as small as possible
     *
     * @param dframe the new Dframe to be added
     * @param key transaction ID
     * @param father the key to it's father's Dframe creation.
     */
    private static void addDframe(Dframe_2 dframe, String key, String father)
    {
        if( !addDframeToDB(dframe, key, father) ) return;

        dframe.packIfNeeded();
        dframe.setVisible(true);
        Object obj = activeDframes.get(key);
        if( obj != null  &&  obj instanceof Dframe_2 )
        {
            ((Dframe_2) obj).windowArrived(dframe.getFileName());
            Dframe_2 fatherFrame =
                (Dframe_2) activeDframes.get( dframe.getFather() ) ;
            if( fatherFrame != null )
            {
                if( dframe.getDeviceName() == null  ||
                    ""
                        .compareTo(dframe.getDeviceName()) == 0  )
                    dframe.setDeviceName ( fatherFrame.getDeviceName() ) ;
            }
        }
        if( Filer.javaVersion < 1.2 )
            dframe.packIfNeeded();
        applet.enableConnect(true);
        dframe.clientInit();
    }

    /**
     * function addDframeToDB(Dframe dframe, String key, String father).
     * A list of all active Dframes is kept in the
     * activeDframes hashtable.
     * It adds all the active Dframes to zoom or activeDframes.
     *
     * @param dframe the new Dframe to be added
     * @param key transaction ID
     * @param father the key to it's father's Dframe creation.
     */
    private static synchronized boolean addDframeToDB(Dframe_2 dframe, String key, String father) {
        noServer = false;
        String mKey = dframe.getTitle()
            + ClientInterlink.keyGen.nextInt() ;
        Device device = null;
        if( key.equals("")  &&  applet != null )
        {
            father = mKey;
            device = new Device(dframe);
            zoom.put(mKey, device);
            zoomVector.addElement(device);
        }
        else
        {
            device = (Device) zoom.get(father);
            if( device == null )
            {
                dframe.dispose();
                return false;
            }
            device.addDframe(mKey, dframe);
        }
        activeDframes.put(mKey, dframe);
        dframe.setKey(mKey);
        dframe.setFather(father);
        dframeLayout(dframe, key.equals(""), device);
        return true;
    }

    /**
     * function resetLayout().
     * Sets all open Dframes in the computer
     * screen to the leftmost upper corner
     * of the screen.
     */
    public static synchronized void resetLayout () {
        Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        
        //For the main Dframe
        Point lastTopPoint = new Point(Global.layoutTopStart),
        lastBotPoint = new Point(Global.layoutTopStart);
        for(int j=0 ; j < zoomVector.size() ; j++){
            Device d = (Device) zoomVector.elementAt(j);
            Component main = d.getMainDframe();
            if( main == null ) continue;
            if (lastTopPoint.y > ScreenSize.height - 50)
                lastTopPoint.y = ScreenSize.height - main.getSize().height;
            if( lastTopPoint.x < cascadeX ||
                lastTopPoint.x < 0 )
                lastTopPoint.x = Global.layoutTopStart.x;
            if( lastTopPoint.y < cascadeY ||
                lastTopPoint.y < 0 )
                lastTopPoint.y = Global.layoutTopStart.y;
            main.setLocation(lastTopPoint.x, lastTopPoint.y);
            lastBotPoint.x = lastTopPoint.x;
            lastBotPoint.y = lastTopPoint.y;
            //For the rest Dframs
            Vector dframes = d.getDframes();
            for(int i=0 ; i < dframes.size() ; i++)
            {
                Dframe_2 frame = (Dframe_2)dframes.elementAt(i);
                int x = lastBotPoint.x + cascadeX,
                    y = lastBotPoint.y + cascadeY;
                if( x + cascadeX + 20 > ScreenSize.width )
                    x = lastBotPoint.x;
                if( y + cascadeY + 20 > ScreenSize.height )
                    y = lastBotPoint.y;
                frame.setLocation(x, y);
                frame.requestFocus();
                frame.toFront();
                lastBotPoint.x = x;
                lastBotPoint.y = y;
                if( lastBotPoint.x < cascadeX ||
                    lastBotPoint.x < 0 )
                    lastBotPoint.x = Global.layoutTopStart.x;
                if( lastBotPoint.y < cascadeY ||
                    lastBotPoint.y < 0 )
                    lastBotPoint.y = Global.layoutTopStart.y;
            }
            if( Global.zoomCascadeY == 0 )
                lastTopPoint.y += main.getSize().height;
            else
                lastTopPoint.y += Global.zoomCascadeY;
        }
    }


    /**
     * function dframeLayout(Dframe dframe, boolean isMain, Device device).
     * Put a new Dframe in front of the screen,
     * in a legal place.
     *
     * @param dframe the new Dframe to be added
     * @param isMain boolean value which is true if it is the main Dframe
     * @param device holds all the Dframes of the apropriate device
     */
    private static void dframeLayout(Dframe_2 dframe, boolean isMain, Device device)
    {
        Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Component main = null;
        if( isMain )
        {
            dframe.pack();
            Point lastTopPoint =
                new Point(Global.layoutTopStart);
            for(int j=0; j < zoomVector.size() ; j++)
            {
                main = ((Device)zoomVector.elementAt(j)).getMainDframe();
                if( main == dframe )
                {
                    if (lastTopPoint.y + dframe.getSize().height >
                          ScreenSize.height - 50)
                        lastTopPoint.y =
                            ScreenSize.height - dframe.getSize().height;
                    if( lastTopPoint.x < cascadeX ||
                        lastTopPoint.x < 0 )
                        lastTopPoint.x = Global.layoutTopStart.x;
                    if( lastTopPoint.y < cascadeY ||
                        lastTopPoint.y < 0 )
                        lastTopPoint.y = Global.layoutTopStart.y;
                    dframe.setLocation(lastTopPoint.x, lastTopPoint.y);
                    return;
                }
                lastTopPoint = main.getLocation();
                if( Global.zoomCascadeY == 0 )
                    lastTopPoint.y += main.getSize().height;
                else
                    lastTopPoint.y += Global.zoomCascadeY;
            }
        }
        else
        {
            Point zMain = device.getMainDframe().getLocation();
            Vector dframes = device.getDframes() ;
            Component currComponent;
            for(int i = 0 ; i < dframes.size() ; i++)
            {
                currComponent = (Dframe_2)dframes.elementAt(i);
                if( currComponent == dframe )
                {
                    if( zMain.x < cascadeX ||
                        zMain.x < 0 )
                        zMain.x = Global.layoutTopStart.x;
                    if( zMain.y < cascadeY ||
                        zMain.y < 0 )
                        zMain.y = Global.layoutTopStart.y;
                    int x = zMain.x + cascadeX,
                        y = zMain.y + cascadeY;
                    if( x + cascadeX + 150 >
                          ScreenSize.width )
                        x = zMain.x;
                    if( y + cascadeY + 150 >
                          ScreenSize.height )
                        y = zMain.y;
                    dframe.setLocation(x, y);
                    break;
                }
                zMain = currComponent.getLocation();
            }
        }
    }

    /**
     * function removeDframe(Dframe dframe) {
     * Removes the Dframe from activeDframes.
     *
     * @param dframe Dframe instance to be removed.
     */
    public static synchronized void removeDframe(Dframe_2 dframe)
    {
        if( dframe == null )
            return;
        
        // Enable thread privileges when running as an applet.
        if(CWPrivilegeManager.isApplet)
        {try {
        switch(CWPrivilegeManager.getBrowser()) {
            //===== Netscape =================
            case 1:
                PrivilegeManager.enablePrivilege
                     ("UniversalThreadGroupAccess" );
                PrivilegeManager.enablePrivilege
                     ("UniversalThreadAccess" );
                break;
            //===== Java Plug-in =============
            case 3:
                CWPrivilegeManager.mthd.invoke
                    (null,CWPrivilegeManager.permission);
                break;
            default:
                break;
            }
        } catch (Throwable e) { 
            System.err.println
                ( "\t *** Failed! Permission denied by user"+
                " or other exception while enabling privilege.");
            e.printStackTrace(); return; }}
        String key = dframe.getKey();
        if( key != null && !activeDframes.containsKey( key ) ) return;
        String father = dframe.getFather();
        if( key != null )
        {
            Vector commsVector = (Vector) comms.get(key);
            if( commsVector != null )
            {
                int size = commsVector.size();
                ClientCommunication com = null;
                Object[] comArr = null;
                for(int i=0 ; i < size ; i++)
                {
                    try
                    {
                        comArr = (Object[]) commsVector.elementAt(i);
                    }
                    catch(Exception e)
                    {
                        break;
                    }
                    com = (ClientCommunication) comArr[0];
                    com.stopClientGroup();
                    if (com != Thread.currentThread()) com.stop();
                }
                commsVector.removeAllElements();
                comms.remove(key);
            }
            Device device = (Device) zoom.get(father);
            if( device != null )
            {
                if( key.compareTo(father) == 0 )
                {
                    Enumeration restEnu = device.getDframes().elements();
                    while( restEnu.hasMoreElements() )
                    {
                        Dframe_2 o = (Dframe_2) restEnu.nextElement();
                        activeDframes.remove( o.getKey() );
                        o.closeAll();
                        o.dispose();
                    }
                    device.removeAllDframe();
                    zoom.remove(key);
                    zoomVector.removeElement(device);
                    activeDframes.remove(key);
                }
                else
                {
                    device.removeDframe(dframe);
                    activeDframes.remove(key);
                    if( dframe != null )
                    {
                        dframe.closeAll();
                        dframe.dispose();
                    }
                }
            }
            else
            {
                if( activeDframes.containsKey(key) )
                {
                    Dframe_2 o = (Dframe_2) activeDframes.get(key);
                    activeDframes.remove(key);
                }
                else
                {    
                    showError("ClientInterlink.ClientInterlink."
                        + "removeDframe::Try to remove an unknown dframe [" +
                        key + "]", true);
                }
            }
        }
        else
        {
            showError("ClientInterlink.ClientInterlink."
              + "removeDframe::Try to remove a dframe with no title", true);
        }
        if( activeDframes.size() == 0 && zoomReq.isEmpty() )
        {
            if (applet != null)
                finished();
            if( WebBased_2.runWithParams )
            {
                System.exit(0);
            }
        }
    }

    /**
     * function setEventDebugFlag(Dframe dframe, boolean debuggingFlag).
     * Sets the event debug flag of the Dframe and of all
     * the Dframes of its device.
     */
    public static synchronized void setEventDebugFlag(Dframe_2 dframe,
        boolean debuggingFlag) {
        if( dframe == null ) return;
        dframe.setEventDebug(debuggingFlag);
        String father = dframe.getFather();
        Device device = (Device) zoom.get(father);
        if( device == null )
            return;
        Vector dframes = device.getDframes();
        Enumeration dframesEnu = dframes.elements();
        while( dframesEnu.hasMoreElements() )
        {
            Dframe_2 o = (Dframe_2) dframesEnu.nextElement();
            o.setEventDebug(debuggingFlag);
        }
    }

    /**
     * function sendToDframe(Vector msgVector, String transID, ClientCommunication com).
     * Sends a message recieved from the server to the
     * appropriate Dframe.
     */
    public static synchronized void sendToDframe(Vector msgVector,
        String transID,
        ClientCommunication com) {
        Object obj = activeDframes.get(transID);
        if( msgVector != null  &&
            obj != null )
            ((Dframe_2) obj).recieveMessage(msgVector, com);
        else
        {
            BriraDor_2 msg = (BriraDor_2) msgVector.firstElement();
            show(100,"DEBUG::Message has arrived "+
                		"to non active dframe");
        }
    }

    /**
     * function sendToServer(Vector msgVector, String transID, String key).
     */
    public static void sendToServer(Vector msgVector, String transID, String key) {
        sendToServer(msgVector, transID, key, 1, null);
    }

    /**
     * function sendToServer (Vector msgVector, String transID, String key, Object obj ).
     *
     * @param obj - A "parameter" object to be kept in a communication-list, so the associated
     *  communication can be located later (for ending it, for example).
     */
    public static void sendToServer (Vector msgVector, String transID, String key, Object obj ) {
        sendToServer (msgVector, transID, key, 1, obj );
    }

    /**
     * function sendToServer(Vector msgVector,
     * String transID,
     * String key,
     * int numberFinish, Object obj).
     *
     * @param numberFinish the number of finishes the communication waits for
     * @param obj a "parameter" object kept with the communication
     */
    public static void sendToServer(Vector msgVector,
        String transID,
        String key,
        int numberFinish, Object obj ) {
        // Enable thread privileges when running as an applet.
        if(CWPrivilegeManager.isApplet)
        {try {
        switch(CWPrivilegeManager.getBrowser()) {
            //===== Netscape =================
            case 1:
                PrivilegeManager.enablePrivilege
                  ("UniversalThreadGroupAccess" );
                PrivilegeManager.enablePrivilege
                  ("UniversalThreadAccess" );
                break;
            //===== Java Plug-in =============
            case 3:
                CWPrivilegeManager.mthd.invoke
                	  (null,CWPrivilegeManager.permission);
                break;
            default:
                break;
            }
        } catch (Throwable e) {
            System.err.println( "\t *** Failed!"+
                " Permission denied by user or other exception"+
                " while enabling privilege." );
            e.printStackTrace();
            return;
            }}
        show(100, "Sending request to server...");
        ClientCommunication com =
            new ClientCommunication(msgVector, transID, key);
        com.setNumberOfFinishes(numberFinish, true);
        if( "".equals(transID) )
            zoomReq.put(com, com);
        else
        {
            Vector commsVector = (Vector) comms.get(transID);
            if( commsVector == null )
            {
                commsVector = new Vector();
                comms.put(transID, commsVector);
            }
            Object[] comArr = new Object[2];
            comArr[0] = com;
            comArr[1] = obj;
            commsVector.addElement(comArr);
        }
        com.start();
    }

    /**
     * function handleObject(ClientCommunication com, Object obj, String transID, String key).
     * Opens a new Dframe or sends data to Dframes
     * through the appropriate methods.
     *
     * @param obj object from ClientCommunication where can be
     *          Vector of BriraDor,
     *          Dframe, or
     *          "FINISH/TFTP_FINISH" String
     */
    public static synchronized boolean handleObject(ClientCommunication com,
        Object obj, String transID, String key) {
        if( "".equals(transID) )
            zoomReq.remove(com);
        if( obj instanceof Vector )
        {
            show(10, "Data has arrived!");
            sendToDframe( (Vector) obj, transID, com );
            return false;
        }
        else if( obj instanceof Dframe_2 )
        {
            Dframe_2 dframe = (Dframe_2) obj;
            if(dframe.isResetFrame){
                reset(transID);
                transID = "";
                key = ""; 
            }
            show(10, "Dframe has arrived!");
            addDframe(dframe, transID, key);
            return true;
        }
        else if( obj instanceof String )
        {
            if( ((String)obj).equals("FINISH") )
            {
                Object param = handleFinish(transID, com);
                Dframe_2 dframe = (Dframe_2) activeDframes.get(transID);
                if( com.getNumberOfFinishes() == 0 ) {
                    if (dframe != null) dframe.finishedData(com, param);
                    show(500, "Finished!");
                    if( activeDframes.size() == 0  &&
                        zoomReq.isEmpty()  &&
                        applet != null )
                        finished();
                    return true;
                }
                return false;
            }
            else if( ((String)obj).equals("TFTP_FINISH") )
            {
               handleFinish(transID, com);
               Dframe_2 dframe = (Dframe_2) activeDframes.get(transID);
               if (dframe != null) dframe.finishedData(com, null);
               show(500, "Finished!");
               if( activeDframes.size() == 0  &&
                   zoomReq.isEmpty()  &&
                   applet != null ){
                  finished();}
            return true;
            }
            else
           {showError("ClientInterlink.ClientInterlink."
               + "handleObject::Not a valid end string !!! "+
                obj, true);
            return  true;}
        }
        else
        {showError("ClientInterlink.ClientInterlink."
            + "handleObject::object of a not valid type has arrived "+
            obj, true);
          return true;}
    }

    /**
     * function handleFinish(String transID, ClientCommunication com).
     * Handles 'FINISH' and 'TFTP_FINISH' objects.
     *
     * @return  a 'parameter' object that was given to sendToServer(), or null.
     */
    private static synchronized Object handleFinish(String transID, ClientCommunication com) {
        Vector commsVector = (Vector) comms.get(transID);
        Object[] comArr = null;
        Object param = null;
        if( commsVector != null )
        {
            int size = commsVector.size();
            ClientCommunication currCom = null;
            for(int i=0; i < size; i++)
            {
                comArr = (Object[]) commsVector.elementAt(i);
                currCom = (ClientCommunication) comArr[0];
                if( currCom == com )
                {
                    param = comArr[1];
                    commsVector.removeElementAt(i);
                    if( commsVector.size() == 0 )
                        comms.remove(transID);
                    break;
                }
            }
        }
        int numberFinish = com.getNumberOfFinishes();
        com.setNumberOfFinishes(numberFinish - 1, false);
        return param;
    }

    /**
     * function finished().
     */
    public static void finished () {
        if( applet != null ) applet.enableConnect(true);
        if( noServer ) return;
        if ( zoom.size() == 0) {
            show(1, "Server is going down");
            ClientCommunication.closeLogSocket () ;
            noServer = true;
        }
    }

    /**
     * function destroy().
     * prepare the client for destruction
     */
    static void destroy () {
        // Enable thread privileges when running as an applet.
        if(CWPrivilegeManager.isApplet)
        {try {
        switch(CWPrivilegeManager.getBrowser()) {
            //===== Netscape =================
            case 1:
                PrivilegeManager.enablePrivilege
                     ("UniversalThreadGroupAccess" );
                PrivilegeManager.enablePrivilege
                     ("UniversalThreadAccess" );
                break;
            //===== Java Plug-in =============
            case 3:
                CWPrivilegeManager.mthd.invoke
                	  (null,CWPrivilegeManager.permission);
                break;
            default:
                break;
            }
        } catch (Throwable e) {
            System.err.println( "\t *** Failed!"+
                " Permission denied by user or other exception"+
                " while enabling privilege." );
            e.printStackTrace();
            return;
            }}
        Enumeration zoomEnumeration = zoom.elements();
        Dframe_2 tempDframe = null;
        while(zoomEnumeration.hasMoreElements()){
            Device dev = (Device)zoomEnumeration.nextElement();
            Enumeration restEnumer = dev.getDframes().elements();
            while(restEnumer.hasMoreElements())
                ((Dframe_2) restEnumer.nextElement()).dispose();
            tempDframe = dev.getMainDframe();
            tempDframe.dispose();
        }
        try{Thread.sleep(100);}catch(Exception e){};
        zoomEnumeration = activeDframes.elements();
        while(zoomEnumeration.hasMoreElements())
            ((Dframe_2) zoomEnumeration.nextElement()).dispose();
        try{Thread.sleep(300);}catch(Exception e){};
        activeDframes.clear();
        zoom.clear();
        try{Thread.sleep(100);}catch(Exception e){};
        zoomReq.clear();
        try{Thread.sleep(100);}catch(Exception e){};
        zoomVector.removeAllElements();
        try{Thread.sleep(100);}catch(Exception e){};
        Enumeration vecEnu = comms.elements();
        while(vecEnu.hasMoreElements()){try{
            Vector v = (Vector)vecEnu.nextElement();
            if(v != null)
            {
                for(int i = 0 ; i < v.size() ; i ++)
                {
                    ClientCommunication com =
                        (ClientCommunication)
                          ((Object[])v.elementAt(i))[0] ;
                        com.stopClientGroup() ;
                    if (com != Thread.currentThread())
                        com.stop();
                }
            }
        }catch(Exception e){e.printStackTrace();}}
        comms.clear();
        try{Thread.sleep(100);}catch(Exception e){};
    }

    /**
     * function URL getUrl().
     *
     * @return This function gets the URL of the host HTML page.
     */
    public static URL getUrl() {
        if( applet != null ) return applet.getDocumentBase();
        else
            return null;
    }

    /**
     * function showHelp(String helpFile).
     * This function opens the HTML page helpFile in a
     * new browser screen.
     * If helpFile starts with 'http'
     * then takes it as in internet file
     * else it takes it as a local file.
     *
     * @param helpFile the location of the HTML page
     */
    public static void showHelp(String helpFile) {
        if(helpFile == null) return;
        helpFile = helpFile.replace('\\', '/');
        if(!CWPrivilegeManager.isApplet)
        {
            if(browser == null || browser.compareTo("") == 0)
            {showError("Can't show help: browser not defined!", true); return;}
            String param[] = new String[2];
            param[0] = browser;
            try
            {
                if(!helpFile.startsWith("http"))
                {
                    helpFile = Filer.getPath() + "Help/" + helpFile;
                    helpFile = helpFile.replace('\\', '/');
                    String host = "";
                    if(!WebBased_2.runningOnPC) host = "//";
                    helpFile =
                        (new URL("file", host, helpFile)).toString();
                }
            }
            catch(Exception e)
            {}
            param[1] = helpFile;
            Runtime runtime = Runtime.getRuntime();
            Process helpBrowser = null;
            try
            {
                helpBrowser = runtime.exec(param);
                Thread t =
                    new CopyThread(helpBrowser.getErrorStream(), null);
                t.setDaemon(true);
                t.start();
                t = new CopyThread(helpBrowser.getInputStream(), null);
                t.setDaemon(true);
                t.start();
            }
            catch(IOException ioe)
            {
                dump("ClientInterlink.ClientInterlink.showHelp: cant run help browser [" + ioe + "]");
            }
            show(10, "Show help");
            return;
        }
        URL localUrl = null;
        try
        {
            if(helpFile.startsWith("http"))
                localUrl = new URL(helpFile);
            else
            {
                helpFile = "Help/" + helpFile;
                localUrl = applet.getResourceURL(helpFile);
            }
        }
        catch(MalformedURLException err)
        {
            dump("ClientInterlink.ClientInterlink.showHelp: not a correct url [" + err + "]");
            return;
        }
        applet.getAppletContext().showDocument(localUrl, "Configware Help");
        show(10, "Show help");
    }

    /**
     * function isZoomActive(String address).
     * Checks if a device was already ZoomIn
     * for this applet.
     * if it has, then returns
     * the corresponding ZoomFrame
     * else returns null
     *
     * @param address the device IP address
     */
    public static synchronized Dframe_2 isZoomActive(String address)
    {
        Enumeration zoomEnu = zoom.elements();
        while(zoomEnu.hasMoreElements())
        {
            Device d = (Device)zoomEnu.nextElement();
            if(address.equals( ( d.getMainDframe().IP ) ))
                return d.getMainDframe();
        }
        return null;
    }

    /**
     * function connect(String IP, String reason, boolean buttonFlag).
     * Envoke the upper "connect" function
     *
     * @param buttonFlag button flag passed to the applet.
     * @param reason reason to show as title.
     * @param IP IP address of required device.
     */
    public static void connect(String IP, String reason, boolean buttonFlag)
    {
        applet.connect(IP, reason, buttonFlag);
    }

    /**
     * function setFalseIncompleteValueFlag().
     */
    public static void setFalseIncompleteValueFlag()
    {
        incompleteValueFlag = false;
    }

    /**
     * function enterCriticalSection() - returns true
     * if it is allowed to enter
     * a critical block.
     */
    public static synchronized boolean enterCriticalSection()
    {
        if( incompleteValueFlag ) return false;
        incompleteValueFlag = true;
        return true;
    }

    /**
     * function changeTitle(String address, String str).
     * Changes the title of a zoomed device,
     * its main frame, and all the devices which it's
     * parent is the activated device's main frame.
     *
     * @param address the device address
     * @param str the new title
     */
    public static synchronized void changeTitle(String address, String str)
    {
        Dframe_2 main = isZoomActive(address);
        if(main ==  null) return;
        Device d = (Device) zoom.get(main.getKey());
        if(d == null) return;
        main.setDeviceName(str);
        Enumeration restEnu = d.getDframes().elements();
        while(restEnu.hasMoreElements())
            ((Dframe_2) restEnu.nextElement()).setDeviceName(str);
    }

    /**
     * function getZoom(String address)
     * @return the zoom pane of the activated device or null
     */
    public static Dframe_2 getZoom(String address)
    {
        return isZoomActive(address);
    }

    /**
     * function reset (String transID).
     * Walks up the fathers of the given transaction and
     * removes the top zoom Dframe.
     */
    private static void reset (String transID) {
        if(transID.compareTo("") == 0) return ;
        while( true ) {
            Dframe_2 dframe = (Dframe_2) activeDframes.get(transID) ;
            if (dframe == null) return ;
            String mother = dframe.getFather() ;
            if (mother.compareTo(transID) != 0) {
    			transID = mother ;
            } else {
                dframe.closeAll();
    	        removeDframe(dframe) ;
                dframe.dispose() ;
                return ;
            }
        }
    }


    public static boolean isAnyZoom()
    {
        if( zoom.size() == 0 ) return false;
        return true;
    }
}
