/*
 * Wraps an ImageLabelButton and drives it through numeric codes: setStatus and getStatus map field
 * 1 to enabled and 2 to visible, while addValue and getValue map 101 and 105 to the label, 102 to
 * size, and 110 and 111 to colors, with 103 selecting and 108 deselecting. Once addRListener
 * registers this object as the button's mouse listener, each mouse release toggles selection or
 * opens the popup menu, and a CommonEvent goes to the stored listener.
 */
package Components;

import CommonGUI.CommonComponent;
import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Vector;

public class RVlanButton extends CommonComponent implements MouseListener
{
    public ImageLabelButton comp;

    public RVlanButton()
    { 
      comp = new ImageLabelButton();
    }

    public void setImageParameters(String _imageName, Integer _width, Integer _height) throws IOException
    {   
      comp.setImageParameters(_imageName, _width, _height);
    }

    public void setStatus(int field, int instance, int value)
    {
      // Any nonzero value means true; only 0 means false.
      boolean tempValue = true;

      if(value == 0)
         tempValue = false;
   
      switch (field)
      {
        case 1 :
           comp.setEnabled(tempValue);
           break;
        case 2 :
           comp.setVisible(tempValue);
        default :
      }
    }
    
    public int getStatus(int field, int instance)
    {
      switch (field)
      {
        case 1 :
                if(comp.isEnabled())
                  return 1;
                else
                  return 0;
        case 2 :
                if(comp.isVisible())
                   return 1;
                else
                   return 0;

        default : return 0;
      }
    }

    public void addValue(int field, Object value) //field represents a property
    { 

      if(value == null)
      {
        return;
      }
      // When a Vector is passed, only its last element is applied; an empty Vector makes
      // lastElement throw.
      if(value instanceof Vector)
         value = ((Vector)value).lastElement();

      switch (field)
      {
         case 101 :
         case 105 :
                   comp.setLabel(value.toString());
                   break;
         case 102 :
                   comp.setSize((Dimension)value);
                   break;
         case 103 :
         // Codes 103 and 108 ignore the value itself: 103 selects and 108 deselects.
         case 108 :
                   comp.setSelected( field == 103 ? true : false);
                   break;
         case 110 :
                   comp.setBackground((Color) value);
                   break;
         case 111 :
                   comp.setForeground((Color) value);
              
      }
    }

    /**
     * The instance argument is ignored; setting and inserting both apply the value as addValue
     * does.
     */
    public void setValue(int field, int instance, Object value) //field represents a property
    { addValue(field, value); }

    public void insertValue(int field, int instance, Object value)
    { addValue(field, value); }


    public void removeValue(int field, int instance)
    { }

    public Object getValue(int field, int instance)
    {
       // Codes 103 and 108 fall through to null here, as does any unknown code.
       switch (field)
       {
         case 101 :
         case 105 :
                    return comp.getLabel();
         case 102 :
                    return comp.getSize();
         case 110 :
                    return comp.getBackground();
         case 111 :
                    return comp.getForeground();
         default :
         }

       return null;
    }

    public void addRListener(DframeListener dframe)
    {
      // This object is registered on the wrapped button only here, so mouseReleased runs only
      // after dframe has been stored.
      comp.addMouseListener(this);
      this.dframe = dframe;
    }

    public Object  getComponent ()
    { return comp; }   
    
    public Object cloneRx()
    {
       // Copies selection, enablement, visibility, label, size, colors and image parameters; the
       // clone gets the same listener only when this one already has one.
       RVlanButton tempButton = new RVlanButton();
       tempButton.comp.setSelected(comp.getSelected());
       tempButton.comp.setEnabled(comp.isEnabled());
       tempButton.comp.setVisible(comp.isVisible());
       tempButton.comp.setLabel(comp.getLabel());
       tempButton.comp.setSize(comp.getSize());
       tempButton.comp.setBackground(comp.getBackground());
       tempButton.comp.setForeground(comp.getForeground());
       tempButton.comp.setImageParameters(comp.getImageName(), new Integer(comp.getImageWidth()),  new Integer(comp.getImageHeight()));
       if(dframe != null)
       {
          tempButton.comp.addMouseListener(tempButton);
          tempButton.dframe = dframe;
       }
       return tempButton;
    }

    public String toString()
    {
      Color tempColor;
      String finalString = new String("enabled=" + new Boolean(comp.isEnabled()).toString() + " visible=" + new Boolean(comp.isVisible()).toString() + " label=" + comp.getLabel() + " width=" + new Integer(comp.getSize().width).toString() + " height=" + new Integer(comp.getSize().height).toString());
      // Colors are appended only when both are set, giving for example "enabled=true visible=true
      // label=A width=40 height=20 background=192/192/192 foreground=0/0/0".
      if((comp.getBackground() != null) && (comp.getForeground() != null))
      {
  
        tempColor = comp.getBackground();
        finalString = finalString + " background=" + String.valueOf(tempColor.getRed() + "/" + String.valueOf(tempColor.getGreen()) + "/" + String.valueOf(tempColor.getBlue()));
        tempColor = comp.getForeground();
        finalString = finalString + " foreground=" + String.valueOf(tempColor.getRed() + "/" + String.valueOf(tempColor.getGreen()) + "/" + String.valueOf(tempColor.getBlue()));
      }
      return finalString;
    }

    public void initFromMibData (Vector leafData, Vector leafStatus)
    {
        // Only the first element of leafData is read, as the text shown on the button.
        comp.setDisplayLabel((String)leafData.elementAt(0));

        comp.repaint();
    }


    public boolean getSelected()
    { return comp.getSelected(); }

    public void  mouseClicked  (MouseEvent  evt)
    { }

   /**
    *  Turns a mouse release into a select, deselect, double-click or popup event for the listener.
    **/

    public void mouseReleased (MouseEvent e)
    {
      CommonEvent commonEvent = new CommonEvent();
      commonEvent.current = this;

      if(e.isPopupTrigger())
      {
        commonEvent.OSEvent = 5;
      }
      else
      { 
        // A double click selects the button, and the event sent carries code 2.
        if(e.getClickCount() == 2)   
        {  
          comp.setSelected(true);
          commonEvent.OSEvent = 7;  
          commonEvent.OSEvent = 2;
        }
        else
        {
          // A single click toggles selection: an unselected button becomes selected with code 7, a
          // selected one is cleared with code 8.
          if(!comp.getSelected())
          {
            comp.setSelected(true);
            commonEvent.OSEvent = 7;  
          }
          else
          {
            comp.setSelected(false);
            commonEvent.OSEvent = 8;
          }
        }
      }

      // With a popup menu attached, a popup trigger also selects the button, turns the code into 7
      // and shows the menu at offset (10, 17) inside it; without a menu the code stays 5.
      if((commonEvent.OSEvent == 5) && (popupMenu != null))
      {
        comp.setSelected(true);
        commonEvent.OSEvent = 7;  
        PopupMenu menu = (PopupMenu)popupMenu.getComponent();
        comp.add(menu);
        menu.show(comp, 10, 17);
      }

      // The listener is told in every case, after the selection has been updated.
      dframe.processCommonEvent(commonEvent);
    }

    public void  mouseEntered  (MouseEvent  evt)
    { }

    public void  mouseExited   (MouseEvent  evt)
    { }

    public void  mousePressed  (MouseEvent  evt)
    { }
}
