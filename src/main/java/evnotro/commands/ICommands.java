/*
 * A base for runnable tasks. setArgs is called before run() to give the task a file name, a
 * parameter string, a periodic flag and a shared TaskStatus. The statuses table has one name for
 * each state constant, in the same order as the constants 0 to 3.
 */
package evnotro.commands;

import java.io.File;

public abstract class ICommands implements Runnable
{
    String fileName ="", params="";
    boolean isPeriodic;
    TaskStatus status;

    public static final String[] commands = new String[]{"ExecuteScriptFile",
	"Execute",
	"ExecuteClass"};

    public static final String[] statuses = new String[]{"Waiting",
	"Running",
	"Finished",
	"Failed"};

    public static final int WAITING=0;
    public static final int RUNNING=1;
    public static final int FINISHED=2;
    public static final int FAILED=3;

    public ICommands(){}

    public void setArgs(String fn,String params,TaskStatus ts,boolean isP)
    {
	fileName=fn;
	this.params=params;
	status=ts;
	isPeriodic=isP;
    }

    public abstract void run();

    /**
     * Returns null for a null or empty path. Otherwise both kinds of slash become the platform
     * separator, e.g. "a/b\c" becomes "a\b\c" on Windows.
     */
    static String convertPath(String path)
    {
 	if(path==null || path.length()==0)
 	    return null;

	path=path.replace('/',File.separatorChar);
	path=path.replace('\\',File.separatorChar);
	return path;
    }
}
