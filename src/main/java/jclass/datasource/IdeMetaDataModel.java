/*
 * Adds refreshDataSet, which IdeMetaData.cleanChildDataSets calls on each descendant node.
 */
package jclass.datasource;

/**
	A MetaDataModel whose data set can be refreshed from an IDE data source.
 */

public interface IdeMetaDataModel extends MetaDataModel 
{
	public void refreshDataSet() throws Exception;
	
}
