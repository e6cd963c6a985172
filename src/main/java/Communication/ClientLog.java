package Communication;

import WebBased.ClientInterlink;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;

/**
 * ClientLog - shows the log lines sent by the server on the client side.
 */
public class ClientLog extends Thread
{
    private BufferedReader log = null;

    public void run()
    {
	String buf = null;
        try
        {
            while ((buf = log.readLine()) != null)
            {
                ClientInterlink.showError(buf,false);
            }
        } 
        catch(Exception e)
        {
        }
    }
    
    public ClientLog(DataInputStream s)
    {
	log = new BufferedReader(new InputStreamReader(s));
    }
}
