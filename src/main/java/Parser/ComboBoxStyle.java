/*
 * Numeric codes for the three combo box styles, with Keywords holding each style's name at the
 * index equal to its code.
 */
package Parser;

public interface ComboBoxStyle {
	 // Combo Box
    public static final  int COMBOBOX_SIMPLE = 0;
    public static final  int COMBOBOX_DROPDOWN = 1;
    public static final  int COMBOBOX_DROPDOWN_LIST = 2;
    public static final               String[] Keywords= {"COMBOBOX_SIMPLE","COMBOBOX_DROPDOWN","COMBOBOX_DROPDOWN_LIST" };
}
