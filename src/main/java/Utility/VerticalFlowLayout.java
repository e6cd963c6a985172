package Utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Stacks the visible components from top to bottom, each at its preferred
 * height and as wide as the container; hgap is the space left and right,
 * vgap the space between and around the components.
 */
public class VerticalFlowLayout implements LayoutManager, Serializable
{
    private int hgap;
    private int vgap;

    public VerticalFlowLayout(int hgap, int vgap)
    {
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public VerticalFlowLayout(int vgap)
    {
        this(0, vgap);
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    private Dimension layoutSize(Container parent, boolean preferred)
    {
        synchronized (parent.getTreeLock())
        {
            int w = 0, h = vgap;
            for (int i = 0; i < parent.getComponentCount(); i++)
            {
                Component c = parent.getComponent(i);
                if (!c.isVisible())
                    continue;
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                if (d.width > w) w = d.width;
                h += d.height + vgap;
            }
            Insets in = parent.getInsets();
            return new Dimension(in.left + in.right + w + 2 * hgap, in.top + in.bottom + h);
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
            int w = parent.getSize().width - in.left - in.right - 2 * hgap;
            int y = in.top + vgap;
            for (int i = 0; i < parent.getComponentCount(); i++)
            {
                Component c = parent.getComponent(i);
                if (!c.isVisible())
                    continue;
                int h = c.getPreferredSize().height;
                c.setBounds(in.left + hgap, y, w, h);
                y += h + vgap;
            }
        }
    }
}
