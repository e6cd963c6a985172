/*
 * Stand-in for jclass.table3.JCPrintListener of the jclass table library (not available): told
 * while a table is printed, to draw each page's header, body and footer.
 */
package jclass.table3;

import java.util.EventListener;

public interface JCPrintListener extends EventListener
{
	public void printPageHeader(JCPrintEvent e);

	public void printPageBody(JCPrintEvent e);

	public void printPageFooter(JCPrintEvent e);

	public void printEnd(JCPrintEvent e);
}
