/*
 * Draws one switch port on an AWT canvas, either as a square copper jack scaled to the component
 * or as a fixed-size fiber connector, depending on the fiber flag at paint time. Six boolean flags
 * hold the port's state. Each setter stores a new value and repaints only when it differs, and
 * both drawing routines read the flags to pick fill, link and marker colours. They also share a
 * corner marker for backbone or redundant ports, and that marker is sized from drawSize.
 */
package Components;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

public class Port extends Canvas implements Cloneable {
	
	private boolean isSelected;
	private boolean isActive;
	private boolean isBackbone;
	private boolean isVlan;
	private boolean isFiber;
	private boolean isRedundent;
	// draw
	protected int drawSize = 20;
	protected int fiberHeight = 20;
	protected int fiberWidth = 40;

	public void paint(Graphics g) {
		if (!isFiber) {
			// Uses the smaller dimension so the jack stays square, e.g. a 30x20 canvas draws a
			// 20-pixel jack.
			drawSize = Math.min(getSize().width, getSize().height);
			drawPort(g);
		} else {
			// Fiber mode forces the component to the fixed connector size, overriding any layout
			// size.
			setSize(fiberWidth, fiberHeight);
			drawFiber(g);
		}
	}

	public Object clone() {
		// Copies only the six state flags; the draw dimensions start from their field defaults in
		// the new instance.
		Port clone = new Port();
		clone.isSelected = this.isSelected;
		clone.isActive = this.isActive;
		clone.isBackbone = this.isBackbone;
		clone.isVlan = this.isVlan;
		clone.isFiber = this.isFiber;
		clone.isRedundent = this.isRedundent;
		return clone;
	}

	public void setSelected(boolean select) {
		// Repaints only on a real change, so setting the same value again costs nothing.
		if (this.isSelected != select) {
			this.isSelected = select;
			repaint();
		}
	}

	public boolean getSelected() {
		return this.isSelected;
	}

	public void setActive(boolean active) {
		if (this.isActive != active) {
			this.isActive = active;
			repaint();
		}
	}

	public boolean getActive() {
		return this.isActive;
	}

	public void setBackbone(boolean backbone) {
		if (this.isBackbone != backbone) {
			this.isBackbone = backbone;
			repaint();
		}
	}

	public boolean getBackbone() {
		return isBackbone;
	}

	public void setVlan(boolean vlan) {
		if (this.isVlan != vlan) {
			this.isVlan = vlan;
			repaint();
		}
	}

	public boolean getVlan() {
		return isVlan;
	}

	public void setFiber(boolean fiber) {
		if (this.isFiber != fiber) {
			this.isFiber = fiber;
			repaint();
		}
	}

	public boolean getFiber() {
		return isFiber;
	}

	public void setRedundent(boolean isRedundent) {
		if (this.isRedundent != isRedundent) {
			this.isRedundent = isRedundent;
			repaint();
		}
	}

	public boolean getRedundent() {
		return isRedundent;
	}

	protected void drawFiber(Graphics g) {
		// Background encodes selection and VLAN: black when neither is set, magenta when both are,
		// cyan for selected only, yellow for VLAN only.
		if (!isSelected && !isVlan) {
			g.setColor(Color.black);
			g.fillRect(0, 0, fiberWidth, fiberHeight);
		} else {
			if (isVlan && isSelected) {
				g.setColor(Color.magenta);
			} else if (isSelected) {
				g.setColor(Color.cyan);
			} else {
				g.setColor(Color.yellow);
			}
			g.fillRect(0, 0, fiberWidth, fiberHeight);
		}
		g.setColor(Color.gray);
		// Two gray sockets split the width in half; with fiberWidth 40 each is 17 pixels wide,
		// starting at x=2 and x=21.
		g.fillRect(2, 2, fiberWidth / 2 - 3, fiberHeight - 4);
		g.fillRect(fiberWidth / 2 + 1, 2, fiberWidth / 2 - 3, fiberHeight - 4);
		g.fillRect(fiberWidth / 2 - 1, 2, 2, 4);
		g.setColor(Color.lightGray);
		g.drawRect(3, 3, fiberWidth / 2 - 6, fiberHeight - 6);
		g.drawRect(fiberWidth / 2 + 2, 3, fiberWidth / 2 - 6, fiberHeight - 6);
		g.drawLine(fiberWidth / 2 - 2, 3, fiberWidth / 2 + 1, 3);
		g.setColor(Color.white);
		g.drawLine(4, 5, fiberWidth - 5, 5);
		g.setColor(Color.black);
		g.fillRect(5, 7, fiberWidth / 2 - 9, fiberHeight - 10);
		g.fillRect(fiberWidth / 2 + 4, 7, fiberWidth / 2 - 9, fiberHeight - 10);
		// Left-socket contact ticks sit at fixed x positions, while the right ones are offset from
		// the centre, so they line up only at the default width.
		g.drawLine(6, 5, 6, 7);
		g.drawLine(9, 5, 9, 7);
		g.drawLine(12, 5, 12, 7);
		g.drawLine(15, 5, 15, 7);
		g.drawLine(fiberWidth / 2 + 4, 5, fiberWidth / 2 + 4, 7);
		g.drawLine(fiberWidth / 2 + 7, 5, fiberWidth / 2 + 7, 7);
		g.drawLine(fiberWidth / 2 + 10, 5, fiberWidth / 2 + 10, 7);
		g.drawLine(fiberWidth / 2 + 13, 5, fiberWidth / 2 + 13, 7);
		g.setColor(Color.gray);
		g.drawArc(2, fiberHeight / 2 - 2, 6, 6, 280, 170);
		g.drawArc(fiberWidth / 2 - 7, fiberHeight / 2 - 2, 6, 6, 100, 170);
		g.drawArc(fiberWidth / 2 + 1, fiberHeight / 2 - 2, 6, 6, 280, 170);
		g.drawArc(fiberWidth - 8, fiberHeight / 2 - 2, 6, 6, 100, 170);
		g.setColor(Color.white);
		g.drawOval(8, fiberHeight / 2 - 2, 5, 5);
		g.drawOval(fiberWidth / 2 + 7, fiberHeight / 2 - 2, 5, 5);
		// The socket outline shows link state: green when active, red otherwise.
		if (isActive) {
			g.setColor(Color.green);
		} else {
			g.setColor(Color.red);
		}
		g.drawRect(5, 7, fiberWidth / 2 - 9, fiberHeight - 11);
		g.drawRect(fiberWidth / 2 + 4, 7, fiberWidth / 2 - 9, fiberHeight - 11);
		if (this.isBackbone || this.isRedundent) {
			drawBackboneOrRedundent(g);
		}
	}

	protected void drawPort(Graphics g) {
		// Uses the same background colour rules as the fiber drawing; the unselected, non-VLAN
		// case also adds gray and white bevel rectangles.
		if (!isSelected && !isVlan) {
			g.setColor(Color.black);
			g.fillRect(0, 0, drawSize, drawSize);
			g.setColor(Color.gray);
			g.drawRect(1, 2, drawSize - 4, drawSize - 5);
			g.setColor(Color.white);
			g.drawRect(2, 3, drawSize - 6, drawSize - 7);
		} else {
			if (isVlan && isSelected) {
				g.setColor(Color.magenta);
			} else if (isSelected) {
				g.setColor(Color.cyan);
			} else {
				g.setColor(Color.yellow);
			}
			g.fillRect(0, 0, drawSize, drawSize);
			g.setColor(Color.black);
			g.fillRect(3, 3, drawSize - 6, drawSize - 6);
		}
		// Green or red marks link state; the darker shades below draw the shadowed edges of the
		// same outline.
		if (isActive) {
			g.setColor(Color.green);
		} else {
			g.setColor(Color.red);
		}
		g.drawRect(3, 4, drawSize - 7, drawSize - 8);
		g.drawLine(drawSize - 5, 5, drawSize - 5, drawSize - 5);
		g.drawLine(6, drawSize - 5, drawSize - 4, drawSize - 5);
		if (isActive) {
			g.setColor(new Color(0, 128, 0));
		} else {
			g.setColor(new Color(128, 0, 0));
		}
		g.drawRect(4, 5, drawSize - 10, drawSize - 10);
		g.drawLine(6, drawSize - 4, drawSize - 8, drawSize - 4);
		g.drawLine(drawSize - 8, drawSize - 7, drawSize - 7, drawSize - 7);
		g.drawLine(12, drawSize - 6, drawSize - 7, drawSize - 6);
		g.drawLine(5, drawSize - 7, 6, drawSize - 7);
		g.drawLine(5, drawSize - 6, 6, drawSize - 6);
		if (isActive) {
			g.setColor(Color.green);
		} else {
			g.setColor(Color.red);
		}
		g.drawLine(4, drawSize - 5, 5, drawSize - 5);
		g.drawLine(drawSize - 7, drawSize - 5, drawSize - 6, drawSize - 5);
		g.drawLine(4, drawSize - 4, 5, drawSize - 4);
		g.drawLine(drawSize - 7, drawSize - 4, drawSize - 6, drawSize - 4);
		g.drawLine(6, drawSize - 3, 12, drawSize - 3);
		g.setColor(Color.black);
		g.drawLine(7, drawSize - 5, drawSize - 9, drawSize - 5);
		// Draws one gold contact pin every 2 pixels while x < drawSize - 7; a 20-pixel jack gets
		// pins at x = 6, 8, 10 and 12.
		for (int x = 6; x < drawSize - 7; x = x + 2) {
			g.setColor(new Color(128, 128, 64));
			g.drawLine(x, 6, x, 9);
			g.drawLine(x + 1, 7, x + 1, 7);
			g.setColor(Color.yellow);
			g.drawLine(x, 7, x, 7);
			g.drawLine(x + 1, 6, x + 1, 6);
			g.setColor(new Color(200, 200, 200));
			g.drawLine(x + 1, 8, x + 1, 9);
		}
		if (this.isBackbone || this.isRedundent) {
			drawBackboneOrRedundent(g);
		}
	}

	protected void drawBackboneOrRedundent(Graphics g) {
		g.setColor(Color.white);
		// Fills a white triangle in the top-left corner with diagonal lines, giving the glyph a
		// light background.
		for (int x = 1; x < drawSize - 2; x++)
			g.drawLine(x, 1, 1, x);
		// The redundant flag wins over backbone: blue strokes for redundant, black otherwise.
		if (this.isRedundent) {
			g.setColor(Color.blue);
		} else {
			g.setColor(Color.black);
		}
		g.drawLine(2, 2, 5, 2);
		g.drawLine(2, 6, 5, 6);
		// The third horizontal stroke is drawn only for backbone, so the two flags give visibly
		// different glyphs.
		if (!this.isRedundent)
			g.drawLine(2, 10, 5, 10);
		g.drawLine(2, 2, 2, 10);
		g.drawLine(3, 2, 3, 10);
		g.drawLine(6, 2, 6, 10);
		g.drawLine(7, 3, 7, 5);
		g.drawLine(7, 7, 7, 9);
	}


	public Port() {
		this.isSelected = false;
		this.isActive = false;
		this.isBackbone = false;
		this.isVlan = false;
		this.isFiber = false;
		this.isRedundent = false;
		// Enabling mouse events lets processMouseEvent receive clicks even when no listener is
		// registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
}
