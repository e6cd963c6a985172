/*
 * CardLayout variant that, when built with normal set to false, sizes its container from visible
 * children only, instead of from every card. CardLayout hides every card but the shown one, so the
 * container then fits the current card. With normal true, the default in the constructors without
 * that flag, both size methods defer to CardLayout.
 */
package Utility;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class  ECardLayout extends CardLayout {
    private boolean normal = true;

    public ECardLayout() {
        super();
    }

    public ECardLayout(boolean normal) {
        super();
        this.normal = normal;
    }

    public ECardLayout(int hgap, int vgap) {
        super(hgap, vgap);
    }

    public ECardLayout(int hgap, int vgap, boolean normal) {
        super(hgap, vgap);
        this.normal = normal;
    }

    public Dimension preferredLayoutSize(Container parent) {
        // Width and height are the largest preferred ones among visible children, plus insets and
        // one gap on each side; if no child is visible, only insets and gaps remain.
        if (normal)
            return super.preferredLayoutSize(parent);
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int ncomponents = parent.getComponentCount();
            int w = 0;
            int h = 0;

            for (int i = 0; i < ncomponents; i++) {
                Component comp = parent.getComponent(i);
                if (comp.isVisible()) {
                    Dimension d = comp.getPreferredSize();
                    if (d.width > w) {
                        w = d.width;
                    }
                    if (d.height > h) {
                        h = d.height;
                    }
                }
            }
            // Example: insets of 2 on every side, a visible card of 100x50, hgap 5 and vgap 3 give
            // 2+2+100+10 by 2+2+50+6, that is 114x60.
            return new Dimension(insets.left + insets.right + w + getHgap()*2,
                              insets.top + insets.bottom + h + getVgap()*2);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        if (normal)
            return super.minimumLayoutSize(parent);
        // Same calculation as preferredLayoutSize but from minimum sizes; holding the tree lock
        // keeps the children from changing during the scan.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int ncomponents = parent.getComponentCount();
            int w = 0;
            int h = 0;

            for (int i = 0; i < ncomponents; i++) {
                Component comp = parent.getComponent(i);
                if (comp.isVisible()) {
                    Dimension d = comp.getMinimumSize();
                    if (d.width > w) {
                        w = d.width;
                    }
                    if (d.height > h) {
                        h = d.height;
                    }
                }
            }
            return new Dimension(insets.left + insets.right + w + getHgap()*2,
                              insets.top + insets.bottom + h + getVgap()*2);
        }
    }
}
