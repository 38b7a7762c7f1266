package server;

import java.util.HashMap;
import java.util.Map;

public class ServerRecord extends HtEvent
{
    public LogicalTimestamp stamp;
    public ServerName2 owner;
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
    protected void readXml(final Config e) {
        assert false;
    }
    
    @Override
    protected void writeXml(final XmlWriter writer) {
        assert false;
    }
}
