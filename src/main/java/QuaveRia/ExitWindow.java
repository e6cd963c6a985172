/*
 * Starts the monitor and shows its control window. main enables browser privileges when running as
 * an applet, builds the single window, and starts the listening DeviceCommunicator thread. A later
 * call to main while a window exists only brings it back to the front through run. The Stop button
 * and window closing both call exit. exit closes the shared UDP socket, clears parent, and then
 * either ends the JVM or, as an applet, stops the thread group holding the workers.
 */
package QuaveRia;

import Utility.Filer;
import Utility.Translate;

import WebBased.CWPrivilegeManager;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import netscape.security.PrivilegeManager;

public final class ExitWindow extends Frame implements ActionListener,Runnable
{
  /**
   * The single window instance; null means no window is open, and main checks it.
   */
  static ExitWindow parent=null;
  /**
   * Set only when the first argument is exactly "Applet".
   */
  public static boolean isApplet=false;

  private static Font font;
  static Thread mainThread=null;
  static int threadNum=0;

  static final String	img="Nms/" + Translate.getPathTranslate("Image/dframeIcon.gif");
  static final String	stopImg="Nms/" + Translate.getPathTranslate("Image/stop.gif");

  /**
   * Created in init and used by DeviceCommunicator as the home of every worker thread. As a daemon
   * group, it is destroyed once its last thread ends.
   */
  static ThreadGroup group=null;
  Button b_exit;

  public static void main(String[] args)
  {
    if( CWPrivilegeManager.isApplet )
      {
	try {
	  switch ( CWPrivilegeManager.getBrowser() )
	    {
	    case 1:
	      PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
	      PrivilegeManager.enablePrivilege("UniversalThreadAccess");
	      break;
	    case 3:
	      CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
	      break;
	    }
	} catch ( Throwable e )
	  {
	    System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
	    e.printStackTrace();
	    return;
	  }
      }

    if( args!= null && args.length>0 && args[0].compareTo("Applet")==0) isApplet=true;

    // A standalone run forces CWPrivilegeManager.isApplet off, so every later privilege block is
    // skipped.
    if(!isApplet)
      CWPrivilegeManager.isApplet=false;

    if(parent!=null)
      {
	// A new Thread runs this instance's run, raising the existing window instead of building
	// another.
	new  Thread(parent).start();
	return;
      }


    parent = new ExitWindow(Translate.getTranslation("Statistics Monitor"));
    // init must run before the listener is built, because it creates group, which the
    // DeviceCommunicator constructor receives.
    parent.init();
    mainThread=new DeviceCommunicator(group);
    mainThread.setDaemon(true);
    mainThread.start();


  }
	   
  public void init()
  {
    font=new Font("Helvetica",Font.BOLD,12);

    Image im=null;

    try{
		// A failed icon load is only logged, and the window opens without an icon.
		byte[] contents = Filer.getResource(img);
		im=Toolkit.getDefaultToolkit().createImage(contents);
    }catch(Exception eg){eg.printStackTrace();}

    if(im!=null)
      {
	parent.prepareImage(im,im.getWidth(null), im.getHeight(null), null);
	parent.setIconImage(im);
      }

    setLayout(new BorderLayout());

    setBackground(Color.lightGray);


    parent.setResizable(false);

    setForeground(Color.blue);
    setFont(font);
    setLayout(new BorderLayout());

    group=new ThreadGroup("StatisticsMonitor");
    group.setDaemon(true);

    // The frame is first sized to the wider message plus 30 pixels and eight line heights. pack
    // then resizes it to the layout's preferred size.
    FontMetrics fm=Toolkit.getDefaultToolkit( ).getFontMetrics(font);
    int heightLine=fm.getHeight()+6;
    String mess1=Translate.getTranslation("Statistics Collection is Active.");
    int h=fm.charsWidth(mess1.toCharArray(),0,mess1.length());
    Label lab=new Label(mess1);
    lab.setAlignment(Label.CENTER);
    lab.setForeground(Color.black);
    lab.setBackground(Color.lightGray);
    add(lab,"North");

    String mess2=Translate.getTranslation("Push \"Stop\" to kill the application.");
    int h2=fm.charsWidth(mess2.toCharArray(),0,mess2.length());
    Label lab2=new Label(mess2);
    lab2.setAlignment(Label.CENTER);
    lab2.setForeground(Color.red);
    lab2.setBackground(Color.lightGray);
    add(lab2,"Center");

    Panel panButtons=new Panel();
    panButtons.setLayout(new FlowLayout());

    b_exit=new Button(Translate.getTranslation("Stop"));
    b_exit.setForeground(Color.blue);
    b_exit.setBackground(Color.lightGray);
    b_exit.setSize(30,15);
    b_exit.addActionListener(this);
    panButtons.add("Center",b_exit);
    add("South",panButtons);


    setSize(((h>h2?h:h2)+30),((heightLine)*8));
    pack();
    setVisible(true);
    b_exit.requestFocus();

    // Positioned after becoming visible, and placed again at the same point by run.
    this.setLocation(200,200);
    addWindowListener(new NMSWindowListener(parent));

    show();
  }

  public void run()
  {
    // Bring the existing window back to the front.
	try {Thread.sleep(100);}catch(Exception ex){};

    parent.setLocation(200,200);
    parent.show();
    parent.toFront();
  }

  public void actionPerformed(ActionEvent ae) 
  {
  
    Object source=ae.getSource();
    if(source==null) return;
    // Only the Stop button triggers exit; other sources are ignored.
    if(source.equals(b_exit))
      {
	exit();
	return;
      }
		
  }


  /**
   * Static close hook that works without an instance reference and does nothing if no window is
   * open.
   */
  public static void SMClose()
  {
    if(parent!=null)
      parent.exit();

  }

  /**
   * If enabling privileges fails, it returns without closing anything. Closing the socket makes
   * the blocked receive in DeviceCommunicator throw, which ends the listener loop. Clearing parent
   * lets a later main build a fresh window. Standalone runs end the JVM. As an applet, the worker
   * thread group is stopped instead.
   */
  public void exit()
  {
    if ( CWPrivilegeManager.isApplet )
      {
	try {
	  switch ( CWPrivilegeManager.getBrowser() )
	    {
	    case 1:
	      PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess" );
	      PrivilegeManager.enablePrivilege("UniversalThreadAccess" );
	      PrivilegeManager.enablePrivilege("TerminalEmulator" );
	      break;
	    case 3:
	      CWPrivilegeManager.mthd.invoke(null,CWPrivilegeManager.permission);
	      break;
	    }
	} catch ( Throwable e )
	  {
	    System.err.println("\t *** Failed! Permission denied by user or other exception while enabling privilege.");
	    e.printStackTrace( );
	    return;
	  }
      }

    dispose();
    if( DeviceCommunicator.dataSocket!=null )
      DeviceCommunicator.dataSocket.close();
    parent=null;

    threadNum=0;


    if(!isApplet)
      System.exit(0);
	  

    group.stop();

    return;
  }

  /**
   * Holds its own window reference so closing that window calls its exit.
   */
  private static final class NMSWindowListener extends WindowAdapter
  {
    ExitWindow parent;

    public void windowClosing(WindowEvent e)
    {
      parent.exit();

    }
	  
    NMSWindowListener(ExitWindow p)
    {
      parent=p;
    }
  }

  ExitWindow(String tit)
  {
    super(tit);
  }




}
