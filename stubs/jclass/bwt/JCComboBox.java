/*
 * Stand-in for jclass.bwt.JCComboBox of the jclass AWT widget library (not available):
 * a text field with a list of items. Styles (the numbers Parser.ComboBoxStyle gives):
 * 0 SIMPLE, the list always shown under the field; 1 DROPDOWN (the default), an editable
 * field whose list drops down from the arrow button; 2 DROPDOWN_LIST, the same with a
 * field the user cannot type in. Picking an item puts it in the field and closes the list;
 * JCComboBoxListeners are told when the drop-down list opens and closes. The key and focus
 * events of the field reach the combo box's own Key/FocusListeners. remove(int) and
 * removeAll() remove items.
 */
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class JCComboBox extends Panel implements ItemListener, KeyListener, FocusListener, JCTextListener
{
	/** getSelectedIndex() when no item is selected. */
	public static final int NO_SELECTION = -999;

	private static final int SIMPLE = 0;
	private static final int DROPDOWN = 1;
	private static final int DROPDOWN_LIST = 2;

	private Vector items = new Vector();
	private int selectedIndex = NO_SELECTION;
	private int style = DROPDOWN;
	private int visibleRows = 5;
	private boolean changed = false;
	private Vector comboListeners = new Vector();
	private Vector itemListeners = new Vector();

	private JCTextField text = new JCTextField();
	private Arrow arrow = new Arrow();
	private List list = new List();
	private transient Window popup;

	public JCComboBox()
	{
		super(new BorderLayout());
		super.addImpl(text, BorderLayout.CENTER, -1);
		super.addImpl(arrow, BorderLayout.EAST, -1);
		list.addItemListener(this);
		text.addKeyListener(this);
		text.addFocusListener(this);
		text.addTextListener(this);
	}

	/**
	 * A combo box holding items, showing value.
	 */
	public JCComboBox(String[] items, String value)
	{
		this();
		setItems(items);
		if (value != null)
			select(value);
	}

	// ---------------------------------------------------------------- items

	/**
	 * Replaces the items.
	 */
	public void setItems(String[] newItems)
	{
		removeAll();
		for (int i = 0; newItems != null && i < newItems.length; i++)
			add(newItems[i]);
	}

	public String[] getItems()
	{
		String[] all = new String[items.size()];
		items.copyInto(all);
		return all;
	}

	public void add(String item)
	{
		items.addElement(item);
		list.add(item);
	}

	/**
	 * Inserts item before position index (at the end when index is past it).
	 */
	public void insert(String item, int index)
	{
		if (index < 0 || index > items.size())
			index = items.size();
		items.insertElementAt(item, index);
		list.add(item, index);
		if (selectedIndex != NO_SELECTION && index <= selectedIndex)
			selectedIndex++;
	}

	public void remove(int index)
	{
		if (index < 0 || index >= items.size())
			return;
		items.removeElementAt(index);
		list.remove(index);
		if (index == selectedIndex)
			selectedIndex = NO_SELECTION;
		else if (selectedIndex != NO_SELECTION && index < selectedIndex)
			selectedIndex--;
	}

	public void removeAll()
	{
		items.removeAllElements();
		list.removeAll();
		selectedIndex = NO_SELECTION;
		text.setText("");
		changed = false;
	}

	public Object getItem(int index)
	{
		return items.elementAt(index);
	}

	public int getItemCount()
	{
		return items.size();
	}

	// ------------------------------------------------------------ selection

	/**
	 * Selects the item at index and shows it in the field; any other index leaves
	 * no item selected.
	 */
	public void select(int index)
	{
		if (index < 0 || index >= items.size()) {
			selectedIndex = NO_SELECTION;
			if (list.getSelectedIndex() != -1)
				list.deselect(list.getSelectedIndex());
			return;
		}
		selectedIndex = index;
		list.select(index);
		text.setText((String)items.elementAt(index));
		changed = false;
	}

	/**
	 * Selects the item equal to item (none if there is no such item) and shows item in the field.
	 */
	public void select(String item)
	{
		int index = items.indexOf(item);
		if (index != -1)
			select(index);
		else {
			select(NO_SELECTION);
			text.setText(item);
			changed = false;
		}
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public String getSelectedItem()
	{
		return (selectedIndex == NO_SELECTION) ? null : (String)items.elementAt(selectedIndex);
	}

	/**
	 * The text in the field.
	 */
	public String getText()
	{
		return text.getText();
	}

	public JCTextField getTextField()
	{
		return text;
	}

	public void setText(String s)
	{
		text.setText(s);
		changed = false;
	}

	/**
	 * The button that opens and closes the list.
	 */
	public Arrow getButton()
	{
		return arrow;
	}

	/**
	 * Told when the user picks an item from the list.
	 */
	public void addItemListener(JCItemListener l)
	{
		itemListeners.addElement(l);
	}

	/**
	 * Whether the user typed in the field since it last got the focus or an item was picked.
	 */
	public boolean getChanged()
	{
		return changed;
	}

	public void addComboBoxListener(JCComboBoxListener l)
	{
		comboListeners.addElement(l);
	}

	// ----------------------------------------------------------- appearance

	public void setStyle(int newStyle)
	{
		if (style == SIMPLE && newStyle != SIMPLE)
			removeChild(list);
		hideList();
		style = newStyle;
		text.setEditable(style != DROPDOWN_LIST);
		if (style == SIMPLE) {
			removeChild(arrow);
			super.addImpl(list, BorderLayout.SOUTH, -1);
		}
		else if (arrow.getParent() != this)
			super.addImpl(arrow, BorderLayout.EAST, -1);
		invalidate();
	}

	/**
	 * How many items the list shows at once.
	 */
	public void setVisibleRows(int rows)
	{
		visibleRows = Math.max(1, rows);
		invalidate();
	}

	/**
	 * Wide enough for the longest item.
	 */
	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		Font f = text.getFont();
		if (f != null) {
			FontMetrics fm = getFontMetrics(f);
			int w = 0;
			for (int i = 0; i < items.size(); i++)
				w = Math.max(w, fm.stringWidth((String)items.elementAt(i)));
			w += 16 + ((style == SIMPLE) ? 0 : arrow.getPreferredSize().width);
			d.width = Math.max(d.width, w);
		}
		if (style == SIMPLE)
			d.height = text.getPreferredSize().height + list.getPreferredSize(visibleRows).height;
		return d;
	}

	public void setForeground(Color c)
	{
		super.setForeground(c);
		text.setForeground(c);
		list.setForeground(c);
	}

	public void setBackground(Color c)
	{
		super.setBackground(c);
		text.setBackground(c);
		list.setBackground(c);
	}

	public void setFont(Font f)
	{
		super.setFont(f);
		text.setFont(f);
		list.setFont(f);
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		text.setEnabled(enabled);
		list.setEnabled(enabled);
		arrow.repaint();
		if (!enabled)
			hideList();
	}

	// takes a component of the combo box out of it (remove(int) removes items)
	private void removeChild(Component c)
	{
		Component[] all = getComponents();
		for (int i = 0; i < all.length; i++)
			if (all[i] == c)
				super.remove(i);
	}

	// ------------------------------------------------------ drop-down list

	private void fireDisplay(boolean begin)
	{
		JCComboBoxEvent ev = new JCComboBoxEvent(this);
		Vector v = (Vector)comboListeners.clone();
		for (int i = 0; i < v.size(); i++) {
			if (begin)
				((JCComboBoxListener)v.elementAt(i)).comboBoxListDisplayBegin(ev);
			else
				((JCComboBoxListener)v.elementAt(i)).comboBoxListDisplayEnd(ev);
		}
	}

	private void showList()
	{
		if (popup != null || style == SIMPLE || !isShowing() || !isEnabled())
			return;
		Component c = getParent();
		while (c != null && !(c instanceof Window))
			c = c.getParent();
		if (c == null)
			return;
		fireDisplay(true);
		popup = new Window((Window)c);
		popup.setFocusableWindowState(false);
		popup.add(list);
		popup.addNotify();
		Point p = getLocationOnScreen();
		Dimension l = list.getPreferredSize(Math.min(visibleRows, Math.max(1, items.size())));
		popup.setBounds(p.x, p.y + getSize().height, Math.max(getSize().width, l.width), l.height);
		if (selectedIndex != NO_SELECTION)
			list.makeVisible(selectedIndex);
		popup.setVisible(true);
	}

	private void hideList()
	{
		if (popup == null)
			return;
		popup.setVisible(false);
		popup.remove(list);
		popup.dispose();
		popup = null;
		fireDisplay(false);
	}

	/**
	 * An item of the list was picked.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() != ItemEvent.SELECTED)
			return;
		int index = list.getSelectedIndex();
		if (index < 0)
			return;
		selectedIndex = index;
		text.setText((String)items.elementAt(index));
		changed = false;
		JCItemEvent ev = new JCItemEvent(this, JCItemEvent.SELECTED);
		for (int i = 0; i < itemListeners.size(); i++)
			((JCItemListener)itemListeners.elementAt(i)).itemStateChanged(ev);
		if (style == SIMPLE) {
			fireDisplay(true);
			fireDisplay(false);
		}
		else
			hideList();
	}

	// ------------------------------------------------ events of the field

	public void textValueChangeBegin(JCTextEvent e)
	{
	}

	public void textValueChangeEnd(JCTextEvent e)
	{
		changed = true;
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_DOWN && (e.getModifiers() & KeyEvent.ALT_MASK) != 0)
			showList();
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			hideList();
		forward(e);
	}

	public void keyReleased(KeyEvent e)
	{
		forward(e);
	}

	public void keyTyped(KeyEvent e)
	{
		forward(e);
	}

	private void forward(KeyEvent e)
	{
		processKeyEvent(new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation()));
	}

	public void focusGained(FocusEvent e)
	{
		changed = false;
		processFocusEvent(new FocusEvent(this, e.getID(), e.isTemporary()));
	}

	public void focusLost(FocusEvent e)
	{
		hideList();
		processFocusEvent(new FocusEvent(this, e.getID(), e.isTemporary()));
	}

	/**
	 * The button that opens and closes the list.
	 */
	public class Arrow extends Canvas
	{
		private Insets insets = new Insets(0, 0, 0, 0);

		Arrow()
		{
			setFocusable(false);
			enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		}

		protected void processMouseEvent(MouseEvent e)
		{
			if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				if (popup != null)
					hideList();
				else
					showList();
			}
			super.processMouseEvent(e);
		}

		public Dimension getPreferredSize()
		{
			return new Dimension(16 + insets.left + insets.right, text.getPreferredSize().height);
		}

		/**
		 * Room left and right of the arrow.
		 */
		public void setInsets(Insets insets)
		{
			this.insets = insets;
		}

		public void paint(Graphics g)
		{
			Dimension d = getSize();
			g.setColor(Color.lightGray);
			g.fillRect(0, 0, d.width, d.height);
			g.setColor(Color.white);
			g.drawLine(0, 0, d.width - 1, 0);
			g.drawLine(0, 0, 0, d.height - 1);
			g.setColor(Color.darkGray);
			g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
			g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
			g.setColor(JCComboBox.this.isEnabled() ? Color.black : Color.gray);
			int cx = d.width / 2, cy = d.height / 2;
			int[] xs = { cx - 4, cx + 4, cx };
			int[] ys = { cy - 2, cy - 2, cy + 3 };
			g.fillPolygon(xs, ys, 3);
		}
	}
}
