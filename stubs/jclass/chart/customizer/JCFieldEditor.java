/*
 * Stand-in for jclass.chart.customizer.JCFieldEditor of the jclass chart library (not
 * available): the page a JCAddRemoveDialog shows when no editor is named for it (an empty
 * page here).
 */
package jclass.chart.customizer;

public class JCFieldEditor extends JCPropertyPage
{
}
