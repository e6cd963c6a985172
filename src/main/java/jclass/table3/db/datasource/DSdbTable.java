/*
 * Exposes a data table bean whose dataBinding property is read from DataTable and written through
 * setDataSource, so both string setters reach one inherited method.
 */
package jclass.table3.db.datasource;

import jclass.datasource.DataModel;
import jclass.table3.db.DataTable;

public class DSdbTable
	extends DataTable
{
    public String getDataBinding() {
	return super.getDataBinding();
    }

    public void setDataBinding(String datasource) {
	setDataSource(datasource);
    }

    public void setDataSource(String datasource) {
	super.setDataSource(datasource);
    }

    public void setDataSource(DataModel r,String sname)	{
	super.setDataSource(r,sname);
    }

}
