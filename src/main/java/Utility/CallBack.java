/*
 * Single-method callback that takes any object and returns a boolean.
 */
package Utility;

public interface CallBack {
	public boolean callBack(Object obj);
}
