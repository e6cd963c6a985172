package Utility.ValueCalculator;

/**
 * This class calculates differences between two numbers and apply a factor to the result.
 */
public class CalcDelta extends ValueCalculator {

	/**
	 * Not used by this calculator; always returns null.<br>
	 */
	protected Object calcValue (String theInput) {
		return null;
	}

	/**
	 * Returns the difference between long left and long right, scaled by
	 * size / scale when size is not 0. 
	 * It returns -999 if left = -999 or right = -999, 
	 * i.e. if the value is not defined.<br>
	 * @param left A long.<br>
	 * @param right A long.<br>
	 * @param scale The divisor applied together with size.<br>
	 * @return A double that is (left - right) * size / scale, or left - right if size is 0<br>
	 */
	public double calcLabel (long left, long right, int scale) {
		double ret = 0;
		if ((left == -999L) && (right != -999L) )
			return -999.0;
		else if ((left != -999L) && (right == -999L) )
			return -999.0;
		else if ((left == -999L) && (right == -999L))
			return -999.0;
		long computedDelta = left-right;
		if (size != 0)
			ret = (double)(computedDelta * size) / scale;
		else 
			ret = computedDelta;
		
		return ret;
	}

	/**
	 * Class Constructor.<br>
	 */
	public CalcDelta () {
		size = 0;
		isMandatory = MANDATORY;
	}
}
