package Utility;

// getVariable
//      returns value of named variable
public interface VariablesDictionary 
{
    Object getVariable(String name) throws VariableNotDefinedException;
    String isNull = "isNull";
    String isBitOn = "isBitOn";
    String operators = "*+-%()&|<>^!=";
}
