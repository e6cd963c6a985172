/*
 * Scrollable vertical list: items are stacked in a single inner panel with a zero-gap vertical
 * flow layout, and that panel is the window's content.
 */
package Components;

import Utility.VerticalFlowLayout;

import java.awt.Component;
import java.awt.Panel;

import jclass.bwt.JCAdjustmentEvent;
import jclass.bwt.JCScrolledWindow;

public class ObjectsList extends JCScrolledWindow {
    private Panel panel = new Panel();

    public void removeAll()
    {
       // Clears only the entries; the inner panel stays in the window.
       panel.removeAll();
    }

    public void addItem(Component component)
    {
       panel.add(component);
       repaint();
       validate();
    }

    protected  void   scrollVertical (JCAdjustmentEvent call_data, int offset)
    {
       super.scrollVertical(call_data, offset);

       // After each scroll the panel is resized to its preferred extent and validated, so items
       // added since the last layout are placed.
       int h = panel.getPreferredSize().height;
       panel.setSize(panel.getSize().width, h);
       panel.validate();
     }

     protected  void   scrollHorizontal (JCAdjustmentEvent call_data, int offset)
     {
        super.scrollHorizontal(call_data, offset);

        int w = panel.getPreferredSize().width;
        panel.setSize(w, panel.getPreferredSize().height);
        panel.validate();

     }

    public ObjectsList()
    {
        super();

        VerticalFlowLayout l = new VerticalFlowLayout(0, 0);
        panel.setLayout(l);

        add(panel);
    }


}
