/*
 * Property page that edits a chart label's dwell-label and connected flags through two boolean
 * editors in a grid, with a title page below them for the remaining settings. setObject loads the
 * flags from the label into the editors. The editors report changes to propertyChanged, which
 * writes them back to the label. init must run first, since both methods use the editors it
 * creates.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCContainer;
import jclass.bwt.JCLabel;
import jclass.chart.JCChartLabel;

/**
 * A component for configuring JCChartLabel components.  It includes general
 * and title information.
 */
public class ChartLabelGeneralPage 
    extends JCPropertyPage 

{
    JCBooleanEditor isDwellLabel, isConnected;
    TitleGeneralPage titlePage;
    JCChartLabel label;
    
    public void init() {
	setLayout(new BorderLayout());

	JCContainer c;

	// General Tab Panel
        c = new JCContainer();
	c.setLayout(new JCAlignerLayout(2,3,3));

        c.add(new JCLabel("isDwellLabel:"));
        isDwellLabel = new JCBooleanEditor("");
        isDwellLabel.addPropertyChangeListener(this);
	c.add(isDwellLabel);

        c.add(new JCLabel("isConnected:"));
        isConnected = new JCBooleanEditor("");
        isConnected.addPropertyChangeListener(this);
	c.add(isConnected);

	add("North",c);
	
	titlePage = new TitleGeneralPage();
	titlePage.init();
	add("Center",titlePage);
    }

    public Object getObject() { return label; }

    public void setObject(Object obj) { 
	if (obj instanceof JCChartLabel) {
	    label = (JCChartLabel) obj;

	    isDwellLabel.setValue(new Boolean(label.getIsDwellLabel()));
	    isConnected.setValue(new Boolean(label.getIsConnected()));
	} 
	// the title page is always given the object, whatever its type
	titlePage.setObject(obj);
    }

    public void propertyChanged(Object source, Object value) {
	// Changes that arrive before a label is set, or that carry a null value, are dropped. Any
	// other value must be a Boolean for the casts below.
	if (label == null || value == null) return;
	
	if (source == isDwellLabel) {
	    boolean b = ((Boolean)value).booleanValue();
	    label.setIsDwellLabel(b);
	} else if (source == isConnected) {
	    boolean b = ((Boolean)value).booleanValue();
	    label.setIsConnected(b);
	} 
    }

    /**
     * Runs the page on its own, looked up by its page name, in a frame titled with its page title.
     */
    public static void main (String args[]) {
	JCPropertyPage page = getPage(getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
    }

    public static String getPageTitle() {
	return "Chart Label General Property Page";
    }

    public static String getPageName() {
	return "ChartLabelGeneralPage";
    }
}
