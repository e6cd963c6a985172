/*
 * Keeps a graph's settings (buffer, monitor and refresh sizes, graph type), its value calculators,
 * series labels and a table of GraphValue rows. Either constructor fills the table by transposing
 * incoming columns with turnTable. addData later merges fresh buffers, using validate to drop rows
 * already seen or to pad skipped x positions against oldData, the last non-empty table.
 * getGraphData flattens the state into a vector in the layout the Vector constructor parses, and
 * buildKLGGraphData copies it back into a buffer under the same lock that addData uses.
 */
package Components.Graph;

import Utility.ValueCalculator.ValueCalculator;

import java.util.Enumeration;
import java.util.Vector;

public class GraphData {
   Vector oldData;
   Vector data;
   Vector seriesLabels;
   Vector valueCalculators;
   private int graphType;
   private int bufferSize;
   private int monitorSize;
   private int refreshTime;
   boolean isNew=true;

/**
   @param dt Components.Graph.KLGGraphData
 */
public void addData(KLGGraphData dt) {
	// Add data to object
	//synchronize buffers
	Vector table;
	// The source buffer is locked only while its columns are transposed, and this object
	// separately while the merge runs, so the two locks are never held together.
	synchronized (dt) {
		table = turnTable(dt.getData());
	}
	synchronized (this) {
		data = validate(table, oldData);
		// validate may remove every row when all new x values are already known; leaving oldData
		// unchanged then keeps a last row to compare against next time.
		if(data.size()>0)
			oldData = (Vector) data.clone();
		// After the first merge getGraphData stops emitting the three header elements.
		isNew=false;
	}
}

ValueCalculator makeCalc(String s) throws Exception {
  return (ValueCalculator)Class.forName(s).newInstance();
  }

/**
   @param val java.util.Vector
   @param oldV java.util.Vector
   @return java.util.Vector
 */
Vector validate(Vector val, Vector oldV) {
	//find first value
	GraphValue old = (GraphValue) ((Vector)oldV.lastElement()).firstElement();
	GraphValue cur = (GraphValue) ((Vector) val.firstElement()).firstElement();
	int xVal = cur.getxValue();
	int xold = old.getxValue();
	if (xVal <= xold) {
		// check and remove previous values if needed
		int s = val.size();
		// Leading rows are dropped while their x does not exceed the last known x: with old x 10
		// and new rows at 9, 10, 11, only the row at 11 remains.
		while (s-- > 0&&xold>=((GraphValue)((Vector) val.firstElement()).firstElement()).getxValue())
			val.removeElementAt(0);
		return val;
	}
	//fill gap by no data
	int emptySize = xVal - xold - 1;
	int size = ((Vector) val.firstElement()).size();
	int k = emptySize + val.size();
	int cn = xold;
	Vector rez = new Vector(k);
	for (int i = 0; i < emptySize; i++) {
		Vector tmp = new Vector(size);
		cn++;
		for (int j = 0; j < size; j++) {
			tmp.addElement(new GraphValue(cn));
		}
		rez.addElement(tmp);
	}
	for (int i = 0; i < val.size(); i++) {
		rez.addElement(val.elementAt(i));
	}
	return rez;
}

   /**
   @return java.util.Vector
    */
public Vector getGraphData() {
	Vector v = new Vector(10);
	if (isNew == true) {
		Vector opv = new Vector(5);
		// The order matches the Vector constructor's parsing: buffer, monitor, refresh, type.
		opv.addElement(new Integer(bufferSize));
		opv.addElement(new Integer(monitorSize));
		opv.addElement(new Integer(refreshTime));
		opv.addElement(new Integer(graphType));
		v.addElement(opv);
		v.addElement(valueCalculators);
		v.addElement(seriesLabels);
	}
	for (int i = 0; i < data.size(); i++) {
		v.addElement(data.elementAt(i));
	}
	return v;
}

/**
   @param buff Components.Graph.KLGGraphData
 */
public void buildKLGGraphData(KLGGraphData buff) {
	synchronized (this) {
		Vector data = this.data.size() > 0 ? this.data : oldData;
		buff.setMonitorSize(monitorSize);
		buff.setBufferSize(((Vector) data.firstElement()).size());
		buff.setRefreshTime(refreshTime);
		buff.setGraphType(graphType);
		buff.setSeriesLabel(seriesLabels);
		Vector pl = (Vector) data.firstElement();
		for (int i = 0; i < pl.size(); i++) {
			buff.addPLString(((GraphValue) pl.elementAt(i)).getxLabel());
		}
		for(int i=0;i<data.size();i++){
			buff.setRow((Vector)data.elementAt(i));
		}
		buff.setSeriesVC(valueCalculators);
	}

}

   /**
   @return java.util.Vector
   @param t java.util.Vector
    */
static Vector turnTable(Vector t) {
	int h = t.size();
	// Row length comes from the first row, so a table of 2 rows by 3 values becomes 3 rows of 2;
	// an empty table throws.
	int l = ((Vector) t.firstElement()).size();
	Vector rez = new Vector(l);
	for (int i = 0; i < l; i++) {
		Vector v = new Vector(h);
		for (int k = 0; k < h; k++) {
			v.addElement(((Vector) t.elementAt(k)).elementAt(i));
		}
		rez.addElement(v);
	}
	return rez;
}

   /**
   @param v Components.Graph.KLGGraphData
    */
public GraphData(KLGGraphData v) {
	synchronized (v) {
		monitorSize = v.getMonitorSize();
		bufferSize = v.getBufferSize();
		refreshTime = v.getRefreshTime();
		graphType = v.getGraphType();
		seriesLabels = v.getSeriesLabels();
		data = turnTable(v.getData());
		valueCalculators = v.getVC();
	}
	oldData=(Vector)data.clone();
}

   /**
   @param t java.util.Vector
    */
public GraphData(Vector t) throws Exception {
	super();
	Vector p = (Vector) t.firstElement();
	bufferSize = Integer.parseInt((String) p.elementAt(0));
	monitorSize = Integer.parseInt((String) p.elementAt(1));
	refreshTime = Integer.parseInt((String) p.elementAt(2));
	graphType = Integer.parseInt((String) p.elementAt(3));
	Vector v = (Vector) t.elementAt(1);
	valueCalculators = new Vector(v.size());
	//load ValueCalculator's
	for (Enumeration e = v.elements(); e.hasMoreElements();) {
		valueCalculators.addElement(makeCalc((String) e.nextElement()));
	}
	seriesLabels = (Vector) t.elementAt(2);
	Vector rows = new Vector(t.size());
	for (int i = 3; i < t.size(); i++) {
		//Components.Graph.GraphValue(String,String) used here for proper data parsing.
		int k = 0;
		v = (Vector) t.elementAt(i);
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			GraphValue tmp = new GraphValue((String) e.nextElement(), " ");
			v.setElementAt(tmp, k++);
		}
		rows.addElement(v);
	}
	data = turnTable(rows);

}
}
