/*
 * Property page that wraps an editor page, chosen by the concrete class's simple name, above a row
 * of Add, optional Preview, Remove and Cancel buttons. The mode enables either Add or Remove. Add
 * and Remove both fire a property change carrying the target set through setObject or setValue,
 * Cancel hides the enclosing frame, and Preview calls showPreview. Subclasses add a preview by
 * overriding hasPreview and showPreview, and can change the reactions by overriding the action
 * methods. init must run before setMode, which uses the buttons it creates.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCContainer;
import jclass.bwt.JCLabel;

/**
 * This property page is a convenience class that wraps an editor page
 * with Add, Remove and Cancel buttons, plus an optional Preview button,
 * and switches between an add and a remove mode.
 */
public class JCAddRemoveDialog
    extends JCPropertyPage
	implements JCActionListener
{
    JCLabel		title;
    JCPropertyPage	editor;
    JCContainer 	controls;
    JCButton		addButton, previewButton, removeButton, cancelButton;

    /**
     * currentMode starts at 0, which matches neither mode, so the setMode(MODE_ADD) call at the
     * end of init always takes effect.
     */
    public static int MODE_ADD = 1;
    public static int MODE_REMOVE = 3;
    int currentMode;
    
    Object		container;
    Object		target;
    Object              model;    

    /**
     * Each row pairs a dialog class's simple name with the page name of the editor it wraps.
     */
    static String editorDialogs[][] = {
        {"ChartDataViewDialog", "DataViewCustomizer"},
	{"JCAxisDialog", "AxisCustomizer"},
	{"JCChartLabelDialog", "ChartLabelTabs"}
    };

    static String dataViewDialog = "ChartDataViewDialog";
    static String axisDialog = "JCAxisDialog";

    public void init() { 
	super.init();
	setLayout(new BorderLayout());
	
	controls = new JCContainer();
	controls.setLayout(new BorderLayout());
	editor = getPage(getEditorName());
	editor.init();	
	controls.add("Center",editor);
	    
        JCContainer buttons = new JCContainer();
        buttons.setLayout(new FlowLayout(FlowLayout.CENTER,10,2));
        addButton = new JCButton("Add"); 
	addButton.addActionListener(this);
        buttons.add(addButton);
	// hasPreview is read during init, so an override cannot depend on state set later; without a
	// preview, previewButton stays null.
	if (hasPreview()) {
            previewButton = new JCButton("Preview");
            previewButton.addActionListener(this);
            buttons.add(previewButton);
	}
        removeButton = new JCButton("Remove");
	removeButton.addActionListener(this);
        buttons.add(removeButton);
        cancelButton = new JCButton("Cancel");
	cancelButton.addActionListener(this);
        buttons.add(cancelButton);
	controls.add("South",buttons);
	add("South",controls);	

	setMode(MODE_ADD); 
    }

    public void setMode(int mode) {
	// Other mode values are stored but leave both buttons as they were.
	if (mode != currentMode) {
	    currentMode = mode;
	    if (currentMode == MODE_ADD) {
		addButton.enable();
		removeButton.disable();
	    } else if (currentMode == MODE_REMOVE) {
		addButton.disable();
		removeButton.enable();
	    }
	}
    }
    
    public int getMode() { return currentMode; }

    public boolean hasPreview() {
	// subclasses should override appropriately 
	return false;
    }

    public void showPreview() {
	// subclasses that have a preview override this
    }

    public void setObject(Object obj) {
	// Null is ignored, so a target once set cannot be cleared through this method or setValue.
	if (obj == null) return; 
        target = obj; 
    }

    public void setModel(Object mod) {
	// As with setObject, null leaves the current model in place.
	if (mod == null) return; 
        model = mod; 
    } 

    public void setValue(Object obj) {
	setObject(obj);
    }

    public Object getValue() {
	return target;
    }

    public void cancelAction() {
	Frame frame = JCPropertyPage.getFrame(this); 
	frame.hide();
    }
    public void previewAction() {
	showPreview();
    }
    public void removeAction() {
	firePropertyChange("",null,getValue());
    }
    public void addAction() {
	firePropertyChange("",null,getValue());
    }

    public void actionPerformed(JCActionEvent e) {
	if (e.getSource() == cancelButton) {
	    cancelAction();
	} else if (e.getSource() == previewButton) {
	    previewAction();
	} else if (e.getSource() == removeButton) {
	    removeAction();
        } else {
	    addAction();
	}
    }   

    /**
     * Example: for a class named jclass.chart.customizer.JCAxisDialog, the text after the last dot
     * is JCAxisDialog, which gives AxisCustomizer. A class not in the table, such as
     * JCAddRemoveDialog itself, gets JCFieldEditor.
     */
    public String getEditorName() {
        String fullName = getClass().getName();
	int lastDot = fullName.lastIndexOf(".");
	String name = fullName.substring(lastDot+1);

        for (int i=0; i<editorDialogs.length; i++) {
	    if (editorDialogs[i][0].equals(name))
	        return editorDialogs[i][1];
	}
	// no matching dialog
	return "JCFieldEditor";
    }

    public static void main(String[] args) {
	JCPropertyPage page = getPage(getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
    }

    public static String getPageTitle() {
	return "Add or Remove Object";
    }

    public static String getPageName() {
	return "JCAddRemoveDialog";
    }
}
