/*
 * Abstract timed event base that only passes its source to the parent.
 */
package server;

public abstract class AbstractEvent extends TimedEvent
{

    protected AbstractEvent(Object source)
    {
        super(source);
    }
}
