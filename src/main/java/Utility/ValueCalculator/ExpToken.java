package Utility.ValueCalculator;

//------------------------------------
//           ExpToken
//------------------------------------
// This class defines an expression token.
public class ExpToken{

	// the expression token
	private String tok = "";
	// the length of the token
	private int tokLength = 0;
	// the number of appearance of this token in the expression.
	private int numOfAppearance = 0;
	// the maximum number of appearance of this token in the expression.
	private int maxNumOfAppearance = 0;

	// this function sets the current and the maximum number of appearances of the token
	public void setNumOfAppearance(int numOfAppearance, int maxNumOfAppearance){
		this.numOfAppearance = numOfAppearance;
		this.maxNumOfAppearance = maxNumOfAppearance;
	}

	// this function returns the number of appearances of the token
	public int getNumOfAppearance(){return numOfAppearance;	}

	// this function returns the maximum number of appearances of the token
	public int getMaxNumOfAppearance(){	return maxNumOfAppearance; }

	// this function sets the token and its length.
	public void setTokenAndLength(String tok, int tokLength){
		this.tok = tok;
		this.tokLength = tokLength;
	}

	// this method gets the value of the token
	public String getTokVal(){ return tok; }

	// this method gets the length of the token.
	public int getLength(){ return tokLength; }

}
