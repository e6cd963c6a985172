/*
 * Maps numeric values to text labels loaded from a binary database file. The constructor reads
 * records of three separator-terminated fields (key, first label, second label) into db1 and db2,
 * keyed by the key; main builds such a file from a text file of "value;label" lines. Characters
 * other than the separator are shifted up by 127 by encode when written and restored by decode
 * when read. The calcLabel methods read a four-byte number from the value string and look it up,
 * falling back to the number when the file was not loaded.
 */
package Utility.ValueCalculator;

import Utility.Filer;

import WebBased.WebBased_2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CalcTranslation extends ValueCalculator {
    /**
     * Bare file name; the constructor replaces it with the full path of the file it reads.
     */
    public String dbfileName = "attacksdb.dat";
    private Hashtable db1 = new Hashtable(10);      // first label of each database entry
    private Hashtable db2 = new Hashtable(10);      // second label of each database entry
    /**
     * Terminates every field in the file; unlike other characters it is written and compared
     * without the shift of 127.
     */
    private char  separator = '\u0083';                   // a value out of the ASCII values spectrum 0-127 will be used as seperator
                                                    // we will use it in the binary file to wrap (with record) the string values and labels

    boolean initialized = false;                    // activation flag

    public Object calcLabel( Object line) throws IllegalValueException, IOException{

        if (!(line instanceof String)) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);
        }

        try {
            String stringValue   = "";

            // ISO-8859-1 turns each char below 256 into one byte, so the first four chars are read
            // as a big-endian int, e.g. chars 0,0,1,0 give 256. Fewer than four bytes make readInt
            // throw EOFException, which is not caught and leaves as an IOException.
            byte[] strByte = ((String)line).getBytes("8859_1");

            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(strByte));

            Integer numberInt = dataInputStream.readInt();
            String numberString = Integer.toString(numberInt.intValue());

            // Until the database has loaded, only the number itself is returned.
            if (!initialized)
                return numberString;
            else {
                String label = (String)db1.get(numberString);
                
                // Keys missing from db1 fall back to the number's text.
                if (label == null)
                	label = numberString;

                stringValue = label;
            }
            return stringValue;
        } catch(NumberFormatException e) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
        }
    }

    /**
     * flags selects the result: 0 the number, 1 the first label or else the number, 2 the second
     * label or else ""; any other flag gives "". An unloaded database returns the number for every
     * flag.
     */
    public String calcLabel(Object line, int flags) throws IllegalValueException, IOException{

        if (!(line instanceof String)) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);
        }

        try {
            String stringValue   = "";

            byte[] strByte = ((String)line).getBytes("8859_1");

            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(strByte));

            Integer numberInt = dataInputStream.readInt();
            String numberString = Integer.toString(numberInt.intValue());

            String label = null;

            // if no file is active or no entries in file just return the numValue as is
            if (!initialized)
                return numberString;
            else

            // according to given flags return the requested data type
            switch (flags) {
                case 0: // return the number as is
                    label = numberString;
                    break;

                case 1:  // first label, or the number if there is none
                    label = (String)db1.get(numberString);
                    if (label == null)
                    	label = numberString;
                    break;

                case 2: // second label
                    label = (String)db2.get(numberString);
                    break;
            }
                if (label == null)
                    label = "";
                stringValue = label;

            return stringValue;
        } catch(NumberFormatException e) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
        }
    }



    /**
     * Undoes encode: every byte except the separator loses 127, e.g. 192 read becomes 65 ('A').
     */
    private int decode(int c, char sep) {
        if ( c != sep)
            c = c - 127;

            return c;
    }


    /**
     * Shifts a character up by 127 before it is written, e.g. 'A' (65) becomes 192; the separator
     * passes through unchanged.
     */
    public static int encode(int c, char sep) {
        if ( c != sep)
            c = c + 127;

            return c;
    }



  /**
   * Command-line converter: args[0] is the source text file and args[1] the database file to
   * write. Any I/O error prints the stack trace and exits with status 1.
   */
  public static void main(String args[]) {

    final Vector values = new Vector(10);
    final Vector labels = new Vector(10);
    final int separator;

      separator  = '\u0083';
      String   fName;

    fName=args[0];
    String dstFname=args[1];

    try {
      BufferedReader in = new BufferedReader(new FileReader(fName));
      String        s;
      while(true){
                    s = in.readLine();
                    if (s == null)
                        break; // EOF reached

            // Returning ";" as a token lets the first token be the value and the second the
            // delimiter to skip; switching the delimiter to "\n" then takes the rest of the line,
            // further semicolons included, as the label. Values are trimmed, labels are not.
            StringTokenizer tokens = new StringTokenizer(s, ";" ,true);
            String value = null;
            String label = null;

            // fetch the mandatory fields
            if (!tokens.hasMoreTokens())
                continue;
            value = tokens.nextToken();
            if (value != null)
                value = value.trim();
            if (tokens.hasMoreTokens())
                tokens.nextToken();       // skip seperator
            label = tokens.hasMoreTokens() ? tokens.nextToken("\n") : "";

            // skip entries with an empty label
            if ( label.equalsIgnoreCase(""))
               continue;

            // Lines with nothing after the first ";" never reach here, so values and labels stay
            // paired by index.
            values.addElement(value);
            labels.addElement(label);
        }

        FileOutputStream output = new FileOutputStream(dstFname);
        DataOutputStream outStream = new DataOutputStream(output);

         // Each record is value, separator, label, separator, separator; the empty third field
         // means the reader stores "" in db2 for every key written by this tool.
         for ( int i=0; i<values.size(); i++) {
             String valueTmp = (String)values.elementAt(i);
                for (int k=0;k<valueTmp.length(); k++) {
                    outStream.write(encode(valueTmp.charAt(k), (char)separator));
                }
             outStream.write(separator);
            String labelTmp = (String)labels.elementAt(i);
            for (int k=0;k<labelTmp.length(); k++)
                outStream.write(encode(labelTmp.charAt(k), (char)separator));

            outStream.write(separator);
            outStream.write(separator);
         }
        outStream.flush();
        outStream.close();

      }
      catch(EOFException e) {
          e.printStackTrace();
          System.exit(1);
      }
      catch(IOException e) {
          e.printStackTrace();
          System.exit(1);
    }
  }


     public CalcTranslation() {
        String          char2String  = new String();
        String          labelFromFile;
        String          labelFromFileStr;
        String          stringFromFile;
        int             charFromFile;

        // The path is the parent directory of WebBased_2.pDevConfigsPath, then
        // "\Wsd\file\security\" and the file name, and is then passed through
        // Filer.convertAndCheckPath.
        dbfileName = new File(WebBased_2.pDevConfigsPath).getParent() + "\\Wsd\\file\\security\\" + dbfileName;

        FileInputStream   inputFileStream  = null;
        try{
             dbfileName = Filer.convertAndCheckPath(dbfileName);
             inputFileStream  = new FileInputStream(dbfileName);
             DataInputStream   inputStream      = new DataInputStream(inputFileStream);

            char2String  = new String();
            stringFromFile = new String();
            labelFromFileStr = new String();
            labelFromFile = new String();

             // Each outer pass reads one record; the inner loop stops after the third separator,
             // so the record "12<sep>Scan<sep><sep>" gives key "12", db1 "Scan" and db2 "".
             while (inputStream.available() != 0) {

                int             field = 0;

                while ( field < 3 && (charFromFile = inputStream.readUnsignedByte()) != -1) {

                    // read a char from stream and check for the seperator
                    charFromFile = decode(charFromFile, separator);
                    if ( charFromFile != separator) {

                        // char is not the seperator so just keep it
                        char2String = new StringBuffer().append(char2String).append(new Character((char)charFromFile).toString()).toString();
                    }
                    else {

                        // read a seperator
                        // store used fields and re-initialize it for next level
                        switch ( field) {
                            case 0:         // first field is the key
                                labelFromFile = char2String;
                                break;

                            case 1:         // second field goes to db1
                                labelFromFileStr = char2String;
                                break;

                            case 2:         // third field goes to db2
                                stringFromFile = char2String;
                                break;
                        }

                        // Clearing the buffer after each separator starts the next field empty.
                        char2String =  new String();
                        field                       = field + 1;

                    }
                }

                // A repeated key overwrites the earlier entry in both tables.
                db1.put( labelFromFile, labelFromFileStr);
                db2.put( labelFromFile, stringFromFile);
             }

             // Set only after the whole file reads without an I/O error; a missing file or read
             // failure leaves it false, so calcLabel returns bare numbers.
             initialized = true;

        }
        catch ( FileNotFoundException fileNotFoundExp){
             fileNotFoundExp.printStackTrace();
         }
        catch (IOException exp1){
                exp1.printStackTrace();
        }
        finally {
            // Closing in finally releases the file whether or not loading succeeded.
            if (inputFileStream != null) {
                try {
                    inputFileStream.close();
                } catch (IOException closeExp) {
                    closeExp.printStackTrace();
                }
            }
        }
     }

}
