package evnotro.gui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Canvas that shows one image at its own size.
 */
public class ImageCanvas extends Canvas {
  Image image;

  public ImageCanvas(Image image) {
    this.image = image;
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(image, 0);
    try {
      tracker.waitForID(0, 5000);
    }
    catch (InterruptedException e) {}
  }

  public Dimension getPreferredSize() {
    int w = image.getWidth(this);
    int h = image.getHeight(this);
    if (w < 0 || h < 0)
      return new Dimension(0, 0);
    return new Dimension(w, h);
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public void paint(Graphics g) {
    g.drawImage(image, 0, 0, this);
  }
}
