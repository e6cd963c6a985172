package Communication;

import Security.Security_2;

import JalviRex.JalviRex_2;

import Utility.CallBack;
import Utility.Convert;
import Utility.Filer;
import Utility.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.Vector;

import org.logi.crypto.Crypto;
import org.logi.crypto.io.CipherStreamServer;
import org.logi.crypto.modes.DecryptOFB;
import org.logi.crypto.modes.EncryptOFB;
import org.logi.crypto.protocols.CryptoProtocolException;
import org.logi.crypto.protocols.DHKeyExServer;

/**
This is a communication stub for communications from the client side
on the server side. It is used by the Client Communications object
to make standard calls and receive standard calls back.
<BR>
The Server Communications will have a socket and I/O streams,
if there is an incoming call from a client. Otherwise it will not and
it will just pass on the calls to the CallBack objects registered
with the JalviRex instance.
<BR>
If message encryption is turned on (from config.nms), you use
these object to encrypt all the streams.
@see ClientCommunication
*/
public class ServerCommunication implements CallBack {
 public static boolean inNms = true;
 private static int retries;
 private static int timeout;
 static ServerSocket ss = null;
 private static int port    = -1;
 private boolean standalone = false;
 private Vector messages    = null;
 private ClientCommunication client;
 private Socket mySocket                  = null;
 private DataInputStream  dIn        = null;
 private DataOutputStream dOut       = null;
 private DataInputStream  encIn      = null;
 private DataOutputStream encOut     = null;
 private CipherStreamServer css      = null;

 public ThreadGroup getClientGroup() {
  return client.clientGroup;
 }
 public ClientCommunication getClient() {
  return client;
 }

 /**
   Set the request to the server side.
   @param messages this message.
   */
 public void setRequest(Vector messages) {
  this.messages = messages;
  JalviRex_2.request(this);
 }

/**
   Receive the initial request.
*/
 public Vector process() {
  Vector returnVector = null;
  byte[] barray       = null;
  int packetSize = 0;
  if(JalviRex_2.socketCommunication && !standalone) {
   try {
    if(Security_2.getEncrypt()) {
     packetSize = encIn.readInt();
     barray     = new byte[packetSize];
     encIn.readFully(barray);
     returnVector = (Vector)Convert.byteArrayToObject(barray);
    }
    else   {
     packetSize = dIn.readInt();
     barray     = new byte[packetSize];
     dIn.readFully(barray);
     returnVector = (Vector)Convert.byteArrayToObject(barray);
    }
   }
   catch(NotSerializableException nse) {
    Logger.dump("readObject error object not serializable ["+nse+"]");
    return null;
   }
   catch(OutOfMemoryError oome) {
    Logger.dump("Error in ServerCommunication.process packet too big"+
                "packet size="+packetSize);
    return null;
   }
   catch(Exception e) {
    Logger.dump("Error opening inputstream or readObject error ["+e+"]");
    return null;
   }
  }
  else {
   returnVector = messages;
  }

  return returnVector;
 }

/**
CallBack. This method execute the results of the SNMP evaluation.
@param results the result of the SNMP evaluation.
*/
 public synchronized boolean callBack(Object results) {
  byte[] sbuf;

  if(JalviRex_2.socketCommunication && !standalone) {
   try {
    if(Security_2.getEncrypt()) {
     sbuf = Convert.objectToByteArray(results);
     encOut.writeInt(sbuf.length);
     encOut.write(sbuf,0,sbuf.length);
     try {
      if(css != null) css.close();
     }
     catch(IOException e) {
      Logger.dump("Error in ServerCommunication.finalize cannot close ServerCipherStream");
     }
    }
    else {
     sbuf = Convert.objectToByteArray(results);
     dOut.writeInt(sbuf.length);
     dOut.write(sbuf,0,sbuf.length);
    }
   }
   catch(NotSerializableException nse) {
    try { if(mySocket != null) { mySocket.close(); mySocket = null; } } catch(IOException ioe) {}
    return false;
   }
   catch(Exception e) {
    try { if(mySocket != null) { mySocket.close(); mySocket = null; } } catch(IOException ioe) {}
    return false;
   }

   try {
    if(mySocket != null) {
     try { java.lang.Thread.currentThread().sleep(500); } catch(InterruptedException ie) {}
     mySocket.close();
     mySocket = null;
    }
   }
   catch(IOException e) { Logger.dump("Error in ServerCommunication.callBack  cannot close socket ["+e+"]"); }
   return true;
  }
  else {
   client.setResult(results);
  }
  return true;
 }

/**
 CallBack method.
 */
 public void finalize() {

  try {
   if(css != null) css.close();
  }
  catch(IOException e) {
   Logger.dump("Error in ServerCommunication.finalize cannot close ServerCipherStream");
  }
  if(mySocket != null) {
   try {

    try { java.lang.Thread.currentThread().sleep(500); } catch(InterruptedException ie) {}
    mySocket.close();
    mySocket = null;
   }
   catch(IOException e) { Logger.dump("Error closing socket ["+e+"]"); }
  }
  messages = null;
  client   = null;
  dIn      = null;
  dOut     = null;
  encIn    = null;
  encOut   = null;
  css      = null;
 }

/**
   Main method. Will only be called on the server side.
   It will start the listening service.
   @param a parameter to be used. If there are any.
*/
 public static void main(String a[]) {
  int portNumber               = 0;
  int i                        = 0;
  int j                        = 0;
  Properties config            = null;

  if(a.length != 3) {
   Logger.dump("Communication.ServerCommunication.main::Wrong number of arguments!");
   System.exit(1);
  }
  try {
   portNumber = Integer.parseInt(a[0]);
   i = Integer.parseInt(a[1]);
   j = Integer.parseInt(a[2]);
   retries = i;
   JalviRex_2.setRetries(i);
   JalviRex_2.setTimeout(j);
  }
  catch(Exception e) {
   Logger.dump("Error in ServerCommunication.main Cannot get parameters "+e.getMessage());
   System.exit(1);
  }
/************ Determine path ****************************/
  String currentDir = Filer.getCurrentDir();
  try {
   if(!currentDir.equals(".")) {
    currentDir = currentDir.substring(0,currentDir.lastIndexOf(Filer.sep));
    if(!currentDir.endsWith("Nms")) {
     inNms = false;
    }
   }
  }
  catch(Exception e) {}

/************* Initialize logger ************************/
  Logger.setLogDir("");
  Logger.setFilename("PROBLEM.LOG");
/*********** Read configuration from config.nms *********/
  Properties defaults  = new Properties();
  if(inNms) defaults.put("path","");
  else      defaults.put("path",File.separator+"Nms");
  config          = new Properties(defaults);
  Filer.setPath(config.getProperty("path").trim());
  String filename = currentDir+defaults.get("path")+
                    File.separator+"config.nms";
  try {
   DataInputStream is = null;
   config.load(is = Filer.getLocalInputStream(filename));
   Filer.closeInputStream(is);
  }
  catch(IOException ioe1) {
   Logger.dump("Error in ServerCommunication.main Can't find config.nms "+filename);
   System.exit(0);
  }
/*************** Default encyrption ***********************/
  String securityMode = (String)config.get("Security_Mode");
  if(securityMode == null) {
   Logger.dump("Error in ServerCommunication.main  Unknown security mode");
   System.exit(0);
  }
  if(securityMode.equals("Encrypted Session")) {
   Security_2.setEncrypt(true);
  }
/************** Check sdv devices here to fail early **/
  JalviRex_2.setConfig(config);
  JalviRex_2.readDeviceName();

  startListening(portNumber);
 }

/**
   Start listening. 
   @param portNumber the port number.
*/
 public static void startListening(int portNumber) {
  int i = 0;
  boolean connected = false;

  // Try consecutive ports, twice.
  for(int j = 0; j < 2 && !connected; j++) {
   i = 0;
   while(connected == false && i <= retries) {
    try {
     ss = new ServerSocket(portNumber+i);
     connected = true;
    }
    catch(IOException ioe) {
     connected = false;
     i++;
    }
   }
   if(!connected) { 
    try { 
     java.lang.Thread.currentThread().sleep(3000); 
    } 
    catch(Exception eoe) {}
   }
   else {
    break;
   }

  }
  if(!connected) {
   Logger.dump("ERROR: Cannot open server socket");
   System.exit(1);
  }

  // Initialize random number generator.
  Crypto.random = new SecureRandom();
  port = ss.getLocalPort();
  try { Logger.setLogSocket(ss.accept()); JalviRex_2.logRequest(); }
  catch(IOException ioe) {
   Logger.dump("Error accepting log request ["+ioe+"]");
   System.exit(1);
  }
  while(true) {
   try {
    (new ServerThread(ss.accept())).start(); 
   } 
   catch(IOException ioe) {
    Logger.dump("Ending session due to timeout.");
    System.exit(1);
   }
  }
 }

/**
   This is the constructor to be used for local standalone communication.
   @param The client communications.
*/
 public ServerCommunication(ClientCommunication client) {
  this.client = client;
  this.standalone = true;
 }

/**
   Constructor for the server socket.
   @param serverSocket
*/
 public ServerCommunication(Socket serverSocket) {
  JalviRex_2.socketCommunication = true;
  mySocket = serverSocket;
  try {
   dOut  = new DataOutputStream(mySocket.getOutputStream());
   dIn   = new DataInputStream(mySocket.getInputStream());
   if(Security_2.getEncrypt()) {
    // Create the ciphers that are needed to encrypt the data streams.
    // The Diffie-Hellman Key Exchange Algorithm will be used as a key
    // exchange protocol.
    css  = new CipherStreamServer(mySocket.getInputStream(),
                                  mySocket.getOutputStream(),
                                  new DHKeyExServer(2048,
                                  "BlowfishKey"),
                                  new EncryptOFB(64), new DecryptOFB(64));
    encIn = new DataInputStream(css.getInputStream());
    encOut= new DataOutputStream(css.getOutputStream());
   }
  }
  catch (IOException ioe) {
   Logger.dump("Error opening output stream or input stream ["+ioe+"]");
  }
  catch (CryptoProtocolException cpe) {
   Logger.dump("Error opening encrypted output stream or input stream ["+cpe+"]");
  }
 }

}
