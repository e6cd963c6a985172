package Parser;

import java.util.BitSet;
import java.util.Hashtable;

/*
 * The predefined variables (predef.*) of every device, kept per device IP.
 * JalviRex sets some of them when it connects to a device, the PRE_DEF
 * statements of the scripts declare the others; SymbolTable.getPredefValue
 * and the scripts read them. Values are kept as they are set: the type
 * (SymbolTable.varTypes) tells a script how to read them.
 */
public class PreDefTable {
	// IP -> (name -> DataType)
	private static Hashtable devices = new Hashtable();

	private static Hashtable getDevice(String IP) {
		if (IP == null)
			IP = "";
		Hashtable table = (Hashtable)devices.get(IP);
		if (table == null) {
			table = new Hashtable();
			devices.put(IP, table);
		}
		return table;
	}

	/** the type a value is read as when nothing declared it */
	static int typeOf(Object value) {
		if (value instanceof String)
			return SymbolTable.STRING;
		if (value instanceof Integer)
			return SymbolTable.INTEGER;
		if (value instanceof Boolean)
			return SymbolTable.BOOLEAN;
		if (value instanceof BitSet)
			return SymbolTable.BITSET;
		return SymbolTable.OBJECT;
	}

	/** sets the value of a predefined variable of the IP, declaring it if needed */
	public static synchronized void setPredefValue(String name, Object value, String IP) {
		DataType var = getVar(name, IP);
		if (var == null)
			addPreDefVar(name, value, typeOf(value), IP);
		else
			var.value = value;
	}

	/** declares a predefined variable of the IP with its type and value */
	public static synchronized void addPreDefVar(String name, Object value, int type, String IP) {
		getDevice(IP).put(name, new DataType(name, value, type));
	}

	static synchronized DataType getVar(String name, String IP) {
		return (DataType)getDevice(IP).get(name);
	}

	static synchronized Object getPredefValue(String name, String IP) {
		DataType var = getVar(name, IP);
		return (var == null) ? null : var.value;
	}
}
