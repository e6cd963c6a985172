package Components;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;
import CommonGUI.SimpleGUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

public class RScrollbar extends SimpleGUI implements AdjustmentListener {

	public Scrollbar comp;

	// min cannot be greater than max + (visibleamount - 1); thus addtional value added to max.
	private int addedToMax = 0;

	// this boolean determines whether the server can change the value of the scrollbar.
	protected boolean isLocalValue;



	public void setStatus(int status, int currentState, int state) {

		boolean set = true;
		if (state == 0)
			set = false;

		switch(status) {
			case 1 :
				comp.setEnabled(set);
				break;
			case 2 :
				comp.setVisible(set);
				break;
		}
	}

	public int getStatus(int status, int currentState) {
		switch(status) {

			case 1 :
				if (comp.isEnabled())
					return 1;
				else
					return 0;

			case 2 :
				if (comp.isVisible())
					return 1;
				else
					return 0;

			default :
				return 0;

		}
	}

	/*
	 * This method is used to set the state of the object
	 *
	 */
	public void addValue(int type, Object value) {
		switch(type) {
			case 106:
				isLocalValue = true;
			case 101:
			{
				String found = (String) valueCalculator.findLabel(value);
				if (found != null)
					comp.setValue(Integer.parseInt(found));
				else
					comp.setValue(0);
				break;
			}
			case 102 :
				comp.setSize((Dimension)value);
				break;

			case 105 :

				// if value equals a key in valuecalculator, then set it.
				if (valueCalculator.labelExists(value.toString()))
					comp.setValue(Integer.parseInt(value.toString()));
				break;
			case 110:
				comp.setBackground((Color)value);
				break;
			case 111:
				comp.setForeground((Color)value);
				break;
			case 112 :
			{
				Vector params = (Vector) value;

				int max = ((Integer)params.elementAt(1)).intValue();

				comp.setMinimum(((Integer)params.elementAt(0)).intValue());
				comp.setMaximum(max);
				comp.setUnitIncrement(((Integer)params.elementAt(2)).intValue());
				comp.setBlockIncrement(((Integer)params.elementAt(3)).intValue());
				comp.setOrientation(((Integer)params.elementAt(4)).intValue());

				int oldvalue = comp.getValue();

				// check to see what the max value is set to.
				comp.setValue(max);
				int newmax = comp.getValue();

				// if the value cannot reach max, extend the maximum by the shortfall.
				if (newmax < max) {
					comp.setMaximum(max + (max - newmax));
					// so when we ask for the parameters, the value we get back
					// will be the max - addedToMax!
					addedToMax = max - newmax;
				}
				else
					addedToMax = 0;

				comp.setValue(oldvalue);

				break;
			}
		}
	}

	/**
	 * This method is used to set the state of the object
	 */
	public void setValue(int type,int element_index,Object value){
		addValue(type, value);
	}

	/**
	 * This method is used to set the state of the object
	 */

	public void insertValue(int type, int element_index, Object value) {
		addValue(type, value);
	}

	public void removeValue(int type, int element_index) {

	}

	public Object getValue(int type, int element_index) {
		switch(type) {
			case 101:
				return valueCalculator.findValue(Integer.toString(comp.getValue()));
			case 102:
				return comp.getSize();
			case 106:
				// if not a local value, ignore.
				if (!isLocalValue)
					return null;
				return valueCalculator.findValue(Integer.toString(comp.getValue()));

			case 110:
				return comp.getBackground();
			case 111:
				return comp.getForeground();

			case 112 :
			{

				Vector v = new Vector();

				int enabled;
				if (comp.isEnabled())
					enabled = 1;
				else
					enabled = 0;

				v.addElement(new Integer(enabled));

				int visible;
				if (comp.isVisible())
					visible = 1;
				else
					visible = 0;

				v.addElement(new Integer(visible));

				v.addElement(new Integer(comp.getMinimum()));
				v.addElement(new Integer(comp.getMaximum() - addedToMax));
				v.addElement(new Integer(comp.getUnitIncrement()));
				v.addElement(new Integer(comp.getBlockIncrement()));
				v.addElement(new Integer(comp.getOrientation()));

				return v;
			}
			default :
				return null;
		}
	}

	/**
	 * Listens to the scrollbar's adjustments and remembers the dForm listener.
	 */

	public void addRListener(DframeListener dframe) {
		// the scrollbar can only fire adjustment events!

		comp.addAdjustmentListener(this);
		this.dframe = dframe;
	}

	/**
	 * Called when the value is changed.
	 * @param e AdjustmentEvent
	 */

	public void adjustmentValueChanged(AdjustmentEvent e) {
		switch (e.getID()) {

			case AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED :

				// the value was changed locally; pass the registered
				// events with OSEvent 1 on to the dForm
				isLocalValue = true;

				for(int i=0,n=evt.size(); i<n; i++){
					if(((CommonEvent)evt.elementAt(i)).OSEvent==1) //click value
					dframe.processCommonEvent((CommonEvent)evt.elementAt(i));
				}

				break;
		}
	}

	// whether minimum, maximum and unit increment form a valid setup
	public boolean isInitlized() {

		// if min is greater than max return false
		if (comp.getMinimum() > comp.getMaximum()) {
			return false;
		}
		if (comp.getUnitIncrement() < 1) {
			return false;
		}

		return true;

	}

	public Object getComponent() {
		return comp;
	}

	public Object cloneRx() {

		RScrollbar newScrollbar = new RScrollbar();

		newScrollbar.comp.setEnabled(comp.isEnabled());
		newScrollbar.comp.setVisible(comp.isVisible());

		newScrollbar.comp.setMinimum(comp.getMinimum());
		newScrollbar.comp.setMaximum(comp.getMaximum());
		newScrollbar.addedToMax = addedToMax;
		newScrollbar.comp.setValue(comp.getValue());
		newScrollbar.comp.setUnitIncrement(comp.getUnitIncrement());
		newScrollbar.comp.setBlockIncrement(comp.getBlockIncrement());
		newScrollbar.comp.setOrientation(comp.getOrientation());
		newScrollbar.comp.setBackground(comp.getBackground());
		newScrollbar.comp.setForeground(comp.getForeground());
		newScrollbar.comp.setSize(comp.getSize());

		return newScrollbar;


	}

	/**
	  Sets the component parameters from a vector of five values.
	  @param id int integer mnemonic for which parmeters are to be set.
	  */

	public void setParameters(int id, Vector v) throws Exception {
		if (v == null || v.size() != 5)
			throw new Exception("LABEL:wrong number of parameters for setParameters(" + id + "," + v + ") need to be 6");

		switch (id) {
			case 15:
				addValue(112, v);
				break;
			default :
				throw new Exception("SCROLLBAR:Unknown type for setParameters(" + id + "," + v + ")");
		}
	}

	public Object getParameters(int id) throws Exception {
		return super.getParameters(id);
	}



public String toString() {
	String ret = new String(
	"enabled=" + new Boolean(comp.isEnabled()).toString() +
	"visible=" + new Boolean(comp.isVisible()).toString() +
	"minimum=" + new Integer(comp.getMinimum()).toString() +
	"maximum=" + new Integer(comp.getMaximum()).toString() +
	"value=" + new Integer(comp.getValue()).toString() +
	"unitIncrement=" + new Integer(comp.getUnitIncrement()).toString() +
	"blockIncrement=" + new Integer(comp.getBlockIncrement()).toString() +
	"orientation=");
		int orientation = comp.getOrientation();
		if (orientation == Scrollbar.HORIZONTAL)
			ret += " HORIZONTAL ";
		else if (orientation == Scrollbar.VERTICAL)
			ret += " VERTICAL ";

		ret += " width=" + new Integer(comp.getSize().width).toString()
			 + " height=" + new Integer(comp.getSize().height).toString();
		Color backGround = comp.getBackground();
		Color foreGround = comp.getForeground();
		if (backGround!=null && foreGround!=null)
		    ret += " background="+String.valueOf(backGround.getRed())+"/"+String.valueOf(backGround.getGreen())+"/"+String.valueOf(backGround.getBlue())
		    	+" foreground="+String.valueOf(foreGround.getRed())+"/"+String.valueOf(foreGround.getGreen())+"/"+String.valueOf(foreGround.getBlue());

		return ret;
	}


	/**
	 * The constructor simply sets up the component.
	 */
	public RScrollbar() {

		comp = new Scrollbar();
		comp.setVisibleAmount(1);

		// by default it is a server value.
		isLocalValue = false;


	}

}
