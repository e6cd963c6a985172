package evnotro.commands;

import java.io.File;
import java.util.Vector;

/**
 * The "ExecuteClass" mission: runs the main method of the Java class named by the task, with the
 * task's parameters, in a new Java VM with the daemon's class path.
 */
public class ExecuteClassCommand extends ExecuteCommand
{
    public ExecuteClassCommand(){}

    public void run()
    {
	Vector cmd=new Vector();
	cmd.addElement(System.getProperty("java.home")+File.separator+"bin"+File.separator+"java");
	cmd.addElement("-cp");
	cmd.addElement(System.getProperty("java.class.path"));
	cmd.addElement(fileName);
	addParams(cmd);
	execute(cmd);
    }
}
