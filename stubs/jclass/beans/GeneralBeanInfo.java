/*
 * Stand-in for jclass.beans.GeneralBeanInfo of the jclass bean support (not available): the
 * BeanInfo of a jclass bean built from tables of its property names (each with the class name
 * of its property editor, "" for the default, and an optional description) and of its event
 * sets (name, listener interface, add and remove method) with rows of listener methods, each
 * row named after its event set.
 * Properties named in omit_props are left out; entries the bean class does not have are
 * skipped. With useSuperBeanInfo the superclass' BeanInfo adds what it describes.
 */
package jclass.beans;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

public class GeneralBeanInfo extends SimpleBeanInfo
{
	protected String beanClassName;
	protected String[][] names;
	protected String[][] events;
	protected String[][] listeners;
	public String[] omit_props;
	public boolean useSuperBeanInfo = true;

	public GeneralBeanInfo(String beanClassName, String[][] names)
	{
		this(beanClassName, names, null, null);
	}

	public GeneralBeanInfo(String beanClassName, String[][] names, String[][] events, String[][] listeners)
	{
		this.beanClassName = beanClassName;
		this.names = names;
		this.events = events;
		this.listeners = listeners;
	}

	private Class beanClass()
	{
		try {
			return Class.forName(beanClassName);
		} catch (Throwable t) {
			return null;
		}
	}

	private boolean omitted(String name)
	{
		for (int i = 0; omit_props != null && i < omit_props.length; i++)
			if (omit_props[i].equals(name))
				return true;
		return false;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		Class c = beanClass();
		if (c == null || names == null)
			return null;
		Vector v = new Vector();
		for (int i = 0; i < names.length; i++) {
			if (omitted(names[i][0]))
				continue;
			try {
				PropertyDescriptor pd = new PropertyDescriptor(names[i][0], c);
				if (names[i].length > 1 && names[i][1].length() > 0)
					pd.setPropertyEditorClass(Class.forName(names[i][1]));
				if (names[i].length > 2)
					pd.setShortDescription(names[i][2]);
				v.addElement(pd);
			} catch (Throwable t) {
				// not a property of this bean (or its editor is missing)
			}
		}
		PropertyDescriptor[] pds = new PropertyDescriptor[v.size()];
		v.copyInto(pds);
		return pds;
	}

	public EventSetDescriptor[] getEventSetDescriptors()
	{
		Class c = beanClass();
		if (c == null || events == null)
			return null;
		String pkg = beanClassName.substring(0, beanClassName.lastIndexOf('.') + 1);
		Vector v = new Vector();
		for (int i = 0; i < events.length && listeners != null; i++) {
			try {
				String type = events[i][1];
				Class lc = Class.forName(type.indexOf('.') < 0 ? pkg + type : type);
				// a listener row is found by its event set's name: paint has paintBegin, paintEnd
				String[] methods = null;
				for (int j = 0; j < listeners.length && methods == null; j++)
					if (listeners[j][0].startsWith(events[i][0]))
						methods = listeners[j];
				v.addElement(new EventSetDescriptor(c, events[i][0], lc, methods, events[i][2], events[i][3]));
			} catch (Throwable t) {
				// listener type or methods missing
			}
		}
		EventSetDescriptor[] esds = new EventSetDescriptor[v.size()];
		v.copyInto(esds);
		return esds;
	}

	public BeanInfo[] getAdditionalBeanInfo()
	{
		Class c = beanClass();
		if (!useSuperBeanInfo || c == null || c.getSuperclass() == null)
			return null;
		try {
			return new BeanInfo[] { Introspector.getBeanInfo(c.getSuperclass()) };
		} catch (Throwable t) {
			return null;
		}
	}
}
