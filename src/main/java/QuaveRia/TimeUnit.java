/*
 * Integer constants numbered 0 to 3, one per named time unit.
 */
package QuaveRia;

public interface TimeUnit {

    public static final int PER_HOUR = 0;
    public static final int PER_DAY = 1;
    public static final int PER_MONTH = 2;
    public static final int PER_DAY_OF_A_WEEK = 3;

}
