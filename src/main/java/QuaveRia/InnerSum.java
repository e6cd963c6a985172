/*
 * Integer constants numbered 0 to 4; Request.innerSum starts at the first, sum.
 */
package QuaveRia;

public interface InnerSum  {

	public static final int sum = 0;
	public static final int averge = 1;
	public static final int max = 2;
	public static final int min = 3;
	public static final int newObjects = 4;

}
