package Utility;

public class FilerException extends java.io.IOException
{
    public FilerException( String errorStr ) {
        super( errorStr );
    }
}
