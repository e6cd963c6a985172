/*
 * Forwards each action event it receives to EvnotroFrame.delete_actionPerformed, passing the same
 * event object through.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class EvnotroFrame_delete_actionAdapter implements java.awt.event.ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_delete_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.delete_actionPerformed(e);
  }
}
