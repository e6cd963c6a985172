package Security;

/** This class makes it possible for other classes to see what the
* deployment is and if it's secure or not.
* 
*/
public class Security_2 {
    private static boolean encryptMessages = false;
    private static boolean realClientServer = false;
    
    public static void setRealClientServer(boolean b) {
        realClientServer = b;
    }
    
    public static boolean getRealClientServer() {
        return realClientServer;
    }
    
    public static boolean getEncrypt() {
        return encryptMessages;
    }
    
    public static void setEncrypt(boolean b) {
        encryptMessages = b;
    }
}
