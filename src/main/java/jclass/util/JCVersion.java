/*
 * Builds version text from fixed major, minor and release numbers, caching each string in a static
 * field on first use, and decides whether a named product's evaluation has expired. isExpired
 * combines build and expiry dates from an object created by reflection from
 * jclass.<product>.JCVersion with a date read from a jc<name>data file beside the class path
 * entries. setExpired writes that file and setEval registers an expiry dialog once. Reader and
 * writer both turn the product into its evaluation product name first, so they agree on the file
 * name.
 */
package jclass.util;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.StringTokenizer;

/** Immutable version information.
*/
final public class JCVersion
{

  /** The major version number.
*/
  public static final int major = 3;

  /** The minor version number.
*/
  public static final int minor = 6;

  /** The release number.
*/
  public static final int release = 0;

  /** The platform identifier.
*/
  public static final String platform_id = "";

  /** The platform identifier.
*/
  public static final String platform = "JDK 1.1 AWT";

 
  
  private static String versionString = null;

  /** Get the version string.
*
* @return a string containing the version information
*/
  public static final synchronized String getVersionString() {
	// With the constants shown, major, minor and release are joined by dots, as in 3.6.0, then
	// followed by platform_id, " for " and the platform name.
	if (versionString == null) {
	    final StringBuffer buffer = new StringBuffer("JClass Utilities ");

	    // add version info
	    buffer.append(major);
	    buffer.append(".");
	    buffer.append(minor);
	    buffer.append(".");
	    buffer.append(release);
	    buffer.append(platform_id);
	    buffer.append(" for ");
	    buffer.append(platform);

	    versionString = buffer.toString();
	}

	return versionString;
    }

  private static String versionNumber = null;

  /**
   * The three numbers are appended with no separator, so 3, 6 and 0 give 360.
   */
  public static final String getVersionNumber() {
    if (versionNumber == null) {
      StringBuffer buffer = new StringBuffer();
      
      buffer.append(major);
      buffer.append(minor);
      buffer.append(release);

      versionNumber = buffer.toString();
    }

    return versionNumber;
  }
    
 

  /** Print the version information to System.out.
  *
  * @param args the command-line arguments will be ignored
  */
  public static final void main(String[] args) {
	System.out.println(getVersionString());               
}

    // Evaluation support
	private static ExpiryDialog expiryBox = null;

	/**
	 * The dialog and its registry listener are made only on the first call, so later calls keep
	 * the first parent frame; the product name is registered on every call.
	 */
	public static final synchronized void setEval(String product, Frame parent) {
    if (expiryBox == null) {
      expiryBox = new ExpiryDialog(parent, "JClass Evaluation Information", false);
      ProductRegistry.registerListener(expiryBox);
    }
		ProductRegistry.registerProduct(getProductName(product));
	}

	/**
	 * Returns the first openable jc<product>data file found in the directory of a class path
	 * entry, or null when the class path is empty or no entry has one.
	 */
	private final static FileInputStream getEvalExpiryFileInputStream(String product) {		
	    String fileSeparator = System.getProperty("file.separator");	    	    
	    String pathSeparator = System.getProperty("path.separator");
		String location = null;
		FileInputStream fis = null;


	    String pathName = System.getProperty("java.class.path"); // if no path, just return
		if (pathName == null || pathName.length() == 0)
			return null;

		// Both separators are mapped to fixed characters so the loop can test for '/' and split on
		// '|' on any platform.
		pathName = pathName.replace(fileSeparator.charAt(0), '/'); // normalize file separators
		pathName = pathName.replace(pathSeparator.charAt(0), '|');        
	    
		// StringTokenizer drops empty tokens, so a doubled separator yields no zero-length entry
		// and the last-character test below never sees an empty string.
		StringTokenizer st = new StringTokenizer(pathName, "|");               
        
        int cnt = 0;
        
		while (st.hasMoreTokens()) {
			// for each token, cycle through and see whether we can find data file.
			location = st.nextToken();                        			

			// An archive entry such as /opt/lib/x.jar is cut back to /opt/lib/ so the file is
			// looked for next to it; any other entry is taken as a directory and given a trailing
			// slash.
			if (location.charAt(location.length() - 1) != '/') {
				// for archives, look in the directory containing the archive
				if (location.endsWith(".ZIP") || location.endsWith(".zip") ||
          location.endsWith(".tar") ||     location.endsWith(".TAR") ||
          location.endsWith(".jar") ||     location.endsWith(".JAR")) {
					int i;
					
					for (i = location.length() - 1; i >= 0; i--) {
						if (location.charAt(i) == '/') {
							location = location.substring(0, i);
							break;
						}
					} 
					location = location.concat("/");
				} else
              location = location.concat("/");            
			}

			try {
				fis = new FileInputStream(location.concat("jc" + product + "data"));
				return fis;
			} catch (Exception e) {
			}
        

       cnt ++;
        
        
		}

		return null;
	}

	/**
	 * Reads three ints in the order setExpired writes them: years since 1900, a zero-based month,
	 * and day of month, the conventions of the Date getters and constructor used. A missing file
	 * or failed read gives null.
	 */
	static final Date getEvalExpiryDate(String product) {
		Date expiryDate = null;
		try {
			FileInputStream fis = getEvalExpiryFileInputStream(product);
			if (fis == null)
				return null;

			DataInputStream dis = new DataInputStream(fis);
			int y = dis.readInt();
			int m = dis.readInt();
			int d = dis.readInt();
			expiryDate = new Date(y, m, d, 0,0,0);
			dis.close();
		} catch (Exception e) {
		}                

		return expiryDate;
	}

	/**
	 * Checks run in order: a clock earlier than the build date counts as expired, then passing the
	 * evaluation object's expiry date, then passing the file date. A product with no evaluation
	 * class and no data file is never expired.
	 */
	public static final boolean isExpired(String product) {
		Date expiryDate = getEvalExpiryDate(getProductName(product));
		Date now = new Date();
		Date buildDate = getBuildDate(product);
		Date date = getExpiryDate(product);                                

		if (buildDate != null && now.before(buildDate)) {
			return true;
		}      

		if (date != null && now.after(date))
			return true;

		if (expiryDate == null)
			return false;                
		return (now.after(expiryDate));
	}

	/**
	 * Returns null when the class is missing, cannot be instantiated, or is not a JCEval;
	 * jclass.util.JCVersion implements no interface, so the product "util" gives null.
	 */
	private static final JCEval getEval(String product) {                                                 
    final Class cl; 
        
		try {
      cl = Class.forName("jclass."+product+".JCVersion");
    } catch(final ClassNotFoundException e) {
      return null;
    }
       
    
		JCEval obj = null;     
        
    try {
        obj = (JCEval) cl.newInstance();
    } catch (InstantiationException noConstructor) {
    } catch (IllegalAccessException noAccess ) {
    } catch (java.lang.ClassCastException classWrong) {
        // Not a class that needs eval support.
    }

    // null if no eval support                
		return obj;
	}

	/**
	 * Each of these three lookups builds a fresh object through getEval, so one isExpired call
	 * instantiates the product class three times.
	 */
	private static final Date getBuildDate(String product) {                                       
		Date date = null;
		JCEval obj = getEval(product);

		if (obj != null)
			date = obj.getBuildDate();

		return date;
	}

	private static final Date getExpiryDate(String product) {                                        
		Date date = null;
		JCEval obj = getEval(product);

		if (obj != null)
			date = obj.getExpiryDate();

		return date;
	}

	static final String getProductName(String product) {                                              
		String prodName = null;
		JCEval obj = getEval(product);

		if (obj != null)
			prodName = obj.getProductName();

		return prodName;
	}

	/**
	 * getInterfaces lists only interfaces the class declares itself, so a class that gets JCEval
	 * from a superclass reports false here.
	 */
	static final boolean isEval(String product) {                                 
		Class[] interfaces;
		Class evalClass;
        
        try {
            interfaces = Class.forName("jclass." + product + ".JCVersion").getInterfaces();            
            evalClass = Class.forName("jclass.util.JCEval");
        } catch(final ClassNotFoundException e) {            
            return false;
        }  

        for(int c = 0; c < interfaces.length; ++ c)
          if(interfaces[c].equals(evalClass))
            return true;
        
        return false;
	}

	/**
	 * The expiry instant is now plus whole days; the long literal keeps the multiplication in long
	 * arithmetic, so 30 days gives 2,592,000,000 ms, past the int range.
	 */
	public static final void setExpired(String product, String filePath, int expireNumDays) {
		Date date = new Date();
		long currentTime;

		currentTime = date.getTime();
    
    String fileSeparator = System.getProperty("file.separator");

		product = getProductName(product);
		date.setTime(currentTime + (expireNumDays * 86400000L));
		filePath.replace(fileSeparator.charAt(0), '/');
		// filePath must be non-empty, since an empty string makes charAt throw before any file is
		// written.
		if (filePath.charAt(filePath.length() - 1) != '/')
			filePath = filePath.concat("/");
          
    
		try {
			FileOutputStream fos = new FileOutputStream(filePath + "jc" + product + "data");                                                          

			DataOutputStream dos = new DataOutputStream(fos);                        
			dos.writeInt(date.getYear());                                              
			dos.writeInt(date.getMonth());              
			dos.writeInt(date.getDate());              
			dos.flush();
			dos.close();
    
		} catch (Exception e) {                                                                        
    }    
	}       
}
