package BrareBex;

public class BrareBexException extends Exception
{
    public BrareBexException( String errorStr ) {
        super( errorStr );
    }
}
