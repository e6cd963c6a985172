/*
 * Every ten seconds it writes a "#" line through ClientInterlink.dump and discards any lines the
 * web server has sent. When that write fails it reports the server down, sets
 * ClientInterlink.noServer and ends the thread.
 */
package Communication;

import WebBased.ClientInterlink;

import java.io.IOException;

class LogSocketKeepAlive extends Thread
{
    public void run()
    {
        while(true)
        {
            try 
	    {
		sleep(10000);
		
		if(ClientInterlink.dump("#") == false)
		    throw new IOException();
		
		//discard any pending output of the web server
		while (ClientCommunication.webServerIS.ready())
		    ClientCommunication.webServerIS.readLine(); 

	    } 
	    
	    catch (InterruptedException e) 
	    {
	    }
	    catch(IOException e)
	    {
		ClientInterlink.showError("Can't keep alive log socket",false);
		ClientInterlink.showError("Communication with server is down",false);
		ClientInterlink.showError("Server is down",false);
		ClientInterlink.showError("In order to continue you have to restart the program",false);
		ClientInterlink.showError("Otherwise the program will not function properly",false);
		ClientInterlink.noServer = true;
		return;
	    }
	    
	}
	    
    }
}
