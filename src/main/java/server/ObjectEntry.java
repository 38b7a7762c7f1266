/*
 * Abstract TimedEvent base whose constructor only forwards the event; EventEntry extends it.
 */
package server;

public abstract class ObjectEntry extends TimedEvent
{
    protected ObjectEntry(Object event)
    {
        super(event);
    }
}
