/*
 * Stand-in for jclass.bwt.JCOutliner of the jclass AWT widget library (not available):
 * a tree of JCOutlinerFolderNodes and leaf JCOutlinerNodes drawn one node per row, indented
 * by depth, each with its open/close box (folders), icon and label; a Vector label fills
 * several columns, under optional column labels. Scroll bars appear when the tree does not fit.
 * The user selects a node by clicking it (Ctrl adds to the selection when several are allowed),
 * opens or closes a folder with its box or a double click, and moves with the keys (up/down
 * select, right/left open/close, Enter or space toggles); each of these tells the listeners
 * added with addItemListener (JCOutlinerListeners get the begin/end calls too). Selecting
 * from the program (selectNode) tells no one, like selecting in an AWT List.
 * The keys work once the outliner is added as its own KeyListener (TreeView does so).
 */
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class JCOutliner extends Panel implements KeyListener, AdjustmentListener
{
	/** Column width meaning "as wide as the widest cell". */
	private static final int AUTOMATIC = -998;
	private static final int INDENT = 16;	// per level
	private static final int BOX = 9;		// open/close box
	private static final int GAP = 4;		// between box, icon and text
	private static final int PAD = 8;		// around the text of a cell

	private static final JCOutlinerNodeStyle defaultStyle = new JCOutlinerNodeStyle();

	private JCOutlinerFolderNode root;
	private boolean rootVisible = true;
	private boolean multipleSelections = false;
	private Vector selected = new Vector();
	private JCOutlinerNode focusNode;
	private Vector itemListeners = new Vector();

	private int numColumns = 1;
	private String[] columnLabels;
	private int[] columnWidths = { AUTOMATIC };

	private int spacing = 0;
	private int scrollbarOffset = 0;
	private int nodeHeight = 0;
	private int visibleRows = 10;

	private Scrollbar vbar = new Scrollbar(Scrollbar.VERTICAL);
	private Scrollbar hbar = new Scrollbar(Scrollbar.HORIZONTAL);
	private int xOffset = 0;
	private int yOffset = 0;

	// the layout of the shown rows, worked out again before each use
	private transient Layout layout;
	private transient Image buffer;

	static class Row
	{
		JCOutlinerNode node;
		int depth;
		int y;
		int height;
	}

	static class Layout
	{
		Vector rows = new Vector();
		int[] widths;		// of the columns, in pixels
		int headerHeight;
		int contentWidth;
		int contentHeight;
	}

	public JCOutliner()
	{
		super(null);
		vbar.setVisible(false);
		hbar.setVisible(false);
		vbar.addAdjustmentListener(this);
		hbar.addAdjustmentListener(this);
		add(vbar);
		add(hbar);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	// ---------------------------------------------------------------- tree

	public void setRootNode(JCOutlinerFolderNode node)
	{
		root = node;
		selected.removeAllElements();
		focusNode = null;
		folderChanged(root);
	}

	public JCOutlinerNode getRootNode()
	{
		return root;
	}

	public void setRootVisible(boolean visible)
	{
		rootVisible = visible;
		folderChanged(root);
	}

	/**
	 * Tells the outliner that the children or state of folder changed: it lays out
	 * the rows and scroll bars again and repaints.
	 */
	public void folderChanged(JCOutlinerFolderNode folder)
	{
		doLayout();
		repaint();
	}

	// ----------------------------------------------------------- selection

	public void setAllowMultipleSelections(boolean allow)
	{
		multipleSelections = allow;
		if (!allow && selected.size() > 1) {
			JCOutlinerNode keep = getSelectedNode();
			selected.removeAllElements();
			selected.addElement(keep);
			repaint();
		}
	}

	public boolean getAllowMultipleSelections()
	{
		return multipleSelections;
	}

	/**
	 * Selects node as event would (with Ctrl held, it is added to the selection when
	 * several are allowed), without telling the listeners.
	 */
	public void selectNode(JCOutlinerNode node, Event event)
	{
		boolean add = multipleSelections && event != null && (event.modifiers & Event.CTRL_MASK) != 0;
		if (!add)
			selected.removeAllElements();
		if (node != null && !selected.contains(node))
			selected.addElement(node);
		focusNode = node;
		repaint();
	}

	/**
	 * Moves the focus, and the selection, to node.
	 */
	public void setFocusNode(JCOutlinerNode node, Object event)
	{
		selectNode(node, null);
	}

	/**
	 * The node selected last, or null.
	 */
	public JCOutlinerNode getSelectedNode()
	{
		if (focusNode != null && selected.contains(focusNode))
			return focusNode;
		return selected.isEmpty() ? null : (JCOutlinerNode)selected.lastElement();
	}

	/**
	 * The selected nodes, or null when none is.
	 */
	public JCOutlinerNode[] getSelectedNodes()
	{
		if (selected.isEmpty())
			return null;
		JCOutlinerNode[] nodes = new JCOutlinerNode[selected.size()];
		selected.copyInto(nodes);
		return nodes;
	}

	public void addItemListener(JCItemListener l)
	{
		itemListeners.addElement(l);
	}

	// ------------------------------------------------------------- columns

	public void setNumColumns(int num)
	{
		numColumns = Math.max(1, num);
		ensureColumns(numColumns);
		folderChanged(root);
	}

	public int getNumColumns()
	{
		return numColumns;
	}

	public void setColumnLabels(String[] labels)
	{
		columnLabels = labels;
		if (labels != null && labels.length > numColumns) {
			numColumns = labels.length;
			ensureColumns(numColumns);
		}
		folderChanged(root);
	}

	public String[] getColumnLabels()
	{
		return columnLabels;
	}

	/**
	 * Sets the width of a column in pixels: 0 hides it, -998 makes it as wide as its cells.
	 */
	public void setColumnWidth(int column, int width)
	{
		ensureColumns(column + 1);
		columnWidths[column] = width;
		folderChanged(root);
	}

	public int getColumnWidth(int column)
	{
		if (column < 0 || column >= columnWidths.length)
			return 0;
		if (columnWidths[column] >= 0)
			return columnWidths[column];
		Layout l = computeLayout();
		return (column < l.widths.length) ? l.widths[column] : 0;
	}

	private void ensureColumns(int n)
	{
		if (columnWidths.length >= n)
			return;
		int[] w = new int[n];
		for (int i = 0; i < w.length; i++)
			w[i] = (i < columnWidths.length) ? columnWidths[i] : AUTOMATIC;
		columnWidths = w;
	}

	// ---------------------------------------------------------- appearance

	/**
	 * Extra pixels between two rows.
	 */
	public void setSpacing(int pixels)
	{
		spacing = pixels;
		folderChanged(root);
	}

	/**
	 * Pixels between the scroll bars and the rows.
	 */
	public void setScrollbarOffset(int pixels)
	{
		scrollbarOffset = pixels;
		folderChanged(root);
	}

	/**
	 * The least height of a row (e.g. the height of the icons).
	 */
	public void setNodeHeight(int height)
	{
		nodeHeight = height;
		folderChanged(root);
	}

	/**
	 * How many rows the preferred size shows.
	 */
	public void setVisibleRows(int num)
	{
		visibleRows = num;
		invalidate();
	}

	public Dimension getPreferredSize()
	{
		Layout l = computeLayout();
		FontMetrics fm = getFontMetrics(fontOf(defaultStyle));
		int rowHeight = Math.max(nodeHeight, fm.getHeight()) + spacing;
		int sb = scrollbarSize();
		int w = Math.max(100, l.contentWidth + sb + scrollbarOffset + 2);
		int h = l.headerHeight + Math.max(1, visibleRows) * rowHeight + 2;
		return new Dimension(w, h);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(50, 50);
	}

	// --------------------------------------------------------- scrolling

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		if (e.getSource() == vbar)
			scrollVertical(new JCAdjustmentEvent(vbar), vbar.getValue());
		else
			scrollHorizontal(new JCAdjustmentEvent(hbar), hbar.getValue());
	}

	/**
	 * Shows the rows from pixel offset on.
	 */
	protected void scrollVertical(JCAdjustmentEvent e, int offset)
	{
		yOffset = offset;
		repaint();
	}

	/**
	 * Shows the columns from pixel offset on.
	 */
	protected void scrollHorizontal(JCAdjustmentEvent e, int offset)
	{
		xOffset = offset;
		repaint();
	}

	private int scrollbarSize()
	{
		int s = vbar.getPreferredSize().width;
		return (s > 0) ? s : 16;
	}

	/**
	 * Places the scroll bars for the current rows.
	 */
	public void doLayout()
	{
		Layout l = computeLayout();
		Dimension d = getSize();
		int sb = scrollbarSize();
		int room = sb + scrollbarOffset;
		boolean needV = l.headerHeight + l.contentHeight > d.height;
		boolean needH = l.contentWidth > d.width - (needV ? room : 0);
		if (needH && !needV)
			needV = l.headerHeight + l.contentHeight > d.height - room;
		int viewWidth = d.width - (needV ? room : 0);
		int viewHeight = d.height - (needH ? room : 0) - l.headerHeight;

		if (needV) {
			yOffset = Math.max(0, Math.min(yOffset, l.contentHeight - viewHeight));
			vbar.setValues(yOffset, Math.max(1, viewHeight), 0, Math.max(l.contentHeight, 1));
			vbar.setBlockIncrement(Math.max(1, viewHeight));
			vbar.setUnitIncrement(Math.max(1, getFontMetrics(fontOf(defaultStyle)).getHeight()));
			vbar.setBounds(d.width - sb, 0, sb, d.height - (needH ? sb : 0));
		}
		else
			yOffset = 0;
		if (needH) {
			xOffset = Math.max(0, Math.min(xOffset, l.contentWidth - viewWidth));
			hbar.setValues(xOffset, Math.max(1, viewWidth), 0, Math.max(l.contentWidth, 1));
			hbar.setBlockIncrement(Math.max(1, viewWidth));
			hbar.setUnitIncrement(INDENT);
			hbar.setBounds(0, d.height - sb, d.width - (needV ? sb : 0), sb);
		}
		else
			xOffset = 0;
		if (vbar.isVisible() != needV)
			vbar.setVisible(needV);
		if (hbar.isVisible() != needH)
			hbar.setVisible(needH);
	}

	private void scrollToRow(Layout l, Row r)
	{
		Dimension d = getSize();
		int viewHeight = d.height - l.headerHeight - (hbar.isVisible() ? scrollbarSize() + scrollbarOffset : 0);
		int offset = yOffset;
		if (r.y < offset)
			offset = r.y;
		else if (r.y + r.height > offset + viewHeight)
			offset = r.y + r.height - viewHeight;
		if (offset != yOffset && vbar.isVisible()) {
			vbar.setValue(offset);
			scrollVertical(new JCAdjustmentEvent(vbar), vbar.getValue());
		}
	}

	// ------------------------------------------------------------ layout

	private JCOutlinerNodeStyle styleOf(JCOutlinerNode node)
	{
		return (node.style != null) ? node.style : defaultStyle;
	}

	private Font fontOf(JCOutlinerNodeStyle s)
	{
		if (s.font != null)
			return s.font;
		Font f = getFont();
		return (f != null) ? f : new Font("Dialog", Font.PLAIN, 12);
	}

	private Image iconOf(JCOutlinerNode node)
	{
		JCOutlinerNodeStyle s = styleOf(node);
		if (node instanceof JCOutlinerFolderNode)
			return ((JCOutlinerFolderNode)node).isOpen() ? s.folderOpenIcon : s.folderClosedIcon;
		return s.itemIcon;
	}

	private String cellText(JCOutlinerNode node, int column)
	{
		Object label = node.label;
		if (label instanceof Vector) {
			Vector v = (Vector)label;
			if (column < v.size() && v.elementAt(column) != null)
				return v.elementAt(column).toString();
			return "";
		}
		return (column == 0 && label != null) ? label.toString() : "";
	}

	/**
	 * x of the text in column 0 of a row at depth, relative to the row start.
	 */
	private int textStart(int depth, Image icon)
	{
		int x = depth * INDENT + BOX + GAP;
		if (icon != null && icon.getWidth(this) > 0)
			x += icon.getWidth(this) + GAP;
		return x;
	}

	private Layout computeLayout()
	{
		Layout l = new Layout();
		l.widths = new int[numColumns];
		FontMetrics hfm = getFontMetrics(fontOf(defaultStyle));
		l.headerHeight = 0;
		if (columnLabels != null) {
			l.headerHeight = hfm.getHeight() + 4;
			for (int i = 0; i < numColumns && i < columnLabels.length; i++)
				if (columnLabels[i] != null)
					l.widths[i] = hfm.stringWidth(columnLabels[i]) + PAD;
		}
		if (root != null) {
			if (rootVisible)
				addRows(l, root, 0);
			else {
				Vector c = root.getChildren();
				for (int i = 0; c != null && i < c.size(); i++)
					addRows(l, (JCOutlinerNode)c.elementAt(i), 0);
			}
		}
		l.contentWidth = 0;
		for (int i = 0; i < numColumns; i++) {
			if (i < columnWidths.length && columnWidths[i] >= 0)
				l.widths[i] = columnWidths[i];
			l.contentWidth += l.widths[i];
		}
		layout = l;
		return l;
	}

	private void addRows(Layout l, JCOutlinerNode node, int depth)
	{
		JCOutlinerNodeStyle s = styleOf(node);
		FontMetrics fm = getFontMetrics(fontOf(s));
		Image icon = iconOf(node);
		Row r = new Row();
		r.node = node;
		r.depth = depth;
		r.y = l.contentHeight;
		r.height = Math.max(nodeHeight, fm.getHeight());
		if (icon != null)
			r.height = Math.max(r.height, icon.getHeight(this));
		r.height += spacing;
		l.rows.addElement(r);
		l.contentHeight += r.height;

		l.widths[0] = Math.max(l.widths[0], textStart(depth, icon) + fm.stringWidth(cellText(node, 0)) + PAD);
		for (int i = 1; i < numColumns; i++)
			l.widths[i] = Math.max(l.widths[i], fm.stringWidth(cellText(node, i)) + PAD);

		if (node instanceof JCOutlinerFolderNode && ((JCOutlinerFolderNode)node).isOpen()) {
			Vector c = node.getChildren();
			for (int i = 0; c != null && i < c.size(); i++)
				addRows(l, (JCOutlinerNode)c.elementAt(i), depth + 1);
		}
	}

	private Row rowAt(Layout l, int y)
	{
		int cy = y - l.headerHeight + yOffset;
		if (y < l.headerHeight)
			return null;
		for (int i = 0; i < l.rows.size(); i++) {
			Row r = (Row)l.rows.elementAt(i);
			if (cy >= r.y && cy < r.y + r.height)
				return r;
		}
		return null;
	}

	private Row rowOf(Layout l, JCOutlinerNode node)
	{
		for (int i = 0; i < l.rows.size(); i++)
			if (((Row)l.rows.elementAt(i)).node == node)
				return (Row)l.rows.elementAt(i);
		return null;
	}

	// ---------------------------------------------------------- painting

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0)
			return;
		Layout old = layout;
		Layout l = computeLayout();
		if (old == null || old.contentWidth != l.contentWidth || old.contentHeight != l.contentHeight
				|| old.headerHeight != l.headerHeight)
			doLayout();

		if (buffer == null || buffer.getWidth(null) != d.width || buffer.getHeight(null) != d.height)
			buffer = createImage(d.width, d.height);
		Graphics bg = (buffer != null) ? buffer.getGraphics() : g;

		Color back = getBackground();
		bg.setColor(back != null ? back : Color.white);
		bg.fillRect(0, 0, d.width, d.height);
		int viewWidth = d.width - (vbar.isVisible() ? scrollbarSize() + scrollbarOffset : 0);
		int viewHeight = d.height - (hbar.isVisible() ? scrollbarSize() + scrollbarOffset : 0);

		Graphics rg = bg.create(0, l.headerHeight, viewWidth, Math.max(0, viewHeight - l.headerHeight));
		for (int i = 0; i < l.rows.size(); i++) {
			Row r = (Row)l.rows.elementAt(i);
			int y = r.y - yOffset;
			if (y + r.height < 0)
				continue;
			if (y > viewHeight)
				break;
			paintRow(rg, l, r, -xOffset, y);
		}
		rg.dispose();
		if (l.headerHeight > 0)
			paintHeader(bg, l, viewWidth);

		if (bg != g) {
			bg.dispose();
			g.drawImage(buffer, 0, 0, this);
		}
	}

	private void paintHeader(Graphics g, Layout l, int viewWidth)
	{
		Graphics hg = g.create(0, 0, viewWidth, l.headerHeight);
		hg.setFont(fontOf(defaultStyle));
		FontMetrics fm = hg.getFontMetrics();
		int x = -xOffset;
		for (int i = 0; i < numColumns; i++) {
			int w = l.widths[i];
			if (w <= 0)
				continue;
			hg.setColor(SystemColor.control);
			hg.fillRect(x, 0, w, l.headerHeight);
			hg.setColor(Color.white);
			hg.drawLine(x, 0, x + w - 1, 0);
			hg.drawLine(x, 0, x, l.headerHeight - 1);
			hg.setColor(Color.darkGray);
			hg.drawLine(x + w - 1, 0, x + w - 1, l.headerHeight - 1);
			hg.drawLine(x, l.headerHeight - 1, x + w - 1, l.headerHeight - 1);
			if (columnLabels != null && i < columnLabels.length && columnLabels[i] != null) {
				hg.setColor(Color.black);
				hg.drawString(columnLabels[i], x + PAD / 2, (l.headerHeight + fm.getAscent() - fm.getDescent()) / 2);
			}
			x += w;
		}
		if (x < viewWidth) {
			hg.setColor(SystemColor.control);
			hg.fillRect(x, 0, viewWidth - x, l.headerHeight);
		}
		hg.dispose();
	}

	private void paintRow(Graphics g, Layout l, Row r, int x0, int y)
	{
		JCOutlinerNode node = r.node;
		JCOutlinerNodeStyle s = styleOf(node);
		Font font = fontOf(s);
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		int h = r.height - spacing;
		int x = x0 + r.depth * INDENT;

		if (node instanceof JCOutlinerFolderNode && s.shortcut && node.getChildren() != null) {
			int by = y + (h - BOX) / 2;
			g.setColor(Color.gray);
			g.drawRect(x, by, BOX - 1, BOX - 1);
			g.setColor(Color.black);
			g.drawLine(x + 2, by + BOX / 2, x + BOX - 3, by + BOX / 2);
			if (!((JCOutlinerFolderNode)node).isOpen())
				g.drawLine(x + BOX / 2, by + 2, x + BOX / 2, by + BOX - 3);
		}
		x += BOX + GAP;

		Image icon = iconOf(node);
		if (icon != null && icon.getWidth(this) > 0) {
			g.drawImage(icon, x, y + (h - icon.getHeight(this)) / 2, this);
			x += icon.getWidth(this) + GAP;
		}

		boolean isSelected = selected.contains(node);
		Color fg = s.foreground;
		if (fg == null)
			fg = getForeground();
		if (fg == null)
			fg = Color.black;
		if (isSelected) {
			g.setColor(s.backgroundSelected != null ? s.backgroundSelected : SystemColor.textHighlight);
			g.fillRect(x, y, Math.max(x0 + l.contentWidth - x, fm.stringWidth(cellText(node, 0)) + PAD), h);
			fg = (s.foregroundSelected != null) ? s.foregroundSelected : SystemColor.textHighlightText;
		}
		int base = y + (h + fm.getAscent() - fm.getDescent()) / 2;
		g.setColor(fg);
		if (l.widths[0] > 0)
			g.drawString(cellText(node, 0), x + PAD / 2, base);
		int cx = x0 + l.widths[0];
		for (int i = 1; i < numColumns; i++) {
			if (l.widths[i] > 0) {
				Graphics cg = g.create(cx, y, l.widths[i], h);
				cg.setColor(fg);
				cg.setFont(font);
				cg.drawString(cellText(node, i), PAD / 2, base - y);
				cg.dispose();
			}
			cx += l.widths[i];
		}
		if (node == focusNode && isFocusOwner()) {
			g.setColor(fg);
			BWTUtil.drawDashedRect(g, x, y, Math.max(x0 + l.contentWidth - x, 1) - 1, h - 1);
		}
	}

	// ------------------------------------------------------------ events

	private void fireSelect(JCOutlinerNode node, boolean toggle)
	{
		JCOutlinerEvent ev = new JCOutlinerEvent(this);
		Vector v = (Vector)itemListeners.clone();
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i) instanceof JCOutlinerListener)
				((JCOutlinerListener)v.elementAt(i)).outlinerNodeSelectBegin(ev);

		if (toggle && multipleSelections) {
			if (!selected.removeElement(node))
				selected.addElement(node);
		}
		else {
			selected.removeAllElements();
			selected.addElement(node);
		}
		focusNode = node;
		repaint();

		JCItemEvent item = new JCItemEvent(this);
		for (int i = 0; i < v.size(); i++)
			((JCItemListener)v.elementAt(i)).itemStateChanged(item);
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i) instanceof JCOutlinerListener)
				((JCOutlinerListener)v.elementAt(i)).outlinerNodeSelectEnd(ev);
	}

	private void fireFolderState(JCOutlinerFolderNode folder, boolean open)
	{
		if (folder.isOpen() == open)
			return;
		JCOutlinerEvent ev = new JCOutlinerEvent(this);
		Vector v = (Vector)itemListeners.clone();
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i) instanceof JCOutlinerListener)
				((JCOutlinerListener)v.elementAt(i)).outlinerFolderStateChangeBegin(ev);
		folder.setState(open ? JCOutlinerFolderNode.FOLDER_OPEN_ALL : JCOutlinerFolderNode.FOLDER_CLOSED);
		folderChanged(folder);
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i) instanceof JCOutlinerListener)
				((JCOutlinerListener)v.elementAt(i)).outlinerFolderStateChangeEnd(ev);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
			requestFocus();
			Layout l = computeLayout();
			Row r = rowAt(l, e.getY());
			if (r != null) {
				int boxX = r.depth * INDENT - xOffset;
				boolean onBox = e.getX() >= boxX && e.getX() < boxX + BOX + GAP;
				if (r.node instanceof JCOutlinerFolderNode && onBox && styleOf(r.node).shortcut) {
					JCOutlinerFolderNode f = (JCOutlinerFolderNode)r.node;
					fireFolderState(f, !f.isOpen());
				}
				else {
					fireSelect(r.node, (e.getModifiers() & InputEvent.CTRL_MASK) != 0);
					if (e.getClickCount() == 2 && r.node instanceof JCOutlinerFolderNode) {
						JCOutlinerFolderNode f = (JCOutlinerFolderNode)r.node;
						fireFolderState(f, !f.isOpen());
					}
				}
			}
		}
		super.processMouseEvent(e);
	}

	public void keyPressed(KeyEvent e)
	{
		Layout l = computeLayout();
		if (l.rows.isEmpty())
			return;
		JCOutlinerNode node = getSelectedNode();
		Row r = (node != null) ? rowOf(l, node) : null;
		int index = (r != null) ? l.rows.indexOf(r) : -1;
		Row target = null;

		switch (e.getKeyCode()) {
			case KeyEvent.VK_DOWN:
				target = (Row)l.rows.elementAt(Math.min(index + 1, l.rows.size() - 1));
				break;
			case KeyEvent.VK_UP:
				target = (Row)l.rows.elementAt(Math.max(index - 1, 0));
				break;
			case KeyEvent.VK_HOME:
				target = (Row)l.rows.firstElement();
				break;
			case KeyEvent.VK_END:
				target = (Row)l.rows.lastElement();
				break;
			case KeyEvent.VK_RIGHT:
				if (node instanceof JCOutlinerFolderNode)
					fireFolderState((JCOutlinerFolderNode)node, true);
				return;
			case KeyEvent.VK_LEFT:
				if (node instanceof JCOutlinerFolderNode && ((JCOutlinerFolderNode)node).isOpen())
					fireFolderState((JCOutlinerFolderNode)node, false);
				else if (node != null && node.getParent() != null) {
					Row p = rowOf(l, node.getParent());
					if (p != null)
						target = p;
				}
				break;
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:
				if (node instanceof JCOutlinerFolderNode)
					fireFolderState((JCOutlinerFolderNode)node, !((JCOutlinerFolderNode)node).isOpen());
				return;
			default:
				return;
		}
		if (target != null && target.node != node) {
			fireSelect(target.node, false);
			scrollToRow(l, target);
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
