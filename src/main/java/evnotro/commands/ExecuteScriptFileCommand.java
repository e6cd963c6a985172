package evnotro.commands;

import java.io.File;
import java.util.Vector;

/**
 * The "ExecuteScriptFile" mission: runs the script file named by the task with the system's
 * command interpreter (cmd on Windows, sh elsewhere) and the task's parameters.
 */
public class ExecuteScriptFileCommand extends ExecuteCommand
{
    public ExecuteScriptFileCommand(){}

    public void run()
    {
	Vector cmd=new Vector();
	if(File.separatorChar=='\\')
	{
	    cmd.addElement("cmd");
	    cmd.addElement("/c");
	}
	else
	    cmd.addElement("sh");
	cmd.addElement(convertPath(fileName));
	addParams(cmd);
	execute(cmd);
    }
}
