/*
 * Extends the picture panel to show one of four image variants for a network-map element, chosen
 * by two flags, active and selected. setImageParameters derives the three extra file names from
 * the base name and loads all four images at once. paint picks the variant from the flags and
 * draws it at the inherited draw size, followed by the overlay text. The image, name and loading
 * fields hide the parent's private ones, so this class keeps its own loading state. isBackbone,
 * isVlan, isFiber and isRedundent only trigger a repaint when they change; they do not affect
 * which image is drawn here.
 */
package Components;

import Utility.Filer;

import WebBased.ClientInterlink;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.Serializable;

/**
 *  Display pictures with attached text messages and can be used to show the
 * network map.
 */

public class RPictureComp extends RPicture implements Cloneable, Serializable {
	private boolean isSelected;

	private boolean isActive;

	private boolean isBackbone;

	private boolean isVlan;

	private boolean isFiber;

	private boolean isRedundent;

	private Image image;

	private Image activeImage;

	private Image nonActiveImage;

	private Image selectedActiveImage;

	private Image selectedNonActiveImage;

	private String imageName;

	private String nonActiveImageName;

	private String selectedActiveImageName;

	private String selectedNonActiveImageName;

	private boolean loaded0 = false;

	private boolean loaded1 = false;

	private boolean loaded2 = false;

	private boolean loaded3 = false;

	private boolean loaded = false;

	private boolean finishedLoading = false;

	private String name;

	public void setSelected(boolean active) {
		// Repaints only on an actual change, the same pattern every flag setter below follows.
		if (isSelected != active) {
			isSelected = active;
			repaint();
		}
	}

	public boolean getSelected() {
		return isSelected;
	}

	public void setActive(boolean active) {
		if (isActive != active) {
			isActive = active;
			repaint();
		}
	}

	public boolean getActive() {
		return isActive;
	}

	public void setBackbone(boolean itOrNot) {
		if (isBackbone != itOrNot) {
			isBackbone = itOrNot;
			repaint();
		}
	}

	public boolean getBackbone() {
		return isBackbone;
	}

	public void setVlan(boolean itOrNot) {
		if (isVlan != itOrNot) {
			isVlan = itOrNot;
			repaint();
		}
	}

	public boolean getVlan() {
		return isVlan;
	}

	public void setFiber(boolean itOrNot) {
		if (isFiber != itOrNot) {
			isFiber = itOrNot;
			repaint();
		}
	}

	public boolean getFiber() {
		return isFiber;
	}

	public void setRedundent(boolean itOrNot) {
		if (isRedundent != itOrNot) {
			isRedundent = itOrNot;
			repaint();
		}
	}

	public boolean getRedundent() {
		return isRedundent;
	}

	/*-----------------------------------------------------------------*/
	public void setImage(Image img, int type) {
		// Type 0 is active, 1 is non-active, 2 is selected active, and any other value is selected
		// non-active. Each loadedN flag is true only if prepareImage finds that image already
		// fully built.
		if (type == 0) {
			activeImage = img;
			loaded0 = prepareImage(activeImage, activeImage.getWidth(null),
					activeImage.getHeight(null), this);
		}
		else if (type == 1) { // nonActive: red
			nonActiveImage = img;
			loaded1 = prepareImage(nonActiveImage, nonActiveImage
					.getWidth(null), nonActiveImage.getHeight(null), this);
		}
		else if (type == 2) {
			selectedActiveImage = img;
			loaded2 = prepareImage(selectedActiveImage, selectedActiveImage
					.getWidth(null), selectedActiveImage.getHeight(null), this);
		}
		else { // selected nonActiveImage
			selectedNonActiveImage = img;
			loaded3 = prepareImage(selectedNonActiveImage, selectedNonActiveImage
					.getWidth(null), selectedNonActiveImage.getHeight(null),
					this);
		}
	}

	/***
	 * This is a down call from the AWT thread Force re-paint of the
	 * public component.
	 * 
	 */

	public synchronized boolean imageUpdate(Image img, int infoflags, int x,
			int y, int w, int h) {
		// Any callback counts as loaded, which stops paint from reloading. ALLBITS for an observed
		// image sets finishedLoading and repaints.
		loaded = true;

		if ((infoflags & ImageObserver.ALLBITS) != 0) {
			finishedLoading = true;
			repaint();
			return false;
		}
		else
			return true;
	}

	/***
	 * Load the four state images from the resources.
	 */
	private void setImage() {
		if (imageName == null)
			return;
		try {
			// Any exception while reading or decoding skips the remaining images and is logged.
			imageName = imageName.replace('\\', '/');
			byte imageData0[] = Filer.getResource("Nms/" + imageName);
			setImage(Toolkit.getDefaultToolkit().createImage(imageData0), 0);

			nonActiveImageName = nonActiveImageName.replace('\\', '/');
			byte imageData1[] = Filer.getResource("Nms/" + nonActiveImageName);
			setImage(Toolkit.getDefaultToolkit().createImage(imageData1), 1);

			selectedActiveImageName = selectedActiveImageName.replace('\\',
					'/');
			byte imageData2[] = Filer.getResource("Nms/"
					+ selectedActiveImageName);
			setImage(Toolkit.getDefaultToolkit().createImage(imageData2), 2);

			selectedNonActiveImageName = selectedNonActiveImageName.replace(
					'\\', '/');
			byte imageData3[] = Filer.getResource("Nms/"
					+ selectedNonActiveImageName);
			setImage(Toolkit.getDefaultToolkit().createImage(imageData3), 3);

			// Both flags become true right away only when all four images were already prepared;
			// otherwise imageUpdate sets them later.
			loaded = finishedLoading = loaded0 && loaded1 && loaded2
					&& loaded3;

			if (finishedLoading)
				repaint();

		}
		catch (Exception e) {
			ClientInterlink.dump("Components.RPicture.setImage:"
					+ "bad url [" + e + "]");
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
		imageName = iName;
		// Derives the names from the base: switch_green.gif gives switch_red.gif,
		// switch_green_selected.gif and switch_red_selected.gif. The base must contain an
		// underscore and a dot, or substring throws StringIndexOutOfBoundsException.
		nonActiveImageName = iName.substring(0, iName.indexOf("_"))
				+ "_red.gif";

		selectedActiveImageName = iName
				.substring(0, iName.lastIndexOf("."))
				+ "_selected.gif";
		selectedNonActiveImageName = nonActiveImageName.substring(0,
				nonActiveImageName.lastIndexOf("."))
				+ "_selected.gif";

		// Unlike the parent, this adds no padding, does not call setSize and does not translate
		// the path. The component's size is left to the caller or the layout.
		myheight = height; // this is the actual size of the picture
		mywidth = width;

		originalHeight = myheight;
		originalWidth = mywidth;

		loaded = false;
		image = null;
		activeImage = null;
		nonActiveImage = null;
		selectedActiveImage = null;
		selectedNonActiveImage = null;
		// Loading starts immediately here rather than on the first paint.
		setImage();

		return;
	}

	/*-----------------------------------------------------------------*/
	public void paint(Graphics g) {
		// Retries loading, then pauses 500 ms on the painting thread so the images have time to
		// arrive before finishedLoading is checked.
		if (!loaded) {

			setImage();

			try {
				Thread.sleep(500);
			}
			catch (Exception e) {
			}
		}

		if (finishedLoading) {
			// Both flags true gives selected active, active alone gives active, selected alone
			// gives selected non-active, and neither gives non-active.
			if (isActive && isSelected) {
				image = selectedActiveImage;
			}
			else if (isActive && !isSelected) {
				image = activeImage;
			}
			else if (!isActive && isSelected) {
				image = selectedNonActiveImage;
			}
			else {
				image = nonActiveImage;
			}

			// With a null Graphics the variant is still chosen, but nothing is drawn.
			if (g == null)
				return;

			if (myheight == 0 && mywidth == 0) {
				g.drawImage(image, 0, 0, this.getSize().width,
						this.getSize().height, this);
			}
			else {
				g.drawImage(image, 0, 0, mywidth, myheight, this);
			}
		}

		// super.paint is not called, so the parent's lazy loading never runs for this class.
		if (g != null) {
			paintStrings(g);
		}
	}

	private void paintStrings(Graphics g) {
		if (strings == null)
			return;
		DrawStringDB db;

		// Uses the same percentage placement as the parent. getSize is the parent's override, so
		// positions follow the current draw size.
		Dimension d = getSize();
		Insets insets = getInsets();
		d.width = d.width - (insets.left + insets.right);
		d.height = d.height - (insets.top + insets.bottom);

		// Draw the strings
		for (int i = 0; i < strings.size(); i++) {
			db = (DrawStringDB) strings.elementAt(i);
			int x = db.xPercentage * d.width / 100 + insets.left;
			int y = db.yPercentage * d.height / 100 + insets.top;
			g.drawString(db.str, x, y);
		}
	}

	/**
	 * The <code>mywidth</code> and <code>myheight</code> variables set the
	 * size the picture is drawn with.
	 */

	private void myChangeScale(int w, int h) {
		mywidth = w;
		myheight = h;
	}

	/*-----------------------------------------------------------------*/
	protected RPictureComp makeCopy(RPictureComp c) {
		c.imageName = imageName;
		c.nonActiveImageName = nonActiveImageName;
		c.selectedActiveImageName = selectedActiveImageName;
		c.selectedNonActiveImageName = selectedNonActiveImageName;
		c.activeImage = activeImage;
		c.selectedActiveImage = selectedActiveImage;
		c.selectedNonActiveImage = selectedNonActiveImage;
		c.nonActiveImage = nonActiveImage;
		c.image = image;
		c.loaded = false;
		c.myheight = myheight;
		c.mywidth = mywidth;
		c.originalHeight = originalHeight;
		c.originalWidth = originalWidth;
		c.name = name;

		c.isSelected = isSelected;
		c.isActive = isActive;
		c.isBackbone = isBackbone;
		c.isVlan = isVlan;
		c.isFiber = isFiber;
		c.isRedundent = isRedundent;

		return c;
	}

	public Object clone() {
		return makeCopy(new RPictureComp());
	}

}
