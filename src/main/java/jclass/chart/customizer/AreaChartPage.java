/*
 * Shows one checkbox editor that reflects and edits the 100-percent flag of an area chart format.
 * setObject picks the target view and loads the flag into the editor, enabling it only for chart
 * types 8 and 12. propertyChanged writes edits back to that view's format. init must run before
 * setObject, because setObject uses the editor that init creates.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.ChartDataView;
import jclass.chart.JCAreaChartFormat;
import jclass.chart.JCChart;

/**
 * Property page for the area chart specific properties of a data view.
 */
public class AreaChartPage extends JCPropertyPage 
{
	private JCBooleanEditor is100PercentCheck;
	/**
	 * Kept from the last accepted setObject call; an argument of any other type leaves it
	 * unchanged.
	 */
	ChartDataView view;

        public void init() {
		setLayout(new JCAlignerLayout (2, 1, 3));

		add(new JCLabel("100 percent:"));
		is100PercentCheck = new JCBooleanEditor("");
		is100PercentCheck.addPropertyChangeListener(this);
		add(is100PercentCheck);
	}

        /*
         * Sets the object to be customized to be the given object.  It is up
         * to you to determine what to do with it (is it of an appropriate type?)
         */
        public void setObject(Object obj) {
	    if (obj instanceof JCChart) {
		// Only the chart's first data view, index 0, is edited.
		view = ((JCChart)obj).getDataView(0);
	    } else if (obj instanceof ChartDataView) {
		view = (ChartDataView)obj;
	    }
	    // chart types 8 and 12 are the area chart types
	    if (view != null && (view.getChartType() == 8 ||
		view.getChartType() == 12)) {

		    JCAreaChartFormat format = view.getAreaChartFormat();
		    if (format != null) { 
			is100PercentCheck.setValue(new Boolean(format.get100Percent()));
			is100PercentCheck.enable();
			// Returning here keeps the editor enabled. When the type matches but the format is
			// null, the editor keeps whatever enabled state it already had.
			return;
		    }
	    } else {
		// With no view or a non-area type the editor is greyed out, but its displayed value stays
		// as last set.
		is100PercentCheck.disable();
	    }
	}

        /**
         * This method handles the actions that occur in your page.
         * Usually, at this point you will call object.set methods to
         * update the appropriate properties.
         * source - the object which caused the action event
         * newValue - an optional new value (if applicable)
         */
        public void propertyChanged(Object source, Object newValue) {
		if (view == null)
			return;
		if (source == is100PercentCheck) {
			// The editor delivers its value as a Boolean, so the cast holds for events from
			// is100PercentCheck.
			boolean new100Percent = ((Boolean)newValue).booleanValue();
			view.getAreaChartFormat().set100Percent(new100Percent);
		}
    }


	/**
	 * Opens the page in its own frame with a new chart, so the page can be tried alone.
	 */
	public static void main(String args[]) {
		JCPropertyPage cp = JCPropertyPage.getPage(AreaChartPage.getPageName());
		cp.init();
		cp.launch();
		JCPropertyPage.getFrame(cp).setTitle(AreaChartPage.getPageTitle());
		cp.setObject(new JCChart());
	}


        public static String getPageTitle() {
            return "Area Chart Specific Property Page";
        }

        public static String getPageName() {
            return "AreaChartPage";
        }

}
