package Utility.ValueCalculator;

/**
 * This exception could be thrown when SW related value
 * (such as caret position i.e.) faces fatal error which should be solved in the SW.
 * This exception is subClass of general exception
 *
 */
public class SWErrorException extends Exception
{

    /**
     * Prepare message to represent the SW Error
     *
     * @param s
     *            the error message
     */
    public SWErrorException(String s)
    {
        super(s);
    }
}
