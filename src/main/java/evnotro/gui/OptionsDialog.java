/*
 * Lets the user view and edit the frame's options: jbInit fills checkboxes and text fields from
 * EvnotroFrame's static settings and lays each beside its label. Pressing Ok, or Enter in either
 * text field, runs ok_actionPerformed. That method validates the file name and refresh rate, sends
 * a FILE message to the server only when the file name changed, writes the new values back into
 * the static fields and disposes the dialog. Cancel disposes it without changes. The main
 * constructor casts its owner frame to EvnotroFrame, so the owner must be one.
 */
package evnotro.gui;

import evnotro.communication.EnumIConnection;
import evnotro.communication.Message;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class OptionsDialog extends Dialog {
  Panel mainPanel = new Panel();
  Panel elementPanel = new Panel();
  Panel labelPanel = new Panel();
  Panel buttonPanel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Label refresh = new Label();
  Label fileName = new Label();
  Label shutdown = new Label();
  Label kill = new Label();
  Label load = new Label();
  GridLayout gridLayout1 = new GridLayout();
  Checkbox killing = new Checkbox();
  Checkbox loading = new Checkbox();
  GridLayout gridLayout2 = new GridLayout();
  Checkbox exiting = new Checkbox();
  TextField file = new TextField(20);
  TextField rate = new TextField(20);
  Button cancel = new Button();
  Button ok = new Button();
  GridLayout gridLayout3 = new GridLayout();
  EvnotroFrame fr;
  /**
   * Enter in the rate field acts like pressing Ok.
   */
  void rate_actionPerformed(ActionEvent e) {

    ok_actionPerformed(e);
  }
  /**
   * Any exception from jbInit is only printed, and add and pack are then skipped.
   */
  public OptionsDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    fr = (EvnotroFrame)frame;
    try {
      jbInit();
      add(mainPanel);
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public OptionsDialog(Frame frame) {
    this(frame, "", false);
  }

  public OptionsDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public OptionsDialog(Frame frame, String title) {
    this(frame, title, false);
  }

  /**
   * Validation stops at the first bad field and writes its error text into that field, leaving
   * every option unchanged. All checks must pass before any static value is set.
   */
  void ok_actionPerformed(ActionEvent e) {
    String fileName = file.getText().trim();
    if (fileName == null || fileName.length() == 0) {
      file.setText("Please enter the file name you want to use");
      return;
    }
    String ratio = rate.getText().trim();
    if (ratio == null || ratio.length() == 0) {
      rate.setText("Please enter the refresh rate.");
      return;
    }
    int refresh = 0;
    try {
      refresh = Integer.parseInt(ratio);
    }
    catch (Exception ex) {
      // Only whole numbers parse, so "2.5" is rejected here.
      rate.setText("This argument need to be a number");
      return;
    }
    boolean load = loading.getState();
    boolean kill = killing.getState();
    boolean exit = exiting.getState();
    // The server is told only when the name differs from the current one, so submitting the same
    // name again sends nothing.
    if (!fileName.equals(EvnotroFrame.fileName)) {
      fr.send(new Message(EnumIConnection.FILE, fileName));
      EvnotroFrame.fileName = fileName;
    }
    EvnotroFrame.shutdownOnExit = exit;
    EvnotroFrame.loadOnStart = load;
    EvnotroFrame.removeRunning = new Boolean(kill);
    // The field is in seconds and the static value in milliseconds, so entering 3 stores 3000.
    EvnotroFrame.REFRESH = refresh * 1000;
    dispose();
  }

  void cancel_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * Each label in labelPanel lines up with its control in elementPanel by position, both in
   * five-row, one-column grids, so the two add orders must match.
   */
  private void jbInit() throws Exception {
    mainPanel.setBackground(Color.lightGray);
    buttonPanel.setLayout(gridLayout3);
    elementPanel.setLayout(gridLayout2);
    gridLayout1.setRows(5);
    gridLayout1.setHgap(3);
    gridLayout1.setColumns(1);
    gridLayout1.setVgap(3);
    load.setText("Load on start");
    kill.setText("Kill running processes on delete");
    shutdown.setText("Shutdown server , when exit ");
    fileName.setText("Session file name");
    refresh.setText("Refresh rate in sec.");
    loading.setState(EvnotroFrame.loadOnStart);
    killing.setState(EvnotroFrame.removeRunning.booleanValue());
    exiting.setState(EvnotroFrame.shutdownOnExit);
    file.setText(EvnotroFrame.fileName);
    // Shown in whole seconds; integer division displays 2500 ms as 2.
    rate.setText(new Integer(EvnotroFrame.REFRESH / 1000).toString());
    cancel.setLabel("Cancel");
    cancel.addActionListener(new OptionsDialog_cancel_actionAdapter(this));
    ok.setLabel("Ok");
    ok.addActionListener(new OptionsDialog_ok_actionAdapter(this));
    rate.addActionListener(new OptionsDialog_rate_actionAdapter(this));
    file.addActionListener(new OptionsDialog_file_actionAdapter(this));
    gridLayout2.setColumns(1);
    gridLayout2.setRows(5);
    labelPanel.setLayout(gridLayout1);
    mainPanel.setLayout(borderLayout1);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(ok, null);
    buttonPanel.add(cancel, null);
    mainPanel.add(labelPanel, BorderLayout.WEST);
    labelPanel.add(load, null);
    labelPanel.add(kill, null);
    labelPanel.add(shutdown, null);
    labelPanel.add(fileName, null);
    labelPanel.add(refresh, null);
    mainPanel.add(elementPanel, BorderLayout.CENTER);
    elementPanel.add(loading, null);
    elementPanel.add(killing, null);
    elementPanel.add(exiting, null);
    elementPanel.add(file, null);
    elementPanel.add(rate, null);
  }
  /**
   * Enter in the file field also acts like pressing Ok.
   */
  void file_actionPerformed(ActionEvent e) {
    ok_actionPerformed(e);
  }
}
