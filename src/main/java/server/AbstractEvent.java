package server;

/**
 * Base event that only passes the source up.
 */
public abstract class AbstractEvent extends Event2
{

    protected AbstractEvent(Object source)
    {
        super(source);
    }
}
