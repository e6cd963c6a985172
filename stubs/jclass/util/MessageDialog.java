/*
 * Stand-in for jclass.util.MessageDialog of the jclass utilities (not available): a dialog that
 * shows a message with an OK button as soon as it is made.
 */
package jclass.util;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class MessageDialog extends Dialog implements ActionListener
{
	public MessageDialog(Frame parent, String title, String message)
	{
		super(parent, title, false);
		Panel text = new Panel(new GridLayout(0, 1));
		StringTokenizer st = new StringTokenizer(message == null ? "" : message, "\n");
		while (st.hasMoreTokens())
			text.add(new Label(st.nextToken()));
		add("Center", text);
		Panel buttons = new Panel(new FlowLayout());
		Button ok = new Button("OK");
		ok.addActionListener(this);
		buttons.add(ok);
		add("South", buttons);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
		pack();
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		dispose();
	}
}
