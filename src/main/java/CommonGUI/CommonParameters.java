package CommonGUI;

import java.util.Vector;

public interface CommonParameters {

	/**
	 * This method can be used to pass parameters to unsupported function
	 */
	public void setParameters(int function, Vector parameters) throws Exception;

	/**
	 * This method can be used to get parameters from the sender
	 * 
	 * @return parameters
	 */
	public Object getParameters(int function) throws Exception;
}
