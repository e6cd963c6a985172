/*
 * Checked exception SimpleTable throws for rejected sizes or row indexes.
 */
package Components.Table;

public class SimpleTableException extends Exception {
    public SimpleTableException() {
    }
}
