package BriraDor;

import java.io.Serializable;

/**
* This class is used to store the value of a key. 
*/

public class KeyInfo implements Serializable {

	/** 
	* The value of the variable
	*/
	
	Object value = null;

	/**
	* The type of the variable 
	*/
	
	int type = 0;

}
