/*
 * Stand-in for jclass.field.JCCalendar of the jclass library (not available): the calendar
 * component of the jclass field library (only named here).
 */
package jclass.field;

import java.awt.Panel;

public class JCCalendar extends Panel
{
}
