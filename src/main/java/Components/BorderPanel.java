package Components;

import CommonGUI.CommonParameters;

import Utility.Translate;

import WebBased.WebBased_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

/**
 *  <code>BorderPanel</code> is used to add a 3D border around a panel.
 */

public class BorderPanel extends Panel 
  implements CommonParameters {

 private Vector lines = null;
 private Vector strings = null;
 private int borderWidth = 2;
 private int maxDescent  = 3;
 private int maxAscent   = 12;
 private int leading     = 0;
 private int textHeight  = 0;
 private int textWidth   = 0;
 private int textMiddle  = 0;
 private int style       = 0;
 private String label    = null;
 private Font font = null;
 private Color textColor = Color.black;
 private Color lineColor = new Color(160,160,160);

/**
 * @desc Set the color of the text of the label
 * @param color the color of the text of the label.
 */
public void setTextColor(Color color) {
 textColor = color;
}

/**
 * @desc Get color of the text label.
 * @return color the color of the text label.
 */
public Color getTextColor() {
 return textColor;
}

/**
 * @desc Set the color of the line of the label
 * @param color the color of the line of the label.
 */
public void setLineColor(Color color) {
 lineColor = color;
}

/**
 * @desc Get color of the line of the label.
 * @return color the color of the line of the label.
 */
public Color getLineColor() {
 return lineColor;
}


/**
 * @desc Get insets for border and label.
 * @return insets the insets for the panel.
 */
 public Insets getInsets() {
  String lab = Translate.getTranslation(label);
  int width = borderWidth+1;
  Insets insets = new Insets(0,0,0,0);

  if(lab != null) {
   width += 2;
   if(!lab.trim().equals("")) {
    insets.top = insets.top+maxDescent+textHeight+leading;
   }
  }
  insets.left   += width;
  insets.right  += width;
  insets.top    += width;
  insets.bottom += width;
  return insets;
 }

 /**
  * @desc Paint the border.
  * @param g the graphics of the panel.
  */
 public void paint(Graphics g) {
  if(WebBased_2.specialNls) g.setFont(new Font("Helvetica",Font.BOLD,12));
  super.paint(g);

  if(label == null) {
   paint3Dborder(g,style);
  }
  else {
   paintLabel(g);
  }
  if(lines != null) {
   Rectangle line = null;
   for(int i = 0; i < lines.size(); i++) {
    line = (Rectangle)lines.elementAt(i);
    g.setColor(lineColor);
    g.drawLine(line.x,line.y,line.width,line.height);
    g.setColor(Color.white);
    g.drawLine(line.x+1,line.y+1,line.width+1,line.height+1);
   }
  }
  paintStrings(g);
 }

/**
   Paint the strings.
   @param g graphics
*/
 private void paintStrings(Graphics g) {
  DrawStringDB string;

  if(strings != null) {
   Dimension size = getSize();
   Insets insets = getInsets();

   size.width  = size.width  - insets.left - insets.right;
   size.height = size.height - insets.top  - insets.bottom;
   
   for(int i = 0; i < strings.size(); i++) {
    string = (DrawStringDB)strings.elementAt(i);
    int x = string.xPercentage*size.width/100+insets.left;
    int y = string.yPercentage*size.height/100+insets.top;

    g.drawString(Translate.getTranslation(string.str),x,y);
   }
  }
 }

  /**
  * @desc Paint the label panel.
  */
 protected void paintLabel(Graphics g) {
  if(font != null) {
   FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
   textWidth  = fm.stringWidth(Translate.getTranslation(label));
   textHeight = fm.getHeight();
   maxDescent = fm.getMaxDescent();
   maxAscent  = fm.getMaxAscent();
   textMiddle = (int)((float)fm.getAscent()/(float)2);
   leading    = fm.getLeading();
  }
  Dimension size = getSize();
  Insets insets = getInsets();

  g.setFont(font);
  g.setColor(lineColor);
  if(label.equals("")) {
   g.setColor(Color.white);
   g.drawRect(insets.left-1,insets.top-1,size.width-insets.left-insets.right  +2,
                                         size.height-insets.top-insets.bottom +2);
   g.setColor(lineColor);
   g.drawRect(insets.left-2,insets.top-2,size.width-insets.left-insets.right  +2,
                                         size.height-insets.top-insets.bottom +2);
  }
  else {
   int labelStartY    = insets.top-maxDescent;
   int labelEndX      = insets.left+insets.right;
   int labelLineStart = labelStartY-textMiddle; // Line under the text
   int labelBotStartX = insets.left-1;
   int labelBotStartY = insets.top-1;
   int labelBotEndX   = size.width-insets.right+1;
   int labelBotEndY   = size.height-insets.bottom+1;

   //Paint the line under the text label of the border.
   g.drawLine(labelBotStartX-1,labelLineStart,labelEndX,labelLineStart);
   g.setColor(Color.white);
   g.drawLine(labelBotStartX,labelLineStart+1,labelEndX,labelLineStart+1);

   //Paint the text label of the border.
   g.setColor(textColor);
   g.drawString(Translate.getTranslation(label),labelEndX+4,labelStartY);
   g.setColor(lineColor);

   //Paint the rest of the line of the border.
   g.drawLine(labelEndX+textWidth+8,labelLineStart,labelBotEndX,labelLineStart);
   g.setColor(Color.white);
   g.drawLine(labelEndX+textWidth+8,labelLineStart+1,labelBotEndX+1,labelLineStart+1);

   //Paint the left border.
   g.setColor(lineColor);
   g.drawLine(labelBotStartX-1,labelLineStart,labelBotStartX-1,labelBotEndY);
   g.setColor(Color.white);
   g.drawLine(labelBotStartX,labelLineStart+1,labelBotStartX,labelBotEndY+1);

   //Paint the right border.
   g.setColor(lineColor);
   g.drawLine(labelBotEndX,labelLineStart,labelBotEndX,labelBotEndY);
   g.setColor(Color.white);
   g.drawLine(labelBotEndX+1,labelLineStart+1,labelBotEndX+1,labelBotEndY+1);

   //Paint the bottom border.
   g.setColor(lineColor);
   g.drawLine(labelBotStartX-1,labelBotEndY,labelBotEndX,labelBotEndY);
   g.setColor(Color.white);
   g.drawLine(labelBotStartX,labelBotEndY+1,labelBotEndX+1,labelBotEndY+1);
  }
 }

/**
@desc Add one or more lines to paint. For instance for a connection
between two test points on the schematics.
@param startX starting point abscissa on the terminal panel.
@param startY starting point ordinate on the terminal panel.
@param endX ending point abscissa on the terminal panel.
@param endY ending point ordinate on the terminal panel.
*/
 public void addLine(int startX, int startY, int endX, int endY) {
  if(lines == null) lines = new Vector();

  lines.addElement(new Rectangle(startX,startY,endX,endY));

  repaint();
 }

/**
@desc Remove one line to paint. For instance for a connection
between two test points on the schematics.
@param startX starting point abscissa on the terminal panel.
@param startY starting point ordinate on the terminal panel.
@param endX ending point abscissa on the terminal panel.
@param endY ending point ordinate on the terminal panel.
*/
 public void removeLine(int startX, int startY, int endX, int endY) {
  if(lines == null || lines.size() == 0) return;

  Rectangle line = null;

  for(int i = 0; i < lines.size(); i++) {
   line = (Rectangle)lines.elementAt(i);
   if(line.x == startX && line.y == startY &&
      line.width == endX && line.height == endY) {
    lines.removeElementAt(i);
    break;
   }
  }

  repaint();
 }

/**
Remove all lines to be painted.
*/
 public void removeLine() {
 
  lines = null;
  repaint();
 }

/**
@desc Add a string to the panel that will always be painted. Using a percentage to
      decide the position over the size.
@param str A string to be shown on the panel always.
@param xPercentage of length on the x-axis.
@param yPercentage of length on the y-axis.
*/
 public void drawString(String str, int xPercentage, int yPercentage) {
  if(strings == null) {
   strings = new Vector();
  }
  strings.addElement( new DrawStringDB(str, xPercentage, yPercentage) );
  repaint();
 }

/**
Remove the *index* string of the vector of strings to be painted.
@param index of the string to be removed from the vector of strings.
Set it to *-1* to remove all of the elements from the vector.
*/
 public void removeString(int index) {

  if(strings == null) return;

  if(index == -1) {
   strings.removeAllElements();
  }
  else {
   strings.removeElementAt(index);
  }
  repaint();
 }

/**
@desc Paint the 3D border in the given graphics context.
@param g
@param style
*/
 protected void paint3Dborder(Graphics g, int style) {
  if(style == 0) return;

  int width = getSize().width - 1;
  int height = getSize().height - 1;
  int j = 0;

  while(j < get3DBorderWidth()) {
   if (style == 1) {
     g.setColor(getBackground().darker().darker());
   } else {
     g.setColor(getBackground().brighter().brighter());
   }

   g.drawLine(j, j, width-j, j);
   g.drawLine(j, j, j, height-j);

   if (style == 1) {
     g.setColor(getBackground().brighter().brighter());
   } else {
     g.setColor(getBackground().darker().darker());
   }

   g.drawLine(j, height-j, width - j, height - j);
   g.drawLine(width - j, j, width - j, height - j);
   j++;
  }
 }

/**
@desc Set the 3d border style..
@param style border style.
*/
 public void setBorderStyle(int style) {
  this.style = style;
  Graphics g = getGraphics();
  if(g != null) {
   paint3Dborder(g,style);
   g.dispose();
  }
 }

/**
@desc Get style of border.
@return int style of the border.
*/
 public int getStyle() {
  return style;
 }

/**
@desc Return the preferred size of the <code>BorderPanel</code> component.
@return Dimension The preferred size of the 'BorderPanel' component.
@see java.awt.Component#getPreferredSize
*/
 public Dimension getPreferredSize() {
  return super.getPreferredSize();
 }

/**
The width of the 3D border.
@param width of 3D border.
*/
 public void set3DBorderWidth(int width) {
  borderWidth = width;
 }

/**
The width of the 3D border.
@return width of 3D border.
*/
 public int get3DBorderWidth() {
  return borderWidth;
 }

  /**
  * @desc Set label of border.
  * @param label label of border.
  */
 public void setLabel(String label) {
  this.label = label;

  String lab = Translate.getTranslation(label);

  if(lab == null || lab.trim().equals("")) {
   this.textWidth  = 0;
   this.textHeight = 0;
   this.maxDescent = 0;
   this.maxAscent  = 0;
   this.textMiddle = 0;
   this.leading    = 0;
  }
  else {
   if(font == null) {
    font = new Font("Helvetica",Font.BOLD,12);
   }
   FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
   this.textWidth  = fm.stringWidth(lab);
   this.textHeight = fm.getHeight();
   this.maxDescent = fm.getMaxDescent();
   this.maxAscent  = fm.getMaxAscent();
   this.textMiddle = (int)((float)fm.getAscent()/(float)2);
   this.leading    = fm.getLeading();
  }
 }

  /**
  * @desc Get label of border.
  */
 public String getLabel() {
  return label;
 }

/**
@desc Set the parameters of this border panel.
@param type of parameters to set.
@param param parameters to be set. They must be a <code>Vector</code> of parameters.
*/
 public void setParameters(int type, Vector param) throws Exception {
  if(param == null || (param.size() < 1 && type != 18)) {
   throw new Exception("BORDER_PANEL:wrong parameters for setParameters("+type+","+param+")");
  }
  Object params = param.size() > 0 ? param.firstElement() : null;
  switch(type) {
   case 0:            if(params instanceof Integer)
                       setBorderStyle(((Integer)params).intValue());
                      else
                       throw new Exception("BORDER_PANEL: wrong parameter for setParameters("+
                                            type+","+param+")");
                      break;
   case 10:           if(params != null) setLabel(params.toString());
                      else { setLabel(null); }
                      break;
   case 5:            if(params instanceof Integer)
                       set3DBorderWidth(((Integer)params).intValue());
                      else throw new Exception("BORDER_PANEL: wrong parameter for setParameters("+
                                            type+","+param+")");
                      break;
   case 17:           addLine(((Integer)param.elementAt(0)).intValue(),
                              ((Integer)param.elementAt(1)).intValue(),
                              ((Integer)param.elementAt(2)).intValue(),
                              ((Integer)param.elementAt(3)).intValue());
                      break;
   case 18:           if(param.size() == 0) {
                       removeLine();
                      }
                      else {
                       removeLine(((Integer)param.elementAt(0)).intValue(),
                                  ((Integer)param.elementAt(1)).intValue(),
                                  ((Integer)param.elementAt(2)).intValue(),
                                  ((Integer)param.elementAt(3)).intValue());
                      }
                      break;
   default: throw new Exception("BORDER_PANEL:Unknown type for setParameters("+type+","+param+")");
  }
 
 }

/**
@desc Get the parameters of this border panel. Always returns null.
@param type of parameters to get.
*/
 public Object getParameters(int type) throws Exception {
  return null;
 }

/**
 * @desc Default constructor
 */
 public BorderPanel() {
  setForeground(Color.black);
 }

/**
@desc Constructor.
@param the size of the <code>BorderPanel</code> component.
*/
 public BorderPanel(int width, int height) {
  setSize(width, height);
 }
}
