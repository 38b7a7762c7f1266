/*
 * A timed event carrying sender and recipient JIDs and a JabberId payload, identified by the
 * message name built at NAME.
 */
package server;

public class ElementRequestMessage extends TimedEvent {

    public static final MessageName NAME = MessageName.of("JBRequestMessage");

    public String fromJid;

    public String toJid;

    public JabberId payload;


    public ElementRequestMessage(Object source) {
        super(source);
    }

    @Override
    public MessageName getType() {
        return NAME;
    }


}
