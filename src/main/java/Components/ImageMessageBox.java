/*
 * Message box that puts an error, warning or information picture on the left for type 1, 2 or 3
 * and shows no picture for any other type. It also replaces the plain OK row with a separator line
 * above a centred OK button.
 */
package Components;

import Utility.Translate;
import Utility.VerticalFlowLayout;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

public class ImageMessageBox extends MessageBox {
	protected void addOK(Button ok) {
      ok.setLabel(Translate.getTranslation(" OK "));
	  south = new Panel(new VerticalFlowLayout(3));
      BorderPanel panel = new BorderPanel();
      Dimension s = panel.getSize();
      // A newly created panel has no size yet, so the line is normally drawn at height 7.
      int h = 7;
      if(s.height > 0)
         h = s.height / 2;
      panel.addLine(0, h, 1500, h);
      south.add(panel);
      Container cp = new Panel(new FlowLayout(FlowLayout.CENTER));
      cp.add(ok);
      south.add(cp);
        add("South", south);
	}
	public ImageMessageBox(Frame owner, String title, String message, boolean mode, int type) {
		super(owner, title, message, mode);

        RPicture picture = null;
		switch(type) {
			case 1:
				picture = new RPicture();
            picture.setImageParameters("Image/error.gif", 57, 44);
			break;

			case 2:
				picture = new RPicture();
            picture.setImageParameters("Image/warning.gif", 57, 44);
			break;

			case 3:
				picture = new RPicture();
            picture.setImageParameters("Image/information.gif", 57, 44);
			break;
		}

		if(picture != null) {
			Label left = new Label("");
			Container bigLeft = new Panel(new FlowLayout(FlowLayout.LEFT));
			bigLeft.add(left);
			bigLeft.add(picture);

			add("West", bigLeft);
		}

		// Packs again so the added picture column counts in the dialog size.
		pack();
	}
}
