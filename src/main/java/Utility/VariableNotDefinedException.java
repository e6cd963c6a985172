/*
 * Checked exception with a message, a public error code of 100 and a line number.
 */
package Utility;

public class VariableNotDefinedException
    extends Exception
{
    public int error = 100;
    public int lineNumber = 0;
    
    public VariableNotDefinedException (String message)
    {
        super(message);
    }
}
