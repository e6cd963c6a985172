/*
 * Converts a binary file of fixed-width records into an HTML attack log table and opens it in a
 * browser. convert calls readFile, writeFile and showFile in that order: readFile fills data with
 * one Vector of field strings per record and collects attackIds, writeFile renders both into
 * outfileName and sets translationSucceded, and showFile opens the page only once that flag is
 * set. Each field is converted through the ValueCalculator at the same index in TableInfo, and
 * CalcTranslation columns become links to a popup whose text is held in a script array.
 */
package Utility;

import Utility.ValueCalculator.CalcIpAddressInteger;
import Utility.ValueCalculator.CalcShiftedDate;
import Utility.ValueCalculator.CalcShiftedTime;
import Utility.ValueCalculator.CalcTranslation;
import Utility.ValueCalculator.ValueCalculator;

import WebBased.CWPrivilegeManager;
import WebBased.ClientInterlink;
import WebBased.WebBased_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class TableFileConversion {

	/**
	 * formatType codes; FIXED_SIZE_FIELD is also the TableInfo.fieldType value that readFile
	 * reads.
	 */
	public final static int HTML = 0;
	public final static int FIELD_SEPARATED = 1;
	public final static int FIXED_SIZE_FIELD =2;
	
	String infileName, outfileName;
	int formatType;
	Vector data = new Vector(); // fields of tupple
	TableInfo tableInf;
	boolean translationSucceded = false;
	/**
	 * Distinct raw values from CalcTranslation columns in first-seen order; writeFile emits one
	 * script entry per value.
	 */
	Vector attackIds = new Vector(10);
	
	private synchronized void readFile() throws Exception {
		
		FileInputStream fi = null;
		String sField = null;
		
		fi = new FileInputStream(infileName);
		try {
		
		byte[] bField;
		int i;
		// Records are read while bytes remain; with fieldsNum 8 and fixedSizeField 4 each record
		// takes 32 bytes, so a 64-byte file yields two rows.
		while (fi.available() != 0) {
			Vector tupple = new Vector();
			i=0;
			while (i < tableInf.fieldsNum) {
				switch (tableInf.fieldType) {
					case FIXED_SIZE_FIELD: 
						bField = new byte[tableInf.fixedSizeField];
						// !!! need exception handling !!!
						if (fi.read(bField) != bField.length) return;
						// ISO-8859-1 maps each byte to one char, so a field's length equals its
						// byte count.
						sField = new String(bField, "8859_1");
						if (tableInf.valCalcs.elementAt(i) != null) {
							ValueCalculator vc = (ValueCalculator) tableInf.valCalcs.elementAt(i);
							// Translation fields keep their raw value for later label lookup;
							// other calculators replace it with their label, and a null calculator
							// leaves the raw text.
							if (vc instanceof CalcTranslation){
								if (attackIds.indexOf(sField) == -1) 
									attackIds.addElement(sField);
							}
							else {
								sField = (String) vc.findLabel(sField);
							}
						}
						tupple.addElement(sField);
						i++;
						break;
				}
			}
			data.addElement(tupple);
		}
		} finally {
			fi.close();
		}
		
	}
	
	private synchronized void writeFile() throws Exception { 
		
		// FileWriter creates or truncates the output file even when formatType writes no content.
		PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(outfileName)));
		try {
		switch (formatType) {
			case HTML:{
				pw.println("<HTML>");
				pw.println("<HEAD>");
				pw.println("<style>");
				pw.println("TABLE {border: 0pt lightgrey solid}");
				pw.println("A{font-size:12px;font-family:Arial;color:blue;text-decoration:none;text-decoration:underlin;}");
				pw.println("th{font-size:14px;font-family:Arial;color:white; background-color:#686868;font:bold;border-style:none:cell-padding:0px}");
				pw.println("td{font-family:Arial;font-size:12px;border-style:none; border-width:0px;colspan:0px;}");
				pw.println("tr{border-style:none; }");
				pw.println("</style>");
				pw.println("<TITLE>Attacks Log File</TITLE>");
				pw.println("<script>");
				pw.println("var arr = new Array();");
				pw.println("buildDS();");
				pw.println("function openWindow(id){");
				pw.println("win = window.open('','','toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,copyhistory=yes,width=380,height=200');");
				pw.println("win.document.write(\"<body><P><center>\")");
				pw.println("win.document.write(\"<table valign='top'><tr>\")");
				pw.println("win.document.write(\"<img src='../Image/attacks_msg_title.gif' align='middle'>\");");
				pw.println("win.document.write(\"</img><br/></tr>\")");
				pw.println("win.document.write(\"<tr><td align='left' style='font:bold;font-size:12px;font-family:Arial;color:black;'>\")");
				pw.println("win.document.write(getData(id));");
				pw.println("win.document.write(\"</td></tr></table>\")");
				pw.println("win.document.write(\"</center></P></body>\")");
				pw.println("}");
				pw.println("function getData(id)");
				pw.println("{");
				pw.println("return arr[id];");
				pw.println("}");
				pw.println("function buildDS()");
				pw.println("{");
				CalcTranslation instForDS = new CalcTranslation(); 
				for (Enumeration en = attackIds.elements(); en.hasMoreElements();) {
					String id = (String) en.nextElement();
					
					String key = instForDS.calcLabel(id, 0);
					String value = format(instForDS.calcLabel(id, 2));
					pw.println("arr[\"" + escapeJs(key) + "\"] = " + "\"" + escapeJs(value) + "\"");
				}
				
				pw.println("}");
				pw.println("</script>");
				pw.println("</HEAD>");
				pw.println("<BODY bgColor= \"white\">");
				pw.println("<P>");
				pw.println("<CENTER>");
				pw.write("<table width=\"500\" bgcolor=\"white\" border=\"1\"");
				pw.write("style=\"border-width:1;border-color:black;\">");
				pw.println();
				pw.write("<CAPTION><img src=\"../Image/attacksLogTitle.gif\" align=\"middle\">");
				pw.write("<br></br></img></CAPTION>");
				pw.println();
				pw.write("<tr>");
				pw.println();
				pw.write("<th>");
				pw.write("Row");
				pw.write("</th>");
				// The header row has a Row column plus each column marked visible.
				for (int i = 0; i < tableInf.getTotalColumns(); i++) {
					if (tableInf.isVisibleCol(i)){
						pw.write("<th>");
						pw.write(tableInf.getColHeader(i));
						pw.write("</th>");
					}
					
				}
					
				pw.write("</tr>");
				for(int i=0; i < data.size(); i++) {
					Vector rec = (Vector) data.elementAt(i);
					if (i%2==0) {pw.write("<tr bgcolor=\"#f5f5f5\">");}
					else {pw.write("<tr bgcolor=\"#f5f5f5\">");}
					pw.println();
					pw.write("<td colspan=\"1\" align=\"center\">");
					pw.write(new Integer(i).toString());
					pw.write("</td>");
					for (int j = 0; j < rec.size(); j++) {
						// The calculator is looked up by the same index j as the field, so
						// valCalcs needs one entry per field.
						ValueCalculator vc = (ValueCalculator) tableInf.valCalcs.elementAt(j);
						// Translation columns are always written as links, whatever their
						// visibility flag; the link argument is JS-escaped for the quoted string
						// and then HTML-escaped for the attribute.
						if (vc instanceof CalcTranslation){
						
							pw.write("<td colspan=\"1\">");
							String link = new StringBuffer().append("<A href=\"javascript:openWindow('")
												.append(escapeHtml(escapeJs(vc.calcLabel((String)rec.elementAt(j),0))))
												.append("')\">").toString(); 
							pw.write(link);
							pw.write(escapeHtml(vc.calcLabel((String)rec.elementAt(j),1)));
							pw.write("</A>");
							pw.write("</td>");
							
						}
						else if (tableInf.isVisibleCol(j)){
							pw.write("<td>");
							pw.write(escapeHtml((String) rec.elementAt(j)));
							pw.write("</td>");
							pw.println();
						}
					}
					pw.write("</tr>");
					pw.println();
				}
				pw.write("</table>");
				pw.println();
				pw.println("</CENTER>");
				pw.write("</HTML>");
				break;
			}
			default:
		}
		} finally {
		pw.close();
		}
		// Set only when writing ended without an exception; showFile checks it.
		translationSucceded = true;
	}
	
	private synchronized void showFile() throws Exception {
		
		if (!translationSucceded) return;
		switch (formatType) {
			case HTML:{
				URL logUrl;
				if (!CWPrivilegeManager.isApplet) {
					String path = ClientInterlink.getConfig().getProperty("browserPath");
					if (path == null || path.length() == 0) throw new IllegalArgumentException();
					Runtime.getRuntime().exec(new String[] {path, "file://"+outfileName});
				}
				else  //--- applet 
				{ 
					try 
					{
						// The URL host argument is empty when WebBased_2.runningOnPC is set and
						// '//' otherwise.
						String slash = "";
						if (!WebBased_2.runningOnPC)
							slash = "//";
						
						logUrl = new URL("file",slash,outfileName);
					}
					catch (MalformedURLException e) 
					{
					 	throw new MalformedURLException("Utility.TableFileConversion.showLog: not a correct url [" + e + "]");
					}
					// open document in new window
					WebBased_2.wbApplet.getAppletContext().showDocument(logUrl,"Log File");

				} 
			}
		}
		 
	}
	
	/**
	 * Replaces the five HTML special characters with entities; null gives an empty string.
	 */
	private static String escapeHtml(String s) {
		if (s == null) return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	private static String escapeJs(String s) {
		if (s == null) return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '&': sb.append("\\u0026"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Appends <BR> after every line, e.g. "a\nb" gives "a<BR>b<BR>"; an empty string gives an
	 * empty result.
	 */
	private static String format(String  toBeTrim) throws IOException {
		
		String strLine = new String();
		String result = new String();
		BufferedReader strReader = new BufferedReader(new StringReader(toBeTrim));
		
		while ((strLine = strReader.readLine()) != null){
			result += strLine + "<BR>";
		}
		
		return result;
	}
	public TableFileConversion(String infile,String outfile,int fType, TableInfo tblInf) {
		formatType = fType;
		infileName = infile;
		outfileName = outfile;
		// Copying keeps later additions to the caller's TableInfo lists from affecting this
		// conversion.
		tableInf = new TableInfo(tblInf);
		
	}
		
	public void convert() throws Exception {
		
		readFile();
		writeFile();
		showFile();
		
	}
	public static void main(String[] args) {
		
		TableInfo tbInf = new TableInfo();
		// Eight 4-byte fields; the five with calculators are visible and the last three hidden.
		tbInf.fieldsNum = 8;
		tbInf.fieldType = TableFileConversion.FIXED_SIZE_FIELD;
		tbInf.fixedSizeField = 4;
		// attack, source and destination address, date, time; three fields not shown
		ValueCalculator[] calcs = {new CalcTranslation(), new CalcIpAddressInteger(), new CalcIpAddressInteger(),
			new CalcShiftedDate(), new CalcShiftedTime(), null, null, null};
		String[] headers = {"Attack", "Source", "Destination", "Date", "Time", "", "", ""};
		for (int i = 0; i < tbInf.fieldsNum; i++) {
			tbInf.addValueCalculator(calcs[i]);
			tbInf.addHeaderCol(headers[i]);
			tbInf.addVisibilityCol(calcs[i] != null);
		}
		
		TableFileConversion tfc = new TableFileConversion(args[0], new File(args[1]).getAbsolutePath(),
														  TableFileConversion.HTML, tbInf);
		
		try {
			Properties config = new Properties();
			// config.nms supplies browserPath to showFile through ClientInterlink.
			config.load(Filer.getInputStream("config.nms"));
			ClientInterlink.setConfig(config);
			tfc.convert();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
