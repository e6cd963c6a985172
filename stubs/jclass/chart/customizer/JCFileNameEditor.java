/*
 * Stand-in for jclass.chart.customizer.JCFileNameEditor of the jclass chart library (not
 * available): a file name field with Load... and Save... buttons that let the user pick the
 * file. Enter in the field or a file picked tells the listeners, the field or the button being
 * the event's source and the file name its value.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCTextField;

public class JCFileNameEditor extends JCPropertyPage implements ActionListener, JCActionListener
{
	public JCTextField nameField;
	public JCButton loadButton;
	public JCButton saveButton;

	public void init()
	{
		setLayout(new BorderLayout());
		nameField = new JCTextField("", 20);
		nameField.addActionListener((ActionListener)this);
		add("Center", nameField);
		Panel buttons = new Panel();
		loadButton = new JCButton("Load...");
		loadButton.addActionListener((JCActionListener)this);
		buttons.add(loadButton);
		saveButton = new JCButton("Save...");
		saveButton.addActionListener((JCActionListener)this);
		buttons.add(saveButton);
		add("East", buttons);
	}

	public void setValue(String name)
	{
		nameField.setText(name);
	}

	private int split()
	{
		String s = nameField.getText();
		return Math.max(s.lastIndexOf('/'), s.lastIndexOf(File.separatorChar));
	}

	/**
	 * The folder part of the name, ending in a separator ("" when there is none).
	 */
	public String getDirectory()
	{
		return nameField.getText().substring(0, split() + 1);
	}

	/**
	 * The file part of the name, or null when there is none.
	 */
	public String getFile()
	{
		String file = nameField.getText().substring(split() + 1);
		return file.length() == 0 ? null : file;
	}

	private void fire(Object source)
	{
		PropertyChangeEvent e = new PropertyChangeEvent(source, "", null, nameField.getText());
		PropertyChangeListener[] l = getPropertyChangeListeners();
		for (int i = 0; i < l.length; i++)
			l[i].propertyChange(e);
	}

	public void actionPerformed(ActionEvent e)
	{
		fire(nameField);
	}

	public void actionPerformed(JCActionEvent e)
	{
		boolean load = e.getSource() == loadButton;
		FileDialog fd = new FileDialog(getFrame(this), load ? "Load" : "Save", load ? FileDialog.LOAD : FileDialog.SAVE);
		if (getDirectory().length() > 0)
			fd.setDirectory(getDirectory());
		fd.setFile(getFile());
		fd.show();
		if (fd.getFile() == null)
			return;
		nameField.setText(fd.getDirectory() + fd.getFile());
		fire(e.getSource());
	}
}
