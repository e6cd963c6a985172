/*
 * TFTP error codes 0 to 7, each one more than the one before, with their messages in keywords.
 */
package TFTP;

public interface TFTPErrorCodes 
{
  public final static int undefine = 0;
  public final static int fileNotFound = undefine + 1;
  public final static int access = fileNotFound + 1;
  public final static int diskFull = access + 1;
  public final static int illegalOperation = diskFull + 1;
  public final static int unknownPort = illegalOperation + 1;
  public final static int fileExists = unknownPort + 1;
  public final static int unknownUser = fileExists + 1;
 
  /**
   * Indexed by code, so keywords[diskFull] is entry 3; the order must match the constants.
   */
  public final static String keywords[] = 
    {
      "Not define",
      "File not found",
      "Access violation",
      "Disk full of allocation exceeded",
      "Illegal TFTP operation",
      "Unknown transfer ID",
      "File already exists",
      "No such user"
    };
}
