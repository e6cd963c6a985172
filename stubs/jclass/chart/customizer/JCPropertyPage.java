/*
 * Stand-in for jclass.chart.customizer.JCPropertyPage of the jclass chart library (not
 * available): the base of the chart customizer pages. getPage makes a page by its class name
 * (null when there is no such page); launch shows a page in a frame of its own. A page hears
 * the value changes of its editors (property changes with the empty name) in propertyChanged
 * and tells its own listeners with firePropertyChange("", old, new).
 */
package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jclass.chart.JCCustomizerPage;

public class JCPropertyPage extends JCCustomizerPage implements PropertyChangeListener
{
	public static JCPropertyPage getPage(String name)
	{
		try {
			return (JCPropertyPage)Class.forName("jclass.chart.customizer." + name).newInstance();
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * Builds the page's controls.
	 */
	public void init()
	{
	}

	/**
	 * Shows the page again for the object it edits.
	 */
	public void setObject()
	{
		setObject(getObject());
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		if ("".equals(e.getPropertyName()))
			propertyChanged(e.getSource(), e.getNewValue());
	}

	public void propertyChanged(Object source, Object newValue)
	{
	}

	/**
	 * The frame holding the component, or null.
	 */
	public static Frame getFrame(Component c)
	{
		while (c != null && !(c instanceof Frame))
			c = c.getParent();
		return (Frame)c;
	}

	public static void resizeFrame(Component c)
	{
		Frame frame = getFrame(c);
		if (frame != null)
			frame.pack();
	}

	/**
	 * A new frame for a page; closing it disposes of it.
	 */
	public Frame getDialogFrame()
	{
		final Frame frame = new Frame();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				frame.dispose();
			}
		});
		return frame;
	}

	/**
	 * Makes the named page, set up in a frame of its own that is not yet shown; null when
	 * there is no such page.
	 */
	public JCPropertyPage getFramedPage(String name)
	{
		JCPropertyPage page = getPage(name);
		if (page == null)
			return null;
		page.init();
		Frame frame = page.getDialogFrame();
		frame.add(page);
		frame.pack();
		return page;
	}

	/**
	 * Shows the page in its frame, putting it in a new one first if it has none.
	 */
	public void launch()
	{
		Frame frame = getFrame(this);
		if (frame == null) {
			frame = getDialogFrame();
			frame.add(this);
			frame.pack();
		}
		frame.show();
	}
}
