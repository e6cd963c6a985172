/*
 * Shows a light grey dialog of translated text with an OK button whose press disposes it. One
 * constructor stacks two given lines. The other splits one message on backslashes into a label per
 * line, packs the dialog and centres it on screen. Both route the button through the overridable
 * addOK.
 */
package Components;

import Utility.Translate;

import WebBased.WebBased_2;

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

public class MessageBox extends Dialog implements ActionListener {
    Panel south = null;
    Button ok = null;

    /**
     * Runs from inside the constructors, so an override must not rely on fields of its own
     * subclass being set yet.
     */
    protected void addOK(Button ok) {
        south = new Panel(new FlowLayout(FlowLayout.CENTER));
        south.add(ok);
        add("South", south);
    }

    public void actionPerformed(ActionEvent e) {
        // In these constructors only the OK button is registered here, so an action closes and
        // releases the dialog.
        dispose();
    }

  public MessageBox(Frame owner, String title, String s1, String s2) {
        this(owner, Translate.getTranslation(title), Translate.getTranslation(s1), Translate.getTranslation(s2), true);

    }

    public MessageBox(Frame owner, String title, String s1, String s2, boolean modal) {
        super(owner, Translate.getTranslation(title), modal);
        setBackground(Color.lightGray);

        Label l1 = new Label(Translate.getTranslation(s1), Label.CENTER);
        Label l2 = new Label(Translate.getTranslation(s2), Label.CENTER);
    
    	ok = new Button(Translate.getTranslation("OK"));
    	addOK(ok);

		Container c = new Panel();
		c.setLayout(new BorderLayout());

		c.add("North", l1);
        c.add("Center", l2);

        this.add("Center", c);

        ok.addActionListener(this);

        // Fixed size: this constructor neither packs nor centres.
        setSize(500, 100);

        if(WebBased_2.specialNls == true)
         this.setFont(new Font("Helvetica", Font.BOLD, 12));

    }

    public MessageBox(Frame owner, String title, String message, boolean modal) {
        super(owner, title, modal);

        setLayout(new BorderLayout(10, 10));
        setBackground(Color.lightGray);

        ok = new Button(Translate.getTranslation("OK"));
        ok.addActionListener(this);
        addOK(ok);

        Container c = new Panel();
        c.setLayout(new GridLayout(0, 1));

		add("Center", c);

        // Each backslash-separated part of the message becomes its own line
        StringTokenizer st = new StringTokenizer(message, "\\");

        // StringTokenizer skips empty tokens, so doubled backslashes give no blank line; the
        // message A\B gives two labels.
        while(st.hasMoreElements()) {
            String s = st.nextToken();

            Label l = new Label(Translate.getTranslation(s), Label.LEFT);
            c.add(l);

        }

        pack();

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension d1 = getPreferredSize();

        // Uses the packed size: a 1024 by 768 screen and a 300 by 100 dialog give the location
        // (362, 334).
        setLocation(d.width/2 - d1.width/2, d.height/2 - d1.height/2 );

    }

}
