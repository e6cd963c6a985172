package Utility;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Panel;
import java.awt.Rectangle;

import org.junit.Test;

public class XyLayoutTest {

	@Test(timeout = 10000)
	public void placesComponentsInTheirCells() {
		Panel p = new Panel();
		XyLayout l = new XyLayout(4, 2, 10, 5);
		p.setLayout(l);
		Component a = new Component() {};
		Component b = new Component() {};
		l.setConstraint(a, 1, 0, 2, 1);
		p.add(a);
		l.setConstraint(b, 3, 1);
		p.add(b);
		p.setSize(70, 45); // cells of 10 x 20
		p.doLayout();
		assertEquals(new Rectangle(20, 0, 30, 20), a.getBounds());
		assertEquals(new Rectangle(60, 25, 10, 20), b.getBounds());
	}
}
