package Utility;

import java.io.Serializable;

/**
 * An entry of the refresh heap: a component to refresh every refresh
 * milliseconds, due at value (milliseconds from the epoch).
 */
public class HeapNode implements Serializable
{
    /** the time the entry is due, in milliseconds from the epoch */
    public long value;

    /** the refresh period in milliseconds */
    public int refresh;

    /** the component to refresh */
    public Object component;

    /** the item of the component to refresh, -1 for the whole component */
    public int itemPos;

    public HeapNode(int refresh, Object component)
    {
        this(refresh, component, -1);
    }

    public HeapNode(int refresh, Object component, int itemPos)
    {
        this.refresh = refresh;
        this.component = component;
        this.itemPos = itemPos;
        value = System.currentTimeMillis() + refresh;
    }
}
