/*
 * Hosts a chart customizer in an AWT frame whose File menu has Load, Save As and Close items. Load
 * and Save As open load and save dialogs, created on first use, and pass them the object of the
 * first property page found in the frame's component tree. Closing the window hides the frame.
 * Disposing it destroys any applets it holds directly and lowers a frame count shared by all
 * instances, which can end the process when it reaches zero. propertyChanged swaps the displayed
 * chart when a new one is reported.
 */
package jclass.chart.customizer;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclass.chart.JCChart;
import jclass.chart.JCCustomizerPage;

/**
 * This class is a Frame with a File menu for loading and saving
 * the chart being customized in it.
 */
public class ChartCustomizerFrame
    extends Frame
{
    /**
     * Shared by every frame, so setting it on one instance decides for all of them whether
     * disposing the last frame exits the JVM.
     */
    private static boolean exitOnClose = false;
    /**
     * Frames constructed minus frames disposed: init raises it and dispose lowers it.
     */
    private static int instances = 0;
    
    private MenuItem openItem, saveItem, closeItem;

    JCSaveDialog	 saveDialog;
    JCLoadDialog	 loadDialog;
    
    JCChart	target;

    public ChartCustomizerFrame() {
	super();
	init();
    }

    public ChartCustomizerFrame(String title) {
	super(title);
	init();
    }

    private void init() {
	addInstance();
	MenuBar mb = new MenuBar();
	setMenuBar(mb);
	Menu file = new Menu("File");
	mb.add(file);
	openItem = new MenuItem("Load...");
	file.add(openItem);
	saveItem = new MenuItem("Save As...");
	file.add(saveItem);
	file.addSeparator();
	closeItem = new MenuItem("Close");
	file.add(closeItem);
	// Closing the window only hides it; the frame and its place in the instance count stay until
	// dispose is called.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    hide();
		}
	    }
	);
    }
    
    public void setExitOnClose(boolean exit) {
	ChartCustomizerFrame.exitOnClose = exit;
    }

    public void setObject(Object chart) {
	System.out.println ("CCFrame setObject: " + chart);
	target = (JCChart) chart;
    }

    /**
     * Depth-first search: returns the first JCPropertyPage in component order, descending into a
     * container before looking at its later siblings, and null if there is none.
     */
    private JCPropertyPage getPropertyPageChild(Container container) {
	JCPropertyPage page = null;
	Component[] components = container.getComponents();
	for (int i = 0; i < components.length; i++) {
	    Component c = components[i];
	    if (c instanceof JCPropertyPage) {
		page = (JCPropertyPage)c;
		break;
	    }
	    else if (c instanceof Container) {
		page = getPropertyPageChild((Container)c);
		if (page != null)
		    break;
	    }
	}
	return page;
    }
    
    public Object getObject() {
	JCCustomizerPage child = getPropertyPageChild(this);
	if (child == null)
	    return null;
	else
	    return child.getObject();
    }

    /**
     * Each dialog is created, initialised and launched once, then reused. Every click refreshes
     * its object from the current property page before its frame is brought to the front. Every
     * event still goes on to the superclass handler.
     */
    public boolean handleEvent(Event e) {
	if (e.id == Event.WINDOW_DESTROY) {
	    hide();
	}
	else if (e.target instanceof MenuItem) {
	    if (e.target == openItem) {
		if (loadDialog == null) {
		    loadDialog = new JCLoadDialog();
		    loadDialog.init();
		    loadDialog.launch();
		}
		loadDialog.setModel(getObject());
		Frame frame = JCPropertyPage.getFrame(loadDialog);
		frame.show();
		frame.toFront();
	    }
	    else if (e.target == saveItem) {
		if (saveDialog == null) {
		    saveDialog = new JCSaveDialog();
		    saveDialog.init();
		    saveDialog.launch();
		}
		saveDialog.setObject(getObject());
		Frame frame = JCPropertyPage.getFrame(saveDialog); 
		frame.show();
		frame.toFront();
	    }
	    else if (e.target == closeItem) {
		hide();
	    }
	}
        return super.handleEvent(e);
    }

    /**
     * Only applets placed directly in the frame are destroyed; nested containers are not searched.
     */
    public synchronized void dispose() {
	Component comps[] = getComponents();
	for (int i = 0; i < comps.length; i++) {
	    if (comps[i] instanceof Applet) {
		Applet app = (Applet)comps[i];
		app.destroy();
	    }
	}
	super.dispose();
	removeInstance();
    }
    
    private void addInstance() {
	instances++;
    }
    
    private void removeInstance() {
	instances--;
	// The process exits only when the count falls to exactly zero with exit-on-close set. For
	// example, with two frames open, disposing both takes the count 2 -> 1 -> 0 and exits on the
	// second.
	if (instances == 0 && exitOnClose) {
	    System.exit(0);
	}
    }

    public void propertyChanged(Object source, Object obj) {
	System.out.println ("CCFrame propertyChanged: " + obj);
	// Nothing is swapped until setObject has given the frame a chart to replace.
	if (target == null) 
	    return;
	
	if (obj instanceof JCChart) {
	    JCChart chart = (JCChart)obj;
	    remove(target);
	    add(chart);
	    setObject(chart);
	}
    }
}
