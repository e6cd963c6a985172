package Components;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;
import CommonGUI.SimpleGUI;

import java.awt.Dimension;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class RPortPicture extends SimpleGUI implements MouseListener {

	public final static String ACTIVE = "1";

	public void setImageParameters(String portImage, int portWidth, int portHeight) {
		pic.setImageParameters(portImage, portWidth, portHeight);
	}

	public void drawString(String label, int xpos, int ypos) {
		pic.drawString(label, xpos, ypos);
	}

	public void removeString(int xpos) {
		pic.removeString(xpos);
	}

	public void setStatus(int status, int currentState, int state) {
		boolean set = true;
		if (state == 0)
			set = false;

		switch (status) {
			case 1:
				pic.setEnabled(set);
				break;
			case 2:
				pic.setVisible(set);
				break;
		}
	}

	public int getStatus(int status, int currentState) {
		switch (status) {
			case 1 :
				if (pic.isEnabled()) {
					return 1;
				}
				else {
					return 0;
				}

			case 2 :
				if (pic.isVisible()) {
					return 1;
				}
				else {
					return 0;
				}

			default :
				return 0;
		}
	}

	//  Only use addValue to transmit messages.
	//  setValue and insertValue will use addValue as their
	//  definitions are not appropriate here.
	//  removeValue should be ignored.
	public void addValue(int type, Object value) {
		// nothing to do without a value
		if (value == null)
			return;
		if (value instanceof Vector)
			value = ((Vector) value).lastElement();

		switch (type) {
			case 101 :
				if (!isValueOK(value))
					// if value is not OK, ignore it!
					return;

				// if value is an Integer
				if (value instanceof Integer) {
					int activeState = ((Integer) value).intValue();
					// if value is zero, value is off anything else is on.
					if (activeState == 0)
						pic.setActive(false);
					else
						pic.setActive(true);
				}
				else if (value instanceof Boolean) {
					pic.setActive(((Boolean) value).booleanValue());
				}
				else if (value instanceof String) {

					// only the active value turns it on, anything else is off.
					pic.setActive(((String) value).equals(ACTIVE));
				}
				break;

			case 102 :
				// only size is handled at the moment.
				pic.setSize((Dimension) value);
				break;

			case 103:
				pic.setSelected(true);
				break;

			case 108 :
				pic.setSelected(false);
				break;
		}
	}

	// set whether the port is selected or not.
	public void setSelected(boolean selected) {
		pic.setSelected(selected);
	}
	// get whether the port is selected or not
	public boolean getSelected() {
		return pic.getSelected();
	}

	public boolean getBackbone() {
		return pic.getBackbone();
	}
	public void setBackbone(boolean backbone) {
		pic.setBackbone(backbone);
	}
	public boolean getFiber() {
		return pic.getFiber();
	}
	public void setFiber(boolean fiber) {
		pic.setFiber(fiber);
	}
	public boolean getRedundent() {
		return pic.getRedundent();
	}
	public void setRedundent(boolean redundent) {
		pic.setRedundent(redundent);
	}
	public void setVlan(boolean vlan) {
		pic.setVlan(vlan);
	}

	public void setValue(int type, int position, Object value) {
		addValue(type, value);
	}

	// notify an EACS port of a tuple
	public void insertValue(int type, int position, Object value) {
		addValue(type, value);
	}

	public void removeValue(int type, int position) {
	}

	public Object getValue(int type, int position) {
		switch (type) {
			case 101 :
				if (pic.getActive()) {
					return new Integer(1);
				}
				else {
					return new Integer(0);
				}

			case 102 :
				return pic.getSize();

			case 103 :
				if (pic.getSelected()) {
					return new Integer(1);
				}
				else {
					return new Integer(0);
				}

			case 108 :
				if (pic.getSelected()) {
					return new Integer(0);
				}
				else {
					return new Integer(1);
				}

			default :
				return null;
		}
	}

	public Object getComponent() {
		return pic;
	}

	public Object cloneRx() {
		RPictureComp newPicture = (RPictureComp) pic.clone();
		RPortPicture r = new RPortPicture(newPicture);

		if (dframe != null) {
			r.pic.addMouseListener(r);
			r.dframe = dframe;
		}
		return r;
	}

	public String toString() {
		return null;
	}
	public RPortPicture(RPictureComp theComp) {
		pic = theComp;
	}

	// the picture component that is rendered.
	public RPictureComp pic;

	// the def of this method in SimpleGUI needs modifying for the port
	// because we move from unattached to attached to get the GUI.
	// if we don't then the GUI won't get the mouse events!!!!!!!!!!!!!!!
	public void addRListener(DframeListener dframe) {
		//Add Renderer listeners to the GUI
		pic.addMouseListener(this);

		//Important: don't forget to set the GUI's dframe!!!
		super.addRListener(dframe);
	}

	// this method implements the dForm renderer listener's interface
	// if we are notified events that occured at GUI we turn them into
	// events that we eventually notify the client
	public void mouseReleased(MouseEvent e) {
		CommonEvent evt = new CommonEvent();

		// set up the identifier of the source of the mouse event.
		evt.current = this;
		// determine whether to show a popup menu
		boolean displayPopup = e.isPopupTrigger();

		if (e.isShiftDown())
			displayPopup = true;

		// if they have asked for a popup menu and they have
		// given us a popup menu from which to get a menu
		// then display a menu near the top-left corner
		// of the component.
		if (displayPopup) {
			evt.OSEvent = 5;

			if (popupMenu != null) {
				pic.setSelected(true);
				evt.OSEvent = 7;

				// here is where the popup is displayed
				PopupMenu m = (PopupMenu) popupMenu.getComponent();
				pic.add(m);
				m.show(pic, 10, 17);
			}
		} // if it was a doubleclick notify client if possible
		else if (e.getClickCount() == 2) {
			pic.setSelected(true);
			evt.OSEvent = 7;

			// let the dForm know
			dframe.processCommonEvent(evt);
			evt.OSEvent = 2;
		} // if component was not selected
		else if (!pic.getSelected()) {
			pic.setSelected(true);
			evt.OSEvent = 7;
		}
		// component was selected
		else {
			pic.setSelected(false);
			evt.OSEvent = 8;
		}

		if (dframe != null) {
			// unless the control key is down, treat as select and possible popup
			if ( (e.getModifiers() & 2) == 0) {
				dframe.processCommonEvent(evt);
			}
		}
	}

	public void mousePressed(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
}
