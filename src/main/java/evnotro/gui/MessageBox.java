package evnotro.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

/**
 * Modal message box with an optional image: askOkay shows a message with an "OK" button,
 * askYesNo one with "Yes" and "No". The chosen button's label goes as the action command to
 * the listener given to the constructor. "\n" separates the lines of a message.
 */
public class MessageBox extends Dialog implements ActionListener {
  ActionListener listener;
  ImageCanvas canvas;

  public MessageBox() {
    this(null);
  }

  public MessageBox(ActionListener l) {
    super(new Frame(), "", true);
    listener = l;
    setBackground(Color.lightGray);
    setLayout(new BorderLayout(10, 10));
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
        getOwner().dispose();
      }
    });
  }

  public void useImageCanvas(ImageCanvas canvas) {
    this.canvas = canvas;
  }

  public void askOkay(String message) {
    ask(message, new String[] {"OK"});
  }

  public void askYesNo(String message) {
    ask(message, new String[] {"Yes", "No"});
  }

  void ask(String message, String[] buttons) {
    if (canvas != null)
      add(canvas, "West");
    Panel lines = new Panel(new GridLayout(0, 1));
    StringTokenizer st = new StringTokenizer(message, "\n");
    while (st.hasMoreTokens())
      lines.add(new Label(st.nextToken().trim(), Label.LEFT));
    add(lines, "Center");
    Panel south = new Panel(new FlowLayout(FlowLayout.CENTER));
    for (int i = 0; i < buttons.length; i++) {
      Button b = new Button(buttons[i]);
      b.addActionListener(this);
      south.add(b);
    }
    add(south, "South");
    pack();
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension d1 = getSize();
    setLocation(d.width / 2 - d1.width / 2, d.height / 2 - d1.height / 2);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
    getOwner().dispose();
    if (listener != null)
      listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                               e.getActionCommand()));
  }
}
