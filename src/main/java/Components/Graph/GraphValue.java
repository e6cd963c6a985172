package Components.Graph;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.StringTokenizer;
import java.util.Vector;

/****************************************************************
Graph Value structure.
Used to store information about point, for graph display and
saving
******************************************************************/

public class GraphValue implements Serializable {
	protected static int noValue=-999;
	protected static Integer noValueIntObject=new Integer(noValue);
	protected static Long noValueLongObject=new Long(noValue);
	// Point values. By default there is no value.
	private long yValue=noValue;
	private int xValue=noValue;
	private String yLabel=null;
	private String xLabel=null;
/**
   @param v int
 */
public void setxValue(int v) {
	xValue = v;
}
/**
   @return int
 */
public int getxValue() {
	return xValue;
}
public void setyValue(long y){
	yValue=y;
}

public long getyValue(){
	return yValue;
}

/**
   @param v java.lang.String
 */
public void setxLabel(String v) {
	xLabel = v;
}
/**
   @return java.lang.String
 */
public String getxLabel() {
	return xLabel;
}
/**
   @param v java.lang.String
 */
public void setyLabel(String v) {
	yLabel = v;
}
/**
   @return java.lang.String
 */
public String getyLabel() {
	return yLabel;
}

/**
   @return java.lang.String
 */
public String toString(){
	return new Long(yValue).toString()+" "+new Integer(xValue).toString()+" "+yLabel+" "+xLabel+" ";
}

public GraphValue() {
	super();
}
/**
   @param xval int
 */
public GraphValue(int xval) {
	xValue = xval;
}


/**
   @param yVal java.lang.Long
 */
 public GraphValue(Long yVal) {
	yValue = yVal;
}
   /**
    @param yVal java.lang.String
    @param delim java.lang.String
	 */
public GraphValue(java.lang.String yVal, java.lang.String delim) {
	super();
	StringTokenizer stok = new StringTokenizer(yVal,delim);
	int k=0;
	String[] toks = new String[stok.countTokens()];
	while(stok.hasMoreTokens()){
		toks[k++]=stok.nextToken();
	}
	if(k>=4){
		yValue=Long.parseLong(toks[0]);
		xValue=Integer.parseInt(toks[1]);
		if(!toks[2].equals("null"))
			yLabel=toks[2];
		for(int i=4;i<k;i++)
			toks[3]=toks[3]+delim+toks[i];
		if(!toks[3].equals("null"))
			xLabel=toks[3];
		else
			xLabel="0";
	}
}

   /**
   @param yVal java.lang.String
    */
public GraphValue(java.lang.String yVal) {
	this(yVal,1);
}
   
   /**
   @param yVal java.lang.String
   @param type int
    */
public GraphValue(java.lang.String yVal,int type) {
	super();
	if(type==2){
		//get data in format of BigInteger
		BigInteger bi = new BigInteger(yVal.getBytes());
		yVal=bi.toString();
	}


	yValue = Long.parseLong(yVal);
}
/**
   @param v java.util.Vector
 */
public GraphValue(java.util.Vector v) {
	super();
	for (int i = 0; i < v.size(); i++)
		if (v.elementAt(i) != null)
			v.setElementAt(v.elementAt(i).toString(), i);
	try {
		if (v.elementAt(0) != null)
			yValue = Long.parseLong((String) v.elementAt(0));
		if (v.elementAt(1) != null)
			xValue = new Integer((String) v.elementAt(1));
		yLabel = (String) v.elementAt(2);
		xLabel = (String) v.elementAt(3);
	} catch (Exception e) {
		System.err.println("GraphValue should contain 4 String elements");
	}
}
}
