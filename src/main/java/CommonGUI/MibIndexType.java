/*
 * Holds one index key as a value, a type and an index size, which the two-argument constructor
 * sets to 0. clone makes a new instance from the same three fields.
 */
package CommonGUI;

import java.io.Serializable;

public class MibIndexType implements Serializable, Cloneable
{
	public String value = null;
	public int type = 0;
	public int indexSize = 0;

	@Override
	public Object clone()
	{
		return new MibIndexType(value,type,indexSize);
	}

	public MibIndexType(String value, int type)
	{
		this(value,type,0);
	}
	
	public MibIndexType(String value, int type, int indexSize)
	{
		this.value = value;
		this.type = type;
		this.indexSize = indexSize;
	}
}
