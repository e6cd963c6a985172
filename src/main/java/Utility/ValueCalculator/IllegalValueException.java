package Utility.ValueCalculator;

// exception raised when encountering an illegal value
public class IllegalValueException extends Exception
{
    public int error;

    public IllegalValueException(String message)
    {
	super(message);
	error = 14;
    }
}
