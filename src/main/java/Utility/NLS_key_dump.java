/*
 * Collects each distinct text key passed to dump_key and appends it once as a
 * "key_with_underscores=key" line to a log file opened when the class loads, giving lines in
 * properties form. The file name joins the Translate locale and the load time in milliseconds,
 * e.g. Log/dictionary.fr.<millis>. All state is static and shared by every caller, and finalize
 * flushes and closes the writer.
 */
package Utility;

import WebBased.CWPrivilegeManager;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Hashtable;

public class NLS_key_dump 
{
    /**
     * Maps each key already seen to its line, so a repeated key is written only once.
     */
    private static Hashtable keys = new Hashtable();
    private static BufferedWriter bw = null;

    static
    {
        String f = "Log/dictionary." +
                    Translate.getLocale() + "." +
                    System.currentTimeMillis();
        
        // On failure bw stays null; dump_key then still records keys but writes nothing.
        try 
        {
            bw = new BufferedWriter(new OutputStreamWriter(Filer.getFileOutputStream(f)));
        } 
        catch (IOException ex) {bw = null;}
    }

    public static void dump_key(String key)
    {
        // Characters between '/' and ':' are the digits 0 to 9, so a key such as '3 items' is
        // skipped. The key is marked seen before writing, so a failed privilege request or write
        // is not retried.
        if (keys.get(key) == null && (key.charAt(0) <= '/' || key.charAt(0) >= ':')) // exclude keys which start with a decimal value
        {
            // E.g. 'Save file' gives the line 'Save_file=Save file'.
            String keyU = key.replace(' ', '_');
            keys.put(key, keyU + "=" + key);

            String d = keyU + "=" + key;

            try
            {
                if (CWPrivilegeManager.isApplet)
                   try
                   {
                       // In an applet, file access is requested according to the browser code; any
                       // Throwable returns without writing.
                       switch (CWPrivilegeManager.getBrowser()) {
                           case 3: {
                               CWPrivilegeManager.mthd.invoke(null, CWPrivilegeManager.permission);
                               break;
                           }
                           case 1: {
                               netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
                               break;
                           }
                      }
                   }
                   catch (java.lang.Throwable excep) { return; } // do nothing
               if (bw != null)
               {
                   // Flushing after every line keeps the file current between calls.
                   bw.write(d); bw.newLine(); bw.flush();
               }
            }
            catch (IOException ex) { }
        }
    }
    public void finalize()
    {
        if (CWPrivilegeManager.isApplet)
           try
           {
               switch (CWPrivilegeManager.getBrowser()) {
                   case 3: {
                       CWPrivilegeManager.mthd.invoke(null, CWPrivilegeManager.permission);
                       break;
                   }
                   case 1: {
                       netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
                       break;
                   }
              }
           }
           catch (java.lang.Throwable excep) { return; } // do nothing

        try
        {
            bw.flush();
            bw.close();
        }
        catch (Exception e) {}
    }
}
