/*
 * An event carrying a jid's vCard attributes, a timestamp, and whether the cache may be used.
 */
package server;

import java.util.Collections;
import java.util.Map;

public class VCardEvent extends ObjectEntry {
    public static final MessageName EVENT_TYPE = MessageName.of("JBEventVCard");
    final public JabberId jid;
    final public boolean useCache;
    public long timestamp;
    public final Map attributes;

    public VCardEvent(Object source, JabberId jid, long time, boolean useCache, Map map) {
        super(source);
        assert jid != null;
        assert map != null;
        this.jid = jid;
        this.useCache = useCache;
        this.timestamp = time;
        // The map is wrapped in a read-only view, so changes made through the original map still
        // show here.
        this.attributes = Collections.unmodifiableMap(map);
    }

    @Override
    public MessageName getType() {
        return EVENT_TYPE;
    }
}
