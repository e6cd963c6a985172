/*
 * Lists a directory tree as relative paths joined by the platform separator, keeping the last
 * requested root in one static field that every caller and instance shares. getTree normalizes
 * that root, has Filer create or open it, and hands its listing to buildTree for a depth-first
 * walk. getDirs lists a single level of subdirectory names and leaves the stored root alone.
 */
package Utility;

import java.io.File;
import java.util.Vector;

/** DirectoryTree.java: 
 *  The pourpose of this Class is to generate a full Path Tree preview
 *  by specifing a initial path.. 
 * The package is portable because the paths are separated by the default
 * charactere
 */

public class DirectoryTree {
    /**
     * Set by the constructor and by getTree when it gets a non-empty argument; getTree reuses it
     * when its argument is null or empty.
     */
    private static String initialDirectory = null;
    private static String sep = File.separator;
    
    /** Return the files and directories below the given directory,
     * or below the last one used when none is given */
    public static Vector getTree(String dd){
        Vector          result = new Vector();
        File initialDir = null;

        // A null or empty argument falls back to the stored root; with no root stored there is
        // nothing to walk, so null is returned.
        if ((dd != null) && (!dd.equals(""))) initialDirectory = dd;
        else if ((initialDirectory == null) || (initialDirectory.equals(""))) return null;
           else dd = initialDirectory;
        
        // The stored value itself is rewritten, so getAbsoluteDir later returns it with both slash
        // kinds turned into the platform separator.
        initialDirectory = initialDirectory.replace('/', File.separatorChar);
        initialDirectory = initialDirectory.replace('\\', File.separatorChar);
        initialDir = Filer.createDirectory(initialDirectory);
        if (initialDir == null){
            Logger.dump("Cant create a directory: "+initialDirectory);
            return null;
        }
        
        if (initialDir.isFile()){
            // A file root yields a single element: its name, with the leading separator kept.
            result.addElement(initialDir.toString().substring(initialDir.toString().lastIndexOf(sep)));
            return result;
        }

        buildTree("", initialDir.list(), initialDir.toString(), false, result);
        
        return result;
    }

    /**
     * Adds one element per entry, prefixed by the parent's relative path; directories get a
     * trailing separator and come before their contents. A root holding x.txt and a folder sub
     * with y inside gives x.txt, sub/, sub/y in listing order.
     */
    private static void buildTree(String superParent, String list[], 
                                  String dir, boolean onlyDirs,Vector result){
       // An unlistable directory is logged and skipped, so the walk carries on with its siblings.
       if (list == null) {
           Logger.dump("Cant find a directory: "+dir);
           return;
       }
       
       for(int index = 0; index < list.length; index++)
       {
        File tempFile = new File(dir+sep+list[index]);
        String dirName = tempFile.toString().substring(tempFile.toString().lastIndexOf(sep)+1);
        if (tempFile.isFile()){
            if (onlyDirs) continue;
            if(superParent.equals("")) result.addElement(dirName);
            else result.addElement(superParent+sep+dirName);
        } else {
            String pos = null;
            if (superParent.equals("")) pos = dirName;
            else pos = superParent+sep+dirName;
            
            result.addElement(pos + sep);
            String newDir = dir+sep+dirName;
            buildTree(pos, tempFile.list(), newDir, onlyDirs, result);
        }
       }
    }

    /** Return only the directories inside another one */
    public static Vector getDirs(String dd ){
        File initialDir = null;
        if (dd.endsWith(sep) == false) dd = dd + sep;

        // A bare drive root such as C:\ (three characters with ':' second) is opened through a
        // trailing '.' entry.
        if ((dd.length()==3) && (dd.charAt(dd.length()-2)== ':'))
            initialDir = new File(dd+sep+".");
        else
            initialDir = new File(dd);
        
        Vector temp = new Vector();        
        String[] list = initialDir.list();

        if (list == null) {
           return null;
        }

        for(int index = 0; index < list.length; index++){
            File dir2 = new File(dd+list[index]);
            // Only bare names are kept, not paths; dd must be non-null, and an unlistable
            // directory gives null above.
            if (dir2.isDirectory()) temp.addElement(list[index]);
        }
        return temp;
    }

    // its Static .. 
    public DirectoryTree(String initialDir){
        initialDirectory = initialDir;
    }

    public static String getAbsoluteDir(){
        return initialDirectory;
    }
};
