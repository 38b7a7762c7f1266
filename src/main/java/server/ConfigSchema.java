package server;

import java.io.IOException;

/**
 * Serializer for ConfigElement, the conference connection event, under type name "ConferenceConnection" and version 0. The body holds
 * the fields of its base, then conf.
 */
public class ConfigSchema extends ConnectionEventType<ConfigElement> {

    public static final ConfigSchema INSTANCE = new ConfigSchema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ConfigElement newInstance() {
        return new ConfigElement();
    }

    @Override
    public String getTypeName() {
        return "ConferenceConnection";
    }

    @Override
    public void readFields(ConfigElement x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        x.conf = in.readRoomNumber();
    }

    @Override
    public void writeFields(ConfigElement x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeNullableRoomNumber(x.conf);
    }

    @Override
    protected boolean equalFields(ConfigElement x, Object other, boolean strict) {
        ConfigElement o = (ConfigElement) other;
        return super.equalFields(x, other, strict) && equalOrNull(x.conf, o.conf);
    }
}
