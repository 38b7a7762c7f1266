/*
 * Timed event carrying a ServerIdentity; every instance reports the same message name, set once
 * when the class loads.
 */
package server;

public class ServerIdentityReceivedEvent extends TimedEvent {

    public ServerIdentityReceivedEvent(Object source, ServerIdentity serverIdentity) {
        super(source);
        identity = serverIdentity;
    }

    public MessageName getType() {
        return NAME;
    }

    public static final MessageName NAME;
    public final ServerIdentity identity;

    static {
        NAME = MessageName.of("ServerIdentityReceivedEvent");
    }
}
