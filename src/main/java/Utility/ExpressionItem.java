/*
 * Models one node of an expression evaluator: either an operator, held as its integer code, or a
 * value such as an Integer, Boolean, BitSet or String. The String constructor sorts raw tokens
 * into operators or values, and the parser can rank operators through priority and
 * isunaryOperator. When the tree is evaluated, the operator item's doCalculate receives its
 * operand items plus a VariablesDictionary. getValue turns bare names into variable values, and
 * the work is then dispatched by operand type: BitSet, then String, then Boolean, then Integer.
 * Each result comes back as a new item built with isValue true, or false for string concatenation,
 * so it can feed the next step.
 */
package Utility;

import java.util.StringTokenizer;

class ExpressionItem
{
	//operators_handling
	static final int OPERATOR_EQUAL = 1;
	static final int OPERATOR_LEFT_PARENTHESIS = 2;
	static final int OPERATOR_RIGHT_PARENTHESIS = 3;
	static final int OPERATOR_DIV = 4;
	static final int OPERATOR_MULTIPLE = 5;
	static final int OPERATOR_ADD = 6;
	static final int OPERATOR_MINUS = 7;
	static final int OPERATOR_MODE = 8;
	static final int OPERATOR_OR = 9;
	static final int OPERATOR_AND = 10;
	static final int OPERATOR_SMALLER = 11;
	static final int OPERATOR_BIGGER = 12;
	static final int OPERATOR_NOT = 13;
	static final int OPERATOR_IS_NULL = 14;
	static final int OPERATOR_INT = 15;
	static final int OPERATOR_XOR = 16;
	static final int OPERATOR_MAX = 17;
	static final int OPERATOR_MIN = 18;
	static final int OPERATOR_SHRINK_IP = 19;
	static final int OPERATOR_STRING = 20;
	
	/**
	 * unary uses for preventing "-" "+" operation calculation when unary operator is used.
	 * this is importent for parsing, for example, without unary the expression -1+2 will be calculate to (0-1)+2 wich is alright,
	 * but the expression ((-1))*-(-2) will be assigned to : (((0-1)*0)-(-2)) wich is very wrong, and the correct calc will be:
	 * ((0-1)*(0-(0-2))). not so goof, is it?
	 */
	private Object data;
	/**
	 * True only when data is an Integer operator code; every operator test casts data on that
	 * basis.
	 */
	private boolean operator = false;
	/**
	 * Set through setUnary once parsing decides a prefix operator such as "-" takes a single
	 * operand; doCalculate then ignores its left operand.
	 */
	private boolean unary;
	/**
	 * Marks String data as a literal rather than a variable name, so getValue returns it instead
	 * of looking it up.
	 */
	private boolean isValue = false;
	
	/**
	 * Each entry's index equals its OPERATOR_ constant, e.g. "%" sits at 8 = OPERATOR_MODE; slot 0
	 * is blank, matching the constructor's ans > 0 test for operators.
	 */
	public static String[] operators = {
		"",
		"=", //operators_handling
		"(",
		")",
		"/",
		"*",
		"+",
		"-",
		"%",
		"|",
		"&",
		"<",
		">",
		"!",
		"IS_NULL",
		"INT",
		"^",
		"MAX",
		"MIN",
		"SHRINK_IP",
		"STRING"
	};
		
	
	/**
	 * token constructor: an operator keyword, a boolean, an integer or a name/string
	 * @param s the token
	 */
	public ExpressionItem(String s)
	{
		int ans = Find.searchKeyword(operators, s);
		// Any non-positive search result is treated as a value token.
		if ( ans > 0 )
		{
			operator = true;
			data = new Integer(ans);
		}
		else
		{
			//search for value
			operator = false;
			if ( s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false") )
			{
				// Boolean(String) ignores case, so "TRUE" becomes true.
				data = new Boolean(s);
			}
			else
			{
				try
				{
					data = new Integer(s);
				}
				catch(NumberFormatException e)
				{
					// Tokens that are neither boolean nor integer stay Strings: quoted ones like
					// "\"ab\"" keep their quotes and are literals, bare ones like ab are variable
					// names.
					data = s;
				}
			}
		}
		
		unary = false;
	}

	public ExpressionItem(Object s, boolean isValue)
	{
		// Used for computed results; the only path besides the token constructor that creates
		// items, and it never makes an operator.
		this.data = s;
		this.operator = false;
		this.unary = false;
		this.isValue = isValue;
	}
	
	public boolean isNull()
	{
		return (data == null);
	}
	
	public void setUnary()
	{
		unary = true;
	}
	
	public boolean isUnary()
	{
		return unary;
	}
	
	public String toString()
	{
		return data.toString();
	}
	
	public Object getValue(VariablesDictionary vars) throws VariableNotDefinedException
	{
		if ( (this.data instanceof Boolean) || (this.data instanceof Integer) || (this.data instanceof java.util.BitSet) )
		{
			return data;
		}
		else
		{
			//string
			// if isValue => a value
			// if it start with " => a value
			String s = (String)data;
			// Literal strings are returned with any surrounding quotes still in place; later
			// string operations strip or add them.
			if ( (isValue) || ( s.startsWith("\"") ) ) return s;
			else return vars.getVariable(s);
		}
	}
	
	public boolean isOperator()
	{
		return operator;
	}
	
	public int getOperator()
	{
		// Non-operators report -1, which matches no OPERATOR_ constant.
		if (operator) return ((Integer)data).intValue();
		else return -1;
	}
	
	public boolean isLeftParenthesis()
	{
		if (operator) return ((Integer)data).intValue() == OPERATOR_LEFT_PARENTHESIS ;
		return false;
	}
	
	public boolean isRightParenthesis()
	{
		if (operator) return ((Integer)data).intValue() == OPERATOR_RIGHT_PARENTHESIS ;
		return false;
	}
	
	public boolean isParenthesis()
	{
		return isLeftParenthesis() || isRightParenthesis();
	}
	
	public boolean isunaryOperator()
	{
		if ( operator )
		{
			switch (((Integer)data).intValue())
			{
				case OPERATOR_IS_NULL:
				case OPERATOR_NOT:
				// OPERATOR_MINUS is listed here and also ranked as a binary operator by priority;
				// setUnary decides which role a given item plays.
				case OPERATOR_MINUS:
				case OPERATOR_INT:
				case OPERATOR_SHRINK_IP:
				case OPERATOR_STRING:
					return true;
				default:
					return false;
			}
		}
		return false;
	}
	
	public int priority()
	{
		// Higher numbers bind tighter: in 2*6+3, "*" (4) outranks "+" (3); operands get 9999 and
		// parentheses 0.
		if ( !operator ) return 9999;
		
		switch (((Integer)data).intValue())
		{
		case OPERATOR_LEFT_PARENTHESIS: //(
		case OPERATOR_RIGHT_PARENTHESIS: //)
			return 0;
		case OPERATOR_EQUAL: //=
		case OPERATOR_BIGGER: //>
		case OPERATOR_SMALLER: //<
			return 1;
		case OPERATOR_OR:
		case OPERATOR_AND:
		case OPERATOR_XOR:
			return 2;
		case OPERATOR_ADD: //+
		case OPERATOR_MINUS: //-
			return 3;
		case OPERATOR_DIV: ///
		case OPERATOR_MULTIPLE: //*
		case OPERATOR_MODE: //%
		case OPERATOR_MAX:
		case OPERATOR_MIN:
			return 4;
		case OPERATOR_NOT:
		case OPERATOR_IS_NULL:
		case OPERATOR_INT:
		case OPERATOR_SHRINK_IP:
		case OPERATOR_STRING:
			return 5;
		default:
			return 9999;
		}
	}
	
	protected String calcOperator(int operator, String s1, String s2)
	{
		String answer = "";
		// Bitwise string operations need equal lengths; a mismatch yields an empty string rather
		// than an error.
		if (s1.length() != s2.length()) return "";
		for ( int i=0 ; i<s1.length() ; i++ )
		{
			if (operator == OPERATOR_OR) answer += ( (char)(s1.charAt(i) | s2.charAt(i)) );
			else if (operator == OPERATOR_AND) answer += ( (char)(s1.charAt(i) & s2.charAt(i)) );
			else if (operator == OPERATOR_NOT) answer += ( (char)((char)255 - s1.charAt(i)) );
		}
		
		return answer;
	}
	
	protected ExpressionItem doBitsetCalculate(int operator, java.util.BitSet a, java.util.BitSet b) throws ExpressionException
	{
		// The binary cases change a in place and wrap that same BitSet object, so a BitSet held by
		// a variable is changed too.
		switch(operator)
		{
			case OPERATOR_OR:
				a.or(b);
				return new ExpressionItem(a, true);
			case OPERATOR_AND:
				a.and(b);
				return new ExpressionItem(a, true);
			case OPERATOR_XOR:
				a.xor(b);
				return new ExpressionItem(a, true);
			case OPERATOR_NOT:
				// The complement covers a.size() bits, the allocated capacity, not length(); b is
				// null on this path when called from doUnaryCalculate.
				java.util.BitSet c = new java.util.BitSet(a.size()); 
				for ( int i=0 ; i<a.size() ; i++)
				{
					if ( a.get(i) == false ) c.set(i);
				}
				return new ExpressionItem(c, true);
			default:
				throw new ExpressionException("Utility.ExpressionHandler.doBitsetCalculate un supported operator for BitSet " + operator);
		}
	}
	
	String shrinkIp(String ip) throws ExpressionException
	{
		// Quotes are stripped only when present at both ends.
		if ( ip.startsWith("\"") && ip.endsWith("\"") )
		{
			ip = ip.substring(1, ip.length()-1);
		}
		String answer = "";
		
		try
		{
			StringTokenizer st = new StringTokenizer(ip, ".", false);
			
			for ( int i=0 ; i<4 ; i++)
			{
				Integer num = new Integer(st.nextToken());
				answer += ( (char)(num.intValue()) );
			}
		}
		catch (Exception e)
		{
			throw new ExpressionException("Utility.ExpressionHandler.shrinkIp not a valid ip:" + ip);
		}
		return answer;
	}
	
	protected ExpressionItem doUnaryCalculate(ExpressionItem s1, VariablesDictionary vars) throws ExpressionException, VariableNotDefinedException
	{
		if ( s1.isOperator() )
		{
			throw new ExpressionException("Utility.ExpressionHandler.doUnaryCalculate bad expression expected data after unary operator");
		}
		
		// This item is the operator and s1 is its single operand.
		int operator = ((Integer)data).intValue();
		Object s1_data = s1.getValue(vars);
		if ( s1_data instanceof java.util.BitSet) 
		{
			return doBitsetCalculate(operator, (java.util.BitSet)s1_data, null);
		}
		else if ( s1_data instanceof String )
		{
			if (operator == OPERATOR_IS_NULL)
			{
				// Any String operand counts as non-null.
				return new ExpressionItem(Boolean.FALSE, true);
			}
			else if (operator == OPERATOR_NOT)
			{//"NiceString"
				String s = (String)s1.getValue(vars);
				return new ExpressionItem(calcOperator(OPERATOR_NOT, s, s), true);
			}
			else if ( operator == OPERATOR_SHRINK_IP)
			{
				return new ExpressionItem(shrinkIp((String)s1.getValue(vars)), true);
			}
			//"NiceString" INT
			else if ( operator == OPERATOR_INT )
			{//INT ("NiceString")
				try
				{
					String value = (String)s1.getValue(vars);
					// Strips one char from each end when the value starts with a quote, e.g.
					// "\"22\"" becomes "22", then 22.
					if ( value.startsWith("\"") ) value = value.substring(1,value.length()-1);
					
					Integer s = new Integer(value);
					return new ExpressionItem (s, true);
				}
				catch (NumberFormatException e)
				{
					throw new ExpressionException("Utility.ExpressionHandler.doUnaryCalculate can't convert to int :" + s1.getValue(vars));
				}
			}//STRING (<SOMETHING>)
			else if ( operator == OPERATOR_STRING )
			{
				return new ExpressionItem(s1_data, true);
			}
			else
			{
				throw new ExpressionException("Utility.ExpressionHandler.doUnaryCalculate can't do this for string");
			}
		}
		else if ( (s1_data instanceof Boolean) && (operator == OPERATOR_NOT) )
		{
			return new ExpressionItem(new Boolean( !((Boolean)s1_data).booleanValue() ), true );
		}
		else if ( operator == OPERATOR_MINUS) //-(3+8)
		{
			// MINUS reaches this point only for operands that are not BitSet, String or Boolean,
			// and reads them as Integer.
			int a = ((Integer)s1_data).intValue();
			return new ExpressionItem( new Integer(-a), true);
		}
		//pareseInt(3)
		else if ( operator == OPERATOR_INT)
		{
			return new ExpressionItem(s1_data, true);
		}
		// STRING(5)
		else if ( operator == OPERATOR_STRING)
		{
			// Produces an unquoted string, marked as a value so it is not looked up as a variable.
			return new ExpressionItem(((Integer)s1_data).toString(), true);
		}
		else if ( operator == OPERATOR_IS_NULL)
		{
			return new ExpressionItem(new Boolean(s1_data == null),true);
		}
		else 
		{
			throw new ExpressionException("Utility.ExpressionHandler.doUnaryCalculate bad expression");
		}
	}

	public ExpressionItem doCalculate(ExpressionItem s1, ExpressionItem s2, VariablesDictionary vars)throws ExpressionException, VariableNotDefinedException
	{
		//unary operators - is NOT
		if (isUnary())
		{
			// Unary items apply to the right operand s2; s1 is not used.
			return doUnaryCalculate(s2, vars);
		}
		else if ( isOperator() && !s2.isOperator() && !s1.isOperator() )
		{
			// A null on either side propagates as a null-valued result instead of being computed.
			if ( s1.isNull() || s2.isNull() ) return new ExpressionItem(null, true);
			
			int operator = ((Integer)data).intValue();
			Object s1_data = s1.getValue(vars);
			Object s2_data = s2.getValue(vars);
			
			//AND OR XOR
			if ( s2.getValue(vars) instanceof java.util.BitSet && (s1_data instanceof java.util.BitSet) )
			{
				return doBitsetCalculate(operator,(java.util.BitSet)s1_data,(java.util.BitSet)s2_data);
			}
			//String
			else if ((s2_data instanceof String) || (s1_data instanceof String))
			{
				String a1,a2;
				a1 = s1_data.toString();
				a2 = s2_data.toString();
				
				if (operator == OPERATOR_ADD) //ADD
				{
					// Concatenation keeps a single pair of quotes around the joined text: "\"ab\""
					// + 8 becomes "\"ab" + "8\"" = "\"ab8\"", which getValue treats as a literal
					// because it starts with a quote.
					if ( a1.startsWith("\"") ) { a1 = a1.substring(0,a1.length()-1); }else{a1 = "\"" + a1;};
					if ( a2.startsWith("\"") ) { a2 = a2.substring(1,a2.length()); }else{a2 = a2 + "\"";};
					
					return new ExpressionItem(a1+a2, false);
				}
				else if (operator == OPERATOR_EQUAL)
				{
					//a=b
					if ( a1.startsWith("\"")) a1 = a1.substring(1,a1.length()-1);
					// Equality ignores the quotes, so "\"x\"" matches a variable whose String
					// value is "\"x\"" or "x".
					if ( a2.startsWith("\"")) a2 = a2.substring(1,a2.length()-1);
					return new ExpressionItem( new Boolean(a1.equals(a2)), true);
				}
				else if ( (operator == OPERATOR_OR) || (operator == OPERATOR_AND) )
				{
					// Quotes take part in the char-wise operation: "\"00\"" & "\"11\"" gives
					// "\"00\"" because '"'&'"' is '"' and '0'&'1' is '0'.
					return new ExpressionItem(calcOperator(operator,a1,a2), true);
				}
				else
				{
					throw new ExpressionException("Utility.ExpressionHandler.doCalculate Expression handler - illegal string opertion" + data);
				}
			}
			//boolean
			else if ((s1_data instanceof Boolean) && (s2_data instanceof Boolean) )
			{
				ExpressionItem answer = null;
				if ( getOperator() == OPERATOR_AND)
				{
					answer = new ExpressionItem(new 
							Boolean
							(
								((Boolean)s1_data).booleanValue() & ((Boolean)s2_data).booleanValue()
							)
						,true);
				}
				if ( getOperator() == OPERATOR_OR)
				{
					answer = new ExpressionItem(new 
							Boolean
							(
									((Boolean)s1_data).booleanValue() | ((Boolean)s2_data).booleanValue()
							)
						,true);
				}
				if ( getOperator() == OPERATOR_XOR)
				{
					answer = new ExpressionItem(new 
							Boolean
							(
									((Boolean)s1_data).booleanValue() ^ ((Boolean)s2_data).booleanValue()
							)
						,true);
				}
				// Boolean pairs under any other operator fall through to the numeric section
				// below.
				if (answer != null) return answer;
			}
			
			
			// Booleans become 1 or 0 so they can join arithmetic, e.g. (4=5)*(2+3) is false*5 =
			// 0*5 = 0.
			if (s1_data instanceof Boolean)
			{
				if (((Boolean)s1_data).booleanValue() == true) s1 = new ExpressionItem(new Integer(1), true);
				else s1 = new ExpressionItem(new Integer(0), true);
			}
			
			if (s2_data instanceof Boolean)
			{
				if (((Boolean)s2_data).booleanValue() == true) s2 = new ExpressionItem(new Integer(1), true);
				else s2 = new ExpressionItem(new Integer(0), true);
			}
			
			//int
			int i1 = ((Integer)s1.getValue(vars)).intValue();
			int i2 = ((Integer)s2.getValue(vars)).intValue();
			
			switch(operator)
			{
			case OPERATOR_ADD: //+
				// Integer arithmetic wraps on overflow, following Java int rules.
				return new ExpressionItem( new Integer(i1+i2), true);
			case OPERATOR_MINUS: 
				return new ExpressionItem(new Integer(i1 - i2),true);
			case OPERATOR_MULTIPLE:
				return new ExpressionItem(new Integer(i1 * i2),true);
			case OPERATOR_DIV:
				if (i2 == 0)
				{
					throw new ExpressionException("Utility.ExpressionHandler.doCalculate Division by zero exception");
				}
				return new ExpressionItem(new Integer(i1 / i2),true);
			case OPERATOR_MODE:
				return new ExpressionItem(new Integer(i1 % i2),true);
			case OPERATOR_BIGGER:
				return new ExpressionItem(new Boolean(i1>i2),true);
			case OPERATOR_SMALLER:
				return new ExpressionItem(new Boolean(i1<i2),true);
			case OPERATOR_EQUAL:
				return new ExpressionItem(new Boolean(i1==i2),true);
			case OPERATOR_MAX:
				// On a tie MAX and MIN both return i2, which has the same value as i1.
				if ( i1 > i2 ) return new ExpressionItem(new Integer(i1), true);
				else return new ExpressionItem(new Integer(i2), true);
			case OPERATOR_MIN:
				if ( i1 < i2 ) return new ExpressionItem(new Integer(i1), true);
				else return new ExpressionItem(new Integer(i2), true);
			}
			throw new ExpressionException("Utility.ExpressionHandler.doCalculate bad usage of operator");
		}
		else
		{
			// Returned when this item is not an operator or an operand is itself an operator.
			return null;
		}
	}
}
