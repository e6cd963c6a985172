/*
 * Presents a pair of JCComboBox lists as one GUI component driven by numeric modes. comp shows
 * translated labels, and comp_str keeps the untranslated label at the same index, so every add,
 * insert and remove must touch both lists to keep the indexes aligned. addValue, setValue,
 * insertValue and removeValue change items, selection, size and colours, while getValue maps the
 * selected or typed label back to a value through the valueCalculator. takeFromTextField chooses
 * between typed text and the selected item for reads, and localValueFlag marks a locally changed
 * value that is painted in localValueColor. Listeners are attached only in addRListener; after
 * that, closing the list, pressing Enter or losing focus after a change fires the events whose
 * OSEvent is 7.
 */
package Components;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;
import CommonGUI.ObjAccess;
import CommonGUI.SimpleGUI;

import Utility.Translate;
import Utility.ValueCalculator.ValueCalculator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import jclass.bwt.JCComboBox;
import jclass.bwt.JCComboBoxEvent;
import jclass.bwt.JCComboBoxListener;

public class RComboBox extends SimpleGUI implements JCComboBoxListener,
                                                    KeyListener,
                                                    FocusListener 
{
   /**
    * When true, getValue reads the text typed into the field instead of the selected item; key
    * releases and mode 105 set it, while selections, new entries and list display clear it.
    */
   private boolean takeFromTextField = false;
    
   /**
    * comp holds the translated labels the user sees, and comp_str holds the raw labels at the same
    * indexes, which is what getValue and the duplicate check read.
    */
   public JCComboBox comp = new JCComboBox();
   public JCComboBox comp_str = new JCComboBox();
   /**
    * True while the shown value counts as locally changed; getValue mode 106 returns a value only
    * then, and the foreground uses localValueColor instead of foregroundColor.
    */
   private boolean localValueFlag = false;

   /**
    * Colour restored whenever the local flag is cleared; it is read from comp at construction and
    * read again in clientInit if it was null.
    */
   Color foregroundColor=comp.getForeground();
 	   	    
   public void clientInit() {
     super.clientInit();
     
     if(foregroundColor==null) foregroundColor=comp.getForeground();
   }
   				
   /**
    * Parameter 2 casts v to Integer: 1 disables the box and any other number enables it; every
    * parameter, handled or not, is then passed on to the superclass.
    */
   public void addCommonParameters (int parameter, Object v) {
      switch (parameter) {
           case 2:
               if (((Integer)v).intValue() == 1) 
                  comp.setEnabled(false);          
               else comp.setEnabled(true);          
					break;
      }
      super.addCommonParameters (parameter, v);
   }
      			
   /**
    * The raw label goes to comp_str and its translation to comp, so both lists grow by one item at
    * the same index.
    */
   public void addValueEntry(String s, Object o) {
      super.addValueEntry(s,o);
      comp.add(Translate.getTranslation(s));
      comp_str.add(s);
      takeFromTextField = false;
   }
      
   public void resetValueEntrys() {
      super.resetValueEntrys();
      comp.removeAll();
      comp_str.removeAll();
   }
   
   /**
    * Rebuilds both lists from the calculator's labels; if getLabels returns null, both lists stay
    * empty after the removeAll calls.
    */
   public void setValueCalculator(ValueCalculator v) {
      super.setValueCalculator(v);
      comp.removeAll();
      comp_str.removeAll();
      Vector items = v.getLabels();
      if (items == null) return;
      for (int i=0; i<items.size(); i++) {
         comp.add(Translate.getTranslation((String)items.elementAt(i)));
         comp_str.add((String)items.elementAt(i));
      }
   }
            
   /**
    * A status of 0 means false and any other number means true; mode 1 sets enabled, mode 2 sets
    * visible, and plusMinus and other modes are ignored.
    */
   public void setStatus(int mode, int plusMinus, int status) {
      boolean val = true;
      
      if (status == 0) val = false;
      
      switch (mode) {
      case 1:
         comp.setEnabled(val);
         break;
      case 2:
         comp.setVisible(val);
         break;
      }
   } 				    

   /**
    * Returns 1 or 0 for mode 1 (enabled) or mode 2 (visible), and -1 for any other mode.
    */
   public int getStatus(int mode, int plusMinus) {
      switch (mode) {
      case 1:
         if (comp.isEnabled()) return 1;
         else return 0;
      case 2:
         if (comp.isVisible()) return 1;
         else return 0;
      }
      return -1;
   }
      
   /**
    * Applies v, or each element of a Vector v in order; a return inside a case stops the whole
    * loop, so the remaining elements are skipped.
    */
   public void addValue(int mode, Object v) {
      String s;
      Object obj=null;
      boolean found;
	  Vector valueVector;

			
      valueVector=new Vector();// prepare 
      if(v instanceof Vector) valueVector=(Vector)v;
      else valueVector.addElement(v);

      for(int iv=0;iv<valueVector.size();iv++){
	   obj=valueVector.elementAt(iv);// take new one
      
      switch (mode) {
      // Mode 106 sets a local value and falls through to the 101 code unless access is read-only;
      // the flag is set further down from the mode.
      case 106:
         if (objectAccess == ObjAccess.READ_ONLY) break;
         // No break. Continue with the set case
      case 101:
         if (v == null) return;
         if (!isValueOK(obj)) return;
         // Values without a label are ignored; a known label is added to both lists only if
         // comp_str does not hold it yet, and then it is selected.
         s = (String)valueCalculator.findLabel(obj);
         if (s != null) {
            found = false;
            for(int i=0; i<comp.getItemCount(); i++)
               if (s.equals((String)comp_str.getItem(i))) found = true;
            if (found == false) {
               comp.add(Translate.getTranslation(s));
               comp_str.add(s);
            }
            comp.select(Translate.getTranslation(s));
            comp_str.select(s);
            takeFromTextField = false;
	     // Mode 101 sets a plain value and clears the flag, while mode 106 marks it local and
	     // switches to localValueColor.
	     localValueFlag=mode==106;
		     
	     if(localValueFlag) comp.setForeground(localValueColor);
	     else comp.setForeground(foregroundColor);
         }
        break;
      case 102:
         if (v == null) return;
         comp.setSize((Dimension)obj);
         break;
      // Mode 103 selects by index in comp only and counts as a local change.
      case 103:
         if (v == null) return;
         if (objectAccess == ObjAccess.READ_ONLY) break;
         comp.select(((Integer)obj).intValue());
         takeFromTextField = false;
	  localValueFlag=true;
	  
	  comp.setForeground(localValueColor);
         break;
      // Mode 105 writes the text into both fields and sets takeFromTextField, so later reads
      // return this text rather than the selected item.
      case 105:
         if (v == null) return;
         if (objectAccess == ObjAccess.READ_ONLY) break;
         comp.getTextField().setText(Translate.getTranslation(obj.toString()));
         comp_str.getTextField().setText(obj.toString());
         takeFromTextField = true;
	  localValueFlag=true;
	  
	  comp.setForeground(localValueColor);
         break;
      // Mode 111 replaces the normal foreground colour, which is also the colour restored when the
      // local flag clears.
      case 111:
         if (v == null) return;
         foregroundColor=(Color)obj;
        comp.setForeground(foregroundColor);
         break;
      case 110:
         if (v == null) return;
         comp.setBackground((Color)obj);
        break;
	 // Mode 115 only stores the local colour; it is applied on the next local change.
	 case 115:
         if (v == null) return;
	    localValueColor=(Color)obj;
	    break;
        // Modes 109 and 114 drop the local mark and restore the normal colour.
        case 109:
        case 114:
		 localValueFlag=false;
		 comp.setForeground(foregroundColor);
	    break;
        }
      }
   }
      
   /**
    * Only mode 103 uses number, selecting that index without touching the flags or the colour;
    * every other mode goes to addValue and ignores number.
    */
   public void setValue(int mode, int number, Object v) {
      switch (mode) {
      case 103:
         comp.select(number);
             break;
      default:
         addValue(mode, v);
         break;
      }
   }
   
   /**
    * For a Vector only the last element is inserted; plusMinus is the insert position, and a mode
    * other than 101 or 106 does nothing.
    */
   public void insertValue(int mode, int plusMinus, Object v) {
      if (v == null) return;
      if (v instanceof Vector) v = ((Vector)v).lastElement();
      switch (mode) {
      case 101:
         if (!isValueOK(v)) return;
		     localValueFlag=false;

         comp.insert(v.toString(), plusMinus);
         comp_str.insert(v.toString(), plusMinus);
		     comp.setForeground(foregroundColor);
		     break;
      case 106:
         if (objectAccess == ObjAccess.READ_ONLY) return;
         if (!isValueOK(v)) return;
		     localValueFlag=true;
		     
         comp.insert(Translate.getTranslation(v.toString()), plusMinus);
         comp_str.insert(v.toString(), plusMinus);
		     comp.setForeground(localValueColor);
             break;
      }
   }
      
   public void removeValue(int mode, int number) {
      int selected;
      int count;
      
      switch (mode) {
      // Mode 108 keeps only the selected item; for example, with 4 items and item 1 selected,
      // indexes 3, 2 and 0 are removed in that order.
      case 108:
         count = comp.getItemCount();
         selected = comp.getSelectedIndex();
         // walk backwards so removals do not shift the indexes still to visit
         for (int i=count-1; i>=0; i--) {
            if (i != selected) {
               comp.remove(i);
               comp_str.remove(i);
            }
         }
         break;
      case 103:
         selected = comp.getSelectedIndex();
         comp.remove(selected);
         comp_str.remove(selected);
        break;
      // Mode 105 with number -1 empties both lists; any other number removes that index from both.
      case 105:
         if (number == -1) {
            comp.removeAll();
            comp_str.removeAll();
         } else {
            comp.remove(number);
            comp_str.remove(number);
         }
         break;
      case 106:
		 localValueFlag=false;
		 comp.setForeground(foregroundColor);

		 break;
             }
   }
      
   /**
    * Mode 103 returns the value of the current selection or typed text, not the list of items.
    */
   public Object getAllValues() {
      return getValue(103, -1);
   }
      
   public Object getValue(int mode, int number) {
      String str = null;
      Vector v;
      String s="";
      
      switch (mode) {
      case 105:
      case 103:
	      // Because str stays null, the branch depends only on the index: for example, if item 2
	      // is selected and nothing was typed, s is the raw label at index 2 of comp_str.
	      if (takeFromTextField){ s = comp.getText(); }
	      else
		      if (comp.getSelectedIndex() != -999 &&
		 (str == null || str.equals("")))
			 s=(String)comp_str.getItem(comp.getSelectedIndex());
		      else
			 s = comp_str.getText();
	    
	      if (mode == 105) {
		      if (number != -1) {
			 return (comp_str.getItem(number)).toString();
		      }
		      return s;
	      }
	      // Mode 103 converts the label back to a value through the calculator.
	      return valueCalculator.findValue(s);
      
       case 106:
                // Mode 106 returns the mode 103 value only while the value is marked local, and
                // null otherwise.
                return localValueFlag?getValue(103, 0):null;
      case 104:
         try {
            int selected = comp.getSelectedIndex();
            // -999 is treated as no selection here and in modes 103 and 105.
            if (selected == -999) return null;
            else return new Integer(selected);
         } catch (Exception e) {
            return null;
         }
      case 101:
         // Mode 101 with a number gives the value of that item; with -1 it gives a Vector of all
         // raw labels.
         if (number != -1) return valueCalculator.findValue((comp_str.getItem(number)).toString());
         int count = comp.getItemCount();
         v = new Vector();
         for (int i=0; i<count; i++) {
            v.addElement((comp_str.getItem(i)).toString());
         }
         return v;
         
      case 102:
         return comp.getSize();
      case 110:
         return comp.getBackground();
       case 111:
     	 return foregroundColor;
       	 case 115:
     	 return localValueColor;
     default:
         return null;
      }
   }
      
   /**
    * The combo box, key and focus listeners are registered only here, so a box that never gets an
    * RListener fires no events.
    */
   public void addRListener(DframeListener l) {
      super.addRListener(l);
      comp.addComboBoxListener(this);
      comp.addKeyListener(this);
      comp.addFocusListener(this);
   }

   public void comboBoxListDisplayBegin(JCComboBoxEvent e) {
      takeFromTextField = false;
   }
  
   /**
    * Closing the drop-down list counts as a selection and fires the OSEvent 7 events.
    */
   public void comboBoxListDisplayEnd(JCComboBoxEvent e) {
      takeFromTextField = false;
      sendEvent(7);
   }

   public void keyTyped(KeyEvent e){
   }
    
   public void keyPressed(KeyEvent e){
   }
    
   /**
    * Any key release switches reads to the typed text; Enter also fires the OSEvent 7 events.
    */
   public void keyReleased(KeyEvent e){
      takeFromTextField = true;
      if(e.getKeyCode()==KeyEvent.VK_ENTER) sendEvent(7);
   }

   public void focusGained(FocusEvent e){
   }
    
   /**
    * Leaving the field fires the events only if the box reports a change.
    */
   public void focusLost(FocusEvent e){
      if(comp.getChanged()) sendEvent(7);
   }

   /**
    * Marks the value as local, then passes to the dframe each registered event whose OSEvent
    * equals action.
    */
   private void sendEvent(int action){
      localValueFlag=true;
	  comp.setForeground(localValueColor);

	  for(int i=0;i<evt.size();i++) if(((CommonEvent)evt.elementAt(i)).OSEvent==action)
         dframe.processCommonEvent((CommonEvent)evt.elementAt(i));
   }			

   public Object getComponent(){
      return comp;
   }
    
   /**
    * The copy takes enabled and visible state, items, selection, size, colours and the local flag;
    * no listeners are attached, and takeFromTextField starts false.
    */
   public Object cloneRx(){
      RComboBox newRx = new RComboBox();
      int count = comp.getItemCount();

      newRx.comp.setEnabled(comp.isEnabled());
      newRx.comp.setVisible(comp.isVisible());
      newRx.localValueFlag=localValueFlag;

      for(int i=0; i<count; i++){
	 newRx.comp.add(comp.getItem(i).toString());
	 newRx.comp_str.add(comp_str.getItem(i).toString());
      }
      newRx.comp.select(comp.getSelectedIndex());
      newRx.comp.setSize(comp.getSize());
      newRx.comp.setBackground(comp.getBackground());
      newRx.comp.setForeground(comp.getForeground());
      newRx.foregroundColor=foregroundColor;
      return newRx;
   }
   /**
    * Type 1 identifies this component kind to the superclass.
    */
   public    RComboBox() {
	super();
      type = 1;
   } 
   /**
    * Builds a one-line state dump; the colours are added only when both the background and the
    * foreground are non-null.
    */
   public String toString() {
	String s=new String("enabled="+(new Boolean(comp.isEnabled())).toString() +   
					 " visible="+(new Boolean(comp.isVisible())).toString()+   
                                       " items="
	);

	int count = comp.getItemCount();
	s=s+" Local value = "+(new Boolean(localValueFlag));
	if (count > 0)
		s=s+" selected="+comp.getSelectedItem();

	s=s+" width="+(new Integer(comp.getSize().width)).toString();
	s=s+" height="+(new Integer(comp.getSize().height)).toString();
	
	Color background=comp.getBackground();
	Color foreground=comp.getForeground();
	if(background != null && foreground !=null){
		s=s+" background="+String.valueOf(background.getRed())+"/"+
    		String.valueOf(background.getGreen())+"/"+
    		String.valueOf(background.getBlue())+
    		" foreground="+String.valueOf(foreground.getRed())+"/"+
    		String.valueOf(foreground.getGreen())+"/"+
    		String.valueOf(foreground.getBlue());
	}
	return(s);
   }
   public void setStyle(int type){
	comp.setStyle(type);
   }
   /**
    * Only type 0 with an Integer first element is accepted, and it sets the combo style; an empty
    * or null list, another element type or another type throws.
    */
   public void setParameters(int type, Vector parameters) throws Exception{
        Object style=null;

        if(parameters == null || parameters.size()<1)
		throw new Exception("COMBO_BOX:wrong parameters for setParameters("+type+","+parameters+")");
	style=parameters.firstElement();
        switch(type){
        case 0:
                if(style instanceof Integer)
		   setStyle(((Integer)style).intValue());
		else
		   throw new Exception("COMBO_BOX: wrong parameter for setParameters("+type+","+parameters+")");
        break;
        default:
		throw new Exception("COMBO_BOX:Unknown type for setParameters("+type+","+parameters+")");
	}

   }
   public Object getParameters(int type) throws Exception{
	return super.getParameters(type);
   }

}
