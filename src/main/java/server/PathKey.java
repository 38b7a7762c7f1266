/*
 * Settings node keyed by a Value; its path is composed from the parent's short id, the parent's
 * path and its own key string. A node compares only against values of its own TYPE, by key.
 * Building a keyed node creates its INITIAL property, which newProperty maps to a DisabledHandler.
 * Releasing a node removes its children first and then detaches it from its parent.
 */
package server;

public class PathKey extends SettingsNode
{
    public static final PathKey ROOT = new ZeroValue();
    public static final VariantType TYPE = new VariantType(36);

    private final Value key;

    /**
     * Parentless constructor: the key is UNDEFINED and no INITIAL property is created.
     */
    protected PathKey() { this.key = Value.UNDEFINED; }

    protected PathKey(SettingsNode parent, Value key)
    {
        super(parent);

        assert Environment.isInitialized();
        assert Checks.isPlainSelf(key);
        
        this.key = key;
        this.getOrCreateProperty(StateKeys.INITIAL);
    }

    public int compareKey(final Value key)
    {
        assert key != null;
        // A value of any other type returns -1 without its key being compared, so this node orders
        // before it.
        if (key.getType() != TYPE) { return -1; }
        assert key instanceof PathKey;
        PathKey t = key.asPathKey();
        return this.key.compareTo(t.key);
    }

    public Value getKey() { assert Environment.isInitialized(); return this.key; }

    @Override
    protected ObservedValue newProperty(Value key) {
        assert Checks.isPlainSelf(key);
        // Only the INITIAL key gets a DisabledHandler; every other key uses the superclass
        // property.
        if (key.sameValue(StateKeys.INITIAL)) { return new DisabledHandler(this); }
        return super.newProperty(key);
    }

    @Override
    public short getShortId() { assert Environment.isInitialized(); return 2; }

    @Override
    public String getPath()
    {
        return PathFormat.compose(this.parent.getShortId(), this.parent.getPath(),
                this.key.asString());
    }

    @Override
    public VariantType getType() { return TYPE; }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public boolean asBoolean() { return false; }

    @Override
    public void onReleased()
    {
        assert Environment.isInitialized();
        this.removeAllChildren();
        this.parent.detachItem(this);
    }

    @Override
    public double asDouble() { return 0.0; }
    @Override
    public int asInt() { return 0; }
    /**
     * copy returns the bare key, not a PathKey.
     */
    @Override
    public Value copy() { return this.key; }
    @Override
    public long asLong() { return 0L; }
    @Override
    public PathKey asPathKey() { return this; }
    @Override
    public Object asJava() { return this; }
    @Override
    public String asString() { return this.key.asString(); }
    @Override
    public boolean isArray() { return true; }

    @Override
    public int compareTo(final Object key) {
        return this.compareKey(((Value) key));
    }
}
