/*
 * Forwards item events from the Period checkbox to EvnotroDialog.periodic_itemStateChanged, which
 * toggles the period and duration controls.
 */
package evnotro.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EvnotroDialog_periodic_itemAdapter implements ItemListener  {
  EvnotroDialog adaptee;

  EvnotroDialog_periodic_itemAdapter(EvnotroDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.periodic_itemStateChanged(e);
  }
}
