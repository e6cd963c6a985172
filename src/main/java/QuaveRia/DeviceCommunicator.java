/*
 * Receives UDP datagrams from devices and turns their contents into Report objects passed to
 * DBManager. An instance built with a ThreadGroup and no packet runs mainThread. mainThread opens
 * the socket on port and, for each nonempty datagram, starts a new daemon DeviceCommunicator
 * holding that packet. Each per-packet instance reads a four-byte sequence and four-byte did
 * header, then calls getReport repeatedly. getReport advances currentPointer using the Var and Key
 * lengths from VarManager. ExitWindow closes the shared static dataSocket to end the receive loop.
 */
package QuaveRia;

import QuaveRia.DB.DBManager;

import WebBased.CWPrivilegeManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.GregorianCalendar;

import netscape.security.PrivilegeManager;

public class DeviceCommunicator extends Thread
{
  /**
   * Receive buffer size; DatagramSocket.receive truncates longer datagrams to this many bytes.
   */
  static final int
    MAX_UDP_LEN=5000;

  public static int port=2093;
  /**
   * Shared with ExitWindow.exit, which closes it.
   */
  static DatagramSocket dataSocket=null;

  /**
   * Device id bytes from the packet header, copied into every Report the packet yields.
   */
  private byte[] did = new byte[4];
  private DatagramPacket packet=null;
  /**
   * Parse cursor into buffer. Each instance has its own, so concurrent packets don't interfere.
   */
  private int currentPointer=0;
  private byte[] buffer=null;

  /**
   * Listener loop. A failure to open the socket calls ExitWindow.parent.exit. After an IOException
   * the receive is retried once, and a second failure leaves the loop.
   */
  private void mainThread()
  {
    if ( CWPrivilegeManager.isApplet )
      {
	try {
	  switch ( CWPrivilegeManager.getBrowser() )
	    {
	    case 1:
	      PrivilegeManager.enablePrivilege("TerminalEmulator" );
	      PrivilegeManager.enablePrivilege("UniversalThreadAccess" );
	      PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess" );
	      break;
	    case 3:
	      CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
	      break;
	    }
	} catch ( Throwable e )
	  {
	    System.out.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
	    e.printStackTrace( );
	    ExitWindow.parent.exit();
	  }
      }

    RequestManager.init(null);

    try {
      dataSocket=new DatagramSocket(port);
      // A timeout of 0 makes receive block indefinitely.
      dataSocket.setSoTimeout(0);
    }catch (SocketException ex)
      {
	RequestManager.sendError(new StringBuffer("DeviceCommunicator:Cant open socket to port ").append(port).toString());
	dataSocket=null;
	ExitWindow.parent.exit();
      };
	
	
    try
       {
	 DatagramPacket pkt=null;


	 
	 while( true )
	   {
	     
	     try {
	       // A fresh buffer is needed each time because the packet is handed to another thread.
	       // Reusing it would let the next receive overwrite data still being parsed.
	       pkt=new DatagramPacket(new byte[MAX_UDP_LEN],MAX_UDP_LEN);
	       dataSocket.receive(pkt);
	     }catch(IOException e)
	       {
		 pkt=new DatagramPacket(new byte[MAX_UDP_LEN],MAX_UDP_LEN);
		 dataSocket.receive(pkt);		 
	       }


	     // Empty datagrams are skipped without starting a thread.
	     if ( pkt.getLength()==0) continue;
	     // We create a new thread to handle the request
	     DeviceCommunicator communicator=new DeviceCommunicator(pkt);
	     communicator.start();
	   }
       }
     catch (SocketException e)
       {
       }catch (IOException ex)
	 {
	   ex.printStackTrace();
	   RequestManager.sendError(new StringBuffer("DeviceCommunicator error:").append(ex).toString());
	 }

      // Reached after either catch. receive throws SocketException once the socket is closed,
      // which ends the loop quietly before the window exits.
      try {Thread.sleep(2000);}catch(Exception e){};
      ExitWindow.parent.exit();
  }

  public void run()
  {
    if( CWPrivilegeManager.isApplet )
      {
	try {
	  switch ( CWPrivilegeManager.getBrowser() )
	    {
	    case 1:
	      PrivilegeManager.enablePrivilege("UniversalFileAccess" );
	      PrivilegeManager.enablePrivilege("UniversalThreadAccess" );
	      PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess" );
	      PrivilegeManager.enablePrivilege("TerminalEmulator" );
	      break;
	    case 3:
	      CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
	      break;
	    }
	} catch ( Throwable e )
	  {
	    System.out.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
	    e.printStackTrace( ) ;
	    return;
	  }
      }

    // A null packet marks the listener instance, which never parses.
    if(packet==null)
      {
	mainThread();
	return;
      }

    currentPointer=0;
    int length=packet.getLength();
    // Copies only the received bytes, starting at the packet offset.
    buffer=Convert.createArray(packet.getData(), packet.getOffset(), length);

    // At least 8 bytes are needed: the four-byte sequence plus the four-byte did.
    if(buffer==null || length < 4 + did.length)
      {
	RequestManager.sendError(new StringBuffer("DeviceCommunicator:packet too short, length ").append(length).toString());
	return;
      }

    byte[] unsignedByteArray=Convert.createArray(buffer, currentPointer, 4);
    currentPointer+=unsignedByteArray.length;
    // The four header bytes are read as unsigned big-endian, then cast to int.
    int sequence=(int)Convert.arrayToInt(unsignedByteArray);
    System.arraycopy(buffer, currentPointer, did,0, did.length);
    currentPointer+=did.length;

    Report report=null;
    // The previous report is passed in as parent, so a report with group 0 can inherit its group
    // and keys. A QuaveRiaException abandons the rest of the packet, but reports already handed to
    // DBManager stay sent.
    while(currentPointer<length)
      {
	try{
	  report=getReport(report);
	  if(report==null)
	    {
	      throw new QuaveRiaException("Unknown error report is null");
	    }

	  // The sender's address is stored as text on each report.
	  report.ip =packet.getAddress().getHostAddress();
	  Request req = new Request(report, 1, new GregorianCalendar() );
	  if( DBManager.handleRequest( req )==null)
	    RequestManager.sendError("Error can't send information to DBManager server");
	}catch(QuaveRiaException e)
	  {
	    RequestManager.sendError(new StringBuffer("DeviceCommunicator:").append(e).toString());
	    return;
	  }
      }
  }

  /**
   * Reads one report at currentPointer: group byte, id byte (must be at least 1), value, then
   * keys. A value of type 1 and a key of type 1 each start with a two-byte big-endian length.
   * Other types use the fixed len from their definition. Any exception other than
   * QuaveRiaException, such as a length running past the buffer, is rewrapped as a
   * QuaveRiaException.
   */
  private Report getReport(Report parentReport) throws QuaveRiaException
  {
    boolean groupUnknow=false;
    try {
      Report report=new Report();
      Convert.copyArray(report.did, did);


      byte group=buffer[currentPointer++];
      byte id=buffer[currentPointer++];
      if(id<1)
	throw new QuaveRiaException(new StringBuffer("wrong id in report (group,id) = ").append(group).append(",").append(id).toString());

      if(parentReport!=null)
	{
	  // Only a report after the first in a packet can inherit. For the first report, group 0 is
	  // looked up as it is.
	  if(group==0)
	    {
	      //We takes the group of the parent;
	      group=parentReport.getGroup();;
	      groupUnknow=true;
	    }
	}
				
      // The lookup key is built from signed bytes: group 3, id 7 gives "3.7", and a group byte of
      // -1 gives "-1.7".
      String var=new StringBuffer("").append(group).append(".").append(id).toString();
      report.setVarID(var);
      Var varInset=VarManager.getVar(report.getVarID());

      if(varInset==null)
	throw new QuaveRiaException(new StringBuffer("Can't find a variable ").append(var).toString());
		

      int dataLen=	varInset.len;
      // Variable-length values start with a two byte length
      if(varInset.type == 1)
	{
	  // Big-endian 16-bit length: bytes 1,4 give 260.
	  dataLen=  Convert.byteToInt(buffer[currentPointer++]) * 256 + Convert.byteToInt(buffer[currentPointer]);
	  currentPointer++;
	}
      // If dataLen runs past the buffer, createArray returns null, and the conversion then fails
      // or yields null.
      byte[] data=Convert.createArray(buffer, currentPointer, dataLen );
      report.value=Convert.arrayToString(data, varInset.type);
      if(report.value==null)
	throw new QuaveRiaException(new StringBuffer("Wrong value ").append(Convert.arrayToStringFormat(data)).append(" The type was ").append(varInset.type).toString());
			
      // The cursor moves past the value only after conversion succeeds.
      currentPointer+=dataLen;
			
      int nRs=varInset.getNumberOfKeys();

      // An inherited group also takes the parent's keys, and no key bytes are read from the
      // buffer. This needs the parent to hold at least nRs keys.
      if(groupUnknow)
	for(int i=0;i<nRs;i++)
	  {
	    report.addKey(parentReport.getKey(i));
	  }
      else
	for(int i=0;i<nRs;i++)
	  {
	    Key keyInset=varInset.getKey(i);
	    int keyLen=keyInset.len;
	    if(keyInset.type == 1)
	      {
		keyLen=  Convert.byteToInt(buffer[currentPointer++]) * 256 + Convert.byteToInt(buffer[currentPointer]);
		currentPointer++;
	      }

	    byte[] key=Convert.createArray(buffer, currentPointer, keyLen);

	    String keyString=Convert.arrayToString( key, keyInset.type);
	    if(keyString==null)
	      throw new QuaveRiaException(new StringBuffer("Wrong key ").append(Convert.arrayToStringFormat(key)).append(" The key type was ").append(keyInset.type).toString());

	    report.addKey(keyString);

	    currentPointer+=keyLen;
	  }

      return report;
    }
    catch(QuaveRiaException e)
      {
	throw e;
      }
    catch(Exception e)
      {
	throw new QuaveRiaException(new StringBuffer("Unknow error in converting to report ").append(e).toString());
      }
  }


  /**
   * Listener constructor. With no packet set, run takes the mainThread path.
   */
  public DeviceCommunicator(ThreadGroup tg)
  {
    super(tg,"DeviceCommunicator");
  }

  /**
   * Per-packet worker, placed in ExitWindow.group so exit can stop it, and made a daemon so it
   * doesn't keep the JVM alive.
   */
  DeviceCommunicator(DatagramPacket pkt)
  {
    super(ExitWindow.group,"DeviceCommunicator");
    if ( CWPrivilegeManager.isApplet )
      {
	try {
	  switch ( CWPrivilegeManager.getBrowser() )
	    {
	    case 1:
	      PrivilegeManager.enablePrivilege("UniversalThreadAccess" );
	      PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess" );
	      break;
	    case 3:
	      CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
	      break;
	    }
	} catch ( Throwable e )
	  {
	    System.out.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
	    e.printStackTrace( );

	    ExitWindow.parent.exit();
	  }
      }
    setDaemon(true);
    packet=pkt;
  }

}
