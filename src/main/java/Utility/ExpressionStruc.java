/*
 * Binary tree node holding one expression item and two child links.
 */
package Utility;

class ExpressionStruc 
{
	public ExpressionItem item;
	public ExpressionStruc lson,rson;
	
	public ExpressionStruc (ExpressionItem item)
	{
		this.item = item;
		lson=rson=null;
	}
}
