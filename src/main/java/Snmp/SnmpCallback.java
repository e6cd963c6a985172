/*
 * Worker thread that holds a FIFO of received datagrams, capped at 10000 entries. enQ appends a
 * packet and run takes them one at a time and passes each to its session's processPacket. close
 * sets a flag and wakes the waiting worker, which then stops once the queue is empty. A second enQ
 * stores client callback arguments in the responses vector and wakes any waiters.
 */
package Snmp;

import java.net.DatagramPacket;
import java.util.Vector;

class SnmpCallback extends Thread {
  Vector responses = new Vector();
  Vector packets = new Vector(10000);
  int protocol;

  boolean closeCallback =false;

  public SnmpCallback () {};
  public SnmpCallback (int protocol) { 
    this.protocol = protocol; 
  }

  synchronized void enQ(SnmpClient client, SnmpSession session,
			SnmpPDU pdu, int reqid) {
    CallbackArgs args = null;
    // Both branches build the same CallbackArgs, since pdu is null in the else case anyway.
    if (pdu != null)
      args = new CallbackArgs(client, session, pdu, reqid);
    else args = new CallbackArgs(client, session, null, reqid); 
      responses.addElement(args);
    this.notifyAll();
  }
  synchronized void enQ(DatagramPacket packet, SnmpSession session, 
			SnmpPDU pdu) {
    PacketArgs args = new PacketArgs(packet, session, pdu);
    // When 10000 packets are already queued, the new one is dropped silently.
    if (packets.size() >= 10000) {
      return;
    }
    packets.addElement(args);
    // Notifies only when the queue goes from empty to one entry, because getPDU waits only while
    // the queue is empty.
    if (packets.size() == 1)
      this.notifyAll();
  }

  public void run() {
    while (true) {
      PacketArgs pdu = getPDU();
      // A null result together with closeCallback ends the thread.
      if(pdu == null)
	if(closeCallback) 
	  return;
      
      processPacket(pdu.packet, pdu.session, pdu.pdu);
    }
  }

  synchronized PacketArgs getPDU() {
    PacketArgs pktData = null;
    try {
      // The close flag is checked before each wait, so a close issued while the queue is empty is
      // seen even if no packet ever arrives.
      while (packets.size() <= 0) {
	if(closeCallback)
	  return null;
	wait();
      }
      // Takes from the front, so packets are processed in arrival order.
      pktData = (PacketArgs) packets.firstElement();
      packets.removeElementAt(0);
    } catch (InterruptedException e) {}
    return pktData;
  }
  
  synchronized void close() { 
    closeCallback=true;
    notifyAll();
  }

  void processPacket(DatagramPacket packet, SnmpSession session,
		     SnmpPDU decodedPdu) {
      session.processPacket(packet,decodedPdu);
  }
  class PacketArgs {
    DatagramPacket packet;
    SnmpSession session;
    SnmpPDU pdu;
    public PacketArgs (DatagramPacket packet,
		       SnmpSession session, SnmpPDU pdu) {
      this.packet = packet;
      this.session = session;
      this.pdu = pdu; 
    }
  }
  
  class CallbackArgs {
    SnmpClient client;
    SnmpSession session;
    SnmpPDU pdu;
    int reqid;
    public CallbackArgs (SnmpClient client,SnmpSession session,SnmpPDU pdu, int reqid) {
      this.client = client;
      this.session = session;
      this.pdu = pdu; 
      this.reqid = reqid;
    }
  }

}
