/*
 * Converts a path string to a Vector of its name parts and back. calcValue splits on both '/' and
 * '\', dropping empty parts, except that a trailing slash adds a final empty element. calcLabel
 * joins the parts with the platform separator and stops at the first empty element, so with '/' as
 * separator "a/b/" gives [a, b, ""] and back "a/b/".
 */
package Utility.ValueCalculator;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

public class CalcPathToVector extends ValueCalculator {
   private static String sep = File.separator;

   public Object calcValue(String value) throws Exception {
      if(value.length() == 0)
         return null;
	  // if String ends with '/' (or '\'), the last token is empty String.
      boolean appendEmptyToken = false;
      if(value.charAt(value.length()-1) == '/' || value.charAt(value.length()-1) == '\\')
         appendEmptyToken = true;
      Vector<String> v = new Vector<String>();
      StringTokenizer st = new StringTokenizer(value,"/\\",false);
      while(st.hasMoreTokens())
	  v.addElement(st.nextToken());
      if(appendEmptyToken)
         v.addElement(new String(""));

      return v;
   }
   
   public Object calcLabel(Object value) throws Exception {
      if(((Vector<String>)value).size() == 0)
	  return null;
      String str = "";
      // The loop removes elements from this copy, not from the caller's vector.
      Vector<String> v = new Vector<String>((Vector<String>)value);
      while(v.size() > 0){
         if(((String)v.elementAt(0)).equals("")){
		// empty String
            return str;
	     }
         str = str + (String)v.elementAt(0);
         v.removeElementAt(0);
         if(v.size() > 0)
            str = str + sep;
      }
      return str;
   }
}
