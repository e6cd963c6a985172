/*
 * Stand-in for jclass.bwt.JCTabManagerListener of the jclass AWT widget library (not
 * available): marks a listener to the pages of a JCTabManager (nothing here calls it).
 */
package jclass.bwt;

import java.util.EventListener;

public interface JCTabManagerListener extends EventListener
{
}
