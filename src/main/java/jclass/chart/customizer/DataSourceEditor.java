/*
 * Property page and bean property editor that loads a data view's data from a file or URL named in
 * a file-name editor, and saves the view's current data to a file. Edits in the name field or a
 * click on the load button call loadData; the save button calls saveData. setValue tells the
 * editor which view to save from, while getValue returns the last data source loaded successfully.
 * Each successful load fires a property change carrying that source, and getAsText reports where
 * it came from.
 */
package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import jclass.bwt.BWTUtil;
import jclass.chart.ChartDataView;
import jclass.chart.Chartable;
import jclass.chart.InputStreamDataSource;
import jclass.chart.JCCustomizerPage;
import jclass.chart.URLDataSource;

/**
 * A component used to configure how a data view gets its data.
 * It provides mechanisms for loading and saving data files.
 */
public class DataSourceEditor extends JCPropertyPage implements PropertyEditor
{
    JCFileNameEditor	fileSelector;
    /**
     * Path of the last data read from a local file.
     */
    String		fileSource;
    /**
     * Document base followed by the file name, from the last load made through a URL.
     */
    String		URLSource;
    /**
     * Whichever of the two sources loaded most recently; getAsText returns it.
     */
    String		lastSource;
    Chartable		lastDataSource;
    ChartDataView	lastView;

    public void init() {
	super.init();
	fileSelector = new JCFileNameEditor();
	fileSelector.init();
       	fileSelector.nameField.setText("*.dat");
	fileSelector.addPropertyChangeListener(this);
	add(fileSelector);
    }
	
    private void saveData(String directory, String fileName) {
	if (lastView == null) return;
	System.out.println("saveData to File: " +fileName);
	
	String path = "";
	try {
	    // The directory is prepended with no separator added, so it must already end with one:
	    // "/data/" and "a.dat" give "/data/a.dat".
	    if (directory != null) 
		path = new String(directory + fileName);
	    else
		path = new String(fileName);
	    // Any failure, from opening the file to writing the data, is passed to showError rather
	    // than thrown.
	    lastView.outputData(new FileOutputStream(path));
        } catch(Exception e) {
	    JCCustomizerPage.showError("Error saving data:\n" + e);
        }
    }

    // tries the name as a URL relative to the applet, then as a plain
    // data file, then as a grid data file
    private void loadData(String directory, String fileName) {
	Chartable ds = null;
	String path = "";
	try {
	    // If this first attempt fails for any reason, the local file attempts below follow.
	    ds = new URLDataSource(BWTUtil.getApplet(this).getDocumentBase(), 
		fileName);
	    URLSource = new String(BWTUtil.getApplet(this).getDocumentBase()+
		fileName);
	    lastSource = URLSource;
	} 
	catch(Exception urlException) {
	    try {
		if (directory != null) 
		    path = new String(directory + fileName);
		else
		    path = new String(fileName);    
	        ds = new InputStreamDataSource(new FileInputStream(path));
		fileSource = path;
		lastSource = fileSource;
	    } catch(Exception fileNotFoundException) {		
		try {
		    // Reopens the same path and parses it as grid data when the plain format fails; only
		    // if this also fails is an error shown.
		    ds = new GridInputStreamDataSource(new FileInputStream(path));
		    fileSource = path;
		    lastSource = fileSource;
        	} catch(Exception badFormatException) {
		    JCCustomizerPage.showError("Error reading data:\n" +
			badFormatException);
		    ds = null;
		}
	    }
        }
	// A failed load leaves the previous data source in place and fires no change.
	if (ds != null) {
	    lastDataSource = ds;
	    firePropertyChange("",null, getValue());
	}
    }

    public void propertyChanged(Object source, Object value) {
	String directory = fileSelector.getDirectory();
	String fileName = fileSelector.getFile();
	// With no file name chosen, neither loading nor saving happens.
	if (fileName == null) return;
	if (source == fileSelector.nameField || 
	    source == fileSelector.loadButton) {
	    loadData(directory, fileName);
	} else if (source == fileSelector.saveButton) {
	    saveData(directory, fileName);
	}
    }
 
    public void setValue(Object obj) {
	if (obj instanceof String) {
	     // strings are ignored
	} else if (obj instanceof ChartDataView) { 
	   // Switching to a different view clears the file name shown for the old one. Setting the
	   // first view, or the same view again, leaves the name as it is.
	   if (lastView != (ChartDataView)obj) {
		if (lastView != null) 
	    	    	fileSelector.setValue(""); 
	
		lastView = (ChartDataView)obj; 
	    }
	}
    }
 
    public Object getValue() {
        return (Object)lastDataSource;
    }
 
    public boolean isPaintable() {
        return false;
    }
 
    public void paintValue(Graphics gfx, Rectangle box) {
    }
 
    public String getJavaInitializationString() {
        return getAsText();
    }
 
    public String getAsText() {
        if (lastSource != null) {
                return lastSource;
        } else {
                // Text returned while nothing has been loaded; getJavaInitializationString returns
                // the same text.
                return  "NULL";
         }
    }
 
    public void setAsText(String text) throws IllegalArgumentException {    
	setValue(text);
    }
 
    public String[] getTags() {
	return null;
    }
 
    public Component getCustomEditor() {
        return null;
    }
 
    public boolean supportsCustomEditor() {
        return false;
    }

    public static void main(String[] args) {
	JCPropertyPage page = getPage(getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
    }

    public static String getPageTitle() {
	return "JClass Chart DataSource Editor";
    }

    public static String getPageName() {
	return "DataSourceEditor";
    }
}
