/*
 * Gives SimpleGUI a do-nothing component. Every setter ignores its input, getStatus returns -1,
 * and getValue and getComponent return null. cloneRx returns a fresh instance that copies none of
 * this one's state.
 */
package CommonGUI;

public class SimpleComponent extends SimpleGUI
{	
	public void setStatus(int param, int pos, int value){}
	public int getStatus(int param, int pos) {return -1;}
	
	public void addValue(int param, Object value) {}
	public void setValue(int param, int pos, Object value) {}
	public void insertValue(int param, int pos, Object value) {}
	public void removeValue(int param, int pos) {}
	
	public Object getValue(int param, int pos)
	{
		return null;
	}
	
	public Object cloneRx()
	{
		return new SimpleComponent();
	}
	
	public Object getComponent()
	{
		return null;
	}
}
