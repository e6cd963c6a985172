/*
 * Runs a CallBack once with the given info on a daemon thread; getResult returns its outcome,
 * false until run completes.
 */
package Utility;

public class RunCallBack extends Thread
{
    CallBack object=null;
    boolean result=false;
    Object info=null;

    @Override
	public void run()
    {
        if (object!=null)
           result=object.callBack(info);
    }

    public boolean getResult()
    {
        return result;
    }

    public RunCallBack(CallBack o, Object i)
    {
        object=o;
        info=i;
        setDaemon(true);
    }
}
