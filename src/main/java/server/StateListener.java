/*
 * Callback for message values, integer status changes and close notices.
 */
package server;

public interface StateListener
{
  public void onMessage(Value value);

  public void onStatus(int status);

  public void onClose();
}
