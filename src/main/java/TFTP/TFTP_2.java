/*
 * Serves TFTP read and write requests on UDP port 69, writing received files under
 * WebBased_2.pDevConfigsPath and sending files from there. serverManager binds the listening
 * socket and, for each request packet, builds a per-request instance through the private
 * constructor, which copies the packet, and starts it as a thread. run then dispatches on the
 * opcode to sendFile or readFile, which open their own ephemeral socket and exchange DATA and ACK
 * packets block by block, with retries and growing timeouts. All packet building and parsing
 * helpers work on the shared buffer and length fields, so each one reads whatever packet was last
 * built or received. Progress, errors and completion go to the CallBack given at creation through
 * sendMessage.
 */
package TFTP;

import BriraDor.BriraDorException;
import BriraDor.BriraDor_2;
import BriraDor.DframeRow;

import Security.Security_2;

import Utility.CallBack;
import Utility.Filer;
import Utility.Global;
import Utility.Logger;

import WebBased.CWPrivilegeManager;
import WebBased.WebBased_2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Implements CallBack so that a caller can start the listener by passing a Vector whose first
 * element is the CallBack and whose second is the message object.
 */
public class TFTP_2 extends Thread implements CallBack {
	/**
	 * Shared sequence for thread names; each public constructor takes the next value.
	 */
	private static int counter = 0;
	private static int RETRIES=Global.retries;
	/**
	 * Default wait in milliseconds: Global.timeout seconds plus one second, so a Global.timeout of
	 * 5 gives 6000.
	 */
	private static int TIMEOUT=Global.timeout*1000+1000;
	private static final int TFTPPort=69; 		// server listen port

	// TFTP opcodes
	private static final byte RRQ=1; 			// read request from server
	private static final byte WRQ=2; 			// write request to server
	private static final byte DATA=3; 			// data packet
	private static final byte ACK=4; 			// ack packet
	private static final byte ERROR=5; 			// error packet
	private static final byte TERMINATOR=0;		// terminates strings
	/**
	 * Size of the header before the payload: two opcode bytes followed by two block-number bytes.
	 */
	private static final int dataOffset=4;		// data offset to transfer

	// TFTP Formats
	private static final String modes[]={"netascii","octet","mail"};
	/**
	 * Indices into modes; getMode returns the index of the matching mode name.
	 */
	private static final byte netAsciiMode=0; 	// transfer mode netascii -> text files
	private static final byte octetMode=1; 		// transfer mode octet -> binary files
	private static final byte mailMode=2; 		// transfer mode mail

	/**
	 * A DATA packet shorter than this carries fewer than 512 payload bytes and marks the final
	 * block.
	 */
	private static final int packetLen=516; 	// max packet len -> 512 data + 4 header

	//TFTP variables
	private boolean standAlone = false;		// tells if we are running stand alone or within cw
	/**
	 * Block number written into outgoing ACK and DATA headers; readFile raises it to the number
	 * expected next, and sendFile raises it after each acknowledged block.
	 */
	private int block = 0;						// last block
	private int sourcePort = 0;					// source port
	private int destPort = 0;						// dest port
	/**
	 * After a receive this is reassigned from dp.getData(), which is the same array the packet was
	 * built on.
	 */
	private byte buffer[]=new byte[packetLen];	// packet buffer
	/**
	 * Count of valid bytes in buffer; every parser stops at this bound.
	 */
	private int length = 0;						// length of buffered data
	private DatagramSocket ds = null;			// data send socket
	private DatagramPacket dp = null;			// data send datagram packet
	private InetAddress destAddr=null;			// destination address
	private CallBack comm = null;					// commander
	private DataOutputStream fos=null;			// file output stream
	private DataInputStream fis=null;			// file input stream
	public BriraDor_2 msg = null;				// message object
	private String sep = File.separator;  // slash or backslash
	
	/**
	 * Values given here go straight to setSoTimeout, so timeout is taken in milliseconds, unlike
	 * the seconds-based default.
	 */
	public static void setParams(int timeout,int retries){
		TFTP_2.TIMEOUT=timeout;
		TFTP_2.RETRIES=retries;
	}

	/**
	 * Runs on a per-request thread whose buffer already holds the request. For RRQ the block is
	 * raised to 1 because the first DATA block sent is number 1; WRQ keeps 0 because the server
	 * first acknowledges block 0. Any other opcode is answered with an illegal-operation ERROR.
	 */
	public void run(){

		// In applet mode privileges must be enabled before socket or file access; a failure ends
		// this thread with a RuntimeException.
		if( CWPrivilegeManager.isApplet ){

			try{
				switch( CWPrivilegeManager.getBrowser() ){
					case 1:
						netscape.security.PrivilegeManager.enablePrivilege("TerminalEmulator");
						netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
						break;
					case 3:
						CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
						break;
				}
			}catch(Throwable t){
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				t.printStackTrace();
				throw new RuntimeException("Security exception");
			}
		}

		switch (getPacketType()){
			case RRQ:
				block++;
				sendFile();
				break;
			case WRQ:
				readFile();
				break;
			default: // we should not stop the server here
				length=0;
				buildErrorBuffer(TFTPErrorCodes.illegalOperation, null); // illegal operation
				dp = new DatagramPacket(buffer, length, destAddr, destPort);
				try{
					// An unbound socket takes an ephemeral port, so the error leaves from a port
					// other than 69.
					ds = new DatagramSocket();
					ds.send(dp);
				}catch(RuntimeException re){
					sendMessage("Cannot complete the request now. Wait and try again.",true);
				}catch(IOException ioe){
				}finally{
					if( ds != null ) ds.close();
				}
				length = 0;
				sendMessage(TFTPErrorCodes.keywords[TFTPErrorCodes.illegalOperation], true);
				break;
		}
	}

	/**
	 * Handles a write request: opens the target file, then loops, sending an ACK for the current
	 * block and waiting for the next DATA block, which update writes to the file. A short DATA
	 * packet ends the loop, and the last ACK follows it.
	 */
	private void readFile(){

		if( CWPrivilegeManager.isApplet ){

			try{
				switch( CWPrivilegeManager.getBrowser() ){
					case 1:
						netscape.security.PrivilegeManager.enablePrivilege("TerminalEmulator");
						netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
						break;
					case 3:
						CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
						break;
				}
			}catch(Throwable t){
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				t.printStackTrace();
				sendMessage("Security exception " + t,true);
			}
		}

		boolean readfile=true;
		String file=getFileName();
		int totalLength=0;

		// Opening files
		try{
			// reject names leaving the configuration directory
			if( file != null && file.indexOf("..") >= 0 ) throw new IOException("Illegal file name");
			fos = Filer.getOutputStream(WebBased_2.pDevConfigsPath + file);
		}catch (Exception e) {
			// First ACK not sent stop everything
			buildErrorBuffer(TFTPErrorCodes.access,null); // access violation
			// dp still holds the request packet here, so the error returns to the requester's
			// address and port.
			dp = new DatagramPacket(buffer, length, dp.getAddress(), dp.getPort());
			try{
				ds = new DatagramSocket();
				ds.setSoTimeout(TIMEOUT);
				ds.send(dp);
			}catch (IOException ioe) {
			}finally{
				if( ds != null ) ds.close();
			}
			length = 0;
			sendMessage(TFTPErrorCodes.keywords[TFTPErrorCodes.access],true);
			return;
		}
		try{

			// First acknowledge the write packet
			ds = new DatagramSocket();
			sourcePort = ds.getLocalPort();

			while (readfile){

				boolean gotblock = false;
				// resend if no data comes back
				int timeval = TIMEOUT;
				// timeout doubles on each expiry and timeval sums the waits; with TIMEOUT 6000 the
				// waits are 6000, then 18000, then 42000 ms.
				int timeout = TIMEOUT;
				ds.setSoTimeout(timeout);

				// For the first pass block is 0, which acknowledges the WRQ itself; block++ then
				// sets the number the next DATA must carry.
				buildACKBuffer();

				dp = new DatagramPacket(buffer, length, destAddr, destPort);
				ds.send(dp);
				boolean timeouted = false;

				block++;
				for (int i = 0; i < RETRIES; i++){

					try{
						dp = new DatagramPacket(buffer, packetLen);
						ds.receive(dp);
						timeouted = false;
					}catch (InterruptedIOException e2){
						timeout *= 2;
						timeval += timeout;
						ds.setSoTimeout(timeval);
						timeouted = true;
						// block is lowered for the duration of the resend so the repeated ACK
						// carries the last acknowledged number, then it is restored.
						block--;
						buildACKBuffer();
						dp = new DatagramPacket(buffer, length, destAddr, destPort);
						ds.send(dp);
						block++;
						continue;  // Ignore the rest of the loop
					}

					// Taking length and buffer from the received packet makes getPacketType and
					// getBlockNumber parse the new packet.
					length = dp.getLength();
					buffer = dp.getData();

					// Only DATA with the expected block from the original requester's port is
					// accepted; a repeated earlier block falls through and uses up a retry.
					if( (getPacketType() == DATA) && (getBlockNumber() == block) && (destPort == dp.getPort())){
						// ok, good data
						gotblock = true;
						break;
					}else{

						if( destPort != dp.getPort() ){ // The client tries to steal a request
							buildErrorBuffer(TFTPErrorCodes.unknownPort,null); // unknown transfer id
							// The ERROR is built in buffer, overwriting the received bytes, and
							// goes to the stray sender; i-- keeps such packets from using up
							// retries.
							dp = new DatagramPacket(buffer, length, dp.getAddress(), dp.getPort());
							ds.send(dp);
							i--;  // Retry does not count
						}else if(getPacketType() == ERROR){
							// The error code sits in bytes 2-3, the same place as a block number;
							// a code outside the keywords range is reported as a number.
							int errcode = getErrorCode();
							String errcodestr = ""+errcode;
							if( (errcode<TFTPErrorCodes.keywords.length) && ( errcode>-1) )
								errcodestr = TFTPErrorCodes.keywords[ errcode ];
							sendMessage("TFTP READ ERROR ["+errcodestr+"]:"+getErrorMsg(), true);
							return;
						}
					}
				}

				if (!gotblock){
					length = 0;
					if( timeouted )
						sendMessage("Error in getting information - Respond timeout",true);
					else
						sendMessage("Error in getting information packet type = "+getPacketType()+" ,block = "+getBlockNumber()+" expecting "+block,true);
					return;
				}

				// The 4 header bytes are not counted; packets of 516, 516 and 100 bytes give
				// running totals of 512, 1024 and 1120.
				totalLength+=length-4;
				// update returns false once the last packet is written or a write fails, which
				// ends the loop.
				readfile = update(""+totalLength,isLastPacket());
			}

			//Send final ack
			buildACKBuffer();

			dp = new DatagramPacket(buffer, length, destAddr, destPort);
			ds.send(dp);

			fos.close();

		}catch (IOException ioe){
			length=0;
			sendMessage("Unknown error " + ioe,true);
		}finally{
			if( ds != null ) ds.close();
			try{ if( fos != null ) fos.close(); }catch(IOException e){}
		}

	}

	/**
	 * Handles a read request: reads up to 512 bytes per block after the DATA header, and keeps a
	 * copy in bufferAck because receiving the ACK overwrites buffer. Each block is resent until
	 * its matching ACK arrives, then the next block follows.
	 */
	private void sendFile(){

		if( CWPrivilegeManager.isApplet ){

			try{
				switch( CWPrivilegeManager.getBrowser() ){
					case 1:
						netscape.security.PrivilegeManager.enablePrivilege("TerminalEmulator");
						netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
						break;
					case 3:
						CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
						break;
				}
			}catch(Throwable t){
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				t.printStackTrace();
				sendMessage("ERROR in sending file" + t,true);
				return;
			}
		}

		boolean sendfile=true;
		// Starting at packetLen makes a file that is empty or a multiple of 512 end with an empty
		// DATA block: for 1024 bytes, blocks 1 and 2 are full, the next read gives -1 while
		// ackLength is 516, so empty block 3 is sent; the read after it gives -1 with ackLength 4
		// and stops.
		int ackLength=packetLen;
		int fileSize=0;
		int totalLength=0;
		byte bufferAck[]=new byte[packetLen];
		String file = getFileName();

		// Opening files
		try{
			// reject names leaving the configuration directory
			if( file != null && file.indexOf("..") >= 0 ) throw new IOException("Illegal file name");
			fis = Filer.getLocalInputStream(
							WebBased_2.pDevConfigsPath + file);

			// fileSize is used only in the "sent/size" progress text.
			fileSize=fis.available();

		}catch (Exception e) {
			// error file not found
			buildErrorBuffer(TFTPErrorCodes.fileNotFound,null); // file not found
			dp = new DatagramPacket(buffer, length, dp.getAddress(), dp.getPort());
			try{
				ds = new DatagramSocket();
				ds.setSoTimeout(TIMEOUT);
				ds.send(dp);
			}catch (IOException ioe) {
			}finally{
				if( ds != null ) ds.close();
			}
			length = 0;
			sendMessage(TFTPErrorCodes.keywords[TFTPErrorCodes.fileNotFound],true);
			return;
		}

		try{

			// Open the data socket
			ds = new DatagramSocket();
			sourcePort = ds.getLocalPort();

			while(sendfile){

				// create data packet
				int timeval = TIMEOUT;
				int timeout = TIMEOUT;
				boolean timeouted = false;
				ds.setSoTimeout(timeout);
				buildDataBufferHeader();
				// read may return fewer than 512 bytes, and returns -1 at the end of the stream.
				length = fis.read(buffer,dataOffset,packetLen-dataOffset);

				if( (length == -1) && (ackLength==packetLen) ){
					length = 0;
				}else if(length == -1){
					sendfile = false; // do not read other time
					break;
				}

				System.arraycopy(buffer,0,bufferAck,0,length+dataOffset);
				ackLength=length+dataOffset;
				totalLength+=length;

				boolean gotdata = false;
				// resend if no data comes back
				for (int i = 0; i < RETRIES; i++){
					// The send is inside the loop, so each retry retransmits the saved block.
					dp = new DatagramPacket(bufferAck, ackLength, destAddr, destPort);
					ds.send(dp);
					try{
						dp = new DatagramPacket(buffer, packetLen);
						ds.receive(dp);
						timeouted = false;
					}catch(InterruptedIOException e){ // we didn't get data in time
						timeouted = true;
						timeout *= 2;
						timeval += timeout;
						ds.setSoTimeout(timeval);
						continue;
					}

					// Chech the packet received
					length = dp.getLength();
					buffer = dp.getData();

					if( (getPacketType() == ACK) && (getBlockNumber() == block) && (destPort == dp.getPort())){
						// Good data packet no other tests needed! OK
						gotdata = true;
						break;
					}else{

						// Unlike readFile, a packet from another port here counts against the
						// retries.
						if( destPort != dp.getPort() ){ // Someone is stealing a request!!!
							// Sending error message
							buildErrorBuffer(TFTPErrorCodes.unknownPort,null); // unknown transfer id
							dp = new DatagramPacket(buffer, length, dp.getAddress(), dp.getPort());
							ds.send(dp);
						}else if(getPacketType() == ERROR){
							int errcode = getErrorCode();
							String errcodestr = ""+errcode;
							if( (errcode<TFTPErrorCodes.keywords.length) && ( errcode>-1) )
								errcodestr = TFTPErrorCodes.keywords[ errcode ];
							sendMessage("TFTP SEND ERROR ["+errcodestr+"]:"+getErrorMsg(), true);
							return;
						}
					}
				}

				if( !gotdata ){
					length = 0;
					if( timeouted )
						sendMessage("Error in getting information - Respond timeout",true);
					else
						sendMessage("Error in getting information packet type = "+getPacketType()+" ,block = "+getBlockNumber()+" expecting "+block,true);
					return;
				}

				// We commit to the observer that we received an ack
				sendfile = sendMessage(""+totalLength+"/"+fileSize,false);
				// The block number advances only after its ACK has arrived.
				block++;
			}
			// we close the file descriptor
			fis.close();

		}catch (IOException ioe){
			length = 0;
			sendMessage("ERROR in sending file"+ioe,true);
			return;
		}finally{
			if( ds != null ) ds.close();
			try{ if( fis != null ) fis.close(); }catch(IOException e){}
		}

		// Transfer finished
		sendMessage("FINISH",false);
	}

	/**
	 * Splits block into two big-endian bytes, so block 300 is written as 1 and 44.
	 */
	private void buildDataBufferHeader(){

		byte block1=(byte) (block/256);
		byte block2=(byte) (block%256);
		buffer[2] = block1;
		buffer[3] = block2;
		buffer[0] = TERMINATOR;
		buffer[1] = DATA;
	}

	/**
	 * Lays out opcode 5, the error code in byte 3, the message as ISO-8859-1 bytes from byte 4 and
	 * a closing zero; a 10-character message gives length 15.
	 */
	private void buildErrorBuffer(int errorcode, String detail){

		buffer[2] = TERMINATOR;
		buffer[3] = (byte)errorcode;
		buffer[0] = TERMINATOR;
		buffer[1] = ERROR;
		if( detail == null ) detail = TFTPErrorCodes.keywords[errorcode];

		byte temp []=detail.getBytes();
		try{
			temp=detail.getBytes("8859_1");
		}catch (Exception e){}
		System.arraycopy(temp,0,buffer,4,temp.length);
		length=4+detail.length()+1;
		buffer[length-1]=TERMINATOR;
	}

	/**
	 * An ACK is only the 4-byte header, hence length 4.
	 */
	private void buildACKBuffer(){

		byte block1=(byte) (block/256);
		byte block2=(byte) (block%256);
		buffer[2] = block1;
		buffer[3] = block2;
		buffer[0] = TERMINATOR;
		buffer[1] = ACK;
		length=4;
	}

	/**
	 * With fewer than two bytes it returns 0, which matches no opcode; only the low opcode byte is
	 * read.
	 */
	private byte getPacketType(){

		if (length < 2) return 0;
		return buffer[1];
   }

	/**
	 * A request is laid out as opcode, file name, zero, mode, zero; the name runs from byte 2 to
	 * the first zero. It returns null when the name is empty or has no zero before length.
	 */
	private String getFileName(){

		String filename = "";
		int count = 2;
		// file name
		while( (count < length)  && (buffer[count]!=0) ){
			filename=filename + (char)buffer[count];
			count++;
		}

		if( filename.equals("") || !(count<length) ) return null;

		return filename;
	}

	/**
	 * Skips the file name and its zero, reads the mode up to the next zero and returns its index
	 * in modes, or -1 when the mode is empty, has no closing zero or is not an exact,
	 * case-sensitive match.
	 */
	private int getMode(){

		String mode=""; // string pattern to look for modes

		int count= 2;
		while( (count<length) && (buffer[count]!=0) ) count++;
		count++; // we go one over the 0 end of last string

		// Mode to transfer
		while( (count<length) && ( buffer[count]!=0 ) ){
			mode=mode+(char) buffer[count];
			count++;
		}

		if( mode.equals("") || !(count<length) ) return -1;  // -1 means error in Write packet

		//Check and return mode values
		for (int i=0; i<modes.length;i++){

			if( modes[i].equals( mode ) )
			   return i;
		}
		return -1;
	}

	/**
	 * Java bytes are signed, so negative values get 256 added; bytes 0x01 and 0xF4 give 1*256+244
	 * = 500. It returns -1 for packets shorter than the header.
	 */
	private int getBlockNumber(){

		if (length < 4) return -1;

		int block1=buffer[2];
		if (block1 < 0) block1 += 256;
		int block2=buffer[3];
		if (block2 < 0) block2 += 256;
		return block1*256 + block2;
	}

	private int getErrorCode(){

		return getBlockNumber();
	}

	/**
	 * Reads the message from byte 4 up to its zero; null when it is empty or has no zero before
	 * length.
	 */
	private String getErrorMsg(){

		String errmsg = "";
		int count = 4;
		// error message
		while( (count < length)  && (buffer[count]!=0) ){

			errmsg=errmsg + (char)buffer[count];
			count++;
		}

		if( errmsg.equals("") || !(count<length) ) return null;

		return errmsg;
	}

	/**
	 * True for a DATA packet under 516 bytes, or for an ERROR whose code is not unknownPort.
	 */
	private boolean isLastPacket(){


		byte packet = getPacketType();

		if( (length<packetLen) && (packet==DATA) ) return true;
		else if( (packet == ERROR) && ( getErrorCode()!=TFTPErrorCodes.unknownPort) ){ // 5: unknown transfer id

			return true;
		}

		// Other error continues anyway
		return false;
	}

	/**
	 * Returns false only when serverManager reports -1, that is, when the listener failed to start
	 * or no request was taken.
	 */
	public boolean callBack( Object obj ){

		Vector commandobj = (Vector) obj;
		CallBack comm = (CallBack) commandobj.firstElement();
		BriraDor_2 msg = (BriraDor_2) commandobj.elementAt(1);
		int port = this.serverManager(comm,msg);
		if( port== -1 )
			return false;
		return true;
	}

	/**
	 * Binds port 69 and hands each received request to a new thread. In non-standalone mode it
	 * takes one request and returns 69; a bind failure or receive timeout returns -1.
	 */
	public int serverManager(CallBack comm,BriraDor_2 msg){

		if( CWPrivilegeManager.isApplet ){

			try{
				switch( CWPrivilegeManager.getBrowser() ){
					case 1:
						netscape.security.PrivilegeManager.enablePrivilege("TerminalEmulator");
						netscape.security.PrivilegeManager.enablePrivilege("UniversalThreadAccess");
						break;
					case 3:
						CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
						break;
				}
			}catch(Throwable t){
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				t.printStackTrace();
				sendMessage("Error in starting TFTP " + t,true);
				return -1;
			}
		}

		DatagramSocket s = null;
		int port = -1;
		int timeout = TIMEOUT;
		int timeval = timeout;
		// Runs RETRIES-1 times, giving the total wait a transfer can spend on retries: TIMEOUT
		// 6000 with RETRIES 3 gives 6000+12000+24000 = 42000, and the receive timeout is that plus
		// 15000.
		for (int i = 1; i < RETRIES; i++){
			timeout = timeout * 2;
			timeval = timeval + timeout;
		}

		try{
			s = new DatagramSocket(TFTPPort);

			if( !standAlone)
				s.setSoTimeout(timeval+15000); // extra 15 secs it turns OK on to don't close the socket

			while(true){
				dp = new DatagramPacket(buffer, packetLen);
				s.receive(dp);
				// The new instance copies the packet into its own buffer, so this listener can
				// reuse its buffer for the next receive.
				TFTP_2 t = new TFTP_2(dp, comm,msg,standAlone);
				t.start();
				if( !standAlone ) break;
			}
			port = TFTPPort;
		}catch (SocketException e){
			// sendMessage reads the fields and does nothing while msg is null, so they are set
			// before reporting.
			this.comm = comm;
			this.msg = msg;
			length=0;
			sendMessage("Error in starting TFTP " + e,true);
		}catch(IOException ioe){
			this.msg = msg;
			this.comm = comm;
			length=0;
			sendMessage("Error in starting TFTP " + ioe,true);
		}
		if (s != null) s.close();
		return port;
	}

	/**
	 * Reports progress, writes the payload that follows the header, and returns false to stop the
	 * transfer on completion or on a write failure, after sending a disk-full ERROR to the peer.
	 */
	private boolean update(String percent,boolean finish){

		if ( !percent.equals("") )
			// change the percent of the transfer
			sendMessage(percent,false);
		// A packet of exactly 4 bytes, such as an empty last block, writes nothing.
		if (length > dataOffset){
			try{
				fos.write(buffer,dataOffset,length-dataOffset);
			}catch (IOException ioe) {
				sendMessage(TFTPErrorCodes.keywords[TFTPErrorCodes.diskFull],true);
				buildErrorBuffer(TFTPErrorCodes.diskFull,null); // disk full
				dp = new DatagramPacket(buffer, length, dp.getAddress(), dp.getPort());
				try{ds.send(dp);}catch(Exception io){}
				return false; // End and clean buffered data
			}
		}

		if (finish){
			sendMessage("FINISH",false);
			return false;
		}
		return true;
	}

	/**
	 * Wraps the text in a reply with one row and passes it to comm. A non-error "FINISH" sends
	 * "Finished !" as the last reply, then a bare finish string chosen by
	 * Security_2.getRealClientServer. Errors are marked with type 15 and results, flagged as last,
	 * and followed by "FINISH".
	 */
	private boolean sendMessage(String text,boolean error){

		if( msg != null ){
			//send the observer a message
			if( text.equals("FINISH") && !error ){
				try{
					BriraDor_2 tftpMsg = new BriraDor_2(msg.getDframeId(),6,msg.getSource(),0);
					tftpMsg.setName(msg.getName());
					Vector tftpVector = new Vector(1);
					DframeRow returnRow = new DframeRow();
					returnRow.addValue("Finished !");
					tftpMsg.addRow(returnRow);
					tftpVector.addElement(tftpMsg);
					tftpMsg.setIsLastReply(true);
					comm.callBack(tftpVector);
					try{
						// Pauses 100 ms between the final reply and the bare finish string.
						sleep(100);
					}catch( Exception e ){}
					if ( Security_2.getRealClientServer() )
						return comm.callBack("TFTP_FINISH");
					else
						return comm.callBack("FINISH");

				}catch( BriraDorException dme ){
					return comm.callBack(text);
				}
			}else{
				try{
					BriraDor_2 tftpMsg = new BriraDor_2(msg.getDframeId(),6,msg.getSource(),0);
					tftpMsg.setName(msg.getName());
					Vector tftpVector = new Vector(1);
					DframeRow returnRow = new DframeRow();
					returnRow.addValue(text);
					tftpMsg.addRow(returnRow);
					tftpVector.addElement(tftpMsg);
					if( error ){
						tftpMsg.setType(15);
						tftpMsg.setResults(1,-1,text);
						tftpMsg.setIsLastReply(true);
					}
					boolean result = comm.callBack(tftpVector);
					if( error )
						return (result | comm.callBack("FINISH"));
					else
						return result;
				}catch( BriraDorException dme ){
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * When isServer is true, serverManager keeps accepting requests with no receive timeout.
	 */
	public TFTP_2(boolean isServer){

		super("TFTP " + (counter++) );
		standAlone = isServer;
	}

	/**
	 * Non-server listeners in the group are daemons, so they do not keep the JVM running.
	 */
	public TFTP_2(ThreadGroup g,boolean isServer){

		super(g,"TFTP " + (counter++) );
		standAlone = isServer;
		if( !isServer )
			setDaemon(true);
	}

	/**
	 * Takes the requester's address and port as the transfer peer. When msg names an IP, a request
	 * from another host is reported and the constructor returns before copying, so length stays 0
	 * and run takes its illegal-operation branch.
	 */
	private TFTP_2(DatagramPacket pack,CallBack comm, BriraDor_2 msg,boolean isServer){

		if( CWPrivilegeManager.isApplet ){

			try{
				switch( CWPrivilegeManager.getBrowser() ){
					case 1:
						netscape.security.PrivilegeManager.enablePrivilege("TerminalEmulator");
						netscape.security.PrivilegeManager.enablePrivilege("UniversalThreadAccess");
						netscape.security.PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
						break;
					case 3:
						CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
						break;
				}
			}catch(Throwable t){
				System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
				t.printStackTrace();
				return;
			}
		}

		setDaemon(true);
		destPort=pack.getPort();
		destAddr=pack.getAddress();
		dp=pack;
		this.comm = comm;
		this.msg = msg;

		try{
			if( msg.getIP()!= null ){
				InetAddress addrTemp= InetAddress.getByName(msg.getIP());
				if( !destAddr.equals(addrTemp) ){
					sendMessage("Another TFTP request has probably failed. Wait and try again.",true);
					return;
				}
			}
		}catch (UnknownHostException uhe){
			Logger.dump("TFTP Device not responding "+destAddr);
			return;
		}

		length=pack.getLength();
		// Copying the packet data keeps later receives in the listener from changing this request.
		System.arraycopy(pack.getData(),0,buffer,0,length);
	}
}
