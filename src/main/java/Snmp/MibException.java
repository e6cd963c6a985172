package Snmp;

public class MibException extends Exception
{
    public MibException( String errorStr ) {
        super( errorStr );
    }
}
