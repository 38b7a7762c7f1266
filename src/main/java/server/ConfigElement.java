/*
 * A connection message whose conference room number is read from and written as the attribute
 * "conf", with ConfigSchema as its serializer.
 */
package server;

public class ConfigElement extends ConnectionMessage {
    public ConferenceRoomNumber conf;

    @Override
    protected void readBody(Envelope e) {
        this.conf = e.stanza.getConferenceRoomNumber("conf");
    }

    @Override
    protected void writeExtra(XmlWriter p) {
        p.setAttribute("conf", this.conf);
    }

    @Override
    public ConfigSchema getSerializer() {
        return ConfigSchema.INSTANCE;
    }
}
