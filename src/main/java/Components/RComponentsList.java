/*
 * Shows one cloned component per data row in an ObjectsList and keeps those components in step
 * with the rows held by the RDataTableComponent superclass. Templates arrive through addValue mode
 * 107. Each row added with mode 101 is turned into a key from the valueColumn indexes and mapped
 * to a label by the valueCalculator, and the template with that name is cloned, wired to this
 * object as its listener and shown. Index i of shownItems is read together with table row i, so
 * rows and items must be added and cleared together. Events from items pass through
 * processCommonEvent to the dframe, with this list as the current source.
 */
package Components;

import CommonGUI.CommonEvent;
import CommonGUI.ComponentListItem;
import CommonGUI.DframeListener;

import java.awt.Component;
import java.util.StringTokenizer;
import java.util.Vector;

public class RComponentsList extends RDataTableComponent implements DframeListener
{
   public ObjectsList comp = new ObjectsList();
   private String valueColumn = "";
   /**
    * Templates looked up by name; they are never shown themselves, only their clones are.
    */
   private Vector preperedItems = new Vector();
   /**
    * Extra tables handed to every item's initFromMibData.
    */
   private Vector sharedData = new Vector();
   /**
    * Clones currently on screen, in display order; position i pairs with table row i.
    */
   private Vector shownItems = new Vector();
						
   public Object getComponent() {
      return comp;
   }

   public void setValueColumn (String s) {
      valueColumn = s;
   }

   /**
    * Only the first template whose getName(-1) equals v is cloned; if none matches, nothing is
    * added, and vector is not used.
    */
   public void addComponent(String v, Vector vector) {
      ComponentListItem ctemp;

      for (int i=0; i<preperedItems.size(); i++) {
         ctemp = (ComponentListItem)preperedItems.elementAt(i);
         if (v.equals(ctemp.getName(-1))) {
            ctemp = (ComponentListItem)ctemp.clone();
            ctemp.addRListener(this);
            comp.addItem((Component)ctemp.getComponent());
            shownItems.addElement(ctemp);
            return;
         }
      }
   }

   /**
    * Joins the row elements at the dot-separated indexes, each followed by a dot; for example,
    * valueColumn "0.2" on the row a, b, c gives "a.c.", and an empty valueColumn gives "".
    */
   private String getColumnValue(Vector vector) {
      String result = "";

      StringTokenizer strTok = new StringTokenizer(valueColumn, ".");
      while (strTok.hasMoreElements()) {
         int intValue = (new Integer((String)strTok.nextElement())).intValue();
         result = result + (String)vector.elementAt(intValue) + ".";
      }
      return result;
   }

   public void addValue(int mode, Object v) {

      switch (mode) {
      // Mode 101 stores the row in the superclass first, then shows a component only if the key
      // has a label.
      case 101:
         if (!(v instanceof Vector)) return;
         super.addValue(mode, v);
        String nameColumn = getColumnValue((Vector)v);
         String label = (String)valueCalculator.findLabel(nameColumn);
         if (label == null) return;
         addComponent (label, (Vector)v);
         break;
      case 104:
         for (int i=0; i<shownItems.size(); i++) 
            ((ComponentListItem)shownItems.elementAt(i)).addValue(mode, v);
         break;
      case 105:
         setValueColumn((String)v);
        break;
      // Mode 107 checks both kinds separately, so one object can be both a template and shared
      // data.
      case 107:
         if (v instanceof ComponentListItem) {
            preperedItems.addElement(v);
         }
         if (v instanceof RDataTableComponent) {
            sharedData.addElement(v);
         } else if (v instanceof RTableColumn) {
              super.addValue(mode, v);
         }
         break;
      // Modes 116 to 118 reach only the selected items.
      case 116:
      case 117:
      case 118:
         ComponentListItem c;
         for (int i=0; i<shownItems.size(); i++) {
            c = (ComponentListItem)shownItems.elementAt(i);
            if (c.getSelected()) c.addValue(mode, v);
         }
        break;
      // Mode 119 reinitialises every item from its matching row and repaints items whose component
      // is an RApollo.
      case 119:
         for (int i=0; i<shownItems.size(); i++) {
            ((ComponentListItem)shownItems.elementAt(i)).initFromMibData(table.getRow(i), sharedData);
            if (((ComponentListItem)shownItems.elementAt(i)).getComponent() instanceof RApollo) 
               (((RApollo)((ComponentListItem)shownItems.elementAt(i)).getComponent())).repaint();
         }
          break;
   default:
         super.addValue(mode, v);
         break;
      }
   }
   
   public void setValue(int mode, int number, Object v) {
      switch (mode) {
      // Mode 106 replaces row number and reinitialises the item at the same index.
      case 106:
         if (!(v instanceof Vector)) return;
         super.setValue(mode, number, v);
         ((ComponentListItem)shownItems.elementAt(number)).initFromMibData((Vector)v, sharedData);
         break;
      default:
         super.setValue(mode, number, v);
         break;
      }
   }

   public Object getValue(int mode, int number) {
      Vector v;

      switch (mode) {
      // Collects the rows, or only column number of them, for the selected items; returns null
      // rather than an empty Vector.
      case 103:
         v = new Vector();
          for (int i=0; i<shownItems.size(); i++) {
            if (((ComponentListItem)shownItems.elementAt(i)).getSelected()) {
               if (number == -1) v.addElement(table.getRow(i));
               else v.addElement(table.getRow(i).elementAt(number));
            }
         }
         if (v.size() == 0) v = null;
         return v;
      // RApollo items give their own mode 122 values, while other items give their index when
      // selected; returns null if nothing was collected.
      case 122:
         v = new Vector();
         ComponentListItem c; Vector v2;
         for (int i=0; i<shownItems.size(); i++) {
            c = (ComponentListItem)shownItems.elementAt(i);
            if (c instanceof RApollo) {
               v2 = (Vector)(((RApollo)c).getValue(122, -1));
               if (v2 != null) {
                  for (int j=0; j<v2.size(); j++)
                     v.addElement(v2.elementAt(j));
               }
            } else if (c.getSelected()) v.addElement(new Integer(i));
         }   
         if (v.size() == 0) v = null;
         return v;
      default:
         return super.getValue(mode, number);
      }
   }
      
   public void removeValue(int mode, int number) {
      switch (mode) {
      // Only number -1 does anything, and it clears the rows, the shown items and the list
      // together.
      case 101:
         if (number == -1) {
            super.removeValue(mode, number);
            shownItems.removeAllElements();
            comp.removeAll();
         }
         break;
      }
   }
   
   /**
    * For an OSEvent 7 event, every item except the sender gets mode 108 with an empty string
    * before the event is forwarded; all events leave with this list as current.
    */
   public void processCommonEvent (CommonEvent evt) {
      ComponentListItem c;
   
      if (evt.OSEvent == 7) {
         for (int i=0; i<shownItems.size(); i++) {
            c = (ComponentListItem)shownItems.elementAt(i);
            if (c == evt.current) continue;
            c.addValue(108, "");
         }
         evt.current = this;
         dframe.processCommonEvent(evt);
         return;
      }
      evt.current = this;
      dframe.processCommonEvent(evt);
   }

   /**
    * Only stores the listener; the superclass registration is not called.
    */
   public void addRListener (DframeListener dframe) {
      this.dframe = dframe;
   }

   /**
    * Always returns null, so this component yields no copy.
    */
   public Object cloneRx() {
      return null;
   }
};
