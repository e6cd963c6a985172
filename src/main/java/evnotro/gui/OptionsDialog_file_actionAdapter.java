/*
 * Forwards each action event it receives to OptionsDialog.file_actionPerformed, passing the same
 * event object through.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;

class OptionsDialog_file_actionAdapter
    implements java.awt.event.ActionListener {
  OptionsDialog adaptee;

  OptionsDialog_file_actionAdapter(OptionsDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.file_actionPerformed(e);
  }
}
