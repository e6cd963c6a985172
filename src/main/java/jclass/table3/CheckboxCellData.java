/*
 * Holds one boolean cell value and returns the same renderer and editor for every instance, since
 * both are static. The value goes in and comes out as a Boolean object.
 */
package jclass.table3;

import jclass.cell.CellData;
import jclass.cell.CellEditor;
import jclass.cell.CellRenderer;
import jclass.cell.editors.CheckboxCellEditor;
import jclass.cell.renderers.CheckboxCellRenderer;

public class CheckboxCellData implements CellData
{
    boolean		 data;

    static CellRenderer renderer = new CheckboxCellRenderer();
    static CellEditor	editor   = new CheckboxCellEditor();

    public CheckboxCellData()
    {
	this(false);
    }

    public CheckboxCellData(boolean data)
    {
	this.data = data;
    }

    public CellRenderer getRenderer()
    {
	return renderer;
    }

    public CellEditor getEditor()
    {
	return editor;
    }

    public Object getData()
    {
	return new Boolean(data);
    }

    public void setData(Object data)
    {
	try
	{
	    // A null or non-Boolean argument throws inside the try, and the exception is swallowed, so
	    // the previous value stays.
	    this.data = ((Boolean)data).booleanValue();
	} catch (Exception e)
	{
	}
    }
}
