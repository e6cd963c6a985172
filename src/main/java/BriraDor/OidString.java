/*
 * Holds an object identifier as dotted text and checks it when built. The constructor stores the
 * text, then oidValidate splits it on dots, requires each part to parse as a nonnegative int, and
 * returns the part count, which becomes numberOfSubids. For example, "1.3.6" gives 3. Null or
 * empty text gives 0 parts without an error. main runs a console self-test of these rules.
 */
package BriraDor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * This class is an OID held as a String, validated on construction.
 */


public class OidString  
        implements Serializable{
        
	protected int numberOfSubids = 0 ;
	protected String oid = null ;
	
	public int oidValidate() throws BriraDorException {
		if ( oid == null ) return 0;
		// StringTokenizer merges consecutive dots and ignores leading and trailing ones, so "1..2"
		// counts as 2 parts.
		StringTokenizer st = new StringTokenizer ( oid, "." );
		int tokens=st.countTokens();
		for ( int i = 0 ; i < tokens; i++ ) {
			try {
				int value = Integer.parseInt(st.nextToken());
				// Integer.parseInt accepts a leading minus, so negative parts must be rejected
				// here.
				if ( value < 0 )
					throw new BriraDorException ( BriraDorException.MALFORMED_OID, "Object identifier components must be nonnegative" );
				
			}
			catch ( NumberFormatException nfe ) {
				// This is also reached for parts too large for an int.
				throw new BriraDorException( BriraDorException.MALFORMED_OID, "Object identifier components must be numbers" );
			}
		}
		return tokens;
	}

	public int numberOfSubids () {
		return numberOfSubids;
	}
	public String toString() {
		return oid;
	}	

	public boolean equals ( OidString other ) {
		// Two OIDs match only when both the part count and the exact text agree.
		if ( numberOfSubids != other.numberOfSubids ) return false;
		if ( !oid.equals( other.oid ) ) return false;
		return true;
	}

	public static void main(String[] args) {

		try {
			new OidString ( "iouiouoiu" );
			System.err.println("Test failed 1");
			pause();
		}
		catch ( BriraDorException ike ) {
			if ( !ike.toString().equals("Malformed OID: Object identifier components must be numbers") ) {
				System.err.println("Test failed 1 - bad exception");
				pause();
			}
		}
		try {
			new OidString ( "iouiouoiu.klkl.klklk" );
			System.err.println("Test failed 2");
			pause();
		}
		catch ( BriraDorException ike ) {
			if ( !ike.toString().equals("Malformed OID: Object identifier components must be numbers") ) {
			System.err.println("Test failed 2 - bad exception");
				pause();
			}
		}
		try {
			new OidString ( "-1" );
			System.err.println("Test failed 3");
			pause();
		}
		catch ( BriraDorException ike ) {
			if ( !ike.toString().equals("Malformed OID: Object identifier components must be nonnegative")) {
			System.err.println("Test failed 3 - bad exception");
				pause();
			}
		}
		try {
			new OidString ( "1.-1.1" );
			System.err.println("Test failed 4");
			pause();
		}
		catch ( BriraDorException ike ) {
			if ( !ike.toString().equals("Malformed OID: Object identifier components must be nonnegative")) {
			System.err.println("Test failed 4 - bad exception");
				pause();
			}
		}
		try {
			new OidString ( "8" );
			new OidString ( "8.1.1.1" );
		}
		catch ( Exception e ) {
			System.err.println("Test failed 4 "+e);
			pause();
		}
		System.err.println ("OidString test suceeded");
		pause();
	}

	/**
	 * Blocks until a line is read from standard input, so the tester can read the message before
	 * going on.
	 */
	private static void pause() {
		BufferedReader in = new BufferedReader (
			new InputStreamReader ( System.in ) );
		try {
			in.readLine();
		}
		catch ( IOException ioe ) { }
	}

	/**
	 * The field is assigned first because oidValidate reads it, and an invalid string throws
	 * before the constructor returns.
	 */
	public OidString(String oid) throws BriraDorException {
		this.oid = oid;
		this.numberOfSubids = oidValidate();
	}
}
