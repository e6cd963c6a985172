package CommonGUI;

/* In this class ITEM action is treated in a different way */
/* ITEMS have special methods*/
public abstract class CommonCollection extends ComplexGUI {

	public void addValue(int action, Object data) {
		super.addValue(action,data);
		if(action==ActionType.ITEM && data instanceof SimplePart) {
			((SimplePart)data).setFather(this,items.size()-1);
		}
	}

	/** Set the value specified by the index */
	public void setValue(int action, int index, Object data) {
		super.setValue(action,index,data);
		if(action==ActionType.ITEM && data instanceof SimplePart) {
			((SimplePart)data).setFather(this,index);
		}
	}

	/** Insert the value in the action vector in the specified index */
	public void insertValue(int action, int index, Object data) {
		super.insertValue(action,index,data);
		if(action==ActionType.ITEM && data instanceof SimplePart) {
			for(int i=index; i<items.size(); i++) {
				((SimplePart)items.elementAt(i)).setFather(this,i);
			}
		}
	}

	/* Remove the value with the specified index */
	public void removeValue(int action, int index) {
		if(action!=ActionType.ITEM) {
			super.removeValue(action, index);
			return;
		}
		if(index==-1) {
			for(int i=0; i<items.size(); i++) {
				((SimplePart)items.elementAt(i)).setFather(null,-1);
			}
			super.removeValue(action,index);
			return;
		}
		((SimplePart)items.elementAt(index)).setFather(null,-1);
		super.removeValue(action,index);
		for(int i=index; i<items.size(); i++) {
			((SimplePart)items.elementAt(i)).setFather(this,i);
		}
	}
}
