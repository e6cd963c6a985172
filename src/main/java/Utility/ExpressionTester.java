/*
 * Small console harness: it tokenizes sample expressions, builds and prints an ExpressionHandler
 * for each, and prints the result. It also acts as the VariablesDictionary for those runs, backed
 * by a Hashtable.
 */
package Utility;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class ExpressionTester implements VariablesDictionary
{
	Hashtable vars = new Hashtable();

	public Object getVariable(String name) throws VariableNotDefinedException
	{
		Object o = vars.get(name);
		// Any undefined name evaluates to 4, so "ab+3+5" reads ab as 4.
		if ( o == null ) return new Integer(4);
		return o; 
	}
	
	public static void main(String args[])
	{
		ExpressionTester d = new ExpressionTester();
		
		d.go("INT a+3");
		d.go("2*(3+5)");
		d.go("\"ab\"+(3+5)");
		d.go("\"ab\"+3+5");
		d.go("ab+3+5");
		d.go("\"Enable \"+(25*8+6)");
		d.go("2*6+3/(5+(2-4))-(3+2*3)");
		d.go("true^false");
		d.go("2>3");
		d.go("(4=5)*(2+3)");
		d.go("-1");
		d.go("!true");
		d.go("(!(false^false))");
		d.go("-(2*3+(-5))");
		d.go("--2");
		d.go("\"00\"&\"11\"");
		d.go("INT(\"22\")");
		d.go("(2)MAX(9)");
		d.vars.put("b1", new java.util.BitSet(1));
		java.util.BitSet b2 = new java.util.BitSet(1);
		// The Hashtable holds this same BitSet object, so the bits set afterwards are seen by the
		// expressions.
		d.vars.put("b2", 	b2);
		b2.set(4);
		b2.set(6);
		b2.set(7);
		d.go("!b1");
		d.go("(!b1)&b2");
		d.go("b1^b2");
		d.go("b1|b2");
		d.go("SHRINK_IP(\"12.2.3.5\")");
		d.go("SHRINK_IP(\"12.2.3.5\")&SHRINK_IP(\"255.255.0.0\")=SHRINK_IP(\"12.2.4.9\")&SHRINK_IP(\"255.255.0.0\")");
		d.go("0<4");
		d.vars.put("index",new Integer(0));
		d.vars.put("NumberOfREs",new Integer(4));		
		d.go("index<NumberOfREs");
		d.vars.put("index",new Integer(5));
		d.go("index<NumberOfREs");
		d.go("2*(3+5");
		try 
		{
			// Waits for a keypress so the console output stays visible.
			System.in.read();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void go(String s)
	{
		Vector v = parse(s);
		PrintWriter out = new PrintWriter(System.out);
		
		try 
		{
			ExpressionHandler t = new ExpressionHandler(v);
			t.print(out);
			out.print(" : ");
			out.print(t.Calculate(this).toString());
			out.println();
			out.flush();
		} 
		catch (ExpressionException e) 
		{
			e.printStackTrace();
		} catch (VariableNotDefinedException e) {
			e.printStackTrace();
		}		
	}
	
	public Vector parse(String s)
	{
		// With returnDelims true, each operator char becomes its own token. Spaces are not
		// delimiters, so keywords like MAX must be set off by these chars, as in "(2)MAX(9)".
		StringTokenizer st = new StringTokenizer(s, "/=*+-%()&|<>^!", true);
		Vector v = new Vector();
		
		while (st.hasMoreTokens())
		{
			v.addElement(st.nextToken());
		}
		
		return v;
	}

	public ExpressionTester()
	{
	}
}
