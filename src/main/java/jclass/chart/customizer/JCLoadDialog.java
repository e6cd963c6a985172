/*
 * Loads a chart from a file and hands it back to listeners, either by applying a parameter file to
 * an existing chart or by reading a serialized object. The two checkboxes choose the mode. An
 * event from the file editor's load button or name field goes to propertyChanged, which calls
 * loadSerialized or loadParams. Both end in setObject, which updates the "Loaded" label and
 * refreshes any preview already shown. Replace fires a property change with the loaded object and
 * hides the frame. init must run first, because it creates every widget the other methods use.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCButton;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChart;
import jclass.chart.JCCustomizerPage;

public class JCLoadDialog extends JCPropertyPage
			  implements JCActionListener {

    JCCheckboxGroup	modeBox;
    JCBooleanEditor	paramCheck;
    JCBooleanEditor	serialCheck;

    JCFileNameEditor	fileSelector;
    JCLabel		loadedLabel;
    JCContainer		fileGroup;

    JCButton		addButton;
    JCButton		previewButton;
    JCButton		removeButton;
    JCButton		cancelButton;

    /**
     * The chart currently shown in the page centre, or null when none is shown.
     */
    Object		preview;
    /**
     * The loaded object, which is what Replace hands to listeners.
     */
    Object		target;
    /**
     * Fallback chart for loadParams when the loaded object is not a chart.
     */
    Object		model;

    public void init() {
	super.init();
	setLayout(new BorderLayout());

	JCContainer wbox = new JCContainer();
	wbox.setLayout(new BorderLayout());

	JCContainer base = new JCContainer();
	base.setLayout(new JCGridLayout(2,1));

	modeBox = new JCCheckboxGroup("Load from ");
	modeBox.setInsets(new Insets(3,3,1,1));
	modeBox.setLayout(new GridLayout(1,2));
	paramCheck = new JCBooleanEditor("Param File");
	paramCheck.addPropertyChangeListener(this);
	modeBox.add(paramCheck);
	serialCheck = new JCBooleanEditor("Serialized File");
	serialCheck.addPropertyChangeListener(this);
	modeBox.add(serialCheck);
	base.add(modeBox);

	fileGroup = new JCContainer();
	fileGroup.setLayout(new JCAlignerLayout(2,1,3));
	fileGroup.add(new JCLabel("File:"));
	fileSelector = new JCFileNameEditor();
	fileSelector.init();
	// This page only loads, so the editor's save button is switched off.
	fileSelector.saveButton.disable();
	fileSelector.nameField.setText("test.html");
	fileSelector.addPropertyChangeListener(this);
	fileGroup.add(fileSelector);
	fileGroup.add(new JCLabel("Loaded:"));
	loadedLabel = new JCLabel("Nothing yet");
	loadedLabel.setFont(new Font("TimesRoman",Font.BOLD,14));
	loadedLabel.setAlignment(3);	// left aligned
	fileGroup.add(loadedLabel);

	base.add(fileGroup);

	wbox.add("Center", base);

	JCContainer bpanel = new JCContainer();
	bpanel.setLayout(new FlowLayout(FlowLayout.CENTER,10,2));

	addButton = new JCButton("Replace");
	addButton.addActionListener(this);
	addButton.disable();
	bpanel.add(addButton);
	if (hasPreview()) {
	    previewButton = new JCButton("Preview");
	    previewButton.addActionListener(this);
	    bpanel.add(previewButton);
	}
	removeButton = new JCButton("Remove");
	removeButton.addActionListener(this);
	bpanel.add(removeButton);
	cancelButton = new JCButton("Cancel");
	cancelButton.addActionListener(this);
	bpanel.add(cancelButton);

	wbox.add("South", bpanel);

	add("South", wbox);

	paramCheck.setState(1);
    }

    /**
     * Utilities for access State of page.
     */
    public Object getObject() {
	return target;
    }

    public void setObject(Object theObject) {
	System.out.println("JCLoadDialog setObject: "+theObject);
	target = theObject;
	if (target == null) {
	    loadedLabel.setText("Nothing loaded");
	} else {
	    loadedLabel.setText(target.toString());
	}
	// Invalidating the label and its group and then validating the group lets the aligner layout
	// resize for the new label text.
	loadedLabel.invalidate();
	fileGroup.invalidate();
	fileGroup.validate();
	// A preview is refreshed only after one has been shown, so a fresh load shows no chart until
	// Preview is pressed.
	if (hasPreview() && preview != null) {
	    showPreview();
	}
    }

    public void setModel(Object theObject) {
	// A null model is ignored, so an earlier model stays in place.
	if (theObject == null) {
	    return;
	}
	model = theObject;
    }

    public boolean hasPreview() {
	return true;
    }

    /**
     * show the object associated with this dialog
     */
    public void showPreview() {
	Object obj = getObject();
	if (obj == null) {
	    // With nothing loaded, a shown preview is detached and the frame is resized to shrink
	    // back.
	    if (preview != null) {
		remove((Component)preview);
		preview = obj;
		JCPropertyPage.resizeFrame(this);
	    }
	} else if (obj instanceof JCChart) {
	    JCChart jc = (JCChart)obj;
	    // The old preview is removed before the new chart is added, so the page holds one preview
	    // at a time.
	    if (preview instanceof Component) {
		remove((Component)preview);
	    }
	    preview = obj;
	    add("Center", jc);
	    JCPropertyPage.resizeFrame(this);
	} else {
	    // Objects that are not charts cannot be previewed, and the current preview is left as it
	    // is.
	    JCCustomizerPage.showError("Preview not available for:"+obj);
	}
    }

    /**
     * Event handlers for the dialog buttons
     */
    public void actionPerformed(JCActionEvent evt) {
	if (evt.getSource() == cancelButton) {
	    JCPropertyPage.getFrame(this).hide();
	} else if (evt.getSource() == addButton) {
	    firePropertyChange("", null, getObject());
	    JCPropertyPage.getFrame(this).hide();
	} else if (evt.getSource() == previewButton) {
	    showPreview();
	} else if (evt.getSource() == removeButton) {
	    // Remove clears the loaded object through setObject, which also drops any preview on show.
	    setObject(null);
	}
    }

    public void propertyChanged(Object source, Object value) {
	// The file pattern is set on any Boolean change from a checkbox, whether it was checked or
	// cleared.
	if (value instanceof Boolean) {
	    boolean mode = ((Boolean)value).booleanValue();
	    if (source == paramCheck) {
		fileSelector.nameField.setText("*.html");
	    } else if (source == serialCheck) {
		fileSelector.nameField.setText("*.ser");
	    }
	} else if (source == fileSelector.loadButton
		     || source == fileSelector.nameField) {
	    // The path is the plain concatenation of directory and file name.
	    String dir = fileSelector.getDirectory();
	    String fname = fileSelector.getFile();
	    // Serialized mode is tested first, so it wins if both checkboxes report true.
	    if (((Boolean)serialCheck.getValue()).booleanValue()) {
		loadSerialized(dir+fname);
	    } else if (((Boolean)paramCheck.getValue()).booleanValue()) {
		loadParams(dir+fname);
	    }
	}
    }

    private void loadSerialized(String fname) {
	if (fname == null) {
	    return;
	}

	System.out.println("Try to Read object from: "+fname);
	try {
	    FileInputStream inf = new FileInputStream(fname);
	    Object sobj;
	    // The inner finally closes the file even when readObject throws; the exception then
	    // reaches the outer catch and is shown.
	    try {
		ObjectInputStream obis = new ObjectInputStream(inf);
		sobj = obis.readObject();
	    } finally {
		inf.close();
	    }
	    // The object is installed only after it has been read and the stream closed.
	    setObject(sobj);
	} catch (Exception ex) {
	    JCCustomizerPage.showError("Failed to read serialized file:\n"+ex);
	    ex.printStackTrace(System.out);
	}
    }

    private void loadParams(String fname) {
	System.out.println("Load Params from: "+fname);
	JCChart chart = null;
	// Parameters go into the loaded chart if there is one, otherwise into the model chart. Either
	// way the chart is changed in place and then installed through setObject.
	if (getObject() instanceof JCChart) {
	    chart = (JCChart)getObject();
	} else if (model instanceof JCChart) {
	    chart = (JCChart)model;
	}
	if (chart != null) {
	    chart.loadParams(fname);
	    setObject(chart);
	} else {
	    JCCustomizerPage.showError("JCLoadDialog: no Chart instance");
	}
    }

    /************************************************************************
     * for debugging as a standalone canvas.
     **/

    public void launch() {
	// An existing frame is reused. Otherwise a dialog frame is built and padded past the preferred
	// size; for example, 300x200 becomes 310x230.
	Frame frame = JCPropertyPage.getFrame(this);
	if (frame == null) {
	    try {
		frame = getDialogFrame();
		frame.setTitle(getPageTitle());
		frame.setLayout(new GridLayout(1, 1));
		frame.add(this);
		frame.pack();
		Dimension ds = preferredSize();
		frame.resize(ds.width + 10, ds.height + 30);
	    } catch (Throwable x) {
		JCCustomizerPage.showError("JCCustomizerPage launch():\n" + x);
		// If building the frame fails, the error is shown and no frame is displayed.
		frame = null;
	    }
	}
	if (frame != null) {
	    frame.show();
	}
    }

    public static void main(String args[]) {
	// init and launch must come before setObject, because setObject writes to the label that init
	// creates.
	JCPropertyPage ed = JCPropertyPage.getPage(getPageName());
	ed.init();
	ed.launch();
	Frame f = JCPropertyPage.getFrame(ed);
	f.setTitle(getPageTitle());

	ed.setObject(new TestChart());
    }

    public static String getPageTitle() {
	return "JClass Load Dialog";
    }
    public static String getPageName() {
	return "JCLoadDialog";
    }
}
