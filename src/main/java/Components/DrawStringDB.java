/*
 * Holds a string and its position, given as percentages of a BorderPanel's inner width and height.
 */
package Components;

import java.io.Serializable;

public class DrawStringDB implements Serializable {
  public int xPercentage = 0;
  public int yPercentage = 0;
  public String str = null;

  public DrawStringDB() {}
  public DrawStringDB(String s, int x, int y) {
	this.str = s;
	this.xPercentage = x;
	this.yPercentage = y;
  }
}
