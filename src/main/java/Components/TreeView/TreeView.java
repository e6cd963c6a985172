/*
 * Shows rows of string values as a tree inside a JCOutliner. The first firstLeaf values of a row
 * become nested folder nodes, and the remaining values are stored as one Vector label on a leaf
 * node. Row indexes everywhere are positions in leafsVector, which addBranchUnderNode keeps in the
 * tree's depth-first order and the remove methods keep in step by dropping leaves and pruning
 * folders left empty. A caller's column number is compared with node levels after adding one;
 * getCellNode and getCell turn it into either an ancestor folder or an index into the leaf's
 * Vector. Leaves marked as local values are listed in localValues and drawn through copied styles.
 * The owning RTreeView supplies icons, the root name and the column count, and clientInit builds
 * the shared styles the row methods hand to new nodes.
 */
package Components.TreeView;

import Components.RTreeView;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.util.Vector;

import jclass.bwt.JCAdjustmentEvent;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerEvent;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerListener;
import jclass.bwt.JCOutlinerNode;
import jclass.bwt.JCOutlinerNodeStyle;
import jclass.util.JCVector;

/**
 * Registers itself as item and key listener; of the outliner callbacks only
 * outlinerFolderStateChangeEnd does any work.
 */
public class TreeView extends JCOutliner implements JCOutlinerListener
{


    /**
     * Row count that setMinimumPresentedRows passes on to setVisibleRows; assigning this public
     * field directly does not reach the outliner.
     */
    public int minimumPresentedRows = 0;
    /**
     * Owning RTreeView, set once in the constructor; it provides the folder and leaf icons, the
     * root name and the total column count, so clientInit needs it.
     */
    private RTreeView                   rFather;

    /**
     * Number of leading row values turned into folder levels; columns from this index on are cells
     * of the leaf's Vector label. With -1, every value but the last becomes a folder, the leaf
     * holds only the last value, and several header and column methods do nothing.
     */
    public int                          firstLeaf                = -1;
    /**
     * Leaf nodes currently marked as local values. addElement never checks for an existing entry,
     * so a leaf marked twice is stored twice and a single removeElement drops only one copy.
     */
    private     Vector              localValues;
    /**
     * Caller column holding each row's status text; while it is -1, setStatusForRow does nothing
     * because setCell rejects column -1.
     */
    private int statusColumn = -1;

    /**
     * A null color here is given a default by setAllStyles; localValueRowColor and deletedRowColor
     * are read again on every changeStyle call, so later changes affect later restyles.
     */
    private Color localValueRowColor = null;
    private Color deletedRowColor = null;
    private Color selectedBackground = null;
    private Color selectedForeground = null;
    private Color defaultBackground = null;
    private Color defaultForeground = null;
    private Color defaultFolderForeground = null;

    /**
     * Flag values accepted by changeStyle and changeStyleForLeaf: localStyle picks
     * localValueRowColor, regularStyle defaultForeground and deletedStyle deletedRowColor as
     * foreground.
     */
    static final int localStyle = 9;
    static final int regularStyle = 1; 
    static final int deletedStyle = 4;
    
    private String              rootDir;
    /**
     * Every leaf node in the same depth-first order as the tree, so a leaf's position here is its
     * row index; insertions go to the slot findIndexOfNewLeaf computes.
     */
    private Vector   leafsVector = null;
    private JCOutlinerFolderNode root;
    /**
     * Shared base styles built by setAllStyles and handed to new nodes; per-node color and icon
     * changes are made on new style objects built from a node's style, so these stay as built.
     */
    private JCOutlinerNodeStyle  leafStyle;
    private JCOutlinerNodeStyle  folderStyle;

    /**
     * Label given to the root node in the constructor; setRootName replaces it only when firstLeaf
     * is set.
     */
    private String              rootName               = "\\";
    /**
     * Counts addRow calls since the last repaint; with repaintAfter at 10 the counter climbs from
     * 0 to 10 over ten calls and the eleventh call repaints and resets it.
     */
    private int                 addedRowsNum           = 0;
    private int                 repaintAfter           = 10;
    /**
     * Read only by setAllStyles, so setShortcut has to come before clientInit to reach
     * folderStyle.
     */
    private boolean             displayShortcut        = true;
    private boolean             showRoot               = true;

    /**
     * Builds the shared styles, then restyles every node already in the tree, so nodes created
     * before the styles existed receive them too. Only with firstLeaf set does it take the root
     * label from rFather and size the outliner: folder columns share one outliner column, so 6
     * columns with firstLeaf 2 ask for 6 - 2 + 1 = 5 columns.
     */
    public void clientInit()
    {
        setAllStyles();
        root.setStyle(folderStyle);
     
        JCOutlinerFolderNode s = root;
        setStyleForNodeAndSons(root);

        if (firstLeaf != -1) {
            setRootName(rFather.getName(-1));
            setNumColumns((rFather.getNumberOfColumns() - firstLeaf) + 1);
        }
    }

    /**
     * Recurses depth-first from n, giving folders folderStyle and all other nodes leafStyle; any
     * per-node color or icon set earlier on these nodes is replaced.
     */
    public void setStyleForNodeAndSons(JCOutlinerNode n)
    {
        if (n instanceof JCOutlinerFolderNode)
            n.setStyle(folderStyle);
        else
            n.setStyle(leafStyle);

        Vector v = n.getChildren();

        if (v == null) return;

        for (int i = 0; i < v.size(); i++) {
            setStyleForNodeAndSons((JCOutlinerNode)v.elementAt(i));
        }
    }


    /**
     * Runs the default scroll handling and then repaints the whole component; the horizontal
     * override below does the same.
     */
    protected void scrollVertical(JCAdjustmentEvent e, int selectedIndex)
    {
        super.scrollVertical(e, selectedIndex);
        this.repaint();
    }

    protected void scrollHorizontal(JCAdjustmentEvent e, int selectedIndex)
    {
        super.scrollHorizontal(e, selectedIndex);
        this.repaint();
    }
    
    /**
     * Set the name of the root of the Tree
     * parameter: new name
     */ 
    public void setRootName(String newName)
    {
        // Without a firstLeaf neither the root label nor rootName changes, so getRootName keeps
        // returning the old name.
        if (firstLeaf == -1) return;

        rootName = newName;
        root.setLabel(rootName);
        repaint();
    }

    /**
     * Returns the name of the root of the Tree
     * parameter: void
     */ 
    public String getRootName()
    {
        return rootName;
    }

    /**
     * Display or hide the root of the Tree
     * parameter: boolean value
     */ 
    public void showRootNode(boolean toShow)
    {
        showRoot = toShow;
        this.setRootVisible(toShow);
        this.repaint();
    }

    /**
     * Sets the numbers of the columns that will show the label of a node
     * parameter: column number or  -1 for the whole branch
     */ 
    public void setFirstLeaf(int labelColumn)
    {
	    // Only stored; clientInit and the header, cell and column methods read it, and branches
	    // already built are not rebuilt, so set it before clientInit and before the first addRow.
	    firstLeaf = labelColumn;
    } // end of setFirstLeaf


    public void setStatusColumn(int status)
    {
	    statusColumn = status;
    } // end of setStatusColumn


    /**
     * The status column goes through getCell, so it is a caller column mapped to a folder label or
     * a leaf cell like any other.
     */
    public String getStatusForRow(int row)
    {
        return (String)getCell(row, statusColumn);
    } // end of getStatusForRow


    public void setStatusForRow(int row, String statusValue)
    {
        // Goes through setCell with newLocalValue false, so writing a status into a leaf cell also
        // clears that leaf's local-value mark and resets its color with regularStyle.
        setCell(row, statusColumn, statusValue, false, false);
    } // end of setStatusForRow

    /**
     * Creates and sets the local styles for nodes, folders an leafs
     */ 
    private void setAllStyles()
    {
        Font treeFont = new Font("Helvetica", Font.BOLD, 12);
    
        // Only colors still null get a default, so colors set before clientInit are kept: white on
        // blue for selection, black text, blue for local values and red for deleted rows.
        if (selectedForeground == null)
            selectedForeground = Color.white;
        if (selectedBackground == null)
            selectedBackground = Color.blue;
        if (defaultFolderForeground == null)
            defaultFolderForeground = Color.black;
        if (localValueRowColor == null)
            localValueRowColor = Color.blue;
        if (deletedRowColor == null)
            deletedRowColor = Color.red;
            
	// Styles assignment
	folderStyle = new JCOutlinerNodeStyle();
	// The open and closed folder icons come from rFather, which must be able to supply images when
	// this runs.
	folderStyle.setFolderClosedIcon(rFather.getDefaultClosedFolderImage());
	folderStyle.setFolderOpenIcon(rFather.getDefaultOpenFolderImage());

	folderStyle.setShortcut(displayShortcut);
	folderStyle.setFont(treeFont);
	folderStyle.setForegroundSelected(selectedForeground);
	folderStyle.setBackgroundSelected(selectedBackground);
    folderStyle.setForeground(defaultFolderForeground);

	// Leaves show the same leaf image as item, open and closed icon, and their text also starts in
	// defaultFolderForeground.
	leafStyle = new JCOutlinerNodeStyle();
	leafStyle.setFolderClosedIcon(rFather.getDefaultLeafImage());
	leafStyle.setFolderOpenIcon(rFather.getDefaultLeafImage());
	leafStyle.setItemIcon(rFather.getDefaultLeafImage());
	leafStyle.setFont(treeFont);
	leafStyle.setForegroundSelected(selectedForeground);
	leafStyle.setBackgroundSelected(selectedBackground);  
    leafStyle.setForeground(defaultFolderForeground);

    }  // end of setAllStyles

    /**
     * Builds a new style from the node's current one and changes only its foreground, so icons set
     * by setImagesForNode are kept and the style shared with other nodes is left alone. A flag
     * other than the three constants leaves the copy unchanged, which still gives the node a style
     * object of its own.
     */
    public void changeStyle(JCOutlinerNode n, int flag)
    {
        JCOutlinerNodeStyle s = n.getStyle();
        JCOutlinerNodeStyle newS = new JCOutlinerNodeStyle(s);

        switch (flag) {
            // Resets to defaultForeground from setForeground, not to the color the node was
            // created with.
            case regularStyle : {
                newS.setForeground(defaultForeground);
                break;      
            }
        
            case deletedStyle : {
                newS.setForeground(deletedRowColor);
                break;
            }
            
            case localStyle : {
                newS.setForeground(localValueRowColor);
                break;
            }
        }

        n.setStyle(newS);

    }

    /**
     * -1 restyles every leaf in leafsVector; other indexes go to changeStyleForLeaf, which ignores
     * values at or past the row count. Folders keep their colors, and one repaint follows either
     * way.
     */
    public void changeStyle(int index, int flag)
    {
        if (index == -1) {      // Go over all the tree 
            for (int i = 0; i < leafsVector.size(); i++)
                changeStyleForLeaf(i, flag);
        }
        else
            changeStyleForLeaf(index, flag);

        repaint();
    }

    /**
     * Same color choice as changeStyle for a node, but the leaf is looked up by row index and
     * nothing is repainted.
     */
    public void changeStyleForLeaf(int index, int flag)
    {
        if (index >= leafsVector.size())
            return;
            
        JCOutlinerNodeStyle s = ((JCOutlinerNode)leafsVector.elementAt(index)).getStyle();
        JCOutlinerNodeStyle newS = new JCOutlinerNodeStyle(s);


        switch (flag) {
            case regularStyle : {
                newS.setForeground(defaultForeground);
                break;
            }
            
            case deletedStyle : {
                newS.setForeground(deletedRowColor);
                break;
            }
            
            case localStyle : {
                newS.setForeground(localValueRowColor);
                break;
            }
        }

        ((JCOutlinerNode)leafsVector.elementAt(index)).setStyle(newS);
    
    }

    /**
     * Sets whether folders display their shortcut
     * parameter: boolean value
     */ 
    public void setShortcut(boolean show)
    {
        displayShortcut = show;
    }

    /**
     * Clears the localvalue indication for a row or for the localvalues Vector
     * parameter: index of a row or -1 to clear the whole vector
     */ 
    public void clearLocalValues(int index)
    {
        // -1 empties the whole list; otherwise only the leaf of that row is unmarked. No style is
        // changed, so the leaves keep their current color.
        if (index == -1)
            localValues.removeAllElements();
            
        else if (leafsVector.elementAt(index) != null)
            localValues.removeElement(leafsVector.elementAt(index));
    }

    /**
     * Returns the Vector of local values
     * parameter: index of a row or -1 to return the whole vector
     */ 
    public Vector getLocalValues(int row)
    {
        // Both branches hand the same value to buildLocalValuesLines, so the result is exactly
        // what that method returns for row.
        if (row == -1)
            return buildLocalValuesLines(-1);
   
        return buildLocalValuesLines(row);
    }

    /**
     * Returns the full rows of marked leaves with getRow's first element, the root label, dropped.
     * For -1 it gives a Vector of such rows in localValues order; for a row index it gives that
     * row only if its leaf is marked, else null. Example: root "\\", folders "A" and "B", leaf
     * ["x","y"] yield ["A","B","x","y"].
     */
    public Vector buildLocalValuesLines(int row)
    {
        Vector v = new Vector();
        Vector line;
        
        if (row == -1) {
            for(int i = 0; i < localValues.size(); i++) {
                if (localValues.elementAt(i) != null) {
                    // A leaf stored twice in localValues produces its row twice in the result.
                    line = getRow(getIndexOfLeaf((JCOutlinerNode)localValues.elementAt(i)));
                    line.removeElementAt(0);
                    v.addElement(line);
                }
            }
            return v;
        }
        
        JCOutlinerNode node = (JCOutlinerNode)leafsVector.elementAt(row);
        if (localValues.indexOf(node) != -1) {            
            line = getRow(row);
            line.removeElementAt(0);
            return line;
        }
        
        return null;
    }


    /**
     * pRow -1 applies the images down a whole column, pCol -1 along a whole row, otherwise to one
     * cell's node.
     */
    public void setImagesForCells(int pRow, int pCol, Image forderOpenImage, Image folderCloseImage)
    {
        boolean wholeRow = (pCol == -1);
        // The column becomes a level: up to firstLeaf it goes up by one, any later one becomes
        // firstLeaf, so with firstLeaf 2 column 1 gives 2, column 2 gives 3 and column 5 gives 2;
        // with firstLeaf -1 every column goes up by one.
        if (!(firstLeaf == -1 || pCol <= firstLeaf)) {
            pCol = firstLeaf;
        }
        else
            pCol++;

        if (pRow == -1) {
            setImagesForCol(pCol, forderOpenImage, folderCloseImage);
        }
        else {
            if (wholeRow)
                setImagesForRow(pRow, forderOpenImage, folderCloseImage);
            else {
                setImagesForNode(getCellNode(pRow, pCol), forderOpenImage, folderCloseImage);
                // One node height is used for all nodes, set to the taller image; Image.getHeight
                // returns -1 while an image's height is not yet known.
                setNodeHeight(Math.max(forderOpenImage.getHeight(this), folderCloseImage.getHeight(this)));
            }
        }

        this.repaint();
    } // end of setImagesForCells

    /**
     * Walks from the leaf up through each ancestor folder and stops below the root, so the root's
     * icons stay as they are; pRow must be a valid row index.
     */
    public void setImagesForRow(int pRow, Image forderOpenImage, Image folderCloseImage)
    {
      JCOutlinerNode tNode = (JCOutlinerNode)leafsVector.elementAt(pRow);
      while (tNode != root) {
            setImagesForNode(tNode, forderOpenImage, folderCloseImage);
            setNodeHeight(Math.max(forderOpenImage.getHeight(this), folderCloseImage.getHeight(this)));
            tNode = tNode.getParent();
      }
      
      this.repaint();
    }
    
    /**
     * Levels 1 and below go straight to the root's children, deeper levels are found by
     * goOverChildren; an empty root changes nothing. No repaint happens here, setImagesForCells
     * repaints afterwards.
     */
    public void setImagesForCol(int pCol, Image forderOpenImage, Image folderCloseImage)
    {
        Vector rootChildren = root.getChildren();
        if (rootChildren == null)
            return;
    
        if (1 >= pCol) {
           for (int i = 0; i < rootChildren.size(); i++) {
                setImagesForNode(rootChildren.elementAt(i), forderOpenImage, folderCloseImage);
           }
        }
        else 
            goOverChildren(rootChildren, pCol, forderOpenImage, folderCloseImage);
            
    }

    /**
     * Every entry of folders is cast to a folder node. Children of one parent share a level, so
     * checking the first son decides whether this group is the target level or the search goes one
     * step deeper. A folder without children ends the loop, so its later siblings are not visited.
     */
    public void goOverChildren(Vector folders, int col, Image forderOpenImage, Image folderCloseImage)
    {
        if (folders == null)
            return;
    

        for (int i = 0; i < folders.size(); i++) {
            Vector sons = ((JCOutlinerFolderNode)folders.elementAt(i)).getChildren();
            if (sons == null)
                return;
            if (((JCOutlinerNode)sons.elementAt(0)).getLevel() == col) {
               for (int j = 0; j < sons.size(); j++) {     
                    setImagesForNode(sons.elementAt(j), forderOpenImage, folderCloseImage);
               }
            }
            else {
                goOverChildren(sons, col, forderOpenImage, folderCloseImage);
            }
        }
    }


    /**
     * null is ignored. The local folderStyle and leafStyle shadow the shared fields and are copies
     * of this node's own style, so only this node changes.
     */
    public void setImagesForNode(Object pNode, Image forderOpenImage, Image folderCloseImage)
    {
        if (pNode == null)
            return;

        if (pNode instanceof JCOutlinerFolderNode ) {
            JCOutlinerNodeStyle folderStyle = new JCOutlinerNodeStyle(((JCOutlinerFolderNode)pNode).getStyle());
            folderStyle.setFolderClosedIcon(folderCloseImage);
            folderStyle.setFolderOpenIcon(forderOpenImage);
            ((JCOutlinerFolderNode)pNode).setStyle(folderStyle);   
        }
        else {
            JCOutlinerNodeStyle leafStyle = new JCOutlinerNodeStyle(((JCOutlinerNode)pNode).getStyle());
            // A leaf has a single item icon, so it receives the open image and the closed image is
            // not used.
            leafStyle.setItemIcon(forderOpenImage);
            ((JCOutlinerNode)pNode).setStyle(leafStyle);
        }
    }
    /**
     * Add sons to a folder
     * adds recursivly to the Son all of his sons and files
     * parameter:  
     *				       the node to addateat its sons and current path
     *					   the current path of current son	
     * result:               void
     */ 
    private void addSonsToFolder(JCOutlinerFolderNode node, String currentPath)
    {
    	String[]               sons      = null;

	    // Lists the entries of currentPath and adds one node per entry under node; a directory
	    // with at least one entry becomes a folder with state 1 and is filled recursively, while
	    // files and empty directories still become JCOutlinerFolderNode objects but get leafStyle.
	    File f = new File(currentPath);

	    sons = f.list();

	    for (int i = 0; i < sons.length; i++) {
    	    String name = f.getAbsolutePath() + sons[i];
            JCOutlinerFolderNode son;
            boolean isFolder = false;

            File sonF = new File(name);
            if (sonF.isDirectory()) {
                sonF.list();
                if (sonF.list().length > 0)
                    isFolder = true;
               
            }

            if (isFolder) {
                son = new JCOutlinerFolderNode(sons[i], node);
                son.setStyle(folderStyle);
                son.setState(1);
                addSonsToFolder(son, name);
            }
            else {
                son = new JCOutlinerFolderNode(sons[i], node);
                son.setStyle(leafStyle);
            }
        }

    } //end of addSonsToFolder

    public int getMinimumPresentedRows() 
    {
        return minimumPresentedRows;
    }

    /**
     * Stores the value and passes it to setVisibleRows at once.
     */
    public void setMinimumPresentedRows(int ammount) 
    {
        this.minimumPresentedRows = ammount;
        this.setVisibleRows(ammount);
    }

    public void setBackground(Color newColor) 
    {
        super.setBackground(newColor);
        defaultBackground = newColor;
    }

    /**
     * Returns the color cached by setBackground rather than asking the component; the constructor
     * sets it to white.
     */
    public Color getBackground() 
    {
        return defaultBackground;
    }

    public void setLocalValueColor(Color newColor) 
    {
        localValueRowColor = newColor;
		// Marked leaves are restyled right away with the new color, but the tree is not repainted
		// here.
		for (int i=0; i<localValues.size(); i++) {
            changeStyle((JCOutlinerNode)localValues.elementAt(i), localStyle);
		}
    }

    public Color getLocalValueColor() 
    {
        return localValueRowColor;
    }

    public void setForeground(Color newColor)
    {
        super.setForeground(newColor);
        defaultForeground = newColor;
    }
    
    /**
     * Cached value from setForeground; changeStyle with regularStyle reads the same field.
     */
    public Color getForeground() 
    {
        return defaultForeground;
    }

    /**
     * Folder columns and column firstLeaf all map to outliner column 0, and their headers are
     * joined there with " | "; later columns go to pos - firstLeaf. With firstLeaf 2, no labels
     * yet and enough columns, calls for pos 0 to 3 with "Region", "City", "Name", "Age" give
     * column 0 "Region | City | Name" and column 1 "Age". A second call for a folder column
     * appends again instead of replacing.
     */
    public void setColHeader(int pos, String val)
    {
        if (pos == -1) {
            setRootName(val);
            return;
        }

        if (firstLeaf == -1) return;

        int index;
        
        if (pos < firstLeaf) {
            index = 0;
        }
	    else {
	        index = pos - firstLeaf;
        }

        String[] temp = getColumnLabels();
        int numColumns = getNumColumns();

        if (temp == null)
            temp = new String[numColumns];

        // When index is at or past the column count, a larger array gets val at index and no " | "
        // joining happens, even for index 0.
        if (numColumns <= index) {
            String[] newTemp = new String[index+1];
            for (int i = 0; i < temp.length; i++)
                newTemp[i] = temp[i];

            newTemp[index] = val;

            setColumnLabels(newTemp);
        }

        // If(index == 0) the value converts the first data column
        else {
            if (index == 0) {
                if (temp[index] == null)
                    temp[index] = val;
                else
                    temp[index] += " | " + val;
            }
            else {
                temp[index] = val;
            }
            setColumnLabels(temp);
        }

    }

    public String getColHeader(int pos)
    {
        // With no labels the result is null even for pos -1; otherwise pos -1 or a missing
        // firstLeaf gives the root name, and positions up to firstLeaf all read the joined column
        // 0 header.
        if (getColumnLabels() == null) return null;
        
        // If the parameter is - 1 the root name will bring
        if (pos == -1 || firstLeaf == -1)
            return getRootName();
        
        int index;
        
        if (pos < firstLeaf) {
            index = 0;
        }
	    else {
	        index = pos - firstLeaf;
        }

        if (index >= this.getColumnLabels().length) return null;
        
        return getColumnLabels()[index];
        
    }    

    /**
     * Only columns after firstLeaf can be hidden, because earlier ones share outliner column 0.
     * Hiding sets the width to 0 and showing passes -998 to setColumnWidth; an index equal to the
     * label count still reaches setColumnWidth.
     */
    public void setVisibleColumn(int pos, boolean bVisible)
    {
        if (firstLeaf == -1) return;
        
        // no labels => nothing to do
        if (getColumnLabels() == null) return;
        
        int index;
        
        if (pos <= firstLeaf) return;
        
        index = pos - firstLeaf;

        if (index > this.getColumnLabels().length) return;
                
        if (!bVisible) {
            setColumnWidth(index ,0);
        } else {
            setColumnWidth(index ,-998); 
        }
     
    }
    /**
     * Mirrors setVisibleColumn: columns that cannot be hidden report true, an index past the label
     * count reports false, and otherwise visible means a width above 0.
     */
    public boolean getVisibleColumn(int pos)
    {
        if (firstLeaf == -1) return true;
        
        // no labels => nothing to do
        if (getColumnLabels() == null) return true;
        
        // columns up to the first leaf are always visible
        if (pos <= firstLeaf) return true;
        
        int index = pos - firstLeaf;

        if (index > this.getColumnLabels().length) return false;
                
        return (this.getColumnWidth(index) > 0);
     
    } 

    /**
     * Writes one value by caller column. After the shift col is a level: if the leaf sits deeper,
     * the ancestor folder at that level is relabelled and the method returns without touching
     * styles or localValues; otherwise the leaf's cell col - firstLeaf - 1 is replaced. Example
     * with firstLeaf 2: column 3 becomes col 4 and index 4 - 2 - 1 = 1, the second cell.
     */
    public void setCell(int row, int col, String value, boolean selected, boolean newLocalValue)
    {
        if (row >= leafsVector.size()) return;

        if ((row == -1) || (col == -1)) {
            return;
        }
        col++;
        
        int index;

        JCOutlinerNode node = (JCOutlinerNode)leafsVector.elementAt(row);

        int level = node.getLevel();

        if (level > col) {
            JCOutlinerFolderNode folder = node.getParent();

            // Climbs until it reaches a folder at or above that level or runs out of parents; a
            // folder at exactly that level gets the value and, when selected is true, state 5.
            while (level > col && folder != null) {
                level = folder.getLevel();
                if (level == col) {
                    folder.setLabel(value);
                    if (selected)
                          folder.setState(5);
                }
                folder = folder.getParent();
            }

            return;
        }     

         
        if (firstLeaf == -1) index = 0;
	    else index = col - firstLeaf - 1; 

        // The leaf's own label Vector is changed and then passed back through setLabel.
        Vector line = (Vector)node.getLabel();
        line.setElementAt(value,index);
 
        node.setLabel(line);

        if (selected)
            selectNode(node, new Event(this, Event.GOT_FOCUS, null));
            
        // Exactly one of these two branches runs: true marks the leaf, false resets it with
        // regularStyle and unmarks it, so a plain edit also clears an earlier local-value mark.
        if (newLocalValue) {
            changeStyle(node, localStyle);
        	localValues.addElement(node);
        }

        if (!newLocalValue) {
            changeStyle(node, regularStyle);
    		localValues.removeElement(node);
        }
        return;

    }

    /**
     * Overwrites a whole row from newValue, consumed from its end: the last values fill the leaf's
     * cells in order, the ones before them relabel ancestor folders from the nearest upward.
     * newValue must hold at least as many values as the leaf has cells, and it comes back
     * shortened or empty.
     */
    public void setRow(int row, Vector newValue, boolean selected, boolean newLocalValue)
    {
        if (row == -1) return;
        
        int addedPardsLocation;

        if (firstLeaf == -1) 
            addedPardsLocation = 0;
        else
        	addedPardsLocation = newValue.size() - firstLeaf; 
           
		JCOutlinerNode node = (JCOutlinerNode)leafsVector.elementAt(row);

        Vector line = (Vector)node.getLabel();
        
        // move the information
        for (int i = line.size() - 1; i >= 0; i--) {
            line.setElementAt(newValue.lastElement().toString(), i);
            newValue.removeElementAt(newValue.size() - 1); 
        }

        node.setLabel(line);

        if (selected)
            selectNode(node, new Event(this, Event.GOT_FOCUS, null));

        // set the style for the line
        if (newLocalValue) {
            changeStyle(node, localStyle);
            localValues.addElement(node);           
        }

        if (!newLocalValue) {
            changeStyle(node, regularStyle);
            localValues.removeElement(node);
            
        }

        // Stops when newValue runs out or the walk passes the root, so extra leading values reach
        // the root label. Example: leaf ["x","y"] under folders A and B with newValue
        // ["A2","B2","x2","y2"] gives cells ["x2","y2"], B relabelled "B2", A relabelled "A2" and
        // the root untouched.
        JCOutlinerFolderNode folder = node.getParent();

        while (newValue.size() > 0 && folder != null) {
              folder.setLabel(newValue.lastElement().toString());
              if (selected)
                      folder.setState(5);
              folder = folder.getParent();  
              newValue.removeElementAt(newValue.size() - 1); 
         }

    }

    /**
     * newValue holds one entry per node from getColumnNodes in depth-first order; for a folder
     * column that means one per folder at that level, not one per row. Data columns write cell
     * index - firstLeaf of each leaf, earlier columns replace the folder label with a String.
     */
    public void setColumn(int index, Vector newValue)
    {        
        Vector nodes = getColumnNodes(index);

        for (int i = 0; i < nodes.size(); i++) {
            if (index >= firstLeaf) {
           	    int location;
                if (firstLeaf == -1)
                    location = 0;
                else
            	    location = index - firstLeaf;

        	    Vector line = (Vector)((JCOutlinerNode)nodes.elementAt(i)).getLabel();
    			line.setElementAt(newValue.elementAt(i), location);
    			((JCOutlinerNode)nodes.elementAt(i)).setLabel(line);

            }
            else {
                ((JCOutlinerNode)nodes.elementAt(i)).setLabel((String)newValue.elementAt(i));
            }

        }
        this.repaint();
    }

    /**
     * Merges one row into the tree, consuming newRow from the front: each value matching a child
     * folder's label moves one level down, and the first value that matches no folder starts a new
     * branch through addBranchUnderNode. If a leaf passed during the scan equals the remaining
     * values over their common length, the row is dropped instead. newRow is empty when this
     * returns.
     */
    public void addRow(Vector newRow, boolean selected, boolean newLocalValue)
    {
        int           flag = 0; 
        int           alreadyhasRow = 0; 
        int           folderLevel = 0;
        JCOutlinerNode   sonNode = null;
        JCOutlinerFolderNode node =  (JCOutlinerFolderNode)getRootNode();    
        Vector        sons =  null;
        sons = node.getChildren();
        
        // If this is the first row just create it
        if (sons == null) {
             // An empty root receives the whole row as one branch; addBranchUnderNode empties
             // newRow, so the loop below does not run.
             addBranchUnderNode(node, newRow, selected, newLocalValue, folderLevel);
        }

        while (newRow.size() > 0) {
            String stringToFind = (newRow.elementAt(0)).toString();

     	    // go over the all the vector
            for (int i = 0 ; (flag == 0) && (i < sons.size()); ) {
                sonNode = (JCOutlinerNode)sons.elementAt(i);

                // found the same name folder under this node
                if (sonNode.getLabel().equals(stringToFind) && (sonNode instanceof JCOutlinerFolderNode)) {
                     flag = 1;

                }
                else i++;

                // a leaf with the same values already exists
                if (!(sonNode instanceof JCOutlinerFolderNode)) {
                    Vector back = (Vector)sonNode.getLabel();
                    // For String values indexOf finds stringToFind at position 0, so the leaf's
                    // cells are compared with newRow from its start; once set, alreadyhasRow stays
                    // 1 for the rest of the call.
                    if (compairLabels(back,newRow,newRow.indexOf(stringToFind))) {
                        alreadyhasRow = 1;
                    }
                }

            } 

            if (flag == 1) {
                sons = sonNode.getChildren();
                node = (JCOutlinerFolderNode)sonNode;
                folderLevel ++;

                flag = 0;
                newRow.removeElementAt(0);

                // means that has no sons =>  it's the last branch
                if (sons == null) {
                    // The matched folder has no children, so the rest of the row is built beneath
                    // it at the new depth.
                    addBranchUnderNode(node, newRow, selected, newLocalValue, folderLevel);
                    if (selected)
                        node.setState(5);
                }
            } else {
                // No folder matched: a duplicate row is discarded, otherwise the remaining values
                // become a branch under the current folder, with folderLevel telling
                // addBranchUnderNode how many folders on the path already exist.
                if (alreadyhasRow == 1) { 
                    newRow.removeAllElements();
                } else {
                    addBranchUnderNode(node, newRow, selected, newLocalValue, folderLevel);
                    if (selected)
                         node.setState(5);
                }
            }
               
        }

        // Callers adding many rows should call repaintTree after the last one, since the final
        // additions may not have reached the eleventh call that repaints.
        if (addedRowsNum == repaintAfter) {
            repaintTree();
            addedRowsNum = 0;
        }
        else
            addedRowsNum++;

    }

    /**
     * Calls folderChanged on the root, then repaints; addRow uses this for its periodic refresh.
     */
    public void repaintTree()
    {
        this.folderChanged(root);
        this.repaint();
    }

    /**
     * Compares front from location with back from its start over the shorter remaining length, and
     * is true when nothing differs, including when nothing is compared. Example: front
     * ["A","x","y"], location 1, back ["x","y"] gives true. Elements are cast to String.
     */
    public boolean compairLabels(Vector back, Vector front, int location)
    {
        String sE, sS;

        for (int i = location, j = 0; i < front.size() && j < back.size(); i++, j++) {
            sE = (String)front.elementAt(i);
            sS = (String)back.elementAt(j);
            if (!sE.equals(sS))
                return false;
        }
        return true;
    }

    /**
     * The parameter root is the parent to build under and moves down to each new folder; it is not
     * the root field. With firstLeaf set, firstLeaf - folderLevel folders are made because
     * folderLevel already exist; with -1 all values but the last become folders. Example:
     * firstLeaf 2, folderLevel 1, name ["B","x","y"] makes folder "B" and leaf ["x","y"].
     */
    public void addBranchUnderNode(JCOutlinerFolderNode root, Vector name, boolean selected, boolean newLocalValue, int  folderLevel)
    {

        JCOutlinerFolderNode son   = null;
        int addedPardsLocation;

        if (firstLeaf == -1) 
            addedPardsLocation = name.size() - 1;
        else
        	addedPardsLocation = firstLeaf - folderLevel; 

        // Each new folder becomes the parent of the next, and gets state 5 instead of 1 when
        // selected is true.
        for (int i = 0; i < addedPardsLocation; i++) {
            son = new JCOutlinerFolderNode(name.elementAt(i));
            son.setStyle(folderStyle);
            son.setState(1);
            root.addNode(son);
            root = son;

            if (selected)
                son.setState(5);
        }

        // this is a new root that has no data to display
        if (firstLeaf == -1 && ((String)name.lastElement()).equals(""))  {
                name.removeAllElements();
                return;
        }

        Vector v = new Vector();

        // set the other values in a vector under a node
        for (int i = addedPardsLocation; i < name.size(); i++) {
            v.addElement((String)name.elementAt(i));
        }

        // Create the node
        JCOutlinerNode nodeToAdd = new JCOutlinerNode(v);
        nodeToAdd.setStyle(leafStyle);

        int index;

        // Add the node to it parent
        root.addNode(nodeToAdd);
        // The leaf must already be attached to its parent, because the search starts from its
        // place among its siblings; the result keeps leafsVector in tree order.
        index = findIndexOfNewLeaf(nodeToAdd);

        // Add the node to the nodes vector in index    
        leafsVector.insertElementAt(nodeToAdd, index);

        // display the selection
        if (selected)
            selectNode(nodeToAdd, new Event(this, Event.GOT_FOCUS, null));

        // set the localValue indication
        if (newLocalValue) {
            changeStyle(nodeToAdd, localStyle);
		    localValues.addElement(nodeToAdd);
            
        }
        
        // vector of value to display in a new location must be reset  
        name.removeAllElements();

    } // end of addBranchUnderNode

    /**
     * Finds the nearest leaf before newNode in depth-first order and returns its row index plus
     * one, or 0 if none exists. Earlier siblings are scanned from nearest back, a folder standing
     * for its last leaf; failing that, earlier siblings of each ancestor are scanned the same way
     * up to the root. Example: parent holds [leaf L1, folder F whose last leaf L3 is row 4, new
     * leaf], so the new leaf becomes row 5.
     */
    public int findIndexOfNewLeaf(JCOutlinerNode newNode)
    {
        JCOutlinerNode parent, sonBeforeNew = null;
        parent = newNode.getParent();
        Vector sons = parent.getChildren();
        int i = sons.indexOf(newNode) - 1;

        // find first leaf before new one under the same parent
        while (i>= 0 ) {
            if (!(sons.elementAt(i) instanceof JCOutlinerFolderNode)) {
                sonBeforeNew = (JCOutlinerNode)sons.elementAt(i);
                break;
            }
            else {  // a folder => look for its last leaf
                sonBeforeNew = getLastLeafOfFolder((JCOutlinerFolderNode)sons.elementAt(i));
                if (sonBeforeNew != null)
                    break;
                else sonBeforeNew = null;
            }
            i--;
        }

        // didn't find leafs in this folder so check all the tree for a leaf in the parent
        if (sonBeforeNew == null) {
            parent = newNode.getParent();
           JCOutlinerNode fatherNode = parent;
           parent = fatherNode.getParent();

            while (parent != null) {
                Vector sons1 = parent.getChildren();
                int i1 = sons1.indexOf(fatherNode) - 1;
                
                while (i1 >= 0) {
                    if (!(sons1.elementAt(i1) instanceof JCOutlinerFolderNode)) {
                        return leafsVector.indexOf((JCOutlinerNode)sons1.elementAt(i1)) + 1;   // find it => return index
                    }

                    else {
                        sonBeforeNew = getLastLeafOfFolder((JCOutlinerFolderNode)sons1.elementAt(i1));
                        if (sonBeforeNew != null)
                            return leafsVector.indexOf(sonBeforeNew) + 1;
                    }
                    i1--;
                }

                fatherNode = parent;
                parent = fatherNode.getParent();
            }
        }
       
        if (sonBeforeNew != null)
            return leafsVector.indexOf(sonBeforeNew) + 1;
        else
            return 0;
    }

    /**
     * Searches children from last to first and descends into folders, so it returns the last leaf
     * in display order under node, or null when node holds nothing or only folders without leaves.
     */
    public JCOutlinerNode getLastLeafOfFolder(JCOutlinerFolderNode node)
    {
        JCOutlinerNode s = null;
        Vector sons = node.getChildren();

        // no sons => return null
        if (sons == null) return null;

        for (int i = sons.size() - 1; i >= 0; i--) {
            if (!(sons.elementAt(i) instanceof JCOutlinerFolderNode)) {
                s = (JCOutlinerNode)sons.elementAt(i);
                break;
            }
            else { // a folder => look for its last leaf
                s = getLastLeafOfFolder((JCOutlinerFolderNode)sons.elementAt(i));
                if (s != null)
                    break;
            }
        }

        return s;
    }

    /**
     * Removes the row from leafsVector, localValues and the tree, then removes each ancestor
     * folder left without children, stopping at the root, so no empty folder remains on that path.
     * index must be a valid row.
     */
    public void removeRow(int index)
    {
        JCOutlinerNode node = (JCOutlinerNode)leafsVector.elementAt(index);

        leafsVector.removeElementAt(index);
       	localValues.removeElement(node);

        JCOutlinerFolderNode fatherNode = node.getParent();    
        fatherNode.removeChild(node);

        JCOutlinerFolderNode parent;
        while (fatherNode.getChildren() == null && fatherNode != root) {
            parent = fatherNode.getParent();
            parent.removeChild(fatherNode);
            fatherNode = parent;
            
        }
        this.repaint();

    }

    /**
     * Selected folders are removed with their whole branch, selected leaves by their row index.
     */
    public void removeSelectedRows()
    {
        JCOutlinerNode [] selectedRowsNode =  this.getSelectedNodes();

        for (int i = 0; i < selectedRowsNode.length; i++) {
            if (selectedRowsNode[i] instanceof JCOutlinerFolderNode) {
                removeBranch((JCOutlinerFolderNode)selectedRowsNode[i]);
            }
            else {
                JCOutlinerNode node = selectedRowsNode[i];
                removeRow(this.leafsVector.indexOf(node));
            }
        }
        this.repaint();
    }

    /**
     * Empties the folder by always taking its first child, relying on each removal shrinking sons;
     * leaves go through removeLeaf so their leafsVector and localValues entries are dropped too.
     * The folder is then detached and empty ancestors are pruned as in removeRow.
     */
    public void removeBranch(JCOutlinerFolderNode node)
    {
        Vector sons = node.getChildren();

        if (sons != null) { 
            while (sons.size() > 0) {
                if (sons.elementAt(0) instanceof JCOutlinerFolderNode) {
                    removeBranch((JCOutlinerFolderNode)sons.elementAt(0));
                }
                else 
                    removeLeaf((JCOutlinerNode)sons.elementAt(0));
            }
        } else {
                node.getParent().removeChild(node);
        }

        JCOutlinerFolderNode fatherNode = node.getParent();    
        fatherNode.removeChild(node);

        JCOutlinerFolderNode parent;
        while (fatherNode.getChildren() == null && fatherNode != root) {
            parent = fatherNode.getParent();
            parent.removeChild(fatherNode);
            fatherNode = parent;        
        }

        this.repaint();
    }

    /**
     * Removes by node instead of row index; the leaf is detached and empty ancestors pruned before
     * its list entries are dropped.
     */
    public void removeLeaf(JCOutlinerNode leaf)
    {
        JCOutlinerFolderNode fatherNode = leaf.getParent();    
        fatherNode.removeChild(leaf);

        JCOutlinerFolderNode parent;
        while (fatherNode.getChildren() == null && fatherNode != root) {
            parent = fatherNode.getParent();
            parent.removeChild(fatherNode);
            fatherNode = parent;               
        }
        

        this.leafsVector.removeElement(leaf);
       	this.localValues.removeElement(leaf);

        this.repaint();
    }

    /**
     * Clears the tree and both lists; column labels, styles and the root node itself are kept.
     */
    public void removeAllRows()
    {
        root.removeChildren();
        leafsVector.removeAllElements();

        if (localValues != null)
    		localValues.removeAllElements();

        this.repaint();
    }

    /**
     * Removes cell index - firstLeaf from every leaf, which getColumnNodes(firstLeaf) returns;
     * folder columns cannot be removed and column labels are not updated. A leaf with too few
     * cells ends the method there without a repaint, with earlier leaves already changed.
     */
    public void removeColumn(int index)
    {
        if (firstLeaf == -1) return;
        if (index < firstLeaf) return;

        int str = index - firstLeaf;

        Vector nodes = this.getColumnNodes(firstLeaf);

        for (int i = 0; i < nodes.size(); i++) {
            Vector line = (Vector)((JCOutlinerNode)nodes.elementAt(i)).getLabel();
            if (line.size() <= str) return; // nothing to do

            line.removeElementAt(str);
            ((JCOutlinerNode)nodes.elementAt(i)).setLabel(line);
        }
        repaint();
    }

    /**
     * column needs one value per leaf in the depth-first order of getColumnNodes, which matches
     * row order; each is stored via toString at index - firstLeaf, and labels are not updated.
     */
    public void insertColumn(int index, Vector column)
    {
        if (firstLeaf == -1) return;
        if (index < firstLeaf) return;
        
        if (column == null) return;

        int str = index - firstLeaf;

        Vector nodes = this.getColumnNodes(firstLeaf);

        for (int i = 0; i < nodes.size(); i++) {
            Vector line = (Vector)((JCOutlinerNode)nodes.elementAt(i)).getLabel();
            line.insertElementAt((column.elementAt(i)).toString(), str);
            ((JCOutlinerNode)nodes.elementAt(i)).setLabel(line);
        }
        repaint();
    }

    /**
     * Appends one value per leaf, in the same order as insertColumn, to the end of each cell
     * Vector.
     */
    public void addColumn(Vector column)
    {
        if (firstLeaf == -1) return;
        if (column == null) return;

        Vector nodes = this.getColumnNodes(firstLeaf);

        for (int i = 0; i < nodes.size(); i++) {
            Vector line = (Vector)((JCOutlinerNode)nodes.elementAt(i)).getLabel();
            line.addElement((column.elementAt(i)).toString());
            ((JCOutlinerNode)nodes.elementAt(i)).setLabel(line);
        }
        repaint();
    }

    /**
     * Returns the row index of the first match or -1. row[0] is compared with the root's folders
     * and findFirstIndex continues from row[1]; a leaf directly under the root is compared with
     * row[1] onward instead. A null entry in row matches anything.
     */
    public int findIndexOfRow(Vector row)
    {
        int localIndex = -1;

        if (row == null || row.size() == 0) return localIndex;

        JCOutlinerNode son, root;
        Vector sons;
        String stringToFind;   

        // go for the idea that the root is no exist (shown)
        root = this.getRootNode();
        sons= root.getChildren();

        stringToFind = (String)row.elementAt(0);

        if (sons == null) return localIndex;

        for (int i = 0 ; i < sons.size(); i++) {
            if (!(sons.elementAt(i) instanceof JCOutlinerFolderNode)) {
                Vector cells = (Vector)((JCOutlinerNode)sons.elementAt(i)).getLabel();
                for (int j = 0; j < cells.size(); j++) {
                    stringToFind = (String)row.elementAt(j + 1);
                    // At a leaf directly under the root, the first differing cell ends the whole
                    // search with -1 instead of trying later children.
                    if (stringToFind != null && !((cells.elementAt(j)).toString().equals(stringToFind)))
                        return -1;
                }
                return getIndexOfLeaf((JCOutlinerNode)sons.elementAt(i));
            }
            else {
                // The first folder that yields a hit ends the scan; a miss moves on to the next
                // child.
                if (stringToFind == null || ((JCOutlinerFolderNode)sons.elementAt(i)).getLabel().toString().equals(stringToFind)) {
                    localIndex = findFirstIndex((JCOutlinerNode)sons.elementAt(i), row, 1);
                    if (localIndex != -1)
                            break;
                }
            }
        }
        
        return localIndex;
  
    }

    /**
     * Matches row values from position index against the children of pNode. If index is the last
     * position and pNode is a folder, the row ends at this folder, so its last leaf answers. A
     * leaf matches when each cell equals row[index + j] or that entry is null; the first matching
     * folder is searched one position deeper and its result returned even if -1.
     */
    public int findFirstIndex(JCOutlinerNode pNode, Vector row, int index)
    {
        if (index == row.size() - 1 && pNode instanceof JCOutlinerFolderNode) {
            return getIndexOfLeaf(getLastLeafOfFolder((JCOutlinerFolderNode)pNode));    // no need to go deeper
        }

        Vector sons = pNode.getChildren();

        boolean equals;

        String stringToFind = (String)row.elementAt(index);

        for (int i = 0; i < sons.size(); i++) {
            if (!(sons.elementAt(i) instanceof JCOutlinerFolderNode)) {
                equals = true;
                Vector cells = (Vector)((JCOutlinerNode)sons.elementAt(i)).getLabel();
                for (int j = 0; j < cells.size(); j++) {
                    stringToFind = (String)row.elementAt(j + index);
                    if (stringToFind != null && !((cells.elementAt(j)).toString().equals(stringToFind))) {
                        equals = false;
                        break;
                    }
                }
                if (equals) {
                    return getIndexOfLeaf((JCOutlinerNode)sons.elementAt(i));
                }
            }
            else {
                if (stringToFind == null || ((JCOutlinerFolderNode)sons.elementAt(i)).getLabel().toString().equals(stringToFind)) {
                    return findFirstIndex((JCOutlinerNode)sons.elementAt(i), row, index + 1);
                }
            }

        }

        return -1;
    }

    /**
     * Only leaves count as rows, so folders without leaves add nothing.
     */
    public int getRowCount()
    {
        return leafsVector.size();
    }

    // Returns the values of a row, folder labels first
    public Vector getRow(int index)
    {

        // Collects the leaf's cells, then prepends each ancestor label up through the root, so
        // element 0 is the root label. Example: leaf ["x","y"] under folder A under root "\\"
        // gives ["\\","A","x","y"].
        JCOutlinerNode node = (JCOutlinerNode)leafsVector.elementAt(index);

        Vector row = new Vector();

        int i         = 0;
        Vector v = (Vector)node.getLabel();

        // add all the cells from a leaf to the vector
        for (i = 0; i < v.size(); i++) {
            row.addElement(v.elementAt(i));
        }

        node = node.getParent();
       
        while (node != null ) {
            row.insertElementAt(node.getLabel(), 0);
            node = node.getParent();
        }

        return row;
    }

    /**
     * Returns one value per node from getColumnNodes: labels for a folder column, cell index -
     * firstLeaf for a data column. The type is decided by the first node. Example: firstLeaf 2,
     * index 3 returns cell 1 of every leaf.
     */
    public Vector getColumn(int index)
    {
        // The list of the column nodes
        Vector nodes = getColumnNodes(index);

        boolean isLeaf;
        if (nodes.elementAt(0) instanceof JCOutlinerFolderNode) 
            isLeaf = false;
        else
            isLeaf = true;

        // Check where the information should be added
        int where = 0;

        if (!(firstLeaf == -1) && index >= firstLeaf)
            where = index - firstLeaf;

        Vector column = new Vector();

        for (int i = 0; i < nodes.size(); i++) {
            if (isLeaf) {
                Vector cells = (Vector)((JCOutlinerNode)nodes.elementAt(i)).getLabel();
                column.addElement(cells.elementAt(where));
            }
            else {
               column.addElement(((JCOutlinerNode)nodes.elementAt(i)).getLabel());
            }
        }

        return column;
    }

    /**
     * A column past firstLeaf is clamped to it, so all data columns return the same leaf nodes;
     * the column is then shifted by one to a level. For the root's children's level, the Vector
     * from getChildren is returned as it is, possibly null; deeper levels are collected into a new
     * Vector.
     */
    public Vector getColumnNodes(int index)
    {
        if (!(firstLeaf == -1) && index > firstLeaf) index = firstLeaf;

            index++;   

        // The list of the column nodes
        Vector nodes = new Vector();

        JCOutlinerNode root = this.getRootNode();
        
        JCVector sons = root.getChildren();
           
        if (root.getLevel() + 1 == index)
            return sons;
   
        buildColumnVector(nodes, root, index);

        return nodes;
    }

    // Builds the column vector
    public void buildColumnVector(Vector nodes, JCOutlinerNode root, int index)
    {
        Vector sons;
        // level is the level of this node's children; once it reaches index they are appended and
        // the descent stops, giving every node at that level from left to right.
        int level = root.getLevel() + 1;

        sons = root.getChildren();

        if (level >= index) {
            connectVectors(nodes, sons);
            return;
        }

        if (sons == null)
            return;

        for (int i = 0; i < sons.size(); i++) {
            buildColumnVector(nodes, (JCOutlinerNode)sons.elementAt(i), index);              
        }

    }

    /**
     * Appends all of v to sum; a null v adds nothing.
     */
    public void connectVectors(Vector sum, Vector v)
    {
        if (v == null) return;

        for (int i = 0; i < v.size(); i ++) {
            sum.addElement(v.elementAt(i));
        }
    } 


    // Gets as parameters the index of a raw and column and returns the cell as an object
    public Object getCell(int row, int col)
    {
        // The caller column becomes a level by adding one; a data column past firstLeaf picks a
        // cell index and is clamped to firstLeaf + 1. With firstLeaf 2, column 3 gives col 4, then
        // cell index 1 and col 3; column 0 gives col 1 and cell 0, which getCellNode turns into
        // the ancestor folder at that level when the leaf is deeper.
        col++;

        int index = 0;

        if (!(firstLeaf == -1) && col > firstLeaf) {
            index = col - firstLeaf - 1;
            col = firstLeaf + 1;
        }
        
        Object node = getCellNode(row, col);

        if (node == null) return null;

        if ((node instanceof JCOutlinerFolderNode)) {
            return ((JCOutlinerFolderNode)node).getLabel();
        }

        // returns the cell
        return ((Vector)((JCOutlinerNode)node).getLabel()).elementAt(index);
    }

    /**
     * col here is already a level, not a caller column. Out-of-range rows give null, a col of at
     * least the leaf's level gives the leaf, otherwise it walks up to the first ancestor whose
     * level is at most col.
     */
    public Object getCellNode(int row, int col)
    {
        JCOutlinerNode node;

        if (row < 0  || row >= leafsVector.size()) return null;
        else node = (JCOutlinerNode)leafsVector.elementAt(row);

        if (col >= node.getLevel()) return node;

        JCOutlinerFolderNode folderNode = node.getParent();

        while (folderNode.getLevel() > col) {
            folderNode = folderNode.getParent();
        }

        return folderNode;
    }
    
    /**
     * A selected folder counts as the row of its last leaf; -1 when nothing is selected or the
     * folder has no leaf.
     */
    public int getSelectedRowNum()
    {
        JCOutlinerNode node = getSelectedNode();
        
        if (node == null) return -1;
    
        if (node instanceof JCOutlinerFolderNode) {
            return getIndexOfLeaf(getLastLeafOfFolder((JCOutlinerFolderNode)node));
        }
        
        else {
            return (getIndexOfLeaf(node));
        }        
    }

    // The selected row is a folder if leafs. To keep the consittency need to choose
    // a BRANCH and not only a FOLDER
    
    public Vector getSelectedRow()
    {        
        JCOutlinerNode node = getSelectedNode();
    
        if (node == null)
            return null;

        Vector row = new Vector();

        // Same folder-to-last-leaf rule; the result is built like getRow, root label first, and is
        // null when no leaf is found.
        if (node instanceof JCOutlinerFolderNode) {
            node = getLastLeafOfFolder((JCOutlinerFolderNode)node);
        }

       if (node == null)
            return null;

        Vector cells = new Vector();

        // label of one node under a folder
        Vector nodeLeaf = (Vector)node.getLabel();

        // add information about one node to the vector
        for (int i = 0; i < nodeLeaf.size(); i++) {
            row.addElement((String)nodeLeaf.elementAt(i));
        }

        node = node.getParent();
       
        while (node != null ) {
            row.insertElementAt(node.getLabel(), 0);
            node = node.getParent();
        }

        return row;
    }

    /**
     * Row indexes as Integer objects, one per selected node in the order getSelectedNodes gives; a
     * folder without leaves contributes -1.
     */
    public Vector getSelectedRows()
    {
        JCOutlinerNode [] nodes = getSelectedNodes();
        
        if (nodes == null) return null;

        Vector vec = new Vector();
        
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof JCOutlinerFolderNode) {
                vec.addElement(new Integer(getIndexOfLeaf(getLastLeafOfFolder((JCOutlinerFolderNode)nodes[i]))));
            }
            else {
                vec.addElement(new Integer(getIndexOfLeaf(nodes[i])));
            }
        }
        
        return vec; 
    }

    /**
     * Selects the leaf of that row and sets state 5 on every ancestor, the root included.
     */
    public void setSelectedRow(int index)
    {
        JCOutlinerNode node = (JCOutlinerNode)leafsVector.elementAt(index);
        selectNode(node, new Event(this, Event.GOT_FOCUS, null));           
        JCOutlinerFolderNode parentNode = node.getParent();

        while (parentNode != null) {
            parentNode.setState(5);
            parentNode = parentNode.getParent();
        }
     }
    
    /**
     * Classifies only the first selected node: 0 for the root, 1 for any other folder, 2 for a
     * leaf, -1 when getSelectedNodes gives null.
     */
    public int getTypeOfSelectedNode()
    {
        JCOutlinerNode[] nodes = getSelectedNodes();
            
        if (nodes == null) return -1;
        
        else if (nodes[0] instanceof JCOutlinerFolderNode) {
            if (((JCOutlinerFolderNode)nodes[0]).equals(root)) return 0; // root
            else return 1; // folder
        }
            
        else return 2;
        
    }

    /**
     * col is passed to getCellNode as a level, without the +1 shift getCell applies; the codes
     * match getTypeOfSelectedNode, with -1 for a row out of range.
     */
    public int getNodeType(int row, int col)
    {
        JCOutlinerNode node = (JCOutlinerNode)this.getCellNode(row, col);
            
        if (node == null) return -1;            
            
        else if (node instanceof JCOutlinerFolderNode) {
            if (((JCOutlinerFolderNode)node).equals(root)) return 0; // root
            else return 1; // folder
       }
            
        else return 2;
    }

    /**
     * -1 for any node that is not a row, such as a folder or null.
     */
    public int getIndexOfLeaf(JCOutlinerNode node)
    {
        return leafsVector.indexOf(node);
    }

    public void outlinerFolderStateChangeBegin(JCOutlinerEvent event) {}
    /**
     * After a folder finishes changing state, the tree is refreshed the same way repaintTree does
     * it.
     */
    public void outlinerFolderStateChangeEnd(JCOutlinerEvent event) {folderChanged(root); repaint();}
                        
    public void outlinerNodeSelectBegin(JCOutlinerEvent event) {}
    public void outlinerNodeSelectEnd(JCOutlinerEvent event) {}

    public void itemStateChanged(JCItemEvent e)     //from JCItemListener
    {}
       

    /**
     * f must be the RTreeView hosting this tree; it is cast at once and kept for clientInit. Both
     * lists exist before any row can be added, and the root gets the default rootName because
     * field initializers run before this body.
     */
    public TreeView(Object f)
    {
          rFather     = (RTreeView)f;
          localValues = new Vector(); 
          leafsVector = new Vector(); 
          
          defaultBackground = Color.white;
	      // The overridden setBackground also caches the color for getBackground.
	      this.setBackground(defaultBackground);

          setAllowMultipleSelections(true);
          setSpacing(2);
          this.setScrollbarOffset(2);

          this.addItemListener(this);  // For clicking activities
          this.addKeyListener(this);
          root = new JCOutlinerFolderNode(null, rootName);

          setRootNode(root);

    }
}
