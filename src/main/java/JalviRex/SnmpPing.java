package JalviRex;

import Communication.ClientCommunication;

import BriraDor.BriraDor_2;

import Security.Security_2;

import java.util.Hashtable;
import java.util.Vector;

import secure.SecuritySession;

/**
 * This class is used to ping a device. It is implemented as a Runnable so that many pings
 * can be initiated concurrently to different machines.
 *
 * Pings will be stored in a hashtable so that they can be finished from different threads.
 */
public class SnmpPing implements Runnable {

  private final static int UNKNOWN = 0;
  private final static int IN_PROCESS_1 = 1;
  private final static int IN_PROCESS_2 = 2;
  private final static int DONE = 3;

  final static int ERROR_IN_DEVICE       = 21;
  final static int DEVICE_NOT_RESPONDING = 22;

  private static Hashtable allPings = new Hashtable();   /* <String (IP), SnmpPing> */
  private static boolean pingServer = false; // Are we pinging the server or a device
  private boolean serverPing = false; // Is this ping to the server or to a device
  private String IP = null;
  private String community = null;
  private Object monitor = null;

  private Vector result = null;
  private volatile int ping_status = UNKNOWN;
  private Thread t1 = null;
  private Thread t2 = null;
  private int retry = 0;
  private int error = 1;

  // Creates a thread that pings the device. It initiates a thread so several pings can run
  // at the same time. Then stores the thread (so it can be run only once);
  public static void ping(String IP, String community, boolean t1, boolean pingServer) {
    SnmpPing.pingServer = pingServer;
    SnmpPing ping;
    synchronized (allPings) {
      ping = (SnmpPing)allPings.get(IP);
      if (ping == null)
        ping = new SnmpPing(IP, community);
    }
    synchronized (ping) {
      if (ping.ping_status == DONE) // It has already done the ping.
        return;
      Thread t = new Thread(ping);
      if (t1) {
        if (ping.t1!= null)
          return;   // Only two threads trying to finish
        else
          ping.t1 = t;
      } else {
        if (ping.t2!= null)
          return;   // Only two threads..
        else
          ping.t2 = t;
      }
      ping.serverPing = pingServer;
      t.start();
    }
  }

  public void run() {
    boolean doPing = false;
    synchronized(this) {
      switch (ping_status) {
        case UNKNOWN: {
          ping_status = IN_PROCESS_1;
          doPing = true;
          break;
        }
        case DONE:
          return;
      }
    }
    // The ping has not been initiated and we are a brave thread
    // Make sure we do security handshake first
    boolean isServer;
    synchronized(this) {
      isServer = serverPing;
    }
    if (doPing && !isServer) {
      SecuritySession session = null;
      Vector res = null;
      if (!ClientCommunication.debug) {
        res = SecuritySession.getSecurityMode(IP, (short) 1);
      }
      if (res != null) { // If there's any result, do security session
        try {
          // Check if there's a session already opened for the node
          session = SecuritySession.getSession("snmp."+IP);
          // Either get the previous session or make a new one
          if (session == null)
            session = new SecuritySession(IP);
          else
            session.close(); // Close the old session before a new handshake
          // Do handshaking with device
          error = session.handShake(community);
        } catch (Exception ex) {
          error = 7; //Couldn't create a session
        }
        // If any error, return (setting status to done). Else add the session to
        // our table of security sessions
        if (error != 0) {
          synchronized (this) {
            if (error == 1)
              error = ERROR_IN_DEVICE;
            ping_status = DONE;
          }
          return;
        } else
          SecuritySession.addSession("snmp."+IP, session);
      } else { // Device is in Open mode
        error = 1;
      }
    } // Continue with the ping
    pingToDevice();
  }

  private void pingToDevice() {
    synchronized(this) {
      if (ping_status == DONE)
        return;
    }
    Vector db=null;
    try {
      db = new Vector(2);
      BriraDor_2 outmsg = new BriraDor_2(0, 3, "1.3.6.1.2.1.1.2", 0);
      outmsg.setIP(IP);
      outmsg.setCommunity(community);
      outmsg.addGetCol("1.3.6.1.2.1.1.2");
      db.addElement(outmsg);
    } catch (Exception ex) {
      db = null;
    }

    if (!Security_2.getRealClientServer()) {
      Vector result = JalviRex_2.snmpRequest(null, db);
      synchronized (this) {
        if (ping_status == DONE)
          return;
        retry++;
        if (result == null)
          error = DEVICE_NOT_RESPONDING;
        if (result == null && retry < threads()) // Wait for the following thread...
          return;
        this.result = result;
        ping_status = DONE;
      }
    } else {
      // The answer arrives later through snmpResponse
      ClientCommunication.sendClientToServer(db, null, null, 1, this, true);
    }
  }

  // It is called when a snmp response message arrives... and a ping status is in process
  public void snmpResponse(Vector result) {
    synchronized (this) {
      if (ping_status == DONE)
        return;
      retry++;
      if (result == null)
        error = DEVICE_NOT_RESPONDING;
      if (result == null && retry < threads()) // Wait for the following thread...
        return;
      this.result = result;
      ping_status = DONE;
    }
  }

  // The number of threads started for this ping
  private int threads() {
    return (t1 != null ? 1 : 0) + (t2 != null ? 1 : 0);
  }

  public static Vector getResult(String IP) {
    SnmpPing ping = (SnmpPing)allPings.get(IP);
    while (ping.ping_status != DONE) {
      try {
        Thread.sleep(500);
      } catch (Exception ex1) {
        return null;
      }
    }
    return ping.result;
  }

  public static int getLastError(String IP) {
    SnmpPing ping = (SnmpPing)allPings.get(IP);
    while (ping.ping_status != DONE) {
      try {
        Thread.sleep(500);
      } catch (Exception ex1) { }
    }
    return ping.error;
  }

  public static void removePing(String IP) {
    allPings.remove(IP);
  }

  public SnmpPing(String IP, String community) {
    this.IP = IP;
    this.community = community;
    this.monitor = new Object();
    allPings.put(this.IP, this);
  }
}
