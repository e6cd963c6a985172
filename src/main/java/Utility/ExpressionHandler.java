/*
 * Compiles a token list once into a binary expression tree, then evaluates it on demand against a
 * VariablesDictionary. The constructor strips an optional isNull or isBitOn prefix that decides
 * what Calculate returns. buildExpression then runs an operator-precedence pass: operands go on
 * objectsStack as leaf nodes, operators on operatorsStack, and buildExpressionPart folds operators
 * into nodes. The root is kept in data for Calculate and print; the static parse splits raw text
 * into tokens.
 */
package Utility;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * ExpressionHandler.java: this class has the functionality to perform
 * mathematical or logical expressions
 *
 */
public class ExpressionHandler {
    /**
     * expressionAction defaults to 0, so ACTION_CALCULATE also applies whenever the constructor
     * never assigns it.
     */
    private final static int ACTION_CALCULATE = 0;
    private final static int ACTION_IS_NULL = 1;
    private final static int ACTION_IS_BIT_ON = 2;
    
    /** Root of an expresion tree*/
    private ExpressionStruc data;
    /** Stack of operators*/
    private Stack operatorsStack;
    /** Stack of objects*/
    private Stack objectsStack;
    
    // + action to perform. Calculate or evaluate bitset
    private int expressionAction;
    // + bit number was expected from expression evaluation
    private int bitNumber;

    /** Build expression tree*/
    private void buildExpression(Vector v) throws ExpressionException{
        // lastPriority starts at 9999, drops as lower-priority operators are pushed and is reset
        // by folds; its only effect is deciding whether an arriving '(' skips the fold.
        int lastPriority = 9999;
        // Despite its name, true means an operand, or a unary operator, is expected next.
        boolean expectOperator = true;
        // left and right parenthesis
        String left = ExpressionItem.operators[ExpressionItem.OPERATOR_LEFT_PARENTHESIS];
        String right = ExpressionItem.operators[ExpressionItem.OPERATOR_RIGHT_PARENTHESIS];
        int l=0,r=0;
        // Counts '(' and ')' tokens with two separate searches; the loop stops once either search
        // runs out, and by then any larger count already exceeds the other. Only the totals are
        // compared, not the nesting order.
        for (int i=0,j=0;i>=0 && j>=0;)
        {
            if (i>=0){
                i = v.indexOf(left,i);
                if (i >=0){ l++; i++; }
            }

            if (j>=0){
                j = v.indexOf(right,j);
                if (j >=0){ r++; j++; }
            }
        }
          
        if (l != r){
            ExpressionException e = new ExpressionException("Utility.ExpressionHandler.doCalculate Expression handler unbalanced paranthesis");
            e.error = 7;
            throw e;
        }
     
        // --- Main cycle to extract operators and objects
        for (int i=0;i<v.size();i++){
            // Every token must be a String; after a binary operator or '(' an operand is due, and
            // after ')' or an operand an operator is due.
            ExpressionItem item = new ExpressionItem((String)v.elementAt(i));
            if (item.isOperator()){ // is operator?
              // - current is operator but we expect a value
                if (expectOperator && !item.isLeftParenthesis()){
                    // An operator in operand position is accepted only as a unary one, and an
                    // operand is still expected after it.
                    if(item.isunaryOperator())
                        { item.setUnary(); expectOperator = true; }
                    else{
                    ExpressionException e = new ExpressionException("Utility.ExpressionHandler.doCalculate Expression handler operator found but not expected,"+v.elementAt(i));
                    e.error = 7;
                    throw e;
                    }
                }
                else
                     expectOperator = !item.isRightParenthesis(); 
            } else {
              // - current operator is a object but we expect a operator
                if (!item.isOperator() && !expectOperator){
                    ExpressionException e =
                                         new ExpressionException("Utility.ExpressionHandler.doCalculate Expression handler number found but not expected,"+v.elementAt(i));
                    e.error = 7;
                    throw e;
                }
                else
                           expectOperator = false;
            }
                        
            // Calulate expression if needed
            if (item.isOperator() && !operatorsStack.empty()){
                // When an operator arrives and operators are already stacked, those of at least
                // its priority are folded first, so equal priorities group left to right; a '('
                // arriving while lastPriority is not below it is pushed without folding.
                if (lastPriority >= item.priority()){
                    if (!item.isLeftParenthesis())
                        lastPriority = buildExpressionPart(item.priority());
                }
                else
                buildExpressionPart(item.priority()); 
            }
            
            // Leave a operator or object
            if (item.isOperator()){
                if (!item.isRightParenthesis()){
                    // if parenth. dont add
                    operatorsStack.push(item);
                    if (item.priority() < lastPriority) 
                        lastPriority= item.priority();
                }
            }
            else
                objectsStack.push(new ExpressionStruc(item));
        }

        if (!operatorsStack.empty())
            buildExpressionPart(-1);  // Execute all remaining operators

        // Object Stack must have One and only one object, the Main one
        if (objectsStack.empty())
        {
            ExpressionException e =
                                   new ExpressionException("Utility.ExpressionHandler.doCalculate Expression handler : no objects found in expression");
                    e.error = 7;
                    throw e;
            }
            else
            {
                // After the final fold the root must be the only object left; any extra object is
                // an operand that no operator consumed.
                data = (ExpressionStruc)objectsStack.pop();
                if(!objectsStack.empty())
                {
                    ExpressionException e =
                                           new ExpressionException("Utility.ExpressionHandler.doCalculate Expression handler : bad expression syntax");
                    e.error = 7;
                    throw e;
                }
            }
        }

        /**
         * Pops operators of priority at least nps into tree nodes, taking their operands from
         * objectsStack; it returns 0 except in the nps 0 case.
         */
        private int buildExpressionPart(int nps)
        {
            // With nps 0 it folds from priority 1 up, discards the operator then on top, and
            // returns the lowest priority still stacked, or 9999 if none is.
            if (nps == 0)
            {
                buildExpressionPart(1);
                operatorsStack.pop();
                int nps1 = 9999;
                for (Enumeration elements = operatorsStack.elements();
        elements.hasMoreElements();){
                    ExpressionItem item = (ExpressionItem)elements.nextElement();
                    if (item.priority() < nps1)
                        nps1 = item.priority();
            }
            return nps1;
        }
        if (objectsStack.empty()) return 0;
        do
        {
            if (((ExpressionItem)operatorsStack.peek()).priority() >= nps)
            {
                // The first object popped, which is the operand to the right in the text, becomes
                // lson and the one before it becomes rson; unary nodes get only lson. Tokens a,
                // op, b with op binary become one node with rson a and lson b.
                ExpressionStruc istruc = new ExpressionStruc((ExpressionItem)operatorsStack.pop());
                istruc.lson = (ExpressionStruc)objectsStack.pop();
                if (!istruc.item.isUnary())
                    istruc.rson = (ExpressionStruc)objectsStack.pop();
                objectsStack.push(istruc);
            }
        } while (!operatorsStack.empty() && ((ExpressionItem)operatorsStack.peek()).priority() >= nps);
        return 0;
    }
    /**
     * A node without lson is a leaf whose value is looked up in coll; otherwise rson, then lson,
     * is evaluated, and both are passed in text order to the operator's doCalculate, with null as
     * the first operand for unary nodes.
     */
    private ExpressionItem myCalculate(ExpressionStruc istruc,
                                       VariablesDictionary coll) 
    throws ExpressionException, VariableNotDefinedException
    {
        if (istruc == null)
            return null;
        if (istruc.lson == null)
            return new ExpressionItem(istruc.item.getValue(coll),true);
        else
            return istruc.item.doCalculate(myCalculate(istruc.rson, coll),
				                       myCalculate(istruc.lson, coll), 
                                       coll);
    }

    /**
     * Evaluate expression
     * @return Object result of latest expression evaluation
     */
    public Object Calculate(VariablesDictionary coll) 
                 throws ExpressionException, VariableNotDefinedException
    {
        // The tree comes from the constructor and is reused, so Calculate can run many times
        // against different dictionaries; the action only changes what is returned from the
        // evaluated root.
        Object ret = null;
        ExpressionItem item = myCalculate(data, coll);
            switch(expressionAction)
            {
                case ACTION_CALCULATE:
                    ret = item.getValue(coll);
                    break;
                case ACTION_IS_NULL:
                    ret = new Boolean(item.isNull());
                    break;
                case ACTION_IS_BIT_ON:
                {
                    Object val = item.getValue(coll);
                    // A result that is not a BitSet counts as bit off; with bitNumber 3 and a
                    // BitSet holding bits 1 and 3, the result is TRUE.
                    if(!(val instanceof BitSet)) 
                        ret = Boolean.FALSE;
                    else
                    {
                        BitSet bs = (BitSet)val;
                        ret = new Boolean(bs.get(bitNumber));
                    }
                    break;
                }
            }
        return ret;
    }
    /**
     * Parse expression string
     * @param expr expression to parse
     * @return expression parts
     */
    public static Vector parse(String expr)
    {
        // Operator characters are both delimiters and tokens, but spaces are not, so 'a + b'
        // yields a, +, b after trimming, and blank pieces are dropped.
        String s = "/=*+-%()&|<>^!";
        StringTokenizer st = new StringTokenizer(expr, s, true);
        Vector vec = new Vector();
        while (st.hasMoreTokens())
        {
            // Passing s each round restores the operator delimiters after the quote handling below
            // has switched them to the quote character.
            String s1 = st.nextToken(s).trim();
            // A token that opens a quote without closing it gets the text up to the next quote
            // plus that quote, so "a+b" stays one token and a lone " before + becomes "+"; an
            // unclosed quote makes nextToken throw NoSuchElementException.
            if (s1.startsWith("\"") && (!s1.endsWith("\"") || s1.length() == 1))
                s1 = s1 + st.nextToken("\"") + st.nextToken("\"");
            if (!s1.equals(""))
                vec.addElement(s1);
        }
        return vec;
    }
    
    /**
     * Checks variable type
     * @param obj object to check
     * @return true when expression handler can use specified object in expression
     */
    public static boolean isVariableTypeSupported(Object obj)
    {
        if((obj instanceof String) || 
           (obj instanceof Integer) ||
           (obj instanceof BitSet) ||
           (obj instanceof Boolean)) 
            return true;
        else return false;
        }
    /**
     * Prints in text order: rson, then the operator or operand, then lson, with each subtree
     * wrapped in '[ ' and ' ]'; tokens a, op, b print as [ a ]op[ b ].
     */
    private void myPrint(PrintWriter printwriter, ExpressionStruc istruc) throws IOException
    {
        if (istruc.rson != null)
        {
            printwriter.print("[ ");
            myPrint(printwriter, istruc.rson);
            printwriter.print(" ]");
        }
        if (istruc.item.isOperator())
            printwriter.print(ExpressionItem.operators[istruc.item.getOperator()]);
        else
            printwriter.print(istruc.item.toString());
        printwriter.flush();
        if (istruc.lson != null)
        {
            printwriter.print("[ ");
            myPrint(printwriter, istruc.lson);
            printwriter.print(" ]");
        }
    }
    
    /**
     * Prints expression tree to the provided writer
     * @param printwriter stream to print expression tree
     */
    public void print(PrintWriter printwriter)
    {
        try
        {
            myPrint(printwriter, data);
            printwriter.flush();
        }
        catch (IOException ioexception) { }
    }
    
    /**
     * Constructor, must receive a Vector of expression
     * statement.
     * If expression is component of if clause then first
     * vector element is "isNull" or "isBitOn"
     * If expression has clause "isBitOn" then second 
     * parameter is bit number, which expected to be evaluated
     * in this expression.
     * Other elements of vector are operators and operands.
     */
    public ExpressionHandler(Vector _vec) throws ExpressionException{
        // The vector is cloned so that removing the prefix tokens leaves the caller's vector
        // unchanged.
        Vector vec = (Vector)_vec.clone();
        // An empty vector lands in the catch below with the default calculate action, and
        // buildExpression then rejects it as having no objects.
        try
        {
            if(vec.elementAt(0) instanceof String)
            {
                String action = (String)vec.elementAt(0);
                if(action.equals("isNull"))
                {
                    expressionAction = ACTION_IS_NULL;
                    vec.removeElementAt(0);
                }
                else if(action.equals("isBitOn"))
                {
                    expressionAction = ACTION_IS_BIT_ON;
                    // A non-numeric bit number is not caught here; it propagates as a
                    // NumberFormatException.
                    bitNumber = Integer.parseInt(
                                (String)vec.elementAt(1));
                    vec.removeElementAt(0);
                    vec.removeElementAt(0);
                }
                else
                    expressionAction = ACTION_CALCULATE;
            }
            else
                expressionAction = ACTION_CALCULATE;
        }
        catch(ArrayIndexOutOfBoundsException e)
        {

        }
        // Both stacks must exist before buildExpression fills and drains them.
        operatorsStack = new Stack();
        objectsStack = new Stack();
        buildExpression(vec);
    } 
}
