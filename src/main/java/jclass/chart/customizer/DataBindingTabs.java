package jclass.chart.customizer;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.ChartDataView;
import jclass.chart.JCChart;

/**
 * The <code>DataBindingTabs</code> is a tabbed property customizer.
 * It populates the tab manager with data binding tabs for the data view
 * associated with the object passed into <code> setObject </code>
 */
public class DataBindingTabs
    extends JCChartTabs implements JCTabManagerListener
{
    protected ChartDataView		dataView;
    
    public String[][] getPages() {
	return dataBindingPages;
    }

    public void setObject(Object obj) {
	if (obj instanceof JCChart) {
            dataView = ((JCChart) obj).getDataView(0);
        }
        else if (obj instanceof ChartDataView) {
            dataView = (ChartDataView) obj;
        }
	if (dataView != null)
	    updateCurrentPage();
    }

    public Object getObject() {
	return dataView; 
    }
}
