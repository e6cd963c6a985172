/*
 * Forwards each action event it receives to EvnotroFrame.helpB_actionPerformed, passing the same
 * event object through.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class EvnotroFrame_helpB_actionAdapter implements java.awt.event.ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_helpB_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.helpB_actionPerformed(e);
  }
}
