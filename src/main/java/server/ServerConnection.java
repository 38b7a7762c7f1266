/*
 * Contract for a server link: state queries, task execution, flush, reset, disconnect and
 * shutdown, sending envelopes with an optional priority, and taking in events and incoming
 * elements.
 */
package server;

public interface ServerConnection {

    boolean isOpen();

    boolean isSecure();

    String getHostName();

    SecureChannelConfig getSecurityConfig();

    void execute(Runnable task);

    void flush();

    void reset();

    void disconnect();

    void shutdown();

    void send(Envelope nakedEnvelope);

    void send(Envelope nakedEnvelope, Priority priority);

    boolean accept(HtEvent channelEvent);

    Request getRequest();

    void handle(Element element);

}
