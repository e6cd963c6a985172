/*
 * Stand-in for jclass.chart.customizer.JCChartTabs of the jclass chart library (not
 * available): a page showing the pages named by getPages() ({tab label, page name} pairs) in a
 * tab manager, each given the object this page edits. A page that cannot be made shows empty.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.beans.PropertyEditor;
import java.util.Vector;

import jclass.bwt.JCTabManager;

public class JCChartTabs extends JCPropertyPage
{
	public String[][] dataBindingPages = {
		{ "Data Source", "DataSourceEditor" },
		{ "Data Binding", "DataBoundSourcePage" }
	};

	protected JCTabManager tabMgr;
	protected Vector pages = new Vector();

	public String[][] getPages()
	{
		return new String[0][];
	}

	public void init()
	{
		setLayout(new BorderLayout());
		tabMgr = new JCTabManager();
		add("Center", tabMgr);
		String[][] names = getPages();
		for (int i = 0; i < names.length; i++) {
			JCPropertyPage page = getPage(names[i][1]);
			if (page == null)
				page = new JCPropertyPage();
			else
				page.init();
			pages.addElement(page);
			tabMgr.addPage(names[i][0], page);
		}
	}

	/**
	 * Gives the pages the object this page edits (editors get it as their value).
	 */
	public void updateCurrentPage()
	{
		Object obj = getObject();
		for (int i = 0; i < pages.size(); i++) {
			if (pages.elementAt(i) instanceof PropertyEditor)
				((PropertyEditor)pages.elementAt(i)).setValue(obj);
			else
				((JCPropertyPage)pages.elementAt(i)).setObject(obj);
		}
	}
}
