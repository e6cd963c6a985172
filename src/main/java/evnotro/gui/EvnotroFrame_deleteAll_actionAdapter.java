/*
 * Forwards each action event it receives to EvnotroFrame.deleteAll_actionPerformed, passing the
 * same event object through.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class EvnotroFrame_deleteAll_actionAdapter
    implements java.awt.event.ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_deleteAll_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.deleteAll_actionPerformed(e);
  }
}
