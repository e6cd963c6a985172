/*
 * Forwards item events from the "at" checkbox to EvnotroDialog.absolute_itemStateChanged, which
 * switches between date and time entry.
 */
package evnotro.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EvnotroDialog_absolute_itemAdapter implements ItemListener  {
  EvnotroDialog adaptee;

  EvnotroDialog_absolute_itemAdapter(EvnotroDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.absolute_itemStateChanged(e);
  }
}
