/*
 * Holds a server event with stamp, owner, active flag and property map, and serializes it through
 * RecordType. Its XML read and write hooks hold only assert false, so they throw AssertionError
 * when assertions are enabled and do nothing otherwise.
 */
package server;

import java.util.HashMap;
import java.util.Map;

public class ServerRecord extends HtEvent
{
    public LogicalTimestamp stamp;
    public ServerId owner;
    public boolean active;
    public Map properties;
    
    public ServerRecord() {
        this.properties = new HashMap();
    }
    
    @Override
    public RecordType getSerializer() {
        return RecordType.INSTANCE;
    }
    
    @Override
    protected void readBody(final Envelope e) {
        assert false;
    }
    
    @Override
    protected void writeProperties(final XmlWriter writer) {
        assert false;
    }
}
