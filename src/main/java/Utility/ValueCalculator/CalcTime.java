package Utility.ValueCalculator;

import java.io.Serializable;
import java.util.StringTokenizer;

public class CalcTime extends ValueCalculator implements Serializable {

   /*
   *
   * calcValue -  check if the mask includes time which is not according to legit "hh:mm:ss" format
   * @throws  IllegalValueException if the mask is illegal
   */
   public Object calcValue(String mask, int sizeInBytes) throws IllegalValueException {
      int hours=0, min=0, sec=0;
      String hoursStr="", minStr="", secStr="";

      if ( mask == null ) {
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.nullStr]);
      }

      if (mask.length() != 8) {
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalTime]);
      }

      try {
         if ((mask.charAt(2) == mask.charAt(5)) && (mask.charAt(2) == ':')) {
            hoursStr=mask.substring(0,2);
            minStr=mask.substring(3,5);
            secStr=mask.substring(6,8);

            hours = Integer.parseInt(hoursStr);
            min = Integer.parseInt(minStr);
            sec = Integer.parseInt(secStr);
         }
         else {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalTime]);
         }
      }
      catch (Exception e) {
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalTime]);
      }

      if ((hours < 0) || (hours > 24) )
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);

      if ((min < 0) || (min >= 60) )
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);

      if ((sec < 0) || (sec >= 60) )
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);

      return new StringBuffer().append(hoursStr).append(minStr).append(secStr).toString();
   }


   public String calcLabel(Object valueFieldOid, int sizeInBytes) throws IllegalValueException {
      String rVal=null;
      String hoursStr="", minStr="", secStr="";
      int hours=0, min=0, sec=0;

      if ( valueFieldOid == null )
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);

      if ( ! (valueFieldOid instanceof String))
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);

      String snmpMask = valueFieldOid.toString();

      if (snmpMask.length() != 6) {
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
      }

      try {
         hoursStr = snmpMask.substring(0, 2);
         minStr = snmpMask.substring(2, 4);
         secStr = snmpMask.substring(4, 6);

         hours = Integer.parseInt(hoursStr);
         min = Integer.parseInt(minStr);
         sec = Integer.parseInt(secStr);
      }
      catch (Exception e) {
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
      }

      if ((hours < 0) || (hours > 24) ) {
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
      }

      if ((min < 0) || (min > 59) ) {
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
      }

      if ((sec < 0) || (sec > 59) ) {
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
      }

      rVal = new StringBuffer().append(hoursStr).append(":").append(minStr).append(":").append(secStr).toString();
      return rVal;
   }

   //
   // Calc autoText - of the time field
   public String calcAutoText(String existingValue, String newMask) {
      String result="";

      if (newMask.equals(""))
         return "";              // if nothing has been entered - do not autoComplete now

      int position = getPosition(); // save position for later handling
      String tmp = newMask.trim();

      // if the text starts with ':' drop it and move the cursor back
      if (position > 0)
      if (tmp.startsWith(":")) {
         tmp = tmp.substring(1);
         position--;
      }

      // if the text contains "::" right before the cursor, move the cursor back
      int pos=0;
      if (position > 0) {   // dont check position = 0
      if ((pos = tmp.indexOf("::")) != -1) {
          if (pos == (position-2)) {  // check if the :: is placed in the correct position
            position--;
         }
      }
      }

      // if new val is smaller then old val (there is a '0' missing) and there is already a ':' at the correct oldVal position
      //      than add a ':' instead of the deleted '0'.
      if (position < tmp.length() && tmp.length() < existingValue.length() && position < existingValue.length())
      if (existingValue.substring(position).startsWith(":")) {
         tmp = new StringBuffer().append(tmp.substring(0, position)).append(":").append(tmp.substring(position)).toString();
      }


      StringTokenizer st = new StringTokenizer(tmp, ":");
      String currentToken;
      int token,fieldsNum=0;
      int maxVal = 0;
      String removeString="";

      // parse the contents of the entire string
      while(st.hasMoreElements() && (fieldsNum < 3)) {
         currentToken = st.nextToken();

         // check if the values are numericals
         try {
            token = Integer.parseInt(currentToken);
            if (token < 0)
               throw (new NumberFormatException());
         }
         catch(NumberFormatException e) {
            if (position <= 0)
               return existingValue; // if wrong number entered just return to old val
            else {
               position--; // dont advance cursor
               setPosition(position);
               return existingValue; // if wrong number entered just return to old val
            }
         }

         // get bounds for the current time field
         switch (fieldsNum) {
            case 0:                        // hours
               maxVal = 24;
               break;

            case 1:                        // minutes
            case 2:                        // secs
               maxVal = 59;
               break;

            default:
               break;
         }

         // while the time stamp field is out of bounds or the field includes too many digits
         // then move the last digit of the field to the next field
         while((token > maxVal) || ( currentToken.length() > 2)) {
            removeString = new StringBuffer().append(currentToken.substring(currentToken.length()-1, currentToken.length())).append(removeString).toString();
            currentToken = currentToken.substring(0, currentToken.length()-1);
            token        = token / 10;
         }

         result = new StringBuffer().append(result).append(currentToken).toString();
         fieldsNum++;

         // if we still haven't got all 3 of the field - then add the ':' and carry the removed digits
         // (kept in removeString) into the next field
         if (fieldsNum < 3) {
            result = new StringBuffer().append(result).append(":").toString();
             // note change the position if a delete of '0' was mde on the last digit of the prev. field
            if (tmp.length() >= existingValue.length()) {
               if ((currentToken.length() == 2) && (!st.hasMoreElements()))  {
                  if (position >= (result.length()-1))
                     position++;
            }
         }
            if (removeString.length() > 0) {
               result = new StringBuffer().append(result).append(removeString).toString();
               // note if while we remove the char - we removed the ':' and the
               // char before is no a ':' then the user deleted a '0' and just removed the first ':' sign
               if (position < tmp.length() && (position-1)>= 0) {
               if (tmp.substring(position).startsWith(":") && !tmp.substring(position-1).startsWith(":")) {
                  if (tmp.length() >= existingValue.length()) {
                     position++; // advance position -- ignore the ':' we removed earlier
               }
               }
               }
               removeString="";
               // force the cursor to advance if there is already a ':' at the new position
               if (position < result.length() && result.substring(position).startsWith(":"))
                  position++;
               // incrment field to check if the removeString wasn't final and to force add a ':'
               if (++fieldsNum < 3) {
                  result = new StringBuffer().append(result).append(":").toString();
               }
            }
         }
      }
      setPosition(position);
      return result;
   }

   public String finalFix(String filteredText) throws IllegalValueException {
      StringTokenizer st;
      String currentToken;
      String result="";

      if (! findEmptyValue(filteredText)) {
         st = new StringTokenizer(filteredText, ":");
         while(st.hasMoreElements()) {
            currentToken = st.nextToken();
            // pad each field to two digits
            result = new StringBuffer().append(result).append(pad(currentToken,'0',2)).toString();
            result = new StringBuffer().append(result).append(":").toString();
         }

         if (result.endsWith(":"))
            result = result.substring(0, result.length()-1);
      }

      // validate
      try {
         return super.finalFix(result);
      }
      catch (Exception e) {
         throw new IllegalValueException("The input must be in the format 'hh:mm:ss'");
      }
   }

   private String pad(String str, char c, int len) {
      String result="";
      String cAsString=String.valueOf(c);
      int i;
      for (i=str.length();i < len; i++)
         result = new StringBuffer().append(result).append(cAsString).toString();

      result = new StringBuffer().append(result).append(str).toString();
      return result;
   }



   public CalcTime(){
      isMandatory = MANDATORY;
      emptyValues.addElement("");
      emptyValues.addElement("hh:mm:ss");
   }

}
