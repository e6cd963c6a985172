package CommonGUI;

import java.util.Vector;

/**
 * the methods of this interface are invoked by the Dframe
 */
public interface ComponentListItem {
	public void initFromMibData(Vector rowIndex, Vector data);

	public String getName(int a);

	public void setName(String a, int b);

	public Object getComponent();

	public boolean getSelected();

	public void addRListener(DframeListener a);

	public void addValue(int action, Object data);

	public Object clone();
}
