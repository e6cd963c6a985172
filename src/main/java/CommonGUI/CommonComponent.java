/*
 * Base class for components that have no sub-items. Every parameter and component-key method that
 * CommonGUI_2 requires has an empty body, and the getters return null or 0, so a subclass
 * overrides only what it supports.
 */
package CommonGUI;

// this class has no ITEM action, but must implement all setComponentKeys
public abstract class CommonComponent extends CommonGUI_2 {
	public void setCommonParameters(int action, int panel, Object paramList) {}
	public Object getCommonParameters(int action, int panel) {return null;}
	public String getCompKeyValue(int action, int panel) { return null;}
	public int getCompKeyType(int action, int panel) {return 0;}
	public Object getComponentKeys(int action, int panel) {return null;}
	public void setComponentKeys(int action, int panel, String keyValue, int keyType) {}
	public void setComponentKeys(int action, int panel, Object compKeys) {}
	public void setComponentKeys(int action, int panel, String keyValue, int keyType, int windowNo) {}
	public void removeComponentKeys(int action, int panel) {}
}
