/*
 * Pairs each graph type name in keywords with the number at the same position in typesNumbers.
 */
package Parser;

public interface EnumGraphType {
  public static final int[] typesNumbers={9,8,0,1,10,12,11};
  public static final String [] keywords = {   "BAR", "AREA", "PLOT",
    "SCATTER_PLOT", "STACKING_BAR", "STACKING_AREA", "PIE"};
}
