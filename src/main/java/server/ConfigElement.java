package server;

public class ConfigElement extends ConnectionMessage {
    public ConferenceRoomNumber conf;

    /**
     * The conference room is read and written under the name "conf".
     */
    @Override
    protected void readProperties(Envelope e) {
        this.conf = e.stanza.getElement("conf");
    }

    @Override
    protected void writeProperties(XmlWriter p) {
        p.setAttribute("conf", this.conf);
    }

    @Override
    public ConfigSchema getSchema() {
        return ConfigSchema.INSTANCE;
    }
}
