/*
 * A Canvas button that paints a picture, a centered translated label, a 3D border, extra strings
 * placed by percentage and a dashed focus rectangle. setImageParameters only names the picture,
 * the first paint reads it from a resource, and imageUpdate repaints once its pixels are ready.
 * Mouse events set the pressed state, which picks the pressed or gray picture and a sunken border,
 * and show or hide a tooltip through the nearest ToolTipFrame ancestor; in explorer style the
 * border appears only on press or hover.
 */
package Components;

import Dframe.ToolTipFrame;

import Utility.Filer;
import Utility.Translate;

import WebBased.ClientInterlink;
import WebBased.WebBased_2;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.util.Vector;

import jclass.bwt.BWTUtil;

/*
	Image/label button with a 3D border, optional gray and pressed images,
	tooltips and extra strings drawn at percentage positions.
*/
public class SuperButton extends Canvas
{
	boolean hasFocus=false;	//	Draw a focus rect or not
	/**
	 * Extra texts as DrawStringDB entries, created by the first drawString call and painted after
	 * the border.
	 */
	private Vector strings=null;
	boolean explorerStyle=false;

	boolean mouseOver=false;
	boolean mouseDown=false;
	
	protected String tip=null;
	protected int idealWidth;	//	preferred width of a button
	protected int idealHeight;	//	preferred height of a button
	protected int borderWidth;	//	3D border around button
	private int textBorder;		//	border around text

	protected String label; 	// The label of the button 
	protected Font font;

	protected Image image = null;
	private Image grayImage = null;
	private String imageName = null;
	/**
	 * Cleared by setImageParameters and set by the first paint, so the resource is read once per
	 * new image name.
	 */
	protected boolean loaded=false;
	protected boolean repainted;		// Has the image been repainted
	/**
	 * paintPic draws nothing until this is true; it is set from prepareImage or when imageUpdate
	 * sees ALLBITS.
	 */
	boolean imageLoaded = false;
	private Image pressedImage = null;
	/*
	* Sets the image for the button
	*/
	public void setImage(Image i)
	{
		image = i;
		// Passing this as observer routes loading progress to imageUpdate; a gray picture is
		// derived only when none was set, so a gray image set earlier is kept.
		imageLoaded = prepareImage(image,image.getWidth(null),image.getHeight(null),this);
		if(grayImage == null)grayImage = createImage(new FilteredImageSource(image.getSource(),new GrayFilter(0.05)));
	}
	/*
	* Sets the gray (disabled) image for the button
	*/
	public void setGrayImage(Image i)
	{
		grayImage = i;
		prepareImage(grayImage,grayImage.getWidth(null),grayImage.getHeight(null),null);
	}
	/*
	* Loads the gray (disabled) image for the button from a resource path
	*/
	public void setGrayImage(String s)
	{
		String rpath = Translate.getPathTranslate(s);
		// The old gray picture is dropped first, so a missing path or a failed load leaves none,
		// and a later setImage then derives one.
		grayImage = null;
		if(rpath == null)return;
	 	try 
	 	{
			rpath = rpath.replace('\\','/');
	 		byte[] b =  Filer.getResource("Nms/"+rpath);
	 		setGrayImage(Toolkit.getDefaultToolkit().createImage(b));
	 	}
	 	catch(Exception e)
	 	{
	 		ClientInterlink.dump("Components.SuperButton.setGrayImage:bad url for " + rpath + " [" + e + "]");
	 	}
	}

	public void setPressedImage(Image i)
	{
		pressedImage = i;
		// A null observer means loading this picture never updates imageLoaded.
		prepareImage(pressedImage,pressedImage.getWidth(null),pressedImage.getHeight(null),null);
	}
	/*
	* Loads the pressed image for the button from a resource path
	*/
	public void setPressedImage(String s)
	{
		String rpath = Translate.getPathTranslate(s);
		pressedImage = null;
		if(rpath == null)return;
	 	try 
	 	{
			rpath = rpath.replace('\\','/');
	 		byte[] b =  Filer.getResource("Nms/"+rpath);
	 		setPressedImage(Toolkit.getDefaultToolkit().createImage(b));
	 	}
	 	catch(Exception e)
	 	{
	 		ClientInterlink.dump("Components.SuperButton.setPressedImage:bad url for " + rpath + " [" + e + "]");
	 	}
	}
    /*
    * Keep receiving updates until the image is fully loaded
    */
    public boolean imageUpdate(Image img, int infoflags,int x, int y, int width, int height) 
    {
        if (infoflags > 32)
        {
            System.err.println(imageName + " infoflags = " + infoflags);
        }
        if ((infoflags & ImageObserver.ALLBITS) != 0)
        {
            imageLoaded = true;
            repaint();
            // Returning false stops further updates once the whole image is in; true keeps them
            // coming.
            return false;
        }
        return true;
    }
	/*
	* Sets the image
	*/
	protected void setImage()
	{
		if(imageName == null)return;
		try 
		{
			java.awt.Image i;
			imageName = imageName.replace('\\','/');
			byte[] b =  Filer.getResource("Nms/"+imageName);
			i = Toolkit.getDefaultToolkit().createImage(b,0,b.length);
			if(i==null)throw new Exception("Could not create image");
			setImage(i);
		}
		catch(Exception e)
		{
			ClientInterlink.dump("Components.SuperButton.setImage:bad url for " + imageName + " [" + e + "]");
			e.printStackTrace();
		}
		// The parent is laid out again whether or not loading worked.
		if(getParent() != null)getParent().doLayout();
	}

	/*
	* Sets the image parameters
	*/
	public void setImageParameters(String url, Integer width, Integer height)
	{
		// Only the path and preferred size are stored; the picture is read by the next paint
		// because loaded is reset. Width and height must not be null.
		imageName = Translate.getPathTranslate(url);
		idealHeight = height.intValue();
		idealWidth = width.intValue();
		loaded = false;
		repainted=false;
		image = null;
	}
	/*
	* get methods for image
	*/
	public String getImageName(){return imageName;}
	public int getImageWidth(){return idealWidth;}
	public int getImageHeight(){return idealHeight;}
	/*
	* Sets the label for the button
	*/
	public void setDisplayLabel(String label) 
	{
		this.label = label;
	}
	public void setFont(Font f){font=f;}
	public void paint(Graphics g)
	{
		if(g == null)return;
		if(!loaded)
		{
			loaded = true;
			setImage();
		}
		paintPic(g);
		paintLabel(g);
		
		// Outside explorer style the border is always drawn, raised or sunken according to
		// mouseDown; in explorer style only while pressed.
		if( !explorerStyle || mouseDown )
		{
			paint3Dborder(g,mouseDown);
		}
				
		paintStrings(g);
		
		if(!explorerStyle && hasFocus)
		{
			// For an 80x24 button with border 1 the insets are 1, so the dashed rectangle starts
			// at (2, 2) and is 76 wide and 20 high.
			Insets in=getInsets();
			Dimension d=getSize();
			d.width-=in.right+in.left+2;
			d.height-=in.top+in.bottom+2;
			g.setColor(Color.black);
			BWTUtil.drawDashedRect(g,in.left+1,in.top+1,d.width,d.height);
		}
	}

	protected void paintPic(Graphics g) 
	{
		// Every branch below draws at (borderWidth, borderWidth), scaled to the size minus one
		// border, for example at (1, 1) and 79x23 in an 80x24 button with border 1.
		if( !imageLoaded ) return;
		
		// In explorer style the gray picture wins when disabled, then the pressed picture while
		// the mouse is down, else the normal one.
		if( explorerStyle )
		{
			if( !isEnabled() && grayImage != null)
				g.drawImage(grayImage,
					 borderWidth,borderWidth,
					 getSize().width - borderWidth,
					 getSize().height - borderWidth,this);
			else if( pressedImage != null && mouseDown )
				g.drawImage(pressedImage,
					 borderWidth,borderWidth,
					 getSize().width - borderWidth,
					 getSize().height - borderWidth,this);
			else		
				g.drawImage(image,
					 borderWidth,borderWidth,
					 getSize().width - borderWidth,
					 getSize().height - borderWidth,this);	
		}
		else
		{
			// Otherwise a press or a disabled state shows the pressed picture only when enabled
			// and present, and the gray picture in every other case.
			if(mouseDown || (!isEnabled() ))
			{
				if( pressedImage != null & isEnabled())
					
 				g.drawImage(pressedImage,
 					 borderWidth,borderWidth,
 					 getSize().width - borderWidth,
 					 getSize().height - borderWidth,this);
 				else
 				g.drawImage(grayImage,
 					 borderWidth,borderWidth,
 					 getSize().width - borderWidth,
 					 getSize().height - borderWidth,this);
 
			}
			else
				g.drawImage(image,
					 borderWidth,borderWidth,
					 getSize().width - borderWidth,
					 getSize().height - borderWidth,this);					
		}
	}

	protected void paintLabel(Graphics g) 
	{
		int w = getSize().width;
		int h = getSize().height;
		
		g.setFont(font);
		if(isEnabled())
		{
			g.setColor(getForeground());
		}
		else
		{
			g.setColor(Color.gray);
		}
		// With width 80, height 24, text width 30, font height 15 and max descent 3, x is 25 and
		// the baseline y is 4 + 15 - 3 = 16.
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics( font );
		g.drawString(
			Translate.getTranslation(label),
			(w - fm.stringWidth(Translate.getTranslation(label)))/2,
			(h - fm.getHeight())/2 + fm.getHeight() - fm.getMaxDescent());
	}

	protected void erase3DBorder(Graphics g)
	{
		g.setColor(getBackground());
	
		int w = getSize().width - 1;
		int h = getSize().height -1;
		
		// Each pass repaints one ring of the border in the background color, from the outside in.
		for(int i = 0;i < get3DBorderWidth();i++)
		{
			// top
			g.drawLine(i,i,w-i,i);
			// left
			g.drawLine(i,i,i,h-i);
			// bottom
			g.drawLine(i,h-i,w-i,h-i);
			// right
			g.drawLine(w-i,i,w-i,h-i);
		}
	}

	/*
	* Draws the 3D border, sunken when on is true, raised otherwise
	*/
	protected void paint3Dborder(Graphics g,boolean on) 
	{
		int w = getSize().width - 1;
		int h = getSize().height -1;

		// Ring i runs from (i, i) to (w - i, h - i); when on is true the top and left edges are
		// darker and the bottom and right brighter, which gives a sunken look.
		for(int i = 0;i < get3DBorderWidth();i++)
		{
			// top
			if(on)
				g.setColor(getBackground().darker().darker());
			else
				g.setColor(getBackground().brighter().brighter());
			g.drawLine(i,i,w-i,i);
			// left
			g.drawLine(i,i,i,h-i);
			// bottom
			if(on)
				g.setColor(getBackground().brighter().brighter());
			else
				g.setColor(getBackground().darker().darker());
			g.drawLine(i,h-i,w-i,h-i);
			// right
			g.drawLine(w-i,i,w-i,h-i);
		}
	}

	protected void mouseDown(MouseEvent e) 
	{
		mouseDown = true;
		if( explorerStyle )
			mouseOver = true;
		repaint();
	}
	
	protected void mouseUp(MouseEvent e) 
	{
		mouseDown = false;
		if( explorerStyle )
			mouseOver = true;
		repaint();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(idealWidth,idealHeight);
	}
	
	public void	 set3DBorderWidth(int w)
	{
		borderWidth = w;
	}
	
	public int get3DBorderWidth()
	{
		return borderWidth;
	}
		
	public void setLabel(String l)
	{
		// image stays null until the first paint loads it, so a label set before then replaces the
		// size given by setImageParameters.
		if(image == null)
		{
			FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics( font );
			idealWidth = fm.stringWidth(Translate.getTranslation(l))+(2*textBorder)+(2*borderWidth);
			idealHeight =(fm.getHeight())+(2*textBorder)+(2*borderWidth);
		}
		
		label = l;
		repaint();
	}
	
	public String getLabel()
	{
		return label;
	}

	public SuperButton(){this("");}
	public SuperButton(String s){this(s,null);}
	public SuperButton(String s,Font f)
	{
		// With specialNls on, bold 12-point Helvetica is used and f is ignored.
		if(WebBased_2.specialNls)
		{
			font = new Font("Helvetica",Font.BOLD,12);
		}
		else
		{
			if(f == null)font = new Font("Helvetica",Font.PLAIN,12);
			else font = f;
		}
		super.setFont(font);
		borderWidth = 1;
		textBorder = 3;
		label = s;
		// A text 40 pixels wide with font height 15 gives a preferred size of 40 + 6 + 2 = 48 by
		// 15 + 6 + 2 = 23.
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics( font );
		idealWidth = fm.stringWidth(Translate.getTranslation(s))+(2*textBorder)+(2*borderWidth);
		idealHeight =(fm.getHeight())+(2*textBorder)+(2*borderWidth);
		setForeground(Color.black);
		// Enabling these events lets processMouseEvent and processFocusEvent see them even when no
		// listener is added.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
	}
	
	public SuperButton(String s,int width,int height)
	{
		this(s);
		// The actual size is set, but the preferred size stays the one measured from the label.
		setSize(width,height);
	}

	public SuperButton(String s,Font f,int width,int height)
	{
		this(s,f);
		setSize(width,height);
	}

	public void processMouseEvent(MouseEvent e)
	{
		Graphics g = null;
		switch(e.getID())
		{
			case(MouseEvent.MOUSE_CLICKED):
			{
				repaint();
				break;
			}
			
			case(MouseEvent.MOUSE_PRESSED):
			{
				requestFocus();
				if(!mouseDown)hideTip();
				mouseDown(e);
				break;
			}			
			case(MouseEvent.MOUSE_RELEASED):
			{
				mouseUp(e);
				break;
			}
			case(MouseEvent.MOUSE_ENTERED):
			{
				if(!mouseDown)showTip(e.getX(),e.getY());
				if( explorerStyle )
				{
					mouseOver = true;
					g = getGraphics();
					paintPic(g);
					paint3Dborder(g, false);
					g.dispose();
				}
				break;
			}
			case(MouseEvent.MOUSE_EXITED):
			{
				hideTip();
				if( explorerStyle && mouseOver )
				{
					mouseOver = false;
					g = getGraphics();
					paintPic(g);
					erase3DBorder(g);
					g.dispose();
				}
				break;
			}
		}
		super.processMouseEvent(e);
	}

	public String toString()
	{
		if(image == null)
			return label;
		return image.toString();
	}
	
	public void setExplorerStyle(boolean style)
	{
			explorerStyle = style;
			repaint();
	}
	
	public boolean getExplorerStyle()
	{
		return explorerStyle;
	}

	public String getTip()
	{
		return tip;
	}

	public void setTip(String s)
	{
		tip = s;
	}

	protected void showTip(int x, int y)
	{
		Component c = this;
		if (getTip() != null)
		{
			// Adding the location of each component up to the ToolTipFrame turns button
			// coordinates into frame coordinates: an event at (3, 4) in a button at (10, 20)
			// inside a panel at (5, 30) gives (18, 59). Without such an ancestor nothing is shown.
			y += 5;
			while(c != null && !(c instanceof ToolTipFrame))
			{
				x += c.getLocation().x;
				y += c.getLocation().y;
				c = c.getParent();
			}
			if(c instanceof ToolTipFrame)
			{
				((ToolTipFrame)c).showTip(this,x,y,Translate.getTranslation(getTip()));
			}
		}
	} 

	protected void updateTip(int x, int y)
	{
		Component c = this;
		if (getTip() != null)
		{
			y += 5;
			while(c != null && !(c instanceof ToolTipFrame))
			{
				x += c.getLocation().x;
				y += c.getLocation().y;
				c = c.getParent();
			}
			if(c instanceof ToolTipFrame)
			{
				((ToolTipFrame)c).updateTip(this,x,y,Translate.getTranslation(getTip()));
			}
		}
	}

	protected void hideTip()
	{
		Component c = this;
		while(c != null && !(c instanceof ToolTipFrame))
		{
			c = c.getParent();
		}
		if(c instanceof ToolTipFrame)
		{
			((ToolTipFrame)c).hideTip(this);
		}

	}
	
	public void setEnabled(boolean b) 
	{
		super.setEnabled(b);
		// Repainting switches the picture to or from the gray one and the label color to or from
		// gray.
		repaint();
	}
	
	public boolean isFocusTraversable()
	{
		return true;
	}
	
	public Insets getInsets()
	{
		Insets in = new Insets(0,0,0,0);
		in.left += borderWidth;
		in.right += borderWidth;
		in.top += borderWidth;
		in.bottom += borderWidth;
		return in;
	}
	
	private void paintStrings(Graphics g)
	{
		if(strings == null) return;
		Dimension d = getSize();
		Insets i = getInsets();

		d.width  -= (i.left + i.right);
		d.height -= (i.top + i.bottom); 
		for(int x = 0;x<strings.size();x++)
		{
			DrawStringDB item = (DrawStringDB) strings.elementAt(x);
			// Positions are integer percentages of the inner area: in an 80x24 button with border
			// 1, 50 and 100 give (1 + 39, 1 + 22) = (40, 23).
			int px = (item.xPercentage*d.width/100) + i.left;
			int py = (item.yPercentage*d.height/100) + i.top;

			g.drawString(Translate.getTranslation(item.str),px,py);
		}
	}

	public void drawString(String s,int x,int y)
	{
		if(strings == null) strings = new Vector();
		strings.addElement(new DrawStringDB(s,x,y));
	}

	public void removeString(int id)
	{
		if(strings == null) return;
		// An id of -1 clears every string; any other id removes that index and throws if it is out
		// of range.
		if(id == -1) strings.removeAllElements();
		else strings.removeElementAt(id);
		repaint();
	}
	
	public void processFocusEvent(FocusEvent e)
	{
		switch(e.getID())
		{
			case FocusEvent.FOCUS_GAINED:
				hasFocus=true;
				repaint();
				break;
			case FocusEvent.FOCUS_LOST:
				hasFocus=false;
				repaint();
				break;
		}
		super.processFocusEvent(e);
	}

	public void run(){
		try
		{
			// The calling thread waits about one second; an interrupt only ends the wait early,
			// and the repaint still follows.
			Thread.currentThread().sleep(1000);
		}
		catch(Exception e){}
		repaint();
	}

}
