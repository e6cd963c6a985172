package Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CopyThread extends Thread {
  private InputStream  in;
  private OutputStream out;

  public final void run(){
    byte[] buf = new byte[2048];
    int    len;

    try {
      while ((len = in.read(buf)) != -1){
        if (out != null) out.write(buf, 0, len);
      }
    } catch (IOException ex){
    }
  }
  
  /** Constructor must be call with an IN stream  and with an 
   * OUT stream. */
  public CopyThread(InputStream in, OutputStream out) {
	super("CopyThread");
    this.in  = in;
    this.out = out;
  }
}
