/*
 * Base for events that carry a numeric id. The id is drawn from a process-wide counter when
 * created and swapped for the stream's id attribute when read.
 */
package server;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdentifiedItem extends HtEvent
{
    /**
     * The counter is seeded with the clock at class load and incremented atomically, so ids from
     * concurrent constructors differ and keep rising.
     */
    static final AtomicLong ID_COUNTER = new AtomicLong(System.currentTimeMillis());
    protected long id;

    public IdentifiedItem()
    {
        id = ID_COUNTER.incrementAndGet();
    }

    @Override
    public Serializer getSerializer()
    {
        return Serializer.INSTANCE;
    }

    @Override
    protected void readProperties(Envelope envelope)
    {
        super.readProperties(envelope);
        // The attribute name depends on the protocol: "id" or "actionId". writeProperties makes
        // the same choice from the writer's output.
        if (envelope.stanza.getProtocol().usesIdAttribute())
            id = envelope.stanza.getLongAttribute("id");
        else
            id = envelope.stanza.getLongAttribute("actionId");
    }

    @Override
    protected void writeProperties(XmlWriter writer)
    {
        if (writer.getOutput().usesIdAttribute())
            writer.setAttribute("id", id);
        else
            writer.setAttribute("actionId", id);
    }
}
