/*
 * Shows one image read from the resources under the Nms/ folder, drawn at a stored size, with text
 * lines drawn over it at percentage positions. setImageParameters records the name and size. The
 * first paint loads the bytes and asks AWT to prepare the image. imageUpdate then marks loading
 * finished, repaints, and starts a thread that repaints the parent a second later. Every setSize
 * and setBounds call updates the draw size mywidth/myheight, and the size getters report it unless
 * both values are zero, in which case the ordinary Panel sizes apply.
 */
package Components;

import CommonGUI.ComponentListItem;
import CommonGUI.DframeListener;

import Utility.Filer;
import Utility.Translate;

import WebBased.CWPrivilegeManager;
import WebBased.ClientInterlink;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.Serializable;
import java.util.Vector;

import netscape.security.PrivilegeManager;

/**
 *  Display pictures with attached text messages.
 */

public class RPicture extends Panel implements Serializable, ComponentListItem,
		Cloneable, Runnable {

	/**
	 * Holds DrawStringDB records and stays null until the first drawString.
	 */
	protected Vector strings = null;

	private Image image;

	private String imageName;

	private boolean loaded;

	private boolean finishedLoading = false;

	protected int myheight; // this is the actual size of the picture

	protected int mywidth;

	/**
	 * Set only in setImageParameters. Later resizes change only mywidth/myheight, so these remain
	 * the reference for the preferred size and the stretching factors.
	 */
	protected int originalHeight;

	protected int originalWidth;

	private String name;

	public String getName(int interval) {
		return name;
	}

	public void setName(String name, int interval) {
		(this.name) = name;
	}

	public Object getComponent() {
		return this;
	}

	/*-----------------------------------------------------------------*/
	private void setImage(Image ii) {
		image = ii;
		// Marks the image as taken so paint stops reloading. finishedLoading is true here only if
		// prepareImage reports the image already fully built; otherwise imageUpdate sets it later.
		loaded = true;
		finishedLoading = prepareImage(image, image.getWidth(null), image
				.getHeight(null), this);
	}

	/***
	 * This is a down call from the AWT thread Force re-paint of the
	 * public component.
	 * 
	 */

	public synchronized boolean imageUpdate(Image img, int infoflags, int x,
			int y, int w, int h) {
		// Returning false once ALLBITS arrives tells AWT that no more updates are needed;
		// returning true keeps partial updates coming.
		if ((infoflags & ImageObserver.ALLBITS) != 0) {
			finishedLoading = true;
			this.repaint();
			// When running as an applet, the handled browser codes get extra thread privileges
			// before the thread starts. If that fails, the trace is printed and no parent-repaint
			// thread runs.
			if (CWPrivilegeManager.isApplet) {
				try {
					switch (CWPrivilegeManager.getBrowser()) {
					case 1: {
						PrivilegeManager
								.enablePrivilege("UniversalThreadGroupAccess");
						PrivilegeManager
								.enablePrivilege("UniversalThreadAccess");
						break;
					}
					case 3: {
						CWPrivilegeManager.mthd.invoke(null,
								CWPrivilegeManager.permission);
						break;
					}
					}
				}
				catch (Throwable e) {
					e.printStackTrace();
					return false;
				}
			}
			(new Thread((Runnable) this)).start();
			return false;
		}
		else
			return true;
	}

	/***
	 * Load the image data from the resources.
	 */
	private void setImage() {
		if (imageName == null)
			return;

		try {
			imageName = imageName.replace('\\', '/');
			// Backslashes become forward slashes, so names written with either separator resolve
			// to the same resource. Any exception while reading or decoding is logged and loaded
			// stays false, so the next paint tries again.
			byte imageData[] = Filer.getResource("Nms/" + imageName);
			setImage(Toolkit.getDefaultToolkit().createImage(imageData, 0,
					imageData.length));
		}
		catch (Exception e) {
			ClientInterlink.dump("Components.RPicture.setImage:"
					+ "bad url [Nms/" + imageName + "]");
		}
	}

	/**
	 * Read component sizes and load image.
	 * 
	 * @param iName
	 *            name of the image file, without relative path
	 * @param width
	 *            width of the image
	 * @param height
	 *            height of the image
	 */

	public void setImageParameters(String iName, int width, int height) {
		imageName = Translate.getPathTranslate(iName);
		// Adds two pixels to each dimension, so a 32x16 image gives a 34x18 component and draw
		// size.
		myheight = height + 2;
		mywidth = width + 2;

		originalHeight = myheight;
		originalWidth = mywidth;

		loaded = false;
		image = null;
		// Goes through the overridden setSize, which also sets mywidth/myheight to the same padded
		// values.
		setSize(width + 2, height + 2);
	}

	public void paint(Graphics g) {
		super.paint(g);

		// Loading is deferred to the first paint and repeated on each paint until an image has
		// been set.
		if (!loaded)
			setImage();

		if (g == null)
			return;

		// The image is not drawn until loading has finished, but the text lines are still drawn.
		if (finishedLoading) {
			if (myheight == 0 && mywidth == 0) {
				g.drawImage(image, 0, 0, this.getSize().width,
						this.getSize().height, this);
			}
			else {
				g.drawImage(image, 0, 0, mywidth, myheight, this);
			}
		}

		paintStrings(g);
	}

	/***
	 * extension to draw lines of text on the image
	 * 
	 */

	private void paintStrings(Graphics g) {
		if (strings == null)
			return;
		DrawStringDB db;

		Dimension d = getSize();
		Insets insets = getInsets();
		// getSize returns a new Dimension, so subtracting the insets does not alter the stored
		// size.
		d.width = d.width - (insets.left + insets.right);
		d.height = d.height - (insets.top + insets.bottom);

		// Draw the strings
		for (int i = 0; i < strings.size(); i++) {
			db = (DrawStringDB) strings.elementAt(i);
			// Percentages are of the inner area and use integer arithmetic. For example, 25
			// percent of a 198-pixel width gives 49 (truncated), which is then shifted by the left
			// inset.
			int x = db.xPercentage * d.width / 100 + insets.left;
			int y = db.yPercentage * d.height / 100 + insets.top;
			g.drawString(db.str, x, y);
		}
	}

	/**
	 * Only stores the line; the caller must repaint for it to appear.
	 */
	public void drawString(String str, int xPercentage, int yPercentage) {
		if (strings == null)
			strings = new Vector();
		strings.addElement(new DrawStringDB(str, xPercentage, yPercentage));
	}

	public void removeString(int index) {
		if (strings == null)
			return;

		// An index of -1 clears all lines.
		if (index == -1)
			strings.removeAllElements();
		else
			strings.removeElementAt(index);

		repaint();
	}

	/**
	 * The <code>mywidth</code> and <code>myheight</code> variables set the
	 * size the picture is drawn with. If both of them are zero, the size of
	 * the component is used.
	 */

	private void myChangeScale(int w, int h) {
		mywidth = w;
		myheight = h;
	}

	/**
	 * Set <code>mywidth</code> to the initial value.
	 */
	public void setInitWidth(int w) {
		if (w > 0) {
			mywidth = w;
		}
	}

	public void setSize(Dimension d) {
		super.setSize(d);
		myChangeScale(d.width, d.height);
	}

	public void setSize(int w, int h) {
		super.setSize(w, h);
		myChangeScale(w, h);
	}

	public void setBounds(int p, int q, int w, int h) {
		super.setBounds(p, q, w, h);
		myChangeScale(w, h);
	}

	/*
	 * The reported sizes follow the picture size unless both of its
	 * dimensions are zero.
	 */
	public Dimension getMinimumSize() {
		// Both values zero means no picture size is in force, so the Panel's own layout size
		// applies.
		if (myheight == 0 && mywidth == 0)
			return super.getMinimumSize();
		else
			return new Dimension(mywidth, myheight);
	}

	public Dimension getMaximumSize() {
		if (myheight == 0 && mywidth == 0)
			return super.getMaximumSize();
		else
			return getMinimumSize();
	}

	public Dimension getPreferredSize() {
		if (myheight == 0 && mywidth == 0)
			return super.getPreferredSize();
		else
			return new Dimension(originalWidth, originalHeight);
	}

	public Dimension getSize() {
		if (myheight == 0 && mywidth == 0)
			return super.getSize();
		else
			return getMinimumSize();
	}

	public Rectangle getBounds() {
		Rectangle r = super.getBounds();
		if (myheight == 0 && mywidth == 0)
			return r;
		r.width = mywidth;
		r.height = myheight;
		return r;
	}

	public Dimension getLocalSize() {
		return new Dimension(mywidth, myheight);
	}

	public void setLocalSize(Dimension d) {
		myChangeScale(d.width, d.height);
	}

	/*-----------------------------------------------------------------*/
	protected RPicture makeCopy(RPicture c) {
		c.imageName = imageName;
		c.image = image;
		// The copy starts unloaded, so its first paint reloads the image from imageName. Overlay
		// strings are not copied.
		c.loaded = false;
		c.myheight = myheight;
		c.mywidth = mywidth;
		c.originalHeight = originalHeight;
		c.originalWidth = originalWidth;
		c.name = name;
		return c;
	}

	public Object clone() {
		return makeCopy(new RPicture());
	}

	public void initFromMibData(Vector initInst, Vector data) {
	}

	public void addRListener(DframeListener D) {
	}

	public void addValue(int systemCall, Object data) {
	}

	protected float getStrechingFactorW() {
		// Ratio of the current size to the original size; a 68-pixel draw width over a 34-pixel
		// original gives 2.0. If both are still 0, the float division gives NaN instead of
		// throwing.
		return (float) mywidth / (float) originalWidth;
	}

	protected float getStrechingFactorH() {
		return (float) myheight / (float) originalHeight;
	}

	public boolean getSelected() {
		return false;
	}

	/**
	 * Repaint the parent after a short delay.
	 */
	public void run() {
		try {
			// Waits a second before repainting the parent; an interrupt only shortens the wait.
			Thread.sleep(1000);
		}
		catch (Exception e) {
		}

		Container parent = getParent();
		if (parent != null)
			parent.repaint();
	}

}
