package Components;

import Communication.ClientCommunication;

import java.awt.Component;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import jclass.bwt.JCTabManager;

/**
 * CardPanel is a JCTabManager that, when not standalone, keeps added
 * pages aside and adds them to the tab manager after deserialization.
 */
public class CardPanel extends JCTabManager {
 
 Vector comps = new Vector(); 
 Vector keys  = new Vector();


  /**
   * @desc Read the object.
   */
 private void readObject (ObjectInputStream stream) throws IOException, ClassNotFoundException {
  if (!ClientCommunication.isStandalone()) {
   stream.defaultReadObject();
	 this.init();
  }
 }

  /**
   * @desc Write the object.
   */
 private void writeObject (ObjectOutputStream stream) throws IOException {
  stream.defaultWriteObject();
 }
 
  /**
   * @desc If instance is not standalone, client communication
   * will add all the vector of components to its parameters.
   */
 private void init() {

  for(int i = 0; i < this.comps.size(); i++) {
   super.addPage(this.keys.elementAt(i).toString(),(Component)this.comps.elementAt(i));
  }
  this.comps.removeAllElements();
  this.keys.removeAllElements();
 }

  /**
   * @desc Add the key and component to vector of components and keys.
   */
 public void addPage(String key, Component c) {
  if(ClientCommunication.isStandalone()) {
   super.addPage(key,c);
  }
  else {
   this.comps.addElement(c);
   this.keys.addElement(key);
  }
 }

}
