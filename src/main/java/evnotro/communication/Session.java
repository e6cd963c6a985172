/*
 * A serializable holder for the scheduling and task fields that a COMMAND Message carries, without
 * a type. Only the task status and the id have setters; every other field is read through a getter
 * and keeps its default value of zero, false or null. The id defaults to Integer 0 and the status
 * starts as a new TaskStatus.
 */
package evnotro.communication;

import evnotro.commands.TaskStatus;

import java.io.Serializable;

public class Session implements Serializable
{
    private Object obj;
    private long time;
    private long terminationTime;
    private long period;
    private long cycle;
    private boolean isAbsolute;
    private Object objID=new Integer(0);
    private String fileName,description,params;
    private TaskStatus taskStatus=new TaskStatus();

    public String getFileName(){return fileName;}
    public String getDesciption(){return description;}
    public long getPeriod(){return period;}

    public long getTime() { return time; }
    public long getTerminationTime() { return terminationTime; }
    public void setTaskStatus(TaskStatus ts){ taskStatus=ts;}
    public TaskStatus getTaskStatus() { return taskStatus;}

    public Object getObjectID(){return objID;}
    public void setObjectID(Integer id){objID=id;}

    /**
     * Only a positive period counts as periodic.
     */
    public boolean isPeriodic()
    {
	if(period<=0)  return false;
	return true;
    }

    public boolean isAbsolute(){ return isAbsolute; }
    public String getParams(){return params;}
    public long getCycle(){return cycle;}
}
