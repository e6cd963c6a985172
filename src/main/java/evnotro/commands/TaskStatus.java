/*
 * Counts tasks as waiting, running, finished and failed, and keeps a status text and a list of
 * live processes. Changes go through synchronized methods. running moves one count from waiting to
 * running and records the process. finish and fail(Process) move one from running and drop the
 * process. fail(String) moves one from waiting to failed and replaces the status text.
 */
package evnotro.commands;

import java.io.Serializable;
import java.util.Vector;

public class TaskStatus implements Serializable
{
    String status="OK";

    /**
     * Because this field is transient it is not serialized, so in a deserialized copy it is null.
     */
    transient Vector processes=new Vector();
    /**
     * WAIT starts at 1, so a new status reports one waiting task.
     */
    int WAIT=1, RUN=0, FINISH=0, FAIL=0;

    public TaskStatus(){}

    public synchronized Vector getProcesses() { return processes;}

    public int getFINISH(){return FINISH;}

    public String toString()
    {
	return "Waiting "+getWait()+"; Running "+getRUN()+"; Finished "+getFINISH()+"; Fail "+getFAIL();
    }

    public int getFAIL(){return FAIL;}

    public int getWait(){return WAIT;}

    public int getRUN(){return RUN;}

    public synchronized void fail(Process proc)
    {
	// A null process changes no counter.
	if(proc==null)
	    return;

	RUN--;
	FAIL++;
	processes.removeElement(proc);
    }

    public synchronized void fail(String mes)
    {
	WAIT--;
	FAIL++;
	status=mes;
    }

    public synchronized void waiting()
    {
	WAIT++;
    }

    public synchronized String getStatus()
    {
	return status;
    }

    public synchronized void setStatus(String s)
    {
	status=s;
    }

    public synchronized void finish(Process proc)
    {
	if(proc==null)
	    return;

	RUN--;
	FINISH++;
	processes.removeElement(proc);
    }

    public synchronized void running(Process proc)
    {
	if(proc==null)
	    return;

	RUN++;
	WAIT--;
	processes.addElement(proc);
    }
}
