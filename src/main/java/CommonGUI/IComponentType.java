/*
 * Numbers component shapes from NONE as 0 up to GRAPH as 4.
 */
package CommonGUI;

public interface IComponentType
{
	public final static int	NONE = 0,
			SCALAR = NONE+1,
			LIST = NONE+2,
			TABLE = NONE+3,
			GRAPH = NONE+4;
}
