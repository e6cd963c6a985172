/*
 * Groups the settings for one mask entry. The clone is shallow, so copies share the strings array
 * and the replacement mask.
 */
package jclass.field;

import java.io.Serializable;

class DateMask implements Cloneable, Serializable {
    int symbol;
    int field;
    int length;
    String chars;
    String strings[];
    DateMask absolute_replacement;
    
    public Object clone() {
       try {
         return super.clone(); 
       } catch (CloneNotSupportedException exception) {}
       return null;
    } 
  }
