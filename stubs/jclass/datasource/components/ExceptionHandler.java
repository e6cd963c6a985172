/*
 * Stand-in for jclass.datasource.components.ExceptionHandler of the jclass data source library
 * (not available): shows the errors of the data-bound components.
 */
package jclass.datasource.components;

import java.awt.Component;

import jclass.datasource.DataModelException;

public interface ExceptionHandler
{
	public void showException(Component client, String title, String msg);

	public void processException(Component client, DataModelException dme);
}
