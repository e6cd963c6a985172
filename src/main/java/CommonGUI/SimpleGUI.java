/*
 * Holds the settings shared by components for one object identifier, plus a list of index keys.
 * Parameters arrive as an int id and an Object through addCommonParameters, which sets a field or
 * the inherited value calculator. They come back boxed through getCommonParameters. The key
 * methods edit the list by position, and clone copies everything onto the superclass's copy.
 */
package CommonGUI;

import Utility.ValueCalculator.SWErrorException;

import java.util.Vector;

/**
 * SimpleGUI represents a component that represents a single value or an object identifier.
 * Holds all the common parameters
 * 
 */
public abstract class SimpleGUI extends CommonGUI_2
{
	/**
	 * Column Status Values :
	 *
	 *rowStatusCreateAndWait - create new row. A value of notExists() is assumed (the only value to be written).
	 *rowStatusNotInService - change status to notInService(one of the valid values to be written)
	 *rowStatusActivate - change status to active (one of the valid values to be written).
	 *rowStatusDelete - only the value '6' can be written (delete the row). If an agent tries to write
	 *	a different value - it will return an error.
	 */
	public final static int rowStatusCreate = 4,
							rowStatusActivate = 1,
							rowStatusCreateAndWait = 5,
							rowStatusNotInService = 2
							;
	
	/**
	 * getIndex calls objectId.equals, so storing null through OBJECT_ID would make getIndex throw
	 * NullPointerException.
	 */
	protected String objectId = "", objectIndex = "";
	protected int objectAccess = 0;
	protected String objectDefaultValue = "", objectIdRowStatus = "";
	
    //Used for table and list-box approach
	protected int refreshTime = 0, errorHandlingMethod = 0, mibType = 0;
    /**
     * Created on first use. Entries are read back as MibIndexType, so any other object stored here
     * makes the key getters throw ClassCastException.
     */
    protected Vector valuesPairIndexKey = null;
    protected int rowStatusDelete = 6;
    public int toRefresh = 1;
    
    //ip and community in the dframe...
    protected String ip = null, community = null;
    public String getIP(){return ip;}
    public void setIP(String i){ip = i;}
    public String getCommunity(){return community;}
    public void setCommunity(String c){community = c;}

	/**
	 * Only OBJECT_SIZE, as an Integer, and VALUE_CALCULATOR_MASK, as a String, are handled. A
	 * SWErrorException is caught and dropped, so the caller never learns that the call failed.
	 */
	private void setValueCalculatorParameter(int param, Object value)
	{
        try
        {
            switch (param)
            {
                case ObjParam.OBJECT_SIZE:
                	valueCalculator.setSize(((Integer)value).intValue());
					break;
                case ObjParam.VALUE_CALCULATOR_MASK:
                	valueCalculator.setMask((String)value);
            }
        }
        catch (SWErrorException swee) {}
	}
	
	/**
	 * Ids not listed here go to the superclass. The value must have the type its case casts to,
	 * Integer or String, or a ClassCastException is thrown. MIB_INDEX_TYPE appends, so repeated
	 * calls build up keys in call order instead of replacing them.
	 */
	public void addCommonParameters(int param, Object value)
	{
        switch (param)
        {
            case ObjParam.OBJECT_ID:
            	objectId = (String)value;
                break;
            case ObjParam.OBJECT_ACCESS:
            	objectAccess = ((Integer)value).intValue();
                break;
            case ObjParam.OBJECT_INDEX:
            	objectIndex = (String)value;
                break;
            case ObjParam.MIB_INDEX_TYPE:
                if (valuesPairIndexKey == null)
					valuesPairIndexKey = new Vector();
                valuesPairIndexKey.addElement(value);
                break;
            // The label is turned into its value before storing, so both default cases write one
            // field. Reading OBJECT_DEFAULT_LABEL maps the value back with findLabel.
            case ObjParam.OBJECT_DEFAULT_LABEL:
                objectDefaultValue = (String)valueCalculator.findValue((String)value);
				break;
            case ObjParam.OBJECT_DEFAULT_VALUE:
            	objectDefaultValue = (String)value;
                break;
            case ObjParam.OBJECT_ID_ROW_STATUS:
            	objectIdRowStatus = (String)value;
                break;
            case ObjParam.OBJECT_SIZE:
            	setValueCalculatorParameter(param, value);
                break;
            case ObjParam.REFRESH_TIME:
            	refreshTime = ((Integer)value).intValue();
                break;
            case ObjParam.ERROR_HANDLING_METHOD:
            	errorHandlingMethod = ((Integer)value).intValue();
                break;
            case ObjParam.TO_REFRESH:
            	toRefresh = ((Integer)value).intValue();
				break;
            case ObjParam.MIB_TYPE:
            	mibType = ((Integer)value).intValue();
                break;
            case ObjParam.ROW_STATUS_DELETE:
            	rowStatusDelete = ((Integer)value).intValue();
                break;
            case ObjParam.VALUE_CALCULATOR_MASK:
            	setValueCalculatorParameter(param, value);
            	break;
            default:
            	super.addCommonParameters(param, value);
        }
	}
	
	/**
	 * pos is ignored, so a MIB_INDEX_TYPE key is appended rather than placed at pos.
	 */
	public void setCommonParameters(int param, int pos, Object value)
	{
		addCommonParameters(param,value);
	}
	
	/**
	 * MIB_INDEX_TYPE returns the key Vector itself, so changes the caller makes show up here. Ids
	 * not listed return null instead of reaching the superclass, and pos is ignored.
	 */
	public Object getCommonParameters(int param, int pos)
	{
		switch (param)
		{
			case ObjParam.OBJECT_ID:
				return objectId;
			case ObjParam.OBJECT_ACCESS:
				return new Integer(objectAccess);
	        case ObjParam.OBJECT_INDEX:
	        	return objectIndex;
			case ObjParam.MIB_INDEX_TYPE:
	            return valuesPairIndexKey;
	        case ObjParam.OBJECT_DEFAULT_LABEL:
	        	return valueCalculator.findLabel(objectDefaultValue);
			case ObjParam.OBJECT_DEFAULT_VALUE:
				return objectDefaultValue;
			case ObjParam.OBJECT_ID_ROW_STATUS:
	        	return objectIdRowStatus;
	        case ObjParam.OBJECT_SIZE:
				return new Integer(valueCalculator.getSize());
	        case ObjParam.REFRESH_TIME:
	        	return new Integer(refreshTime);
	        case ObjParam.ERROR_HANDLING_METHOD:
	        	return new Integer(errorHandlingMethod);
            case ObjParam.TO_REFRESH:
            	return new Integer(toRefresh);
	        case ObjParam.MIB_TYPE:
	        	return new Integer(mibType);
	        case ObjParam.POPUP_MENU:
	        	return popupMenu;
	        case ObjParam.ROW_STATUS_DELETE:
				return new Integer(rowStatusDelete);
	        case ObjParam.VALUE_CALCULATOR_MASK:
				return valueCalculator.getMask();
		}
		return null;			
	}
	
	  public void setComponentKeys(int pos, int pos2, String value, int type, int indexSize)
	  {
		  setComponentKeys(pos,pos2,new MibIndexType(value,type,indexSize));
	  }

	  public void setComponentKeys(int pos, int pos2, String value, int type)
	  {
	      setComponentKeys(pos,pos2,value,type,0);
	  }

	  /**
	   * pos2 is ignored. A MibIndexType replaces the key at pos when 0 <= pos < size and is
	   * appended otherwise: with two keys, pos 5 or -1 adds the key at index 2. A Vector becomes
	   * the list itself, and any other value changes nothing.
	   */
	  public void setComponentKeys(int pos, int pos2, Object value)
	  {
	        if (valuesPairIndexKey==null)
				valuesPairIndexKey = new Vector();

	        if (value instanceof MibIndexType)
		    {
		        if ((pos>valuesPairIndexKey.size()-1) || (pos<0))
					valuesPairIndexKey.addElement(value);
		        else
		            valuesPairIndexKey.setElementAt((MibIndexType)value,pos);
		    }
	        else if (value instanceof Vector)
				valuesPairIndexKey = (Vector)value;
	  }

	  /**
	   * Returns null when there is no list or pos is outside 0 to size-1.
	   */
	  public String getCompKeyValue(int pos, int pos2)
	  {
		  if ((valuesPairIndexKey!=null) && (pos>=0) && (pos<valuesPairIndexKey.size()))
			  return ((MibIndexType)valuesPairIndexKey.elementAt(pos)).value;
		  
		  return null;
	  }

	  /**
	   * Returns 0 when pos is out of range, the same result as a key whose type is 0.
	   */
	  public int getCompKeyType(int pos, int pos2)
	  {
		  if ((valuesPairIndexKey!=null) && (pos>=0) && (pos<valuesPairIndexKey.size()))
			  return ((MibIndexType)valuesPairIndexKey.elementAt(pos)).type;
		  
		  return 0;		  
	  }
	  
	  /**
	   * An i of -1, or no list yet, returns the whole list, which may be null. Otherwise Vector
	   * throws ArrayIndexOutOfBoundsException for an i outside the list.
	   */
	  public Object getComponentKeys(int i, int j)
	  {
	        if (i==-1 || valuesPairIndexKey==null)
	            return valuesPairIndexKey;
	        else
	            return  valuesPairIndexKey.elementAt(i);
	  }

	  /**
	   * An i of -1 clears the list by starting a new Vector. Any other i needs an existing list
	   * that holds that index, and the later keys shift down one place.
	   */
	  public void removeComponentKeys(int i, int j)
	  {
	        if (i==-1)
	            valuesPairIndexKey=new Vector();
	        else
		        valuesPairIndexKey.removeElementAt(i);
	  }

	  /**
	   * Vector.clone is shallow, so the copy gets its own list but shares the MibIndexType objects
	   * in it. Changing a shared key's public fields shows in both copies.
	   */
	  public Object clone()
	  {
	      SimpleGUI simpleGUI = (SimpleGUI)super.clone();
	      simpleGUI.objectId = objectId;
	      simpleGUI.objectAccess = objectAccess;
	      simpleGUI.objectIndex = objectIndex;
	      simpleGUI.objectDefaultValue = objectDefaultValue;
	      simpleGUI.objectIdRowStatus = objectIdRowStatus;
	      simpleGUI.rowStatusDelete = rowStatusDelete;
	      simpleGUI.refreshTime = refreshTime;
	      simpleGUI.errorHandlingMethod = errorHandlingMethod;
	      simpleGUI.mibType = mibType;
	      simpleGUI.popupMenu = popupMenu;
		  simpleGUI.toRefresh = toRefresh;
		  if (valuesPairIndexKey!=null)
		  	simpleGUI.valuesPairIndexKey = (Vector)valuesPairIndexKey.clone();

	      return simpleGUI;
	  }

	  /**
	   * An exact match with objectId gives 0, and anything else, including null, gives -1.
	   */
	  public int getIndex(String name)
	  {
		  if (objectId.equals(name))
			  return 0;
		  else
			  return -1;
	  }
}
