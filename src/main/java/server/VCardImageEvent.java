/*
 * Event about a vCard image for a JabberId: the two-argument constructor makes a clear event with
 * a null image, the three-argument one an update event carrying a non-null image.
 */
package server;

public class VCardImageEvent extends ObjectEntry {

    public static final MessageName TYPE = MessageName.of("JBEventVCardImage");

    public final JabberId jid;

    public final BinaryPayload image;

    public final CacheAction mode; // update or clear

    public VCardImageEvent(Object src, JabberId jid) {
        super(src);
        assert jid != null;

        image = null;
        this.jid = jid;
        mode = CacheAction.clear;
    }

    public VCardImageEvent(Object src, JabberId jid, BinaryPayload data) {
        super(src);
        assert jid != null;

        assert data != null; // do not use this instance to clear.  use the 1 arg ctor
        this.jid = jid;
        image = data;
        mode = CacheAction.update;
    }

    @Override
    public MessageName getType() {
        return TYPE;
    }
}
