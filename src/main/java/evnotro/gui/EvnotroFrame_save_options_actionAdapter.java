/*
 * On each action, copies the option values held in EvnotroFrame's static fields into a Properties
 * set and writes it to EvnotroFrame.configFile, then logs success or failure through the frame.
 */
package evnotro.gui;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Properties;

class EvnotroFrame_save_options_actionAdapter
    implements java.awt.event.ActionListener {
  EvnotroFrame adaptee;

  EvnotroFrame_save_options_actionAdapter(EvnotroFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    Properties config = new Properties();
    config.put("file", EvnotroFrame.fileName);
    // Booleans and ints are stored as their string forms; REFRESH goes out in milliseconds, so
    // 5000 is written as "5000".
    config.put("exit", new Boolean(EvnotroFrame.shutdownOnExit).toString());
    config.put("load", new Boolean(EvnotroFrame.loadOnStart).toString());
    config.put("remove", EvnotroFrame.removeRunning.toString());
    config.put("refresh", new Integer(EvnotroFrame.REFRESH).toString());
    config.put("PORT", new Integer(EvnotroFrame.PORT).toString());
    try {
      FileOutputStream out = new FileOutputStream(EvnotroFrame.configFile);
      config.save(out, "---No Comment---");
      out.close();
    }
    catch (Exception ex) {
      // Any failure while opening, writing or closing the file is logged as an error and skips the
      // success message.
      adaptee.log("Options saving fail", true);
      return;
    }
    adaptee.log("Options saved", false);
  }
}
