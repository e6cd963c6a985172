/*
 * Turns a parsed SymbolTable into a live Dframe_2 window: the constructor processes external
 * parameters and trims the version bit mask, then buildDframe assembles everything.
 * buildContainers walks the DataType tree, recursing into containers and menus and handing each
 * child to addComponent or addMenu, while skipping items rejected by VersionFilter. Along the way
 * event-capable values collect in forEvents and refresh-timed components in heap. addEvents uses
 * forEvents to decide which parsed events reach the frame, and the heap becomes the frame's
 * refresh schedule.
 */
package EvriLor;

import CommonGUI.ActionType;
import CommonGUI.CommonCollection;
import CommonGUI.CommonGUI_2;
import CommonGUI.ComplexGUI;
import CommonGUI.EventAction;
import CommonGUI.ObjParam;
import CommonGUI.SimpleGUI;
import CommonGUI.SimplePart;

import Components.CardPanel;
import Components.RComponentsList;
import Components.RDataComponent;
import Components.RDataTableComponent;
import Components.RMenu;
import Components.RMenuItem;
import Components.RPopupMenu;

import Dframe.Dframe_2;

import Parser.DataType;
import Parser.EventData;
import Parser.EventKey;
import Parser.ParserException;
import Parser.SymbolTable;

import Utility.Convert;
import Utility.Filer;
import Utility.Heap;
import Utility.HeapNode;
import Utility.Logger;
import Utility.VersionFilter;
import Utility.XyLayout;

import WebBased.CWPrivilegeManager;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

public class EvriLor_2 {
	private Vector externals = null;
	private SymbolTable st = null;
	private Dframe_2 dframe = null;
    private BitSet originalBitMask;
    
    /**
     * Values that may act as event sources or targets; filled only on the non-preload pass.
     */
    private Vector forEvents = new Vector();

    /**
     * Refresh schedule: one node per component or complex-GUI field with a non-zero refresh time.
     */
    private Heap heap = new Heap();

    public Dframe_2 buildDframe() {
       DataType type = st.getDframeName();
       
       dframe = (Dframe_2)type.value;
       dframe.setParameters(externals);
       dframe.setErrorComponent(st.getErrorComponent());
       dframe.setStatusComponent(st.getStatusComponent());
	    
       buildContainers(type,false);
       
       // Packs early when getBrowser() returns 2, or when no size was set and Filer.javaVersion is
       // below 1.2.
       if (CWPrivilegeManager.getBrowser() == 2)
   		dframe.pack();
       else {
    	   if (!type.sizeWasSet && Filer.javaVersion < 1.2)
    	   		dframe.pack();
       }
       
       Vector containers = st.getContainersToBuild();
       
       // Pre-load containers are built after the main tree with onPreLoad true, so their parts are
       // neither registered nor offered for events.
       for(int i = 0;i < containers.size();i++)
           buildContainers((DataType)containers.elementAt(i),true);

       addEvents();

       if (heap.getNode(0).value != Long.MAX_VALUE)
    	   dframe.setRefreshHeap(heap);
       
       dframe.doPack((type.sizeWasSet == true)? false:true);
       dframe.IP = st.IP;

       Vector simpleTypes = st.getSimpleTypes();

       for(int i = 0,size = simpleTypes.size();i < size;i++) {
       		 DataType data = (DataType)simpleTypes.elementAt(i);

       		 // Keeps the text after the last dot: "a.b.c" gives pos 3, then 4, and key "c"; with
       		 // no dot pos goes from -1 to 0 and the whole key is used, while a dot at index 0 is
       		 // kept, so ".x" stays ".x".
       		 int pos = data.key.lastIndexOf('.');
       		 if (pos != 0)
       			pos++;

       		 String key = data.key.substring(pos);

       		 dframe.addVariable(key,data.value);
       }

       return dframe;
    }


    /**
     * A menu child of a Frame goes into the frame's MenuBar, created on demand, while popup menus
     * are not attached; under an RMenu an item with an empty label becomes a separator.
     */
    private void addMenu(DataType parent, DataType child) {
        if (parent.value instanceof Frame) {
			if (!(child.value instanceof RPopupMenu)) {
	           	Frame frame = (Frame)parent.value;
	        	MenuBar menuBar = frame.getMenuBar();
	        	
	        	if (menuBar == null) {
	        		menuBar = new MenuBar();
	        		frame.setMenuBar(menuBar);
	        	}
	         	menuBar.add((Menu)((CommonGUI_2)child.value).getComponent());
   			}
			}
        else if (parent.value instanceof RMenu) {
           	Menu menu = (Menu)((RMenu)parent.value).getComponent();
          	MenuItem item = (MenuItem)((RMenuItem)child.value).getComponent();
          	       	
        	if (item.getLabel().equals(""))
        		menu.addSeparator();
        	else
        		if (child.value instanceof RMenuItem)
        			menu.add(item);
        		else
        			menu.add((Menu)item);
        }
    }


    private void addComponent(DataType parent, DataType child) {

    	// The frame listens for mouse events, and for key events when key mapping is on, on every
    	// child that resolves to an AWT Component.
    	if (dframe != null) {
    	    // Add MouseListener depending on component
    	    if (child.value instanceof Component) {
    		((Component)child.value).addMouseListener(dframe);
    		if (dframe.isKeyMapping())
    		    ((Component)child.value).addKeyListener(dframe);
    	    }
    	    else if (child.value instanceof CommonGUI_2 &&
    		     getComponent(child.value) != null) {
    		getComponent(child.value).addMouseListener(dframe);
    		if (dframe.isKeyMapping())
    		    getComponent(child.value).addKeyListener(dframe);

    	    }
    	}

       if (child.value instanceof Frame)
          dframe.addSon((Frame)child.value,child.key,(child.sizeWasSet == true)? false:true);
       else {
       	   if (isVisualComponent(child.value) &&
       	   	   child.value instanceof ComplexGUI)
       	   	   buildComplexGUI(child);

       	   // Refresh scheduling happens before the visual check, so non-visual data components are
       	   // also timed.
       	   if (child.value instanceof SimpleGUI) {
       	   	  int refresh = ((Integer)((SimpleGUI)child.value).getCommonParameters(ObjParam.REFRESH_TIME,-1)).intValue();

       	   	  if (refresh != 0) {
       	   	  	HeapNode node = new HeapNode(refresh,child.value);
       	   	  	heap.insert(node);
       	   	  }
       	   }

            if (! isVisualComponent(child.value))
            	return;
            Component comp = getComponent(child.value);
            if (comp == null)
            	return;

            // A CardPanel takes the first location entry as the page name; other counts are
            // logged, and zero entries leave the component unadded.
            if (parent.value instanceof CardPanel) {
            	if (child.location.size() != 1)
            		Logger.dump("EvriLor.EvriLor.buildContainers:: Parameter in CardPanel has too many parameters in location "+child.location.size());

            	if (child.location.size() == 0)
            		return;

            	((CardPanel)parent.value).addPage((String)child.location.elementAt(0),comp);
            	return;
            }

            // The location count picks the placement: none adds with the default constraint, one
            // is a name or an index, and two or four integers become an XyLayout constraint, which
            // requires the parent to use XyLayout.
            switch(child.location.size()) {
           case 0:
              ((Container)parent.value).add(comp);
              break;
           case 1:
			   // location is either a name or an index
				if (child.location.elementAt(0) instanceof String)
		      	  	((Container)parent.value).add((String)child.location.elementAt(0),comp);
				else
					((Container)parent.value).add(comp,((Integer)child.location.elementAt(0)).intValue());
              break;
           case 2:
              ((XyLayout)((Container)parent.value).getLayout()).setConstraint(comp,((Integer)child.location.elementAt(0)).intValue(),((Integer)child.location.elementAt(1)).intValue());
              ((Container)parent.value).add(comp);
              break;
           case 4:
              ((XyLayout)((Container)parent.value).getLayout()).setConstraint(comp,((Integer)child.location.elementAt(0)).intValue(),((Integer)child.location.elementAt(1)).intValue(),((Integer)child.location.elementAt(2)).intValue(),((Integer)child.location.elementAt(3)).intValue());
              ((Container)parent.value).add(comp);
              break;
           default:
              Logger.dump("EvriLor.EvriLor.addComponent:: Wrong number of location parameters :"+child.location.size());
              break;
            }
       }
    }

    /**
     * Data-only values (RDataComponent, RDataTableComponent other than RComponentsList,
     * SimplePart) have no widget to add to a container.
     */
    private boolean isVisualComponent(Object component) {
    	if (component instanceof RDataComponent)
    		return (false);
    	if (component instanceof RDataTableComponent && ! (component instanceof RComponentsList))
        	return (false);

        if (component instanceof SimplePart)
        	return (false);

        return (true);
    }

    private void buildContainers(DataType type,boolean onPreLoad) {
       if (type.parameters == null)
          return;

       	for (int i = 0;i < type.parameters.size();i++) {
           DataType current = (DataType)type.parameters.elementAt(i);

           // A version-filtered Checkbox leaves its CheckboxGroup; nothing else is done for
           // filtered items, so they are never added, registered or offered for events.
           if (! VersionFilter.versionFilter(originalBitMask,current.bitMask)) {
              if (current.value instanceof Checkbox)
                 ((Checkbox)current.value).setCheckboxGroup(null);
           }
           else {
              // Children are built first, so a container is complete before it is attached to its
              // parent.
              if (current.value instanceof Container ||
                  current.value instanceof RMenu)
                  buildContainers(current,onPreLoad);

              if (current.value instanceof RMenuItem)
                  addMenu(type,current);
              else {
              		addComponent(type,current);
              	}


    	      if (onPreLoad == false) { // do not add events or register component on preload staff
                  // CheckboxGroups and containers are neither event targets nor registered; every
                  // other value, and every item of a CommonCollection, goes into forEvents and is
                  // registered under its unique name, with a log line on a duplicate.
                  if (!(current.value instanceof CheckboxGroup) &&
                      !(current.value instanceof Container)) { // do not add checkboxgroup as component
                      forEvents.addElement(current.value);

                      // Register component under its unique name
                      if (dframe.registerComponent((CommonGUI_2)current.value) == false)
                          Logger.dump("EvriLor.EvriLor.buildContainers:: "+current.key+" does not have a unique name ("+((CommonGUI_2)current.value).getName(-1)+")");
                  }
                  if (current.value instanceof CommonCollection) {
      	              CommonCollection col = (CommonCollection)current.value;

                      for (int a = 0;a < col.getNumberOfItems();a++) {
        	              SimplePart subValue = (SimplePart)col.getValue(ActionType.ITEM,a);
                          forEvents.addElement(subValue);

                          // Register SimplePart under its unique name
                          if (dframe.registerComponent(subValue) == false)
                              Logger.dump("EvriLor.EvriLor.buildContainers:: not have a unique name ("+subValue.getName(-1)+")");
                      }
                  }
                  // When getBrowser() returns 2 the frame is packed after each attached item.
                  if (CWPrivilegeManager.getBrowser() == 2)
          	  		dframe.pack();
    	      }
           }
       }
    }

    /**
     * CommonGUI_2 is checked first, so a wrapper that is also a Container yields its wrapped
     * component.
     */
    private Component getComponent(Object value) {
        if (value instanceof CommonGUI_2)
            return (Component)((CommonGUI_2)value).getComponent();
        if (value instanceof Container)
            return (Container)value;
        return null;
    }
    
    private void buildComplexGUI(DataType type) {
        // a indexes the complex GUI's own items and can fall behind i, because a filtered
        // parameter removes item a without advancing it; with P0 kept, P1 filtered and P2 kept, P0
        // reads item 0, P1 removes item 1, and P2 reads the former item 2, now at index 1.
        int a = 0;

        if (type.parameters == null) {
             Logger.dump("EvriLor.EvriLor.buildComplexGUI:: Parameters vector is empty");
            return;
        }

 		for (int i = 0;i < type.parameters.size();i++) {
           DataType current = (DataType)type.parameters.elementAt(i);

           if (! VersionFilter.versionFilter(originalBitMask,current.bitMask))
	               ((ComplexGUI)type.value).removeValue(ActionType.ITEM,a);
	        else {
	        	Object value = ((ComplexGUI)type.value).getValue(ActionType.ITEM,a++);

                // A SimplePart with a non-zero refresh time is scheduled with the index of its
                // object id inside the complex GUI.
                if (value instanceof SimplePart) {
            	   int refresh = ((Integer)((SimpleGUI)current.value).getCommonParameters(ObjParam.REFRESH_TIME,-1)).intValue();

				   if (refresh != 0) {
              	   		String field = (String)((SimpleGUI)current.value).getCommonParameters(ObjParam.OBJECT_ID,-1);
	       	       		int pos = ((ComplexGUI)type.value).getIndex(field);

       	   	  			HeapNode node = new HeapNode(refresh,current.value,pos);
       	   	  			heap.insert(node);
       	   	  	
       	   	  	}
                }
       	   	}
       	}
 	}


    private void addEvents() {
		// Key and data enumerations are read in step, pairing the n-th key with the n-th data and
		// stopping at the shorter one.
		Enumeration keyEnum = st.elements("EVENTS_KEY");
       	Enumeration dataEnum = st.elements("EVENTS_DATA");
       	
       	while (keyEnum.hasMoreElements() && dataEnum.hasMoreElements()) {
    	    EventKey key = (EventKey)keyEnum.nextElement();
    	    EventData data = (EventData)dataEnum.nextElement();

    	    if (data.action == 66) {
    	       	data.action = 66;
    	    }

    	    // Events without a source go straight to the frame; otherwise the source and any
    	    // target must both have been collected in forEvents.
    	    if (key.source == null)
        		dframe.addEvent(key,data);
    		else if (forEvents.contains(key.source) &&
                		(data.target == null || forEvents.contains(data.target))) {
                		    
                if (data.action == EventAction.DISTRIBUTE_VALUES) {
        		    // From index 2 on, parameters whose component is version-filtered out are
        		    // removed; a advances only past kept ones, so no element is skipped after a
        		    // removal.
        		    for (int a = 2;a < data.parameters.size();) {
        		    Object par = data.parameters.elementAt(a);
        		    DataType type = st.getComponentByValue(par);
        		    
        		    if (type == null || VersionFilter.versionFilter(originalBitMask,type.bitMask))
        		        a++;
        		    else
        		        data.parameters.removeElementAt(a);
        		    }
        		}    
    			else if (data.action == EventAction.THROW_EVENT) {
    				Object par = data.parameters.elementAt(0);
    				DataType type = st.getComponentByValue(par);
        		    
        		    // A THROW_EVENT whose first parameter names a filtered-out component is
        		    // dropped entirely.
        		    if (!(type == null || VersionFilter.versionFilter(originalBitMask,type.bitMask)))
        		       continue;
    			}
        		dframe.addEvent(key,data);
     		}
       }
    }



    public EvriLor_2(SymbolTable st,BitSet originalBitMask,Vector externalParams) throws ParserException {
    	this.st = st;
    	
    	// externals keeps a copy of the list, while processEntries receives the caller's own
    	// Vector.
    	if (externalParams != null)
			externals = (Vector)externalParams.clone();

		st.processEntries(externalParams);

		// The caller's mask is passed through Convert.cutBitSet with 67 before VersionFilter
		// compares it with each item's bitMask.
		this.originalBitMask = Convert.cutBitSet(originalBitMask,67);
    }
}
