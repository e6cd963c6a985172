package Utility.ValueCalculator;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

/** This class is used for the calculation of the label of the SHIFTED DATE class.
 * @see ValueCalculator
 */
public class CalcShiftedDate extends ValueCalculator implements Serializable{
    final String DELIMITER = "/";

   /** Override the superclass method.
    * Calculates the label of a SHIFTED DATE value.
    * @param o value object.
    */
    
    public Object calcLabel (Object o) throws IllegalValueException, IOException 
    {
        if (!(o instanceof String))
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);
            
        try
        {
            byte[] addressbyte = ((String)o).getBytes("8859_1");
            DataInputStream netIn = new DataInputStream (new ByteArrayInputStream(addressbyte));
            int mi= netIn.readInt();
            int value = mi & 0xff;
            int d1 = (mi>>8)&0xff;
            int y1 = (mi>>16)&0xffff;
            if(value <1 || value>31 || d1 <1 || d1>12 || y1<1900 || y1>3000)
                throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalNum] );
                               
            String transferValue=Integer.toString(value);
            String trD1 = Integer.toString(d1);
            String trY1= Integer.toString(y1);
            String result = transferValue +"/"+trD1+"/"+trY1;  
            return result;
                        
        }
        catch (NumberFormatException e) 
        {
            throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
        }
    }
}
