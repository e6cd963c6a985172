package Utility;

import java.io.Serializable;
import java.util.Vector;

/**
 * A heap of refresh entries, the entry due first on top.
 * Past the last entry (and so at the top of an empty heap) stands a
 * sentinel whose value is Long.MAX_VALUE: never due.
 */
public class Heap implements Serializable
{
    private Vector nodes = new Vector();

    private HeapNode sentinel = new HeapNode(0, null);

    public Heap()
    {
        sentinel.value = Long.MAX_VALUE;
    }

    /**
     * The entry at place i, 0 being the one due first; the sentinel past the last.
     */
    public synchronized HeapNode getNode(int i)
    {
        if (i < 0 || i >= nodes.size())
            return sentinel;
        return (HeapNode)nodes.elementAt(i);
    }

    public synchronized void insert(HeapNode node)
    {
        nodes.addElement(node);
        int i = nodes.size() - 1;
        while (i > 0)
        {
            int parent = (i - 1) / 2;
            if (getNode(parent).value <= node.value)
                break;
            nodes.setElementAt(nodes.elementAt(parent), i);
            i = parent;
        }
        nodes.setElementAt(node, i);
    }

    /**
     * Takes the entry due first off the heap; the sentinel when the heap is empty.
     */
    public synchronized HeapNode remove()
    {
        if (nodes.size() == 0)
            return sentinel;
        HeapNode top = (HeapNode)nodes.elementAt(0);
        HeapNode last = (HeapNode)nodes.lastElement();
        nodes.removeElementAt(nodes.size() - 1);
        int size = nodes.size();
        if (size > 0)
        {
            int i = 0;
            while (true)
            {
                int child = 2 * i + 1;
                if (child >= size)
                    break;
                if (child + 1 < size && getNode(child + 1).value < getNode(child).value)
                    child++;
                if (last.value <= getNode(child).value)
                    break;
                nodes.setElementAt(nodes.elementAt(child), i);
                i = child;
            }
            nodes.setElementAt(last, i);
        }
        return top;
    }
}
