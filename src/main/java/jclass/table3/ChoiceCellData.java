/*
 * Keeps a choice cell's selection as an index into parallel arrays of labels and integer values.
 * The value at that index is returned as the cell's data. Every constructor goes through the
 * three-argument init, which also builds an editor and a renderer for this instance from the same
 * arrays. Incoming data is mapped back to an index by a linear search over the values.
 */
package jclass.table3;

import jclass.cell.CellData;
import jclass.cell.CellEditor;
import jclass.cell.CellRenderer;
import jclass.cell.editors.ChoiceCellEditor;
import jclass.cell.renderers.ChoiceCellRenderer;

public class ChoiceCellData implements CellData
{
    String[]		items;
    int[]		values;
    int			selectedIndex;

    ChoiceCellEditor	editor;
    ChoiceCellRenderer	renderer;

    public ChoiceCellData(String[] items)
    {
	// Without explicit values, each item's value is its position; for example, three items get 0,
	// 1 and 2.
	int temp[] = new int[items.length];

	for (int i=0; i<items.length; i++)
	    temp[i] = i;

	init(items, temp, 0);
    }

    public ChoiceCellData(String[] items, int[] values)
    {
	init(items, values, 0);
    }

    public ChoiceCellData(String[] items, int[] values, int selectedIndex)
    {
	init(items, values, selectedIndex);
    }

    public void init(String[] items, int[] values, int selectedIndex)
    {
	this.items = items;
	this.values = values;
	this.selectedIndex = selectedIndex;

	editor = new ChoiceCellEditor(items, values);
	renderer = new ChoiceCellRenderer(items, values);
    }

    private int getIndexFromValue(int data)
    {
	for (int i=0; i<values.length; i++)
        {
	    if (values[i] == data)
	        return i;
        }

	return -1;
    }

    public CellEditor getEditor()
    {
	return editor;
    }

    public CellRenderer getRenderer()
    {
	return renderer;
    }

    public Object getData()
    {
	return new Integer(values[selectedIndex]);
    }

    public void setData(Object data)
    {
	if (data instanceof Number)
 	    setSelectedValue(((Number)data).intValue());
    }

    String[] getItems()
    {
	return items;
    }

    public int getSelectedIndex()
    {
	return selectedIndex;
    }

    public int getSelectedValue()
    {
	return values[selectedIndex];
    }

    public void setSelectedValue(int index)
    {
	int i = getIndexFromValue(index);
	// A value that is not in the array leaves the current selection unchanged.
	if (i >= 0)
	    this.selectedIndex = i;
    }

    public void init(Object data)
    {
	try
	{
	    selectedIndex = getIndexFromValue(((Integer)data).intValue());
	} catch (Exception e)
	{
	    // Unlike setSelectedValue, a non-Integer argument stores -1 here, and so does an unmatched
	    // value.
	    selectedIndex = -1;
	}
    }
}
