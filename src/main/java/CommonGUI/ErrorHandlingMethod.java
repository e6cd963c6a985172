/*
 * Numbers the four error-handling choices 0 to 3, and errorHandlingMethod holds each choice's name
 * at that same index.
 */
package CommonGUI;

public interface ErrorHandlingMethod 
{
    public final static int doDframeMethod    	= 0, 
    						doNothing  		  	= 1,
    						showErrorMessage	= 2,
    						forwardErrorMessage = 3;
    
    public final static String[] errorHandlingMethod = {"DO_DFRAME_METHOD", "DO_NOTHING", "SHOW_ERROR_MESSAGE", "FORWARD_ERROR_MESSAGE"};
}
