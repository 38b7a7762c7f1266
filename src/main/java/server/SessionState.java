package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionState extends Lockable
{
    private Value keyType;
    private Version descriptor;
    private Value valueType;
    private Value resultType;
    /**
     * Keys are Value objects, so lookups depend on Value's equals and hashCode.
     */
    private final Map mappings;
    private final List entries;
    
    public SessionState() {
        this.mappings = new HashMap();
        this.entries = new ArrayList();
    }
    
    public Value getKeyType() {
        return this.keyType;
    }
    
    public void setKeyType(final Value keyType) {
        this.keyType = keyType;
    }
    
    public Version getDescriptor() {
        return this.descriptor;
    }
    
    public void setValueType(final Value type) {
        this.valueType = type;
    }
    
    public Value getValueType() {
        return this.valueType;
    }
    
    public void setDescriptor(final Version descriptor) {
        this.descriptor = descriptor;
    }
    
    public Value mapped(final Value channel) {
        // Returns null when the value has no mapping.
        return (Value)this.mappings.get(channel);
    }
    
    public void putMapping(final Value k, final Value v) {
        // A second mapping for the same key replaces the first.
        this.mappings.put(k, v);
    }
    
    public void addEntry(final UserSession m) {
        this.entries.add(m);
    }
    
    public List entryList() {
        // Returns the live list, not a copy, so changes made by the caller change this state.
        return this.entries;
    }
    
    public Value getResultType() {
        return this.resultType;
    }
    
    public void setResultType(final Value resultType) {
        this.resultType = resultType;
    }
}
