/*
 * Asks a modal question with OK and Cancel and records which one was pressed. The constructor
 * shows the dialog itself and, since it is modal, returns only after a button or the window close
 * hides it. The caller then reads isOK.
 */
package Components;

import Utility.Translate;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class OkCancelDialog extends Dialog implements ActionListener, WindowListener {
 /**
  * False unless OK was pressed; closing the window leaves it unchanged.
  */
 boolean choice = false;

  public void actionPerformed(ActionEvent ev) {
    // Handle the OK/Cancel button.
    if ("OK".equals(ev.getActionCommand()) == true) {
      choice = true;
    } else {
      choice = false;
    }

    setVisible(false);
  }

  public void windowClosing(WindowEvent ev) {
    // Closing the window just hides the dialog.
    setVisible(false);
  }

  public void windowActivated(WindowEvent ev) { /* Don't care */ }
  public void windowDeactivated(WindowEvent ev) { /* Don't care */ }
  public void windowDeiconified(WindowEvent ev) { /* Don't care */ }
  public void windowIconified(WindowEvent ev) { /* Don't care */ }
  public void windowOpened(WindowEvent ev) { /* Don't care */ }
  public void windowClosed(WindowEvent ev) { /* Don't care */ }

  public boolean isOK() {
    return (choice);
  }

  public OkCancelDialog(Frame parent, String title, String text) {
    // A modal dialog.
    super(parent, Translate.getTranslation(title), true);

    // Some space on both sides of the text
    Label l = new Label("          " + Translate.getTranslation(text) + "          ", Label.CENTER);
    Button ok = new Button(Translate.getTranslation("OK"));
    Button cancel = new Button(Translate.getTranslation("Cancel"));

    Container c = new Panel();
    c.setLayout(new FlowLayout(FlowLayout.CENTER));

    c.add(ok);
    c.add(cancel);
    add("South", c);
    add("Center", l);
    addWindowListener(this);

    ok.setActionCommand("OK");
    ok.addActionListener(this);
    cancel.addActionListener(this);

    pack();
    // Focus goes to OK before setVisible blocks.
    ok.requestFocus();
    setVisible(true);
  }
}
