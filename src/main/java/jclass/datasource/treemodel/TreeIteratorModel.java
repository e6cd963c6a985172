/*
 * Declares the enumeration-style contract for sibling iterators, adding start and end tests,
 * direct reads, stepping and copying.
 */
package jclass.datasource.treemodel;

import java.io.Serializable;

public interface TreeIteratorModel extends Serializable {

    public Object nextElement();

    public boolean hasMoreElements();

    public boolean atBegin();

    public boolean atEnd();

    public Object get();
    
    public void advance();

    public void advance(int numNodes);

    public Object clone();
}
