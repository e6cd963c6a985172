/*
 * Copies a table cell range into a row-by-row snapshot when constructed, then offers that snapshot
 * to the clipboard under one flavor tied to the JCCellRange class. Losing clipboard ownership
 * discards the snapshot.
 */
package jclass.table3;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

import jclass.util.JCVector;

/**
 *	Transferable holding the data of a cell range for the clipboard.
 */

public class 	CellRangeFlavor 
		implements Transferable, ClipboardOwner
{
	Table table;
	JCCellRange cr;
	DataFlavor flavor;
	JCVector cells;

	public CellRangeFlavor(Table t, JCCellRange cr)
	{
		this.table	= t;
		this.cr		= cr;

		// The JCCellRange class is looked up once and kept in a static field for later instances.
		flavor = new DataFlavor(
					jcCellRangeClass != null ? jcCellRangeClass :
						(jcCellRangeClass = classForName("jclass.table3.JCCellRange")),
					"CellRange");

		cells = new JCVector();
		// An end of Integer.MAX_VALUE marks an open range, which is widened in place on the
		// caller's range object, e.g. 10 rows gives rows -1 through 9.
		if(cr.end_row == Integer.MAX_VALUE)
		{ // Open-ended row range: copy from -1 up to the last row.
			cr.start_row	= -1;
			cr.end_row		= table.getNumRows() - 1;
		}
		if(cr.end_column == Integer.MAX_VALUE)
		{ // Open-ended column range: copy from -1 up to the last column.
			cr.start_column	= -1;
			cr.end_column	= table.getNumColumns() - 1;
		}
		// Element i of cells is the vector of values for row start_row+i, in column order.
		for (int row = cr.start_row ; row <= cr.end_row ; row ++)
		{
			Vector column = new JCVector();
			for (int col = cr.start_column ; col <= cr.end_column ; col++)
			{
				column.addElement(table.dataView.getData(row, col));
			}
			cells.addElement(column);
		}
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] {flavor};
	}

	public boolean isDataFlavorSupported(DataFlavor df)
	{
		return df.equals(flavor);
	}

	public Object getTransferData(DataFlavor df)
		throws UnsupportedFlavorException
	{
		if (df.equals(flavor))
			return cells;
		else
			throw new UnsupportedFlavorException(df);
	}

	/**
	 * After this, getTransferData with the matching flavor returns null.
	 */
	public void lostOwnership(Clipboard c, Transferable t)
	{
		cells = null;
	}
	
	static Class jcCellRangeClass;
	
	/**
	 * Rethrows as an Error, so callers need not handle a checked exception.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
