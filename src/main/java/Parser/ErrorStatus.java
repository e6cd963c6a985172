/*
 * Numeric error codes. noError is 0, the specific errors run from 1 to 14, and generalError stands
 * apart at 100. There is no name table, so codes are compared by value.
 */
package Parser;

public interface ErrorStatus {
	// Error codes
    public static final int noError = 0;
    public static final int cantOpenINIFile = 1;
    public static final int functionUnknown = 2;
    public static final int compFunctionUnknown = 3;
    public static final int compStructureUnknown = 4;
    public static final int varTypeUnknown = 5;
    public static final int endMissing = 6;
    public static final int syntaxError  = 7;
    public static final int typeMismatch = 8;
    public static final int objectNotInitlized = 9;
    public static final int ifSyntaxError = 10;
    public static final int undefinedVariable = 11;
    public static final int notEnoughParameters = 12;
    public static final int funcUsageWrong = 13;
    public static final int illegalValue = 14;
    public static final int generalError = 100;
}
