/*
 * Picks a locale from the JVM default at class load, loads Nls/TS_for_<locale>.properties into
 * bundle, and serves translations and localized resource paths from it. getTranslation maps a text
 * key to its translation, and getPathTranslate redirects a path into a locale-specific sibling
 * directory when that resource exists. Without a bundle both return their input unchanged.
 */
package Utility;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class Translate 
{
    private static Locale current_locale;
    private static String locale = "";
    private static Properties bundle = null;
    private static boolean first_time = true;
    private static boolean path_exists = false;
    private static String checked_path = null;
    
    static
    {
        current_locale = Locale.getDefault();
        
        System.err.println(current_locale.toString());

        // Any failure while reading leaves bundle null, so every lookup returns its key.
        try
        {
            // for getTranslation()
            String lang = current_locale.getLanguage();
            if (lang != null && lang.compareTo("") != 0)
            {
                locale += lang;
            
                String country = current_locale.getCountry();
                // compareTo against an empty string returns the country's length, so the suffix is
                // added only for a two-letter country, e.g. fr with FR gives fr_FR.
                if (country != null && country.compareTo("") == 2)
                    locale += ("_"+country);
            
                // translations are read from a plain properties file
                InputStream is = Filer.getInputStream("Nls/TS_for_" + locale + ".properties");
            
                if (is != null)
                {
                    try
                    {
                        bundle = new Properties();
                        bundle.load(is);
                    }
                    finally
                    {
                        is.close();
                    }
                }
            }
        }
        catch (Exception ex) { bundle = null; }
    }
    
    public static String getTranslation(String key)
    {
     if (key != null && key.length() != 0)
        {
            if (bundle == null) return key; // english default
            
           String key_1 = new String(key.toString()); 
            
           // E.g. 'Save file:' is looked up as 'Save_file_'; an untranslated key comes back in its
           // original form.
           key = key.replace(' ','_').replace(':','_');  // keys with space or ':' do not work

            String trans = bundle.getProperty(key);
            if (trans != null) return trans;
            else
                 if (key_1.charAt(0) == '*')  // explicitly marked as a key;
                return key_1;
            else return key_1;  // if not translated passes the key, else the translation is returned;
        }
 
        return key;
    }
    
    /**
     * These read the JVM default at call time, while getLocale returns the string fixed at class
     * load.
     */
    public static String getLanguage() 
    { return Locale.getDefault().getLanguage();}
    
    public static String getCountry() 
    { return Locale.getDefault().getCountry();}
    
    public static String getLocale() 
    { return locale;}
    
    
    public static String getPathTranslate(String path)
    {
        if (bundle != null && locale.compareTo("") != 0)
        {
            String nPath = path;
            nPath = nPath.replace('\\','/');
            int lastIndex = nPath.lastIndexOf("/");
            if (lastIndex < 0) return path;

            String parentDir = nPath.substring(0, lastIndex);
            String name = nPath.substring(lastIndex + 1);
            
            // E.g. locale fr turns 'Image\a.gif' into 'Image_fr/a.gif'; a path without a separator
            // is returned unchanged.
            String result = parentDir + "_" + locale + "/" + name;

            if (checkPath(result)) return result;
        }
        
        return path;
    }
    
    private static synchronized boolean checkPath(String path) 
    {
        // Only the most recent path is cached, so alternating between two paths probes the
        // resource each time; a FilerException counts as missing.
        if (first_time || !path.equals(checked_path))
        {
           try
           {
               first_time = false;
               checked_path = path;
               path_exists = false;
               if (Filer.getResource(path) != null) path_exists = true;
           }
           catch (FilerException ex) {}
        }
        
        return path_exists;
    }
}
