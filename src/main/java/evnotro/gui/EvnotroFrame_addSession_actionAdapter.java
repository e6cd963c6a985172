/*
 * Forwards the toolbar "Add task" button to EvnotroFrame, which then runs the same path as the Add
 * menu item.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EvnotroFrame_addSession_actionAdapter implements ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_addSession_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.addSession_actionPerformed(e);
  }
}
