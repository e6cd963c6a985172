/*
 * Prints a callback result to standard error and always returns true. A Vector is read as
 * BriraDor_2 messages, and a String is printed as it is.
 */
package TFTP;

import BriraDor.BriraDor_2;

import Utility.CallBack;

import java.util.Vector;

class TFTPCallback implements CallBack
  {
    public boolean callBack(Object result)
      {
        if( result != null )
          if( result instanceof Vector)
            {
              Vector response = (Vector) result;
              for( int i=0; i< response.size(); ++i)
                {
                  // A nonzero error status prints the error message; otherwise the first value of
                  // row 0 is printed.
                  BriraDor_2 msg = (BriraDor_2) response.elementAt(i);
                  if (msg.getErrStatus() != 0) 
                    System.err.println(msg.getErrMessage());
                  else
                    System.err.println(msg.getRow(0).value(0));
                }

            }
        else if( result instanceof String )  
            System.err.println(result);            
          return true;
      }
  }
