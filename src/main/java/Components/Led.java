/*
 * Paints a round indicator light whose colour is picked by index from the EnumColor palette. It is
 * drawn either raised, with shadow and highlight arcs, or sunken, with stacked darker discs.
 * Radius, colour index and raised flag are plain fields read on every paint, and setSize derives
 * the radius from the new width.
 */
package Components;

import Parser.EnumColor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class Led extends Canvas
{
    // attributes =========================================================
    private int ledRadius;
    private int ledColor;
    private boolean isRaised;

    /**
     * Get the appropriate property of the LED
    */
    public int getRadius()
    {
        return ledRadius;
    }

    public int getColor()
    {
        return ledColor;
    }

    public boolean isRaised()
    {
        return isRaised;
    }

    // Set the appropriate property of the LED
    public void setRadius(int radius)
    {
        this.ledRadius = radius;
    }

    public void setColor(int ledColor)
    {
        this.ledColor = ledColor;
    }

    public void setIsRaised(boolean raised)
    {
        this.isRaised = raised;
    }

    /**
     * Calculates and returns the preferred size for the led. The
     * preferred size depends on the led properties. Usually it is the minimum
     * size needed to paint the led.
    */
    public Dimension getPreferredSize()
    {
        // Adds one pixel of slack around the diameter: the default radius 10 gives 22 by 22.
        return new Dimension(2 + 2*ledRadius, 2 + 2*ledRadius);
    }

    /**
     * Overridden method from Component. Supports painting optimal led when
     * resized
    */
    public void setSize(Dimension d)
    {
        super.setSize(d);
        // The radius follows half the width, so 30 by 30 gives radius 15; the height is not used.
        setRadius(d.width/2);
    }

    public synchronized void setParams(int radius, int color, Color back,
      boolean raised)
    {
        this.ledRadius = radius;
        this.ledColor = color;
        this.isRaised = raised;
        this.setBackground(back);
    }

    /**
     * Paint the LED, raised or sunken depending on isRaised.
    */

    public void paint(Graphics g)
    {
        // ledColor indexes the palette directly, so it must be a valid index into
        // EnumColor.colors.
        g.setColor(EnumColor.colors[ ledColor ]);
        drawCircle(g, 0, 0, ledRadius, true);
        g.setColor(Color.black);
        drawCircle(g, 0, 0, ledRadius, false);

        // Raised: darker arcs run along the lower right edge and light grey arcs along the upper
        // left. AWT angles start at three o'clock and grow counterclockwise.
        if(isRaised)  {
         g.setColor(EnumColor.colors[ ledColor ].darker().darker());
          g.drawArc(1,  1, ledRadius*2 - 2, ledRadius*2 - 2, 240, 180-30);
          g.drawArc(0,  0, ledRadius*2 - 2, ledRadius*2 - 2, 270, 120);

          g.setColor(Color.lightGray);
          g.drawArc(1,  1, ledRadius*2 - 3, ledRadius*2 - 3, 60, 180-30);
          g.drawArc(1,  1, ledRadius*2 - 3, ledRadius*2 - 3, 90, 120);
        }
        else  {
          // Sunken: filled discs, shifted and shrunk by one to three pixels and darker than the
          // fill, give an inset look.
          g.setColor(EnumColor.colors[ ledColor ].darker().darker());
          drawCircle(g, 1, 1, ledRadius - 1, true);
          g.setColor(EnumColor.colors[ ledColor ].darker());
          drawCircle(g, 2, 2, ledRadius - 2, true);
          g.setColor(EnumColor.colors[ ledColor ].darker().darker());
          drawCircle(g, 1, 1, ledRadius - 2, true);
          g.setColor(EnumColor.colors[ ledColor ].darker().darker().darker());
          drawCircle(g, 1, 1, ledRadius - 3, true);
        }
    }

	/**
	 * Centres the circle at x+radius, y+radius and steps 360 times by one degree. When filled it
	 * draws a spoke from the centre to each rim point, otherwise only the rim pixel.
	 */
	public void drawCircle(Graphics g, int x, int y, int radius, boolean filled)   {
	   int xc = x + radius;
	   int yc = y + radius;

	   int lx = 0;
	   int ly = 0;

	   for(double arg = 0; arg < 2*Math.PI; arg += Math.PI/180)   {
		  int nx = (int) Math.round( Math.sin(arg) * radius);
		  int ny = (int) Math.round( Math.cos(arg) * radius);

	      int x1 = xc + nx;
	      int y1 = yc + ny;

		  if(filled)
	          g.drawLine(xc, yc, x1, y1);
		  else
			  g.drawLine(x1, y1, x1, y1);

		  lx = x1;
		  ly = y1;
	   }

	}


    public Object clone()
    {
        // Builds a fresh Led that copies the three fields and the background instead of calling
        // super.clone.
        Led p = new Led();
        p.ledRadius = ledRadius;
        p.ledColor = this.ledColor;
        p.isRaised = isRaised;
        p.setBackground(getBackground());
        return p;
    }

    public Led()
    {
		 ledRadius = 10;
		 ledColor = 5;
		 isRaised = true;
    }

 public Led(int radius, int color, Color back, boolean raised)
 {
	this.ledRadius = radius;
    this.ledColor = color;
    this.setBackground(back);
    this.isRaised = raised;
 }

}
