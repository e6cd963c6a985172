/*
 * Checks text against a small pattern language. expTokenizer splits the expression into tokens,
 * doMatch walks them recursively, trying repeat counts with backtracking, and match tests one
 * token repeated a given number of times at the start of the remaining text. Plain text must
 * appear literally, {text} is a literal group, [set] is one character from a set with a-b ranges
 * (negated by a leading ^), ~c is any one character except c, and a * after ] or } allows zero or
 * more repeats.
 */
package Utility.ValueCalculator;

import java.io.Serializable;
import java.util.Vector;

/** This class is used for the calculation of the value / label of the PRINTABLE STRING class.
 * @see ValueCalculator
 */
public class CalcRegularExpression extends ValueCalculator implements Serializable{
    private String expression = "";	//regular expression

    public Object calcValue (String s, int maxLengthOfString) throws IllegalValueException {
		if (s == null)
	    	throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.nullStr]);
		if (s.length() > maxLengthOfString)
	    	throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.overlongStr]);
		// With no expression, only the empty string is accepted.
		if (expression.equals (""))
			if (s.equals (""))
				return "";
			else
	    		throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);

		// A malformed expression makes expTokenizer throw illegalMask here, before the input is
		// examined.
		Vector v = expTokenizer (expression);
		try {
			if (doMatch (v, 0, s))
				return s;
			else
				throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.general]);
		} catch (IllegalValueException e) {
			throw new IllegalValueException (e.getMessage());
		}
    }

    public String calcLabel (Object o, int maxLengthOfString) throws IllegalValueException {
		String s;
	
		if (!(o instanceof String))
	    	throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.notString]);
		try {
	   		s = calcValue (o.toString(), maxLengthOfString).toString();
		} catch (IllegalValueException e) {
	    	throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalValue]);
		}
		return s;
    }

    public String finalFix (String s) throws IllegalValueException {
		try {
	    	return super.finalFix (s);
		} catch (Exception e){}
		throw new IllegalValueException ("The input must match the regular expression " + expression);
    }

	//tokenize the expression
	private Vector expTokenizer (String exp) throws IllegalValueException {
		Vector retVector = new Vector();
		int start, end = 0;
		// Each case leaves end on its token's last character, so start = end + 1 begins the next
		// token.
		for (start = 0; start < exp.length(); start = end + 1) {
			ExpToken next = new ExpToken();
			switch (exp.charAt (start)){
				case '~':
	    			if (start + 1 >= exp.length())
						throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalMask]);
	    			end = start + 1;
	    			next.setTokenAndLength (exp.substring (start, end + 1), 1);
	    			next.setNumOfAppearance (1, 1);
	    			break;
				case '[' :
	    			// A set always matches one character; a following * is folded into the token
	    			// and allows 0 to 999999 repeats instead of exactly one.
	    			end = exp.indexOf ("]", start);
	    			if (end == -1 || end == start + 1)
						throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalMask]);
	    			if ((end + 1) < exp.length() && exp.charAt (end + 1) == '*'){
						end++;
						next.setNumOfAppearance (0, 999999);
	    			}
	    			else
						next.setNumOfAppearance (1, 1);
	    			next.setTokenAndLength (exp.substring (start, end + 1), 1);
	    			break;
				case '{' :
	    			// Length is the text between the braces: "{ab}" has end 3, so 3-0-1 = 2; with
	    			// "{ab}*" end moves to 4, and 4-0-2 gives the same 2.
	    			end = exp.indexOf ("}", start);
	    			if (end == -1 || end == start + 1)
						throw new IllegalValueException (ErrorMessage.keywords[ErrorMessage.illegalMask]);
	    			if ((end + 1) < exp.length() && exp.charAt (end + 1) == '*'){
						end++;
						next.setTokenAndLength (exp.substring (start, end + 1), end - start - 2);
						next.setNumOfAppearance (0, 999999);
	    			}
	    			else {
						next.setTokenAndLength (exp.substring (start, end + 1), end - start - 1);
						next.setNumOfAppearance (1, 1);
	    			}
	    			break;
				default :
	    			// A literal run stops before the next '[', '{' or '~'; end-- steps back onto
	    			// its last character, so "ab[x]" yields "ab" with length 2.
	    			for (end = start; end < exp.length(); end++) {
						char currChar = exp.charAt (end);
						if (currChar == '[' || currChar == '{' || currChar == '~')
		    				break;
	    			}
	    			end--;
	    			next.setTokenAndLength (exp.substring (start, end + 1), end - start + 1);
	    			next.setNumOfAppearance (1, 1);
			}
			retVector.addElement (next);
		}
		return retVector;
	}

	//match expression token, recursively
	//index as current token's index
	private boolean doMatch (Vector v, int index, String s) throws IllegalValueException {
		int currAppearance = 0;
		// With the text used up, the rest matches only if every remaining token has
		// getNumOfAppearance 0, such as trailing starred tokens.
		if (s.length() == 0){
	    	if (index == v.size())
				return true;
	    	else{
				int sum = 0;
				ExpToken next = new ExpToken();
				for (int i = index; i < v.size(); i++) {
		    		next = (ExpToken) v.elementAt (i);
		    		sum += next.getNumOfAppearance();
				}
				if (sum != 0)
		    		return false;
				else
		    		return true;
	    	}
		}

		if (index == v.size())
	    	return false;

		boolean rightMatch = false;
		int expStrLength = 0;
		int next_index = 0;
		ExpToken curToken = (ExpToken) v.elementAt (index);
		currAppearance = curToken.getNumOfAppearance();
		int maxAppearance = curToken.getMaxNumOfAppearance();
		// For a starred token, the count is capped by how many copies of its length fit in the
		// remaining text, which keeps the loop finite and match inside the string.
		if (currAppearance < maxAppearance)
	    	maxAppearance = s.length() / curToken.getLength();
		// Counts are tried from smallest upward, and the first whose remainder also matches wins.
		// Example "ab[0-9]*" on "ab12": "ab" uses 2, counts 0 and 1 leave text with no tokens, and
		// count 2 leaves "" and succeeds.
		while (currAppearance <= maxAppearance && !rightMatch) {
	    	expStrLength = match (curToken, currAppearance, s);
	    	if (expStrLength == -1) {
				return false;
	    	}
	    	next_index = index + 1;
	    	rightMatch = doMatch (v, next_index, s.substring (expStrLength));
	    	currAppearance++;
		}
		return rightMatch;
    }
    
    /**
     * Returns how many leading characters of s the given number of copies of t use, or -1 on
     * mismatch; zero copies use none.
     */
    private int match (ExpToken t, int currAppearance, String s) {
		if (currAppearance == 0)
			return 0;
		int retVal = 0;
		int start = 0;
		char[] ca;
		String expStr = "";
		String tVal = t.getTokVal();
		switch (tVal.charAt (0)) {
			case '[':
		    	ca = tVal.substring (1, tVal.indexOf ("]")).toCharArray();
		    	for (int currAppReal = 0; currAppReal < currAppearance; currAppReal++){
					// Each of the first currAppearance characters must lie in the set, or outside
					// it when the set starts with '^'.
					if (ca[start] == '^' && !inRange (tVal.substring (1, tVal.indexOf ("]")), (s.charAt (currAppReal)))){
			   			retVal++;
			   			continue;
					}
					else if (ca[start] != '^' && inRange (tVal.substring (1, tVal.indexOf ("]")), (s.charAt (currAppReal)))){
			   			retVal++;
			   			continue;
					}
					return -1;
		    	}
		    	break;
			case '~':
	        	char c = t.getTokVal().charAt (1);
	    		if (c != s.charAt (0))
					retVal = 1;
				else
					retVal = -1;
				break;
			case '{':
		    	String bgnStr = tVal.substring (1, tVal.indexOf ("}"));
		    	for (int i = 1; i <= currAppearance; i++)
					expStr = new StringBuffer().append(expStr).append(bgnStr).toString();
		    	// For example, {ab} taken three times compares the first 6 characters with
		    	// "ababab".
		    	int expStrLength = t.getLength() * currAppearance;
				if (expStrLength > s.length())
		    		return -1;
		    	String tmp = s.substring (0, expStrLength);
		    	if (expStr.equals (tmp))
					retVal = expStrLength;
		    	else
					return -1;
		    	break;
		default:
		    	for (int i = 1; i <= currAppearance; i++)
					expStr = new StringBuffer().append(expStr).append(tVal).toString();
		    		int pLength = expStr.length(); 
				if (pLength > s.length())
		    		return -1;
		    	tmp = s.substring (0, pLength);
		    	if (expStr.equals (tmp))
					retVal = pLength;
		    	else
	    			return -1;
	    		break;
			}
    	//sure that the string starts with the expression string until now.
	    return retVal;
	}

    /**
     * Scans the set left to right. x-y is a range only when a character follows the '-', so "0-9_"
     * accepts digits and '_', while in "a-" both characters are literal.
     */
    private boolean inRange(String whole, char target) {
	int position = 0;
	while (position < whole.length()) {
	    if (position + 2 < whole.length() && whole.charAt(position+1) == '-') {
		if (whole.charAt(position) <= target && target <= whole.charAt(position+2))
		    return true;
		position+=3;
	    }
	    else {
		if (whole.charAt (position) == target)
		    return true;
		position++;
	    }
	}
	return false;
    }

    public Object clone(){
	CalcRegularExpression c=(CalcRegularExpression)super.clone();
	c.expression=this.expression;
	return c;
    }

    /**
     * The expression is not checked here; a malformed one surfaces as illegalMask from calcValue.
     */
    public CalcRegularExpression(String s){
	this.expression=s;
	this.isMandatory=OPTIONAL;
	emptyValues.addElement("");
    }
}
