package DranoDor;

public class DranoDorException extends Exception
{
    public DranoDorException( String errorStr ) {
        super( errorStr );
    }
}
