package Utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.CodeSource;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/** Convert.java: This helper class contain static convertion functions
 * passing a number, expecting a write string, or convertions between Strings and
 * others data types
 */
public class Convert{

    /**
     * Return the keys number of an ISAM index
     *  string id. Expected a key index string like:
     *  #12 . #NUMBER_OF_KEYS
     * @param fileTypeString '#' + the Number of keys to create
     * index
     * @return if '#' is sent, the function return the number after 
     * that '#' char , else -1
     */
    public static int indexStringGetNumberOfKeys(String fileTypeString){
        if ((fileTypeString != null) && (fileTypeString.startsWith("#")))
        try{
            return Integer.parseInt(fileTypeString.substring(1));
        }catch (Exception e){return -1 ;}
        else return -1;
    }

    
    /**
     * Create a Boolean Bukket indexes
     * @param indexes an array represented of the keys to be ON
     * @param size the maximum bukket size
     * @return the Boolean array, or null if an index is out of range
     */
    public static boolean[] indexArrayToBukketTFArray(int[] indexes,
                                                        int size){
        boolean[]  temp = new boolean[size];
        // Initialize with Zeros
        for(int index=0; index < size; index++)
          temp[index] = false;
        try{
            for(int index=0; index < indexes.length; index++)
                temp[indexes[index]] = true;
            return temp;
    } catch (ArrayIndexOutOfBoundsException e){ return null; }
    }

    /**
     * Convert a String representent array of indexes
     * into an Int array. At most 10 indexes are read.
     * @param indexes : The format must be only number and space
     * or comma separated 
     * @return the int array representing, null if a token is not
     * a number or no index was found
     */
    public static int[] indexStringToIndexArray(String  indexes){
        String   tok = ", ";
        StringTokenizer   st = new StringTokenizer(indexes, tok);
        int[]    list = new int[10];
        int      x = 0;
        try{
            while (st.hasMoreTokens() && (x < list.length)) { 
              String s = st.nextToken();
              list[x++]= Integer.parseInt(s);
            }
        }catch(NumberFormatException e) { return null; }

        int[] keys = null;
        if (x != 0){
            keys = new int[x];
            try{
                System.arraycopy(list, 0, keys, 0, x);
            }catch(ArrayIndexOutOfBoundsException  e) {
                keys = null;
            }
        }
        return keys;
    }
   

    /**
     * Convert a bitSet object into the corresponding String 
     * representation.
     * @param bs The BitSet
     * @return the string of 'Bitset.size()' length, made of '1' and '0'
     */
    public static String bitSetToString(BitSet bs){
        if (bs == null) return null;
        String f = "";
        for(int i=0; i < bs.size();i++)
            if (bs.get(i)) f = f+"1";
            else f = f+"0";
        return f;
    }

    /**
     * Create a BitSet object with the string 'f' parameter
     * Mask. Every '1' char turns the bit at its position ON,
     * any other char is ignored.
     * @param f The string Mask
     * @return BitSet object
     */
    public static BitSet stringToBitSet(String f){
        if (f == null) return null;
        BitSet bs = new BitSet();
        for(int i=0; i < f.length();i++)
            if ('1' == f.charAt(i)) bs.set(i);
        return bs;
    }

    /**
     * Return the last non-empty bit. The search go from left to right
     * like Char array..like a *Word or *String....
     * like : 00
     * - the function will return -1.
     * like : 10
     * - the function return 0.
     * like : 0111
     * - ret = 3.
     * @param bs The BitSet object to test
     * @return Last not empty bit, expected like an array 
     * (started with zero)
     */
    public static int lastBitON(BitSet bs)
    {
        if (bs == null) return -1;
        int j = -1;
        for(int i=0; i < bs.size();i++)
            if (bs.get(i)) j=i;
        return j;
    }
    
    /* Convert String to Bitset */
    public static BitSet arrayToBitSet(String hex_string){
        byte bytes[] = hex_string.getBytes();
        try{ bytes = hex_string.getBytes("8859_1");}catch(Exception e){}
        BitSet bs = new BitSet();
        int j = 0, base = 8;
        for(int i=0;i<bytes.length;i++){
            j = (int) bytes[i]; int cont=0;
            // Convert into binary; lock as 'base' the maximum zeros
            for (int pot=1; cont < base; pot = pot*2){
                if ((j&pot)!=0) bs.set(cont+i*base);
                cont++;
        }}
        return bs;
    }

    /**
     * Return a new BitSet holding the bits of 'bs' starting
     * at position 'offset'
     * @param bs the BitSet to cut
     * @param offset number of leading bits to drop
     * @return the cut BitSet, empty if nothing is left
     */
    public static BitSet cutBitSet(BitSet bs, int offset){
        if (bs == null) return new BitSet();
        int len = bs.size() - offset;
        if (len <= 0) return new BitSet();
        BitSet res = new BitSet(len);
        for(int i=0; i < bs.size();i++)
            if (bs.get(i+offset)) res.set(i);
        return res;
    }

    /**
     * Rebuild an Object from the bytes array holding
     * its serialized form.
     * @param localObject bytes of a serialized Object
     * @return the Object, null if 'localObject' is null
     */
    public static Object byteArrayToObject(byte[] localObject)
          throws Exception{
        // To Store the serialized object
        ObjectInputStream oin = null;
        if (localObject == null) return null;

        Object   res = null;
        ByteArrayInputStream bin = new ByteArrayInputStream(localObject);
        oin = new ObjectInputStream(bin) {
            // only classes of the JDK and of this program are rebuilt
            protected Class resolveClass(ObjectStreamClass desc)
                  throws IOException, ClassNotFoundException {
                Class c = super.resolveClass(desc);
                Class e = c;
                while (e.isArray()) e = e.getComponentType();
                CodeSource source = e.getProtectionDomain().getCodeSource();
                if (source != null &&
                    !source.equals(Convert.class.getProtectionDomain().getCodeSource()))
                    throw new InvalidClassException(c.getName(), "not a class of this program");
                return c;
            }
        };

        res = oin.readObject();
        oin.close();
        return res;
    }

    /**
     * Return a bytes array holding the Object
     * bytes. To use this method the Object must be
     * serializable.
     * @param messageObj Object to be converted into a byte 
     * stream. The Object must be serializable.
     * @return the serialized bytes, null if 'messageObj' is null
     */
    public static byte[] objectToByteArray(Object messageObj)
                                            throws Exception{
    	if (messageObj == null) return null;
    	
        // used to serialize the object
        ByteArrayOutputStream bout = null;
        ObjectOutputStream oout = null;
        bout = new ByteArrayOutputStream();
        oout = new ObjectOutputStream(bout);
    	oout.writeObject(messageObj);
    	oout.flush();
    	oout.reset();
        byte[] b = bout.toByteArray();
        oout.close();
        return b;
    }

    /**
     * Create a String representation for a Vector structure
     *  [one,two,three]
     * @param keys the vector we want represent
     * @param position if the vector will be split into lines
     * @return the String representation
     */
    public static String vector2String(Vector keys, boolean position){
        if (keys == null) return null;
        if (keys.size() == 0) return "[]";
      
        String temp = "[";
        int n = keys.size();
        for(int i=0;i < n; i++)         {
            if (keys.elementAt(i)!=null ) temp += keys.elementAt(i);
                else temp +="null";
            
            if (i != n-1)  if (position) temp += Filer.lineSeparator ;
                else temp += ",";
        }
        return temp + "]";
    } 
    
    /**
     * Return the current time formatted HH:mm:ss, or
     * dd/MM/yyyy HH:mm:ss when type is 1
     */
    static public String getTime(int type){
    	String time = "HH:mm:ss"; // Default
    	if (type == 1) time = "dd/MM/yyyy HH:mm:ss";
    	
        DateFormat now = new SimpleDateFormat(time);
        now.setTimeZone(TimeZone.getDefault());
        return now.format(new Date ());
    }
}
