/*
 * A callback that receives status updates through onStatus and a completion signal through onDone.
 */
package server;

public interface StatusListener
{
    public void onStatus(Owner status);

    public void onDone();
}
