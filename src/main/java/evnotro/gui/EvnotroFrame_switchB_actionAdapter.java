/*
 * Forwards each action event it receives to EvnotroFrame.switchB_actionPerformed, passing the same
 * event object through.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class EvnotroFrame_switchB_actionAdapter
    implements java.awt.event.ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_switchB_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.switchB_actionPerformed(e);
  }
}
