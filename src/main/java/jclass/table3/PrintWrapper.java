/*
 * Holds the print menu settings: header and footer text plus whether the print menu and print
 * preview are shown. The constructor normalises its inputs so that preview is never on without the
 * menu, and header and footer are empty whenever preview is off.
 */
package jclass.table3;

import java.io.Serializable;

public class PrintWrapper implements Serializable {
    public String printHeader = new String("");
    public String printFooter = new String("");

    public boolean showPrintMenu = true;
    public boolean showPrintPreview = true;

    public PrintWrapper(String printHeader, String printFooter, boolean showPrintMenu, boolean showPrintPreview) {
        // A null header or footer is stored as an empty string, so readers of these fields never
        // see null after construction.
        if (printHeader != null)
            this.printHeader = printHeader;
        else
            this.printHeader = new String("");

        if (printFooter != null)
            this.printFooter = printFooter;
        else
            this.printFooter = new String("");

        this.showPrintMenu = showPrintMenu;
        this.showPrintPreview = showPrintPreview;

        // Preview depends on the menu: (h, f, false, true) ends with showPrintPreview false and
        // both texts emptied by the next check.
        if (!showPrintMenu)
            this.showPrintPreview = false;

        if (!this.showPrintPreview) {
            this.printHeader = new String("");
            this.printFooter = new String("");
        }
    }
}
