/*
 * Stores the row and column offset and placement of a header or stub label, given as four ints or
 * parsed from text through JCTblConverter, and written back as text by toString.
 */
package jclass.table3;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Utility class for defining the layout of a header or stub label.
 */

public class LabelLayoutWrapper implements Serializable {

    public int rowOffset;
    public int rowPlacement;
    public int colOffset;
    public int colPlacement;

    public LabelLayoutWrapper(int rowOffset, int rowPlacement,
                              int colOffset, int colPlacement) {
        this.rowOffset = rowOffset;
        this.rowPlacement = rowPlacement;
        this.colOffset = colOffset;
        this.colPlacement = colPlacement;
    }

    /**
     * Tokens split on commas and spaces are read in the order row offset, row placement, column
     * offset, column placement; fewer than four tokens makes nextToken throw
     * NoSuchElementException.
     */
    public LabelLayoutWrapper(String s) {
        StringTokenizer st = new StringTokenizer(s, ", ");
        this.rowOffset = JCTblConverter.getRangeInt(st.nextToken(), true);
        this.rowPlacement = JCTblConverter.toEnum("Alignment", 
                             st.nextToken());
        this.colOffset = JCTblConverter.getRangeInt(st.nextToken(), true);
        this.colPlacement = JCTblConverter.toEnum("Alignment", 
                             st.nextToken());
    }

    public String toString() {
        // A placement of 0 prints LEFT or TOP and any other value prints RIGHT or BOTTOM, so (2,
        // 0, 3, 1) gives "2, jclass.table3.JCTblEnum.LEFT, 3, jclass.table3.JCTblEnum.BOTTOM".
        return new StringBuffer().append(rowOffset).append(", ")
            .append((rowPlacement == 0) ? 
                    "jclass.table3.JCTblEnum.LEFT" : "jclass.table3.JCTblEnum.RIGHT")
            .append(", ").append(colOffset).append(", ")
            .append((colPlacement == 0) ? 
                    "jclass.table3.JCTblEnum.TOP" : "jclass.table3.JCTblEnum.BOTTOM")
            .toString();
    }
 }
