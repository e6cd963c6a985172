/*
 * Shows a directory hierarchy in an AWT panel: a list of the current directory's entries plus a
 * choice of path prefixes used as breadcrumbs. With browseNewDir set, entries come from the file
 * system through DirectoryTree.getDirs; otherwise getDirFiles derives them from fullDirList, a
 * vector of path strings filtered by the current prefix. Activating an entry descends or climbs,
 * picking a breadcrumb truncates the path, and picking a drive restarts there; each route rebuilds
 * the list and puts ".." first unless root() reports the top.
 */
package Components;

import Utility.DirectoryTree;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

public class Tree extends Panel implements ActionListener, ItemListener {
  static final String DIR = "<DIR>";
  /**
   * Directory entries are a name padded to 32 characters followed by <DIR>; this entry is padded
   * the same way so the markers line up.
   */
  static final String PREV = "..                              <DIR>";
  static final String PART_PREV = "..";
  static final int FILE_NAME = 32;

  public List comp;
  public Choice dirList = new Choice();
  private String currentDir = "";
  /**
   * Path strings for the virtual tree; there is no setter, so it is filled through getFullDirList,
   * and removeAll empties it.
   */
  private Vector fullDirList = new Vector();
  private String sep = File.separator;
  private boolean browseNewDir;
  private Button select = null;
  private boolean presentDrives;
  private Choice drive = null;
  private String lastDrive = "";
  
  
  public void actionPerformed(ActionEvent e) {
    int i;
    String s = comp.getSelectedItem();
    if (s == null) return ;
    if ((s.indexOf(PART_PREV) == -1) && (s.indexOf(DIR) == -1)) return ;
    if (s.indexOf(PART_PREV) != -1) {
      // Climbing drops the trailing separator and everything after the previous one: "a/b/"
      // becomes "a/", while "a/" becomes "a", which root() treats as the top of a virtual tree and
      // resets to empty.
      currentDir = currentDir.substring(0,currentDir.length() - 1);
      int slash = currentDir.lastIndexOf(sep);
      if (slash != -1) 
        currentDir = currentDir.substring(0,slash) + sep;
      if (root() && !browseNewDir)
        currentDir = "";
      if ((i = dirList.getItemCount()) != 0) {
        dirList.remove(i - 1);
        dirList.select(dirList.getItemCount() - 1);
      }
    } else {
      // Descending appends the trimmed name before <DIR> plus a separator, and adds the new full
      // path as the selected breadcrumb.
      currentDir += s.substring(0,s.indexOf(DIR)).trim() + sep;      
      dirList.addItem(currentDir);
      dirList.select(dirList.getItemCount() - 1);
    }
    comp.removeAll();
    Vector dirFiles = getDirFiles(fullDirList);
    int dirCount = 0;
    if (dirFiles != null) {
      for (int ii = 0;ii < dirFiles.size();ii++) {
        String file = (String)dirFiles.elementAt(ii);
        // Directories are inserted at a growing index so they stay above files in retrieval order.
        if (file.indexOf(DIR) != -1)
          comp.addItem(file,dirCount++);
        else
          comp.add(file);      
      }
    }
    if (!root()) comp.add(PREV,0);
  }

  public void itemStateChanged(ItemEvent e) {
    int i;
    if (e.getSource() == drive) {
      String last = drive.getSelectedItem();
      if (!last.equals(lastDrive)) { // new drive
        setCurrentDir(last + sep);
      }
    }
    if (e.getSource() == dirList) {
      int sel = dirList.getSelectedIndex();
      if (sel == dirList.getItemCount() - 1)  return ;
      int size = dirList.getItemCount() - sel - 1;
      // Every breadcrumb after the chosen one is removed, making the chosen prefix the current
      // path.
      for (i = 0;i < size;i++) { // remove elems
        dirList.remove(sel + 1);
      }
      dirList.select(dirList.getItemCount() - 1);
      currentDir = dirList.getSelectedItem();
      if (currentDir.equals(sep) && !browseNewDir)
        currentDir = "";      
      comp.removeAll();
      Vector dirFiles = getDirFiles(fullDirList);
      if (dirFiles != null) {
        for(i = 0;i < dirFiles.size();i++) {
          String file = (String)dirFiles.elementAt(i);
          // Here each directory is inserted at the top, so directories precede files in reverse
          // retrieval order.
          if (file.indexOf(DIR) != -1)
            comp.addItem(file,0);
          else
            comp.add(file);
        }
      }
      if (!root()) comp.add(PREV,0);
    }
  }

  private Vector getDrives() {
    Vector files = new Vector();
    char id;
    for(int i = ((int)'C');i <= ((int)'Z');i++) {
      id = (char)i;
      if (new File(id + ":" + sep).exists())
        files.addElement(id + ":");
    }
    return files;
  }

  /**
   * The virtual tree is at its top when the path is empty or has no separator; either mode also
   * stops at a lone separator or at a drive root such as "C:\".
   */
  private boolean root() {
    if (!browseNewDir &&
        (currentDir.equals("") || (currentDir.indexOf(sep) == -1)))
      return true;
    if (currentDir.equals(sep) ||
        currentDir.endsWith(":" + sep))
      return true; // init dir
    return false;
  }

  public Button getSelectButton() {
    return select;
  }

  public String getSelectedDir() {
    String s;
    if ((s = comp.getSelectedItem()) != null) {
      if (s.indexOf(PART_PREV) != -1)
        return currentDir;
      else
        return currentDir + s.substring(0,s.indexOf(DIR)).trim() + sep;
    } else {
      return currentDir;
    }
  }

  /**
   * Resets all state through removeAll, then rebuilds the breadcrumb from each prefix: "/usr/lib"
   * gives "/", "/usr/", "/usr/lib/".
   */
  public void setCurrentDir(String s) {
    removeAll();
    if (!s.endsWith(sep)) s += sep;
    currentDir = s;
    if (!root()) comp.add(PREV,0);
    StringTokenizer st = new StringTokenizer(s,sep);
    dirList.removeAll();
    if (s.startsWith(sep))
      dirList.addItem(sep);
    String currPath = s.startsWith(sep) ? sep : ""; // path
    while (st.hasMoreElements()) {
      currPath += st.nextElement().toString() + sep;
      dirList.addItem(currPath);
    }
    dirList.select(dirList.getItemCount() - 1);
    // An empty vector is passed, so in the virtual tree getDirFiles finds nothing, and only the
    // file system mode fills the list here.
    Vector dirFiles = getDirFiles(new Vector());
    if (dirFiles != null) {
      for(int i = 0;i < dirFiles.size();i++) {
        comp.addItem((String)dirFiles.elementAt(i));
      }
    }
    if (presentDrives) {
      // A path starting with a drive such as "D:" also selects that drive and records it, so
      // itemStateChanged can tell a real change.
      String driver = s.substring(0,2);
      if (driver.endsWith(":")) { // set initial drive
        drive.select(driver);
        lastDrive = driver;
      }
    }
  }
  
  /**
   * Returns null rather than an empty vector when nothing matches, which callers test for.
   */
  private Vector getDirFiles(Vector full) {
    if (full == null) return null;
    Vector files = new Vector();
    if (browseNewDir) {
      Vector temp = DirectoryTree.getDirs(currentDir.substring(0,currentDir.length() - 1));
      if (temp == null) return null;
      String dir = null,space = "";
      for (int i = 0;i < temp.size();i++) {
        dir = (String)temp.elementAt(i);
        space = "";
        for (int k = 0;k < FILE_NAME - dir.length();k++)
          space += " ";
        temp.setElementAt(dir + space + DIR,i);
      }
      return temp;
    }
    String f = null,file = null;
    int ind2 = -1;
    int sep1 = 0;
    for(int i = 0;i < full.size();i++) {
      sep1 = 0;
      f = (String)full.elementAt(i);
      // For current directory "a/" and paths "a/b/c", "a/b/d" and "a/e", the result is one padded
      // "b" directory entry, added once, and the file "e".
      if (currentDir.equals("") ||
          f.startsWith(currentDir)) {
        if (!currentDir.equals(""))
          sep1= currentDir.length();
      } else
        continue;
        // find separator
      if ((ind2 = f.indexOf(sep,sep1)) != -1) {
        file = f.substring(sep1,ind2);
        String space = "";
        for (int k = 0;k < FILE_NAME - file.length();k++)
          space += " ";
        file += space + DIR;
        if (files.indexOf(file) != -1) continue;
        files.addElement(file);
      } else {
        file = f.substring(sep1);
        if (!file.equals(""))
          files.addElement(file);
      }
    }
    if (files.size() == 0) files = null;
    return files;
  }

  /**
   * Shows how a single path would appear in the current directory: -2 when it lies outside, its
   * list index when already shown, otherwise -1.
   */
  private int check(String f,boolean needRefresh) {
    Vector t = new Vector(1);
    t.addElement(f); // check
    Vector dirFiles = getDirFiles(t);
    if ((dirFiles == null) || (dirFiles.size() == 0)) return -2;
    f = (String)dirFiles.elementAt(0);
    String s[] = comp.getItems();
    if (s != null) {
      for (int i = 0;i < s.length;i++) {
        if (s[i].equals(f)) return i;
      }
    }
    // When asked to refresh, a new directory goes to the end if ".." heads the list (a negative
    // index makes AWT List append) and to the top otherwise; files are appended.
    if (needRefresh) { // add to the range
      if (comp.getItemCount() <= 0)
        comp.add(f);
      else if (f.indexOf(DIR) != -1) {
        // directory
        if ((comp.getItem(0).indexOf(PART_PREV)) != -1)
          comp.addItem(f,-1);
        else
          comp.addItem(f,0);
      } else {
        comp.add(f);
      }
    }
    return -1;
  }

  public List getList() {
    return comp;
  }

  public Choice getChoice() {
    return dirList;
  }

  public String getSelectedLine() {
    String selItem = null;
    try {
      selItem = comp.getSelectedItem();
    } catch (Exception ex) {
    }
    if (selItem == null) return null;
    if (selItem.indexOf(PART_PREV) != -1)
       return currentDir;
    else if (selItem.indexOf(DIR) != -1) {
      // Directory paths are returned without a trailing separator, unlike getSelectedDir.
      return currentDir + selItem.substring(0,selItem.indexOf(DIR)).trim();
    } else
      return currentDir + selItem;
  }

  public String getCurrentDir() {
    return currentDir;
  }

  public Vector getFullDirList () {
    return fullDirList;
  }

  public int checkIt(String path,boolean needRefresh) {
    return check(path,needRefresh);
  }

  /**
   * Overrides the container's removeAll, so it clears browsing state and the virtual path list
   * rather than removing the panel's child components.
   */
  public void removeAll() {
    fullDirList.removeAllElements();
    comp.removeAll();
    dirList.removeAll();
    dirList.addItem(sep);
    currentDir = "";
  }

  public Tree(boolean newDir) {
    this(newDir,false);
  }

  public Tree(boolean newDir,boolean drivers) {
    presentDrives = drivers;
    browseNewDir = newDir;
    comp = new List();
    // A monospaced font keeps the padded <DIR> markers in one column.
    comp.setFont(new Font("Courier",Font.PLAIN,12));
    comp.addActionListener(this);
    dirList.addItemListener(this);
    dirList.addItem(sep);
    setLayout(new BorderLayout(10,10));
    Panel p = new Panel(new BorderLayout());
    if (drivers) {
      drive = new Choice();
      Vector dr = getDrives();
      for (int i = 0;i < dr.size();i++)
        drive.addItem((String)dr.elementAt(i));
      drive.addItemListener(this);
      Label driveLabel = new Label("Select drive");
      Panel drPlacer = new Panel(new FlowLayout(FlowLayout.CENTER));
      drPlacer.add(driveLabel);
      drPlacer.add(drive);
      p.add("North",drPlacer);
    }
    p.add("Center",dirList);
    add("North",p);
    add("Center",comp);
    if (newDir) {
      Panel down = new Panel(new FlowLayout(FlowLayout.CENTER));
      select = new Button("Select");
      down.add(select);
      add("South",down);
    }
  }
}
