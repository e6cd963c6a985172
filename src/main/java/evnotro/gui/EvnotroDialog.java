/*
 * Builds an AWT dialog for scheduling a task. The user picks a mission command and enters a task
 * name, parameters, a description, a start time and optional weekly and periodic settings.
 * Pressing Set validates the entries, converts the times to milliseconds and passes everything to
 * the owning EvnotroFrame through sendData. When the dialog is built with a Vector, init fills the
 * fields from its stored string values; otherwise newInit fills in placeholder text. The checkbox
 * listeners switch which fields can be edited, and every status message goes to both the console
 * and the frame.
 */
package evnotro.gui;

import Utility.ValueCalculator.CalcCycleTime;
import Utility.ValueCalculator.CalcDurationTime;
import Utility.ValueCalculator.CalcStartTime;

import evnotro.commands.ICommands;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class EvnotroDialog extends Dialog {
	
	Panel main = new Panel();

	/**
	 * Only abs and relative are grouped, so exactly one of the two start modes is selected; every
	 * and periodic are independent checkboxes.
	 */
	CheckboxGroup timeTypes = new CheckboxGroup();
	Checkbox abs = new Checkbox();
	Checkbox relative = new Checkbox();
	Checkbox periodic = new Checkbox();
	Label dateLabel = new Label();
	Label timeLabel = new Label();
	Label periodLabel = new Label();
	TextField dateField = new TextField();

	TextField hour = new TextField();
	TextField mins = new TextField();
	TextField sec = new TextField();
	Label hourLabel = new Label();
	Label label5 = new Label();
	Label label6 = new Label();
	TextField msec = new TextField();
	Label label7 = new Label();
	
	TextField periodHour = new TextField();
	Label periodHLabel = new Label();
	TextField periodMin = new TextField();
	Label periodicMLabel = new Label();
	TextField periodSec = new TextField();
	Label periodSLabel = new Label();
	TextField periodMsec = new TextField();
	Label periodMsecLabel = new Label();
	
	Label commandLabel = new Label();
	Choice commandChoice = new Choice();
	Label fileLabel = new Label();
	Label discLabel = new Label();
	TextField desc = new TextField(20);
	TextField fileName = new TextField(10);
	Label paramLabel = new Label();
	TextField params = new TextField(5);
	
	/**
	 * While a submission is in progress this button and cancelButton are disabled; every failing
	 * path re-enables them through enableButtons.
	 */
	public Button setButton = new Button();
	public Button cancelButton = new Button();
	/**
	 * The owner frame, cast from the constructor's Frame argument; it receives status text, the
	 * sendData call and the cancel notice.
	 */
	EvnotroFrame fr;
	Label statusLabel = new Label();
	TextField status = new TextField();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	Panel buttonPanel = new Panel();	
	Panel taskPanel = new Panel();	
	Panel missionPanel = new Panel();	
	Panel descPanel = new Panel();	
	Panel startTimePanel = new Panel();	
	Panel labelPanel = new Panel();	
	Panel timePanel = new Panel();	
		
	Panel everyPanel = new Panel();
	Panel everyTimePanel = new Panel();
	Panel periodPanel = new Panel();
	Panel periodTimePanel = new Panel();
	Panel durationPanel = new Panel();
	
	TextField timeField = new TextField();
	TextField everyhourTime = new TextField();
	Checkbox every = new Checkbox();
	Label everyDayLabel = new Label("Day of Week");
	Label everyhourLabel = new Label("Hour of Day");
	Choice everyDayList = new Choice();
	TextField periodTime = new TextField(10);
	Label durationLabel = new Label("Duration");
	TextField durationNumber = new TextField(5);
	Choice durationList = new Choice();
 	
	/**
	 * Needs exactly three ':'-separated tokens, otherwise it returns -1 without a message; for
	 * example "01:30:05" gives 3600000 + 1800000 + 5000 = 5405000 ms. The placeholder "hh:mm:ss"
	 * has three tokens but fails to parse, so it reports a message and returns -1.
	 */
	public long getAndValidateTime(String time) {
		StringTokenizer st = new StringTokenizer(time,":");
		if (st.countTokens() != 3) return -1;
		
		String h = st.nextToken();
		String m = st.nextToken();
		String s = st.nextToken();
		String ms = "0";
		
		return getAndValidateTime(h,m,s,ms);
	}
	/**
	 * Empty or null parts count as zero, and any part that is not numeric makes the result -1. The
	 * caller treats -1 as the failure sentinel.
	 */
	public long getAndValidateTime(String hh, String mm, String ss, String ms) { 
		if ( ( hh == null ) && 
			 ( mm == null ) && 
			 ( ss == null ) &&
			 ( ms == null ))
		{
			status("please enter the time"); 
			return -1;
		}
		
		long h = 0,m = 0,s = 0, msec = 0;		
		try {
			if ( ( hh!= null) && ( hh.length() > 0) )
			h = Long.parseLong(hh);
			if ( ( mm!= null) && ( mm.length() > 0))
			m = Long.parseLong(mm);
			if ( ( ss!= null) && ( ss.length() > 0))
			s = Long.parseLong(ss);
			if ( ( ms!= null) && ( ms.length() > 0))
			msec = Long.parseLong(ms);
		}
		catch (Exception e) {
			status("please enter the number in the time entry");
			return -1;
		}
		return h * 60 * 60 * 1000 + 
		m * 60 * 1000 + s * 1000 + msec;
	}
	/**
	 * Depends on fr, so it can only be used after the constructor has assigned the owner frame.
	 */
	public void status(String msg) {
		System.out.println(msg);
		fr.status(msg);
	}
	
	/**
	 * Expects "dd.MM.yyyy", optionally followed by whitespace and "HH:mm:ss", and returns epoch
	 * milliseconds or -1. The month must be 1 to 12, the day must fit the month, and the year must
	 * not be before the current year.
	 */
	public long getAndValidateDate(String date) {
		if ( (date == null) || (date.equals("")))
		{
			status("please enter the date");
			return -1;
		}
			
		StringTokenizer st = new StringTokenizer(date);
		String s = st.nextToken();
		int m = 0,y,d = 0;
		
		StringTokenizer sd = new StringTokenizer(s,".");
		try {
			d = Integer.parseInt(sd.nextToken());
			m = Integer.parseInt(sd.nextToken());
			y = Integer.parseInt(sd.nextToken());
		}
		catch (Exception e) { 
			status
				(
					"please enter the date in following format "+
					"dd.MM.yyyy HH:mm:ss" 
				);
			return -1;
		}
		if (( m < 1 ) || (m > 12 ))
		{
			status("please enter the month between 01 and 12");
			return -1;		
		}
	    // This calendar for the first day of the entered month is used only to look up how long
	    // the month is.
	    GregorianCalendar c = new GregorianCalendar(y,m-1,1);
	    if ( ( d < 1) || ( d > daysInMonth(c)))
		{
			status("please enter the right number of the days");
			return -1;					    
	    }
	    Calendar cal = new GregorianCalendar();
	    int currentYear = cal.get(Calendar.YEAR);
	    // Years below 1900 are taken as offsets from 1900 for the past-year check, so 125 compares
	    // as 2025.
	    if ( y < 1900) y+=1900;
		if ( currentYear > y )
		{
			status("you enter the one of the previous years , it's ilegal.");
			return -1;								
		}
		int h = 0,min = 0,sec = 0;
		// The time part is optional; without it h, min and sec stay 0 and the date means midnight.
		if ( st.hasMoreTokens() ) {
			String t = st.nextToken();
			StringTokenizer stt = new StringTokenizer(t,":");
			try {
				h = Integer.parseInt(stt.nextToken()); 
				min = Integer.parseInt(stt.nextToken()); 
				sec = Integer.parseInt(stt.nextToken()); 
			} catch (Exception ex) {
				status("please enter the real time in form hh:mm:ss");
				return -1;					    				
			}
			if ( h < 0 || h > 24 || min < 0 || min > 59 || sec < 0 || sec> 59 ) 
			{
				status("please enter the real time in form hh:mm:ss");
				return -1;			
			} 
		}
		Date dat = null;
		try {
			// Rebuilds the original date token with the checked time, for example "01.02.2030
			// 8:5:0", and parses it in the default calendar and time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			sdf.setCalendar(Calendar.getInstance());
			dat = sdf.parse(s + " " + h + ":" + min + ":" + sec);
		}
		catch (Exception ex) {
			status("please enter the real time in form hh:mm:ss");
			return -1;			
		}				
		return dat.getTime();
	}
	/**
	 * Checks the whole form in order: start time, weekly cycle, period and duration, then task
	 * name. It stops at the first error and re-enables the buttons. Only when fr.sendData returns
	 * false after a send do the buttons come back on; a successful send leaves them disabled.
	 */
	void setButton_actionPerformed(ActionEvent e) {
	
	setButton.setEnabled(false);
	cancelButton.setEnabled(false);

	status("Please wait .... ");
	
	long realPeriod = 0;
	long startTime = -1;	
	long cycle = -1;
	// Starts out as the state of the "at" checkbox but is forced to true below whenever the weekly
	// option is checked.
	boolean isAbs = abs.getState();
	
	StringBuffer allDate = new StringBuffer();
	// check the real time
	if (abs.getState()) {
		allDate.append(dateField.getText().trim());
		startTime = getAndValidateDate(allDate.toString());
	}
	else {
		allDate.append(timeField.getText().trim());
		startTime = getAndValidateTime(allDate.toString());
	}
	// check for weekly cycle
	if (every.getState()) {
		allDate.append(" ");
		allDate.append(everyDayList.getSelectedItem());
		allDate.append(" ");
		allDate.append(everyhourTime.getText().trim());
		CalcStartTime translator = new CalcStartTime(); 
		CalcCycleTime cycleTransl = new CalcCycleTime();
		try {
			startTime = ((Long)translator.calcValue(allDate.toString())).longValue();
		}
		catch (Exception exept) { startTime = -1; }
		
		try {
			cycle = ((Long)cycleTransl.calcValue(everyDayList.getSelectedItem())).longValue();
		}
		catch (Exception exep) { }
		// a weekly start time is absolute
		isAbs = true;
	}
	// Catches a -1 from any of the start-time conversions above.
	if (startTime == -1) 
	{
		status("Wrong time data entered");
		enableButtons();
		return;
	}
	// check the period and duration time
	long period = 0 , duration = -1 ;
	if (periodic.getState()) {
		period = 
				getAndValidateTime(
				periodTime.getText().trim()
				);
		CalcDurationTime durationTransl = new CalcDurationTime();
		try {
			// The duration text is "<number> <unit>", for example "3 Hours", using the units that
			// jbInit loaded from CalcDurationTime.unitsOfTime.
			duration = ((Long)durationTransl.calcValue(durationNumber.getText().trim()+" "+durationList.getSelectedItem())).longValue();		
		}
		catch (Exception ex) {
			status("Wrong duration data entered "+ex.toString()); 
			enableButtons();
			return;
		}
		// Duration is checked before period, so a bad duration is reported even when the period is
		// also wrong.
		if(period == -1) 
		{
			status("Wrong period data entered");
			enableButtons();
			return;
		}
	}
				
	String command = commandChoice.getSelectedItem();
	String descript = desc.getText().trim();
	String file = fileName.getText().trim();
	String param = params.getText().trim();
	// Of the text fields, only the task name is required; description and parameters may be empty.
	if ( (file == null) || (file.length() == 0) ) 
	{
		enableButtons();
		status("please enter the file name");
		return;
	}
	
	if (!fr.sendData(command,startTime,duration, period,
		cycle,
		isAbs,file,descript,param)) 
	 	{
			enableButtons();		
		}
	}
	
	public EvnotroDialog(Frame frame, String title, boolean modal) {
		this(frame, title, modal, null);
	}
	/**
	 * The cast of frame happens outside the try, so a frame that is not an EvnotroFrame throws
	 * from the constructor. jbInit must run before init or newInit because they set values on
	 * components it prepares. Any later exception is only printed, which can leave the dialog
	 * partly set up.
	 */
	public EvnotroDialog(Frame frame, String title, boolean modal, Vector v) {
		super(frame, title, modal);
		fr = (EvnotroFrame)frame;
		try {
		    jbInit();
		    if ( v == null ) 
		   		newInit();
		   	else 
		   		init(v);		    	
		    add(main);
		    pack();
		}
		catch(Exception e) {
		    e.printStackTrace();
		}
}

	public EvnotroDialog(Frame frame) {
	    this(frame, "", false);
	}
  
	public EvnotroDialog(Frame frame, boolean modal) {
	    this(frame, "", modal);
	}

	public EvnotroDialog(Frame frame, String title) {
	    this(frame, title, false);
	}

	/**
	 * Mirrors absolute_itemStateChanged: the date field is editable only when "within" is off, and
	 * the time fields only when it is on.
	 */
	void relative_itemStateChanged(ItemEvent e) {
		boolean state = relative.getState();	
		hour.setEditable(state);
		hour.invalidate();		
		mins.setEditable(state);
		mins.invalidate();		
		sec.setEditable(state);
		sec.invalidate();		
		msec.setEditable(state);
		msec.invalidate();
		dateField.setEditable(!state);		
		dateField.invalidate();		
		timeField.setEditable(state);		
		timeField.invalidate();		
		validate();		
	}
	
	/**
	 * Splits a millisecond count into hours, minutes, seconds and a remainder. A what of 0 fills
	 * the start-time fields, 1 fills the period fields, and any other value changes nothing. For
	 * example 5405000 becomes 1, 30, 5, 0 and the text "1:30:5", without zero padding.
	 */
	private void setTime(long time, int what) 
	{
		int h = (int)(time / ( 60 * 60 * 1000));
		time -= (long)h * 60 * 60 *1000;
		int m = (int)time / ( 60 * 1000);
		time -= m * 60 *1000;
		int s = (int)time / (1000);
		time -= s *1000;
		if ( what == 0) { 
			hour.setText(new Integer(h).toString());
			mins.setText(new Integer(m).toString());
			sec.setText(new Integer(s).toString());
			msec.setText(new Long(time).toString());
			timeField.setText(
				new Integer(h).toString()+":"+
				new Integer(m).toString()+":"+ 
				new Integer(s).toString()); 
							   		
		}
		if ( what == 1) { 
			periodHour.setText(new Integer(h).toString());
			periodMin.setText(new Integer(m).toString());
			periodSec.setText(new Integer(s).toString());
			periodMsec.setText(new Long(time).toString());
			periodTime.setText(
				new Integer(h).toString()+":"+
				new Integer(m).toString()+":"+ 
				new Integer(s).toString()); 
							   		
		}
	}
	
	/**
	 * Checks relative, periodic and every by default and puts format placeholders into the fields;
	 * they must be overwritten, or validation fails on Set.
	 */
	private void newInit() {
		// set the mission date
		dateField.setText("dd.mm.yyyy  hh:mm:ss");
		relative.setState(true);
		// set the period
		periodic.setState(true);
		dateField.setEditable(false);
		timeField.setText("hh:mm:ss");
		everyhourTime.setText("hh:mm:ss");
		periodTime.setText("hh:mm:ss");
		every.setState(true);
	}
	
	//Component initialization
	private void jbInit() throws Exception  {
		abs.setLabel("at");
		abs.setCheckboxGroup(timeTypes);
		relative.setLabel("within");
		relative.setCheckboxGroup(timeTypes);
		relative.addItemListener(new EvnotroDialog_relative_itemAdapter(this));
		abs.addItemListener(new EvnotroDialog_absolute_itemAdapter(this));
		periodic.addItemListener(new EvnotroDialog_periodic_itemAdapter(this));
		periodic.setLabel("Period");
		timeLabel.setText("Starts");
		periodLabel.setText("Repeats every");
		commandLabel.setText("Mission"); 
		fileLabel.setText("Task Name");
		discLabel.setText("Description");
		paramLabel.setText("Parameters");
		setButton.setLabel("Set");
		setButton.addActionListener(new EvnotroDialog_setButton_actionAdapter(this));
		cancelButton.setLabel("Cancel");
		cancelButton.addActionListener(new EvnotroDialog_cancelButton_actionAdapter(this));
		for (int i = 0; i < ICommands.commands.length; i++) 
			commandChoice.add(ICommands.commands[i]);
		commandChoice.select(0);
		every.addItemListener(new Every_itemAdapter());
		for (int i = 0; i < CalcDurationTime.unitsOfTime.length; i++) 
			durationList.add(CalcDurationTime.unitsOfTime[i]);			
		durationList.select(0);
		every.setLabel("Every");
		for (int i = 0; i < CalcStartTime.days.length; i++) 
			everyDayList.add(CalcStartTime.days[i]);
		everyDayList.select(0);
		
		// main layout
		main.setLayout(new GridLayout(5,1));
		
		// button layout
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(setButton);
		buttonPanel.add(cancelButton);
		
		main.add(buttonPanel);

		// task layout
		taskPanel.setLayout(new BorderLayout());
		// Four label and field rows for mission, task name, parameters and description.
		missionPanel.setLayout(new GridLayout(4,2));
		missionPanel.add(commandLabel);
		missionPanel.add(commandChoice);
		missionPanel.add(fileLabel);
		missionPanel.add(fileName);
		missionPanel.add(paramLabel);
		missionPanel.add(params);
		missionPanel.add(discLabel);
		missionPanel.add(desc);
		taskPanel.add(missionPanel,BorderLayout.NORTH);
		// An AWT component has only one parent, so this add moves missionPanel out of taskPanel
		// and makes it main's second row.
		main.add(missionPanel);

		// time layout		
		startTimePanel.add(timeLabel);
		timePanel.setLayout(new GridLayout(2,2));
		timePanel.add(abs); 
		timePanel.add(dateField);
		timePanel.add(relative);
		timePanel.add(timeField);
		startTimePanel.add(timePanel);
		main.add(startTimePanel);
				
		// every layout -- weekly cycle for starting time, day of week
		everyPanel.add(every);
		everyTimePanel.setLayout(new GridLayout(2,2));
		everyTimePanel.add(everyDayLabel);
		everyTimePanel.add(everyDayList);
		everyTimePanel.add(everyhourLabel);
		everyTimePanel.add(everyhourTime);
		everyPanel.add(everyTimePanel);
		main.add(everyPanel);

		// period layout -- repeat and duration fields for task
		periodPanel.add(periodic);
		periodTimePanel.setLayout(new GridLayout(2,2));
		periodTimePanel.add(periodLabel);
		periodTimePanel.add(periodTime);
		periodTimePanel.add(durationLabel);
		durationPanel.add(durationNumber);
		durationPanel.add(durationList);
		periodTimePanel.add(durationPanel);

		periodPanel.add(periodTimePanel);
		main.add(periodPanel);

		
	
	}

	
	/**
	 * Tells the frame first, then releases the dialog.
	 */
	void cancelButton_actionPerformed(ActionEvent e) {
		fr.cancelPressed();
		dispose();
	}
  /**
   * Looks up the length by the calendar's 0-based month; February gets one more day when
   * isLeapYear reports a leap year for the year passed in.
   */
  public static  int daysInMonth(GregorianCalendar c)
  {
  	 int [] daysInMonths = {31,28,31,30,31,30,31,31,30,31,30,31};
  	 daysInMonths[1]+= c.isLeapYear(1900+c.get(Calendar.YEAR)) ? 1 : 0;
  	 return daysInMonths[c.get(Calendar.MONTH)];  
  } 
  /**
   * Formats time and keeps only its time of day. A cycle whose whole-day count is 1 is shown as
   * "Any"; any other cycle uses the name at CalcStartTime.days[DAY_OF_WEEK], where Calendar
   * numbers the days 1 (Sunday) to 7. The result has the form "Any 08:05:00", which init splits
   * back into day and time.
   */
  public static String calcEvery(long time, long cycle) {
	SimpleDateFormat formatter 
	   = new SimpleDateFormat ("dd.MM.yyyy HH:mm:ss");
	String dateString = formatter.format(new Date(time));
	StringTokenizer st = 
	 	new StringTokenizer(dateString);
	st.nextToken();
	String timeString = st.nextToken();
	String dayOfWeek;

	if ((cycle / (24*60*60*1000)) == 1 ) 
	{
		dayOfWeek = "Any";
	}
	else {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));
		int day =  cal.get (Calendar.DAY_OF_WEEK);
		dayOfWeek = CalcStartTime.days[day];
	}
	return dayOfWeek+" "+timeString;		
}
	public void enableButtons() {
		setButton.setEnabled(true);
		cancelButton.setEnabled(true);
	}
	/**
	 * Reads string elements 1 to 8 as description, file, parameters, start time, period, command,
	 * cycle and duration; element 0 is not read here. A numeric start time is a relative offset.
	 * Anything else is treated as a date text and parsed into epoch milliseconds in l, for later
	 * use by calcEvery.
	 */
	private void init(Vector v) {
		String d = (String) v.elementAt(1);
		String f = (String) v.elementAt(2);
		String par = (String)v.elementAt(3); 
		String t = (String)v.elementAt(4);
		String p = (String)v.elementAt(5);
		String c = (String)v.elementAt(6);
		String cyc =  (String)v.elementAt(7);
		String dur =  (String)v.elementAt(8); 
		fileName.setText(f);
		desc.setText(d);
		params.setText(par);
		long l = -1;
		try {
			l = Long.parseLong(t);
		} catch (Exception e) {}
		// l stays -1 when t is not numeric, and a stored -1 also takes this absolute branch.
		if ( l == -1) {
			// absolute time
			dateField.setText(t);
			boolean state = false;
			hour.setEditable(state);
			hour.invalidate();		
			mins.setEditable(state);
			mins.invalidate();		
			sec.setEditable(state);
			sec.invalidate();		
			msec.setEditable(state);
			msec.invalidate();
			state = true;
			dateField.setEditable(state);		
			dateField.invalidate();		
			timeField.setEditable(!state);		
			timeField.invalidate();		
			abs.setState(true);
			validate();
			// convert date to long for comparison
			Date dat = null;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
				sdf.setCalendar(Calendar.getInstance());
				dat = sdf.parse(t);
				// If the date does not parse, l stays -1 and is still passed on to calcEvery
				// below.
				l = dat.getTime();
			}
			catch (Exception ex) {
			}
		}
		else {
			dateField.setEditable(false);
			relative.setState(true);
			// set the relative time
			setTime(l,0); 
		}
		long per = 0;
		boolean isAbs = true;
		try {
			per = Long.parseLong(p);
		} catch (Exception e) {}
		// A period of 0, or one that does not parse, disables the period controls; isAbs is always
		// true here, so each !isAbs call passes false.
		if (per == 0) {
			periodHour.setEditable(!isAbs);
			periodHour.invalidate();
			periodMin.setEditable(!isAbs);
			periodMin.invalidate();
			periodSec.setEditable(!isAbs);
			periodSec.invalidate();
			periodMsec.setEditable(!isAbs);
			periodMsec.invalidate();
			boolean state = false;
			periodTime.setEditable(state);
			periodTime.invalidate();
			durationNumber.setEditable(state);
			durationNumber.invalidate();
			durationList.setEnabled(state);
			durationList.invalidate();			
			validate();
		}
		else 			
		{
			periodic.setState(true);
			// set the period -- more than zero
			long duration = -1;
			try {
			 	duration = Long.parseLong(dur);
			 	// calcDuration returns "<number> <unit>"; the first token goes into the number
			 	// field and the second selects the matching unit entry.
			 	String durString = EvnotroDialog.calcDuration(duration);
			 	StringTokenizer stt = new StringTokenizer(durString);
			 	durationNumber.setText(stt.nextToken());
			 	durationList.select(stt.nextToken());
			} catch (Exception e) {}
			
			setTime(per,1); 
		}
		commandChoice.select(c);
		
		// "None" marks a task with no weekly cycle; any other value must parse as a number and,
		// with l, rebuilds the day and hour fields.
		if ( cyc.equals("None")) 
		{
			// disable the weekly time
			boolean state = false;
			everyhourTime.setEditable(state);
			everyDayList.setEnabled(state);
			everyhourTime.setEditable(state);
			
			validate();						
		}
		else {
			// set the weekly time
			long cycle = -1;
			try {
				cycle = Long.parseLong(cyc);
				String everyString = calcEvery(l,cycle);
				StringTokenizer stt = new StringTokenizer(everyString);
				everyDayList.select(stt.nextToken());
				everyhourTime.setText(stt.nextToken());
				every.setState(true);				
			} catch (Exception e)
			{
			
			}
		}
	}
	/**
	 * Switches every period-related control on or off to match the Period checkbox.
	 */
	void periodic_itemStateChanged(ItemEvent e) {
		boolean state = periodic.getState();	
		periodHour.setEditable(state);
		periodHour.invalidate();
		periodMin.setEditable(state);
		periodMin.invalidate();
		periodSec.setEditable(state);
		periodSec.invalidate();
		periodMsec.setEditable(state);
		periodMsec.invalidate();
		periodTime.setEditable(state);		
		periodTime.invalidate();
		durationNumber.setEditable(state);
		durationNumber.invalidate();
		durationList.setEnabled(state);
		durationList.invalidate();			
		validate();
	}
	
	void absolute_itemStateChanged(ItemEvent e) {
		boolean state = abs.getState();	
		hour.setEditable(!state);
		hour.invalidate();		
		mins.setEditable(!state);
		mins.invalidate();		
		sec.setEditable(!state);
		sec.invalidate();		
		msec.setEditable(!state);
		msec.invalidate();
		dateField.setEditable(state);		
		dateField.invalidate();		
		timeField.setEditable(!state);		
		timeField.invalidate();		
		validate();		
	}
	/**
	 * Gives whole days when time is an exact positive multiple of a day, otherwise whole hours
	 * when it is an exact positive multiple of an hour, otherwise truncated minutes. For example
	 * 7200000 gives "2 Hours", 90000 gives "1 Minutes" and 0 gives "0 Minutes".
	 */
	public static String calcDuration(long time) throws Exception {
		String rc;
		long res = time / ( 24 * 60 * 60 * 1000 );
		if ((res > 0) && ( time % (24 * 60 * 60 * 1000) == 0 ) ) {
			rc = new Long(res).toString()+" Days";
		}
		else {
			res = time / ( 60 * 60 * 1000 );
			if ((res > 0) && ( time % (60 * 60 * 1000) == 0 ) ) {
				rc = new Long(res).toString()+" Hours";
			}
			else
			{
				rc = new Long(time / ( 60 * 1000 )).toString()+" Minutes";
			}
		}
		return rc;
	}
	/**
	 * Registered on the Every checkbox in jbInit; it enables the day list and hour field only
	 * while Every is checked.
	 */
	class Every_itemAdapter implements ItemListener  {
	    Every_itemAdapter() {
	      
	    }
	    public void itemStateChanged(ItemEvent e) {
		boolean state = every.getState();	
		everyhourTime.setEditable(state);
		periodHour.invalidate();		
		everyDayList.setEnabled(state);
		periodMin.invalidate();		
		validate();

	    }
	  }
   

}
