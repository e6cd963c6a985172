/*
 * Forwards each action event it receives to EvnotroFrame.exitB_actionPerformed, passing the same
 * event object through.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class EvnotroFrame_exitB_actionAdapter implements java.awt.event.ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_exitB_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.exitB_actionPerformed(e);
  }
}
