/*
 * Holds a tree node image with its file name and declared width and height; the AWT Image itself
 * is supplied separately through setImage.
 */
package Components.TreeView;

import java.awt.Image;
import java.io.Serializable;

public class TreeViewImage implements Serializable {
	private Image image;
	private int imageWidth;
	private int imageHeight;
	private String imageFileName;


	/**
	 * The copy keeps name and size but not the loaded Image.
	 */
	public Object clone() {
		return (new TreeViewImage(imageFileName,imageHeight,imageWidth));
	}

	public int getWidth() {
		return imageWidth;
	}
	public int getHeight() {
		return imageHeight;
	}
	public String getImageName() {
		return imageFileName;
	}
	
	public Image getImage() {
		return image;
	}
	
	public void setImage(Image image) {
		this.image = image;
	}

	public TreeViewImage(String name,int height,int width) {
		this.imageFileName = name;
		this.imageHeight = height;
		this.imageWidth = width;
	}
}
