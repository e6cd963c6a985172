/*
 * Converts between a stored time count and a displayed date-time string relative to a base time,
 * or a duration text when the base time is -1. setMask parses a duration mask like "1 day, 2
 * hours" into seconds and sets baseTime to the current time, or the time given by addParameter,
 * minus that span. addParameter may be called before or after setMask, since each recomputes
 * baseTime from the other's stored value. calcLabel shows a value as "dd/MM/yyyy HH:mm:ss" that
 * many seconds past baseTime, and calcValue parses such text back to seconds.
 */
package Utility.ValueCalculator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class CalcTimeFrom extends ValueCalculatorExtend {

    /**
     * Seconds-per-unit constants are used by setMask; the millisecond ones split a span in
     * calcLabel.
     */
    static final int secondsInDay    = 3600 * 24;
    static final int secondsInHour   = 3600;
    static final int secondsInMinute = 60;
    static final int miliSecondsInSecond = 1000,miliSecondsInDay = miliSecondsInSecond*secondsInDay,miliSecondsInHour = miliSecondsInSecond*secondsInHour,miliSecondsInMinute = miliSecondsInSecond*secondsInMinute;
    static final String zeroValue = "NONE";

    /**
     * Epoch milliseconds that value 0 stands for; -1 switches calcLabel to duration text and makes
     * calcValue return 0.
     */
    private long baseTime = 0;
    /**
     * startTime holds the mask's span in seconds; CurrentDateTime holds the addParameter time in
     * epoch milliseconds, with 0 meaning none was given.
     */
    long startTime=0,CurrentDateTime = 0;

   protected Object calcLabel(Object keywords)  throws Exception{
      int milliSecs = 0;

      // Accepts an Integer or a decimal String; anything else, or a string that does not parse,
      // yields null rather than an exception.
      if (keywords instanceof Integer)
         milliSecs = ((Integer)keywords).intValue();
      else if (keywords instanceof String)
         try {
            milliSecs = Integer.parseInt((String)keywords);
         }
         catch (NumberFormatException exp) {
            return null;
         }
      else
         return null;

      // Zero is shown as "NONE", which calcValue maps back to 0.
      if (milliSecs == 0)
         return zeroValue;

      String retValue = "";

      if (baseTime == -1) {
         //*******************************************************
         //* parse the time span to a string                     *
         //*******************************************************
         int days    = milliSecs / miliSecondsInDay;
         // Taking the remainder by the next larger unit keeps each part below its unit, e.g.
         // 90000000 gives 1 day and (90000000 % 86400000) / 3600000 = 1 hour.
         int hours   = (milliSecs % miliSecondsInDay) / miliSecondsInHour;
         int minutes = (milliSecs % miliSecondsInHour) / miliSecondsInMinute;
         int seconds = milliSecs % miliSecondsInMinute;

         if (days != 0)
            if (days == 1)
               retValue = new StringBuffer().append(retValue).append(days).append(" day, ").toString();
            else
               retValue = new StringBuffer().append(retValue).append(days).append(" days, ").toString();

         if (hours != 0)
            if (hours == 1)
               retValue = new StringBuffer().append(retValue).append(hours).append(" hour, ").toString();
            else
               retValue = new StringBuffer().append(retValue).append(hours).append(" hours, ").toString();

         if (minutes != 0)
            if (minutes == 1)
               retValue = new StringBuffer().append(retValue).append(minutes).append(" minute, ").toString();
            else
               retValue = new StringBuffer().append(retValue).append(minutes).append(" minutes, ").toString();

            // Not governed by the minutes check: the seconds part and its suffix are appended for
            // every span, even when zero.
            retValue   = new StringBuffer().append(retValue).append(seconds).toString();
            retValue   = new StringBuffer().append(retValue).append(" seconds.").toString();

      } else {
        Calendar calender = new GregorianCalendar();
        // The value is read as seconds after baseTime, so with baseTime at epoch milliseconds B a
        // value of 60 formats B + 60000 in the default time zone.
        calender.setTime(new Date(milliSecs * 1000L + baseTime));
        DateFormat dataFormater = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        dataFormater.setTimeZone(TimeZone.getDefault());
        retValue  = dataFormater.format(calender.getTime());
      }

      return retValue;
   }

   protected Object calcValue(String keyword) throws Exception {
      if (baseTime == -1)
        return new Integer(0);

      if (zeroValue.equals(keyword))
         return new Integer(0);

      try {
         SimpleDateFormat dataFormater = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

         Date date   = dataFormater.parse(keyword);
         long milliSec = date.getTime();

         // Inverse of calcLabel's date branch: the parsed epoch milliseconds minus baseTime, cut
         // to whole seconds and narrowed to int; any parse failure gives 0.
         return new Integer((int)((milliSec - baseTime) / 1000));
      }catch(Exception exp){
         return new Integer(0);
      }
   }
   public void setMask(Object obj) throws SWErrorException {
      super.setMask(obj);

      //*******************************************************************
      //* Use the time given by addParameter if there is one,             *
      //* otherwise the current system time                               *
      //*******************************************************************
      long currentTime = 0;
      if (CurrentDateTime != 0)
         currentTime  = CurrentDateTime;
      else
         currentTime  = new GregorianCalendar().getTime().getTime();

      long startTimeSecs = 0;
      // Splitting on commas and periods turns "1 day, 2 hours." into "1 day" and " 2 hours"; each
      // token adds its number times its unit's seconds, here 86400 + 7200 = 93600. Tokens naming
      // no unit are ignored.
      StringTokenizer tokens = new StringTokenizer(obj.toString(), ",.");

      while (tokens.hasMoreElements()) {
         String token = (String)tokens.nextElement();
         int idx = token.indexOf("day");
         if (idx != -1) {
            // The number is the text before the character that precedes the unit word, so the unit
            // must follow a separating character such as a space.
            startTimeSecs = startTimeSecs + (Integer.parseInt(token.substring(0, idx-1).trim()) * secondsInDay);
            continue;
         }
         idx = token.indexOf("hour");
         if (idx != -1) {
            startTimeSecs = startTimeSecs + (Integer.parseInt(token.substring(0, idx-1).trim()) * secondsInHour);
            continue;
         }
         idx = token.indexOf("minute");
         if (idx != -1) {
            startTimeSecs = startTimeSecs + (Integer.parseInt(token.substring(0, idx-1).trim()) * secondsInMinute);
            continue;
         }
         idx = token.indexOf("second");
         if (idx != -1) {
            startTimeSecs = startTimeSecs + (Integer.parseInt(token.substring(0, idx-1).trim()));
            continue;
         }
      }

      startTime = startTimeSecs;
      // baseTime lies that many seconds before the current time, so a value equal to startTime
      // formats as the current time.
      baseTime = currentTime - startTimeSecs*1000;
   }


   /************************************************************************************
   * Set the current time (format ddMMyyyyHHmmss) that the start time is taken from.   *
   ************************************************************************************/
   public void addParameter(Object  obj) throws SWErrorException {
       SimpleDateFormat dataFormater = new SimpleDateFormat("ddMMyyyyHHmmss");
       dataFormater.setTimeZone(TimeZone.getDefault());
      try {
          Date   date = dataFormater.parse(obj.toString());
          CurrentDateTime = new Date(date.getTime()).getTime();
          // Recomputes baseTime with the startTime from the last setMask, so calling this after
          // setMask still moves the base.
          baseTime = CurrentDateTime - startTime*1000;
      } catch (Exception exp) {
          throw new SWErrorException(ErrorMessage.keywords[ErrorMessage.illegalDate]);
      }
   }



   public CalcTimeFrom() {
      isMandatory = MANDATORY;
      emptyValues.addElement("");
   }

}
