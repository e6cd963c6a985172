/*
 * Forwards each action event it receives to EvnotroFrame.delateSession_actionPerformed, passing
 * the same event object through unchanged.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class EvnotroFrame_delateSession_actionAdapter
    implements java.awt.event.ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_delateSession_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.delateSession_actionPerformed(e);
  }
}
