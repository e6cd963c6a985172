/*
 * Stand-in for jclass.chart.customizer.TitleGeneralPage of the jclass chart library (not
 * available): edits the text of a chart label; Enter in the field sets it.
 */
package jclass.chart.customizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.bwt.JCTextField;
import jclass.chart.JCChartLabel;

public class TitleGeneralPage extends JCPropertyPage implements ActionListener
{
	private JCTextField text;
	private JCChartLabel label;

	public void init()
	{
		setLayout(new JCAlignerLayout(2, 3, 3));
		add(new JCLabel("Text:"));
		text = new JCTextField("", 20);
		text.addActionListener(this);
		add(text);
	}

	public void setObject(Object obj)
	{
		if (!(obj instanceof JCChartLabel))
			return;
		label = (JCChartLabel)obj;
		text.setText(label.getText());
	}

	public Object getObject()
	{
		return label;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (label != null)
			label.setText(text.getText());
	}
}
