package Components;

import CommonGUI.CommonParameters;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.util.Vector;

public class RScrollPane extends ScrollPane implements CommonParameters {

	// the property panel used to hold the contents set of the component.
	// it is accessed through getMainPanel
	private BorderPanel mainPanel;

	public Panel getMainPanel() {
		return mainPanel;
	}

	public RScrollPane() {
		setForeground(Color.black);

		mainPanel = new BorderPanel();
		super.add(mainPanel);
	}

	public RScrollPane(int w, int h) {
		setSize(w, h);

		mainPanel = new BorderPanel();
		super.add(mainPanel);
	}

	// the preferred size is the size required by the contents + border
	public Dimension getPreferredSize() {
		Dimension d = mainPanel.getPreferredSize();
		Insets is = getInsets();

		d.width = d.width + is.left * 2;
		d.height = d.height + is.top * 2;

		return d;
	}

	// scroll pane is just a shell around the property panel.
	public Component add(Component c) {
		return mainPanel.add(c);
	}

	// scroll pane is just a shell around the property panel.
	public Component add(String name, Component c) {
		return mainPanel.add(name, c);
	}

	//scroll pane is just a shell around the property panel.
	public Component add(Component c, int pos) {
		return mainPanel.add(c, pos);
	}
	// scroll pane is just a shell around the property panel.

	public void add(Component c, Object o) {
		mainPanel.add(c, o);
	}

	// scroll pane is just a shell around the property panel.
	public void add(Component c, Object o, int pos) {
		mainPanel.add(c, o, pos);
	}

	public Object getParameters(int id) throws Exception {
		// default
		return null;
	}

	public void setParameters(int id, Vector v) throws Exception {
		// delegate to the main panel
		mainPanel.setParameters(id, v);
	}

	public LayoutManager getLayout() {
		return mainPanel.getLayout();
	}

}
