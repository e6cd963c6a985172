package Utility.ValueCalculator;

import java.io.Serializable;

public class CalcString extends ValueCalculator implements Serializable {
   /*
   *
   * calcValue -  check if the mask of the string fields is legal
   * @throws  IllegalValueException if the mask is illegal
   */
   public Object  calcValue(String mask, int sizeInBytes) throws IllegalValueException {
      if ( mask == null )
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.nullStr]);

      if ( mask.length() > sizeInBytes ) {
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.overlongStr]);
      }

      if (( isMandatory == MANDATORY ) &&  ( mask.equals("")) )
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.general]);

      // check that all characters in the string are printable:
      for (int i=0;i<mask.length();i++)
         if (nonprintableChar(mask.charAt(i)) )
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.nonprintable]);

      return mask;
   }


   public String calcLabel(Object valueFieldOid, int sizeInBytes) throws IllegalValueException {
      String rVal=null;
      if ( ! (valueFieldOid instanceof String))
         throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.notString]);
         try {
            rVal = calcValue(valueFieldOid.toString(), sizeInBytes).toString();
         }
         catch (IllegalValueException e) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
         }
      return rVal;
   }

   /*
   *
   * return true only if the char is not printable
   */
   private boolean nonprintableChar(char c) {
      if ( (c < 32)  ||  (c > 126))
         return true;
      else
         return false;
   }


   /*
   *
   * calc new text (based on newMask and on  existingValue)
   * return the new value if it is legal, otherwise the existing value
   */
   public String calcAutoText(String existingValue,  String newMask) {
      if (newMask.equals(""))      // if nothing has been entered - do not  AUTOCOMPLETE now
         return "";

      int position = getPosition();

      try {
         calcValue(newMask, size).toString();
      }
      catch (IllegalValueException e) {
         newMask = existingValue; // restore old value
         position--;              // move the cursor back
      }

      setPosition(position);
      return newMask;
   }

   public String finalFix(String filteredText) throws IllegalValueException {
     try {
         //call upper class final fix
         return super.finalFix(filteredText);
      }
      catch (Exception e) {
         throw new IllegalValueException("The characters in the string must be printable characters");
      }
   }

   public CalcString() {
      isMandatory = OPTIONAL;
      emptyValues.addElement("");
   }
}
