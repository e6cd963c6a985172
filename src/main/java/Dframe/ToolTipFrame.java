/*
 * A Frame that hosts one ToolTipPopup panel and shows it for a component after a half-second
 * delay. showTip sizes and places the popup and starts a thread running run(), updateTip moves a
 * tip still waiting to appear, and hideTip cancels it. All three key off tipComponent, the
 * component last passed to showTip.
 */
package Dframe;

import WebBased.WebBased_2;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;

public class ToolTipFrame extends Frame implements Runnable
{
  protected Component tipComponent = null;
  protected ToolTipPopup tipPopup;
  protected Thread delayThread;

  protected Font tipFont;

  public void showTip(Component comp, int x, int y, String newTip)
  {
     tipComponent = comp;
     FontMetrics fm = getGraphics().getFontMetrics(tipFont);
     // Padding of 4 pixels in height and 8 in width leaves room around the text that ToolTipPopup
     // draws 4 pixels in from the left.
     int fontHeight = fm.getHeight() + 4;
     int fontWidth = fm.stringWidth(newTip) + 8;

     // Set up tooltip
     tipPopup.setTip(newTip);
     // Shifts left so the right edge stays 2 pixels inside the frame: frame width 300, tip width
     // 60 and x 260 give 320 > 298, so x becomes 238.
     if (x + fontWidth > getSize().width-2)
        x = getSize().width - fontWidth - 2;
     tipPopup.setBounds(x, y, fontWidth, fontHeight);

     // Repaint immediately if already visible, otherwise show after a short delay
     if (tipPopup.isVisible())
        tipPopup.repaint();
     else
     {
        // Stopping any pending thread means only the newest request shows the popup.
        Thread oldThread = delayThread;
        if (oldThread != null)
           oldThread.stop();
        delayThread = new Thread(this);
        delayThread.start();
     }
  }

  public void updateTip(Component comp, int x, int y, String newTip)
  {
     // Only a pending, not yet visible tip for the same component is moved.
     if (tipPopup.isVisible() || comp != tipComponent)
        return;

     if (x + tipPopup.getSize().width > getSize().width-2)
        x = getSize().width - 2 - tipPopup.getSize().width;
     tipPopup.setLocation(x, y);
  }

  public void hideTip(Component comp)
  {
     if (comp == tipComponent)
     {
        Thread pending = delayThread;
        if (pending != null)
           pending.stop();
        tipPopup.setVisible(false);
     }
  }

  // ********************************************************
  //                      Thread methods
  // ********************************************************

  public void run()
  {
     try
     {
        Thread.sleep(500);
        tipPopup.setVisible(true);
        delayThread = null;
     }
     catch (InterruptedException e)
     {
     }
  }

  // ********************************************************
  //                     Public methods
  // ********************************************************

  public ToolTipFrame()
  {
     this("");
  }

  public ToolTipFrame(String aTitle)
  {
     super(aTitle);

     if (WebBased_2.specialNls == true)
        tipFont = new Font("Helvetica", Font.BOLD, 12);
     else
        tipFont = new Font("Dialog", Font.PLAIN, 9);

     tipPopup = new ToolTipPopup();
     tipPopup.setFont(tipFont);
     tipPopup.setVisible(false);
     add("Center", tipPopup);
  }
}
