/*
 * Pairs a wrapped event with four Value nodes, key, value, start and end, set once in the
 * constructor, and reports its type as the shared TYPE name.
 */
package server;

public class EventEntry extends ObjectEntry
{
    public static final MessageName TYPE = MessageName.of("JBEventEntry");

    public final Value keyNode;
    public final Value valueNode;
    public final Value startNode;
    public final Value endNode;

    public EventEntry(Object event, Value key, Value value, Value start, Value end)
    {
        super(event);
        // These checks run only when assertions are enabled; otherwise the nodes are stored as
        // given.
        assert Checks.isValid(key);
        assert Checks.isValid(value);
        assert Checks.isValid(start);
        assert Checks.isValid(end);
        keyNode = key;
        valueNode = value;
        startNode = start;
        endNode = end;
    }

    @Override
    public MessageName getType()
    {
        return TYPE;
    }
}
