package evnotro.gui;

import evnotro.communication.EnumIConnection;
import evnotro.communication.Message;

/**
 * Helper thread that sends a request message (type 111) for the next id
 * to the server every <pre>delay</pre> milliseconds.
 */
class DelayedMethod
    extends Thread {

  private EvnotroFrame calback = null;
  /**
   * Must be set to true to continue the loop
   */
  volatile boolean running = true;

  /**
   * Refresh rate.
   */
  int delay = EvnotroFrame.REFRESH;

  /**
   * Starts the thread at once.
   * @param calback EvnotroFrame that supplies the ids and sends the requests
   * @param delay int refresh time in milliseconds, ignored if not positive
   */
  public DelayedMethod(EvnotroFrame calback, int delay) {
    this.calback = calback;
    if (delay > 0) {
      this.delay = delay;
    }
    start();
  }

  /**
   * Sets the refresh rate
   * @param delay int
   */
  public void setDelay(int delay) {
    if (delay > 0) {
      this.delay = delay;
    }

  }

  /**
   * Sends a request to the server every delay time.
   * If there is no next id (-1), no message is sent.
   */
  public void run() {
    while (running) {
      try {
        Thread.sleep(delay);
        Integer id = calback.getNextId();
        if ( id.intValue()!= -1)
          calback.send(new Message(EnumIConnection.STATUS,id));
      }
      catch (InterruptedException ex) {}
    }
  }

  /**
   * Stops the thread.
   */
  public void stopIt() {
    running = false;
  }

}
