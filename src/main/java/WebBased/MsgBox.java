/*
 * A non-modal message dialog with an OK button. Pressing OK sets the destroyed flag, disposes the
 * window and wakes every thread waiting on the dialog's monitor. run() shows the dialog and brings
 * it to the front every ten seconds until OK is pressed, so it can be given its own thread. One
 * constructor shows two fixed-size centred labels; the other splits a message on backslashes into
 * one left-aligned label per line, then sizes the dialog to fit and centres it on the screen.
 */
package WebBased;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

public class MsgBox extends Dialog implements ActionListener, Runnable
{
    Panel south=null;
    Button ok=null;

	/**
	 * Puts the button alone, centred, in a panel on the dialog's South edge.
	 */
	protected void addOK(Button ok)
	{
		south = new Panel(new FlowLayout(FlowLayout.CENTER));
		south.add(ok);
		add("South", south);
	}

    /**
     * Volatile because the AWT event thread sets it while run() reads it on another thread.
     */
    private volatile boolean destroyed = false;

    public void actionPerformed(ActionEvent e)
	{
        destroyed = true;
        dispose();
        synchronized (this) {
            this.notifyAll();
        }
    }

    public void run() 
	{
        show();
        // After OK is pressed, the loop can take up to one ten-second sleep to notice and exit.
        while (!destroyed)
		{
            toFront();
            try { Thread.sleep (10000); } catch (Exception e) { }
        }
    }

    public MsgBox(Frame parent, String title, String text1,String text2)
	{
        super(parent, title, false);    // false = not modal
        setBackground(Color.lightGray);
        Label l1= new Label(text1, Label.CENTER);
        Label l2= new Label(text2, Label.CENTER);
        ok = new Button("OK");
        ok.setForeground(Color.blue);
        addOK(ok);
        Container center=new Panel();
        center.setLayout(new BorderLayout());
        center.add("North", l1);
        center.add("Center",l2);
        add("Center", center);
        ok.addActionListener(this);
        setSize(500,110);
        setLocation(300,200);
        // When this flag is set, the dialog font becomes 14-point plain Helvetica.
        if (WebBased_2.specialNls) 
		{
           setFont(new 
			Font("Helvetica", 
            Font.PLAIN, 14));
        }
    }

    public MsgBox(Frame parent, String title, String msg)
	{
        super(parent, title, false);    // false = not modal
		this.setLayout(new BorderLayout(10,10));
		setBackground(Color.lightGray);
		ok = new Button("OK");
		ok.addActionListener(this);
		addOK(ok);
		Container center=new Panel();
		// Zero rows and one column, so each added label becomes a new row.
		center.setLayout(new GridLayout(0,1));
		this.add("Center",center);
        Label l = null;
		// each backslash-separated part of the message goes on its own line
		StringTokenizer stk= new StringTokenizer(msg,"\\");
		// StringTokenizer skips empty tokens, so consecutive backslashes make no blank line, and
		// an empty message adds no labels at all.
		while(stk.hasMoreElements())
		{
            String str = stk.nextToken();
			l = new Label(str,Label.LEFT);
			center.add(l);
		}
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = getPreferredSize();
		// Centres the packed dialog, e.g. a 1024x768 screen and a 300x100 dialog give the location
		// (362, 334).
		setLocation(screenSize.width/2 - dialogSize.width/2, screenSize.height/2 - dialogSize.height/2);
	}
}
