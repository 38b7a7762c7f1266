/*
 * Event requesting that entries be moved from a source entry to a target entry.
 */
package server;

public class MoveRequestEvent extends TimedEvent
{

    public MoveRequestEvent(Object sender, Value sourceEntry, Value targetEntry, Value entries[])
    {
        super(sender);
        // These checks run only when assertions are enabled. Otherwise any value is accepted.
        assert Checks.isPlainSelf(sourceEntry);
        assert Checks.isPlainSelf(targetEntry);
        this.sourceEntry = sourceEntry;
        // The array is stored by reference, so later changes by the caller show through.
        this.entries = entries;
        this.targetEntry = targetEntry;
    }

    @Override
    public MessageName getType()
    {
        return EVENT_TYPE;
    }

    public static final MessageName EVENT_TYPE = MessageName.of("JBRequestMoveEntry");
    public final Value entries[];
    public final Value sourceEntry;
    public final Value targetEntry;

}
