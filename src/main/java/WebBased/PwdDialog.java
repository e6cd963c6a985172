/*
 * A modal dialog that asks for a device community string in a masked text field. All three buttons
 * share one listener, which tells them apart by their label text. "Read from file" asks for a file
 * and puts its first line into the field, first enabling file access for the detected browser when
 * running as an applet. OK stores the field text and Cancel clears the result; both close the
 * dialog. After the dialog closes, getPassword returns the stored text, or null if the user
 * cancelled or closed the window.
 */
package WebBased;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCContainer;
import jclass.bwt.JCLabel;
import jclass.bwt.JCTextField;

import netscape.security.PrivilegeManager;

public class PwdDialog extends Dialog
    implements JCActionListener, WindowListener
{
    /**
     * Set only by OK; it stays null after Cancel or closing the window.
     */
    String pwd = null;
    JCTextField t;

    public void actionPerformed(JCActionEvent e) {
	JCButton b = (JCButton) e.getSource();
	// The branch is chosen by button label, so these strings must match the labels given in the
	// constructor.
	if (b.getText().compareTo ("Read from file") == 0) {
	    if(CWPrivilegeManager.isApplet)
	    {
		try{
		    // Only browser codes 1 and 3 enable a privilege; any other code goes on to the file
		    // chooser without one.
		    switch(CWPrivilegeManager.getBrowser())
		    {
			case 1: // Netscape
			{
			    PrivilegeManager.enablePrivilege("UniversalFileAccess");
			}break;
			case 3: // Internet Explorer
			{
			    CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
			}break;
			default:{}
		    }
		}catch(Throwable exc)
		{
		    System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
		    exc.printStackTrace();
		    // If enabling the privilege fails, the file chooser is not opened and the dialog stays
		    // up.
		    return;
		}
	    }
	    FileDialog fd = new FileDialog((Frame)getParent());
	    fd.show();
	    // getFile() is null when the user cancels the chooser, and the field is then left
	    // unchanged.
	    if (fd.getFile() == null)
		return;
	    String fname = fd.getDirectory() + File.separator +
		fd.getFile();
	    try {
		BufferedReader r = new BufferedReader (new FileReader (fname));
		String str;
		// The inner finally closes the reader even if readLine throws. On an empty file readLine
		// yields null, and that null is passed to setText.
		try {
		    str = r.readLine();
		} finally {
		    r.close();
		}
		t.setText (str);
	    } catch (IOException ex) {
		ClientInterlink.showError
		    ("Problem openning the requested file:" +
		     fname+" "+ex.toString(), false);
	    }
	    // Returning here keeps the dialog open, so the user can check the loaded text and then
	    // press OK.
	    return;
	} else if (b.getText().compareTo ("OK") == 0) {
	    pwd = t.getText();
	} else {
	    pwd = null;
	}
	dispose();
    }

    public String getPassword() {
	return pwd;
    }

    public void windowOpened(WindowEvent e) { }
    public void windowIconified(WindowEvent e) { }
    public void windowDeiconified(WindowEvent e) { }
    public void windowActivated(WindowEvent e) { }
    public void windowDeactivated(WindowEvent e) { }
    public void windowClosed(WindowEvent e) { }

    /**
     * Closing the window disposes the dialog without touching pwd, so the caller gets null.
     */
    public void windowClosing(WindowEvent e) {
	dispose();
    }


    public PwdDialog (Frame parent, String title) {
	// Because the dialog is modal, showing it blocks the caller until dispose() is called.
	super (parent, title, true);	// true = modal
	BorderLayout layMan = new BorderLayout(); 
	layMan.setHgap (15); layMan.setVgap (5);
	setLayout (layMan);
	setLocation (200, 200);
	setBackground (Color.lightGray);
	addWindowListener (this);
	add (new JCLabel ("Enter device community:"), BorderLayout.NORTH);
	t = new JCTextField ("", 15);
	t.setBackground (Color.white);
	t.setEchoChar ('*');
	t.requestFocus();
	JCButton bf = new JCButton ("Read from file");
	JCButton bo = new JCButton ("OK");
	JCButton bc = new JCButton ("Cancel");
	add (bf, BorderLayout.EAST);
	bf.addActionListener (this);
	bo.addActionListener (this);
	bc.addActionListener (this);
	add (t, BorderLayout.CENTER);
	JCContainer cp = new JCContainer();
	FlowLayout lm = new FlowLayout();
	lm.setHgap (25);
	cp.setLayout (lm);
	cp.add (bo);
	cp.add (bc);
	add ("South", cp);
	pack();
	requestFocus();
    }
}
