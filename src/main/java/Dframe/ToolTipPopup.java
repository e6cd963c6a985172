/*
 * Paints the tip text on a pale yellow box with a black border, drawing the string 4 pixels in
 * from the left and 3 above the bottom edge.
 */
package Dframe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

public class ToolTipPopup extends Panel
{
  protected String tip;

  public String getTip() { return tip; }
  public void setTip(String newTip) { tip = newTip; }

  public void paint(Graphics g)
  {
     int w = getSize().width - 1;
     int h = getSize().height - 1;

     g.setColor(new Color(255, 255, 220));
     g.fillRect(0, 0, w, h);
     g.setColor(Color.black);
     g.drawRect(0, 0, w, h);
     g.drawString(tip, 4, h-3);
  }
}
