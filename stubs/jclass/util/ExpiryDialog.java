/*
 * Stand-in for jclass.util.ExpiryDialog of the jclass utilities (not available): the window
 * that tells the user which evaluation products are in use; it lists each product the
 * ProductRegistry reports and shows itself.
 */
package jclass.util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ExpiryDialog extends Dialog
{
	public ExpiryDialog(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		setLayout(new GridLayout(0, 1));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
			}
		});
	}

	void addProduct(String product)
	{
		add(new Label(product + ": evaluation copy"));
		pack();
		setVisible(true);
	}
}
