/*
 * Formats a time of day packed into the first four bytes of a string as an "HH:MM:SS" label,
 * rejecting non-strings and out-of-range fields.
 */
package Utility.ValueCalculator;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

public class CalcShiftedTime extends ValueCalculator implements Serializable {
    final String DELIMITER = ":";

    public Object calcLabel( Object value ) throws IllegalValueException, IOException {
        int hour, min, sec;

        if (!(value instanceof String))
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);
        try {
            byte b[] = ((String)value).getBytes("8859_1");
            DataInputStream stream =
                new DataInputStream(new ByteArrayInputStream(b));

            // Reads the first four bytes big-endian; a shorter string ends the stream early and
            // fails with an IOException.
            int ival = stream.readInt();

            // Low byte is seconds, then minutes, then hours; bytes 00 0C 22 05 give 12, 34 and 5,
            // which the padding below turns into "12:34:05".
            sec = ival & 0xFF;
            min = ival >> 8 & 0xFF;
            hour = ival >> 16 & 0xFF;

            if ( hour < 0 || hour > 23 || min < 0 || min > 59 ||
                 sec < 0 || sec > 59)
                throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]); // bad format

        } catch( NumberFormatException e ) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]); // bad label
        }

        String s;
        s = Integer.toString(sec);
        if ( sec < 10 ) s="0" + s;
        s = Integer.toString(min)+ DELIMITER +s;
        if ( min < 10 ) s="0" + s;
        s = Integer.toString(hour)+ DELIMITER +s;
        if ( hour < 10 ) s="0" + s;

        return s;
    }

}
