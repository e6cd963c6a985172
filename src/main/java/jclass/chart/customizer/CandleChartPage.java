/*
 * Shows one checkbox that edits the isComplex flag of a candle chart format. setObject picks the
 * chart's first data view or a given view and maps the flag to checkbox state 1 or 0, enabling the
 * box only for chart type 7. itemStateChanged writes each toggle straight back to the view's
 * candle format. main only builds and shows the page in a frame and never sets an object.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.chart.ChartDataView;
import jclass.chart.JCCandleChartFormat;
import jclass.chart.JCChart;

/**
 * Property page for the candle chart specific properties of a data view.
 */
public class CandleChartPage extends JCPropertyPage implements JCItemListener {

	JCCheckbox isComplexCheck;
	/**
	 * Kept from the last accepted setObject call; an argument of another type leaves it unchanged.
	 */
	ChartDataView view;

        public void init() {
		setLayout(new JCGridLayout(1, 1));
		isComplexCheck = new JCCheckbox("isComplexCheck");
		isComplexCheck.addItemListener(this);
		add(isComplexCheck);
	}

        /*
         * Sets the object to be customized to be the given object.  It is up
         * to you to determine what to do with it (is it of an appropriate type?)
         */
        public void setObject(Object obj) {
		if (obj instanceof JCChart) {
			view = ((JCChart)obj).getDataView(0);
		} else if (obj instanceof ChartDataView) {
			view = (ChartDataView)obj;
		}
		// chart type 7 is the candle chart
		if (view != null && view.getChartType() == 7) {
			JCCandleChartFormat format = view.getCandleChartFormat();
			if (format != null) { 
				// A true flag becomes state 1 and false becomes state 0, the form the checkbox
				// takes.
				isComplexCheck.setState(format.getIsComplex() ? 1 : 0);
				isComplexCheck.enable();
				return;
			}
		} else {
			// With no view or a non-candle type the box is disabled, and its last state stays
			// visible.
			isComplexCheck.disable();
		}
	}

       /**
         * Handles the JCItemEvents generated from Checkboxes.
         */
        public void itemStateChanged(JCItemEvent e) {
                if (!(e.getSource() instanceof JCCheckbox))
                        return;

                JCCheckbox box = (JCCheckbox)e.getSource();
                if (box == null || view == null)
                        return;

                // Any nonzero state counts as checked.
                boolean newState = (box.getState() != 0);

                if (box == isComplexCheck) {
                        view.getCandleChartFormat().setIsComplex(newState);
		}
	}

	public static void main(String args[]) {
		Frame aFrame = null;
		// The frame class is loaded by name. Any exception, such as the class being absent or not
		// a Frame, falls back to a plain Frame.
		try {
			// if MyCustomFrame is around, use it
			aFrame = (Frame) Class.forName("jclass.customizer.MyCustomFrame").newInstance();
		} catch (Exception ex) {
			// it's not around, use a regular frame
			aFrame = new Frame();
		}
		aFrame.setTitle("Candle Chart Specific Property Page");
		CandleChartPage aPage = new CandleChartPage();
		aPage.setBackground(Color.lightGray);
		aPage.init();
		aFrame.add(aPage);
		aFrame.pack();
		Dimension size = aPage.preferredSize();
		// The frame is made 10 pixels wider and 30 taller than the page's preferred size. For
		// example, a 200x100 page gives a 210x130 window.
		aFrame.resize(size.width + 10, size.height + 30);
		aFrame.show();
	}

}
