/*
 * Folds a stream of samples into one long total using the aggregation mode in innerSum, grouping
 * samples by day, or by hour when hours is true. Each updateValue call either merges nv1 into the
 * pending bucket (value4LastHour with its count) or, on a day or hour change, adds the finished
 * bucket to value and seeds a new one. Sum mode bypasses the bucket and adds straight to value.
 * finish must be called last: it flushes the pending bucket, clears it, and may turn the total
 * into a per-day mean.
 */
package QuaveRia.DB;

import QuaveRia.InnerSum;

class InnerData
{
  
public void finish(boolean allDays, long nu) {
       
         
  
     // The count is zero when nothing was added since the last flush, and in sum mode, which never
     // raises it.
     if(numberOfprevHourValues > 0) {
       switch(innerSum) {
                case InnerSum.sum: // Sum
              	       
		break;	        		
		case InnerSum.averge: // Avr	
		  // Integer mean of the pending bucket; samples 5, 6 and 8 give 19/3 = 6 added to value.
		  value += value4LastHour/numberOfprevHourValues;		
		break;
                // Max falls through to min, so both add the bucket's extreme to value.
                case InnerSum.max: // Max			        
                case InnerSum.min: // Min 
		  value += value4LastHour;		
		break;	
                case InnerSum.newObjects: // No aggregation
                  if (firstTime == true)
                      value = value4LastHour;
                  else 
                      value = value4LastHour;
		break;
        }
     }       
        
        numberOfprevHourValues = 0;
	value4LastHour = 0;
       // Unless allDays is set, a total of 300 over 3 days becomes 100.
       if(allDays == false && numberOfDays > 1)
	 value = value / numberOfDays;



  }

        public long getPrevValue(int _day, int _hour) {

	    // Hour 0 wraps to 23, the hour before it.
	    int calculatedHour = (_hour > 0) ? _hour - 1 : 23;
	    // The pending bucket counts only if it is from the same day in day mode, or from the hour
	    // before _hour in hour mode; otherwise 0 is returned.
	    if( (_day == lastDay && hours == false) || 
                (calculatedHour == lastHour && hours == true)
           )
		return prevHourValue;
            
	    return 0;
	}
        public long getPrevValue() {
	    return prevHourValue;
	}
        public void updateValue(int _day, int _hour, long nv1,long nv2, 
			int prevDay, int prevHour) {
		// stays true while the value belongs to the current day/hour
		boolean sameHour = true; 

		// lastDay starts at -1, so the first call always takes this path and counts the first day.
		if(_day != lastDay) {
		    ++numberOfDays;
		    lastDay = _day;
		    lastHour = _hour;
		    sameHour = false;
		}
		else if(_hour != lastHour && hours == true) {
		    sameHour = false;
		    lastHour = _hour;
		}

		if(sameHour == true) {
    switch(innerSum) {
	case InnerSum.sum:	// Sum
		value += nv1;
		break;                	
	case InnerSum.averge:	// Average
                	value4LastHour  += nv1;
			++numberOfprevHourValues;
		break;			
	case InnerSum.max:		
		value4LastHour = 
			(value4LastHour < nv1) ? nv1 : value4LastHour;
		break;			
	case InnerSum.min:		
		value4LastHour = 
			(value4LastHour > nv1) ? nv1 : value4LastHour;
		break;
        case InnerSum.newObjects:	
		value4LastHour = 
			(value4LastHour < nv1) ? nv1 : value4LastHour;
		break;
        default:
                System.err.println("ST.DB.DataManager error in InnerMax Param");
                break;
    }
}
   		else
		{
	            // At a boundary the finished bucket goes into value, then a new bucket starts with
	            // nv1 and a count of 1.
	            switch(innerSum) {
	                case InnerSum.averge: // Avr	
			    if(numberOfprevHourValues > 0)
	                        value += value4LastHour/numberOfprevHourValues;
			    numberOfprevHourValues = 1;
	    		    value4LastHour  = nv1;
	                    break;
	                case InnerSum.max: // Max			        
	                case InnerSum.min: // Min
			    if(numberOfprevHourValues > 0)
	                        value += value4LastHour;
			    numberOfprevHourValues = 1;
	    		    value4LastHour  = nv1;
	                    break;
	                case InnerSum.newObjects: // No aggregation
			    // newObjects replaces value instead of adding, and skips this on the first call,
			    // when no bucket exists yet.
			    if (firstTime == false)
				value = value4LastHour;
	    		    value4LastHour  = nv1;
			    numberOfprevHourValues = 1;
			    break;
	                default:
			    value += nv1;
			    break;
              }
		}
		firstTime = false;
		// Saved for getPrevValue.
		prevHourValue = value4LastHour;
	}

		int innerSum;			/* Try remove */
		boolean hours;			/* Try remove */
	
		long prevHourValue = 0;
		long value = 0;
		long value4LastHour = 0;
    
		boolean firstTime = true;
		int lastHour = -1;
		int lastDay = -1;

		/**
		 * Days seen by updateValue; finish uses it as the divisor.
		 */
		int numberOfDays = 0;
		int numberOfprevHourValues = 0;
  	


		public InnerData (int _innerSum, boolean _hours) {
			innerSum = _innerSum;
			hours = _hours;
		}


}
