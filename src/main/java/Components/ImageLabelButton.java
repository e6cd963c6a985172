/*
 * Draws a button with an optional image at its left edge, its translated label, and a 3D border,
 * and turns yellow while selected. The image, label, font and sizes come from inherited button
 * state. Paint loads the image once, then draws background, image, label and border in that order.
 */
package Components;

import Utility.Translate;

import WebBased.WebBased_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

/** A label button plus an optional image on the left */
public class ImageLabelButton extends SuperButton {
   protected boolean selected=false;


   public boolean getSelected()
   {
      return selected;
   }

   public void setSelected(boolean selected)
   {
      // Repaints only when the value actually changes.
      if(selected != this.selected) {
         this.selected = selected;
         repaint();
      }
   }

	public void paint(Graphics graphics) {
      Graphics myGraphics=graphics;

      if(WebBased_2.specialNls == true)
         graphics.setFont(new Font("Helvetica", Font.BOLD, 12));

		// The image is loaded lazily on the first paint, and the flag stops setImage from running
		// again.
		if (!loaded) {
			loaded = true;
			setImage();
		}
      if(selected)
         setBackground(Color.yellow);
      else
         setBackground(new Color(192, 192, 192));

		// clearRect fills with the background set just above, so the selection colour lies under
		// the image and text.
		graphics.clearRect(0, 0, getSize().width, getSize().height);
		if (image != null)
			graphics.drawImage(image, borderWidth, borderWidth, idealWidth, idealHeight, this);

      paintLabel(myGraphics);
      paint3Dborder(graphics, false);
   }


   protected void paintLabel(Graphics g)
   {
      int w = getSize().width;
      int h = getSize().height;

      if(WebBased_2.specialNls == true)
         g.setFont(new Font("Helvetica", Font.BOLD, 12));

      g.setColor(getForeground());

      Toolkit kit = Toolkit.getDefaultToolkit();
      FontMetrics fm = kit.getFontMetrics(font);

      if(image == null)  {
        // Without an image the text is centred horizontally. The baseline centres the font's line
        // box: for h 30, font height 15 and max descent 3 it is (30-15)/2+15-3 = 19.
        g.drawString(Translate.getTranslation(label), (w - fm.stringWidth(Translate.getTranslation(label))) / 2, (h - fm.getHeight())/2 + fm.getHeight() - fm.getMaxDescent());
      }
      else  {
        // With an image the text starts 2 pixels past the image width, on the same baseline.
        g.drawString(Translate.getTranslation(label), idealWidth + 2, (h - fm.getHeight())/2 + fm.getHeight() - fm.getMaxDescent() );
      }
   }

   // DRAW the 3D border. if (armed == true) then draw the button as pushed-in
   protected void paint3Dborder(Graphics g, boolean armed) {
      // One less than the size, so the right and bottom lines fall on the last pixel column and
      // row; each pass of the loop draws a ring inset by i.
      int w = getSize().width-1;
      int h = getSize().height-1;
      for (int i=0; i < get3DBorderWidth(); i++){
      // top and left border lines draw in brighter color
         if (armed) {
            g.setColor(getBackground().darker().darker());
         } else {
            g.setColor(getBackground().brighter().brighter());
         }
         g.drawLine(i, i, w - i, i);
         g.drawLine(i, i, i, h - i);
      // Bottom and right border lines draw in darker color
         if (armed) {
            g.setColor(getBackground().brighter().brighter());
         } else {
            g.setColor(getBackground().darker().darker());
         }
         g.drawLine(i, h - i, w - i, h - i);
         g.drawLine(w - i, i, w - i, h - i);
      }
   }

	public Dimension getPreferredSize() {
    Toolkit kit = Toolkit.getDefaultToolkit();
    FontMetrics fm = kit.getFontMetrics(font);


	// For an image 26 wide, border 2 and text 40 wide, the width is 26+4+2+40+10 = 82. The height
	// is the taller of image and font, plus both borders and 2.
	return new Dimension(idealWidth + 2*borderWidth + 2 + fm.stringWidth(Translate.getTranslation(label)) + 10,
      Math.max(idealHeight, fm.getHeight()) + 2*borderWidth + 2);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public ImageLabelButton() {
		super();

      if(WebBased_2.specialNls == true)
         font = new Font("Helvetica", Font.BOLD, 12);

	}

	public ImageLabelButton(String label) {
		super(label);


      if(WebBased_2.specialNls == true)
         font = new Font("Helvetica", Font.BOLD, 12);
	}


}
