package server;

/**
 * Rewrites stanzas and packets on their way through a connection.
 */
public interface PacketInterceptor {

    PacketInterceptor DEFAULT = new NoOpHandler();

    Address filterStanza(Address mutableAddress);

    Version filterPacket(Version mutablePacket);

    void process(Envelope command);
}
