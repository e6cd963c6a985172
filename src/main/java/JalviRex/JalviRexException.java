/*
 * Checked exception that carries only an error message.
 */
package JalviRex;

class JalviRexException extends Exception
{
    public JalviRexException( String errorStr ) {
        super( errorStr );
    }
}
