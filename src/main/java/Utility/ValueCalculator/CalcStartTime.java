/*
 * Converts a start-time entry to epoch milliseconds, from either a date and time or an offset
 * added to the current time, optionally followed by a day name and time of day that move it to the
 * next matching weekday. Any failure, including too few parts, becomes an IllegalValueException
 * with the original exception's text.
 */
package Utility.ValueCalculator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

// The calculator to get a start time and convert it to UNIX time
// as milliseconds from the epoch.
public class CalcStartTime extends ValueCalculator implements Serializable {
    static public final String[] days =
         {"Any", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};


    public Object calcValue(String param) throws IllegalValueException {

        StringTokenizer st = new StringTokenizer( param );
        int paramCount = st.countTokens();
        String[] params = new String[paramCount];
        int i = 0;
        while( st.hasMoreTokens() ) {
            params[i] = st.nextToken();
            i++;
        }

        try {
            Long startTime;
            Long origTime;
            boolean weeklySchedule;
            // A dot marks a date, so the first two parts are date and time and the day and time of
            // day sit at indexes 2 and 3; otherwise they sit at 1 and 2.
            if( param.indexOf('.') != -1 ) {
                weeklySchedule = false;
                startTime = (Long)new CalcAbsTime().calcValue(params[0] + " " + params[1]);
            }
            else {
                weeklySchedule = true;
                startTime = (Long)new CalcRelativeTime().calcValue(params[0]);
                startTime = new Long(System.currentTimeMillis() + startTime.longValue());
            }
            System.out.println("currentTime " + System.currentTimeMillis());
            if( paramCount > 2 ) {
                origTime = startTime;
                // Only the date part of the start time is kept, so the given time of day replaces
                // its clock time.
                String formattedTime = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(startTime.longValue()));
                StringTokenizer sdf = new StringTokenizer(formattedTime);
                String oDate = sdf.nextToken();
                sdf.nextToken(); // time part not used
                String dow;
                if( !weeklySchedule ) {
                    startTime = (Long)new CalcAbsTime().calcValue(oDate + " " + params[3]);
                    dow = params[2];
                }
                else {
                    startTime = (Long)new CalcAbsTime().calcValue(oDate + " " + params[2]);
                    dow = params[1];
                }

                // index of the requested day, matching Calendar.DAY_OF_WEEK
                int requestedDow;
                // The array's order makes the found index equal to Calendar.DAY_OF_WEEK, where
                // Sunday is 1.
                for( requestedDow = 0; requestedDow < days.length && !days[requestedDow].equals(dow); requestedDow++ ) {
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime( new Date(startTime.longValue()) );
                int startTimeDow = requestedDow - cal.get( Calendar.DAY_OF_WEEK);
                if( dow.equals("Any") || startTimeDow == 0) {
                    // For Any or the same weekday, a time of day earlier than the start moves to
                    // the next day.
                    if( startTime.longValue() < origTime.longValue() )
                        startTime = new Long(startTime.longValue() + 24*60*60*1000);
                    return( startTime );
                }
                // A negative difference wraps to the following week: starting on a Tuesday (3)
                // with Monday (2) requested gives -1, so 6 days are added.
                if( startTimeDow < 0 ) startTimeDow = 7 - Math.abs(startTimeDow);

                return( new Long(startTime.longValue() + startTimeDow*24*60*60*1000));
            }
            else
                return( startTime );

        } catch(Exception e) {
            throw new IllegalValueException(e.toString());
        }
    }

    public CalcStartTime() {
        isMandatory = MANDATORY;
        emptyValues.addElement("");
    }
}
