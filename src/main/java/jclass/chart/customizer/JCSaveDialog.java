/*
 * Writes the current chart either as a parameter file or as a serialized object. The two
 * checkboxes choose the mode. An event from the file editor's save button or name field goes to
 * propertyChanged, which calls saveSerialized or saveParams. Both report success through
 * showSaved. hasPreview returns false here, so the Preview button is never built and no preview is
 * shown. setObject sets what will be saved and shows it on the "Save:" label.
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
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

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

public class JCSaveDialog extends JCPropertyPage
			  implements JCActionListener {

    JCCheckboxGroup	modeBox;
    JCBooleanEditor	paramCheck;
    JCBooleanEditor	serialCheck;

    JCFileNameEditor	fileSelector;
    JCLabel		saveLabel;
    JCLabel		savedLabel;

    JCButton		addButton;
    JCButton		previewButton;
    JCButton		removeButton;
    JCButton		cancelButton;

    Object		preview;
    /**
     * The object that will be written, set through setObject.
     */
    Object		target;

    public void init() {
	super.init();
	setLayout(new BorderLayout());

	JCContainer wbox = new JCContainer();
	wbox.setLayout(new BorderLayout());

	JCContainer base = new JCContainer();
	// Three rows: the object being saved, the mode checkboxes, and the file group.
	base.setLayout(new JCGridLayout(3,1));

	JCContainer tbox = new JCContainer();
	tbox.setLayout(new JCAlignerLayout(2,1,3));
	tbox.add(new JCLabel("Save:"));
	saveLabel = new JCLabel("Nothing yet");
	saveLabel.setFont(new Font("TimesRoman",Font.BOLD,14));
	saveLabel.setPreferredSize(290,-999);
	saveLabel.setAlignment(3);	// left aligned
	tbox.add(saveLabel);
	base.add(tbox);

	modeBox = new JCCheckboxGroup("Save to ");
	modeBox.setInsets(new Insets(3,3,1,1));
	modeBox.setLayout(new GridLayout(1,2,1,3));
	paramCheck = new JCBooleanEditor("Param File");
	paramCheck.addPropertyChangeListener(this);
	modeBox.add(paramCheck);
	serialCheck = new JCBooleanEditor("Serialized File");
	serialCheck.addPropertyChangeListener(this);
	modeBox.add(serialCheck);

	base.add(modeBox);

	JCContainer fileGroup = new JCContainer();
	fileGroup.setLayout(new JCAlignerLayout(2,1,3));
	fileGroup.add(new JCLabel("File:"));
	fileSelector = new JCFileNameEditor();
	fileSelector.init();
	fileSelector.nameField.setText("test.html");
	// This page only saves, so the editor's load button is switched off.
	fileSelector.loadButton.disable();
	fileSelector.addPropertyChangeListener(this);
	fileGroup.add(fileSelector);
	fileGroup.add(new JCLabel("Saved:"));
	savedLabel = new JCLabel("Nothing yet");
	savedLabel.setFont(new Font("TimesRoman",Font.BOLD,14));
	savedLabel.setPreferredSize(290,-999);
	savedLabel.setAlignment(3);	// left aligned
	fileGroup.add(savedLabel);

	base.add(fileGroup);

	wbox.add("Center", base);

	JCContainer bpanel = new JCContainer();
	bpanel.setLayout(new FlowLayout(FlowLayout.CENTER,10,2));

	// hasPreview is false here, so previewButton stays null and is never added.
	if (hasPreview()) {
	    previewButton = new JCButton("Preview");
	    previewButton.disable();
	    previewButton.addActionListener(this);
	    bpanel.add(previewButton);
	}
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
	target = theObject;
	if (target == null) {
	    saveLabel.setText("Nyet");
	} else {
	    saveLabel.setText(target.toString());
	}

	// With hasPreview false, setting a new object never triggers a preview.
	if (hasPreview() && preview != null) {
	    showPreview();
	}
    }

    public boolean hasPreview() {
	return false;
    }

    /**
     * show the object associated with this dialog
     */
    public void showPreview() {
	Object obj = getObject();
	if (obj == null) {
	    if (preview != null) {
		remove((Component)preview);
		preview = obj;
		JCPropertyPage.resizeFrame(this);
	    }
	} else if (obj instanceof JCChart) {
	    preview = obj;
	    JCChart jc = (JCChart)preview;
	    if (preview instanceof Component) {
		remove((Component)preview);
	    }
	    add("Center", jc);
	    JCPropertyPage.resizeFrame(this);
	} else {
	    // Objects that are not charts cannot be previewed.
	    JCCustomizerPage.showError("Preview not available for:"+obj);
	}
    }

    /**
     * Tell state of label readout
     */
    public void showSaved(Object obj, String fname) {
	// A non-null object is also recorded as the preview, but it is displayed only when hasPreview
	// allows it.
	if (obj == null) {
	    savedLabel.setText("Nyet");
	} else {
	    savedLabel.setText("Chart saved to '"+fname+"'");
	    preview = obj;
	}

	if (hasPreview() && preview != null) {
	    showPreview();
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
	    setObject(null);
	}
    }

    /**
     * Handle mode changes and save events from the file editor.
     */
    public void propertyChanged(Object source, Object value) {
	if (value instanceof Boolean) {
	    boolean mode = ((Boolean)value).booleanValue();
	    if (source == paramCheck) {
		fileSelector.nameField.setText("*.html");
	    } else if (source == serialCheck) {
		fileSelector.nameField.setText("*.ser");
	    }
	} else if (source == fileSelector.nameField ||
		   source == fileSelector.saveButton) {
	    String dir = fileSelector.getDirectory();
	    String fname = fileSelector.getFile();
	    // With no directory, the bare file name is used, which resolves against the working
	    // directory.
	    if (dir != null) {
		fname = dir+fname;
	    }
	    // Serialized mode is tested first, so it wins if both checkboxes report true.
	    if (((Boolean)serialCheck.getValue()).booleanValue()) {
		saveSerialized(fname);
	    } else if (((Boolean)paramCheck.getValue()).booleanValue()) {
		saveParams(fname);
	    }
	}
    }

    private void saveParams(String fname) {
	// Only a chart can be saved as parameters; any other target writes nothing and shows no
	// message.
	if (target instanceof JCChart) {
	    try {
		JCChart targetChart = (JCChart)target;
		FileOutputStream outf = new FileOutputStream(fname);
		// The chart writes its parameters to this stream, under its own name or "JCChart" when it
		// has none.
		targetChart.setSaveParamStream(outf);
		String chartname = targetChart.getName();
		if (chartname == null) {
		    chartname = "JCChart";
		}
		targetChart.saveParams(chartname);
		showSaved(getObject(), fname);
		outf.close();
	    } catch (Exception ex) {
		JCCustomizerPage.showError("Failed to save Param file:\n"+ex);
		ex.printStackTrace(System.out);
	    }
	}
    }

    private void saveSerialized(String fname) {
	// A null file name is ignored without a message.
	if (fname != null) {
	    try {
		FileOutputStream ofile = new FileOutputStream(fname);
		try {
		    // The object must be serializable; otherwise writeObject throws, and the error is
		    // caught and shown below.
		    ObjectOutputStream outf = new ObjectOutputStream(ofile);
		    outf.writeObject(getObject());
		    // Flushing before reporting pushes the buffered object data into the file stream.
		    outf.flush();
		    showSaved(getObject(), fname);
		} finally {
		    // The file is closed whether or not the write succeeded.
		    ofile.close();
		}
	    } catch (Exception ex) {
		JCCustomizerPage.showError("Failed to save serialized file:\n"+ex);
		ex.printStackTrace(System.out);
	    }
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
	return "JClass Save Dialog";
    }
    public static String getPageName() {
	return "JCSaveDialog";
    }
}
