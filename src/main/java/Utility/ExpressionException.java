package Utility;

public class ExpressionException extends Exception {
        /** Error code, diferent between Excemptions */
	public int error = 100;
        /** If ExpresssionException wrapp another one,
         * can save line number. By default is 0
         */
	public int lineNumber = 0;
	
	public ExpressionException(String str){
		super(str);
	}
}
