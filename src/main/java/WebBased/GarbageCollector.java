package WebBased;

/**
 * This tread runs in the background to clean
 * unused java memory, it is a garbage collector.
 *
 */
class GarbageCollector extends Thread
{
    public void run()
    {
        while(true)
        {
            try
            {
                Thread.sleep(120000);
                System.err.println("Garbage Collection");
                System.runFinalization();
                Thread.sleep(1000);
                System.gc();
            }
            catch(Exception e)
            {}
        }
    }
}
