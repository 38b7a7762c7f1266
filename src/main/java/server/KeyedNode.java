/*
 * A settings node identified by a Value key, which drives its ordering, hashing, string form and
 * path. Its numeric and boolean conversions are fixed at zero or false, and copy returns the key
 * rather than a new node.
 */
package server;

public class KeyedNode extends SettingsNode {
	protected KeyedNode(SettingsNode parentNode, Value keyValue) {
		super(parentNode);

		assert Environment.isInitialized();

		assert Checks.isPlainSelf(keyValue);

		this.key = keyValue.self();
	}

	public int compareKey(Value other) {
		assert other != null;

		KeyedNode otherNode = other.asKeyedNode();
		// This node sorts before any value that is not a keyed node; otherwise the two keys are
		// compared.
		return otherNode == null?-1:this.key.compareTo(otherNode.key);
	}

	public short getShortId() {
		assert Environment.isInitialized();

		return 1;
	}

	public Value getKey() {
		assert Environment.isInitialized();

		return this.key;
	}

	/**
	 * The path joins the parent's short id and path with this key's text, so it changes whenever
	 * any ancestor's path does.
	 */
	public String getPath() {
		return PathFormat.compose(this.parent.getShortId(), this.parent.getPath(), this.key.asString());
	}

	public VariantType getType() {
		return TYPE;
	}

	public int hashCode() {
		return this.key.hashCode();
	}

	public void onReleased() {
		assert Environment.isInitialized();

		this.removeAllChildren();
	}

	public boolean isLeaf() {
		return false;
	}

	public double asDouble() {
		return 0.0D;
	}

	public int asInt() {
		return 0;
	}

	public Value copy() {
		return this.key;
	}

	public long asLong() {
		return 0L;
	}

	public boolean asBoolean() {
		return false;
	}

	public KeyedNode asKeyedNode() {
		return this;
	}

	public Object asJava() {
		return this;
	}

	public String asString() {
		return this.key.asString();
	}

	public int compareTo(Object obj) {
		return this.compareKey((Value)obj);
	}

	public static final VariantType TYPE = new VariantType(34);
	public final Value key;
}
