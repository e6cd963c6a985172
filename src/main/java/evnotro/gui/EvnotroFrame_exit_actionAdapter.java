/*
 * Forwards each action event it receives to EvnotroFrame.exit_actionPerformed, passing the same
 * event object through.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class EvnotroFrame_exit_actionAdapter implements java.awt.event.ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_exit_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.exit_actionPerformed(e);
  }
}
