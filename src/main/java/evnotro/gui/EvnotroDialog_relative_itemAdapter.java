/*
 * Forwards item events from the "within" checkbox to EvnotroDialog.relative_itemStateChanged,
 * which toggles the relative time entry fields.
 */
package evnotro.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EvnotroDialog_relative_itemAdapter implements ItemListener  {
  EvnotroDialog adaptee;

  EvnotroDialog_relative_itemAdapter(EvnotroDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.relative_itemStateChanged(e);
  }
}
