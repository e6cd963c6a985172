/*
 * Wraps a SuperButton as a generic component whose properties are read and written through numeric
 * codes. A released mouse button becomes 5 for a popup trigger, 2 for a double click and 1
 * otherwise. A popup is shown only when a popup menu is set; for any other release, each
 * registered CommonEvent whose OSEvent equals the code is sent to the listener set by
 * addRListener. That call must come first, since it both registers the mouse listener and sets
 * dframe.
 */
package Components;

import CommonGUI.CommonComponent;
import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;

import WebBased.WebBased_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Vector;

public class RButton extends CommonComponent implements MouseListener {
public SuperButton comp = new SuperButton();

	public RButton() {
		if (WebBased_2.specialNls)
		comp.setFont(new Font("Helvetica",Font.PLAIN,12));
	}

	public void setImageParameters(String imageFile, Integer width, Integer height) throws IOException {
	comp.setImageParameters(imageFile,width,height);
	}

	public void setName(String str,int i) {
	name=str;
	comp.setTip(str);
	}

	/**
	 * Field 1 controls enabled and field 2 controls visible; op 0 means false and any other value
	 * means true.
	 */
	public void setStatus(int field, int index, int op) {
	boolean b=true;
	if (op==0) b=false;
		switch (field) {
		  case 1: 	comp.setEnabled(b); break;
		  case 2: 	comp.setVisible(b); break;
		}
	}

	public int getStatus(int field, int index) {
		switch (field) {
		  case 1: if (comp.isEnabled()) return 1; else return 0;
		  case 2: if (comp.isVisible()) return 1; else return 0;
		}
		return 0;
	}

	public void addValue(int type,Object value) {
		// A null value is ignored, and a Vector is reduced to its last element. Codes 101 and 105
		// both set the label.
		if (value==null) return;
		if (value instanceof Vector) value=((Vector)value).lastElement();
		switch (type) {
		  case 101: comp.setLabel(value.toString()); break;
		  case 102: comp.setSize((Dimension)value); break;
		  case 110: comp.setBackground((Color)value); break;
		  case 111: comp.setForeground((Color)value); break;
		  case 105: comp.setLabel(value.toString()); break;
		}
	}

	public void setValue(int type,int index,Object value) {
		addValue(type,value);
	}

	public void insertValue(int type,int index,Object value) {
		addValue(type,value);
	}

	public void removeValue(int type,int index) {
	}

	public Object getValue(int type, int index) {
		switch (type) {
		  case 101: return comp.getLabel();
		  case 102: return comp.getSize();
		  case 110: return comp.getBackground();
		  case 111: return comp.getForeground();
		  case 105: return comp.getLabel();
		}
	return null;
	}

	public void addRListener(DframeListener dframe) {
	comp.addMouseListener(this);
	this.dframe=dframe;
	}



	public void mouseReleased(MouseEvent e) {
	int type;
		// 5 = popup, 2 = double click, 1 = click
		if (e.isPopupTrigger()==true) type=5;
		else if ((e.getClickCount()) == 2) type=2;
		else type=1;

		// The popup menu is attached to the button before it is shown at offset 10,17.
		if (type==5) {
			if (popupMenu==null) return;
			PopupMenu p=((PopupMenu)popupMenu.getComponent());
			comp.add(p);
			p.show(comp,10,17);
			return;
		}

		int count=evt.size();
		for (int t=0;t<count;t++) {
			if ((((CommonEvent)evt.elementAt(t)).OSEvent)==type)
			dframe.processCommonEvent((CommonEvent)evt.elementAt(t));
		}
	}

public Object getComponent() {
	return (Object)comp;
	}

/**
 * Copies state, label, size, colors and image into a new button; the listener and name are not
 * copied.
 */
public Object cloneRx() {
RButton r=new RButton();
	r.comp.setEnabled(comp.isEnabled());
	r.comp.setVisible(comp.isVisible());
	r.comp.setLabel(comp.getLabel());
	r.comp.setSize(comp.getSize());
	r.comp.setBackground(comp.getBackground());
	r.comp.setForeground(comp.getForeground());
	r.comp.setImageParameters(comp.getImageName(),new Integer(comp.getImageWidth()),new Integer(comp.getImageHeight()));
	return (Object)r;
	}


public String toString() {
	String s=new String("enabled="+new Boolean(comp.isEnabled()).toString()+
			     " visible="+new Boolean(comp.isVisible()).toString()+
			     " label="+comp.getLabel()+
			     " width="+new Integer(comp.getSize().width).toString()+
			     " height="+new Integer(comp.getSize().height).toString());
	Color c1=comp.getBackground();
	Color c2=comp.getForeground();
	// Colors are added as r/g/b only when both the background and the foreground are set.
	if ((c1!=null)&&(c2!=null)) s+=" background="+String.valueOf(c1.getRed())+"/"+
				String.valueOf(c1.getGreen())+"/"+String.valueOf(c1.getBlue())+
				" foreground="+String.valueOf(c2.getRed())+"/"+
    				String.valueOf(c2.getGreen())+"/"+String.valueOf(c2.getBlue());
	return s;
}

//unneeded functions for implementing the MouseListener interface
public void mouseClicked(MouseEvent e) {}
public void mousePressed(MouseEvent e) {}
public void mouseEntered(MouseEvent e) {}
public void mouseExited(MouseEvent e) {}

public void setParameters(int type,Vector parameters) throws Exception {
int i;
	// The first element must be an Integer. Type 0 turns explorer style on for any nonzero value;
	// type 5 sets the 3D border width. Any other type throws.
	if ((parameters==null)||(!(parameters.firstElement() instanceof Integer))) throw new Exception("BUTTON:wrong parameters for setParameters("+type+","+parameters+")");
	i=((Integer)parameters.firstElement()).intValue();
	switch (type) {
		case 0: comp.setExplorerStyle(i!=0?true:false); break;
		case 5: comp.set3DBorderWidth(i); break;
		default: throw new Exception("BUTTON:Unknown type for setParameters("+type+","+parameters+")");
	}
}

public Object getParameters(int type) throws Exception {
int i;
	switch (type) {
		case 0: return comp.getExplorerStyle()?new Integer(1):new Integer(0);
		case 5: i=comp.get3DBorderWidth(); return new Integer(i);
		default: throw new Exception("BUTTON:Unknown type for getParameters("+type+")");
	}
}

public void drawString(String str,int x,int y) {
	comp.drawString(str,x,y);
}

public void removeString(int id) {
	comp.removeString(id);
}

}
