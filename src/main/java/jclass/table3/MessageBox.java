/*
 * Shows a one-line text message in a modal dialog with a single OK button that hides it. The
 * constructor builds the layout once; showMessage then positions the dialog, sets the text,
 * resizes to fit it and displays it, with pressing OK hiding the dialog again. The dialog can be
 * reused for further messages.
 */
package jclass.table3;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

public class MessageBox extends Dialog implements Serializable, ActionListener {

    Label	textLabel;
    Button	buttonOK;

    public MessageBox(Frame parent, String strTitle) {
        // The third argument makes the dialog modal, so show() in showMessage blocks the caller
        // until OK hides the dialog.
        super(parent, strTitle, true);
        setLayout(new BorderLayout());

        //panel1 contains text
        Container panel1 = new Panel();
        // Alignment 0 is FlowLayout.LEFT, so the message sits at the left with 8-pixel gaps; the
        // button panel below uses 2, FlowLayout.RIGHT.
        panel1.setLayout(new FlowLayout(0,8,8));     //Flow Layout
        textLabel = new Label("");
        panel1.add(textLabel);

        //panel2 contains button
        Container panel2 = new Panel();
        panel2.setLayout(new FlowLayout(2, 8, 8));    //Flow Layout
        buttonOK = new Button("OK");
        panel2.add(buttonOK);

        add("Center",panel1);
        add("South",panel2);

        buttonOK.addActionListener(this);
    }

    public void showMessage(String message) {
        setLocation();
        textLabel.setText(message);
        // pack must follow setText so the dialog is sized to the new message instead of the
        // previous one.
        pack();
        show();
    }

    public void actionPerformed(ActionEvent evt) {
        Object	src = evt.getSource();
        if(src == buttonOK) {
            setVisible(false);
        }
    }

    private void setLocation () {
      setLocation (getParent ());
    }

    /**
     * Puts the dialog's top-left corner, not its centre, at the parent's centre: a parent at
     * (100,50) sized 400x300 places it at (300,200).
     */
    public void setLocation (Component parent) {
        Point	point = parent.getLocation();
        Dimension size  = parent.getSize();
        setLocation ( point.x+size.width/2, point.y+size.height/2);
    }

}
