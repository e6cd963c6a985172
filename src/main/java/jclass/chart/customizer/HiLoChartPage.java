/*
 * Property page with three checkboxes that show and edit the open, close and full-width options of
 * a data view's high-low-open-close format. setObject takes the first data view of a chart, or a
 * data view passed directly. It then loads the checkbox states from the view's format and enables
 * them, or disables all three when the view has another chart type. Checkbox clicks go to
 * itemStateChanged, which writes the new state back to the format. main shows the page on its own
 * in a frame.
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
import jclass.chart.JCChart;
import jclass.chart.JCHLOCChartFormat;

/**
 * A JCPropertyPage for configuring components required by 
 * High-Low-Open-Close-Charts.
 * The checkboxes are only enabled if the current DataView
 * represents an HLOC chart.
 */
public class HiLoChartPage extends JCPropertyPage implements
    JCItemListener
{
    JCCheckbox		isShowingOpen;
    JCCheckbox		isShowingClose;
    JCCheckbox		isOpenCloseFullWidth;   

    ChartDataView	view;
   
    public void init() {
	setLayout(new JCGridLayout(3,1));
    
	isShowingOpen = new JCCheckbox("isShowingOpen");
	isShowingOpen.addItemListener(this);
    	add(isShowingOpen);

	isShowingClose = new JCCheckbox("isShowingClose");
	isShowingClose.addItemListener(this);
    	add(isShowingClose);
	  
	isOpenCloseFullWidth = new JCCheckbox("isOpenCloseFullWidth");
	isOpenCloseFullWidth.addItemListener(this);
   	add(isOpenCloseFullWidth);
    }

    public void setObject(Object obj) {
	if (obj instanceof JCChart) {
            view = ((JCChart) obj).getDataView(0);
        }
        else if (obj instanceof ChartDataView) {
            view = (ChartDataView) obj;
        }
	// chart type 6 is the HLOC chart
	if (view == null || view.getChartType() != 6) {
	    isShowingOpen.disable();
	    isShowingClose.disable();
	    isOpenCloseFullWidth.disable();
	    return;
	}
	JCHLOCChartFormat format = view.getHLOCChartFormat();
	// With no format, the checkboxes keep their earlier state and enablement.
	if (format != null) {
     	    isShowingOpen.setState(format.getIsShowingOpen()?1:0);
	    isShowingOpen.enable();
	    isShowingClose.setState(format.getIsShowingClose()?1:0);
	    isShowingClose.enable();
	    isOpenCloseFullWidth.setState(format.getIsOpenCloseFullWidth()?1:0);
	    isOpenCloseFullWidth.enable();
  	}
    }

    public void itemStateChanged(JCItemEvent e) {
	if (e.getSource() instanceof JCCheckbox) {
	    JCCheckbox box = (JCCheckbox) e.getSource();
	    if (box == null || view == null) 
		return;
	    // Checkbox state is an int, and any nonzero value counts as checked.
	    boolean state = (box.getState() == 0)?false:true;
	    if (box == isShowingOpen) {
		view.getHLOCChartFormat().setIsShowingOpen(state);
	    } else if (box == isShowingClose) {
	    	view.getHLOCChartFormat().setIsShowingClose(state);
	    }
	    // Tested apart from the other two branches, but since each box is a separate field, at
	    // most one branch matches a given box.
	    if (box == isOpenCloseFullWidth) {
		view.getHLOCChartFormat().setIsOpenCloseFullWidth(state);
	    }
	}
    }

    public static void main (String args[]) {
	Frame frame;

	try { 
	    // Uses a frame class loaded by name when one is available; any failure to load or create
	    // it falls back to a plain Frame.
	    Class clazz = Class.forName("jclass.customizer.MyCustomFrame");
	    frame = (Frame) clazz.newInstance();
	} catch (Exception e) {
	    frame = new Frame();
	}
	frame.setTitle("Hilo Chart Specific Property Page");

	HiLoChartPage page = new HiLoChartPage();
	page.setBackground(Color.lightGray);
	page.init();
	frame.add(page);

        frame.pack();
        Dimension d = page.preferredSize();
	// Pads the page's preferred size by 10 pixels in width and 30 in height for the frame around
	// it.
	frame.resize(d.width+10,d.height+30);
        frame.show();
    }
}
