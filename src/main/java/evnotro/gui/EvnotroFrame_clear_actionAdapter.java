/*
 * Forwards each action event it receives to EvnotroFrame.clear_actionPerformed, passing the same
 * event object through.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class EvnotroFrame_clear_actionAdapter implements java.awt.event.ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_clear_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.clear_actionPerformed(e);
  }
}
