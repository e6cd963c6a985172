package Utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Lays components out on a grid of equal cells, cols wide and rows high.
 * Each component takes the cells of its constraint: a Rectangle whose x, y
 * are the first column and row and whose width, height are the number of
 * columns and rows it spans (1, 1 when only x, y are given).
 * hgap and vgap are the spaces between neighbouring cells.
 */
public class XyLayout implements LayoutManager, Serializable
{
    private int cols;
    private int rows;
    private int hgap;
    private int vgap;
    private Hashtable constraints = new Hashtable();

    public XyLayout(int cols, int rows, int hgap, int vgap)
    {
        this.cols = (cols < 1) ? 1 : cols;
        this.rows = (rows < 1) ? 1 : rows;
        this.hgap = hgap;
        this.vgap = vgap;
    }

    /**
     * A layout with the grid of another; the constraints are not copied.
     */
    public XyLayout(XyLayout l)
    {
        this(l.cols, l.rows, l.hgap, l.vgap);
    }

    public int getNumberOfCols()
    {
        return cols;
    }

    public int getNumberOfRows()
    {
        return rows;
    }

    public void setConstraint(Component comp, int x, int y)
    {
        setConstraint(comp, x, y, 1, 1);
    }

    public void setConstraint(Component comp, int x, int y, int w, int h)
    {
        constraints.put(comp, new Rectangle(x, y, w, h));
    }

    public void setConstraint(Component comp, Rectangle r)
    {
        constraints.put(comp, new Rectangle(r));
    }

    /**
     * The cells of the component (0, 0, 1, 1 when none were set).
     */
    public Rectangle getConstraint(Component comp)
    {
        Rectangle r = (Rectangle)constraints.get(comp);
        if (r == null)
            return new Rectangle(0, 0, 1, 1);
        return new Rectangle(r);
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
        constraints.remove(comp);
    }

    private Dimension layoutSize(Container parent, boolean preferred)
    {
        synchronized (parent.getTreeLock())
        {
            int cellW = 0, cellH = 0;
            for (int i = 0; i < parent.getComponentCount(); i++)
            {
                Component c = parent.getComponent(i);
                Rectangle r = getConstraint(c);
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                int w = (d.width - (r.width - 1) * hgap + r.width - 1) / r.width;
                int h = (d.height - (r.height - 1) * vgap + r.height - 1) / r.height;
                if (w > cellW) cellW = w;
                if (h > cellH) cellH = h;
            }
            Insets in = parent.getInsets();
            return new Dimension(in.left + in.right + cols * cellW + (cols - 1) * hgap,
                                 in.top + in.bottom + rows * cellH + (rows - 1) * vgap);
        }
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return layoutSize(parent, false);
    }

    public void layoutContainer(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets in = parent.getInsets();
            Dimension size = parent.getSize();
            int cellW = (size.width - in.left - in.right - (cols - 1) * hgap) / cols;
            int cellH = (size.height - in.top - in.bottom - (rows - 1) * vgap) / rows;
            for (int i = 0; i < parent.getComponentCount(); i++)
            {
                Component c = parent.getComponent(i);
                Rectangle r = getConstraint(c);
                c.setBounds(in.left + r.x * (cellW + hgap),
                            in.top + r.y * (cellH + vgap),
                            r.width * cellW + (r.width - 1) * hgap,
                            r.height * cellH + (r.height - 1) * vgap);
            }
        }
    }
}
