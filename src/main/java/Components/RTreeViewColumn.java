/*
 * Keeps two parallel lists of TreeViewImage entries, one for open folders and one for closed
 * folders, plus a selected index. setImageParameters appends an entry to one or both lists,
 * setImageAtIndex swaps the picture in a slot, and getImageAtIndex reads it back, so an index is
 * only valid once enough entries were appended.
 */
package Components;

import CommonGUI.SimpleComponent;

import Components.TreeView.TreeViewImage;

import java.awt.Image;
import java.io.IOException;
import java.util.Vector;

public class RTreeViewColumn extends SimpleComponent
{
   	/**
   	 * Counts setImageParameters calls, not list entries: an entry added to both lists counts once,
   	 * so after one call with position 0 and one with position 2 the open list holds 2, the closed
   	 * list 1, and this total is 2.
   	 */
   	private int numberOfImages=0;
    Vector openFoldersImages=new Vector();
    Vector closedFoldersImages=new Vector();
    int selectedImage;
    
    public int getNumOfOpenImages() {
    	return openFoldersImages.size();
    }
    
    public int getNumOfClosedImages() {
    	return closedFoldersImages.size();
    }
    
    public int getTotalNumOfImages() {
    	return numberOfImages;
    }

    
    /**
     * Gives a fresh instance with empty lists; the entries and selected index of this one are not
     * carried over.
     */
    public Object cloneRx()
	{        
        return new RTreeViewColumn();	   
    }
                
    // position: 0 = open folders, 1 = closed folders, anything else = both
    public void setImageParameters (String root, Integer width,Integer height, int position)  throws IOException {		   		   		   
		TreeViewImage tvi=new TreeViewImage(root,height,width);
		if(position == 0) {
			openFoldersImages.addElement(tvi);
		}else if(position == 1) {
			closedFoldersImages.addElement(tvi);
		}else {
			openFoldersImages.addElement(tvi);
			closedFoldersImages.addElement(tvi);
		}
		numberOfImages++;
	}
    
	public void setImageAtIndex (Image image, int index, int position){
		TreeViewImage tvi=null;
		if(position == 0) {
			// The stored entry is cloned and the clone replaces it, so an entry shared by both
			// lists after a position-2 append becomes two separate objects; an index past a list's
			// end throws from elementAt.
			tvi=(TreeViewImage) ((TreeViewImage)openFoldersImages.elementAt(index)).clone();
			tvi.setImage(image);
			openFoldersImages.setElementAt(tvi,index);
		}else if(position == 1) {
			tvi=(TreeViewImage)((TreeViewImage)closedFoldersImages.elementAt(index)).clone();
			tvi.setImage(image);
			closedFoldersImages.setElementAt(tvi,index);
		}else{
			tvi=(TreeViewImage) ((TreeViewImage)openFoldersImages.elementAt(index)).clone();
			tvi.setImage(image);
			openFoldersImages.setElementAt(tvi,index);
			tvi=(TreeViewImage) ((TreeViewImage)closedFoldersImages.elementAt(index)).clone();
			tvi.setImage(image);
			closedFoldersImages.setElementAt(tvi,index);
		}
	}
	
	public Image getImageAtIndex (int index, int position){
		Image result=null;
        if(position == 0) {
        	// Position 0 reads the open list and every other value reads the closed list; an index
        	// past the end or an empty slot yields null.
        	if(openFoldersImages!=null && index<openFoldersImages.size() && openFoldersImages.elementAt(index)!=null) {
               result=((TreeViewImage)openFoldersImages.elementAt(index)).getImage();
        	}
        }else {
        	if(closedFoldersImages!=null && index<closedFoldersImages.size() && closedFoldersImages.elementAt(index)!=null) {
        		result=((TreeViewImage)closedFoldersImages.elementAt(index)).getImage();
        	}
        }
        return result;
	}
	
	public void setSelectedImage(int index) {
       	selectedImage=index;
	}
	
	public int getSelectedImage() {
		return selectedImage;
	}
	
	public Vector getClosedImagesVector() {
		return closedFoldersImages;
	}
	
	public Vector getOpenImagesVector() {
		return openFoldersImages;
	}
	
	public RTreeViewColumn(){
		String url= "Image\\treeView\\defaultOpenFolder.jpg";    
		new TreeViewImage(url,20,20);
		url= "Image\\treeView\\defaultClosedFolder.jpg";    
		new TreeViewImage(url,20,20);
		url= "Image\\treeView\\defaultLeaf.jpg";    
		new TreeViewImage(url,20,20);
		selectedImage=0;
	}
}
