package Parser;

public class ParserException extends Exception
{
    public ParserException( String errorStr ) {
        super( errorStr );
    }
}
