/*
 * Edits the inversion flag and the axis direction of one ChartDataView, and opens an axis dialog
 * for its X or Y axis. init builds an inversion editor, a group of image checkboxes and two
 * buttons. Each checkbox carries its orientation index as its value. setObject loads the view's
 * inversion and calls setViewOrient, which selects the matching checkbox and enables only the half
 * of the choices that fits the inversion. Selecting a checkbox decodes its index into axis
 * reversal flags. A button press creates the shared dialog once and points it at the chosen axis.
 */
package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.chart.AxesOrientationImages;
import jclass.chart.ChartDataView;
import jclass.chart.JCCustomizerPage;
import jclass.util.JCString;

/**
 * Our page presents a choice for the orientation of the X-Axis
 * as well as buttons to bring up the X and Y Axes pages.
 */
public class AxisOrientPage extends JCPropertyPage
	implements JCActionListener, JCItemListener {

    JCBooleanEditor isInvertedCheck;
    JCCheckboxGroup orientBox;
    JCButton xAxisButton;
    JCButton yAxisButton;


    /**
     * Created on the first button press and reused afterwards; stays null if creation fails.
     */
    JCAddRemoveDialog dialog;

    ChartDataView target;

    public void init() {
	super.init();
	JCContainer cont = new JCContainer();
	cont.setLayout(new JCGridLayout(1, 2));

	JCContainer cont2 = new JCContainer();
	cont2.setLayout(new JCGridLayout(2, 1));

	JCContainer cont4 = new JCContainer();
	cont4.setLayout(new GridLayout(1, 2));
	cont4.add(new JCLabel(""));
	isInvertedCheck = new JCBooleanEditor("Inverted");
	isInvertedCheck.addPropertyChangeListener(this);
	cont4.add(isInvertedCheck);
	cont2.add(cont4);

	// Index i is both the image index and the checkbox value, so itemStateChanged can decode the
	// value as bits.
	int maxVal = AxesOrientationImages.getOrientationImageLength();
	Object[] itemList = new Object[maxVal];
	int[] valueList = new int[maxVal];
	for(int i = 0; i < maxVal; i++) {
	    JCString item = new JCString("");
	    item.add(getEnabledOrientationImage(this, i));
	    itemList[i] = item;
	    valueList[i] = i;
	}

	orientBox = JCCheckbox.makeGroup(itemList, valueList,true);
	orientBox.setTitle("Axis Direction");
	// With two columns, each even/odd pair of choices shares one row.
	orientBox.setLayout(new GridLayout(4, 2));
	orientBox.addItemListener(this);
        cont2.add(orientBox);

	cont.add(cont2);

	JCContainer cont3 = new JCContainer();
	cont3.setInsets(new Insets(30, 5, 5, 2));
	cont3.setLayout(new JCGridLayout(2,1));

	xAxisButton = new JCButton("Edit X Axis...");
	xAxisButton.addActionListener(this);
	cont3.add(xAxisButton);
	yAxisButton = new JCButton("Edit Y Axis...");
	yAxisButton.addActionListener(this);
	cont3.add(yAxisButton);

	cont.add(cont3);
	add(cont);
    }

    /**
     * Get the object to be customized
     */
    public Object getObject() {
	return target;
    }

    /**
     * Anything other than a ChartDataView is ignored, and the previous target is kept.
     */
    public void setObject(Object obj) {
	if (obj instanceof ChartDataView) {
	    target = (ChartDataView)obj;
	} else {
	    return;
	}

	boolean inverted = target.getIsInverted();
	isInvertedCheck.setValue(new Boolean(inverted));

	// set orientation to match view
	setViewOrient(target);
    }

    void setViewOrient(ChartDataView target) {
	// Selects the checkbox whose value matches the view's current orientation.
	orientBox.setValue(AxesOrientationImages.viewToValue(target));

	// The inversion becomes 1 or 0 so it can be compared with the position j inside each pair.
	int inverted = (target.getIsInverted() ? 1 : 0);

	// checkboxes come in pairs; only the one matching the inversion state is enabled
	for(int i = 0; i < orientBox.numCheckboxes(); i+=2) {
	    for(int j = 0; j < 2; j++) {
		JCCheckbox box = orientBox.getCheckbox(i+j);
		if (inverted == j) {
		    box.setLabel(getEnabledOrientationImage(this, i+j));
		    box.enable();
		} else {
		    box.setLabel(AxesOrientationImages.getOrientationImage(this, i+j, AxesOrientationImages.DISABLED));
		    box.disable();
		}
	    }
        }
    }

    static Image getEnabledOrientationImage(Component c, int val) {
	return AxesOrientationImages.getOrientationImage(c, val, AxesOrientationImages.ENABLED);
    }

    static Image getEnabledOrientationImage(Component c, ChartDataView target) {
	return AxesOrientationImages.getOrientationImage(c, target, AxesOrientationImages.ENABLED);
    }



    /**
     * This method handles the actions that occur in your page.
     * Usually, at this point you will call object.set methods to
     * update the appropriate properties.
     * source - the object which caused the action event
     * newValue - an optional new value (if applicable)
     */
    public void propertyChanged(Object source, Object newValue) {
	if (target == null || newValue == null)
	    return;
	
	if (source == isInvertedCheck) {
	    boolean val = ((Boolean)newValue).booleanValue();
	    target.setIsInverted(val);
	    // After changing the inversion the page calls the no-argument setObject, the same step it
	    // takes after reversing axes.
	    setObject();
	}
	else if (source == dialog) { 
	    // Any value from the axis dialog just closes the dialog's frame.
	    JCPropertyPage.getFrame(dialog).hide();
	}
    }
	
    /**
     * Handles changes of the axis direction checkboxes.
     */
    public void itemStateChanged(JCItemEvent e) {
	if (!(e.getSource() instanceof JCCheckbox))
	    return;

	JCCheckbox box = (JCCheckbox)e.getSource();
	if (box == null || target == null)
	    return;
	
	boolean newState = (box.getState() != 0);

	// Deselection events are ignored, so only the newly selected box acts.
	if (!newState)
	    return;

	if (box.getCheckboxGroup() == orientBox) {
	    // Bit 1 selects the horizontal layout, bit 4 the horizontal reversal and bit 2 the
	    // vertical reversal. For example, value 5 sets X reversed and Y not reversed. Value 6 is
	    // not horizontal, so hrev goes to Y and vrev goes to X, and both are reversed. Bit 1 is
	    // the same odd/even parity that setViewOrient ties to inversion.
	    int bool = box.getUserDataInt();	
	    boolean horiz = ((bool & 1) == 1);
	    boolean hrev = ((bool & 4) == 4);
	    boolean vrev = ((bool & 2) == 2);
	    // The view is put in batched mode around both reversal calls, so the two axis changes are
	    // applied as one group.
	    target.setIsBatched(true);
	    if (horiz) {
		target.getXAxis().setIsReversed(hrev);
		target.getYAxis().setIsReversed(vrev);
	    } else {
		target.getYAxis().setIsReversed(hrev);
		target.getXAxis().setIsReversed(vrev);
	    }
	    target.setIsBatched(false);
	    setObject();
	    return;
	    
	}

	// if here, we don't recognize this checkbox
	System.out.println("Unknown Checkbox: "+ box.getText()+": "+newState);
    }
	
    /**
     * Opens the axis dialog for the X or Y axis of the view.
     */
    public void actionPerformed(JCActionEvent e) {

	if (target == null)
	    return;
	if (e.getSource() instanceof JCButton) {
	    JCButton button = (JCButton)e.getSource();
	    if (dialog == null) {
		try {
		    // Any Throwable from loading the dialog page counts as the dialog being unavailable.
		    dialog = (JCAddRemoveDialog)getFramedPage("JCAxisDialog");
		} catch (Throwable t) {
		    dialog = null;
		}
		if (dialog != null) {
		    // The dialog's add button is relabelled "Attach" for this use.
		    dialog.addButton.setText("Attach");
		    dialog.addPropertyChangeListener(this);
		} else {
		    JCCustomizerPage.showError("JCAxisDialog not implemented.");
		    // Only the pressed button is disabled, so the other button retries creation on its
		    // next press.
		    button.disable();
		}
	    }
	    if (dialog != null) {
		// One dialog frame serves both axes, and its title and object are reset on every press.
		Frame frame = JCPropertyPage.getFrame(dialog);
		
		if (button == xAxisButton) {
		    dialog.setObject(target.getXAxis());
		    frame.setTitle("Edit View X Axis");
		} else if (button == yAxisButton) {
		    dialog.setObject(target.getYAxis());
		    frame.setTitle("Edit View Y Axis");
		}  
		frame.show();
		frame.toFront();
	    }
	}
    }


    public static String getPageTitle() {
        return "Chart Axis Orientation Property Pages";
    }

    public static String getPageName() {
        return "AxisOrientPage";
    }

    public static void main(String args[]) {
	JCPropertyPage cp = JCPropertyPage.getPage(AxisOrientPage.getPageName());
	cp.init();
	cp.launch();
	JCPropertyPage.getFrame(cp).setTitle(AxisOrientPage.getPageTitle());

	// set the object we want to customize
	cp.setObject(new TestChart());

    }

}
