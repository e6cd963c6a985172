/*
 * Adapts a TreeView outliner component to the ComplexGUI value protocol: numeric value indexes
 * passed to addValue, setValue, insertValue, removeValue and getValue are sent by switch to row,
 * cell, column, colour and local-value operations on the wrapped comp. Rows pass through
 * calcVector and calcItem, which use each column's value calculator to turn internal values into
 * tree labels on the way in and back into values on the way out; when the inherited
 * valueCalculator is a CalcPathToVector, incoming path strings become rows through calcValue
 * instead, and outgoing rows are returned as stored. clientInit loads the default and per-column
 * node images, and imageUpdate and setImage share one counter so the tree repaints once the
 * expected number of images is ready. Outliner folder-state and selection callbacks become
 * CommonEvents forwarded to the registered DframeListener.
 */
package Components;

import CommonGUI.CommonEvent;
import CommonGUI.ComplexGUI;
import CommonGUI.DframeListener;

import Components.TreeView.TreeView;
import Components.TreeView.TreeViewImage;

import Utility.Convert;
import Utility.Filer;
import Utility.ValueCalculator.CalcPathToVector;

import WebBased.ClientInterlink;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.util.Vector;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCOutlinerEvent;
import jclass.bwt.JCOutlinerListener;

/**
 * The tree's columns are the inherited items, each cast to RTreeViewColumn. The class watches its
 * own image loads as an ImageObserver and listens to the outliner's events.
 */
public class RTreeView extends ComplexGUI
        implements ImageObserver, JCOutlinerListener {

    static final int localStyle = 0x9;
    // localStyle means that the node has local values.

    static final int regularStyle = 0x1;
    // regularStyle means that node has regular appearence

    static final int deletedStyle = 0x4;
    // deletedStyle means that node is deleted

    public TreeView comp;
    // if convertOnAck == true then acknowledged rows with status 4 or 5
    // are converted to status 1 or 2
    private boolean convertOnAck = true;

    protected boolean loaded = false;

    protected boolean repainted;

    // image of the tree was loaded.
    private boolean imageLoaded = false;

    // the counter that tells the number of images that have been loaded successfully.
    private int imagesCounter = 0;
    // the number of images should be loaded.
    private int totalNumberOfImagesToLoad = 0;

    /**
     * These paths use backslashes. setImage swaps them for forward slashes and adds the "Nms/"
     * prefix before reading the resource.
     */
    private String defaultOpenFolder = "Image\\treeView\\defaultOpenFolder.jpg";
    private String defaultClosedFolder = "Image\\treeView\\defaultClosedFolder.jpg";
    private String defaultLeaf = "Image\\treeView\\defaultLeaf.jpg";
    /**
     * Filled by setAllImages and used as fallbacks in setParameters type 20. They stay null until
     * setAllImages runs, and also when loading fails before an image is created.
     */
    private Image defaultOpenFolderImage, defaultClosedFolderImage, defaultLeafImage;

    /**
     * Builds the wrapped TreeView and hands it this wrapper. No images are loaded here; that waits
     * for clientInit.
     */
    public RTreeView() {
        super();
        comp = new TreeView(this);
    }

    /**
     * Order matters: the columns in items are counted and their images loaded before the tree's
     * own clientInit is called.
     */
    public void clientInit() {
        super.clientInit();
        setAllImages();
        comp.clientInit();
    }

    /**
     * AWT calls this for images that setImage passed to prepareImage. Only the ALLBITS notice
     * counts an image as finished. Returning false tells AWT that no more updates are wanted for
     * that image; returning true keeps them coming. The method is synchronized on the same monitor
     * as the counting block in setImage, because notices arrive on the image-loading thread.
     */
    public synchronized boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        if ((infoflags & ALLBITS) != 0) {
            imagesCounter++;
            // if all the images have been loaded
            if (imagesCounter >= totalNumberOfImagesToLoad) {
                // Uses >= rather than ==, so images that finish after the threshold each trigger
                // another repaint. For example, with a total of 8 the eighth finished image
                // repaints, and so would a ninth.
                comp.repaint();
            }
            // finished
            return false;
        }
        return true;
    }

    /**
     * Resets the counter, then works out how many images to expect. For example, two columns
     * reporting 2 and 4 images give 3 + 2 + 4 = 9. It then loads the three defaults, and for each
     * column pairs closed image j with open image j, storing the loaded Image back into each
     * TreeViewImage.
     */
    public void setAllImages() {
        // Reset before the total is rebuilt, so a repeated call starts counting from zero.
        imagesCounter = 0;
        // this amount includes also the 3 default images.
        totalNumberOfImagesToLoad = 3;

        for (int i = 0; i < items.size(); i++) {
            totalNumberOfImagesToLoad += ((RTreeViewColumn) items.elementAt(i)).getTotalNumOfImages();
        }

        // setting the default images.
        defaultClosedFolderImage = setImage(defaultClosedFolder);
        defaultOpenFolderImage = setImage(defaultOpenFolder);
        defaultLeafImage = setImage(defaultLeaf);

        // going on all the columns.
        for (int i = 0; i < items.size(); i++) {
            // Open images are indexed by the closed-image count. Each column's openImagesVector
            // must therefore hold at least that many entries, or elementAt throws
            // ArrayIndexOutOfBoundsException.
            int numOfClosedImages = ((RTreeViewColumn) items.elementAt(i)).getNumOfClosedImages();
            Vector closedImagesVector = ((RTreeViewColumn) items.elementAt(i)).getClosedImagesVector();
            Vector openImagesVector = ((RTreeViewColumn) items.elementAt(i)).getOpenImagesVector();

            // going on all the images of the current column.
            for (int j = 0; j < numOfClosedImages; j++) {
                // setting the closed image.
                Image closedImage = setImage(((TreeViewImage) closedImagesVector.elementAt(j)).getImageName());
                ((TreeViewImage) closedImagesVector.elementAt(j)).setImage(closedImage);

                // setting the open image.
                Image openImage = setImage(((TreeViewImage) openImagesVector.elementAt(j)).getImageName());
                ((TreeViewImage) openImagesVector.elementAt(j)).setImage(openImage);
            }
        }
    }

    /**
     * Reads the resource named by url, creates an Image from its bytes and returns it. The method
     * does not store the image itself; callers do that. A null url returns null. An exception
     * thrown before createImage finishes also leaves null, which is returned after the failure is
     * logged.
     */
    public Image setImage(String url) {
        Image image = null;

        if (url == null) {
            return null;
        }

        try {
            // For example, "Image\treeView\defaultLeaf.jpg" becomes
            // "Image/treeView/defaultLeaf.jpg", so the resource read is
            // "Nms/Image/treeView/defaultLeaf.jpg".
            url = url.replace('\\', '/');
            byte[] imarr = Filer.getResource("Nms/" + url);
            image = Toolkit.getDefaultToolkit().createImage(imarr);
            // getWidth(null) and getHeight(null) give -1 while the size is still unknown.
            // prepareImage returns true when the image is already fully prepared. In that case a
            // later ALLBITS notice may not arrive, so the image is counted right here.
            imageLoaded = comp.prepareImage(image, image.getWidth(null), image.getHeight(null), this);
            if (imageLoaded) {
                // Same monitor as imageUpdate, so the increment and the threshold check cannot
                // interleave with a notice arriving on the loader thread.
                synchronized (this) {
                    imagesCounter++;
                    // if all the images have been loaded
                    if (imagesCounter >= totalNumberOfImagesToLoad) {
                        comp.repaint();
                    }
                }
            }
        } catch (Exception e) {
            // The failure is logged and not rethrown. The image keeps whatever was assigned before
            // the exception, and the layout step below still runs.
            ClientInterlink.dump("Components.TreeView.setImage:" +
                    "bad url for " + url + " [" + e + "]");
        }

        // re-layout the parent container so the new images are drawn.
        if(comp.getParent() != null) comp.getParent().doLayout();

        return image;
    }

    /**
     * These three getters return null before setAllImages has run.
     */
    public Image getDefaultClosedFolderImage() {
        return defaultClosedFolderImage;
    }

    public Image getDefaultOpenFolderImage() {
        return defaultOpenFolderImage;
    }

    public Image getDefaultLeafImage() {
        return defaultLeafImage;
    }

    public int getNumberOfColumns() {
        // returns the number of columns in the tree.
        // the columns of the tree are the items of
        // this RTreeView.
        return items.size();
    }

    /**
     * Status codes: 1 means enabled, 2 means visible, 3 means multiple selection. A value of zero
     * means false and any other value means true. A col of -1 targets the whole tree. Code 1 does
     * nothing for a specific column, and code 3 ignores col. For example, setStatus(2, 3, 0) hides
     * column 3, while setStatus(2, -1, 5) shows the tree. Unknown codes do nothing.
     */
    public void setStatus(int statusField, int col, int value) {
        // set the status of the tree or of one of its columns
        // according to the code.

        switch (statusField) {
            case 1:
                if (col == -1) {
                    comp.setEnabled((value == 0) ? false : true);
                }
                break;

            case 2:
                if (col == -1) {
                    comp.setVisible((value == 0) ? false : true);
                } else {
                    comp.setVisibleColumn(col, (value == 0) ? false : true);
                }
                break;

            case 3:
                // sets the selection mode: 0=single, 1=multiple.
                comp.setAllowMultipleSelections((value == 0) ? false : true);
                break;
        }
    }

    /**
     * Mirrors setStatus and returns 1 or 0. It returns 0 for unknown codes and for code 1 with any
     * col other than -1, because that path breaks out of the switch.
     */
    public int getStatus(int statusField, int col) {
        switch (statusField) {
            case 1:
                if (col == -1) {
                    return (comp.isEnabled()) ? 1 : 0;
                }
                break;
            case 2:
                if (col == -1) {
                    return (comp.isVisible()) ? 1 : 0;
                } else {
                    return (comp.getVisibleColumn(col)) ? 1 : 0;
                }
            case 3:
                // returns the status of the selection mode: 0=single, 1=multiple.
                return (comp.getAllowMultipleSelections()) ? 1 : 0;
        }
        return 0;
    }

    /**
     * A null event is ignored. The status column index comes from the inherited objectIdRowStatus.
     * When that text is not numeric, statusField stays -1, which turns off the status handling in
     * case 114.
     */
    public void addValue(int valueIndex, Object event) {
        if (event == null) {
            return;
        }
        int statusField = -1;
        try {
            statusField = Integer.parseInt(objectIdRowStatus);
        } catch (NumberFormatException nfex) {
        }
        switch (valueIndex) {
            // Cases 101, 103 and 106 all add a row. addRow's two flags are valueIndex == 103 and
            // valueIndex == 106, so 101 passes both false, 103 sets only the first, and 106 sets
            // only the second.
            case 101:
            case 103:
            case 106:
                Object vect;
                try {
                    // With a CalcPathToVector calculator, a Vector event is reduced to its first
                    // element, which must be a String path that calcValue turns into the row.
                    // Otherwise the event must be a Vector of internal values, which calcVector
                    // converts to labels. Any exception, such as a failed cast, ends the call
                    // without adding anything.
                    if (valueCalculator instanceof CalcPathToVector) {
                        if (event instanceof Vector) {
                            event = ((Vector) event).firstElement();
                        }
                        vect = ((CalcPathToVector) valueCalculator).calcValue((String) event);
                    } else {
                        vect = calcVector((Vector) event, true);
                    }
                } catch (Exception e) {
                    // We have anormal symbol in row
                    return;
                }

                // calcVector returns null when a value fails its column's isValueOK or when no
                // element could be converted, so such rows are dropped silently.
                if (vect == null) {
                    return;
                }

                comp.addRow((Vector) vect, (valueIndex == 103),
                        (valueIndex == 106));
                break;

            case 102:
                // Only the width of the Dimension is used, as a row count. getValue(102) hands it
                // back as Dimension(count, 0).
                comp.setMinimumPresentedRows(((Dimension) event).width);
                break;

            case 105:
                String rootName = event.toString();
                comp.setRootName(rootName);
                break;

            case 107:
                // Column definitions are kept by ComplexGUI, and calcVector reads them back
                // through super.getValue(107, i).
                super.addValue(valueIndex, event);
                break;

            case 109:
                Object vectLocal;
                // An Integer event is taken directly as a row index: that row's local values are
                // cleared and its style is reset to regularStyle. Any other event is converted as
                // in case 101 and located with findIndexOfRow. Unlike case 101, a Vector event is
                // not reduced to its first element here.
                if (event instanceof Integer) {
                    comp.clearLocalValues((Integer) event);
                    comp.changeStyle(((Integer) event).intValue(), regularStyle);
                    break;
                }
                try {
                    if (valueCalculator instanceof CalcPathToVector) {
                        vectLocal =
                                ((CalcPathToVector) valueCalculator).calcValue((String) event);
                    } else {
                        vectLocal = calcVector((Vector) event, true);
                    }
                } catch (Exception e) {
                    // We have anormal symbol in row
                    return;
                }

                if (vectLocal == null) {
                    return;
                }
                int rowIndex = comp.findIndexOfRow((Vector) vectLocal);
                // No matching row leaves the tree unchanged.
                if (rowIndex == -1) {
                    return;
                }
                comp.clearLocalValues(rowIndex);
                comp.changeStyle(rowIndex, regularStyle);
                break;

            case 110:
                comp.setBackground((Color) event);
                break;

            case 111:
                comp.setForeground((Color) event);
                break;

            case 114:
                // Acknowledges one row found by its key values. The row's local values are cleared
                // and its style restored. If a status column is configured, the status label is
                // converted back to a value and checked: a row in the delete status is removed
                // through removeValue(101, rowNum); any other row may have its status converted
                // and written back as a label.
                Vector vectFind = (Vector) event;
                int rowNum = findRowByKeys(vectFind);
                if (rowNum == -1) {
                    return;
                }
                comp.clearLocalValues(rowNum);
                comp.changeStyle(rowNum, regularStyle);
                if (statusField != -1) {
                    String statusValue = (String) calcItem(comp.getStatusForRow(rowNum), false, statusField);
                    // The comparison is on text, so the stored status value must equal the decimal
                    // text of rowStatusDelete.
                    if (statusValue.equals("" + rowStatusDelete)) {
                        removeValue(101, rowNum);
                        break;
                    }
                    if (!convertOnAck) {
                        break;
                    }

                    // For example, an acknowledged status "5" becomes "2". calcItem with true then
                    // turns "2" into the column's label before setStatusForRow stores it. Values
                    // other than 4 and 5 are written back unchanged.
                    if (statusValue.equals("4")) {
                        statusValue = "1";
                    } else if (statusValue.equals("5")) {
                        statusValue = "2";
                    }
                    comp.setStatusForRow(rowNum, (String) calcItem(statusValue, true,
                            statusField));
                }
                break;

            case 115:
                comp.setLocalValueColor((Color) event);
                break;

            case 119:
                comp.repaintTree();
                break;

            default:
                break;
        }
    }

    /**
     * No row index is given, so the row is found by matching the converted vector with
     * findIndexOfRow. The new data must match an existing row in the tree's terms, or nothing
     * changes. A col of -1 replaces the whole row; any other col copies only that cell out of the
     * converted vector.
     */
    public void setValue(int valueIndex, int col, Object v) {
        if (v == null) {
            return;
        }
        int statusField = -1;
        try {
            statusField = Integer.parseInt(objectIdRowStatus);
        } catch (NumberFormatException nfex) {
        }

        switch (valueIndex) {
            case 101:
            case 103:
            case 106:
                Object vect;
                try {
                    vect = (valueCalculator instanceof CalcPathToVector) ?
                            ((CalcPathToVector) valueCalculator).calcValue((String) v) :
                            calcVector((Vector) v, true);
                } catch (Exception e) {
                    // We have anormal symbol in row
                    return;
                }

                int rowNum = comp.findIndexOfRow((Vector) vect);
                if (rowNum == -1) {
                    return;
                }
                if (col == -1) {
                    comp.setRow(rowNum, (Vector) vect, (valueIndex == 103),
                            (valueIndex == 106));
                } else {
                    // The converted vector must have more than col elements, or elementAt throws.
                    comp.setCell(rowNum, col, (((Vector) vect).elementAt(col)).toString(),
                            (valueIndex == 103),
                            (valueIndex == 106));
                }

                // Checked after the write, so a row whose status was just set to the delete value
                // is shown in deletedStyle.
                if (statusField != -1) {
                    String statusValue = (String) calcItem(comp.getStatusForRow(rowNum), false, statusField);
                    if (statusValue.equals("" + rowStatusDelete)) {
                        comp.changeStyle(rowNum, deletedStyle);
                    }
                }
                break;

            case 102:
                comp.setMinimumPresentedRows(((Dimension) v).width);
                break;

            case 105:
                // A header needs a real column index, so col -1 is ignored. The header text is
                // v.toString().
                if (col == -1) {
                    return;
                }
                String labelHeader = v.toString();
                comp.setColHeader(col, labelHeader);
                break;

            case 107:
                // The superclass records the column before the tree receives it, which requires v
                // to be a Vector.
                super.setValue(valueIndex, col, v);
                comp.setColumn(col, (Vector) v);
                break;

            case 109:
                Object vectLocal;
                if (col == -1) {
                    comp.clearLocalValues(col);
                    comp.changeStyle(col, regularStyle);
                    break;
                }
                try {
                    vectLocal = (valueCalculator instanceof CalcPathToVector) ?
                            ((CalcPathToVector) valueCalculator).calcValue((String) v) :
                            calcVector((Vector) v, true);
                } catch (Exception e) {
                    // We have anormal symbol in row
                    return;
                }

                rowNum = comp.findIndexOfRow((Vector) vectLocal);
                if (rowNum == -1) {
                    return;
                }
                comp.clearLocalValues(rowNum);
                comp.changeStyle(rowNum, regularStyle);
                break;
        }
    }

    /**
     * The row is given directly, so no lookup by content takes place. Rows at or past getRowCount
     * are ignored. Case 109 clears that row's local values and resets its style whatever v holds,
     * as long as v is not null.
     */
    public void setValue(int valueIndex, int row, int col, Object v) {
        if (v == null) {
            return;
        }
        int statusField = -1;
        try {
            statusField = Integer.parseInt(objectIdRowStatus);
        } catch (NumberFormatException nfex) {
        }

        if (row >= comp.getRowCount()) {
            return;
        }
        switch (valueIndex) {
            case 101:
            case 103:
            case 106:
                Object vect;
                try {
                    vect = (valueCalculator instanceof CalcPathToVector) ?
                            ((CalcPathToVector) valueCalculator).calcValue((String) v) :
                            calcVector((Vector) v, true);
                } catch (Exception e) {
                    // We have anormal symbol in row
                    return;
                }

                if (vect == null) {
                    return;
                }

                if (col == -1) {
                    comp.setRow(row, (Vector) vect, (valueIndex == 103),
                            (valueIndex == 106));
                } else {
                    comp.setCell(row, col, (((Vector) vect).elementAt(col)).toString(),
                            (valueIndex == 103),
                            (valueIndex == 106));
                }

                if (statusField != -1) {
                    String statusValue = (String) calcItem(comp.getStatusForRow(row), false, statusField);
                    if (statusValue.equals("" + rowStatusDelete)) {
                        comp.changeStyle(row, deletedStyle);
                    }
                }
                break;

            case 109:
                comp.clearLocalValues(row);
                comp.changeStyle(row, regularStyle);
                break;
        } // checking what to do
    }

    /**
     * Only 107 is handled: a column is inserted at position row after the superclass records it.
     * Every other index is ignored.
     */
    public void insertValue(int valueIndex, int row, Object obj) {
        switch (valueIndex) {
            case 107:
                super.insertValue(valueIndex, row, obj);
                comp.insertColumn(row, (Vector) obj);
                break;
        }
    }

    /**
     * Case 106 clears the row's local values and then falls through to 101, which removes the row,
     * or removes all rows when rowIndex is -1. Case 103 removes the selected rows and ignores
     * rowIndex. Case 107 removes column rowIndex, but for -1 it removes all rows from the tree
     * after the superclass call.
     */
    public void removeValue(int valueIndex, int rowIndex) {
        switch (valueIndex) {
            case 106:
                comp.clearLocalValues(rowIndex);
                // falls through: the row is removed as well

            case 101:
                if (rowIndex == -1) {
                    comp.removeAllRows();
                } else {
                    comp.removeRow(rowIndex);
                }
                break;

            case 103:
                comp.removeSelectedRows();
                break;

            case 107:
                super.removeValue(valueIndex, rowIndex);
                if (rowIndex == -1) {
                    comp.removeAllRows();
                } else {
                    comp.removeColumn(rowIndex);
                }
                break;

        }
    }

    /**
     * Stored rows carry a leading element. It is dropped before calcVector turns labels back into
     * values, except in CalcPathToVector mode, where the row is returned as stored. For example, a
     * stored row of three elements gives two values: stored element 1 is converted by column 0 and
     * stored element 2 by column 1.
     */
    public Object getValue(int input, int index) {
        switch (input) {
            case 101:
                // returns a vector containing all the rows of the tree,
                // each row is a vector containing the cells of the tree.
                int rowCount = comp.getRowCount();
                // Checked before the -1 case. An index of -1 is below any row count, so it reaches
                // the branch that returns every row.
                if (index >= rowCount) {
                    return null;
                }
                if (index == -1) {
                    Vector result = new Vector();
                    for (int i = 0; i < rowCount; i++) {
                        if (valueCalculator instanceof CalcPathToVector) {
                            result.addElement(comp.getRow(i));
                        } else { // should remove first element and calculate
                            Vector oneRow = comp.getRow(i);
                            oneRow.removeElementAt(0);
                            result.addElement(calcVector(oneRow, false));
                        }
                    }
                    return result;
                } else {
                    if (valueCalculator instanceof CalcPathToVector) {
                        return comp.getRow(index);
                    } else { // should remove first element and calculate
                        Vector oneRow = comp.getRow(index);
                        oneRow.removeElementAt(0);
                        return calcVector(oneRow, false);
                    }
                }

            case 102:
                return new Dimension(comp.getMinimumPresentedRows(), 0);

            case 103:
                // Returns null when nothing is selected. An index of -1 returns the whole
                // converted row. Any other index returns that element, or null when the index is
                // at or past the row size, through the break and the final return null.
                Vector res = comp.getSelectedRow();
                if (res == null) {
                    return res;
                }
                if (!(valueCalculator instanceof CalcPathToVector)) {
                    res.removeElementAt(0);
                    res = calcVector(res, false);
                }
                if (index == -1) {
                    return res;
                }
                if ((res != null) && (index < res.size())) {
                    return res.elementAt(index);
                }
                break;

            case 104:
                // -1 from the tree means no selection and is turned into null. Any other row
                // number is returned boxed.
                int selectedRow = comp.getSelectedRowNum();
                if (selectedRow == -1) {
                    return null;
                }
                return new Integer(selectedRow);

            case 105:
                return comp.getColHeader(index);

            case 106:
                // In CalcPathToVector mode the local values are returned unconverted. For index -1
                // each element of the local values is treated as a row Vector and converted on its
                // own. Any other index converts the single row with calcVector.
                if (index >= comp.getRowCount()) {
                    return null;
                }
                Vector vectLocal = comp.getLocalValues(index);
                if (vectLocal == null) {
                    return null;
                }
                if (valueCalculator instanceof CalcPathToVector) {
                    // case of TRANSFER and NO calculation
                    return vectLocal;
                }

                if (index == -1) {
                    Vector result = new Vector();
                    for (int i = 0; i < vectLocal.size(); i++) {
                        result.addElement(calcVector((Vector) vectLocal.elementAt(i), false));
                    }
                    return result;
                }
                return calcVector(vectLocal, false);

            case 107:
                return super.getValue(input, index);

            case 110:
                return comp.getBackground();

            case 111:
                return comp.getForeground();

            // 133 reports the type of the selected node and 113 the row count. Both are boxed as
            // Integer.
            case 133:
                return new Integer(comp.getTypeOfSelectedNode());

            case 113:
                return new Integer(comp.getRowCount());
        }
        return null;
    }

    /**
     * For 101, col -1 returns the whole row as the two-argument version does. Any other col reads
     * one cell. Because of the leading element, the code reads stored element col + 1 and converts
     * it with column col. For example, col 0 reads stored element 1. In path mode element col is
     * read unconverted. A col at or past the row size returns null.
     */
    public Object getValue(int input, int row, int col) {
        switch (input) {
            case 101:
                if (row >= comp.getRowCount()) {
                    return null;
                }

                if (col == -1) {
                    if (valueCalculator instanceof CalcPathToVector) {
                        return comp.getRow(row);
                    } else {
                        Vector res = comp.getRow(row);
                        res.removeElementAt(0);
                        return calcVector(res, false);
                    }
                }

                Vector res2 = comp.getRow(row);
                if (res2 == null) {
                    return null;
                }
                if (col >= res2.size()) {
                    break;
                }

                if (valueCalculator instanceof CalcPathToVector) {
                    return res2.elementAt(col);
                }
                // skip the first element and calculate
                return calcItem(res2.
                        elementAt(col + 1), false, col);

            case 105:
                // Returns the stored cell text at col, after dropping the leading element outside
                // path mode, with no value conversion, unlike case 101.
                Vector res = comp.getRow(row);
                if (!(valueCalculator instanceof CalcPathToVector)) {
                    res.removeElementAt(0);
                }
                return res.elementAt(col);

            case 106:
                // The local values for row are fetched first and null returns at once. So row -1
                // reaches getColumn only when getLocalValues(-1) is not null. A col of -1 returns
                // the whole local row. Any other col returns one converted item, or null when col
                // is past the end.
                Vector vectLocal = comp.getLocalValues(row);
                if (vectLocal == null) {
                    return null;
                }
                if (col == -1) {
                    if (valueCalculator instanceof CalcPathToVector) {
                        return vectLocal;
                    }
                    return calcVector(vectLocal, false);
                }
                if (row == -1) {
                    vectLocal = comp.getColumn(col);
                    if (valueCalculator instanceof CalcPathToVector) {
                        return vectLocal;
                    }
                    return calcVector(vectLocal, false);
                }
                if (col >= vectLocal.size()) {
                    break;
                }

                if (valueCalculator instanceof CalcPathToVector) {
                    return vectLocal.elementAt(col);
                }
                return calcItem(vectLocal.elementAt(col), false, col);

            case 134:
                // The node type at the given row and column, boxed as Integer.
                return new Integer(comp.getNodeType(row, col));

            default:
                // Falls back to the two-argument getValue with col as the index, so the row is
                // ignored. For example, input 104 still gives the selected row number.
                return getValue(input, col);
        }
        return null;
    }

    /**
     * Cells and the searched value are compared by toString, and the first match wins. For
     * example, if column 2 holds "a", "b", "b", searching for "b" returns 1. Other inputs are
     * handled by the superclass.
     */
    public Object getValue(int input, int col, Object value) {
        // returns the index of the row saving the cell[col]
        // with the value "value".
        // if there isn't any row like that the return value is -1.
        Object res = null;

        switch (input) {
            case 120:
                int numOfRows = comp.getRowCount();
                for (int i = 0; i < numOfRows; i++) {
                    if (comp.getCell(i, col).toString().equals(value.toString())) {
                        return new Integer(i);
                    }
                }
                return new Integer(-1);

            default:
                res = super.getValue(input, col, value);
                break;
        }
        return res;
    }

    /**
     * Each row goes through getValue(101, i), so the result holds converted rows with the leading
     * element dropped, exactly as single-row reads do.
     */
    public Object getAllValues() {
        // returns a vector containing all the rows of the tree I have.
        int countRow = comp.getRowCount();
        Vector res = new Vector(countRow);
        for (int i = 0; i < countRow; i++) {
            res.addElement(getValue(101, i));
        }

        return res;
    }

    public Object getComponent() {
        // returns the underlying tree component
        return comp;
    }

    /**
     * Nothing is copied from this instance. The clone is a freshly constructed RTreeView with its
     * own new TreeView.
     */
    public Object cloneRx() {
        // return a new objects of the same type as it is
        return new RTreeView();
    }

    /**
     * Type 20 expects three Integers. The first is passed to setImagesForCells as its first
     * argument, the second is a column index, and the third is an image index. Types 21, 22 and 23
     * each take one Integer; 22 and 23 compare it with 1, so any other value means false. Too
     * little data, non-Integer elements or an unknown type throw an Exception whose message starts
     * with "LABEL:".
     */
    public void setParameters(int type, Vector data) throws Exception {
        Object a;
        Object b;
        Object c;
        switch (type) {
            case 20:
                // Sets an image for a specific node.
                if ((data == null) || (data.size() < 3)) {
                    throw new Exception("LABEL:wrong parameters for " + "setParameters(" + type + "," + data + ")");
                }
                a = data.elementAt(0);
                b = data.elementAt(1);
                c = data.elementAt(2);

                // setting the images.
                // a = node number.
                // b = column number (of the selected column).
                // c = selected image.
                Image col2Image = null;
                Image col1LeafImage = null;

                if ((b instanceof Integer) && (c instanceof Integer) && (a instanceof Integer)) {
                    int typeTmp = ((Integer) a).intValue();
                    int col = ((Integer) b).intValue();
                    int selectedImage = ((Integer) c).intValue();

                    // For a real column, the chosen image index is recorded on the column. Its
                    // images for that index are then fetched with the second argument 1 and 0, and
                    // either one that is missing falls back to the default leaf image.
                    if (col != -1) {
                        ((RTreeViewColumn) items.elementAt(col)).setSelectedImage(selectedImage);
                        col2Image = ((RTreeViewColumn) items.elementAt(col)).getImageAtIndex(selectedImage,
                                1);
                        col1LeafImage = ((RTreeViewColumn) items.elementAt(col)).getImageAtIndex(selectedImage,
                                0);

                        // creating the default image of column #2.
                        if (col2Image == null) {
                            col2Image = defaultLeafImage;
                        }

                        // creating the default image of column #1.
                        if (col1LeafImage == null) {
                            col1LeafImage = defaultLeafImage;
                        }
                    } else {
                        // With column -1 both cells get the default leaf image.
                        col2Image = defaultLeafImage;
                        col1LeafImage = defaultLeafImage;
                    }

                    comp.setImagesForCells(typeTmp, col, col1LeafImage, col2Image);
                } else {
                    throw new Exception("LABEL: wrong parameter for setParameters(" + type + "," + data + ")");
                }
                break;

            case 21:
                if ((data == null) || (data.size() == 0)) {
                    throw new Exception("LABEL:wrong parameters for " + "setParameters(" + type + "," + data + ")");
                }
                a = data.elementAt(0);

                if (a instanceof Integer) {
                    int leaf = ((Integer) a).intValue();
                    comp.setFirstLeaf(leaf);
                } else {
                    throw new Exception("LABEL: wrong parameter for setParameters(" + type + "," + data + ")");
                }
                break;

            case 22:
                if ((data == null) || (data.size() == 0)) {
                    throw new Exception("LABEL:wrong parameters for " + "setParameters(" + type + "," + data + ")");
                }
                a = data.elementAt(0);

                if (a instanceof Integer) {
                    int value = ((Integer) a).intValue();
                    comp.setShortcut(value == 1);
                } else {
                    throw new Exception("LABEL: wrong parameter for setParameters(" + type + "," + data + ")");
                }
                break;

            case 23:
                if ((data == null) || (data.size() == 0)) {
                    throw new Exception("LABEL:wrong parameters for " + "setParameters(" + type + "," + data + ")");
                }
                a = data.elementAt(0);

                if (a instanceof Integer) {
                    int value = ((Integer) a).intValue();
                    comp.showRootNode(value == 1);
                } else {
                    throw new Exception("LABEL: wrong parameter for setParameters(" + type + "," + data + ")");
                }
                break;

            default:
                throw new Exception("LABEL:Unknown type for " + "setParameters(" + type + "," + data + ")");
        }
    }

    /**
     * Builds a probe row sized to the number of columns and filled with null. Each key, converted
     * to its label by calcItem, is placed at its key column index, and the probe is then matched
     * with findIndexOfRow. For example, key indexes {0, 2} and keys [7, 9] give [label of 7, null,
     * label of 9]. Keys are taken in order, so the given vector needs at least as many elements as
     * there are key indexes.
     */
    private int findRowByKeys(Vector rowNum) {
        if (rowNum == null) {
            return -1;
        }

        Vector row = new Vector();

        // Case of keys given like "1,2,3"
        int keyNum = Convert.indexStringGetNumberOfKeys(objectIndex);
        // Only the explicit index form continues. Any result other than -1 from
        // indexStringGetNumberOfKeys ends the search with -1.
        if (keyNum != -1) {
            return -1;
        }

        // Key is specified explicitly by number in row (usually for 1 key)
        int[] keyIndexes = Convert.indexStringToIndexArray(objectIndex);
        if (keyIndexes == null) {
            return -1;
        }

        int rowLen = items.size();
        for (int i = 0; i < rowLen; i++) {
            row.addElement(null);
        }

        int rowCounter = 0;
        for (int i = 0; i < keyIndexes.length; i++) {
            Object oneElementKey = rowNum.elementAt(rowCounter++);
            oneElementKey = calcItem(oneElementKey, true, keyIndexes[i]);
            // key calculated like on insertion
            if (oneElementKey == null) {
                return -1;
            }
            row.setElementAt(oneElementKey, keyIndexes[i]);
        }
        return comp.findIndexOfRow(row);
    }

    /**
     * Converts position i with column i, fetched through super.getValue(107, i). It stops at the
     * first missing column, so extra elements are dropped: for example, columns A and B with input
     * [v1, v2, v3] give two results. With true, a value failing isValueOK makes the whole result
     * null, and a value with no label becomes "??v1??". With false, an unknown label falls back to
     * the column's common parameter 3. An empty result gives null.
     */
    public Vector calcVector(Vector rowStr, boolean fromLabel2Value) {
        if (rowStr == null) {
            return null;
        }
        Vector temp2 = new Vector();
        Object calculatedItem = null;
        for (int i = 0; i < rowStr.size(); i++) {
            RTreeViewColumn column = (RTreeViewColumn) super.getValue(107, i);
            if (column == null) {
                break;
            }
            if (fromLabel2Value) {
                // Convert from tree label to internal value
                if (!column.isValueOK(rowStr.elementAt(i))) {
                    return null;
                }
                String label;
                label = (String) column.getValueCalculator().findLabel(rowStr.elementAt(i));
                if (label == null) {
                    label = "??" + rowStr.elementAt(i) + "??";
                }
                temp2.addElement(label);
            } else { // In Transfer mode convert internal value to value
                calculatedItem = column.getValueCalculator().findValue(rowStr.elementAt(i).toString());
                if (calculatedItem == null) {
                    calculatedItem = column.getCommonParameters(3, -1);
                }
                temp2.addElement(calculatedItem);
            }
        }

        if (temp2.size() == 0) {
            return null;
        }

        return temp2;
    }

    /**
     * Performs one step of calcVector for column columnIndex, with two differences: a missing
     * label gives null instead of the "??" marker, and the reverse direction has no fallback
     * value. A missing column returns null.
     */
    public Object calcItem(Object rowItemStr, boolean fromLabel2Value, int columnIndex) {
        rowItemStr.toString();
        RTreeViewColumn column = (RTreeViewColumn) super.getValue(107, columnIndex);
        if (column == null) {
            return null;
        }
        if (fromLabel2Value) {
            if (!column.isValueOK(rowItemStr)) {
                return null;
            }
            Object label = column.getValueCalculator().findLabel(rowItemStr);
            return (label == null) ? null : label.toString();
        } else {
            // In Transfer mode convert internal value to value
            return column.getValueCalculator().findValue(rowItemStr.toString());
        }
    }

    /**
     * Controls whether case 114 of addValue turns acknowledged statuses 4 and 5 into 1 and 2.
     */
    public void setConvertOnAck(boolean value) {
        convertOnAck = value;
    }

    /**
     * Parameter 4 also passes the parsed status column to the tree. If objectIdRowStatus is not
     * numeric, parseInt throws NumberFormatException after the superclass call has already run.
     */
    public void addCommonParameters(int parameter, Object value) {
        super.addCommonParameters(parameter, value);

        if (parameter == 4) {
            comp.setStatusColumn(Integer.parseInt(objectIdRowStatus));
        }
    }

    /**
     * The column argument is ignored, so every parameter applies to the whole tree.
     */
    public void setCommonParameters(int parameter, int column, Object value) {
        // delegates to addCommonParameters
        addCommonParameters(parameter, value);
    }

    /**
     * Registers this object as item listener on comp and keeps rl in the inherited dframe field.
     * throwEvent calls dframe whenever an event matches, so this must run before the tree fires
     * outliner events that have matching CommonEvents.
     */
    public void addRListener(DframeListener rl) {
        comp.addItemListener(this);

        dframe = rl;
    }

    /**
     * Forwards every CommonEvent in the inherited evt list whose OSEvent equals the code, in list
     * order, so several matches are all delivered.
     */
    public void throwEvent(int OSEventStr) {
        int sizeEvt = evt.size();
        for (int i = 0; i < sizeEvt; i++) {
            if (((CommonEvent) evt.elementAt(i)).OSEvent == OSEventStr) {
                dframe.processCommonEvent((CommonEvent) evt.elementAt(i));
            }
        }
    }

    public void outlinerFolderStateChangeBegin(JCOutlinerEvent e) {

    }

    /**
     * The end of a folder open or close becomes event code 2. The matching begin callback does
     * nothing.
     */
    public void outlinerFolderStateChangeEnd(JCOutlinerEvent e) {
        throwEvent(2);
    }

    public void outlinerNodeSelectBegin(JCOutlinerEvent e) {

    }

    /**
     * The end of a node selection becomes event code 1. The matching begin callback does nothing.
     */
    public void outlinerNodeSelectEnd(JCOutlinerEvent e) {
        throwEvent(1);
    }

    /**
     * Does nothing, so item events from comp produce no CommonEvent. Only the two end callbacks
     * above forward events.
     */
    public void itemStateChanged(JCItemEvent e) {

    }
}
