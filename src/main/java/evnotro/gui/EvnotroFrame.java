/*
 * An AWT client window that sends Message requests to a server over a socket through
 * ConnectionManager, then shows the replies in a session table and a log area. send opens the
 * connection on first use and appends each request except LOAD and STATUS to the pending vector
 * sended. Replies come in through receive and are put into a bounded channel. The worker thread
 * that start() launches takes them in run(), pairs replies other than COMMAND and STATUS with the
 * oldest pending request, and dispatches them in doIt. The dialog and isNew fields link an open
 * edit dialog to the OBJECT_ID reply that adds or replaces the table row built in sendData.
 */
package evnotro.gui;

import evnotro.commands.TaskStatus;
import evnotro.communication.ConnectionManager;
import evnotro.communication.EnumIConnection;
import evnotro.communication.IConnection;
import evnotro.communication.Message;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import jclass.table3.JCSelectEvent;
import jclass.table3.JCSelectListener;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.Channel;

public class EvnotroFrame extends Frame implements IConnection,Runnable {

  /**
   * Writes into the status field, which lives in statusPanel inside tablePanel, so the message is
   * seen only while the table is open.
   */
  void status(String msg)
  {
    status.setText(msg);
  }

  /**
   * Builds one log line of the form "INFO: <timestamp> text" or "ERROR: <timestamp> text", using
   * DATE_FORMAT in the default time zone, and appends it to the logger area followed by a newline.
   */
  void log(String mes,boolean isError)
  {
    String str ;
    if(isError)
      str = "ERROR: ";
    else
      str = "INFO: ";
    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
    sdf.setTimeZone(TimeZone.getDefault());
    str = str + sdf.format(cal.getTime())+ " " + mes;
    logger.append(str);
    logger.append("\n");
  }

  MenuBar menuBar1 = new MenuBar();
  Menu file = new Menu();
  MenuItem load = new MenuItem();
  MenuItem save = new MenuItem();
  MenuItem del = new MenuItem();
  MenuItem close = new MenuItem();
  MenuItem exit = new MenuItem();
  Menu actions = new Menu();
  MenuItem add = new MenuItem();
  MenuItem delete = new MenuItem();
  MenuItem deleteAll = new MenuItem();
  MenuItem clear = new MenuItem();
  MenuItem options = new MenuItem();
  MenuItem save_options = new MenuItem();
  Menu config = new Menu();
  Menu help = new Menu();
  MenuItem manual = new MenuItem();
  MenuItem about = new MenuItem();
  Panel toolbar = new Panel();
  Button addSession = new Button();
  FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT);
  BorderLayout borderLayout1 = new BorderLayout();
  Button delateSession = new Button();
  Button exitB = new Button();
  Button helpB = new Button();
  Button switchB = new Button();
  Panel loggerPanel = new Panel();
  BorderLayout borderLayout2 = new BorderLayout();
  Label loggerLabel = new Label();
  TextArea logger = new TextArea();
  Panel tablePanel = new Panel();
  Label tableLabel = new Label();
  BorderLayout borderLayout3 = new BorderLayout();
  Label statusLabel = new Label("Evnotro status line");
  TextField status = new TextField();
  Panel statusPanel = new Panel();
  /**
   * The session table; column 0 holds the task id as a string, and an empty or non-numeric id
   * marks an empty row.
   */
  SessionTable table = new SessionTable();
  /**
   * Null until the first send opens a socket; the DISCONNECT case sets it back to null so the next
   * send reconnects.
   */
  ConnectionManager connection;
  static String HOST = "127.0.0.1";
  /**
   * Default port, which start replaces with the "PORT" config value when that value parses as an
   * int.
   */
  static int PORT = 8111 ;
  public static final String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
  /**
   * Properties file read by start, relative to the working directory.
   */
  public static String configFile="EvnotroConfig.nms"; 
  /**
   * Non-null while a configuration dialog is open; run, doIt and the double-click handler check
   * it, and cancelPressed clears it.
   */
  EvnotroDialog dialog;
  /**
   * FIFO of requests waiting for a reply: the first element is paired with the next reply whose
   * type is not COMMAND or STATUS.
   */
  Vector sended = new Vector();
  /**
   * The request paired with the most recent reply; the OK and ERROR cases read its type to decide
   * what happens to the table.
   */
  Message sendMsg ;
  /**
   * Row built by sendData with an empty id column; the OBJECT_ID reply writes the server id into
   * column 0 before the row is inserted. The COMMAND case also overwrites this field.
   */
  Vector row;
  /**
   * Tells the OBJECT_ID case whether to append the row or replace the selected row, and stops the
   * OK case from removing a row that is being edited.
   */
  boolean isNew = true;
  boolean isExpanded = false;
  public static boolean shutdownOnExit = false ;
  public static boolean loadOnStart = false;
  /**
   * The next three flags come from the config keys "exit", "load" and "remove"; removeRunning is
   * sent along with every CANCEL and CANCEL_ALL.
   */
  public static Boolean  removeRunning = new Boolean(true);
  public static int REFRESH= 5000; //refresh time for table
  int TIMEOUT = 15000; //max time to wait for msg befor reporting of error
  /**
   * File used by LOAD and SAVE; start replaces it with the "file" config value, and a FILE reply
   * from the server replaces it again.
   */
  public static String fileName =
      System.getProperty("user.home")+File.separator+"sessions.dat";

  /**
   * Created when the first row arrives with REFRESH as its interval; it is stopped and cleared on
   * CANCEL_ALL and DISCONNECT.
   */
  DelayedMethod refresher;
  Thread workingThread;
  /**
   * Toggles the table panel and the button label; pack() then resizes the frame so it grows or
   * shrinks with the table.
   */
  void switchB_actionPerformed(ActionEvent e)
  {
    if(isExpanded)
    {
      isExpanded = false;
      switchB.setLabel("Open table");
      this.tablePanel.setVisible(false);
    }
    else
    {
      isExpanded = true;
      switchB.setLabel("Close table");
      this.tablePanel.setVisible(true);
    }
    switchB.invalidate();
    validate();
    this.pack();
  }

  //Construct the frame
  public EvnotroFrame() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  void addSession_actionPerformed(ActionEvent e)
  {
    add_actionPerformed(e);
  }
  void manual_actionPerformed(ActionEvent e)
  {
    // HELP is not exempt in send, so this request also waits in sended for a reply.
    send(new Message(EnumIConnection.HELP,"Evnotro.html"));
  }

  /**
   * With no selection (-1) an empty dialog is opened for a new task; otherwise the selected row's
   * values are passed so the dialog edits that task. isNew records which case applies for the
   * later OBJECT_ID reply.
   */
  void add_actionPerformed(ActionEvent e) {
    int num = table.getSelectedRowNum();
    if(num == -1)
    {
      isNew = true;
     dialog = new EvnotroDialog(this,"Configuration Dialog",true);
    }
    else
    {
      Vector vec = table.getSelectedRows();
      dialog = new EvnotroDialog(this,"Configuration Dialog",true,vec);
      isNew = false;
    }
    locateWindow(dialog,"Center");
    dialog.setVisible(true);
  }
  
  void deleteAll_actionPerformed(ActionEvent e) {
    // The refresher is stopped at once, but the table is cleared only when the OK reply paired
    // with CANCEL_ALL arrives.
    if(refresher != null)
      refresher.stopIt();
    refresher = null;
    send(new Message(EnumIConnection.CANCEL_ALL,removeRunning));
  }

 /**
  * Shrinks the window to fit the screen, then centres it for "Center" and otherwise places it at
  * (0,0). Example: a 400x300 window on a 1280x1024 screen goes to ((1280-400)/2, (1024-300)/2) =
  * (440, 362).
  */
 public static void locateWindow(Window win,String where)
 {
   boolean isCenter = where.equals("Center");
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    if(screenDim.width <  win.getSize().width)
        win.setSize(screenDim.width,win.getSize().height);
    if(screenDim.height <  win.getSize().height)
        win.setSize(win.getSize().width,screenDim.height);
      int x = 0,y=0;
    // calculate x,y for where
    if(isCenter)
    {
      x = (screenDim.width-win.getSize().width)/2;
      y = (screenDim.height - win.getSize().height)/2;
    }
    win.setLocation(x,y);
 
 }

  /**
   * Returns false for a null file name or an unparseable selected id. When editing, it first sends
   * CANCEL for the selected task and then the new command, so both wait in sended in that order.
   * The returned value is the result of the final send.
   */
  public boolean sendData(String command, long time,long duration,long period,long cycle,
                          boolean isAbsoluteTime,String fileN,String desc,String params)
  {
    if(fileN==null)
      return false;
    if(!isNew)
    {
      Vector vec = table.getSelectedRows();
      String id =(String) vec.firstElement();
      int num = -1;
      try
      {
        num = Integer.parseInt(id);
      }
      catch(Exception e)
      {
        return false;
      }
      //DELETE MSG
      send(new Message(EnumIConnection.CANCEL,new Integer(num),removeRunning));
    }
    // Column order: id (filled in later), description, file, params, start time, period, command,
    // cycle, duration, status. The COMMAND case in doIt builds the same order.
    row = new Vector(10);
    row.addElement("");
    row.addElement(desc);
    row.addElement(fileN);
    row.addElement(params);
    // An absolute time is shown as a formatted date; a relative time is shown as the plain number.
    if(isAbsoluteTime )
    {
      SimpleDateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy HH:mm:ss");
      String dateString = formatter.format(new Date (time));
      row.addElement(dateString);
    }
    else
      row.addElement(new Long(time).toString());
    row.addElement(new Long(period).toString());
    row.addElement(command);
    // -1 means the value is not set and is shown as "None"; the same applies to duration below.
    if(cycle == -1)
      row.addElement("None");
    else
      row.addElement(new Long(cycle).toString());
    if(duration==-1)
      row.addElement("None");
    else
      row.addElement(new Long(duration).toString());
    row.addElement("");
    return send(new Message(command,time,duration,period,cycle,isAbsoluteTime,fileN,desc,params));
  }

  //Main method
  public static void main(String[] args) {
    // start() loads the config, starts the worker and requests the file name before the window
    // appears.
    EvnotroFrame frame= new EvnotroFrame();
    frame.start();
    frame.setTitle("Evnotro");
    frame.pack();

    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
       System.exit(0);

      }
    }
    );
    frame.setLocation(0,0);
    // LOAD is sent with an empty file name; send does not add LOAD to the pending queue.
    if(loadOnStart)
    {
      Message msg = new Message(EnumIConnection.LOAD,"");
      frame.send(msg);
    }
    frame.setVisible(true);
  }
  void delateSession_actionPerformed(ActionEvent e) {
    delete_actionPerformed(e);

  }
  void helpB_actionPerformed(ActionEvent e)
  {
    manual_actionPerformed(e);
 }
  /**
   * Exits right away, without the confirmation and shutdown path of the Exit menu item.
   */
  void exitB_actionPerformed(ActionEvent e) {
    dispose();
    System.exit(0);
  }
  void about_actionPerformed(ActionEvent e) {
    MessageBox about  = new MessageBox();
    about.setTitle("About");
    String sep = File.separator;
    Image image = Toolkit.getDefaultToolkit().getImage("evnotro" + sep + "gui" + sep +
                                 "images" + sep + "Inform.gif");
    about.useImageCanvas(new ImageCanvas(image));
    about.askOkay("THIS product is evnotro" + "\n" +" for ConfigWARE");
  }

  void options_actionPerformed(ActionEvent e) {
    Dialog d = new OptionsDialog(this,"Global configurations",true);
    locateWindow(d,"Center");
    d.setVisible(true);
  }

  /**
   * Takes the id from column 0 of the selected row. An empty row leaves id at -1 and nothing is
   * sent; with no selection only the status line changes.
   */
  void delete_actionPerformed(ActionEvent e) {
    int num;
    if((num=table.getSelectedRowNum())!= -1)
    {
      Vector v = table.getRow(num);
      String str =(String) v.firstElement();
      int id = -1;
      try
      {
        id = Integer.parseInt(str);
      }
      catch (Exception ex){}
      if(id != -1)
        send(new Message(EnumIConnection.CANCEL,new Integer(id),removeRunning));
    }
    else
    {
      status("you try to delete the empty row , do you realy want it ?");
    }
  }

  void clear_actionPerformed(ActionEvent e) {
    logger.setText("");
  }

  /**
   * The table is emptied first because the LOAD reply rows come back as COMMAND messages, and each
   * one appends a row.
   */
  void load_actionPerformed(ActionEvent e) {
    table.removeAllRows();
    send(new Message(EnumIConnection.LOAD,fileName));
  }

  /**
   * Reads the config file, starts the reply worker and asks the server for the file name.
   */
  void start()
  {

    try
    {
      Properties config = new Properties();
      // If the file cannot be opened or read, all the settings below are skipped and the static
      // defaults stay. A bad "refresh" or "PORT" value is ignored on its own.
      InputStream in = new DataInputStream(new FileInputStream(configFile));
      config.load(in);
      in.close();
      fileName = config.getProperty("file");
      try {
        REFRESH =   Integer.parseInt(config.getProperty("refresh"));
      }
      catch(Exception ex1)
      {}
      try
      {
        PORT =   Integer.parseInt(config.getProperty("PORT"));
      }
      catch(Exception ex1)
      {}
      shutdownOnExit = new Boolean(config.getProperty("exit")).booleanValue();
      loadOnStart = new Boolean(config.getProperty("load")).booleanValue();
      removeRunning = new Boolean(config.getProperty("remove"));
    }
    catch(Exception e){}
    // The worker must be running for queued replies to be taken from the channel and handled.
    workingThread  = new Thread(this);
    workingThread.start();
    this.send(new Message(EnumIConnection.FILE));
  }

  public void cancelPressed()
  {
    dialog = null;
  }

  Integer getNextId()
  {
    return table.getNextId();
  }

  /**
   * Endless consumer loop: it takes replies from the channel, pairs them with pending requests and
   * dispatches them to doIt.
   */
  public void run()
  {
    while(true)
    {
      Object obj = null;
      try
      {
        // The wait is limited to TIMEOUT ms only while the connection runs and a request is
        // pending; otherwise take() blocks until a message arrives. An exception leaves obj null,
        // which is handled as a timeout.
        if(connection!= null && connection.isRunning() && sended.size() > 0)
          //timeout while waiting for anwer
          obj = channel.poll(TIMEOUT);
        else
          obj = channel.take();
      }
      catch (Exception e){}
      if(obj == null)
      {
        status("Error: timeout on the "+
               "waiting the answer , try again");
        log("timeout",true);
        // On timeout the oldest pending request is dropped, so later replies stay paired with the
        // right request, and the open dialog's buttons are enabled again.
        if(sended.size() > 0)
          sended.removeElementAt(0);
        if(dialog != null)
        {
          dialog.status("Error: timeout on the "+
                        "waiting the answer , try again");
          dialog.enableButtons();
        }
        continue;
      }
      Message msg = (Message)obj;
      //if message is result of send its removed from pending queue
      if( msg.getType() != EnumIConnection.COMMAND
      && msg.getType() != EnumIConnection.STATUS && sended.size() > 0  )
      {
        sendMsg = (Message)sended.firstElement();
        sended.removeElementAt(0);
      }
      doIt(msg);
    }
  }

  /**
   * Synchronized on the frame. It opens the connection on the first call; if that fails it logs
   * the error and returns false without queuing anything.
   */
  synchronized boolean send(Message msg)
  {
      if(connection == null)
      {
        try
        {
          Socket sock  = new Socket(HOST,PORT);
          connection  = new ConnectionManager(this,sock);
          connection.start();
        }
        catch(Exception e)
        {
          System.err.println("Can't open socket to host "+HOST);
          log("Can't open connection to host "+HOST,true);
          return false;
        }
      }
      int type = msg.getType();
      //message will be add to pending queue
      if( type != EnumIConnection.LOAD  && type != EnumIConnection.STATUS )
        sended.addElement(msg);
      boolean rc;
      // If the send fails, the entry just added is taken off again.
      if(!(rc=connection.send(msg)) && type != EnumIConnection.LOAD
      && type != EnumIConnection.STATUS)
        sended.removeElement(sended.lastElement());
      return rc;
  }

  void save_actionPerformed(ActionEvent e) {
   Message msg = new Message(EnumIConnection.SAVE,fileName);
   send(msg);
  }

  /**
   * Asks for confirmation; Exit_actionAdapter acts on the answer, and the text names a server
   * shutdown when shutdownOnExit is set.
   */
  void exit_actionPerformed(ActionEvent e) {
  MessageBox about  = new MessageBox(new Exit_actionAdapter());
    about.setTitle("Exit");
    String sep = File.separator;
    Image image = Toolkit.getDefaultToolkit().getImage("evnotro" + sep + "gui" + sep +
                                 "images" + sep + "Inform.gif");
    about.useImageCanvas(new ImageCanvas(image));
    String msg;
    if(shutdownOnExit)
      msg = "Are you sure,\n you want to \n SHUTDOWN server\n and close application ?!!";
    else
      msg = "Are you sure,\n you want to close application?";
    about.askYesNo(msg);
  }

  public void setIsNew(boolean b)
  {   isNew =b;   }

  /**
   * Hands incoming messages from the connection side to the worker thread; put blocks while the
   * buffer is full.
   */
  Channel channel = new BoundedBuffer();

  /**
   * Entry point for incoming messages; if put fails, the oldest pending request is dropped and the
   * failure is reported.
   */
  public void receive(Message msg)
  {
    try
    {
      channel.put(msg);
    }
    catch (Exception e)
    {
      if(sended.size() > 0)
        sended.removeElementAt(0);
      status("Error: channel is broken");
      log("channel broken",true);
    }
  }

  /**
   * Updates the table, log and dialog according to the reply type; the OK and ERROR cases rely on
   * sendMsg, which run sets before the call.
   */
  void doIt(Message msg)
  {
    System.out.println("received answer "+msg);
    switch (msg.getType())
    {
      case   EnumIConnection.COMMAND:
      {
        // An id of -1 is ignored and no row is added.
        if( ((Integer)msg.getObjectID()).intValue() == -1)
        {
          break;
        }
        log("command loaded , the id= "+msg.getObjectID(),false);
        row = new Vector(10);
        //add real id
        row.addElement(((Integer) msg.getObjectID()).toString());
        row.addElement(msg.getDesciption());
        row.addElement(msg.getFileName());
        row.addElement(msg.getParams());
        if(msg.isAbsolute())
        {
          SimpleDateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy HH:mm:ss");
          String dateString = formatter.format(new Date (msg.getTime()));
          row.addElement(dateString);
        }
        else
          row.addElement(new Long(msg.getTime()).toString());

        row.addElement(new Long(msg.getPeriod()).toString());
        row.addElement(msg.getObject());
        long cycle = msg.getCycle();
        long duration = msg.getTerminationTime();
        if(cycle == -1)
          row.addElement("None");
        else
          row.addElement(new Long(cycle).toString());
        if(duration == -1)
          row.addElement("None");
        else
          row.addElement(new Long(duration).toString());
        table.addRow(row);
        if(refresher == null)
          refresher = new DelayedMethod(this,REFRESH);
      } break;
      // Acts only while a dialog is open: it writes the id into the row from sendData, then
      // appends it or replaces the selected row, resets isNew, closes the dialog and opens the
      // table if it is hidden.
      case   EnumIConnection.OBJECT_ID:
      {
        if(dialog != null)
        {
          log("command entered , the id= "+msg.getObjectID(),false);
          row.setElementAt(((Integer) msg.getObjectID()).toString(),0);
          if(isNew)
            table.addRow(row);
          else
            table.setRow(row,table.getSelectedRowNum(),-1);
          isNew = true;
          status("Data arrived");
          dialog.dispose();
          cancelPressed();
          if(!tablePanel.isVisible())
          {
            switchB.setLabel("Close table");
            this.tablePanel.setVisible(true);
            pack();
          }
          if(refresher == null)
            refresher = new DelayedMethod(this,REFRESH);
         }
      } break;

    case EnumIConnection.OK:
    {
      log((String)msg.getObject(),false);

      // When editing (isNew false), the CANCEL sent by sendData must not remove the row, because
      // the following OBJECT_ID reply overwrites it in place.
      if(sendMsg.getType() == EnumIConnection.CANCEL && isNew)
        table.removeRow(table.getSelectedRowNum());
      if(sendMsg.getType() == EnumIConnection.CANCEL_ALL)
        table.removeAllRows();
      break;
    }
    case EnumIConnection.ERROR:
    {
      String mes= (String)msg.getObject();
      log("action failed "+mes,true);
      if(dialog != null)
      {
        dialog.status("Error occured , try again.");
        dialog.enableButtons();
      }
      // The selected row is also removed when the paired request was a CANCEL that failed.
      if(sendMsg.getType() == EnumIConnection.CANCEL)
        table.removeRow(table.getSelectedRowNum());
      break;
    }
    case EnumIConnection.DISCONNECT:
    {
      // Clearing the connection makes the next send open a new socket.
      connection = null;
      if(refresher != null)
        refresher.stopIt();
      refresher = null;
      log("connection failed",true);
      break;
    }
   
    case EnumIConnection.STATUS:
    {
      Integer id = (Integer)msg.getObjectID();
      TaskStatus status  = (TaskStatus)msg.getObject();
      // Example: counters 1, 2, 0, 0 give "Waiting 1; Running 2; Finished 0; Fail 0", which is
      // written to the status column of the row with that id.
      String stat = "Waiting "+status.getWait()+"; Running "+
                    status.getRUN()+"; Finished "+ status.getFINISH()+
                    "; Fail "+status.getFAIL();
      if(!status.getStatus().equals("OK"))
        log(status.getStatus(),true);
      table.setStatus(id,stat);
    } break;

      case EnumIConnection.FILE : { fileName = (String)msg.getObject();} break;

    default:
      System.err.println("Error: Unknown message type");
    }
  }
  /**
   * Close menu item: it exits at once, without the confirmation dialog.
   */
  class EvnotroFrame_close_actionAdapter implements ActionListener {
    EvnotroFrame_close_actionAdapter() {
    }
    public void actionPerformed(ActionEvent e) {
      dispose();
      System.exit(0);
    }
  }

  /**
   * Builds the menus and toolbar and wires each item to its adapter. The toolbar's FlowLayout is
   * later replaced by a 1x5 grid, and the status panel sits in the hidden table panel.
   */
  private void jbInit() throws Exception {
    //ITEMS of menu File
    this.setMenuBar(menuBar1);
    this.setTitle("Evnotro");
    menuBar1.setHelpMenu(help);
    file.setLabel("File");
    load.setLabel("Load/Reload session");
    load.addActionListener(new EvnotroFrame_load_actionAdapter(this));
    save.setLabel("Save session");
    save.addActionListener(new EvnotroFrame_save_actionAdapter(this));
    close.setLabel("Close");
    close.addActionListener(new EvnotroFrame_close_actionAdapter());
    exit.setLabel("Exit");
    exit.addActionListener(new EvnotroFrame_exit_actionAdapter(this));
    actions.setLabel("Actions");
    add.setLabel("Add task");
    add.addActionListener(new EvnotroFrame_add_actionAdapter(this));
    delete.setLabel("Delete task");
    delete.addActionListener(new EvnotroFrame_delete_actionAdapter(this));
    deleteAll.setLabel("Delete All tasks");
    deleteAll.addActionListener(new EvnotroFrame_deleteAll_actionAdapter(this));
    clear.setLabel("Clear logger");
    clear.addActionListener(new EvnotroFrame_clear_actionAdapter(this));
    options.setLabel("Options");
    options.addActionListener(new EvnotroFrame_options_actionAdapter(this));
    save_options.setLabel("Save options");
    save_options.addActionListener(new EvnotroFrame_save_options_actionAdapter(this));
    config.setLabel("Config");
    help.setLabel("Help");
    manual.setLabel("User manual");
    manual.addActionListener(new EvnotroFrame_manual_actionAdapter(this));
    about.setLabel("About");
    about.addActionListener(new EvnotroFrame_about_actionAdapter(this));
    toolbar.setLayout(flowLayout1);
    addSession.setLabel("Add task");
    delateSession.setLabel("Delete task");
    exitB.setLabel("Close");
    exitB.addActionListener(new EvnotroFrame_exitB_actionAdapter(this));
    switchB.setLabel("Open table");
    switchB.addActionListener(new EvnotroFrame_switchB_actionAdapter(this));
    helpB.setLabel("Help");
    loggerLabel.setBackground(Color.lightGray);
    loggerLabel.setText("Logger");
    logger.setEditable(false);
    logger.setBackground(Color.lightGray);
    tableLabel.setText("Session Table");
    tableLabel.setBackground(Color.cyan);
    tableLabel.setForeground(Color.black);
    tableLabel.setFont(new Font("TimesRoman", 1, 20));
    table.addSelectListener(new EvnotroFrame_table_selectAdapter(this));
    this.tablePanel.setLayout(borderLayout3);
    this.loggerPanel.setLayout(borderLayout2);
    helpB.addActionListener(new EvnotroFrame_helpB_actionAdapter(this));
    delateSession.addActionListener(new EvnotroFrame_delateSession_actionAdapter(this));
    addSession.addActionListener(new EvnotroFrame_addSession_actionAdapter(this));
    //Set layouts
    this.setLayout(borderLayout1);
    this.setMenuBar(menuBar1);
    //add items to menu
    menuBar1.add(file);
    menuBar1.add(actions);
    menuBar1.add(config);
    menuBar1.add(help);
    file.add(load);
    file.add(save);
    file.addSeparator();
    file.add(close);
    file.add(exit);
    actions.add(add);
    actions.add(delete);
    actions.addSeparator();
    actions.add(deleteAll);
    actions.addSeparator();
    actions.add(clear);
    config.add(options);
    config.addSeparator();
    config.add(save_options);
    help.add(manual);
    help.addSeparator();
    help.add(about);

    this.add(toolbar,"North");
    toolbar.setLayout(new GridLayout(1,5));
    toolbar.add(addSession);
    toolbar.add(delateSession);
    toolbar.add(exitB);
    toolbar.add(switchB);
    toolbar.add(helpB);

    this.add(loggerPanel,"Center");
    loggerPanel.add(loggerLabel,"North");
    loggerPanel.add(logger,"Center");
    this.add(tablePanel,"South");
    // The table panel starts hidden; switchB or the first OBJECT_ID reply makes it visible.
    tablePanel.setVisible(false);
    tablePanel.add(table,"Center");
    tablePanel.add(tableLabel,"North");
    statusPanel.setLayout(new GridLayout());
    statusLabel.setFont(new Font("TimesRoman", 1, 15));
    status.setFont(new Font("TimesRoman", 1, 12));
    status.setForeground(Color.black);
    statusPanel.add(statusLabel);
    statusPanel.add(status);
    statusPanel.setBackground(Color.lightGray);
    status.setText("waiting for input");
    status.setEnabled(false);
    status.setEditable(false);
    tablePanel.add(statusPanel,"South");
  }

  /**
   * On a double-click while no dialog is open, it opens a new-task dialog for an empty row (null,
   * or column 0 not numeric) and otherwise an edit dialog with the row's values.
   */
  class EvnotroFrame_table_selectAdapter implements JCSelectListener {
    EvnotroFrame fr;

    public void selectEnd(JCSelectEvent ev) {

      if(ev.getClickCount()==2 && dialog == null )
      {
        Vector vec = table.getRow(ev.getRow());
        boolean isEmpty = false;
        if(vec == null)
          isEmpty =true;
        else
        { //not Empty row
           String id = (String) vec.firstElement();
           try
           {
             Integer.parseInt(id);
           }
           catch(Exception e) //is empty row
           {
             isEmpty = true;
           }
        }
        if(isEmpty)
        {
          dialog = new EvnotroDialog(fr,"Configuration Dialog",true);
          isNew=true;
        }
        else
        {
          dialog = new EvnotroDialog(fr,"Configuration Dialog",true,vec);
          isNew=false; }
        locateWindow(dialog,"Center");
        dialog.setVisible(true);
      }
    }

    EvnotroFrame_table_selectAdapter(EvnotroFrame fr) {
      this.fr = fr;
    }
    public void selectBegin(JCSelectEvent jCSelectEvent) {

    }
 }

  /**
   * Acts only on "Yes": it hides the frame, sends SHUTDOWN if configured, and pauses 7000 ms (even
   * without SHUTDOWN), giving the connection thread time before System.exit ends the process.
   */
  class Exit_actionAdapter implements  ActionListener {


    public void actionPerformed(ActionEvent e) {
      if( e.getActionCommand().equals("Yes") )
      {
        setVisible(false);
        if(shutdownOnExit)
        {
          send(new Message(EnumIConnection.SHUTDOWN));
        }
        try
        {
          Thread.sleep(7000);
        }
        catch(Exception ex) {}
        dispose();
        System.exit(0);
      }
    }
  }
}
