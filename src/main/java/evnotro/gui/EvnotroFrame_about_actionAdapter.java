/*
 * Forwards the About menu action to EvnotroFrame.about_actionPerformed, which shows the
 * information box.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EvnotroFrame_about_actionAdapter implements ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_about_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.about_actionPerformed(e);
  }
}
