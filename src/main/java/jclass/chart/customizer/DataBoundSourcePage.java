/*
 * Property page that edits the row range, series columns, point-label column and all-rows flag of
 * a data view whose data source is a DataBoundSource. setObject copies these settings from the
 * source into a DataBindingMetaData shown by a metadata component, and disables the component when
 * the view has another kind of source. When the component reports edited metadata, propertyChanged
 * copies the values back onto the source and assigns the source and its point labels to the view
 * again. init must run before setObject, which uses the component it creates.
 */
package jclass.chart.customizer;

import jclass.chart.ChartDataView;
import jclass.chart.VectorDataSource;
import jclass.chart.db.DataBindingMetaData;
import jclass.chart.db.DataBindingMetaDataComponent;
import jclass.chart.db.DataBoundSource;

/**
 * A component for customizing components associated with setting the 
 * AllRows, and column-source attributes of a DataBoundSource.
 */
public class DataBoundSourcePage 
    extends JCPropertyPage 
{
    private DataBindingMetaDataComponent comp;
    private DataBindingMetaData metaData;
    private ChartDataView target;

    public void init() {
	super.init();

	// Keeps metadata already held; otherwise the component starts from an empty one.
	if (metaData == null) metaData = new DataBindingMetaData();
	comp = new DataBindingMetaDataComponent(metaData);
	comp.addPropertyChangeListener(this);
	add(comp);
    }

    public void setObject(Object obj) {
	if (obj == null) return;

	if (obj instanceof ChartDataView) {
	    target = (ChartDataView)obj;
	    DataBoundSource source = getDBSource();
	    
	    if (source != null) {
		comp.setEnabled(true);
		// A new metadata object is built from this view's source, so the component shows only the
		// current view's settings.
		metaData = new DataBindingMetaData(source.
		    getDataBindableObject());
		metaData.setPointLabelsColumn(source.getPointLabelsColumn());
		metaData.setSeriesColumns(source.getSeriesColumns());
		metaData.setStartPoint(source.getStartPoint());
		metaData.setEndPoint(source.getEndPoint());
		metaData.setAllRows(source.getAllRows());
		comp.setObject(metaData);
	    } else {
		comp.setEnabled(false);
	    }
	}
    }

    public void propertyChanged(Object source, Object newValue) {
	if (newValue == null) return;
	if (source == null) return;

	if (source instanceof DataBindingMetaDataComponent && 
	    newValue instanceof DataBindingMetaData) {
	    DataBoundSource dbSource = getDBSource();
	    // The edited metadata replaces the stored one, so a later init starts the component from
	    // it.
	    metaData = (DataBindingMetaData)newValue;
	    if (dbSource != null) {
		dbSource.setStartPoint(metaData.getStartPoint());
		dbSource.setEndPoint(metaData.getEndPoint());
		dbSource.setSeriesColumns(metaData.getSeriesColumns());
		dbSource.setPointLabelsColumn(metaData.getPointLabelsColumn());
		dbSource.setAllRows(metaData.getAllRows());
	    }
	    target.setDataSource(dbSource);
	    target.setPointLabels(((VectorDataSource) dbSource).
		getPointLabels());
	}
    }

    public static String getPageTitle() {
	return getPageName();
    }

    public static String getPageName() {
	return "DataBoundSourcePage";
    }

    // This assumes that if it isn't a source we can modify then we return 
    // null. The component will get disabled.
    private DataBoundSource getDBSource() {
	// Returns null both when the view's source is of another type and, since instanceof fails on
	// null, when the view has no source.
	DataBoundSource source = null;
	if (target.getDataSource() instanceof DataBoundSource) {
	    source = (DataBoundSource)target.getDataSource();
	}
	return source;
    }
}
