/*
 * Holds a single column of display labels with an optional selected row, translating between
 * stored labels and data values through the inherited valueCalculator. Values come in through
 * addValue, which selects a label already present or appends it, or through setValue, which writes
 * at a given line. Both either map a data value to a label with findLabel or accept a label
 * directly when findValue can map it back. getValue maps stored labels back to values with
 * findValue. select and localValueFlag are state shared by these calls, and valueCalculator is
 * dereferenced without a null check, so setValueCalculator must run before values are added or
 * read.
 */
package Components;

import CommonGUI.EnumParameters;
import CommonGUI.SimpleGUI;

import Utility.ValueCalculator.ValueCalculator;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * RDataComponent is a component that contains data as vector like instances
 * RDataComponent can be thought as a one column table
 */
public class RDataComponent extends SimpleGUI
{
  /**
   * Gates code 106 in both getValue methods, which return null while it is false; 101 writes clear
   * it, while 106 writes and several other addValue and setValue codes set it.
   */
  boolean localValueFlag = false; // true if local value is set (by setValue or addValue with code 106)
  /**
   * Labels in row order, as strings from findLabel or toString; a setValue past the end appends
   * one slot and fills it at once.
   */
  private Vector data = new Vector();
  /**
   * Index into data of the selected row, or -1 for none; removeValue shifts it down when an
   * earlier row is deleted.
   */
  private int select = -1;

  public RDataComponent()
  {
    super();

    type = 2;
  }

  //////////////////////
  // overriden methods
  //////////////////////

  public void setStatus(int type, int index, int on_off) // status is not handled by this component
  {  }

  public int getStatus(int type, int index) // status is not handled by this component
  {
    return 1;
  }

  public void addValueEntry(String newDisplay, Object newValue)
  {
    // Keeps a label copy of each entry added to the parent, so the label list grows in step with
    // the value entries.
    super.addValueEntry(newDisplay, newValue);
    this.data.addElement(newDisplay);
  }

  public void resetValueEntrys()
  {
    super.resetValueEntrys();
    // Resets select because no row remains to point at; localValueFlag keeps its value.
    this.data.removeAllElements();
    this.select = -1;
  }

  public void setValueCalculator(ValueCalculator newCalc)
  {
    super.setValueCalculator(newCalc);
    // Replacing the calculator discards every existing label and reloads them from getLabels, so
    // rows added earlier are lost; a null label vector leaves the list empty.
    this.data.removeAllElements();
    Vector tmpLabels = newCalc.getLabels();
    if (tmpLabels != null)
    {
      for (int i = 0; i < tmpLabels.size(); i++)
      {
        this.data.addElement(tmpLabels.elementAt(i));
      }
    }

  }

  public void addValue(int objectId, Object value)
  {
    String labelValue;
    // A null value changes nothing; a Vector is processed element by element, and anything else as
    // a one-element list.
    if (value == null) return;
    Object temp = null;
    Vector tmpValues = new Vector();

    if (value instanceof Vector)
    {
      tmpValues = (Vector) value;
    }
    else
    {
      tmpValues.addElement(value);
    }
    for (int i = 0; i < tmpValues.size(); i++)
    {
      temp = tmpValues.elementAt(i);
      switch (objectId)
      {

      case 101:
      case 106:
        // The first element that fails isValueOK ends the whole call, so earlier elements of a
        // Vector stay applied and later ones are skipped.
        if (!isValueOK(temp))
          return;
        labelValue = (String) valueCalculator.findLabel(
          temp);
        if (labelValue != null)
        {
          // An existing label only moves the selection and leaves localValueFlag alone; e.g. data
          // [a,b] with label b gives select 1.
          select = data.indexOf(labelValue);
          if (select == -1)
          {
            // add new last value to RDataComponent if not found
            if (objectId == 106)
              this.localValueFlag = true;
            else
              this.localValueFlag = false;
            this.data.addElement(labelValue); // add label representation
            // The appended label becomes the selection, e.g. data [a,b] plus c gives select 2.
            this.select = this.data.size() - 1;
          }
        }
        break;

      case 103:
        // The element must be an Integer row index; it is stored without a range check, and
        // getValue code 103 then returns null when it is out of range.
        this.select = ((Integer) temp).intValue();
        this.localValueFlag = true;
        break;

      case 105:
        labelValue = temp.toString();
        // Code 105 takes a label directly and accepts it only if findValue maps it to a value; it
        // sets localValueFlag only when the label is new.
        if (this.valueCalculator.findValue(labelValue) != null)
        {
          this.select = this.data.indexOf(labelValue);
          if (this.select == -1)
          {
            this.data.addElement(labelValue);
            this.localValueFlag = true;
            this.select = this.data.size() - 1;
          }
        }
        break;

      case 108:
        this.select = -1;
        this.localValueFlag = true;
        break;
      }
    }
  }

  public void setValue(int idType, int lineNo, Object value)
  {
    String temp;

    // Only the last element of a Vector is used, so each call writes a single line.
    if (value instanceof Vector)
      value = ((Vector)value).lastElement();

    switch (idType)
    {

    case 101:
    case 106:
      if (!isValueOK(value))
        return;
      temp = (String) valueCalculator.findLabel(value);
      if (temp != null)
      {
        if (lineNo >= this.data.size()) // append a new line
        {
          this.data.addElement(null);
          lineNo = this.data.size() - 1;
        }
        this.data.setElementAt(temp, lineNo);

        if (idType == 106)
          localValueFlag = true;
        else
          localValueFlag = false;
        this.select = lineNo;
      }
      break;

    case 103:
      // Moves the selection without validating lineNo or touching localValueFlag.
      this.select = lineNo;
      break;

    case 105:
      temp = value.toString();
      if (this.valueCalculator.findValue(temp) != null)
      {
        if (lineNo >= this.data.size()) // append a new line
        {
          this.data.addElement(null);
          lineNo = this.data.size() - 1;
        }
        this.data.setElementAt(temp, lineNo);
        this.localValueFlag = true;
        this.select = lineNo;

      }
      break;

    case 108:
      this.select = -1;
      break;
    }
  }

  public void insertValue(int idType, int lineNo, Object value)
  {
    /* do nothing for RDataComponent */
  }

  public void removeValue(int idType, int lineNo)
  {
    switch (idType)
    {

    case 101: // delete <any-data-line>. if <any-data-line> is -1, all lines are deleted
      if (lineNo == -1) // all lines to be deleted
      {
        this.data.removeAllElements();
        select = -1;
      }
      else
      {
        // Line numbers out of range, other than -1, are ignored.
        if (lineNo < 0 || lineNo >= this.data.size())
          return;
        this.data.removeElementAt(lineNo); // delete given line
        if (select == lineNo)
          select = -1;
        else if (select > lineNo)
          select--;

      }
      break;

    case 103: // delete <selected-data-line>. if none is selected, this code does nothing.
      if (select > -1 && select < this.data.size()) // select == -1 : nothing is selected
        this.data.removeElementAt(select); // remove selected line.
      // select is cleared even when it was out of range and nothing was removed.
      select = -1;
      break;

    } // of switch
  }

  public Object getValue(int idType, int lineNo)
  {
    switch (idType)
    {

    case 101:
      // A given line returns its mapped value, or null past the end; -1 collects the mapped values
      // of all lines and skips labels findValue cannot map.
      if (lineNo != -1)
      {
        if (lineNo < this.data.size())
        {
          return(this.valueCalculator.findValue(
            data.elementAt(lineNo).toString()));
        }
        else
        return null;
      }	
      Vector tmpValues = new Vector();
      for (int i = 0; i < this.data.size(); i++)
      {
        Object tmpObject = this.valueCalculator.findValue(
          data.elementAt(i).toString());
        if (tmpObject != null)
          tmpValues.addElement(tmpObject);
      }
      // The result's shape depends on the count: one value is returned bare, none gives null, and
      // two or more give the Vector, so callers must check the type.
      if (tmpValues.size() == 1)
        return(tmpValues.elementAt(0));
      if (tmpValues.size() == 0)
        return(null);

      return(tmpValues);

    case 103: // value of the selected line
      if (select < 0 || select >= this.data.size())
        return null;
      return this.valueCalculator.findValue(data.elementAt(select).toString());

    case 105:
      if (lineNo != -1)
      {
        // Code 105 returns raw labels; with -1 it returns the data vector itself, not a copy, so a
        // caller's changes reach this component.
        return this.data.elementAt(lineNo);
      }
      else
      {
        if (this.data != null && this.data.size()!=0 )
        {
          return(data);
        }
        else
          return null;
      }

    case 106: // get actual (data) value

      if (!this.localValueFlag)
        return null;

      if (lineNo != -1)
        if (lineNo>=this.data.size())
           return null;
        else
        return(this.valueCalculator.findValue(this.data.elementAt(lineNo).toString()));

      // Builds the same one, none or many result shape as code 101.
      Vector localValues = new Vector();
       for (int i = 0; i < this.data.size(); i++)
      {
         Object tmpObject =  this.valueCalculator.findValue(this.data.elementAt(
            i).toString());
         if (tmpObject != null)
            localValues.addElement(tmpObject);
      }
      if (localValues.size() == 1)
         return(localValues.elementAt(0));
      if (localValues.size() == 0)
         return(null);

      return(localValues);


    case 113:
      return (new Integer(data.size()));

    } // of switch

    return null; // error value

  }

  public Object getValue(int objectId, int numOfAttrib, Object key)
  {
    int i = 0;
    Vector values = new Vector();
    Object temp;

    switch (objectId)
    {

    // Code 120 matches rows by label text and returns the row index as an Integer, a Vector of
    // Integers when several match, or null.
    case 120:
      for (i = 0; i < data.size(); i++)
      {
        temp = data.elementAt(i);
        if ((temp.toString()).equals(key.toString()))
          values.addElement(new Integer(i));
      }
      if (values.size() == 0) return null;
      return (values.size() == 1) ? values.elementAt(0) : values;

    // With localValueFlag set, 106 falls through into the 101 lookup below.
    case 106: // get actual (data) value
      if (!this.localValueFlag)
        return null;

    case 101:
      for (i = 0; i < data.size(); i++)
      {
        temp = data.elementAt(i);
        if ((temp.toString()).equals(key.toString()))
        {
          // Returns the value of the first row whose label equals the key's string form.
          return(this.valueCalculator.findValue(data.elementAt(i).toString()));
        }
      }
      return null;

    default:
      return super.getValue(objectId, numOfAttrib, key);

    } // of switch
  }

  public Object getComponent()
  {
    return null;
  }

  public Object cloneRx()
  {
    RDataComponent rx = new RDataComponent();
    // Vector.clone is shallow, so both components share the same label strings; only data and
    // select are copied.
    rx.data = (Vector)(this.data.clone());
    rx.select = this.select;
    return rx;
  }

  public String toString()
  {
    return(new StringBuffer("Data=").append(data).append(" selected = ").append(
      this.select).toString());
  }

  public void setParameters(int objectId, Vector parameters)
   throws Exception
  {
    switch (objectId)
    {

      case 19: // PARSE_STRING
        String str = null;
        String chs = null;
        try
        {
          str = (String) parameters.elementAt(0);
          chs = (String) parameters.elementAt(1);
        }
        catch (ClassCastException x)
        {
          throw new Exception("Both arguments of PARSE_STRING must be strings");
        }
        catch (ArrayIndexOutOfBoundsException x)
        {
          throw new Exception("PARSE_STRING must have 2 arguments");
        }
        // Tokens split on any character in chs go through addValue code 101, so each is selected
        // or appended, and the last token whose label is found ends up selected.
        StringTokenizer st = new StringTokenizer(str, chs);
        while (st.hasMoreTokens())
        {
          this.addValue(101, st.nextToken());
        }

        break;
      default:
        String message;
        // The unsupported id is named from EnumParameters.keywords when it is in range, otherwise
        // shown as the number.
        if (objectId >= 0 && objectId < EnumParameters.keywords.length) 
          message = EnumParameters.keywords[objectId];
        else
          message = "" + objectId;
        throw new
          Exception("setParameters method for RDataComponent does not support parameters of type " + message);
    }
  }

} // of RdataComponent
