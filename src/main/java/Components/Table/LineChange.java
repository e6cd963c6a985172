/*
 * Node of a doubly linked list that holds one Vector, with former and next links starting null.
 */
package Components.Table;

import java.io.Serializable;
import java.util.Vector;

class LineChange implements Serializable {
    protected Vector change;
    protected LineChange former;
    protected LineChange next;

    LineChange(Vector vector1) {
        change = vector1;
        former = null;
        next = null;
    }
}
