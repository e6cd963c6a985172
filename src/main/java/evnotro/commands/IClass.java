/*
 * A contract for a runnable task that takes string arguments and reports an integer return code.
 */
package evnotro.commands;

public interface IClass extends Runnable
{
    public void setArgs(String[] args);
    public int getReturnCode();
}
