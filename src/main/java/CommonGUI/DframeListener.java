package CommonGUI;

/** The interface provides ways for the components to communicate with the Dframe */
public interface DframeListener {
	public void processCommonEvent(CommonEvent event);
}
