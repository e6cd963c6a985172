package CommonGUI;

/**
 * This kind of GUI is used as part of other GUI which represents a single MIB object.
 * It holds a reference to the father (table or list) and an index where it is located inside this father.
 * 
 */
public abstract class SimplePart extends SimpleGUI
{
	protected CommonCollection father = null;
	protected int index = -1;
	
	public void setFather(CommonCollection newFather, int i)
	{
		father = newFather;
		index = i;
	}
	
	public CommonCollection getFather()
	{
		return father;
	}
	
	public int getIndex(String name)
	{
		return index;
	}
	
	public Object clone()
	{
		SimplePart simplePart = (SimplePart)super.clone();
		simplePart.father = (father != null) ? (CommonCollection)father.clone() : null;
		simplePart.index = index;
		return simplePart;
	}
	
	public void addValue(int i, Object j)
	{
		if ((father!=null) && (index!=-1))
			father.setValue(i,index,j);
	}
	
	public void setValue(int i, int j, Object k)
	{
		if ((father!=null) && (j!=-1))
			father.setValue(i,j,index,k);
	}
	
	public Object getValue(int i, int j)
	{
		if ((father!=null) && (j!=-1))
			return father.getValue(i,j,index);
		else
			return null;
	}
	
	public Object getComponent()
	{
		return null;
	}
}
