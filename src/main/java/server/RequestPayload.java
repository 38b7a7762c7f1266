/*
 * Queue entry holding one logical timestamp, owner, and serialized through
 * RequestPayloadSerializer.
 */
package server;

public class RequestPayload extends QueueEntryBase
{
    public LogicalTimestamp owner;

    @Override
    public RequestPayloadSerializer getSerializer() { return RequestPayloadSerializer.INSTANCE; }
}
