/*
 * An event asking to publish a vCard for a jid, with its attribute map stored as given.
 */
package server;

import java.util.Map;

public class PublishVCardRequest extends TimedEvent {
    public static final MessageName REQUEST_TYPE = MessageName.of("JBRequestPublishVCard");
    final public JabberId jid;
    public final Map attributes;

    public PublishVCardRequest(Object source, JabberId jid, Map attributes) {
        super(source);
        // jid and attributes must be non-null, but this is checked only when assertions are
        // enabled.
        assert jid != null;
        assert attributes != null;
        this.jid = jid;
        this.attributes = attributes;
    }

    @Override
    public MessageName getType() {
        return REQUEST_TYPE;
    }
}
