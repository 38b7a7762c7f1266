/*
 * Base event storing a non-null payload and the Environment.now time at construction; subclasses
 * report their message type.
 */
package server;

public abstract class TimedEvent extends KeylessObject {

    public final long timestamp;

    public final Object payload;

    protected TimedEvent(Object target) {
        assert target != null;

        payload = target;
        timestamp = Environment.now();
    }

    public abstract MessageName getType();
}
