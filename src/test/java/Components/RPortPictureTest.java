package Components;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class RPortPictureTest
{
	@Test(timeout = 10000)
	public void aStringDrawnOnThePortIsPainted()
	{
		RPortPicture port = new RPortPicture(new RPictureComp());
		port.pic.setSize(60, 30);
		port.drawString("P1", 10, 80);

		BufferedImage image = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 60, 30);
		g.setColor(Color.black);
		port.pic.paint(g);

		boolean drawn = false;
		for (int x = 0; x < 60 && !drawn; x++)
			for (int y = 0; y < 30 && !drawn; y++)
				drawn = image.getRGB(x, y) != Color.white.getRGB();
		assertTrue(drawn);
	}
}
