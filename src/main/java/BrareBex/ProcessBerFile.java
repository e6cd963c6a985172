package BrareBex;

import BriraDor.BriraDorException;
import BriraDor.BriraDor_2;
import BriraDor.DframeRow;

import TelriTo.PduVariable;

import DranoDor.DranoDorException;
import DranoDor.DranoDorPDU;

import Utility.CallBack;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * BrareBex class to read and write BER files
 *<p>
 */

public class ProcessBerFile
{
	/** Binary input stream */
	DataInputStream din = null;
	/** Binary output stream */	
	DataOutputStream dout = null;
	/** Byte position within the current 512-byte block */
	int counter = 0;
	
	private CallBack comm = null;
	private BriraDor_2 msg = null;
	
	private InputStream input = null;
	private long fileSize = 0L;
	
	/** 
	 * Read all the PDU's present in the input file (BER format).
	 * Each PDU is represented as an array of bytes.
	 */
	public Vector readAllPDUs(int prevPercent) throws BrareBexException {
		int percent = 0;
		Vector result = new Vector();
		byte[] ab = null;
		
		try {
			int i;
			
			// check if file size is set
			if (fileSize == 0)
				throw new BrareBexException("BrareBex: Error: The size of the file is 0");
			if (counter != 0)
				reportError("BrareBex: Error: counter is not 0",false);
				
			while (true) {
				// current location of inputstream fraction of total size
				percent  = (int) ((fileSize - input.available()) * 100 / (fileSize * prevPercent));
				reportProgress(percent+"/200",false);
				
				// read 2 bytes => to anounce length of new record
				if (counter < 511) {
					i = din.readUnsignedByte();
					counter++;
					int j = din.readUnsignedByte();
					counter++;
					i = i * 256 + j;
				} else if (counter > 512) {
					reportError("BrareBex.readAllPDUs: Error: ber file in wrong format.",true);
					break;
				} else {
					din.skipBytes(512 - counter);
					counter=0;
					continue;
				}
				
				// if length is 0 => skip rest of current record and start all over again
				if (i == 0) { 	
					din.skipBytes(512 - counter);
					counter = 0;
					continue;
				}
							
				// read all the bytes into our array
				ab = new byte[i];
				for (int k = 0; k < i; k++)
					ab[k] = din.readByte();
					
				counter += i;
				
				// add PDU to vector
				result.addElement(ab);
			}
			
			return result;
		} 
		catch (EOFException eofexception) { 
		}
		catch (BrareBexException bbe) {
			throw bbe;
		}
		catch(Exception e) {
			reportError("BrareBex: Error ["+e+"]",false);
			throw new BrareBexException(e.toString());
		}
		finally {
			try {
				din.close();
			} catch (Exception exception1) {
			}
		}
		return result;
	}
		
	
	/**
	 * Writes the converted PDU's out to a BER file
	 */
	public void writeBerFile(Vector vpdu) {
		DranoDorPDU pdu = null;
		PduVariable pduVar = null;
		String s1 = null;
		Vector rawPDUs = new Vector();
		long percent  = 0;
		s1 = "";
	
		if (vpdu == null) return;
		
		try {
		// first create snmpPDU
		for (int i = 0; i < vpdu.size(); i++) {
			pdu = new DranoDorPDU();
			Vector vVar = (Vector) vpdu.elementAt(i);
			for (int j = 0; j < vVar.size(); j++) {
				pduVar = (PduVariable)vVar.elementAt(j);
				pdu.addVariable(pduVar.oid, pduVar.type, pduVar.value);
				}
				rawPDUs.addElement(pdu.getEncodedPDU());
				percent = i * 100 / (vpdu.size() * 2) + 100; 
				reportProgress(percent+"/200",false);
			}
			writeAllPDU(rawPDUs);		
		} catch (DranoDorException e1) {
			reportError("BrareBex: Error ["+e1+"]",true);
			try {
				dout.close();
			} catch (IOException _ex) { }
		}
	}

	
	/** 
	 * Write all the PDU's to the output file (BER format).
	 */
	private void writeAllPDU(Vector rawPDUs) {
		int percent = 0;
		try {
			for (int i = 0; i < rawPDUs.size(); i++) {
				byte ab[] = (byte[])rawPDUs.elementAt(i);
				int j = ab.length;
				
				// must there be written a 0 because record is > block size -2 
				if (counter + j + 2 >= 511) {
					// write 0 to fill up the block
					for (int k = counter; k < 512; k++)
						dout.writeByte(0);
					// counter = 0 => write proceeds on new block
					counter = 0;
				}
			// write 2 bytes to LET ANOUNCE THAT A NEW RECORD (OTHER THAN 0) IS COMING
			dout.writeByte(j / 256);
			dout.writeByte(j % 256);
			dout.write(ab);
			counter += j + 2;
			dout.flush();
			percent = (i + rawPDUs.size() ) * 100 / (rawPDUs.size() * 2) + 100;
			reportProgress(percent+"/200",false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reportError("BrareBex: Error: ["+e+"]",true);
			return;
		}
		finally {
  		try {
  			dout.flush();
  			dout.close();
  		} catch (IOException _ex) { }
		}
		reportProgress("200/200",true);

		if (comm != null) {
			comm.callBack("FINISH");
		}
	}

	private void reportProgress(String percent,boolean isLastreply) {
		BriraDor_2 progressMsg = null;
		DframeRow row = null;
		Vector msgs = null;
	
		// sends the message to origin of msg
		if (comm != null) {
			try {
				// prepare return msg
				progressMsg = new BriraDor_2(0, 6, msg.getSource(), 0);
				progressMsg.setName(msg.getName());
				row = new DframeRow();
				row.addValue(percent);
				progressMsg.addRow(row);
				
				if (isLastreply)
					progressMsg.setIsLastReply(true);
	
				msgs = new Vector(1);
				msgs.addElement(progressMsg);
				comm.callBack(msgs);
				
			}catch (BriraDorException e2) {}
		} else {
			System.err.print(".");
		}
	}

	private void reportError(String error,boolean last) {
		BriraDor_2 errorMsg = null;
		
		// sends the message to origin of msg
		if (comm != null) {
			try {
				// prepare return msg
				errorMsg = new BriraDor_2(0, 6, msg.getSource(), 0);
				errorMsg.setName(msg.getName());

				DframeRow row = new DframeRow();
				row.addValue(error);
				
				errorMsg.addRow(row);
				errorMsg.setType(15);
				
				errorMsg.setResults(1, -1, error);
				errorMsg.setIsLastReply(true);

				Vector msgs = new Vector(1);
				msgs.addElement(errorMsg);
				comm.callBack(msgs);
				
				if (last)
					comm.callBack("FINISH");
			} catch (BriraDorException e2) {}
		} else {
			System.err.println("Error: "+error);
		}
	}

	/**
	 * Constructor. Used to read from a BER file.
	 *
	 * @param inputstream BER input stream.
	 * @param comObj method to return the updated cdbl/oid to.
	 * @param msg The created message object
	 */
	public ProcessBerFile(InputStream inputstream,CallBack comObj,BriraDor_2 msg) {
		this.msg = msg;
		this.comm = comObj;
		this.input = inputstream;
		try {
			fileSize = inputstream.available();
		}catch (IOException ioe){}
		din = new DataInputStream(inputstream);
	}


	/**
	 * Constructor. Used to write to a BER file.
	 *
	 * @param outfile BER output stream.
	 * @param comObj method to return the updated cdbl/oid to.
	 * @param msg The created message object
	 */
	public ProcessBerFile(OutputStream outfile,CallBack comObj,BriraDor_2 msg) {
			this.msg = msg;
			this.comm = comObj;
			dout = new DataOutputStream(outfile);
	}
	
}
