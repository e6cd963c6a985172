package evnotro.commands;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The "Execute" mission: runs the task name as a command line, with the task's parameters as its
 * arguments, and keeps the task status: running while the process runs, finished when it exits
 * with 0, failed otherwise; failed with a message when it can't be started.
 */
public class ExecuteCommand extends ICommands
{
    public ExecuteCommand(){}

    public void run()
    {
	Vector cmd=new Vector();
	cmd.addElement(convertPath(fileName));
	addParams(cmd);
	execute(cmd);
    }

    /**
     * Adds the parameters, separated by blanks, to the command line.
     */
    void addParams(Vector cmd)
    {
	StringTokenizer st=new StringTokenizer(params==null ? "" : params);
	while(st.hasMoreTokens())
	    cmd.addElement(st.nextToken());
    }

    /**
     * Starts the process, waits for it and sets the status.
     */
    void execute(Vector cmd)
    {
	String[] cmdArray=new String[cmd.size()];
	cmd.copyInto(cmdArray);
	if(isPeriodic)
	    status.waiting();
	Process proc;
	try{
	    proc=Runtime.getRuntime().exec(cmdArray);
	}catch(Exception e){
	    status.fail("can't run "+fileName+": "+e.getMessage());
	    return;
	}
	status.running(proc);
	try{
	    proc.getOutputStream().close();
	    new Drain(proc.getErrorStream(),System.err).start();
	    new Drain(proc.getInputStream(),System.out).run();
	    if(proc.waitFor()==0)
		status.finish(proc);
	    else
		status.fail(proc);
	}catch(Exception e){
	    status.fail(proc);
	}
    }

    /**
     * Copies what the process writes to the daemon's own output.
     */
    static class Drain extends Thread
    {
	InputStream in;
	OutputStream out;

	Drain(InputStream in,OutputStream out)
	{
	    this.in=in;
	    this.out=out;
	}

	public void run()
	{
	    byte[] buf=new byte[1024];
	    int n;
	    try{
		while((n=in.read(buf))>0)
		    out.write(buf,0,n);
		out.flush();
	    }catch(IOException e){}
	}
    }
}
