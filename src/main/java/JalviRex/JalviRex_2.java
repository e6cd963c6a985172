/*
 * Static entry point that dispatches requests to a daemon RequestHandler, a DranoDorManager or the
 * RequestManager. It keeps process-wide state shared by these calls: the symbol-table cache, the
 * sysID-to-device map read from rnd-dir.nms, and the Properties configuration. init loads the file
 * layer, takes retries, timeout and configuration from ClientInterlink, starts the trap monitor
 * and fills the device map. scanPredef prepares one device IP by seeding its predefs, pinging it
 * and caching the tables parsed from pre_def.nms and the device's own predef file, a cache that
 * CreateDframe also reads. The configuration readers return null, false or empty results until
 * init or setConfig supplies a configuration.
 */
package JalviRex;

import Communication.ServerCommunication;

import BriraDor.BriraDor_2;

import Parser.ParserException;
import Parser.Parser_2;
import Parser.PreDefTable;
import Parser.SymbolTable;

import DranoDor.DranoDorManager;

import Security.Security_2;

import QuaveRia.RequestManager;

import RallaRel.RallaRel_2;

import Utility.Convert;
import Utility.Filer;
import Utility.FilerException;
import Utility.Global;
import Utility.Logger;

import WebBased.CWPrivilegeManager;
import WebBased.ClientInterlink;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import netscape.security.PrivilegeManager;

/** This class hands requests over to a RequestHandler, the
* {@link RequestManager} or the {@link DranoDorManager}, starts the trap
* monitor, caches symbol tables and reads/writes properties from the
* {@link #configurationFileName configurationFileName} file (using the
* {@link #getConfigValue(String) getConfigValue} and
* {@link #setConfigValue(String, String) setConfigValue} methods).
*/
public class JalviRex_2
{
    /**
     * Read by getConfig and rewritten by setConfigValue; in real client-server mode scanPredef
     * also cuts a directory out of it, so there it must contain "Nms" preceded by one separator
     * character.
     */
    public static String configurationFileName = "config.nms";
    /**
     * Stays null until init or setConfig; every reader treats null and empty alike.
     */
    private static Properties config = null;
    public static ThreadGroup serverGroup = new ThreadGroup("Server");
    public static boolean localFlag = false;
    public static boolean debug  = false;
    /**
     * Maps a file name with the table's IP appended to its SymbolTable; all access goes through
     * methods synchronized on the class.
     */
    private static Hashtable syms = new Hashtable();
    public static Hashtable files = new Hashtable();
    /**
     * Maps a sysID string to its rndDirStruct; filled by readDeviceName and loaded on demand by
     * the name lookups whenever it is empty.
     */
    private static Hashtable rnddir = new Hashtable();
    /**
     * Replaced with an empty set by init and with the FEATURES_BITMASK predef by scanPredef.
     */
    public static BitSet features = null;
    /**
     * Reset to the error device number at the start of every scanPredef, then overwritten with the
     * general zoom number or the SYS_ID predef of the parsed tables.
     */
    public static String sysID = Global.deviceErrorDeviceNum;
    public static  String community = null;
    static int retries = Global.retries;
    /**
     * In seconds: snmpRequest multiplies it by 1000 before handing it on.
     */
    static int timeout = Global.timeout;
    public static boolean isSecurity = false;
    public static boolean socketCommunication = false;
    
    
    /** Clears the cached symbol tables and the device directory.
    */
    public synchronized static void clearCache(){
        System.err.println("DEBUG:Cache was "+syms.size()+" now it is cleared!");
        syms.clear();
        rnddir.clear();
    }
    
    /** Starts a daemon RequestHandler for the given communication.
    */
    public static void request(ServerCommunication s ){
        // In an applet the thread privileges are requested first; browser 1 uses the named
        // netscape privileges, browser 3 the reflective method held by CWPrivilegeManager, and any
        // Throwable aborts without starting a handler.
        if (CWPrivilegeManager.isApplet) {
            try {
                switch (CWPrivilegeManager.getBrowser()) {
                case 1:
                    // Start browser specific code:
                    PrivilegeManager.enablePrivilege( "UniversalThreadGroupAccess");
                    PrivilegeManager.enablePrivilege( "UniversalThreadAccess");
                    break;
                case 3:
                    CWPrivilegeManager.mthd.invoke (null, CWPrivilegeManager.permission);
                    break;
                }
            } catch( Throwable t ) {
                System.err.println( "\t *** Failed! Permission denied by user or other exception while enabling privilege." );
                t.printStackTrace();
                return;
            }
        }
        // The handler joins the communication's client thread group and, as a daemon, does not
        // keep the JVM running.
        RequestHandler rh = new RequestHandler(s.getClientGroup());
        rh.setDaemon(true);
        rh.setInput(s,false);
        rh.start();
    }
    
    
    
    
    /**
     * Returns null when nothing has been added under the key.
     */
    static synchronized SymbolTable getSymbolTable(String file)
    {
        return (SymbolTable)syms.get(file);
    }
    
    /**
     * A table whose IP is null is still stored, under the file name followed by "null", after a
     * log line.
     */
    static synchronized void addSymbolTable(SymbolTable st,String file)
    {
        if (st.IP==null)
            Logger.dump("DEBUG:ERROR st with no IP !!!!! "+file);
        syms.put(file+st.IP,st);
    }
    
    /**
     * Resolves the device's SYS_ID predef through the rnddir map and returns the stored zoomName,
     * or null when that sysID is not listed.
     */
    static String getDeviceName(String deviceIP)
    {
        String sysID=(String)SymbolTable.getPredefValue("predef.SYS_ID",deviceIP);
        // The map is loaded only when empty; if rnd-dir.nms cannot be opened it stays empty and
        // every later lookup tries the file again.
        if (rnddir.isEmpty())
            readDeviceName();
        rndDirStruct tmp=(rndDirStruct)rnddir.get(sysID);
        if (tmp !=null)
            return tmp.zoomName;
        return null;
    }
    
    
    /**
     * Same lookup as getDeviceName but returns predefName, which scanPredef uses as the base name
     * of the device predef file.
     */
    static String getDevicePredefName(String deviceIP)
    {
        String sysID=(String)SymbolTable.getPredefValue("predef.SYS_ID",deviceIP);
        if (rnddir.isEmpty())
            readDeviceName();
        rndDirStruct tmp=(rndDirStruct)rnddir.get(sysID);
        if (tmp !=null)
            return tmp.predefName;
        return null;
    }
    
    /**
     * Reads rnd-dir.nms as "key = value" lines up to a line that is exactly END, stripping text
     * after "//" and skipping lines with no '='; the map is cleared only after the file opens, so
     * an open failure keeps the previous entries.
     */
    public static synchronized void readDeviceName(){
        String line;
        BufferedReader reader;
        InputStream f = null;
        try
        {
            f = Filer.getInputStream("rnd-dir.nms");
            reader = new BufferedReader(new InputStreamReader(f));
        }
        catch (FilerException e)
        {
            Logger.dump("JalviRex.JalviRex.getDeviceName::Error reading file: ["+e+"]");
            return;
        }
        int equal;
        int comment;
        String key="";
        String name=null;
        String zoom=null;
        rnddir.clear();
        try{
            while ( (line = reader.readLine()) != null && line.compareTo("END") != 0) //end of file
            {
                comment = line.indexOf("//");
                if (comment!=-1)
                    line = line.substring(0,comment);
                equal = line.indexOf('=');
                if (equal == -1)
                    continue;
                key = line.substring(0,equal).trim();
                name  = line.substring(equal + 1).trim();
                equal = name.indexOf(",");
                rndDirStruct tmp;
                // Without a comma the whole value is the second constructor argument and the first
                // is null, e.g. "7 = abc" gives key "7" and rndDirStruct(null, "abc").
                if (equal==-1){
                    zoom=name;
                    name=null;
                    tmp = new rndDirStruct(name,zoom);
                }
                else{
                    // With a comma the text before it is the first argument, the literal NULL
                    // becoming null, and the text after it the second, e.g. "7 = NULL, dev" gives
                    // rndDirStruct(null, "dev").
                    zoom = name.substring(0,equal).trim();
                    if (zoom.equals("NULL"))
                        zoom=null;
                    name = name.substring(equal + 1).trim();
                    tmp = new rndDirStruct(zoom,name);
                }
                // A repeated key replaces the earlier entry.
                rnddir.put(key,tmp);
            }
            reader.close();
        } catch (IOException e) {
            // A read error after the file opened ends the whole process with exit status 1.
            Logger.dump("JalviRex.JalviRex.getDeviceName::Stop due to rnd-dir.nms file not found!["+e+"]");
            System.exit(1);
        }
    }
    
    public static void close(){
        // Shuts down the trap monitor that init started through RallaRel_2.main.
        RallaRel_2.close();
    }
    
    public static void historyRequest(ServerCommunication s, Vector request){
        String x = Filer.getNmsPath();
        // The last four characters of the nms path are dropped before it goes to RequestManager,
        // e.g. "/opt/app/Nms/" becomes "/opt/app/".
        RequestManager.init(x.substring(0,x.length()-4));
        RequestManager.RequestManagerHandler(s, request);  
    }
    
    
    /** Starts an DranoDorManager for the request. Without a communication
    * object the immediate response is returned, otherwise null.
    */
    public static Vector snmpRequest(ServerCommunication s,  Vector request){
        if (CWPrivilegeManager.isApplet) {
            try {
                switch (CWPrivilegeManager.getBrowser()) {
                case 1:
                    // Start browser specific code:
                    PrivilegeManager.enablePrivilege( "TerminalEmulator");
                    break;
                case 3:
                    CWPrivilegeManager.mthd.invoke (null, CWPrivilegeManager.permission);
                    break;
                }
            } catch( Throwable t ) {
                System.err.println( "\t *** Failed! Permission denied by user or other exception while enabling privilege." );
                t.printStackTrace();
                return null;
            }
        }
        // Only the first request element supplies the IP and community; an empty vector makes
        // firstElement throw NoSuchElementException.
        String di=((BriraDor_2)request.firstElement()).getIP();
        String comm=((BriraDor_2)request.firstElement()).getCommunity();
        // Falls back to the shared community, which init sets to "public".
        if (comm==null)
            comm = community;
        
        // Debug output is on if either the IP's predef.debug is "true" or the global debug flag
        // from the configuration is set.
        boolean b = getDebug(di);
        if (debug)
            b=true;
        // The timeout is converted to milliseconds here, so a timeout of 5 becomes 5000.
        DranoDorManager r = new DranoDorManager(request,s,di,comm,timeout*1000,1000,retries,b);
        if (s==null)
            return r.getImmediateResponse();
        return null;
    }
    
    /** returns true only if predef.debug is set to "true" for the IP
    */
    public static boolean getDebug(String IP)
    {
        try {
            // If the predef is absent or the lookup fails, the exception is caught and false is
            // returned.
            return SymbolTable.getPredefValue("predef.debug",IP).equals("true");
        } catch (Exception e) {
            return false;
        }
    }
    
    /** sets the predef.debug value in the predef table
    */
    public static void setDebug(boolean b,String IP)
    {
        PreDefTable.setPredefValue("predef.debug",b?"true":"false",IP);
    }
    
    /** stops a debug which is going on if exists
    */
    public static void stopDebug(long id)
    {
        DranoDorManager.setDebug(id,false);
    }
    
    /** Sets the device predefs, pings the device and loads pre_def.nms
    * and the device predef file into symbol tables.
    */
    public static boolean scanPredef(String IP,String predef)
    {
        // These four predefs are set before the ping, so the IP has a community, an error-device
        // SYS_ID and debug off even when the device does not answer.
        PreDefTable.setPredefValue("predef.DEVICE_IP",IP,IP);
        PreDefTable.setPredefValue("predef.DEVICE_COMMUNITY",predef,IP);
        PreDefTable.setPredefValue("predef.SYS_ID",Global.deviceErrorDeviceNum,IP);
        PreDefTable.setPredefValue("predef.debug","false",IP);
        String fileLocation = null;
        String separator="";
        if (Security_2.getRealClientServer()){
            separator = System.getProperty("file.separator");
            // The directory is configurationFileName up to one character before "Nms", e.g.
            // "C:\app\Nms\config.nms" gives x 7, temp "C:\app" and a location of
            // "C:\app\Nms\Configuration\".
            int x = configurationFileName.indexOf("Nms");
            String temp = JalviRex_2.configurationFileName.substring(0,x-1);
            fileLocation=temp + separator + "Nms" + separator + "Configuration" + separator;
        }
        else {
            // Outside real client-server mode the literal "<Configware dir>" prefix is used.
            fileLocation="<Configware dir>"+File.separator+"Nms"+
            File.separator+"Configuration"+File.separator;
        }
        PreDefTable.addPreDefVar("predef.fileLocation", fileLocation,3,IP);
        sysID=Global.deviceErrorDeviceNum; // default sysid
        // A missing MAX_SNMP_TABLE_ROWS defaults to 500 and is written back, which setConfigValue
        // skips when no configuration is loaded.
        String m = getConfigValue("MAX_SNMP_TABLE_ROWS");
        if (m == null) {
            m = "500";
            setConfigValue("MAX_SNMP_TABLE_ROWS",m);
        }
        PreDefTable.addPreDefVar("predef.MAX_SNMP_TABLE_ROWS",m,4,IP);
        
        //if IP is of NMS zoom!!!
        if (IP.compareTo(Global.generalZoomIP)==0){
            sysID=Global.generalZoomDeviceNum; // nms  zoom sysid
            PreDefTable.setPredefValue("predef.SYS_ID",sysID,IP);
            PreDefTable.addPreDefVar("predef.deviceName",Global.generalZoomLabel,3,IP);
            return true;
        }
        if (CWPrivilegeManager.isApplet) {
            try {
                switch (CWPrivilegeManager.getBrowser()) {
                case 1:
                    // Start browser specific code:
                    PrivilegeManager.enablePrivilege( "TerminalEmulator");
                    break;
                case 3:
                    CWPrivilegeManager.mthd.invoke (null, CWPrivilegeManager.permission);
                    break;
                }
            } catch( Throwable t ) {
                System.err.println( "\t *** Failed! Permission denied by user or other exception while enabling privilege." );
                t.printStackTrace();
                return false;
            }
        }
        
        try {
            // A null result or a nonzero error status in the first reply is raised as an
            // exception, which the outer catch logs as a non-responding device and turns into
            // false.
            SnmpPing.ping(IP,predef,false,false);
            Vector res=SnmpPing.getResult(IP);
            if (res==null)
                throw new Exception("");
            if (((BriraDor_2)res.elementAt(0)).getErrStatus()!=0)
                throw new Exception("");
            // Both parsed tables get the same [IP, community] vector through processEntries.
            Vector prop = new Vector();
            prop.addElement(IP);
            prop.addElement(predef);
            SymbolTable st=null;
            String file = "pre_def";
            try{
                InputStream inputFile = Filer.getInputStream(file+".nms");
                st=new SymbolTable(IP);
                try{
                    Parser_2 parser = new Parser_2(st,file);
                    try{
                        parser.parseINI(inputFile,file,null,1,false);
                    }finally{
                        Filer.closeInputStream(inputFile);
                    }
                    st.processEntries(prop);
                    // Recorded errors are raised here so the table is not cached; the catch only
                    // logs, and st still refers to the table that failed.
                    if (parser.errorFound || st.errorFound)
                        throw new ParserException("see above exceptions!");
                    // Cached under "pre_def" followed by the IP.
                    addSymbolTable(st,file);
                    
                    // The device predef file is found through the SYS_ID in rnddir; when listed,
                    // its table replaces st, so sysID and features below come from it rather than
                    // from pre_def.
                    String deviceFile = getDevicePredefName(IP);
                    if (deviceFile!=null){
                        inputFile = Filer.getInputStream(deviceFile+".nms");
                        st=new SymbolTable(IP);
                        parser = new Parser_2(st,deviceFile);
                        try{
                            parser.parseINI(inputFile,deviceFile,null,1,false);
                        }finally{
                            Filer.closeInputStream(inputFile);
                        }
                        st.processEntries(prop);
                        if (parser.errorFound || st.errorFound)
                            throw new ParserException("see above exceptions!");
                        addSymbolTable(st,deviceFile);
                    }
                }catch(ParserException e){
                    Logger.dump("Init processing failed!");
                }
                try{
                    sysID = (String)st.getPredefValue("predef.SYS_ID");
                    features = (BitSet)st.getPredefValue("predef.FEATURES_BITMASK");
                }catch(Exception ee){
                    // Missing or wrongly typed values are only logged, leaving whatever was
                    // already assigned.
                    Logger.dump("Init parameters (sysID,features) are missing");
                }
            }catch(IOException e){
                // A missing pre_def.nms is logged, but since the ping succeeded the method still
                // returns true.
                Logger.dump("Init file (pre_def.nms) is missing ");
            }
            return true;
        } catch (Exception e) {
            Logger.dump("Device is not responding!");
            return false;
        }
    }
    
    public static void init(){
        if (CWPrivilegeManager.isApplet) {
            try {
                switch (CWPrivilegeManager.getBrowser()) {
                case 1:
                    // Start browser specific code:
                    PrivilegeManager.enablePrivilege( "UniversalFileAccess");
                    PrivilegeManager.enablePrivilege( "TerminalEmulator");
                    break;
                case 3:
                    CWPrivilegeManager.mthd.invoke (null, CWPrivilegeManager.permission);
                    break;
                }
            } catch( Throwable t ) {
                System.err.println( "\t *** Failed! Permission denied by user or other exception while enabling privilege." );
                t.printStackTrace();
                return;
            }
        }
        // Filer is initialised before readDeviceName opens rnd-dir.nms at the end of init.
        Filer.init();
        
        retries = ClientInterlink.retries;
        timeout = ClientInterlink.timeout;
        // init takes its configuration from ClientInterlink, not from getConfig.
        config = ClientInterlink.getConfig();
        Logger.setLogDir("Log");
        Logger.setFilename(null);
        features = new BitSet();
        community = "public";

        String[] s = new String[1];
        // Boolean.valueOf is true only for "true" in any letter case, so a missing or other value
        // leaves debug off; the same choice reaches the trap monitor as "debug" or "noDebug".
        debug = (Boolean.valueOf(config.getProperty("debug"))).booleanValue();
        if (debug)
            s[0] = "debug";
        else
            s[0] = "noDebug";
        try{
            RallaRel_2.main(s);
        } catch (IOException e) {
            // A failure to start the trap monitor is logged and init carries on.
            Logger.dump("Cant activate Trap monitor");
        }
        
        readDeviceName();
    }
    
    public static SyncSingleton getInstance(){
        return SyncSingleton.getInstance();
    }
    
    
    
    /**
     * Returns null when no configuration is loaded, it is empty, or the property is absent.
     */
    public static String getConfigValue(String property) {
        if (config == null || config.isEmpty())
            return null;
        return config.getProperty(property);
    }
    
    public static boolean setConfigValue(String property, String value) {
        if (config == null || config.isEmpty())
            return false;
        // The whole property set is written over configurationFileName on each call; a write
        // failure is shown through ClientInterlink, yet true is still returned.
        config.put(property,value);
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(configurationFileName));
            try {
                config.save(out,"");
            } finally {
                out.close();
            }
        }
        catch (IOException e) {
            String message = "Error in JalviRex.setConfigValue: ";
            message +=  "Cannot save " + property + " property to";
            message +=  configurationFileName + " file";
            ClientInterlink.showError(message,true);
        }
        return true;
    }
    
    public static void  logRequest(){
        // Starts a daemon handler in the server group with no communication and its second flag
        // set.
        RequestHandler rh = new RequestHandler(serverGroup);
        rh.setDaemon(true);
        rh.setInput(null,true);
        rh.start();
    }
    
    public static BitSet getInstalledComps() {
        // No configuration or a blank "addComps" gives an empty BitSet; otherwise the text is
        // converted by Convert.stringToBitSet.
        if (config == null || config.isEmpty())
            return new BitSet();
        String comps = config.getProperty("addComps");
        if (comps == null || comps.trim().equals(""))
            return new BitSet();
        else
            return Convert.stringToBitSet(comps);
    }
    
    public static boolean getInstallType(){
        // Always returns false.
        return false;
    }
    
    public static String getBuildNumber() {
        // No configuration or a missing or blank buildNumber yields null.
        if (config == null || config.isEmpty())
            return null;
        String buildNumber = config.getProperty("buildNumber");
        if (buildNumber == null || buildNumber.trim().equals(""))
            return null;
        else
            return buildNumber;
    }
    
    /**
    * The method returns the configuration queried from file configurationFileName (config.nms by default).
    */
    public static Properties getConfig() {
        // Callers never get null: a refused applet privilege, a missing file or a failed load each
        // give an empty Properties, and the result is not stored in config, which is setConfig's
        // job.
        Properties prop = new Properties();
        if (CWPrivilegeManager.isApplet) {
            try {
                switch (CWPrivilegeManager.getBrowser()) {
                case 1:
                    // Start browser specific code:
                    PrivilegeManager.enablePrivilege( "UniversalFileAccess");
                    break;
                case 3:
                    CWPrivilegeManager.mthd.invoke (null, CWPrivilegeManager.permission);
                    break;
                }
            } catch( Throwable t ) {
                System.err.println( "\t *** Failed! Permission denied by user or other exception while enabling privilege." );
                t.printStackTrace();
                return prop;
            }
        }
        
        FileInputStream fIn = null;
        File f =  new File(configurationFileName);
        if (!f.exists()) //file does not exist
            return prop;
        try {
            fIn = new FileInputStream(f);
            prop.load(fIn);
            fIn.close();
        }
        catch (IOException e) {
            if (fIn != null)
                try { fIn.close(); } catch (IOException ee) {}
            // Entries loaded before the failure are discarded.
            prop = new Properties();
        }
        return prop;
    }
    
    /**
    * The method sets the configuration field.
    */
    public static void setConfig(Properties prop) {
        // Replaces the configuration that every config reader and setConfigValue use.
        config = prop;
    }
    
    
    public static void setRetries(int i) {
        // Affects only DranoDorManagers created by later snmpRequest calls.
        retries = i;
    }
    
    public static void setTimeout(int i) {
        // The value is in seconds.
        timeout = i;
    }
}
