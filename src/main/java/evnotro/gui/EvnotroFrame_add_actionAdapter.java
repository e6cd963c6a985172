/*
 * Forwards each action event it receives to EvnotroFrame.add_actionPerformed, passing the event
 * unchanged.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class EvnotroFrame_add_actionAdapter implements java.awt.event.ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_add_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.add_actionPerformed(e);
  }
}
