/*
 * Daemon thread that sleeps time milliseconds and then calls the callback with info, repeating
 * until num callbacks have returned false; num 0 repeats until the thread is interrupted.
 */
package Utility;

import java.io.Serializable;

/**
If number of iterations equals to zero  - infinify loop waiting.
 
 **/
public class Timer extends Thread implements Serializable
{
    CallBack cb=null;
    int time=1;
    Object info=null;
    int num=1;

    @Override
	public void run()
    {
        boolean res=false;
        // run copies num at start, so updateNum does not affect a running loop; e.g. num 3 stops
        // after three false results, however many true results come between.
        int i=num,ii=num;

        while (i>0||ii==0)
        {
            try
              {
                 sleep(time);
                 // With no callback res stays false, so each sleep counts down.
                 if (cb!=null)
                    res=cb.callBack(info);

                 if (res==false)
                    i--;
              }
            catch (InterruptedException e) { break; }
        }
        cb=null;
    }

    public synchronized void  updateTime(int t)
    {
        if (t>=0)
           time=t;
    }

    public int getTime()
    { return time;}
    
    public synchronized void  updateInfo(Object o)
    {
        info=o;
    }

    public synchronized void    updateCallBack(CallBack o)
    {
        cb=o;
    }

    public synchronized void updateNum(int n)
    {
        if (n<=0)
           num=0;
        else
           num=n;
    }

    public int getNum()
    {
        return num;
    }

    public Timer(CallBack o,int t,Object i,int n)
    {
        cb=o;
        info=i;
        if (t>=0)
           time=t;

        setDaemon(true);
        
        if (n<=0)
           num=0;
        else
           num=n;
    }
}
