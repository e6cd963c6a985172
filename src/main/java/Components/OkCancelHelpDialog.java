/*
 * Modal confirmation dialog with image buttons for OK, Cancel and Help. Presses arrive as mouse
 * releases: OK and Cancel set the choice and hide the dialog, while Help passes the stored help
 * address to ClientInterlink.showHelp and keeps the dialog open. The constructor blocks in
 * setVisible until the dialog is hidden, then isOK reports the choice.
 */
package Components;

import Utility.Translate;
import Utility.XyLayout;

import WebBased.ClientInterlink;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class OkCancelHelpDialog  extends Dialog implements MouseListener
{
 boolean choice = false;
 String helpURL;

  /**
   * Maps action commands to the same outcomes as the mouse handler, except that help only sounds a
   * beep.
   */
  public void actionPerformed(ActionEvent ev) {
    // Handle the OK/Cancel button.

     if ("help".equals(ev.getActionCommand()) == true)  {
        Toolkit t = Toolkit.getDefaultToolkit();
        t.beep();
     }
     else  {
        if ("OK".equals(ev.getActionCommand()) == true) {
          choice = true;
        } else {
          choice = false;
        }

        setVisible(false);
     }
  }

  public void mouseReleased(MouseEvent evt) {

   // Ignores popup-trigger releases, so a context-menu gesture does not count as a press.
   if (evt.isPopupTrigger() == false)  {

     // The cast limits this listener to SuperButton sources. The pressed button is found by
     // comparing its label with the translated captions, and any label other than Help or OK
     // counts as Cancel.
     String s = ((SuperButton)evt.getSource()).getLabel();

     if (Translate.getTranslation("Help").equals(s) == true)  {
      ClientInterlink.showHelp(helpURL);
     }
     else  {
        if (Translate.getTranslation("OK").equals(s) == true) {
          choice = true;
        } else {
          choice = false;
        }

        setVisible(false);
     }
   }
  }

  public void mouseClicked(MouseEvent evt) {}
  public void mousePressed(MouseEvent evt) {}
  public void mouseEntered(MouseEvent evt) {}
  public void mouseExited(MouseEvent evt) {}

  public boolean isOK() {
    return (choice);
  }

  public OkCancelHelpDialog(Frame parent, String title, String text, String helpURL) {
    super(parent, Translate.getTranslation(title), true);
    setBackground(new Color(192, 192, 192));

    Label l = new Label(Translate.getTranslation(text), Label.CENTER);
    l.setFont(new Font("Helvetica", Font.BOLD, 12));

    ImageLabelButton ok = new ImageLabelButton(Translate.getTranslation("OK"));
    ImageLabelButton cancel = new ImageLabelButton(Translate.getTranslation("Cancel"));
    ImageLabelButton help = new ImageLabelButton(Translate.getTranslation("Help"));

    ok.setImageParameters("image/buttons/dok.bmp", new Integer(26), new Integer(26));
    cancel.setImageParameters("image/buttons/dcancel.bmp", new Integer(26), new Integer(26));
    help.setImageParameters("image/buttons/dhelp.bmp", new Integer(26), new Integer(26));

    Container c = new Panel();
    XyLayout l2 = new XyLayout(8, 1, 10, 0);
    c.setLayout(l2);

    l2.setConstraint(ok, 1, 0, 2, 1);
    c.add(ok);
    l2.setConstraint(cancel, 3, 0, 2, 1);
    c.add(cancel);
    l2.setConstraint(help, 5, 0, 2, 1);
    c.add(help);

    add("South", c);
    add("Center", l);


    ok.addMouseListener(this);
    cancel.addMouseListener(this);
    help.addMouseListener(this);

     // Must be set before the blocking setVisible call, or a Help press would find helpURL unset.
     this.helpURL = helpURL;

   setSize(360, 120);
   setVisible(true);
  }
}
