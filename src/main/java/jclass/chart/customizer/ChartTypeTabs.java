package jclass.chart.customizer;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;

/**
 * The <code>ChartTypeTabs</code> is a tabbed property customizer.
 * It populates the tab manager with tabs that are specific to
 * types of charts, and selects the tab matching the data view's chart type.
 */
public class ChartTypeTabs
    extends DataViewTabs implements JCTabManagerListener

{
    public String[][] getPages() {
	return typeSpecificPages;
    }

    public void setObject(Object obj) {
	super.setObject(obj);
	if (view != null) {
	    int type = view.getChartType();
	    if (type == 9 || type == 10)
		tabMgr.setCurrentTab(0, true);
	    else if (type == 11)
		tabMgr.setCurrentTab(1, true);
	    else if (type == 7)
		tabMgr.setCurrentTab(2, true);
	    else if (type == 5)
		tabMgr.setCurrentTab(3, true);
	    else if (type == 8 ||
		     type == 12)
		tabMgr.setCurrentTab(4, true);
	    else if (type == 2)
		tabMgr.setCurrentTab(5, true);
	}
    }

    public static void main (String args[]) { 
	JCPropertyPage page = getPage(getPageName());        
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
	page.setObject(new JCChart());
    }

    public static String getPageTitle() {
	return "JClass Chart-Type Specific Pages";
    }

    public static String getPageName() {
	return "ChartTypeTabs";
    }
}
