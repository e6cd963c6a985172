/*
 * Wraps a ProgressBar so that numbered message types drive its size, bar value, range and
 * visibility. addValue is the entry point: setValue forwards to it, insertValue does nothing, and
 * removeValue only zeroes the bar. Type 101 values are turned into a label through valueCalculator
 * before they are parsed. An ip string is stored alongside but is not used here.
 */
package Components;

import CommonGUI.CommonComponent;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Vector;

public class RProgressBar
    extends CommonComponent
    implements Serializable, Cloneable
{
    
    public ProgressBar comp;
    // track the ip address
    protected String ip=null;
    
    public RProgressBar()
    {
	comp=new ProgressBar();
	// Percentage view is switched on for every bar created by this constructor, including the one
	// built in cloneRx.
	comp.setPercentageView(true);
    }

    public void setStatus(int status,int currentState,int state)
    {
	boolean set;
	if (state==0)
	    set=false;
	else
	    set=true;

	switch(status)
	    {
	    case 2:
		comp.setVisible(set);
		break;
	    }
    }
    
    public int getStatus(int status,int currentState)
    {
    	
	switch(status)
	    {

	    case 2:
		if (comp.isVisible())
		    return 1;
		return 0;

	    default:
		return 0;
	    }
    }

    public void addValue(int type, Object value)
    {
	// A Vector carries a history of values, and only its last element is applied.
	if (value instanceof Vector)
	    value = ((Vector)value).lastElement();

	switch(type)
	    {
	    case 102:
		if(value==null)
		    return;
		
		// Size may come as a single Integer or as a Dimension; any other type fails the cast.
		if (value instanceof Integer)
		    comp.setSize(((Integer)value).intValue());
		else
		    comp.setSize((Dimension) value);
		break;

	    case 101:
            {
		if(value==null)
		    break;
	    
		try
		    {
			String label = (String) valueCalculator.findLabel(value);
			
			if (label != null)
			{ 
			    String percentValue=label;

			    // A label "40/200" forces the minimum to 0, sets the maximum to 200 if it differs,
			    // then sets the bar to 40; a plain "40" only sets the bar.
			    int slash=label.indexOf('/');
			
			    if (slash!=-1)
				// separate the percentage and maxValue
			    {
				String maxValue=label.substring(slash+1);

				if (comp.getMinValue()!=0)	
				    comp.setMinValue(0);

				int newMaxValue=Integer.parseInt(maxValue);

				if (newMaxValue!=comp.getMaxValue())
				    comp.setMaxValue(newMaxValue);
			 	
			
				percentValue=label.substring(0,slash);

			    }

			    comp.setBarValue(Integer.parseInt(percentValue));
		        } 

		    }
		// non-numeric labels are ignored
		catch(NumberFormatException e){}
            }
		break;
	 
	   // The value is ignored; the bar is simply filled.
	   case 119:

		comp.setFull();
		break;
	    
	   case 125:

		if(value==null)
		    return;
		comp.setMaxValue(Integer.parseInt(value.toString()));
		break;

	   case 126:
		if(value==null)
		    return;
		comp.setMinValue(Integer.parseInt(value.toString()));
		break;
	    }
    }

    public void setValue(int type,int element_index, Object value)
    {
	addValue(type,value);
    }

    public void insertValue(int type, int element_index,Object value)
    {
        
    }

    public void removeValue(int type,int element_index)
    {
	switch(type)
	    {
	    case 101:
		comp.setBarValue(0);
		break;
	    }
    
    }

    public Object getValue(int type,int element_index)
    {
	switch(type)
	    {

	    case 101:
		// The bar value is converted back through valueCalculator, the reverse of the lookup in
		// addValue.
		return valueCalculator.findValue(""+comp.getBarValue());

	    default:
		return null;
	    }
    }

    public Object getComponent()
    {
	return comp;
    }


    public Object cloneRx()
    {
    	// Only the ProgressBar is copied; ip stays null on the copy.
    	RProgressBar newRProgress = new RProgressBar();
	newRProgress.comp=(ProgressBar)comp.clone();
	
	return newRProgress;
    }

    
    public String getIP(){
	return ip;
    }

    public void setIP(String ip){
	this.ip = ip;
    }



}
