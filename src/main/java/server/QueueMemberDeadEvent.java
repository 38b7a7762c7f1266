/*
 * Stateless serializer for the QueueMemberDead event type at version 0, shared through INSTANCE;
 * newInstance returns a new TimestampedEvent each call.
 */
package server;

public class QueueMemberDeadEvent extends AbstractQueueSerializer {

    public static final QueueMemberDeadEvent INSTANCE =
            new QueueMemberDeadEvent();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public TimestampedEvent newInstance() {
        return new TimestampedEvent();
    }

    @Override
    public String getTypeName() {
        return "QueueMemberDead";
    }
}
