/*
 * Shows one switch module as a panel of port components and keeps their flags in step with shared
 * data tables. Port i of module n maps to the global interface number (n-1)*64 + i + 1; for
 * example, port index 3 of module 2 is interface 68. Ports must be added through addValue(107,
 * ...) before initFromMibData runs, because that call stores the row and the table vector and then
 * walks the sorted tables once, in step with the port list. Other addValue codes update the VLAN
 * display or write VLAN and backbone rows back into the shared tables. addRListener sets the
 * holder to which port events are forwarded; paint draws port numbers, LEDs and labels from the
 * same data.
 */
package Components;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;
import CommonGUI.ObjParam;
import CommonGUI.SimpleGUI;

import Utility.XyLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.Vector;

public class RApollo extends RPicture implements Cloneable, DframeListener {
 /**
  * Number of interface numbers each module owns; every mapping between a local port index and a
  * global interface number uses it.
  */
 protected static int MAX_APOLLO_PORT = 64;
 protected static int VLAN_INTERFACE_ADDITION = 100000;
 /**
  * Row describing this module; column 0 is its number, 1 its type, 5 its local backbone port and 7
  * its operation status, each held as a String.
  */
 protected Vector moduleRow = null;
 DframeListener holder;
 /**
  * Vector of tables shared by all modules; getTable searches it by name each time, so it must be
  * set before any table lookup.
  */
 protected Vector sharedData = null;
 protected Vector ports = new Vector();

 protected int getApolloNum() {
	return (new Integer((String)moduleRow.elementAt(0))).intValue();
 }

 /**
  * Types 4 to 7 give 1 and all others give 2; paint uses a 1 to show a red status when the
  * operation status is neither 1 nor 2.
  */
 protected int getApolloType() {
 Integer type = new Integer((String)moduleRow.elementAt(1));

	if ( (type.intValue() <= 7) && (type.intValue() >= 4) )
	 return 1;
	else
	 return 2;
 }

 protected int getModuleOperationStatus() {
	return new Integer((String)moduleRow.elementAt(7)).intValue();
 }

 protected int getLocalBackbonePort() {
	return new Integer((String)moduleRow.elementAt(5)).intValue();
 }

 /**
  * Does a linear scan and returns the first RDataTableComponent whose name matches, or null when
  * none does.
  */
 protected RDataTableComponent getTable(String tablename) {
	for (int i=0 ; i < sharedData.size() ; i++) {
	 if ( (sharedData.elementAt(i) instanceof RDataTableComponent) &&
		  ((RDataTableComponent)sharedData.elementAt(i)).getName(-1).equals(tablename) )
		return (RDataTableComponent)sharedData.elementAt(i);
	}

	return null;
 }

 //Searches for the next line containing value in a collated table
 //returns an index in the table
 protected int getIndex(RDataTableComponent table, int start, int searched_value) {
 int i = 0;
 int value = 0;

	table.numOfRows();

	// Scans forward from the row after start; because start moves ahead, callers must search for
	// values in increasing order. With column 0 holding 1, 2, 5: searching 2 from -1 returns 1;
	// then searching 3 from 1 meets 5 > 3 and returns 1, unchanged, which callers read as "not
	// found".
	for (i=1 ; start+i < table.numOfRows() ; i++ ) {
	 value = Integer.parseInt(((String)table.getCell(start + i, 0))); //usually column 0
	 if (value == searched_value)
		return start+i;
	 if (value > searched_value)
		return start;
	}
	return start; //this is necessary when the operation status table is empty.
 }

 /**
  * A value was requested from the DFrame
  * @param type GID_* or OID_*
  * @param index
  * @return Object found or null if none.
 **/
 public Object getValue(int type, int index) {
  switch (type) {
   case 122:
	{
	Vector PortGroup = new Vector();

	 // Collects the global interface numbers of the selected ports; for example, selected index 0
	 // on module 3 gives 129.
	 for (int i=0 ; i < ports.size() ; i++) {
		if ( ((RPort)ports.elementAt(i)).getSelected() == true )
		 PortGroup.addElement(new Integer( i+ ((getApolloNum()-1) * MAX_APOLLO_PORT) + 1));

	 }
	 if (PortGroup.size() >0)
		return PortGroup;
	 else
		return null;
	}

   default : return null;
  }
 }

 /**
  * Receives the initial data from the DNA to reformat screen.
  * @param rowData the current table row
  * @param tables the tables held by entityManager
 **/
 public void initFromMibData(Vector rowData, Vector tables)   {
 /**
  * row: 1.number of module
  *	2.type of module
  *	6.backbone port number (for redundant bbport)
  *	8.operation status
 **/
	moduleRow = rowData;
	sharedData = tables;

	updatePortStatus();

	// The name is set only after the row is stored, because getApolloNum reads moduleRow.
	setName(new StringBuffer ("apollo").append(getApolloNum()).toString(),0);
 }

 protected void resetPortsVlanStatus() {
	for (int i=0 ; i < ports.size() ; i++)
	 ((RPort)ports.elementAt(i)).setVlan(false);
 }

 protected void displayPortsWithVlanStatus(int desired_vlan) {
 RDataTableComponent table = getTable("virtualLanPortEntry");

	if (table == null)
	 return;

 // Column 0 of the table holds the VLAN number and column 1 the global interface number.
 int apollo_first_if = (getApolloNum() - 1) * MAX_APOLLO_PORT + 1;

	for (int i=0 ; i < ports.size() ; i++)
	 ((RPort)ports.elementAt(i)).setVlan(false);

	for (int j=0 ; j < table.numOfRows() ; j++) {
	 if ((new Integer((String)table.getCell(j,0))).intValue() == desired_vlan) {
		// Turns the global interface number into a local index; rows that belong to other modules
		// fall outside 0..63 and are skipped.
		int ifnumber = (new Integer((String)table.getCell(j,1))).intValue() -
								  (getApolloNum()-1)*MAX_APOLLO_PORT - 1;

		if ((ifnumber >= 0) && (ifnumber < MAX_APOLLO_PORT))
			((RPort)ports.elementAt(ifnumber)).setVlan(true);
	 }
	}
 }

 /**
  * Makes one pass over the ports in order and advances a row cursor for each table, so each table
  * must be sorted by interface number in column 0. An unchanged cursor means the table has no row
  * for that port.
  */
 protected void updatePortStatus() {
 RDataTableComponent operstatus_table = getTable("ifOperStatus");

 int operstatus_last_row = -1;

	if (operstatus_table == null) //table is not initialzied
	 return;

 RDataTableComponent backbone_table = getTable("rndBrgHubETBackbonePortTable");
 int backbone_last_row = -1;
 int apollo_first_if = (getApolloNum() - 1) * MAX_APOLLO_PORT + 1;

 RDataTableComponent media_table = getTable("rndEthIfTable");
 int media_last_row = -1;

	for (int i=0 ; i < ports.size() ; i++) {
	 RPort port = (RPort)ports.elementAt(i);

	 int first = operstatus_last_row;
	 operstatus_last_row = getIndex (operstatus_table, operstatus_last_row, apollo_first_if+i);
	 // With no matching status row, the port gets Boolean.FALSE instead of the cell value.
	 if (first == operstatus_last_row)
			port.addValue(101, Boolean.FALSE);
	 else
			port.addValue(101, operstatus_table.getCell(operstatus_last_row, 1));

	 int backbone_only_last_row = backbone_last_row;
	 backbone_last_row = getIndex (backbone_table, backbone_last_row , apollo_first_if+i);
	 // On a backup module, a port found in the backbone table is marked redundant, and so is the
	 // master backbone port it pairs with.
	 if (isBackup() && (backbone_only_last_row != backbone_last_row)) {
			port.setRedundent(true);
			//draw line to show the relation between the backup master backbone port
			int local_backbone_port = getLocalBackbonePort();
			// For example, local backbone port 70 gives module index (69)/64 = 1 and port index
			// 69%64 = 5; the parent panel's component at that index is taken as that module.
			int backbone_apollo    = (local_backbone_port - 1) / MAX_APOLLO_PORT;
			int backbone_apollo_port = (local_backbone_port - 1) % MAX_APOLLO_PORT;
			RApollo backbone_apollo_object = (RApollo)((Panel)getParent()).getComponent(backbone_apollo);
			RPort backbone_port = (RPort)backbone_apollo_object.ports.elementAt(backbone_apollo_port);
			backbone_port.setRedundent(true);
	 }
	 else
			port.setBackbone(backbone_only_last_row != backbone_last_row);

	 int media_only_last_row = media_last_row;
	 media_last_row = getIndex (media_table, media_last_row, apollo_first_if+i);
	 // Only ports that have a row in the media table are updated; a value of "2" in column 1 marks
	 // the port as fiber.
	 if (media_only_last_row != media_last_row)
			port.setFiber(((String)media_table.getCell(media_last_row,1)).equals("2"));

	}
 }

 /**
  * addValue
  * @param type OID_*
  * @param value Value to add
 **/
 public void addValue(int type, Object value) {
 int i = 0;

  switch (type) {
   case 104: {
	 // Expects a Vector whose first element is a Vector holding the VLAN number as a String; any
	 // other value clears every VLAN flag.
	 if (value instanceof Vector)
		displayPortsWithVlanStatus(Integer.parseInt(((String)((Vector)(((Vector)value).elementAt(0))).elementAt(0))));
	 else
		resetPortsVlanStatus();
	 break;
   }

	case 107: {
	 if ((value instanceof RPort) == true)
		ports.addElement(value);
	 break;
	}
	case 108: {
	 // Sends code 108 with an empty string to every port.
	 for (i=0 ; i < ports.size() ; i++)
		((RPort)ports.elementAt(i)).addValue(108, "");
	 break;
	}

   case 116:
   case 117: {
	 if ((value instanceof Vector) && (((Vector)value).size() > 0)) {
		int vlan_number = Integer.parseInt(((String)((Vector)(((Vector)value).elementAt(0))).elementAt(0)));
		for(i=0 ; i < ports.size() ; i++) {
		 if (((RPort)ports.elementAt(i)).getSelected() == true) {
			// Code 116 adds the selected ports as tagged and 117 adds them untagged.
			setPortInVlan(vlan_number, i, (type == 116));
		 }
		}
	 }
	 break;
	}

	case 118: {
	 if (value instanceof Integer) {
		// Any nonzero Integer means backbone; only selected ports whose current flag differs are
		// written, so no duplicate rows are sent.
		boolean backbone = (((Integer)value).intValue() != 0);
		for (i=0 ; i < ports.size() ; i++) {
		 RPort port = (RPort)ports.elementAt(i);
		 if ((port.getSelected() == true) && (port.getBackbone() != backbone))
			setPortAsBackbone(i, backbone);
		}
	 }
	 break;
	}

   default : return;
  }
 }


 public Object clone() {
 RApollo robj=new RApollo();

	makeCopy(robj);

	robj.originalHeight=myheight;
	robj.originalWidth=mywidth;

	// Ports are cloned one by one so the copy gets its own port objects.
	robj.ports=new Vector();
	for (int i=0 ; i < ports.size() ; i++) {
	 RPort r = (RPort)ports.elementAt(i);
	 robj.ports.addElement(r.clone());
	}
	if (getLayout() instanceof XyLayout) {
	 XyLayout xy=new XyLayout((XyLayout)getLayout());
	 robj.setLayout(xy);

	 int count=getComponentCount();
   try {
	 // Assumes child component i matches ports[i]; each cloned port component gets the same
	 // XyLayout constraint as the original child. An exception stops the loop and is only printed.
	 for (int i=0 ; i < count ; i++) {
		Component c=getComponent(i);
		Port p=(Port)(((RPort)(robj.ports.elementAt(i))).getComponent());
		xy.setConstraint(p,((XyLayout)(getLayout())).getConstraint(c));

		robj.add(p);
	 }}
	 catch (Exception e) {System.err.println(""+e);}
	}

	return robj;
 }

 /**
  * Returns true when any row's column 0 equals this module's number as text; returns false when
  * the table is missing.
  */
 protected boolean isBackup() {
 String str = Integer.toString(getApolloNum());

  RDataTableComponent operstatus_table = getTable("rndBrgHubETBackUpTable");

  if (operstatus_table == null) //table is not initialzied
   return false;

  for (int i=0 ; i < operstatus_table.numOfRows() ; i++ )
	  if (str.equals(operstatus_table.getCell(i, 0)) ) //get the right row
	   return true;
  return false;
 }

 /**
  * Returns column 1 of the matching row; if the table is missing, no row matches or the cell is
  * not numeric, it returns 1, and in that case paint skips the IPS and RPS LEDs.
  */
 protected int getOperationStatus() {
 String str = Integer.toString(getApolloNum());

	RDataTableComponent operstatus_table = getTable("rsPowerSupplyRedundancyTable");

	if (operstatus_table == null) //table is not initialzied
	 return 1;

	for (int i=0 ; i < operstatus_table.numOfRows() ; i++ )
	 if (str.equals(operstatus_table.getCell(i, 0)) ) { //get the right row
		try {
		 return Integer.parseInt(((String)operstatus_table.getCell(i, 1)));
		}
		catch (NumberFormatException e) {
		}
	 }
	return 1;
 }

 //returns true if one of the ports in the apollo is selected
 public boolean getSelected() {
	for (int i=0 ; i < ports.size() ; i++)
	 if (((RPort)ports.elementAt(i)).getSelected() == true)
		return true;

	return false;
 }

 /**
  * Draws a 7x7 LED: a filled square of the given color, a darker shadow, a black circle and a
  * single white highlight pixel.
  */
 protected void drawLed(Graphics g, Color color, int x, int y, boolean particular) {
	//color the led
	g.setColor(color);
	g.fillRect(x+1, y+1, 4, 4);

	//draw curve
	g.setColor(color.darker());
	g.drawLine(x+2, y+5, x+4, y+5);
	g.drawLine(x+5, y+2, x+5, y+4);
	g.drawLine(x+4, y+4, x+4, y+4);

	//draw roundrect
	g.setColor(Color.black);
	g.drawOval(x, y, 6, 6);

	//draw light
	g.setColor(Color.white);
	g.drawLine(x+2, y+2, x+2, y+2);
 }


 /**
  * The OK LED sits 11 pixels below the POWER LED, and the labels are drawn to their left.
  */
 protected void drawPowerOkLeds(Graphics g, int x, int y, Color power, Color ok) {
   drawLed(g, power, x, y, true);
	drawLed(g, ok, x, y + 11, true);
	//draw words
	Font oldfont = g.getFont();
	g.setFont(new Font("TimesRoman", Font.PLAIN,8));
	g.setColor(Color.white);
	g.drawString("POWER", x -31, y + 6);
	g.drawString("OK", x -15, y + 17);
	g.setFont(oldfont);
 }

 /**
  * paints on the screen
  * @param g global graphics.
 **/
 public void paint(Graphics g)
 {
  super.paint(g);

  int x1_remote=0,
		y1_remote=0,
		y2_remote=0,
		x2_remote=0,
		xb_remote=0,
		yb_remote=0,

		xb_number=0,
		yb_number=0,

		x1_ips=0,
		y1_ips=0,
		x2_rps=0,
		y2_rps=0;

  Color color_ips= Color.lightGray, color_rps = Color.lightGray;

  Font oldfont = g.getFont();
  g.setFont(new Font("TimesRoman", Font.BOLD,10));
  g.setColor(Color.white);

  //add the port number (1-24) on each port
  int rows=((XyLayout)getLayout()).getNumberOfRows();
  int cols=((XyLayout)getLayout()).getNumberOfCols();
  XyLayout Xy=(XyLayout)getLayout();
  // Width and height are divided as ints before being stored as floats, so each grid cell is a
  // whole number of pixels.
  float grid_width=getSize().width/cols;
  float grid_height=getSize().height/rows;
  for (int i=0 ; i < ports.size() ; i++) {
	 // Same as i % 24, so labels restart every 24 ports; for example, index 25 is drawn as "2".
	 int number = i - (i / 24) * 24;
	 Port ptmp = (Port)(((RPort)ports.elementAt(i)).getComponent());

	 int x=Xy.getConstraint(ptmp).x * (int)grid_width + 7;
	 int y=Xy.getConstraint(ptmp).y * (int)grid_height + 27;

	 g.drawString(String.valueOf(number+1),x,y);
  }
  g.setFont(oldfont);

  try {Thread.sleep(50);} catch (Exception e) {}

  if (moduleRow != null) {
	 Integer moduletype = new Integer((String)moduleRow.elementAt(1));
	 int otype=getApolloType();
	 int pos=getOperationStatus();
	 int op=0;

	 //opwer status leds
	 op = getModuleOperationStatus();

	 Color operstatus_color=Color.lightGray;

	 // Status 1 gives green, 2 gives yellow, otherwise red only for module types 4 to 7, else
	 // light gray.
	 if (op == 1)
	  operstatus_color = Color.green;
	 else if (op == 2)
	  operstatus_color = Color.yellow;
	 else if (otype == 1)
	  operstatus_color = Color.red;

	 Color color3 = Color.lightGray;

	 if ((op == 1) || (op == 2))
	  color3=Color.green;

	 // Power supply status: 3 gives both LEDs green, 4 and 5 give one red and one green, and 2 or
	 // any other value keeps light gray.
	 switch (pos) {
	  case 2:{
		 //keep the lighgray
		 break;
	  }
	  case 3:{
		 color_ips=Color.green;
		 color_rps=Color.green;
		 break;
	  }
	  case 4: {
		 color_ips=Color.green;
		 color_rps=Color.red;
		 break;
	  }
	  case 5:{
		 color_ips=Color.red;
		 color_rps=Color.green;
	  }
	 }

	 // Each group of module types has fixed pixel positions for the labels and the number box, and
	 // its own set of POWER/OK LED pairs.
	 switch (moduletype.intValue()) {
	  case 4:
	  case 5:
	  case 6:
	  case 7: {
		 x1_remote=430; y1_remote = 20;
		 x2_remote=480;	y2_remote=12;
		 xb_remote=272; yb_remote=20;
		 xb_number=12; yb_number=21;
		 x1_ips=198; y1_ips=13;
		 x2_rps=223; y2_rps=18;

		 //paint operation stataus rectangle
		 g.setColor(operstatus_color);
		 g.fill3DRect(x2_remote, y2_remote, 14, 6, false);

		 if (pos != 1) {
		  drawLed(g, color_ips, x1_ips, y1_ips, true);
		  drawLed(g, color_rps, x2_rps, y2_rps, true);
		  //draw words
		  Font ledfont = g.getFont();
		  g.setFont(new Font("TimesRoman", Font.PLAIN,8));
		  g.setColor(Color.white);
		  g.drawString("IPS", x1_ips + 9, y1_ips + 6);
		  g.drawString("RPS", x2_rps + 8, y2_rps + 6);
		  g.setFont(ledfont);
		 }
		 break;
	  }
	  case 14:
	  case 15: {
		 x1_remote=430; y1_remote = 12;
		 xb_remote=272; yb_remote=20;
		 xb_number=3; yb_number=15;

		 drawPowerOkLeds(g, 47, 21, color3, operstatus_color);
		 drawPowerOkLeds(g, 47, 51, color3, operstatus_color);
		 break;
	  }
	  case 16:
	  case 17: {
		 x1_remote=430; y1_remote = 12;
		 xb_remote=272; yb_remote=20;
		 xb_number=3; yb_number=15;

		 drawPowerOkLeds(g, 47, 51, color3, operstatus_color);
		 drawPowerOkLeds(g, 47, 83, color3, operstatus_color);
		 drawPowerOkLeds(g, 47, 115, color3, operstatus_color);
		 break;
	  }
	  case 22:
	  case 23: {
		 x1_remote=430; y1_remote = 12;
		 xb_remote=272; yb_remote=20;
		 xb_number=3; yb_number=15;

		 drawPowerOkLeds(g, 47, 51, color3, operstatus_color);
		 drawPowerOkLeds(g, 47, 83, color3, operstatus_color);
		 drawPowerOkLeds(g, 47, 115, color3, operstatus_color);
		 break;
	  }
	  case 26:
	  case 27: {
		 x1_remote=430; y1_remote = 12;
		 xb_remote=272; yb_remote=20;
		 xb_number=3; yb_number=15;

		 drawPowerOkLeds(g, 47, 21, color3, operstatus_color);
		 drawPowerOkLeds(g, 47, 51, color3, operstatus_color);
		 drawPowerOkLeds(g, 47, 83, color3, operstatus_color);
		 drawPowerOkLeds(g, 47, 115, color3, operstatus_color);
		 break;
	  }
	 }

	 //paint remote ?
	 if (getApolloNum() > 5) {
		Font f = g.getFont();
		g.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
		g.setColor(Color.white);
		g.drawString("Remote", x1_remote, y1_remote);
		g.setFont(f);
	 }

	 //double backboned ?
	 if (isBackup()) {
		Font f = g.getFont();
		g.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
		g.setColor(Color.white);
		g.drawString("Backup", xb_remote, yb_remote);
		g.setFont(f);
	 }

	 //add number rectangle
	 g.setColor(Color.white);
	 g.fill3DRect(xb_number, (int)getSize().height-yb_number, 15, 12, true);
	 g.setColor(Color.black);

	 //draw number
	 Font f = g.getFont();
	 g.setFont(new Font("TimesRoman",Font.BOLD,10));

	 String sApolloNum = Integer.toString(getApolloNum());

	 // One-digit numbers are shifted 2 pixels right so they stay centred in the 15-pixel box.
	 if (sApolloNum.length() == 1)
		g.drawString(sApolloNum,xb_number + 5,(int)super.getSize().height - yb_number + 9);
	 else
		g.drawString(sApolloNum,xb_number + 3,(int)super.getSize().height - yb_number + 9);
  }

 }

 public void processCommonEvent(CommonEvent e)   {
 int i=0;

  // For OSEvent 7, every port except the one that raised the event gets code 108; the event is
  // then passed on with this module as its current source.
  if (e.OSEvent==7) {
	 int count=ports.size();
	 for (i=0;i<count;i++)
	  {
		RPort p=(RPort)ports.elementAt(i);
		if (p!=e.current)
	  {
		p.addValue(108,"");
	  }
	 }
  }

  e.current=this;
  // holder is set only by addRListener, so that call must come before any port event.
  holder.processCommonEvent(e);
 }

 public void addRListener(DframeListener holder) {
	this.holder = holder;
	for (int i=0 ; i < ports.size() ; i++) {
	 RPort port = (RPort)(ports.elementAt(i));
	 port.addRListener(this);
	}
 }

 /**
  * Only the height changes; the width always stays at originalWidth.
  */
 public void setSize(int x, int y) {
	super.setSize(originalWidth, y);
 }

 protected void setPortInVlan(int vlan_number, int port, boolean is_tagged) {
	Vector myvlan = new Vector();

	myvlan.addElement(Integer.toString(vlan_number));
	// Column 1 of the new row is the global interface number; the third value is "4" for tagged
	// and "6" for untagged.
	myvlan.addElement(Integer.toString(port + (MAX_APOLLO_PORT * (getApolloNum()-1)) + 1));
	if (is_tagged)
		myvlan.addElement(Integer.toString(4)); //tagged
	else
	 myvlan.addElement("6");

	RDataTableComponent dt = getTable("virtualLanPortEntry");
	dt.addValue(106, myvlan);
 }

 /**
  * Adding a port sends "4"; removing it sends the table's row-status delete value. The row is
  * written through addValue(106, ...).
  */
 protected void setPortAsBackbone(int port, boolean is_backbone) {
	RDataTableComponent table = getTable("rndBrgHubETBackbonePortTable");

	Vector backbone_port = new Vector();
	backbone_port.addElement(Integer.toString(port + (MAX_APOLLO_PORT * (getApolloNum()-1)) + 1));
	if (is_backbone)
	 backbone_port.addElement(Integer.toString(4));
	else {
	 backbone_port.addElement(table.getCommonParameters(ObjParam.ROW_STATUS_DELETE, -1).toString());
	}

	table.addValue(106, backbone_port);

 }

}
